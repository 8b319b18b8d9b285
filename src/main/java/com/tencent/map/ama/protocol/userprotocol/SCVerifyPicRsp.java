/*
 * Holds the fields of a verification-picture response and converts them to and from the JCE tagged
 * binary format. writeTo emits each field under a fixed numeric tag from 0 to 11, and readFrom
 * reads the same tags back in the same order. A field's tag must therefore stay identical in both
 * methods and in whatever peer encodes or decodes the message. The static cache_ fields are shared
 * by every instance and serve as type templates that readFrom hands to the stream, while display
 * and displaySimple render the same twelve fields as text.
 */
package com.tencent.map.ama.protocol.userprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 
 * 验证码rsp
 */

public final class SCVerifyPicRsp extends JceStruct implements Cloneable {

	/**
	 * Template for reading a byte array: the first readFrom call creates it with a single zero
	 * byte, and all later reads reuse it, including reads by other instances.
	 */
	static byte[] cache_vVerifyPic;

	static byte[] cache_vA8Key;

	/**
	 * Template instance handed to the stream for tag 8; it is created on the first decode and then
	 * shared by every instance.
	 */
	static UserInfo cache_userinfo;

	static byte[] cache_vVKey;

	static byte[] cache_A2key;

	static byte[] cache_SKey;
	/**
	 * Tag 0, the only int field; together with strKSID it is one of the two fields that readFrom
	 * requires.
	 */
	public int iErrNo = 0;

	public String strErrMsg = "";

	public String sSession_id = "";

	public byte[] vVerifyPic = null;

	public String strVerifyId = "";

	public String strDesc = "";

	public String strKSID = "";

	public byte[] vA8Key = null;

	public UserInfo userinfo = null;

	public byte[] vVKey = null;

	public byte[] A2key = null;

	public byte[] SKey = null;

	public final String className() {
		return "userprotocol.SCVerifyPicRsp";
	}

	public final String fullClassName() {
		return "com.tencent.map.ama.protocol.userprotocol.SCVerifyPicRsp";
	}

	public SCVerifyPicRsp() {
	}

	/**
	 * Stores every argument as given; the arrays and userinfo are kept by reference, so later
	 * changes made by the caller show through.
	 */
	public SCVerifyPicRsp(int iErrNo, String strErrMsg, String sSession_id,
			byte[] vVerifyPic, String strVerifyId, String strDesc,
			String strKSID, byte[] vA8Key, UserInfo userinfo, byte[] vVKey,
			byte[] A2key, byte[] SKey) {
		this.iErrNo = iErrNo;
		this.strErrMsg = strErrMsg;
		this.sSession_id = sSession_id;
		this.vVerifyPic = vVerifyPic;
		this.strVerifyId = strVerifyId;
		this.strDesc = strDesc;
		this.strKSID = strKSID;
		this.vA8Key = vA8Key;
		this.userinfo = userinfo;
		this.vVKey = vVKey;
		this.A2key = A2key;
		this.SKey = SKey;
	}

