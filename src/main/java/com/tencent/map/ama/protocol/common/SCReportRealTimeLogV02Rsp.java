/*
 * A JCE struct for a response with an error code and an optional error message, using the same
 * tags and rules as SCReportRealTimeLogRsp. writeTo always emits the code under tag 0 and emits
 * the message under tag 1 only when it is non-null. readFrom requires tag 0 but tolerates a
 * missing tag 1. display and displaySimple print both fields for logging.
 */
package com.tencent.map.ama.protocol.common;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SCReportRealTimeLogV02Rsp extends JceStruct implements Cloneable {

	/**
	 * 错误码
	 */
	public int nErrNo = 0;

	/**
	 * 错误信息
	 */
	public String strErrMsg = "";

	public String className() {
		return "common.SCReportRealTimeLogV02Rsp";
	}

	public String fullClassName() {
		return "com.tencent.map.ama.protocol.common.SCReportRealTimeLogV02Rsp";
	}

	public SCReportRealTimeLogV02Rsp() {
	}

	public SCReportRealTimeLogV02Rsp(int nErrNo, String strErrMsg) {
		this.nErrNo = nErrNo;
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
		SCReportRealTimeLogV02Rsp t = (SCReportRealTimeLogV02Rsp) o;
		return (JceUtil.equals(this.nErrNo, t.nErrNo) && JceUtil.equals(this.strErrMsg, t.strErrMsg));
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
		_os.write(nErrNo, 0);
		// The null check keeps a null message off the wire. This pairs with the optional read in
		// readFrom, so round-tripping an object with no message still decodes.
		if (null != strErrMsg) {
			_os.write(strErrMsg, 1);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.nErrNo = _is.read(nErrNo, 0, true);

		// Because the tag is read as optional, messages from peers that never send an error text
		// decode without failing. strErrMsg takes the reader's result either way.
		this.strErrMsg = _is.readString(1, false);

	}

	@Override
	public void display(StringBuilder sb, int level) {
		JceDisplayer _ds = new JceDisplayer(sb, level);
		_ds.display(nErrNo, "nErrNo");

		_ds.display(strErrMsg, "strErrMsg");

	}

    @Override
	public void displaySimple(StringBuilder sb, int level) {
		JceDisplayer _ds = new JceDisplayer(sb, level);
		// True marks a separator after the code; false on the message ends the compact form
		// without one.
		_ds.displaySimple(nErrNo, true);

		_ds.displaySimple(strErrMsg, false);

	}

}
