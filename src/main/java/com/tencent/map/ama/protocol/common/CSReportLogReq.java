/*
 * Carries three identifying strings and a list of ReportLogItem entries for the Jce wire format.
 * It starts with the same two strings as CSReportLogConfigReq. Unlike that request, every field
 * here is written with no null check and read as required, so a stream missing any of tags 0 to 3
 * does not decode. A static list holding one ReportLogItem serves as the prototype for the list's
 * element type.
 */
package com.tencent.map.ama.protocol.common;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 上报日志请求
 */
public final class CSReportLogReq extends JceStruct implements Cloneable {
	// 下面是变量定义
	static ArrayList<ReportLogItem> cache_vList;

	public String strIMEI = "";// IMEI号

	public String strVersion = "";// 版本号

	public String strUserID = "";// 用户ID

	public ArrayList<ReportLogItem> vList = null;// 上报日志项数组

	public final String className() {
		return "common.CSReportLogReq";
	}

	public final String fullClassName() {
		return "com.tencent.map.ama.protocol.common.CSReportLogReq";
	}

	public CSReportLogReq() {
	}

	/**
	 * Keeps the caller's list reference rather than a copy, so changes made to it later are sent
	 * with this request.
	 */
	public CSReportLogReq(String strIMEI, String strVersion, String strUserID,
			ArrayList<ReportLogItem> vList) {
		this.strIMEI = strIMEI;
		this.strVersion = strVersion;
		this.strUserID = strUserID;
		this.vList = vList;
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

	public final String getStrUserID() {
		return strUserID;
	}

	public final void setStrUserID(String strUserID) {
		this.strUserID = strUserID;
	}

	public final ArrayList<ReportLogItem> getVList() {
		return vList;
	}

	public final void setVList(ArrayList<ReportLogItem> vList) {
		this.vList = vList;
	}

	/**
	 * Compares the three strings and the list through JceUtil.equals; a null argument gives false.
	 */
	public final boolean equals(Object o) {
		if (o == null)
			return false;
		CSReportLogReq t = (CSReportLogReq) o;
		return (JceUtil.equals(strIMEI, t.strIMEI))
				&& (JceUtil.equals(strVersion, t.strVersion))
				&& (JceUtil.equals(strUserID, t.strUserID))
				&& (JceUtil.equals(vList, t.vList));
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
	 * All four fields are written with no null check, and in tag order 0 to 3 to match readFrom.
	 */
	public final void writeTo(JceOutputStream _os) {
		_os.write(strIMEI, 0);
		_os.write(strVersion, 1);
		_os.write(strUserID, 2);
		_os.write(vList, 3);
	}

	/**
	 * Each read passes true, so every one of tags 0 to 3 must be present in the stream.
	 */
	public final void readFrom(JceInputStream _is) {
		strIMEI = _is.readString(0, true);
		strVersion = _is.readString(1, true);
		strUserID = _is.readString(2, true);
		// The prototype list holds one ReportLogItem only to tell the stream the element type. It
		// is static and built on the first read, then shared by all instances.
		if (cache_vList == null) {
			cache_vList = new ArrayList<ReportLogItem>();
			ReportLogItem item = new ReportLogItem();
			cache_vList.add(item);
		}
		// Required like the strings; the decoded list replaces vList rather than being merged into
		// it.
		vList = (ArrayList<ReportLogItem>) _is.read(cache_vList, 3, true);
	}

	public final void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(strIMEI, "strIMEI");
		_ds.display(strVersion, "strVersion");
		_ds.display(strUserID, "strUserID");
		_ds.display(vList, "vList");
	}

	/**
	 * The first three fields pass true and vList, the last, passes false.
	 */
	public final void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(strIMEI, true);
		_ds.displaySimple(strVersion, true);
		_ds.displaySimple(strUserID, true);
		_ds.displaySimple(vList, false);
	}
}
