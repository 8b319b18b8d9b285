/*
 * Pairs a name with a BoundInfo position as a JCE struct, name on tag 0 and point on tag 1. Both
 * fields are optional on the wire: writeTo skips either one when null, and readFrom reads both
 * tags as optional. equals matches both fields.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Keypoint extends JceStruct implements Cloneable {

	public String name = "";

	public BoundInfo point = null;

	public Keypoint() {
	}

	public boolean equals(Object paramObject) {
		boolean b = false;
		if (paramObject != null) {
			Keypoint other = (Keypoint) paramObject;
			b = JceUtil.equals(name, other.name)
					&& JceUtil.equals(point, other.point);
		}
		return b;
	}

	/**
	 * Returns 0 for every instance after printing the stack trace of an exception the method
	 * throws itself.
	 */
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
		if (name != null) {
			paramJceOutputStream.write(name, 0);
		}
		if (point != null) {
			paramJceOutputStream.write(point, 1);
		}
	}

	/**
	 * Shared by all Keypoint instances and built on the first readFrom; the reader uses it to know
	 * what struct type tag 1 holds.
	 */
	static BoundInfo pointDefault;

	public void readFrom(JceInputStream paramJceInputStream) {
		name = paramJceInputStream.readString(0, false);
		if (pointDefault == null) {
			pointDefault = new BoundInfo();
		}
		point = (BoundInfo) paramJceInputStream.read(pointDefault, 1, false);
	}

	public void display(StringBuilder paramStringBuilder, int paramInt) {
		JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder,
				paramInt);
		localJceDisplayer.display(name, "name");
		localJceDisplayer.display(point, "point");
	}

	public void displaySimple(StringBuilder paramStringBuilder, int paramInt) {
		JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder,
				paramInt);
		localJceDisplayer.displaySimple(name, true);
		// point is the last field, so it receives false while name receives true.
		localJceDisplayer.displaySimple(point, false);
	}
}
