/*
 * Describes one road segment of a walking route and maps it to and from JCE tags 0 to 8. The
 * segment holds an action, a start point and point count, a road name and length, a direction,
 * text, per-segment tips and a guidance point. Per the field comments, coorStart and coorNum give
 * the first route point and the number of points of the segment, and each WalkTip inside
 * vWalk_tips carries the same kind of pair for its own stretch. writeTo, readFrom, equals and both
 * display methods visit the nine fields in the same tag order, so a new field must be added to
 * each of them at a matching position.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 每一条路的信息
 *
 */
public final class WalkRouteSegment extends JceStruct implements Cloneable {

	public WalkRouteSegment() {
	}

	/**
	 * Every argument is stored as given. Null strings or objects are accepted and are simply left
	 * out of the encoded form by writeTo.
	 */
	public WalkRouteSegment(String action, int coorNum, int coorStart,
			String roadName, int roadLength, String dir, String textInfo,
			ArrayList<WalkTip> vWalk_tips, SimpleXPInfo xpinfo) {
		this.action = action;
		this.coorNum = coorNum;
		this.coorStart = coorStart;
		this.roadName = roadName;
		this.roadLength = roadLength;
		this.dir = dir;
		this.textInfo = textInfo;
		this.vWalk_tips = vWalk_tips;
		this.xpinfo = xpinfo;
	}

	public final String className() {
		return "routesearch.WalkRouteSegment";
	}

	public final String fullClassName() {
		return "com.tencent.map.ama.protocol.routesearch.WalkRouteSegment";
	}

	// action
	public String action = "";

	public final String getAction() {
		return action;
	}

	public final void setAction(String action) {
		this.action = action;
	}

	// 该段路对应点数
	public int coorNum = 0;

	public final int getCoorNum() {
		return coorNum;
	}

	public final void setCoorNum(int coorNum) {
		this.coorNum = coorNum;
	}

	// 该段路对应点开始
	public int coorStart = 0;

	public final int getCoorStart() {
		return coorStart;
	}

	public final void setCoorStart(int coorStart) {
		this.coorStart = coorStart;
	}

	// 名称（这路的名称）
	public String roadName = "";

	public final String getRoadName() {
		return roadName;
	}

	public final void setRoadName(String roadName) {
		this.roadName = roadName;
	}

	// 这路的距离
	public int roadLength = 0;

	public final int getRoadLength() {
		return roadLength;
	}

	public final void setRoadLength(int roadLength) {
		this.roadLength = roadLength;
	}

	// 方向信息
	public String dir = "";

	public final String getDir() {
		return dir;
	}

	public final void setDir(String dir) {
		this.dir = dir;
	}

	// 文本描述信息
	public String textInfo = "";

	public final String getTextInfo() {
		return textInfo;
	}

	public final void setTextInfo(String textInfo) {
		this.textInfo = textInfo;
	}

	// 具体路况
	public ArrayList<WalkTip> vWalk_tips = null;

	public final ArrayList<WalkTip> getVWalk_tips() {
		return vWalk_tips;
	}

	public final void setVWalk_tips(ArrayList<WalkTip> vWalk_tips) {
		this.vWalk_tips = vWalk_tips;
	}

	// 方向指引点信息
	public SimpleXPInfo xpinfo = null;

	public final SimpleXPInfo getXpinfo() {
		return xpinfo;
	}

	public final void setXpinfo(SimpleXPInfo xpinfo) {
		this.xpinfo = xpinfo;
	}

	@Override
	public final boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		WalkRouteSegment t = (WalkRouteSegment) o;
		return (JceUtil.equals(this.action, t.action)
				&& JceUtil.equals(this.coorNum, t.coorNum)
				&& JceUtil.equals(this.coorStart, t.coorStart)
				&& JceUtil.equals(this.roadName, t.roadName)
				&& JceUtil.equals(this.roadLength, t.roadLength)
				&& JceUtil.equals(this.dir, t.dir)
				&& JceUtil.equals(this.textInfo, t.textInfo)
				&& JceUtil.equals(this.vWalk_tips, t.vWalk_tips) && JceUtil
					.equals(this.xpinfo, t.xpinfo));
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
		// Strings and object fields are written only when non-null, while the three ints always go
		// out. For example, a segment with roadName and xpinfo null encodes tags 0, 1, 2, 4, 5, 6
		// and 7, and readFrom then finds tags 3 and 8 absent.
		if (null != this.action) {
			_os.write(this.action, 0);
		}
		_os.write(this.coorNum, 1);
		_os.write(this.coorStart, 2);
		if (null != this.roadName) {
			_os.write(this.roadName, 3);
		}
		_os.write(this.roadLength, 4);
		if (null != this.dir) {
			_os.write(this.dir, 5);
		}
		if (null != this.textInfo) {
			_os.write(this.textInfo, 6);
		}
		if (null != this.vWalk_tips) {
			_os.write(this.vWalk_tips, 7);
		}
		if (null != this.xpinfo) {
			_os.write(this.xpinfo, 8);
		}
	}

	@Override
	public final void readFrom(JceInputStream _is) {
		// All nine tags are optional on read. Each int passes its current value as the fallback,
		// so a missing coorNum, coorStart or roadLength stays 0 on a fresh object.
		this.action = _is.readString(0, false);
		this.coorNum = _is.read(this.coorNum, 1, false);
		this.coorStart = _is.read(this.coorStart, 2, false);
		this.roadName = _is.readString(3, false);
		this.roadLength = _is.read(this.roadLength, 4, false);
		this.dir = _is.readString(5, false);
		this.textInfo = _is.readString(6, false);
		// The list template holds one WalkTip so the stream can tell the element type. It is
		// created on first use and shared by every segment decoded afterwards.
		if (null == cache_vWalk_tips) {
			cache_vWalk_tips = new ArrayList<WalkTip>();
			WalkTip vWalk_tips0 = new WalkTip();
			cache_vWalk_tips.add(vWalk_tips0);
		}
		this.vWalk_tips = (ArrayList<WalkTip>) _is.read(cache_vWalk_tips, 7,
				false);

		// This follows the same lazy static template pattern as the tips list, here for the
		// guidance point at tag 8.
		if (null == cache_xpinfo) {
			cache_xpinfo = new SimpleXPInfo();
		}
		this.xpinfo = (SimpleXPInfo) _is.read(cache_xpinfo, 8, false);
	}

	@Override
	public final void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.action, "action");
		_ds.display(this.coorNum, "coorNum");
		_ds.display(this.coorStart, "coorStart");
		_ds.display(this.roadName, "roadName");
		_ds.display(this.roadLength, "roadLength");
		_ds.display(this.dir, "dir");
		_ds.display(this.textInfo, "textInfo");
		_ds.display(this.vWalk_tips, "vWalk_tips");
		_ds.display(this.xpinfo, "xpinfo");
	}

	@Override
	public final void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Every field but the last passes true. If a field is appended after xpinfo, it takes
		// false and xpinfo must switch to true.
		_ds.displaySimple(this.action, true);
		_ds.displaySimple(this.coorNum, true);
		_ds.displaySimple(this.coorStart, true);
		_ds.displaySimple(this.roadName, true);
		_ds.displaySimple(this.roadLength, true);
		_ds.displaySimple(this.dir, true);
		_ds.displaySimple(this.textInfo, true);
		_ds.displaySimple(this.vWalk_tips, true);
		_ds.displaySimple(this.xpinfo, false);
	}

	/**
	 * Static, and used only by readFrom as a decode template.
	 */
	static ArrayList<WalkTip> cache_vWalk_tips;

	static SimpleXPInfo cache_xpinfo;
}
