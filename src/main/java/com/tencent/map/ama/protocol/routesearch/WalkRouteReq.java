/*
 * Holds a walking route query request (start point, destination, city, map type and a URL flag)
 * and converts it to and from the JCE tagged binary format. writeTo emits each field under a fixed
 * tag from 0 to 4, and readFrom decodes the same tags, so the two methods must change together.
 * equals, display and displaySimple walk the fields in that same order. The static cache fields
 * are shared by every instance and act only as type templates when nested structs are decoded.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 步行线路查询请求
 * 
 */
public final class WalkRouteReq extends JceStruct implements Cloneable {

	public WalkRouteReq() {
	}

	/**
	 * Stores the given references as they are. A null start, dest or city is accepted, and that
	 * tag is then left out when the request is written.
	 */
	public WalkRouteReq(SimplePOIRequestInfo start, SimplePOIRequestInfo dest,
			String city, int maptype, boolean bNeedUrl) {
		this.start = start;
		this.dest = dest;
		this.city = city;
		this.maptype = maptype;
		this.bNeedUrl = bNeedUrl;
	}

	public final String className() {
		return "routesearch.WalkRouteReq";
	}

	public final String fullClassName() {
		return "com.tencent.map.ama.protocol.routesearch.WalkRouteReq";
	}

	// 起点
	public SimplePOIRequestInfo start = null;

	public final SimplePOIRequestInfo getStart() {
		return start;
	}

	public final void setStart(SimplePOIRequestInfo start) {
		this.start = start;
	}

	// 终点
	public SimplePOIRequestInfo dest = null;

	public final SimplePOIRequestInfo getDest() {
		return dest;
	}

	public final void setDest(SimplePOIRequestInfo dest) {
		this.dest = dest;
	}

	// 城市
	public String city = "";

	public final String getCity() {
		return city;
	}

	public final void setCity(String city) {
		this.city = city;
	}

	// 地图类型
	public int maptype = 0;

	public final int getMaptype() {
		return maptype;
	}

	public final void setMaptype(int maptype) {
		this.maptype = maptype;
	}

	// 是否需要url
	public boolean bNeedUrl = false;

	public final boolean getBNeedUrl() {
		return bNeedUrl;
	}

	public final void setBNeedUrl(boolean bNeedUrl) {
		this.bNeedUrl = bNeedUrl;
	}

	@Override
	public final boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		WalkRouteReq t = (WalkRouteReq) o;
		return (JceUtil.equals(this.start, t.start)
				&& JceUtil.equals(this.dest, t.dest)
				&& JceUtil.equals(this.city, t.city)
				&& JceUtil.equals(this.maptype, t.maptype) && JceUtil.equals(
					this.bNeedUrl, t.bNeedUrl));
	}

	@Override
	public final int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	@Override
	public final Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false; // impossible
		}
		return o;
	}

	@Override
	public final void writeTo(JceOutputStream _os) {
		// Null object fields are skipped, so a request with dest null carries tags 0, 2, 3 and 4,
		// and a reader sees tag 1 as absent. The two primitive fields at tags 3 and 4 are always
		// written.
		if (null != this.start) {
			_os.write(this.start, 0);
		}
		if (null != this.dest) {
			_os.write(this.dest, 1);
		}
		if (null != this.city) {
			_os.write(this.city, 2);
		}
		_os.write(maptype, 3);
		_os.write(bNeedUrl, 4);
	}

	@Override
	public final void readFrom(JceInputStream _is) {

		// The template is created lazily on the first read and is then reused by all later reads
		// on any instance. Every tag is read as optional (false), so a missing tag does not stop
		// the decode.
		if (null == cache_start) {
			cache_start = new SimplePOIRequestInfo();
		}
		this.start = (SimplePOIRequestInfo) _is
				.read(cache_start, 0, false);
		
		if (null == cache_dest) {
			cache_dest = new SimplePOIRequestInfo();
		}
		this.dest = (SimplePOIRequestInfo) _is.read(cache_dest, 1, false);
		
		this.city = _is.readString(2, false);
		// The current field value is passed as the fallback, so when tag 3 or 4 is absent the
		// field keeps what it held, which is 0 and false on a fresh object.
		this.maptype = _is.read(this.maptype, 3, false);
		this.bNeedUrl = _is.read(this.bNeedUrl, 4, false);
	}

	@Override
	public final void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.start, "start");
		_ds.display(this.dest, "dest");
		_ds.display(this.city, "city");
		_ds.display(this.maptype, "maptype");
		_ds.display(this.bNeedUrl, "bNeedUrl");
	}

	@Override
	public final void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Every call but the last passes true, and bNeedUrl passes false. Any field appended after
		// it must take over the false.
		_ds.displaySimple(this.start, true);
		_ds.displaySimple(this.dest, true);
		_ds.displaySimple(this.city, true);
		_ds.displaySimple(this.maptype, true);
		_ds.displaySimple(this.bNeedUrl, false);
	}

	/**
	 * Static and package-visible, so one template instance per class backs every readFrom call.
	 */
	static SimplePOIRequestInfo cache_start;

	static SimplePOIRequestInfo cache_dest;
}
