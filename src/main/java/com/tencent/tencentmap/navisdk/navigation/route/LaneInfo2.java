package com.tencent.tencentmap.navisdk.navigation.route;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Lane entry: coorStart tag 0, point tag 1, flag tag 2, lane tag 3. These numbers are the wire
 * contract and must match between writeTo and readFrom.
 */
public final class LaneInfo2 extends JceStruct implements Cloneable {

	public int coorStart = 0;

	public BoundInfo point = null;

	public String flag = "";

	public String lane = "";

	public LaneInfo2() {
	}

	public boolean equals(Object paramObject) {
		boolean b = false;
		if (paramObject != null) {
			LaneInfo2 other = (LaneInfo2) paramObject;
			b = JceUtil.equals(coorStart, other.coorStart)
					&& JceUtil.equals(point, other.point)
					&& JceUtil.equals(flag, other.flag)
					&& JceUtil.equals(lane, other.lane);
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

	/**
	 * Shallow copy: point is shared, and the strings are immutable, so they need no copy.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}

	/**
	 * coorStart is always written, zero included; the other three fields are skipped when null.
	 */
	public void writeTo(JceOutputStream paramJceOutputStream) {
		paramJceOutputStream.write(coorStart, 0);
		if (point != null) {
			paramJceOutputStream.write(point, 1);
		}
		if (flag != null) {
			paramJceOutputStream.write(flag, 2);
		}
		if (lane != null) {
			paramJceOutputStream.write(lane, 3);
		}
	}

	/**
	 * Prototype for decoding tag 1; shared by all instances and never mutated.
	 */
	static BoundInfo pointDefault;

	public void readFrom(JceInputStream paramJceInputStream) {
		coorStart = paramJceInputStream.read(coorStart, 0, false);
		if (pointDefault == null) {
			pointDefault = new BoundInfo();
		}
		point = (BoundInfo) paramJceInputStream.read(pointDefault, 1, false);
		// String reads pass no fallback, so absent flag or lane tags replace the "" defaults
		// rather than keep them.
		flag = paramJceInputStream.readString(2, false);
		lane = paramJceInputStream.readString(3, false);
	}

	public void display(StringBuilder paramStringBuilder, int paramInt) {
		JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder,
				paramInt);
		localJceDisplayer.display(coorStart, "coorStart");
		localJceDisplayer.display(point, "point");
		localJceDisplayer.display(flag, "flag");
		localJceDisplayer.display(lane, "lane");
	}

	public void displaySimple(StringBuilder paramStringBuilder, int paramInt) {
		JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder,
				paramInt);
		localJceDisplayer.displaySimple(coorStart, true);
		localJceDisplayer.displaySimple(point, true);
		localJceDisplayer.displaySimple(flag, true);
		localJceDisplayer.displaySimple(lane, false);
	}
}
