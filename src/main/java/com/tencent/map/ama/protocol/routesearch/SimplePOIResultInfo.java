/*
 * Holds one place result from route search (an id, a coordinate, the query text, two int flags, an
 * optional SimpleXPInfo, a name, an address and a type) and moves it to and from the JCE binary
 * format. writeTo emits the fields under tags 0 to 8, and readFrom reads the same tags back in the
 * same order, so a field's tag must stay equal in both methods. Nested Point and SimpleXPInfo
 * values are decoded through static template objects that every instance shares. display and
 * displaySimple render the same nine fields as text.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.common.Point;

/**
 * 简单的POI结果信息
 */

public final class SimplePOIResultInfo extends JceStruct implements Cloneable {

	public String uid = "";
	public Point point = null;
	public String query = "";
	public int isxp = 0;
	public int ccode = 0;
	public SimpleXPInfo xpinfo = null;
	public String name = "";
	public String addr = "";
	public int poiType = 0;

	/**
	 * Returns the struct name qualified only by its module, while fullClassName returns the whole
	 * Java package path.
	 */
	public final String className() {
		return "routesearch.SimplePOIResultInfo";
	}

	public final String fullClassName() {
		return "com.tencent.map.ama.protocol.routesearch.SimplePOIResultInfo";
	}

	public SimplePOIResultInfo() {
	}

	/**
	 * Stores each argument as given; a null string or struct passed here is later left out by
	 * writeTo rather than written.
	 */
	public SimplePOIResultInfo(String uid, Point point, String query,
			int isxp, int ccode, SimpleXPInfo xpinfo, String name,
			String addr, int poiType) {
		this.uid = uid;
		this.point = point;
		this.query = query;
		this.isxp = isxp;
		this.ccode = ccode;
		this.xpinfo = xpinfo;
		this.name = name;
		this.addr = addr;
		this.poiType = poiType;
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

	public final String getQuery() {
		return query;
	}

	public final void setQuery(String query) {
		this.query = query;
	}

	public final int getIsxp() {
		return isxp;
	}

	public final void setIsxp(int isxp) {
		this.isxp = isxp;
	}

	public final int getCcode() {
		return ccode;
	}

	public final void setCcode(int ccode) {
		this.ccode = ccode;
	}

	public final SimpleXPInfo getXpinfo() {
		return xpinfo;
	}

	public final void setXpinfo(SimpleXPInfo xpinfo) {
		this.xpinfo = xpinfo;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getAddr() {
		return addr;
	}

	public final void setAddr(String addr) {
		this.addr = addr;
	}

	public final int getPoiType() {
		return poiType;
	}

	public final void setPoiType(int poiType) {
		this.poiType = poiType;
	}

	public final boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		SimplePOIResultInfo t = (SimplePOIResultInfo) o;
		// Compares all nine fields pairwise through JceUtil.equals and stops at the first
		// mismatch.
		return (JceUtil.equals(this.uid, t.uid)
				&& JceUtil.equals(this.point, t.point)
				&& JceUtil.equals(this.query, t.query)
				&& JceUtil.equals(this.isxp, t.isxp)
				&& JceUtil.equals(this.ccode, t.ccode)
				&& JceUtil.equals(this.xpinfo, t.xpinfo)
				&& JceUtil.equals(this.name, t.name)
				&& JceUtil.equals(this.addr, t.addr) && JceUtil.equals(
				this.poiType, t.poiType));
	}

	public final int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * Copies through super.clone; if that throws, the assert only fires when assertions are
	 * enabled, and otherwise null is returned.
	 */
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
		// Reference fields are written only when non-null, so a null uid, point, query, xpinfo,
		// name or addr leaves its tag out of the stream, and readFrom then finds that tag absent.
		if (null != this.uid) {
			_os.write(this.uid, 0);
		}
		if (null != this.point) {
			_os.write(this.point, 1);
		}
		if (null != this.query) {
			_os.write(this.query, 2);
		}

		// Int fields have no null state, so they are written on every call, even when they are 0.
		_os.write(this.isxp, 3);

		_os.write(this.ccode, 4);
		if (null != this.xpinfo) {
			_os.write(this.xpinfo, 5);
		}
		if (null != this.name) {
			_os.write(this.name, 6);
		}
		if (null != this.addr) {
			_os.write(this.addr, 7);
		}

		_os.write(this.poiType, 8);
	}

	/**
	 * Template for decoding tag 1; readFrom builds it on first use, and all instances share it.
	 */
	static Point cache_point;


	public final void readFrom(JceInputStream _is) {
		// Every read passes false for required, so a missing tag does not stop decoding; tags are
		// read in rising order 0 to 8, matching writeTo.
		this.uid = _is.readString(0, false);
		// Creates the shared template lazily; point gets whatever the stream's read returns for
		// tag 1.
		if (cache_point == null) {
			cache_point = new Point();
		}
		this.point = (Point) _is.read(cache_point, 1, false);
		this.query = _is.readString(2, false);

		// The current isxp is passed in as the default, so it comes back unchanged when tag 3 is
		// absent.
		this.isxp = _is.read(this.isxp, 3, false);

		this.ccode = _is.read(this.ccode, 4, false);
		
		if (cache_xpinfo == null) {
			cache_xpinfo = new SimpleXPInfo();
		}
		this.xpinfo = (SimpleXPInfo) _is.read(cache_xpinfo, 5, false);
		this.name = _is.readString(6, false);
		this.addr = _is.readString(7, false);
		this.poiType = _is.read(this.poiType, 8, false);
	}

	/**
	 * Template for tag 5, created lazily by readFrom in the same way as cache_point.
	 */
	static SimpleXPInfo cache_xpinfo;

	/**
	 * Writes each field with its label, in tag order, at indent depth _level.
	 */
	public final void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.uid, "uid");
		_ds.display(this.point, "point");
		_ds.display(this.query, "query");
		_ds.display(this.isxp, "isxp");
		_ds.display(this.ccode, "ccode");
		_ds.display(this.xpinfo, "xpinfo");
		_ds.display(this.name, "name");
		_ds.display(this.addr, "addr");
		_ds.display(this.poiType, "poiType");
	}

	/**
	 * Writes only the values; the flag is true for every field but poiType, the last, so no
	 * separator follows it.
	 */
	public final void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.uid, true);
		_ds.displaySimple(this.point, true);
		_ds.displaySimple(this.query, true);
		_ds.displaySimple(this.isxp, true);
		_ds.displaySimple(this.ccode, true);
		_ds.displaySimple(this.xpinfo, true);
		_ds.displaySimple(this.name, true);
		_ds.displaySimple(this.addr, true);
		_ds.displaySimple(this.poiType, false);
	}
}
