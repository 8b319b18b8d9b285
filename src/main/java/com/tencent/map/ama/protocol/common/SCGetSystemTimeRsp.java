/*
 * Holds a server-time reply: an error number and message, a current time as a long, a current-date
 * string and a long offset. writeTo emits five fields under tags 0 to 4, and readFrom reads them
 * back from the same tags in the same order. Only tag 0 is required when decoding. The three
 * numeric fields are always encoded, while the two strings are encoded only when they are
 * non-null. display prints each value with its field name, and displaySimple prints the values
 * alone with separators.
 */
package com.tencent.map.ama.protocol.common;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SCGetSystemTimeRsp  extends JceStruct implements Cloneable{
	public int nErrNo = 0;
	public String strErrMsg = "";
	public long lCurrentTime = 0;
	public String strCurrentDate = "";
	public long uiOffset = 0;

	public SCGetSystemTimeRsp() {
	}

	public String className() {
		return "common.SCGetSystemTimeRsp";
	}

	public String fullClassName() {
		return "com.tencent.map.ama.protocol.common.SCGetSystemTimeRsp";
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

	public long getLCurrentTime() {
		return lCurrentTime;
	}

	public void setLCurrentTime(long lCurrentTime_) {
		lCurrentTime = lCurrentTime_;
	}

	public String getStrCurrentDate() {
		return strCurrentDate;
	}

	public void setStrCurrentDate(String strCurrentDate_) {
		strCurrentDate = strCurrentDate_;
	}

	public long getUiOffset() {
		return uiOffset;
	}

	public void setUiOffset(long uiOffset_) {
		uiOffset = uiOffset_;
	}

	public boolean equals(Object o) {
		// Returns false for null; otherwise each of the five fields is compared, stopping at the
		// first mismatch.
		if (null == o)
			return false;
		SCGetSystemTimeRsp t = (SCGetSystemTimeRsp) o;
		return (JceUtil.equals(nErrNo, t.nErrNo))
				&& (JceUtil.equals(strErrMsg, t.strErrMsg))
				&& (JceUtil.equals(lCurrentTime, t.lCurrentTime))
				&& (JceUtil.equals(strCurrentDate, t.strCurrentDate))
				&& (JceUtil.equals(uiOffset, t.uiOffset));
	}

	public int hashCode() {
		// Always returns 0 after printing the stack trace of a locally thrown exception, so every
		// instance collides in hash tables.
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
			// When CloneNotSupportedException is caught, the method returns null unless assertions
			// are enabled.
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(nErrNo, 0);
		if (null != strErrMsg) {
			_os.write(strErrMsg, 1);
		}
		// Primitive longs cannot be null, so tags 2 and 4 are written unconditionally, as 0 if
		// never set.
		_os.write(lCurrentTime, 2);
		if (null != strCurrentDate) {
			_os.write(strCurrentDate, 3);
		}
		_os.write(uiOffset, 4);
	}

	public void readFrom(JceInputStream _is) {
		// If an optional numeric tag is missing, the field keeps its current value. For a fresh
		// instance, lCurrentTime and uiOffset therefore stay 0.
		nErrNo = _is.read(nErrNo, 0, true);
		strErrMsg = _is.readString(1, false);
		lCurrentTime = _is.read(lCurrentTime, 2, false);
		strCurrentDate = _is.readString(3, false);
		uiOffset = _is.read(uiOffset, 4, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(nErrNo, "nErrNo");
		_ds.display(strErrMsg, "strErrMsg");
		_ds.display(lCurrentTime, "lCurrentTime");
		_ds.display(strCurrentDate, "strCurrentDate");
		_ds.display(uiOffset, "uiOffset");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(nErrNo, true);
		_ds.displaySimple(strErrMsg, true);
		_ds.displaySimple(lCurrentTime, true);
		_ds.displaySimple(strCurrentDate, true);
		// false on the last value suppresses the trailing separator.
		_ds.displaySimple(uiOffset, false);
	}

	/**
	 * Stores the arguments as given, including null strings, which writeTo then omits from the
	 * encoding.
	 */
	public SCGetSystemTimeRsp(int nErrNo_, String strErrMsg_,
			long lCurrentTime_, String strCurrentDate_, long uiOffset_) {
		this.nErrNo = nErrNo_;
		this.strErrMsg = strErrMsg_;
		this.lCurrentTime = lCurrentTime_;
		this.strCurrentDate = strCurrentDate_;
		this.uiOffset = uiOffset_;
	}

}
