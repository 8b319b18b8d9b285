/*
 * Carries a small feature-point record (an int source, a string id and a Point) and encodes it to
 * and decodes it from JCE under tags 0, 1 and 2. writeTo and readFrom must use the same tag for
 * each field. The Point is decoded through a static template that all instances share.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.common.Point;

/**
 * 简单特征点信息,含图源、ID和坐标
 */

public final class SimpleXPInfo extends JceStruct implements Cloneable {
	// 图源
	public int src = 0;
	public String svid = "";
	public Point point = null;

	public final String className() {
		return "routesearch.SimpleXPInfo";
	}

	public final String fullClassName() {
		return "com.tencent.map.ama.protocol.routesearch.SimpleXPInfo";
	}

	public SimpleXPInfo() {
	}

	public SimpleXPInfo(int src, String svid, Point point) {
		this.src = src;
		this.svid = svid;
		this.point = point;
	}

	public final int getSrc() {
		return src;
	}

	public final void setSrc(int src) {
		this.src = src;
	}

	public final String getSvid() {
		return svid;
	}

	public final void setSvid(String svid) {
		this.svid = svid;
	}

	public final Point getPoint() {
		return point;
	}

	public final void setPoint(Point point) {
		this.point = point;
	}

	public final boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		SimpleXPInfo t = (SimpleXPInfo) o;
		// Equal only when src, svid and point all match by JceUtil.equals, checked in that order.
		return (JceUtil.equals(this.src, t.src)
				&& JceUtil.equals(this.svid, t.svid) && JceUtil.equals(
				this.point, t.point));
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
		// src is written every time; svid and point only when non-null, so a null leaves tag 1 or
		// 2 out of the stream.
		_os.write(this.src, 0);
		if (null != this.svid) {
			_os.write(this.svid, 1);
		}
		if (null != this.point) {
			_os.write(this.point, 2);
		}
	}

	/**
	 * Template object that tells the input stream which struct type to build for tag 2; it is
	 * created once and reused.
	 */
	static Point cache_point;

	public final void readFrom(JceInputStream _is) {
		// src keeps its current value if tag 0 is missing, because that value is passed in as the
		// default.
		this.src = _is.read(this.src, 0, false);
		this.svid = _is.readString(1, false);
		if (cache_point == null) {
			cache_point = new Point();
		}
		this.point = (Point) _is.read(cache_point, 2, false);
	}

	public final void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.src, "src");
		_ds.display(this.svid, "svid");
		_ds.display(this.point, "point");
	}

	/**
	 * Only point, the last field, passes false, so no separator trails it.
	 */
	public final void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.src, true);
		_ds.displaySimple(this.svid, true);
		_ds.displaySimple(this.point, false);
	}
}
