/*
 * Holds a road segment's coordinate string coors and its int direction dir as a JCE struct with
 * tags 0 and 1. It has no Point field, so unlike the other structs here it keeps no static
 * template.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Road extends JceStruct implements Cloneable {

	/**
	 * 路段串
	 */
	public String coors = "";

	/**
	 * 路段方向
	 */
	public int dir = 0;

	public final String className() {
		return "routesearch.Road";
	}

	public final String fullClassName() {
		return "com.tencent.map.ama.protocol.routesearch.Road";
	}

	public Road() {
	}

	public Road(String coors, int dir) {
		this.coors = coors;
		this.dir = dir;
	}

	public String getCoors() {
		return coors;
	}

	public void setCoors(String coors) {
		this.coors = coors;
	}

	public int getDir() {
		return dir;
	}

	public void setDir(int dir) {
		this.dir = dir;
	}

	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}

		Road t = (Road) o;
		return (JceUtil.equals(this.coors, t.coors) && JceUtil.equals(this.dir,
				t.dir));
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
		// coors is skipped when null, while dir is always written, so every encoded Road carries
		// at least tag 1.
		if (null != coors) {
			_os.write(coors, 0);
		}
		_os.write(dir, 1);
	}

	public void readFrom(JceInputStream _is) {
		// The tags match writeTo; with required false, a stream without tag 1 leaves dir at its
		// current value.
		this.coors = _is.readString(0, false);
		this.dir = _is.read(dir, 1, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(coors, "coors");
		_ds.display(dir, "dir");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// dir is last and passes false; any field added after it would need dir switched to true.
		_ds.displaySimple(coors, true);
		_ds.displaySimple(dir, false);
	}

}
