/*
 * A JCE struct for a response with an error code and an optional error message. The code always
 * goes under tag 0 and is read as required. The message under tag 1 is written only when non-null
 * and read as optional, so a peer may leave it out. display and displaySimple print both fields
 * for logging.
 */
package com.tencent.map.ama.protocol.common;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**  
* 上报实时日志应答报文
*/
public final class SCReportRealTimeLogRsp extends JceStruct implements Cloneable {

	/**
	 * 错误码
	 */
	public int nErrNo = 0;

	/**
	 * 错误信息
	 */
	public String strErrMsg = "";

	public String className() {
		return "common.SCReportRealTimeLogRsp";
	}

	public String fullClassName() {
		return "com.tencent.map.ama.protocol.common.SCReportRealTimeLogRsp";
	}

	public SCReportRealTimeLogRsp() {
	}

	public SCReportRealTimeLogRsp(int nErrNo, String strErrMsg) {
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
		SCReportRealTimeLogRsp t = (SCReportRealTimeLogRsp) o;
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
		// A null message leaves tag 1 out of the stream. readFrom accepts this because it reads
		// that tag with the required flag off.
		if (null != strErrMsg) {
			_os.write(strErrMsg, 1);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.nErrNo = _is.read(nErrNo, 0, true);

		// With the false flag, a missing tag 1 does not fail the decode. strErrMsg is still
		// overwritten with whatever the reader returns for the absent string, not left at its
		// default.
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
		// The flag is true for the code and false for the message, the last field, so no separator
		// follows the final value.
		_ds.displaySimple(nErrNo, true);

		_ds.displaySimple(strErrMsg, false);

	}

}
