/*
 * Pairs an int coorStart and an int direction with a Point, and moves them over a JCE stream as
 * tags 0, 1 and 2. readFrom decodes the point through the shared static cache_point. The display
 * methods print the three fields in tag order.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.common.Point;

public final class Inter extends JceStruct implements Cloneable {

	/**
	 * The point starts null, so a default instance writes only tags 0 and 2.
	 */
	public Inter() {
		this.coorStart = 0;
		this.point = null;
		this.direction = 0;
	}

	public Inter(int coorStart, Point point, int direction) {
		this.coorStart = coorStart;
		this.point = point;
		this.direction = direction;
	}

	public final String className() {
		return "routesearch.Inter";
	}

	public final String fullClassName() {
		return "com.tencent.map.ama.protocol.routesearch.Inter";
	}

	public int coorStart;

	public final int getCoorStart() {
		return this.coorStart;
	}

	public final void setCoorStart(int coorStart) {
		this.coorStart = coorStart;
	}

	public Point point;

	public final Point getPoint() {
		return this.point;
	}

	public final void setPoint(Point point) {
		this.point = point;
	}

	public int direction;

	public final int getDirection() {
		return this.direction;
	}

	public final void setDirection(int direction) {
		this.direction = direction;
	}

	/**
	 * Compares coorStart, point and direction in that order; a null argument gives false.
	 */
	public final boolean equals(Object o) {
		boolean bool = false;
		if (o != null) {
			Inter inter = (Inter) o;
			bool = (JceUtil.equals(this.coorStart, inter.coorStart))
					&& (JceUtil.equals(this.point, inter.point))
					&& (JceUtil.equals(this.direction, inter.direction));

		}

		return bool;
	}

	public final int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * This is a shallow copy, so the clone refers to the same Point object.
	 */
	public final Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}

	/**
	 * Tag 1 is left off when point is null; the two ints are always written.
	 */
	public final void writeTo(JceOutputStream _os) {
		_os.write(this.coorStart, 0);
		if (this.point != null)
			_os.write(this.point, 1);
		_os.write(this.direction, 2);
	}

	/**
	 * The fields are read in the same tag order that writeTo uses.
	 */
	public final void readFrom(JceInputStream _is) {
		this.coorStart = _is.read(this.coorStart, 0, false);
		// The Point template is created on the first read and shared by every Inter afterwards.
		if (cache_point == null) {
			cache_point = new Point();
		}
		this.point = (Point) _is.read(cache_point, 1, false);
		this.direction = _is.read(this.direction, 2, false);
	}

	public final void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.coorStart, "coorStart");
		_ds.display(this.point, "point");
		_ds.display(this.direction, "direction");
	}

	/**
	 * Only the last field passes false, so no separator follows it.
	 */
	public final void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.coorStart, true);
		_ds.displaySimple(this.point, true);
		_ds.displaySimple(this.direction, false);
	}

	static Point cache_point;
}
