/*
 * Stores a light's name, Point and coorStart as a JCE struct and moves them to and from a JCE
 * stream as tags 0, 1 and 2. writeTo and readFrom keep each field on the same tag, and a static
 * cache_point shared by all instances is the template whenever readFrom decodes the point.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.common.Point;

public final class Light extends JceStruct implements Cloneable {

	/**
	 * Left null until the first readFrom, then reused for tag 1 by every later read of any Light.
	 */
	static Point cache_point;

	/**
	 * 灯名称
	 */
	public String name = "";

	/**
	 * 灯坐标点
	 */
	public com.tencent.map.ama.protocol.common.Point point = null;

	/**
	 * 起始位置
	 */
	public int coorStart = 0;

	public final String className() {
		return "routesearch.Light";
	}

	public final String fullClassName() {
		return "com.tencent.map.ama.protocol.routesearch.Light";
	}

	public Light() {
	}

	public Light(String name,
			com.tencent.map.ama.protocol.common.Point point, int coorStart) {
		this.name = name;
		this.point = point;
		this.coorStart = coorStart;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public com.tencent.map.ama.protocol.common.Point getPoint() {
		return point;
	}

	public void setPoint(com.tencent.map.ama.protocol.common.Point point) {
		this.point = point;
	}

	public int getCoorStart() {
		return coorStart;
	}

	public void setCoorStart(int coorStart) {
		this.coorStart = coorStart;
	}

	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}

		Light t = (Light) o;

		return (JceUtil.equals(this.name, t.name)
				&& JceUtil.equals(this.point, t.point) && JceUtil.equals(
				this.coorStart, t.coorStart));
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}

		return o;
	}

	public void writeTo(JceOutputStream _os) {
		// name and point are written only when non-null, while coorStart at tag 2 is always
		// written; for example, a default Light, whose point is null, encodes tags 0 and 2 only.
		if (null != name) {
			_os.write(name, 0);
		}
		if (null != point) {
			_os.write(point, 1);
		}
		_os.write(coorStart, 2);
	}

	public void readFrom(JceInputStream _is) {
		// Tags are read with required false, so absent fields do not abort decoding; coorStart
		// passes its current value as the fallback.
		this.name = _is.readString(0, false);
		if (cache_point == null) {
			cache_point = new Point();
		}
		this.point = (Point) _is.read(cache_point, 1, false);
		this.coorStart = _is.read(this.coorStart, 2, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(name, "name");
		_ds.display(point, "point");
		_ds.display(coorStart, "coorStart");
	}

	/**
	 * Only the last field, coorStart, passes false; a field added after it would need coorStart
	 * switched to true.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(name, true);
		_ds.displaySimple(point, true);
		_ds.displaySimple(coorStart, false);
	}
}
