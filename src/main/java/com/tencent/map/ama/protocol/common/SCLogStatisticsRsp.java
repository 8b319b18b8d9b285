/*
 * Holds the bare reply to a log-statistics upload: an error number and an error message under tags
 * 0 and 1. writeTo encodes them and readFrom decodes them. Unlike the other responses here,
 * readFrom marks tag 0 as optional, so a payload without it decodes without error and leaves
 * nErrNo at its prior value, which is 0 for a new instance.
 */
package com.tencent.map.ama.protocol.common;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SCLogStatisticsRsp  extends JceStruct implements Cloneable{
	public int nErrNo = 0;
	public String strErrMsg = "";

	public SCLogStatisticsRsp() {
	}

	public String className() {
		return "common.SCLogStatisticsRsp";
	}

	public String fullClassName() {
		return "com.tencent.map.ama.protocol.common.SCLogStatisticsRsp";
	}

	public int getNErrNo() {
		return nErrNo;
	}

	public void setNErrNo(int nErrNo_) {
		nErrNo = nErrNo_;
	}

	public String getStrErrMsg() {
		return strErrMsg;
	}

	public void setStrErrMsg(String strErrMsg_) {
		strErrMsg = strErrMsg_;
	}

	public boolean equals(Object o) {
		if (null == o)
			return false;
		SCLogStatisticsRsp t = (SCLogStatisticsRsp) o;
		// Both fields must match through JceUtil.equals; a null argument returns false.
		return (JceUtil.equals(nErrNo, t.nErrNo))
				&& (JceUtil.equals(strErrMsg, t.strErrMsg));
	}

	public int hashCode() {
		// Returns 0 for every instance after printing a stack trace, so this type gives hash
		// collections no spread.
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
			o = (SCLogStatisticsRsp) super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(nErrNo, 0);
		// A null message is left out, so the encoded form then holds only tag 0.
		if (null != strErrMsg) {
			_os.write(strErrMsg, 1);
		}
	}

	public void readFrom(JceInputStream _is) {
		// The required flag is false here, so a missing tag 0 does not stop decoding.
		nErrNo = _is.read(nErrNo, 0, false);
		strErrMsg = _is.readString(1, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(nErrNo, "nErrNo");
		_ds.display(strErrMsg, "strErrMsg");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(nErrNo, true);
		// The last field passes false, so no separator trails it.
		_ds.displaySimple(strErrMsg, false);
	}

	public SCLogStatisticsRsp(int nErrNo_, String strErrMsg_) {
		this.nErrNo = nErrNo_;
		this.strErrMsg = strErrMsg_;
	}

}
