/*
 * Models a named point with a coordinate start index as a JCE struct: name on tag 0, point on tag
 * 1, coorStart on tag 2. writeTo omits a null name or point but always writes coorStart. readFrom
 * reads all three as optional and builds the nested point from a shared static BoundInfo template.
 * equals requires all three fields to match.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Light extends JceStruct implements Cloneable {

	public String name = "";

	public BoundInfo point = null;

	public int coorStart = 0;

	public Light() {
	}

	public boolean equals(Object paramObject) {
		boolean b = false;
		if (paramObject != null) {
			Light other = (Light) paramObject;
			b = JceUtil.equals(name, other.name)
					&& JceUtil.equals(point, other.point)
					&& JceUtil.equals(coorStart, other.coorStart);
		}
		return b;
	}

	/**
	 * Each call prints the stack trace of an exception it throws and catches itself, then returns
	 * 0, so every Light has the same hash.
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
		paramJceOutputStream.write(coorStart, 2);
	}

	static BoundInfo pointDefault;

	public void readFrom(JceInputStream paramJceInputStream) {
		name = paramJceInputStream.readString(0, false);
		if (pointDefault == null) {
			pointDefault = new BoundInfo();
		}
		point = (BoundInfo) paramJceInputStream.read(pointDefault, 1, false);
		// coorStart is passed as its own default, so a missing tag 2 keeps the existing value
		// rather than resetting it to 0.
		coorStart = paramJceInputStream.read(coorStart, 2, false);
	}

	public void display(StringBuilder paramStringBuilder, int paramInt) {
		JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder,
				paramInt);
		localJceDisplayer.display(name, "name");
		localJceDisplayer.display(point, "point");
		localJceDisplayer.display(coorStart, "coorStart");
	}

	public void displaySimple(StringBuilder paramStringBuilder, int paramInt) {
		JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder,
				paramInt);
		localJceDisplayer.displaySimple(name, true);
		localJceDisplayer.displaySimple(point, true);
		localJceDisplayer.displaySimple(coorStart, false);
	}
}
