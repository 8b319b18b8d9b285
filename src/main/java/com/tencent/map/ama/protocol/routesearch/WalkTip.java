/*
 * Holds one tip over a stretch of a walking route: a starting point, a point count and a type
 * string, encoded under JCE tags 0, 1 and 2. WalkRouteSegment keeps a list of these and decodes
 * them through its static template, so changing the tags here changes how those lists decode.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 步行线路路况
 */
public final class WalkTip extends JceStruct implements Cloneable {

	public WalkTip() {
	}

	/**
	 * Values are stored as given. A null type is allowed and is then omitted from the encoding.
	 */
	public WalkTip(int coor_start, int coor_num, String type) {
		this.coor_start = coor_start;
		this.coor_num = coor_num;
		this.type = type;
	}

	public final String className() {
		return "routesearch.WalkTip";
	}

	public final String fullClassName() {
		return "com.tencent.map.ama.protocol.routesearch.WalkTip";
	}

	// 该段路况对应点开始
	public int coor_start = 0;

	public final int getCoor_start() {
		return coor_start;
	}

	public final void setCoor_start(int coor_start) {
		this.coor_start = coor_start;
	}

	// 该段路况对应点大小
	public int coor_num = 0;

	public final int getCoor_num() {
		return coor_num;
	}

	public final void setCoor_num(int coor_num) {
		this.coor_num = coor_num;
	}

	// 类型
	public String type = "";

	public final String getType() {
		return type;
	}

	public final void setType(String type) {
		this.type = type;
	}

	@Override
	public final boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		WalkTip t = (WalkTip) o;
		return (JceUtil.equals(this.coor_start, t.coor_start)
				&& JceUtil.equals(this.coor_num, t.coor_num) && JceUtil
					.equals(this.type, t.type));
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
		// The two ints are always written, but type at tag 2 is written only when non-null. A tip
		// with a null type therefore encodes just tags 0 and 1.
		_os.write(this.coor_start, 0);
		_os.write(this.coor_num, 1);
		if (null != this.type) {
			_os.write(this.type, 2);
		}
	}

	@Override
	public final void readFrom(JceInputStream _is) {
		// Every tag is optional. An absent int falls back to its current value, which is 0 on a
		// fresh object.
		this.coor_start = _is.read(this.coor_start, 0, false);
		this.coor_num = _is.read(this.coor_num, 1, false);
		this.type = _is.readString(2, false);
	}

	@Override
	public final void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.coor_start, "coor_start");
		_ds.display(this.coor_num, "coor_num");
		_ds.display(this.type, "type");
	}

	@Override
	public final void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// type is the last field, so it alone passes false.
		_ds.displaySimple(this.coor_start, true);
		_ds.displaySimple(this.coor_num, true);
		_ds.displaySimple(this.type, false);
	}
}
