/*
 * Carries one lane entry as a JCE struct (coorStart, a Point, flag and lane) and moves it to and
 * from a JCE stream under tags 0 to 3. writeTo and readFrom use the same tag for each field, and
 * the display methods print the fields in that tag order. All LaneInfo instances share the static
 * cache_point, which readFrom hands to the stream when it decodes the point.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.common.Point;

/**
 * 路口车道数据
 * 
 */
public final class LaneInfo extends JceStruct implements
		Cloneable {

	/**
	 * Null until the first readFrom builds it, then reused as the template for tag 1 by every
	 * later read, across all instances.
	 */
	static Point cache_point;

	/**
	 * 起始位置
	 */
	public int coorStart = 0;

	/**
	 * 路口数据
	 */
	public com.tencent.map.ama.protocol.common.Point point = null;

	public String flag = "";

	public String lane = "";

	public final String className() {
		return "routesearch.LaneInfo";
	}

	public final String fullClassName() {
		return "com.tencent.map.ama.protocol.routesearch.LaneInfo";
	}

	public LaneInfo() {
	}

	public LaneInfo(int coorStart,
			com.tencent.map.ama.protocol.common.Point point, String flag,
			String lane) {
		this.coorStart = coorStart;
		this.point = point;
		this.flag = flag;
		this.lane = lane;
	}

	public int getCoorStart() {
		return coorStart;
	}

	public void setCoorStart(int coorStart) {
		this.coorStart = coorStart;
	}

	public com.tencent.map.ama.protocol.common.Point getPoint() {
		return point;
	}

	public void setPoint(com.tencent.map.ama.protocol.common.Point point) {
		this.point = point;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getLane() {
		return lane;
	}

	public void setLane(String lane) {
		this.lane = lane;
	}

	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}

		LaneInfo t = (LaneInfo) o;

		return (JceUtil.equals(this.coorStart, t.coorStart)
				&& JceUtil.equals(this.point, t.point)
				&& JceUtil.equals(this.flag, t.flag) && JceUtil.equals(
				this.lane, t.lane));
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
		// Tag 0 is always written because coorStart is an int; each object field below is written
		// only when non-null, so its tag may be absent from the output.
		_os.write(coorStart, 0);
		if (null != point) {
			_os.write(point, 1);
		}
		if (null != flag) {
			_os.write(flag, 2);
		}
		if (null != lane) {
			_os.write(lane, 3);
		}
	}

	public void readFrom(JceInputStream _is) {
		// Every tag is read with required set to false, so a missing tag does not fail the read;
		// the int keeps its current value as the fallback.
		this.coorStart = _is.read(this.coorStart, 0, false);
		if (cache_point == null) {
			cache_point = new Point();
		}
		this.point = (Point) _is.read(cache_point, 1, false);
		this.flag = _is.readString(2, false);
		this.lane = _is.readString(3, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(coorStart, "coorStart");
		_ds.display(point, "point");
		_ds.display(flag, "flag");
		_ds.display(lane, "lane");
	}

	/**
	 * Every field but the last passes true; appending a field after lane means switching lane's
	 * flag to true.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(coorStart, true);
		_ds.displaySimple(point, true);
		_ds.displaySimple(flag, true);
		_ds.displaySimple(lane, false);
	}
}
