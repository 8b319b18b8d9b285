/*
 * Represents one transit stop with a name, a uid and a Point location, and converts it to and from
 * JCE under tags 0, 1 and 2. Null fields are skipped on write. On read, the Point is decoded
 * through a static template that every Station shares.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.common.Point;

/**
 * 公交站点结构
 */

public final class Station extends JceStruct implements Cloneable {

	public String name = "";
	public String uid = "";
	public Point point = null;

	public final String className() {
		return "routesearch.Station";
	}

	public final String fullClassName() {
		return "com.tencent.map.ama.protocol.routesearch.Station";
	}

	public Station() {
	}

	/**
	 * Stores the three values as given; the parameter order matches the tag order used by writeTo.
	 */
	public Station(String name, String uid, Point point) {
		this.name = name;
		this.uid = uid;
		this.point = point;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getUid() {
		return uid;
	}

	public final void setUid(String uid) {
		this.uid = uid;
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

		Station t = (Station) o;
		// A station equals another when name, uid and point all match through JceUtil.equals.
		return (JceUtil.equals(this.name, t.name)
				&& JceUtil.equals(this.uid, t.uid) && JceUtil.equals(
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

	/**
	 * Tag numbering is name 0, uid 1, point 2, and readFrom expects the same numbering.
	 */
	public final void writeTo(JceOutputStream _os) {
		if (null != this.name) {
			_os.write(this.name, 0);
		}
		if (null != this.uid) {
			_os.write(this.uid, 1);
		}
		if (null != this.point) {
			_os.write(this.point, 2);
		}
	}

	/**
	 * Created on the first readFrom call and reused for every later decode of tag 2.
	 */
	static Point cache_point;

	public final void readFrom(JceInputStream _is) {
		// Both strings are read as optional, so a stream without tag 0 or 1 still decodes.
		this.name = _is.readString(0, false);
		this.uid = _is.readString(1, false);
		if (cache_point == null) {
			cache_point = new Point();
		}
		this.point = (Point) _is.read(cache_point, 2, false);
	}

	public final void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.name, "name");
		_ds.display(this.uid, "uid");
		_ds.display(this.point, "point");
	}

	/**
	 * point is last, so only it passes false and gets no trailing separator.
	 */
	public final void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.name, true);
		_ds.displaySimple(this.uid, true);
		_ds.displaySimple(this.point, false);
	}

}
