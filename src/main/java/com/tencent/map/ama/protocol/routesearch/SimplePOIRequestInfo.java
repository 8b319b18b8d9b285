/*
 * Packs a POI reference for a request (a Point, a uid string and a city name) into a JCE struct
 * under tags 0, 1 and 2, and reads it back the same way. All three fields are objects, so writeTo
 * omits any that is null. The static cache_point, shared by every instance, is created by the
 * first readFrom and then reused as the template for the point.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.common.Point;

/**
 * 含有POI信息的请求
 */
public final class SimplePOIRequestInfo extends JceStruct implements Cloneable {

	static Point cache_point;

	/**
	 * 坐标
	 */
	public com.tencent.map.ama.protocol.common.Point point = null;

	/**
	 * Id
	 */
	public String uid = "";

	/**
	 * 城市名称
	 */
	public String city = "";

	public final String className() {
		return "routesearch.SimplePOIRequestInfo";
	}

	public final String fullClassName() {
		return "com.tencent.map.ama.protocol.routesearch.SimplePOIRequestInfo";
	}

	public SimplePOIRequestInfo() {
	}

	/**
	 * Values are kept as passed; a null point, uid or city is dropped from the output by writeTo.
	 */
	public SimplePOIRequestInfo(
			com.tencent.map.ama.protocol.common.Point point, String uid,
			String city) {
		this.point = point;
		this.uid = uid;
		this.city = city;
	}

	public com.tencent.map.ama.protocol.common.Point getPoint() {
		return point;
	}

	public void setPoint(com.tencent.map.ama.protocol.common.Point point) {
		this.point = point;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}

		SimplePOIRequestInfo t = (SimplePOIRequestInfo) o;

		return (JceUtil.equals(this.point, t.point)
				&& JceUtil.equals(this.uid, t.uid) && JceUtil.equals(
				this.city, t.city));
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
		if (null != point) {
			_os.write(point, 0);
		}
		if (null != uid) {
			_os.write(uid, 1);
		}
		if (null != city) {
			_os.write(city, 2);
		}
	}

	public void readFrom(JceInputStream _is) {
		// Decoding reads tags 0 to 2 with required false, so a request missing, say, the uid still
		// decodes, and uid then takes whatever readString yields for an absent tag.
		if (cache_point == null) {
			cache_point = new Point();
		}
		this.point = (Point) _is.read(cache_point, 0, false);
		this.uid = _is.readString(1, false);
		this.city = _is.readString(2, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(point, "point");
		_ds.display(uid, "uid");
		_ds.display(city, "city");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// city is the only field passing false, being last.
		_ds.displaySimple(point, true);
		_ds.displaySimple(uid, true);
		_ds.displaySimple(city, false);
	}
}
