/*
 * Holds a coordinate string and an integer direction as a JCE struct, with coors on tag 0 and dir
 * on tag 1 for both writing and reading. equals compares both fields, and display and
 * displaySimple print them in tag order.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CoorDirection extends JceStruct implements Cloneable {

	public String coors = "";

	public int dir = 0;

	public CoorDirection() {
	}

	/**
	 * A null argument gives false; otherwise coors and dir must both match through JceUtil.equals.
	 */
	public boolean equals(Object paramObject) {
		boolean b = false;
		if (paramObject != null) {
			CoorDirection other = (CoorDirection) paramObject;
			b = JceUtil.equals(coors, other.coors)
					&& JceUtil.equals(dir, other.dir);
		}
		return b;
	}

	public int hashCode() {
		int result = 0;
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}

	public void writeTo(JceOutputStream paramJceOutputStream) {
		// A null coors leaves tag 0 out of the stream, while dir is always written, zero included.
		if (coors != null) {
			paramJceOutputStream.write(coors, 0);
		}
		paramJceOutputStream.write(dir, 1);
	}

	public void readFrom(JceInputStream paramJceInputStream) {
		coors = paramJceInputStream.readString(0, false);
		// The current dir is passed as the default, so an absent tag 1 keeps the value the field
		// already held, 0 on a fresh instance.
		dir = paramJceInputStream.read(dir, 1, false);
	}

	public void display(StringBuilder paramStringBuilder, int paramInt) {
		JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder,
				paramInt);
		localJceDisplayer.display(coors, "coors");
		localJceDisplayer.display(dir, "dir");
	}

	public void displaySimple(StringBuilder paramStringBuilder, int paramInt) {
		JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder,
				paramInt);
		localJceDisplayer.displaySimple(coors, true);
		localJceDisplayer.displaySimple(dir, false);
	}
}
