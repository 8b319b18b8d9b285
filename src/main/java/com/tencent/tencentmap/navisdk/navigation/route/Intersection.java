/*
 * Describes a junction as a JCE struct: an integer coorStart on tag 0, a BoundInfo point on tag 1
 * and an integer direction on tag 2. readFrom decodes the nested point using a lazily created
 * static BoundInfo that every instance shares. equals compares all three fields and hands the
 * point comparison to JceUtil.equals.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Intersection extends JceStruct implements Cloneable {

	public int coorStart = 0;

	public BoundInfo point = null;

	public int direction = 0;

	public Intersection() {
	}

	public boolean equals(Object paramObject) {
		boolean b = false;
		if (paramObject != null) {
			Intersection other = (Intersection) paramObject;
			b = JceUtil.equals(coorStart, other.coorStart)
					&& JceUtil.equals(point, other.point)
					&& JceUtil.equals(direction, other.direction);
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
		// The two ints are always written; the point is skipped when null, so a stream encoded
		// from such an instance has no tag 1.
		paramJceOutputStream.write(coorStart, 0);
		if (point != null) {
			paramJceOutputStream.write(point, 1);
		}
		paramJceOutputStream.write(direction, 2);
	}

	/**
	 * Created on the first readFrom call and reused afterwards; it serves as the type template
	 * passed to the stream reader for tag 1.
	 */
	static BoundInfo pointDefault;

	public void readFrom(JceInputStream paramJceInputStream) {
		coorStart = paramJceInputStream.read(coorStart, 0, false);
		if (pointDefault == null) {
			pointDefault = new BoundInfo();
		}
		point = (BoundInfo) paramJceInputStream.read(pointDefault, 1, false);
		direction = paramJceInputStream.read(direction, 2, false);
	}

	public void display(StringBuilder paramStringBuilder, int paramInt) {
		JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder,
				paramInt);
		localJceDisplayer.display(coorStart, "coorStart");
		localJceDisplayer.display(point, "point");
		localJceDisplayer.display(direction, "direction");
	}

	public void displaySimple(StringBuilder paramStringBuilder, int paramInt) {
		JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder,
				paramInt);
		localJceDisplayer.displaySimple(coorStart, true);
		localJceDisplayer.displaySimple(point, true);
		localJceDisplayer.displaySimple(direction, false);
	}
}