	/**
	 * Compares all twelve fields pairwise with JceUtil.equals; a null argument gives false, and an
	 * argument of another class makes the cast throw ClassCastException.
	 */
	public final boolean equals(Object o) {
		if (null == o) {
			return false;
		}

		SCVerifyPicRsp t = (SCVerifyPicRsp) o;
		return (JceUtil.equals(this.iErrNo, t.iErrNo)
				&& JceUtil.equals(this.strErrMsg, t.strErrMsg)
				&& JceUtil.equals(this.sSession_id, t.sSession_id)
				&& JceUtil.equals(this.vVerifyPic, t.vVerifyPic)
				&& JceUtil.equals(this.strVerifyId, t.strVerifyId)
				&& JceUtil.equals(this.strDesc, t.strDesc)
				&& JceUtil.equals(this.strKSID, t.strKSID)
				&& JceUtil.equals(this.vA8Key, t.vA8Key)
				&& JceUtil.equals(this.userinfo, t.userinfo)
				&& JceUtil.equals(this.vVKey, t.vVKey)
				&& JceUtil.equals(this.A2key, t.A2key) && JceUtil.equals(
				this.SKey, t.SKey));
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
	 * Fields are written in ascending tag order, and each guarded field that is null is left out,
	 * so its tag is absent from the output rather than encoded as empty.
	 */
	public final void writeTo(JceOutputStream _os) {
		_os.write(this.iErrNo, 0);

		if (null != strErrMsg) {
			_os.write(this.strErrMsg, 1);
		}

		if (null != sSession_id) {
			_os.write(this.sSession_id, 2);
		}

		if (null != vVerifyPic) {
			_os.write(this.vVerifyPic, 3);
		}

		if (null != strVerifyId) {
			_os.write(this.strVerifyId, 4);
		}

		if (null != strDesc) {
			_os.write(this.strDesc, 5);
		}

		// Tag 6 is written with no null check, matching readFrom, which reads it as required.
		_os.write(this.strKSID, 6);

		if (null != vA8Key) {
			_os.write(this.vA8Key, 7);
		}

		if (null != userinfo) {
			_os.write(this.userinfo, 8);
		}

		if (null != vVKey) {
			_os.write(this.vVKey, 9);
		}

		if (null != A2key) {
			_os.write(this.A2key, 10);
		}

		if (null != SKey) {
			_os.write(this.SKey, 11);
		}
	}

	/**
	 * Reads tags in the same ascending order that writeTo uses; the true flag makes tags 0 and 6
	 * required and every other tag optional. The current iErrNo is passed as the default for its
	 * read.
	 */
	public final void readFrom(JceInputStream _is) {
		this.iErrNo = _is.read(this.iErrNo, 0, true);

		this.strErrMsg = _is.readString(1, false);

		this.sSession_id = _is.readString(2, false);

		// Built lazily the first time any instance decodes; because its static type is byte[], the
		// call below resolves to the stream's byte-array overload of read.
		if (null == cache_vVerifyPic) {
			cache_vVerifyPic = new byte[1];
			cache_vVerifyPic[0] = 0;
		}
		this.vVerifyPic = (byte[]) (_is.read(cache_vVerifyPic, 3, false));

		this.strVerifyId = _is.readString(4, false);

		this.strDesc = _is.readString(5, false);

		this.strKSID = _is.readString(6, true);

		if (null == cache_vA8Key) {
			cache_vA8Key = new byte[1];
			cache_vA8Key[0] = 0;
		}
		this.vA8Key = (byte[]) (_is.read(cache_vA8Key, 7, false));

		// A UserInfo template selects the struct overload of read, and the decoded result is cast
		// back to UserInfo.
		if (null == cache_userinfo) {
			cache_userinfo = new UserInfo();
		}
		this.userinfo = (UserInfo) _is.read(cache_userinfo, 8, false);

		if (null == cache_vVKey) {
			cache_vVKey = new byte[1];
			cache_vVKey[0] = 0;
		}
		this.vVKey = (byte[]) (_is.read(cache_vVKey, 9, false));

		if (null == cache_A2key) {
			cache_A2key = new byte[1];
			cache_A2key[0] = 0;
		}
		this.A2key = (byte[]) (_is.read(cache_A2key, 10, false));

		if (null == cache_SKey) {
			cache_SKey = new byte[1];
			cache_SKey[0] = 0;
		}
		this.SKey = (byte[]) (_is.read(cache_SKey, 11, false));
	}

	/**
	 * Writes each field with its name, in tag order, through a JceDisplayer set to indent level
	 * _level.
	 */
	public final void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.iErrNo, "iErrNo");
		_ds.display(this.strErrMsg, "strErrMsg");
		_ds.display(this.sSession_id, "sSession_id");
		_ds.display(this.vVerifyPic, "vVerifyPic");
		_ds.display(this.strVerifyId, "strVerifyId");
		_ds.display(this.strDesc, "strDesc");
		_ds.display(this.strKSID, "strKSID");
		_ds.display(this.vA8Key, "vA8Key");
		_ds.display(this.userinfo, "userinfo");
		_ds.display(this.vVKey, "vVKey");
		_ds.display(this.A2key, "A2key");
		_ds.display(this.SKey, "SKey");
	}

	/**
	 * Writes values only, in tag order; every call passes true except the final one for SKey,
	 * which passes false.
	 */
	public final void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.iErrNo, true);
		_ds.displaySimple(this.strErrMsg, true);
		_ds.displaySimple(this.sSession_id, true);
		_ds.displaySimple(this.vVerifyPic, true);
		_ds.displaySimple(this.strVerifyId, true);
		_ds.displaySimple(this.strDesc, true);
		_ds.displaySimple(this.strKSID, true);
		_ds.displaySimple(this.vA8Key, true);
		_ds.displaySimple(this.userinfo, true);
		_ds.displaySimple(this.vVKey, true);
		_ds.displaySimple(this.A2key, true);
		_ds.displaySimple(this.SKey, false);

	}

	/**
	 * The getters and setters below read and write the public fields directly, with no checks or
	 * copies.
	 */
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

	public final byte[] getVVerifyPic() {
		return vVerifyPic;
	}

	public final void setVVerifyPic(byte[] vVerifyPic) {
		this.vVerifyPic = vVerifyPic;
	}

	public final String getStrVerifyId() {
		return strVerifyId;
	}

	public final void setStrVerifyId(String strVerifyId) {
		this.strVerifyId = strVerifyId;
	}

	public final String getStrDesc() {
		return strDesc;
	}

	public final void setStrDesc(String strDesc) {
		this.strDesc = strDesc;
	}

	public final String getStrKSID() {
		return strKSID;
	}

	public final void setStrKSID(String strKSID) {
		this.strKSID = strKSID;
	}

	public final byte[] getVA8Key() {
		return vA8Key;
	}

	public final void setVA8Key(byte[] vA8Key) {
		this.vA8Key = vA8Key;
	}

	public final UserInfo getUserinfo() {
		return userinfo;
	}

	public final void setUserinfo(UserInfo userinfo) {
		this.userinfo = userinfo;
	}

	public final byte[] getVVKey() {
		return vVKey;
	}

	public final void setVVKey(byte[] vVKey) {
		this.vVKey = vVKey;
	}

	public final byte[] getA2key() {
		return A2key;
	}

	public final void setA2key(byte[] A2key) {
		this.A2key = A2key;
	}

	public final byte[] getSKey() {
		return SKey;
	}

	public final void setSKey(byte[] SKey) {
		this.SKey = SKey;
	}
}
