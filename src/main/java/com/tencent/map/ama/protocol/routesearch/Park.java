/*
 * Holds a parking lot's name, Point and address as a JCE struct and encodes or decodes them under
 * tags 0, 1 and 2. Every field is an object, so writeTo skips whichever is null, and readFrom
 * reads the same tags back. All Park instances share the static cache_point, which readFrom
 * supplies to the stream when decoding the point.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.common.Point;

public final class Park extends JceStruct implements Cloneable {

	/**
	 * Created by the first readFrom that runs and kept for all later reads as the template for tag
	 * 1.
	 */
	static Point cache_point;

	/**
	 * 停车场名
	 */
	public String name = "";

	/**
	 * 停车场坐标
	 */
	public com.tencent.map.ama.protocol.common.Point point = null;

	/**
	 * 停车场地址
	 */
	public String addr = "";

	public final String className() {
		return "routesearch.Park";
	}

	public final String fullClassName() {
		return "com.tencent.map.ama.protocol.routesearch.Park";
	}

	public Park() {
	}

	public Park(String name,
			com.tencent.map.ama.protocol.common.Point point, String addr) {
		this.name = name;
		this.point = point;
		this.addr = addr;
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

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}

		Park t = (Park) o;

		return (JceUtil.equals(this.name, t.name)
				&& JceUtil.equals(this.point, t.point) && JceUtil.equals(
				this.addr, t.addr));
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
		// No field here is written unconditionally: a Park whose name, point and addr are all null
		// writes nothing at all.
		if (null != name) {
			_os.write(name, 0);
		}
		if (null != point) {
			_os.write(point, 1);
		}
		if (null != addr) {
			_os.write(addr, 2);
		}
	}

	public void readFrom(JceInputStream _is) {
		// Each tag is read with required false, so a stream lacking any of them still decodes;
		// each result is assigned straight over the field.
		this.name = _is.readString(0, false);
		if (cache_point == null) {
			cache_point = new Point();
		}
		this.point = (Point) _is.read(cache_point, 1, false);
		this.addr = _is.readString(2, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(name, "name");
		_ds.display(point, "point");
		_ds.display(addr, "addr");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// addr, last in tag order, is the only field passing false.
		_ds.displaySimple(name, true);
		_ds.displaySimple(point, true);
		_ds.displaySimple(addr, false);
	}

}
