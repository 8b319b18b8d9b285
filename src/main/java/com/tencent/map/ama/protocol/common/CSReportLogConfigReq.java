/*
 * Pairs two strings for the Jce wire format, under tags 0 and 1. writeTo skips either string when
 * it is null, and readFrom treats both tags as optional. Both fields are strings, so no prototype
 * objects are needed, unlike the requests that carry structs or lists.
 */
package com.tencent.map.ama.protocol.common;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 上报日志配置请求
 */
public final class CSReportLogConfigReq extends JceStruct implements Cloneable {
	// 下面是变量定义
	public String strIMEI = "";// IMEI号

	public String strVersion = "";// 版本号

	public final String className() {
		return "common.CSReportLogConfigReq";
	}

	public final String fullClassName() {
		return "com.tencent.map.ama.protocol.common.CSReportLogConfigReq";
	}

	public CSReportLogConfigReq() {
	}

	/**
	 * Stores both strings as given; a null argument is later left out by writeTo rather than sent.
	 */
	public CSReportLogConfigReq(String strIMEI, String strVersion) {
		this.strIMEI = strIMEI;
		this.strVersion = strVersion;
	}

	public final String getStrIMEI() {
		return strIMEI;
	}

	public final void setStrIMEI(String strIMEI) {
		this.strIMEI = strIMEI;
	}

	public final String getStrVersion() {
		return strVersion;
	}

	public final void setStrVersion(String strVersion) {
		this.strVersion = strVersion;
	}

	/**
	 * Equal only when both strings match under JceUtil.equals; a null argument gives false.
	 */
	public final boolean equals(Object o) {
		if (o == null)
			return false;
		CSReportLogConfigReq t = (CSReportLogConfigReq) o;
		return (JceUtil.equals(strIMEI, t.strIMEI))
				&& (JceUtil.equals(strVersion, t.strVersion));
	}

	public final int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public final Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}

	/**
	 * With strIMEI set and strVersion null, only tag 0 is written; with both set, tags 0 then 1.
	 */
	public final void writeTo(JceOutputStream _os) {
		if (null != strIMEI) {
			_os.write(strIMEI, 0);
		}
		if (null != strVersion) {
			_os.write(strVersion, 1);
		}
	}

	/**
	 * Both reads pass false, so a stream that lacks either tag still decodes.
	 */
	public final void readFrom(JceInputStream _is) {
		strIMEI = _is.readString(0, false);
		strVersion = _is.readString(1, false);
	}

	/**
	 * Labels each string with its field name in tag order.
	 */
	public final void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(strIMEI, "strIMEI");
		_ds.display(strVersion, "strVersion");
	}

	/**
	 * strIMEI passes true because strVersion follows it; the last field passes false.
	 */
	public final void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(strIMEI, true);
		_ds.displaySimple(strVersion, false);
	}
}
