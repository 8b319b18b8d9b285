/*
 * Aggregates a route result as one JCE struct: integer status fields, a start and a destination
 * PoiDetail, a TollInfo2 taxi entry, a list of RoutePoint passes and a TollList. readFrom decodes
 * each nested object using a lazily created static template of the matching type, so the pass
 * entries are parsed as RoutePoint structs. equals compares all twelve fields in tag order, and
 * display and displaySimple print them in that same order.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * Route summary struct. Tags 0 to 11 follow field order, and writeTo and readFrom must use the
 * same number for each field.
 */
public final class RouteInfo extends JceStruct implements Cloneable {

	public int type = 0;

	public int count = 0;

	public int error = 0;

	public int hasSub = 0;

	public PoiDetail start = null;

	public PoiDetail dest = null;

	public int time = 0;

	public TollInfo2 taxi = null;

	public int crossCity = 0;

	public int tooLong = 0;

	public ArrayList<RoutePoint> pass = null;

	public TollList tollList = null;

	public RouteInfo() {
	}

	public boolean equals(Object paramObject) {
		boolean b = false;
		if (paramObject != null) {
			RouteInfo other = (RouteInfo) paramObject;
			// The twelve comparisons run in tag order and stop at the first mismatch through &&.
			b = JceUtil.equals(type, other.type)
					&& JceUtil.equals(count, other.count)
					&& JceUtil.equals(error, other.error)
					&& JceUtil.equals(hasSub, other.hasSub)
					&& JceUtil.equals(start, other.start)
					&& JceUtil.equals(dest, other.dest)
					&& JceUtil.equals(time, other.time)
					&& JceUtil.equals(taxi, other.taxi)
					&& JceUtil.equals(crossCity, other.crossCity)
					&& JceUtil.equals(tooLong, other.tooLong)
					&& JceUtil.equals(pass, other.pass)
					&& JceUtil.equals(tollList, other.tollList);
		}
		return b;
	}

	/**
	 * All RouteInfo instances hash to 0; the method prints the trace of an exception it creates
	 * itself and then returns the initial value.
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

	/**
	 * Object.clone is shallow: start, dest, taxi, the pass list and tollList are shared with the copy, not
	 * duplicated.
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
	 * Int fields are always written, zero included; object fields are written only when non-null,
	 * so a null start, dest, taxi, pass or tollList leaves its tag absent.
	 */
	public void writeTo(JceOutputStream paramJceOutputStream) {
		paramJceOutputStream.write(type, 0);
		paramJceOutputStream.write(count, 1);
		paramJceOutputStream.write(error, 2);
		paramJceOutputStream.write(hasSub, 3);
		if (start != null) {
			paramJceOutputStream.write(start, 4);
		}
		if (dest != null) {
			paramJceOutputStream.write(dest, 5);
		}
		// time sits between object tags 5 and 7, so tags are not grouped by type; readFrom keeps
		// the same interleaving.
		paramJceOutputStream.write(time, 6);
		if (taxi != null) {
			paramJceOutputStream.write(taxi, 7);
		}
		paramJceOutputStream.write(crossCity, 8);
		paramJceOutputStream.write(tooLong, 9);
		if (pass != null) {
			paramJceOutputStream.write(pass, 10);
		}
		if (tollList != null) {
			paramJceOutputStream.write(tollList, 11);
		}
	}

	/**
	 * These five templates are static, created on the first readFrom and shared by every
	 * RouteInfo; they serve as type templates for tags 4, 5, 7, 10 and 11.
	 */
	static PoiDetail startEndpointDefault;

	static PoiDetail destEndpointDefault;

	static TollInfo2 taxiDefault;

	static ArrayList<RoutePoint> passDefault;

	static TollList tollListDefault;

	public void readFrom(JceInputStream paramJceInputStream) {
		// Each int tag is optional and passes the current value as its default, so decoding into a
		// reused instance keeps old values for tags the stream lacks.
		type = paramJceInputStream.read(type, 0, false);
		count = paramJceInputStream.read(count, 1, false);
		error = paramJceInputStream.read(error, 2, false);
		hasSub = paramJceInputStream.read(hasSub, 3, false);
		if (startEndpointDefault == null) {
			startEndpointDefault = new PoiDetail();
		}
		start = (PoiDetail) paramJceInputStream.read(startEndpointDefault, 4,
				false);
		if (destEndpointDefault == null) {
			destEndpointDefault = new PoiDetail();
		}
		dest = (PoiDetail) paramJceInputStream.read(destEndpointDefault, 5,
				false);
		time = paramJceInputStream.read(time, 6, false);
		if (taxiDefault == null) {
			taxiDefault = new TollInfo2();
		}
		taxi = (TollInfo2) paramJceInputStream.read(taxiDefault, 7, false);
		crossCity = paramJceInputStream.read(crossCity, 8, false);
		tooLong = paramJceInputStream.read(tooLong, 9, false);
		// The list template holds one RoutePoint because the reader needs a sample element to
		// learn the element type, and an empty list would give it none.
		if (passDefault == null) {
			passDefault = new ArrayList<>();
			RoutePoint localRoutePoint = new RoutePoint();
			passDefault.add(localRoutePoint);
		}
		// The raw ArrayList cast is unchecked; the element type comes from the template above.
		pass = (ArrayList) paramJceInputStream.read(passDefault, 10, false);
		if (tollListDefault == null) {
			tollListDefault = new TollList();
		}
		tollList = (TollList) paramJceInputStream.read(tollListDefault, 11, false);
	}

	public void display(StringBuilder paramStringBuilder, int paramInt) {
		JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder,
				paramInt);
		localJceDisplayer.display(type, "type");
		localJceDisplayer.display(count, "count");
		localJceDisplayer.display(error, "error");
		// Several labels differ from the field names: hassub, cross_city and toolong.
		localJceDisplayer.display(hasSub, "hassub");
		localJceDisplayer.display(start, "start");
		localJceDisplayer.display(dest, "dest");
		localJceDisplayer.display(time, "time");
		localJceDisplayer.display(taxi, "taxi");
		localJceDisplayer.display(crossCity, "cross_city");
		localJceDisplayer.display(tooLong, "toolong");
		localJceDisplayer.display(pass, "pass");
		localJceDisplayer.display(tollList, "tollList");
	}

	public void displaySimple(StringBuilder paramStringBuilder, int paramInt) {
		JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder,
				paramInt);
		localJceDisplayer.displaySimple(type, true);
		localJceDisplayer.displaySimple(count, true);
		localJceDisplayer.displaySimple(error, true);
		localJceDisplayer.displaySimple(hasSub, true);
		localJceDisplayer.displaySimple(start, true);
		localJceDisplayer.displaySimple(dest, true);
		localJceDisplayer.displaySimple(time, true);
		localJceDisplayer.displaySimple(taxi, true);
		localJceDisplayer.displaySimple(crossCity, true);
		localJceDisplayer.displaySimple(tooLong, true);
		localJceDisplayer.displaySimple(pass, true);
		// tollList is the last field and the only one given false.
		localJceDisplayer.displaySimple(tollList, false);
	}
}
