/*
 * Holds five string fields of statistics metadata (package id, channel, IMEI, phone version and
 * network type) and converts them to and from JCE under tags 0 to 4. All five are strings, so
 * writeTo skips any that is null and readFrom reads each one as optional. There are no nested
 * structs and no shared static state.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 数据统计头
 */

public final class StatHeader extends JceStruct implements Cloneable {

	/** 包标识，统计用 */
	public String pf = "";

	/** 渠道号 */
	public String fr = "";

	/** 上报的IMEI号 */
	public String imei = "";

	/** 手机版本号 */
	public String mobver = "";

	/** 上网类型号 */
	public String nettp = "";

	public final String className() {
		return "routesearch.StatHeader";
	}

	public final String fullClassName() {
		return "com.tencent.map.ama.protocol.routesearch.StatHeader";
	}

	public StatHeader() {
	}

	/**
	 * Takes the five strings in tag order, pf as tag 0 through nettp as tag 4.
	 */
	public StatHeader(String pf, String fr, String imei, String mobver,
			String nettp) {
		this.pf = pf;
		this.fr = fr;
		this.imei = imei;
		this.mobver = mobver;
		this.nettp = nettp;
	}

	public final String getPf() {
		return pf;
	}

	public final void setPf(String pf) {
		this.pf = pf;
	}

	public final String getFr() {
		return fr;
	}

	public final void setFr(String fr) {
		this.fr = fr;
	}

	public final String getImei() {
		return imei;
	}

	public final void setImei(String imei) {
		this.imei = imei;
	}

	public final String getMobver() {
		return mobver;
	}

	public final void setMobver(String mobver) {
		this.mobver = mobver;
	}

	public final String getNettp() {
		return nettp;
	}

	public final void setNettp(String nettp) {
		this.nettp = nettp;
	}

	public final boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		StatHeader t = (StatHeader) o;
		// Compares the five strings in field order through JceUtil.equals; any mismatch makes the
		// result false.
		return (JceUtil.equals(this.pf, t.pf) && JceUtil.equals(this.fr, t.fr)
				&& JceUtil.equals(this.imei, t.imei)
				&& JceUtil.equals(this.mobver, t.mobver) && JceUtil.equals(
				this.nettp, t.nettp));
	}

	public final int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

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
		// Each field is written only when non-null; empty strings, which are the defaults, are
		// still written.
		if (null != this.pf) {
			_os.write(this.pf, 0);
		}
		if (null != this.fr) {
			_os.write(this.fr, 1);
		}
		if (null != this.imei) {
			_os.write(this.imei, 2);
		}
		if (null != this.mobver) {
			_os.write(this.mobver, 3);
		}
		if (null != this.nettp) {
			_os.write(this.nettp, 4);
		}
	}

	public final void readFrom(JceInputStream _is) {
		// Tags are read in the order writeTo uses them; required is false for each, so a sender
		// that omits a tag does not make decoding fail.
		this.pf = _is.readString(0, false);
		this.fr = _is.readString(1, false);
		this.imei = _is.readString(2, false);
		this.mobver = _is.readString(3, false);
		this.nettp = _is.readString(4, false);
	}

	/**
	 * Writes labelled output, one entry per field, at indent depth _level.
	 */
	public final void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.pf, "pf");
		_ds.display(this.fr, "fr");
		_ds.display(this.imei, "imei");
		_ds.display(this.mobver, "mobver");
		_ds.display(this.nettp, "nettp");
	}

	/**
	 * nettp is the last field, so it alone passes false.
	 */
	public final void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.pf, true);
		_ds.displaySimple(this.fr, true);
		_ds.displaySimple(this.imei, true);
		_ds.displaySimple(this.mobver, true);
		_ds.displaySimple(this.nettp, false);
	}
}
