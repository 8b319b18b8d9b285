/*
 * A JCE struct for a response holding an error code and an error message. writeTo writes them
 * under tags 0 and 1, and readFrom reads both back by those tags as required fields. display and
 * displaySimple print them for logging.
 */
package com.tencent.map.ama.protocol.common;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**  
* 上报日志，应答报文
*/
public final class SCReportLogRsp extends JceStruct implements Cloneable {

	/**
	 * 错误码
	 */
	public int nErrNo = 0;

	/**
	 * 错误信息
	 */
	public String strErrMsg = "";

	public String className() {
		return "common.SCReportLogRsp";
	}

	public String fullClassName() {
		return "com.tencent.map.ama.protocol.common.SCReportLogRsp";
	}

	public SCReportLogRsp() {
	}

	public SCReportLogRsp(int nErrNo, String strErrMsg) {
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
		SCReportLogRsp t = (SCReportLogRsp) o;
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
		// Tags 0 and 1 must match readFrom and the peer's definition. Renumbering or swapping them
		// breaks decoding of existing messages.
		_os.write(nErrNo, 0);
		_os.write(strErrMsg, 1);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// The true flag makes both tags required. The passed nErrNo only tells the reader to
		// decode an int.
		this.nErrNo = _is.read(nErrNo, 0, true);

		this.strErrMsg = _is.readString(1, true);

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
		// The flag is true after the code and false after the message, so the compact form places
		// a separator only between the two values.
		_ds.displaySimple(nErrNo, true);

		_ds.displaySimple(strErrMsg, false);

	}

}
