/*
 * Carries the result of a login made with an external code: an error number, an error message, a
 * session id and the user's info. It converts them to and from the JCE tagged binary format.
 * writeTo and readFrom use the same tags 0 to 3 in the same order, and the shared static
 * cache_userinfo serves as the type template when the nested UserInfo is decoded. The display
 * methods render the four fields as text.
 */
package com.tencent.map.ama.protocol.userprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 
 * 通过外部code登录的响应包体
 */

public final class SCWeiXinLoginByCodeRsp extends JceStruct implements Cloneable {

	/**
	 * Shared by all instances and created on the first decode; its static type selects the struct
	 * overload of the stream's read.
	 */
	static UserInfo cache_userinfo;
	public int iErrNo = 0;

	public String strErrMsg = "";

	public String sSession_id = "";

	public UserInfo userinfo = null;

	public final String className() {
		return "userprotocol.SCWeiXinLoginByCodeRsp";
	}

	public final String fullClassName() {
		return "com.tencent.map.ama.protocol.userprotocol.SCWeiXinLoginByCodeRsp";
	}

	public SCWeiXinLoginByCodeRsp() {
	}

	public SCWeiXinLoginByCodeRsp(int iErrNo, String strErrMsg,
			String sSession_id, UserInfo userinfo) {
		this.iErrNo = iErrNo;
		this.strErrMsg = strErrMsg;
		this.sSession_id = sSession_id;
		this.userinfo = userinfo;
	}

	/**
	 * Compares the four fields with JceUtil.equals; a null argument gives false, and an argument
	 * of another class makes the cast throw ClassCastException.
	 */
	public final boolean equals(Object o) {
		if (null == o) {
			return false;
		}

		SCWeiXinLoginByCodeRsp t = (SCWeiXinLoginByCodeRsp) o;
		return (JceUtil.equals(this.iErrNo, t.iErrNo)
				&& JceUtil.equals(this.strErrMsg, t.strErrMsg)
				&& JceUtil.equals(this.sSession_id, t.sSession_id) && JceUtil
				.equals(this.userinfo, t.userinfo));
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

	/**
	 * Only iErrNo is written unconditionally; null strings and a null userinfo leave their tags
	 * out of the output.
	 */
	public final void writeTo(JceOutputStream _os) {
		_os.write(this.iErrNo, 0);

		if (null != strErrMsg) {
			_os.write(this.strErrMsg, 1);
		}

		if (null != sSession_id) {
			_os.write(this.sSession_id, 2);
		}

		if (null != userinfo) {
			_os.write(this.userinfo, 3);
		}
	}

	/**
	 * Tag 0 is required and tags 1 to 3 are optional, so a message that carries only the error
	 * number still decodes.
	 */
	public final void readFrom(JceInputStream _is) {
		this.iErrNo = _is.read(this.iErrNo, 0, true);

		this.strErrMsg = _is.readString(1, false);

		this.sSession_id = _is.readString(2, false);

		// The template is created once, on the first decode by any instance, and reused after
		// that.
		if (null == cache_userinfo) {
			cache_userinfo = new UserInfo();
		}
		this.userinfo = (UserInfo) _is.read(cache_userinfo, 3, false);
	}

	public final void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.iErrNo, "iErrNo");
		_ds.display(this.strErrMsg, "strErrMsg");
		_ds.display(this.sSession_id, "sSession_id");
		_ds.display(this.userinfo, "userinfo");
	}

	public final void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.iErrNo, true);
		_ds.displaySimple(this.strErrMsg, true);
		_ds.displaySimple(this.sSession_id, true);
		_ds.displaySimple(this.userinfo, false);

	}

	public final int getIErrNo() {
		return iErrNo;
	}

	public final void setIErrNo(int iErrNo) {
		this.iErrNo = iErrNo;
	}

	public final String getStrErrMsg() {
		return strErrMsg;
	}

	public final void setStrErrMsg(String strErrMsg) {
		this.strErrMsg = strErrMsg;
	}

	public final String getSSession_id() {
		return sSession_id;
	}

	public final void setSSession_id(String sSession_id) {
		this.sSession_id = sSession_id;
	}

	public final UserInfo getUserinfo() {
		return userinfo;
	}

	public final void setUserinfo(UserInfo userinfo) {
		this.userinfo = userinfo;
	}
}
