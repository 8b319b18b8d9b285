/*
 * Describes a route start or end point: a direction string, a distance from the road, and an
 * optional SimpleXPInfo, converted to and from JCE under tags 0, 1 and 2. readFrom decodes the
 * nested SimpleXPInfo through a lazily built static template that all instances share. writeTo
 * leaves out any null reference field.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/** 起点或终点信息 */

public final class StartEndInfo extends JceStruct implements Cloneable {

	// 方向
	public String dir = "";
	// 起点（终点）距道路的距离
	public int distance = 0;
	// 特征点信息
	public SimpleXPInfo xpinfo = null;

	public final String className() {
		return "routesearch.StartEndInfo";
	}

	public final String fullClassName() {
		return "com.tencent.map.ama.protocol.routesearch.StartEndInfo";
	}

	public StartEndInfo() {
	}

	/**
	 * Keeps the given references as they are; a null dir or xpinfo is skipped later by writeTo.
	 */
	public StartEndInfo(String dir, int distance, SimpleXPInfo xpinfo) {
		this.dir = dir;
		this.distance = distance;
		this.xpinfo = xpinfo;
	}

	public final String getDir() {
		return dir;
	}

	public final void setDir(String dir) {
		this.dir = dir;
	}

	public final int getDistance() {
		return distance;
	}

	public final void setDistance(int distance) {
		this.distance = distance;
	}

	public final SimpleXPInfo getXpinfo() {
		return xpinfo;
	}

	public final void setXpinfo(SimpleXPInfo xpinfo) {
		this.xpinfo = xpinfo;
	}

	public final boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		StartEndInfo t = (StartEndInfo) o;
		// Compares dir, distance and xpinfo through JceUtil.equals; all three must match.
		return (JceUtil.equals(this.dir, t.dir)
				&& JceUtil.equals(this.distance, t.distance) && JceUtil
					.equals(this.xpinfo, t.xpinfo));
	}

	public final int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	public final Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	public final void writeTo(JceOutputStream _os) {
		if (null != this.dir) {
			_os.write(this.dir, 0);
		}
		// distance is an int and is always written, so a distance of 0 still appears under tag 1.
		_os.write(this.distance, 1);
		if (null != this.xpinfo) {
			_os.write(this.xpinfo, 2);
		}
	}

	/**
	 * Template that tells readFrom to decode tag 2 as a SimpleXPInfo; it is built on first read
	 * and then shared.
	 */
	static SimpleXPInfo cache_xpinfo;

	public final void readFrom(JceInputStream _is) {
		this.dir = _is.readString(0, false);
		// A missing tag 1 leaves distance at its current value; a missing tag 0 or 2 does not
		// fail, because required is false.
		this.distance = _is.read(this.distance, 1, false);
		if (cache_xpinfo == null) {
			cache_xpinfo = new SimpleXPInfo();
		}
		this.xpinfo = (SimpleXPInfo) _is.read(cache_xpinfo, 2, false);
	}

	public final void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.dir, "dir");
		_ds.display(this.distance, "distance");
		_ds.display(this.xpinfo, "xpinfo");
	}

	/**
	 * The true flags on dir and distance mark a separator after each; xpinfo is last and gets
	 * false.
	 */
	public final void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.dir, true);
		_ds.displaySimple(this.distance, true);
		_ds.displaySimple(this.xpinfo, false);
	}

}
