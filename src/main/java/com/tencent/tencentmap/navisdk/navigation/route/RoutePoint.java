/*
 * Describes a point on a route as a JCE struct on tags 0 to 4: a BoundInfo point, a second
 * BoundInfo adsorbPt, an integer poiType, a name and a coorStart index. RouteInfo uses a
 * RoutePoint as the element template for its pass list. equals matches all five fields.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RoutePoint extends JceStruct implements Cloneable {

	public BoundInfo point = null;

	public BoundInfo adsorbPt = null;

	public int poiType = 0;

	public String name = "";

	public int coorStart = 0;

	public RoutePoint() {
	}

	public boolean equals(Object paramObject) {
		boolean b = false;
		if (paramObject != null) {
			RoutePoint other = (RoutePoint) paramObject;
			b = JceUtil.equals(point, other.point)
					&& JceUtil.equals(adsorbPt, other.adsorbPt)
					&& JceUtil.equals(poiType, other.poiType)
					&& JceUtil.equals(name, other.name)
					&& JceUtil.equals(coorStart, other.coorStart);
		}
		return b;
	}

	/**
	 * All instances hash to 0 after the method prints the trace of an exception it creates itself.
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
		// The two points and name are written only when non-null; poiType and coorStart are always
		// written, so tags 2 and 4 appear in every encoding.
		if (point != null) {
			paramJceOutputStream.write(point, 0);
		}
		if (adsorbPt != null) {
			paramJceOutputStream.write(adsorbPt, 1);
		}
		paramJceOutputStream.write(poiType, 2);
		if (name != null) {
			paramJceOutputStream.write(name, 3);
		}
		paramJceOutputStream.write(coorStart, 4);
	}

	/**
	 * point and adsorbPt use separate static templates, each built on the first readFrom, even
	 * though both are BoundInfo.
	 */
	static BoundInfo pointDefault;

	static BoundInfo adsorbPtDefault;

	public void readFrom(JceInputStream paramJceInputStream) {
		if (pointDefault == null) {
			pointDefault = new BoundInfo();
		}
		point = (BoundInfo) paramJceInputStream.read(pointDefault, 0, false);
		if (adsorbPtDefault == null) {
			adsorbPtDefault = new BoundInfo();
		}
		adsorbPt = (BoundInfo) paramJceInputStream.read(adsorbPtDefault, 1,
				false);
		// The int fields keep their current values when their tags are absent, because the fields
		// are passed in as defaults.
		poiType = paramJceInputStream.read(poiType, 2, false);
		name = paramJceInputStream.readString(3, false);
		coorStart = paramJceInputStream.read(coorStart, 4, false);
	}

	public void display(StringBuilder paramStringBuilder, int paramInt) {
		JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder,
				paramInt);
		localJceDisplayer.display(point, "point");
		localJceDisplayer.display(adsorbPt, "adsorbPt");
		// The labels poitype and coorstart are lowercase forms of the field names.
		localJceDisplayer.display(poiType, "poitype");
		localJceDisplayer.display(name, "name");
		localJceDisplayer.display(coorStart, "coorstart");
	}

	public void displaySimple(StringBuilder paramStringBuilder, int paramInt) {
		JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder,
				paramInt);
		localJceDisplayer.displaySimple(point, true);
		localJceDisplayer.displaySimple(adsorbPt, true);
		localJceDisplayer.displaySimple(poiType, true);
		localJceDisplayer.displaySimple(name, true);
		localJceDisplayer.displaySimple(coorStart, false);
	}
}
