/*
 * Carries the result of a walking route query: an error code, extra info, a list of routes and a
 * web view URL, encoded or decoded in the JCE tagged format under tags 0 to 3. writeTo and
 * readFrom must keep the same tag numbers and types. Only the error code at tag 0 is read as
 * required, so a payload without it fails to decode, while the other three tags may be absent.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 步行线路
 */
public final class WalkRouteRsp extends JceStruct implements Cloneable {

	public WalkRouteRsp() {
	}

	/**
	 * The list is stored by reference, so later changes the caller makes to it show up in this
	 * response.
	 */
	public WalkRouteRsp(int iErrNo, Info info, ArrayList<WalkRoute> vWalkRoute,
			String strUrl) {
		this.iErrNo = iErrNo;
		this.info = info;
		this.vWalkRoute = vWalkRoute;
		this.strUrl = strUrl;
	}

	public final String className() {
		return "routesearch.WalkRouteRsp";
	}

	public final String fullClassName() {
		return "com.tencent.map.ama.protocol.routesearch.WalkRouteRsp";
	}

	// 错误代码
	public int iErrNo = 0;

	public final int getIErrNo() {
		return iErrNo;
	}

	public final void setIErrNo(int iErrNo) {
		this.iErrNo = iErrNo;
	}

	// 附加信息
	public Info info = null;

	public final Info getInfo() {
		return info;
	}

	public final void setInfo(Info info) {
		this.info = info;
	}

	// 步行线路信息
	public ArrayList<WalkRoute> vWalkRoute = null;

	public final ArrayList<WalkRoute> getVWalkRoute() {
		return vWalkRoute;
	}

	public final void setVWalkRoute(ArrayList<WalkRoute> vWalkRoute) {
		this.vWalkRoute = vWalkRoute;
	}

	// webview url
	public String strUrl = "";

	public final String getStrUrl() {
		return strUrl;
	}

	public final void setStrUrl(String strUrl) {
		this.strUrl = strUrl;
	}

	@Override
	public final boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		WalkRouteRsp t = (WalkRouteRsp) o;
		return (JceUtil.equals(this.iErrNo, t.iErrNo)
				&& JceUtil.equals(this.info, t.info)
				&& JceUtil.equals(this.vWalkRoute, t.vWalkRoute) && JceUtil
					.equals(this.strUrl, t.strUrl));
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
		// iErrNo is written unconditionally because readFrom requires tag 0. The three object
		// fields are skipped when null.
		_os.write(this.iErrNo, 0);
		if (null != this.info) {
			_os.write(this.info, 1);
		}
		if (null != this.vWalkRoute) {
			_os.write(this.vWalkRoute, 2);
		}
		if (null != this.strUrl) {
			_os.write(this.strUrl, 3);
		}
	}

	@Override
	public final void readFrom(JceInputStream _is) {
		this.iErrNo = _is.read(this.iErrNo, 0, true);

		// The info template is built once on first use and shared by all instances. Tag 1 is
		// optional.
		if (null == cache_info) {
			cache_info = new Info();
		}
		this.info = (Info) _is.read(cache_info, 1, false);
		// The list template holds one empty WalkRoute so the stream knows the element type of the
		// vector. It is built once and shared by all instances.
		if (null == cache_vWalkRoute) {
			cache_vWalkRoute = new ArrayList<WalkRoute>();
			WalkRoute vWalkRoute0 = new WalkRoute();
			cache_vWalkRoute.add(vWalkRoute0);
		}
		this.vWalkRoute = (ArrayList<WalkRoute>) _is.read(cache_vWalkRoute, 2,
				false);
		this.strUrl = _is.readString(3, false);
	}

	@Override
	public final void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.iErrNo, "iErrNo");
		_ds.display(this.info, "info");
		_ds.display(this.vWalkRoute, "vWalkRoute");
		_ds.display(this.strUrl, "strUrl");
	}

	@Override
	public final void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.iErrNo, true);
		_ds.displaySimple(this.info, true);
		_ds.displaySimple(this.vWalkRoute, true);
		// strUrl is the last field, so it alone passes false.
		_ds.displaySimple(this.strUrl, false);
	}

	static Info cache_info;

	static ArrayList<WalkRoute> cache_vWalkRoute;
}
