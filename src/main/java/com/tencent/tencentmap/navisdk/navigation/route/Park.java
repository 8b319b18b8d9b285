/*
 * Holds a parking entry of name, BoundInfo point and address as a JCE struct on tags 0, 1 and 2.
 * All three fields are objects, so writeTo can omit any of them when null, and readFrom reads each
 * tag as optional. equals compares all three, and display and displaySimple print them in tag
 * order.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Park extends JceStruct implements Cloneable {

	public String name = "";

	public BoundInfo point = null;

	public String addr = "";

	public Park() {
	}

	public boolean equals(Object paramObject) {
		boolean b = false;
		if (paramObject != null) {
			Park other = (Park) paramObject;
			b = JceUtil.equals(name, other.name)
					&& JceUtil.equals(point, other.point)
					&& JceUtil.equals(addr, other.addr);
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
		// No field here is always written: an instance with every field null produces no tags at
		// all.
		if (name != null) {
			paramJceOutputStream.write(name, 0);
		}
		if (point != null) {
			paramJceOutputStream.write(point, 1);
		}
		if (addr != null) {
			paramJceOutputStream.write(addr, 2);
		}
	}

	/**
	 * Lazily built on the first readFrom and shared by all Park instances, separate from the
	 * same-named templates in other classes.
	 */
	static BoundInfo pointDefault;

	public void readFrom(JceInputStream paramJceInputStream) {
		name = paramJceInputStream.readString(0, false);
		if (pointDefault == null) {
			pointDefault = new BoundInfo();
		}
		point = (BoundInfo) paramJceInputStream.read(pointDefault, 1, false);
		addr = paramJceInputStream.readString(2, false);
	}

	public void display(StringBuilder paramStringBuilder, int paramInt) {
		JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder,
				paramInt);
		localJceDisplayer.display(name, "name");
		localJceDisplayer.display(point, "point");
		localJceDisplayer.display(addr, "addr");
	}

	public void displaySimple(StringBuilder paramStringBuilder, int paramInt) {
		JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder,
				paramInt);
		localJceDisplayer.displaySimple(name, true);
		localJceDisplayer.displaySimple(point, true);
		// addr comes last, so it is the only field given false.
		localJceDisplayer.displaySimple(addr, false);
	}
}
