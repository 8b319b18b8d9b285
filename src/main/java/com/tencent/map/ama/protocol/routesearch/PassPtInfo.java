/*
 * Describes a pass point as a JCE struct: a display Point, a snapped Point, an int poitype, a name
 * and an int coorstart, encoded and decoded under tags 0 to 4. writeTo and readFrom keep each
 * field on the same tag, and the display methods follow that order. Each Point field has its own
 * static template, cache_point and cache_adsorbPt; every instance shares them, and readFrom
 * creates them on first use.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.common.Point;

/**
 * 过境点信息
 * 
 */
public final class PassPtInfo extends JceStruct implements Cloneable {

	/**
	 * Template for adsorbPt at tag 1, separate from cache_point for tag 0; both stay null until
	 * the first readFrom.
	 */
	static Point cache_adsorbPt;
	static Point cache_point;

	/**
	 * 过境点上屏坐标
	 */
	public com.tencent.map.ama.protocol.common.Point point = null;

	/**
	 * 过境点吸附坐标
	 */
	public com.tencent.map.ama.protocol.common.Point adsorbPt = null;

	public int poitype = 0;

	/**
	 * 过境点名称
	 */
	public String name = "";

	/**
	 * 起始位置
	 */
	public int coorstart = 0;

	public final String className() {
		return "routesearch.PassPtInfo";
	}

	public final String fullClassName() {
		return "com.tencent.map.ama.protocol.routesearch.PassPtInfo";
	}

	public PassPtInfo() {
	}

	public PassPtInfo(com.tencent.map.ama.protocol.common.Point point,
			com.tencent.map.ama.protocol.common.Point adsorbPt, int poitype,
			String name, int coorstart) {
		this.point = point;
		this.adsorbPt = adsorbPt;
		this.poitype = poitype;
		this.name = name;
		this.coorstart = coorstart;
	}

	public com.tencent.map.ama.protocol.common.Point getPoint() {
		return point;
	}

	public void setPoint(com.tencent.map.ama.protocol.common.Point point) {
		this.point = point;
	}

	public com.tencent.map.ama.protocol.common.Point getAdsorbPt() {
		return adsorbPt;
	}

	public void setAdsorbPt(com.tencent.map.ama.protocol.common.Point adsorbPt) {
		this.adsorbPt = adsorbPt;
	}

	public int getPoitype() {
		return poitype;
	}

	public void setPoitype(int poitype) {
		this.poitype = poitype;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getCoorstart() {
		return coorstart;
	}

	public void setCoorstart(int coorstart) {
		this.coorstart = coorstart;
	}

	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}

		PassPtInfo t = (PassPtInfo) o;

		return (JceUtil.equals(this.point, t.point)
				&& JceUtil.equals(this.adsorbPt, t.adsorbPt)
				&& JceUtil.equals(this.poitype, t.poitype)
				&& JceUtil.equals(this.name, t.name) && JceUtil.equals(
				this.coorstart, t.coorstart));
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
		// point, adsorbPt and name are written only when non-null, while poitype at tag 2 and
		// coorstart at tag 4 are always present; for example, a default instance, whose two points
		// are null, writes tags 2, 3 and 4.
		if (null != point) {
			_os.write(point, 0);
		}
		if (null != adsorbPt) {
			_os.write(adsorbPt, 1);
		}
		_os.write(poitype, 2);
		if (null != name) {
			_os.write(name, 3);
		}
		_os.write(coorstart, 4);
	}

	public void readFrom(JceInputStream _is) {
		// Each template is checked just before its own read, since either may still be null on the
		// first call; all tags use required false, and the two ints fall back to their current
		// values when absent.
		if (cache_point == null) {
			cache_point = new Point();
		}
		this.point = (Point) _is.read(cache_point, 0, false);
		if (cache_adsorbPt == null) {
			cache_adsorbPt = new Point();
		}
		this.adsorbPt = (Point) _is.read(cache_adsorbPt, 1, false);
		this.poitype = _is.read(this.poitype, 2, false);
		this.name = _is.readString(3, false);
		this.coorstart = _is.read(this.coorstart, 4, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(point, "point");
		_ds.display(adsorbPt, "adsorbPt");
		_ds.display(poitype, "poitype");
		_ds.display(name, "name");
		// The label is "coorstart" in lower case, matching this class's field rather than the
		// coorStart spelling used in LaneInfo and Light.
		_ds.display(coorstart, "coorstart");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(point, true);
		_ds.displaySimple(adsorbPt, true);
		_ds.displaySimple(poitype, true);
		_ds.displaySimple(name, true);
		_ds.displaySimple(coorstart, false);
	}
}
