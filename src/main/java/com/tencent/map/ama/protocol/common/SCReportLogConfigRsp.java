/*
 * A JCE struct for a response carrying an error code, a list of module name strings, a day count
 * and an error message. writeTo puts the four fields on a JceOutputStream under tags 0 to 3, and
 * readFrom reads them back by the same tags, each marked required. display and displaySimple
 * render the same fields, in the same order, into a StringBuilder for logging.
 */
package com.tencent.map.ama.protocol.common;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**  
* 文件上报配置返回包
*/
public final class SCReportLogConfigRsp extends JceStruct implements Cloneable {

	/**
	 * 错误码
	 */
	public int nErrNo = 0;

	/**
	 * 日志配置
	 */
	public java.util.ArrayList<String> vModuleNameList = null;

	/**
	 * 上报有效期
	 */
	public int nDays = 1;

	/**
	 * 错误信息
	 */
	public String strErrMsg = "";

	public String className() {
		return "common.SCReportLogConfigRsp";
	}

	public String fullClassName() {
		return "com.tencent.map.ama.protocol.common.SCReportLogConfigRsp";
	}

	public SCReportLogConfigRsp() {
	}

	/**
	 * The list reference is stored as given, so later changes to the caller's list show up in this
	 * object.
	 */
	public SCReportLogConfigRsp(int nErrNo, java.util.ArrayList<String> vModuleNameList, int nDays, String strErrMsg) {
		this.nErrNo = nErrNo;
		this.vModuleNameList = vModuleNameList;
		this.nDays = nDays;
		this.strErrMsg = strErrMsg;
	}

	/**
	 * 错误码
	 */
	public int getNErrNo() {
		return nErrNo;
	}

	/**
	 * 错误码
	 */
	public void setNErrNo(int nErrNo) {
		this.nErrNo = nErrNo;
	}

	/**
	 * 日志配置
	 */
	public java.util.ArrayList<String> getVModuleNameList() {
		return vModuleNameList;
	}

	/**
	 * 日志配置
	 */
	public void setVModuleNameList(java.util.ArrayList<String> vModuleNameList) {
		this.vModuleNameList = vModuleNameList;
	}

	/**
	 * 上报有效期
	 */
	public int getNDays() {
		return nDays;
	}

	/**
	 * 上报有效期
	 */
	public void setNDays(int nDays) {
		this.nDays = nDays;
	}

	/**
	 * 错误信息
	 */
	public String getStrErrMsg() {
		return strErrMsg;
	}

	/**
	 * 错误信息
	 */
	public void setStrErrMsg(String strErrMsg) {
		this.strErrMsg = strErrMsg;
	}

	@Override
	public boolean equals(Object o) {
		if (null == o)
			return false;
		SCReportLogConfigRsp t = (SCReportLogConfigRsp) o;
		return (JceUtil.equals(this.nErrNo, t.nErrNo) && JceUtil.equals(this.vModuleNameList, t.vModuleNameList)
				&& JceUtil.equals(this.nDays, t.nDays) && JceUtil.equals(this.strErrMsg, t.strErrMsg));
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// Tag numbers are each field's identity on the wire. They must match readFrom and the
		// peer's definition, or values land in the wrong field.
		_os.write(nErrNo, 0);
		_os.write(vModuleNameList, 1);
		_os.write(nDays, 2);
		_os.write(strErrMsg, 3);
	}

	/**
	 * Type template for readFrom: its single empty-string element tells the JCE reader that tag 1
	 * holds a list of strings. Being static, it is built once and shared by all instances.
	 */
	static java.util.ArrayList<String> cache_vModuleNameList;
	static {
		cache_vModuleNameList = new java.util.ArrayList<String>();
		cache_vModuleNameList.add("");
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Each read passes the current value only to tell the reader which type to decode; the
		// true flag makes the tag required.
		this.nErrNo = _is.read(nErrNo, 0, true);

		// The cast is unchecked and relies on the template's String element type.
		this.vModuleNameList = (java.util.ArrayList<String>) _is.read(cache_vModuleNameList, 1, true);

		this.nDays = _is.read(nDays, 2, true);

		this.strErrMsg = _is.readString(3, true);

	}

	@Override
	public void display(StringBuilder sb, int level) {
		JceDisplayer _ds = new JceDisplayer(sb, level);
		_ds.display(nErrNo, "nErrNo");

		_ds.display(vModuleNameList, "vModuleNameList");

		_ds.display(nDays, "nDays");

		_ds.display(strErrMsg, "strErrMsg");

	}

    @Override
	public void displaySimple(StringBuilder sb, int level) {
		JceDisplayer _ds = new JceDisplayer(sb, level);
		// The flag is true for every field but the last, so the compact form separates values
		// without a trailing separator.
		_ds.displaySimple(nErrNo, true);

		_ds.displaySimple(vModuleNameList, true);

		_ds.displaySimple(nDays, true);

		_ds.displaySimple(strErrMsg, false);

	}

}
