/*
 * Carries a login reply and converts it to and from JCE tagged binary, using tags 0 through 11 for
 * an error number, five strings, a UserInfo struct and five byte arrays. writeTo emits the fields
 * in tag order and skips null ones, except tags 0 and 6, which it always writes. readFrom mirrors
 * this by marking tags 0 and 6 required and every other tag optional. Decoding the struct and the
 * byte arrays relies on static template objects that are created on the first read and shared by
 * all instances. display prints each field with its name, while displaySimple prints the values as
 * a separated row.
 */
package com.tencent.map.ama.protocol.userprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SCQQLoginRsp extends JceStruct implements Cloneable
{
	public SCQQLoginRsp()
	{
		// Strings start empty while userinfo and the byte arrays start null, so a fresh reply
		// writes tags 0, 1, 2, 4, 5 and 6 and omits tags 3 and 7 through 11.
		iErrNo = 0;
		strErrMsg = "";
		sSession_id = "";
		vVerifyPic = null;
		strVerifyId = "";
		strDesc = "";
		strKSID = "";
		vA8Key = null;
		userinfo = null;
		vVKey = null;
		A2key = null;
		SKey = null;
	}
	
	public SCQQLoginRsp(int _iErrNo, String _strErrMsg, String _sSession_id, byte [] _vVerifyPic, String _strVerifyId, String _strDesc, String _strKSID, byte [] _vA8Key, UserInfo _userinfo, byte [] _vVKey, byte [] _A2key, byte [] _SKey)
	{
		// Each argument is stored as given, with no copy of the arrays, so the caller and this
		// object hold the same byte arrays.
		this.iErrNo = _iErrNo;
		this.strErrMsg = _strErrMsg;
		this.sSession_id = _sSession_id;
		this.vVerifyPic = _vVerifyPic;
		this.strVerifyId = _strVerifyId;
		this.strDesc = _strDesc;
		this.strKSID = _strKSID;
		this.vA8Key = _vA8Key;
		this.userinfo = _userinfo;
		this.vVKey = _vVKey;
		this.A2key = _A2key;
		this.SKey = _SKey;
	}
	
	public int iErrNo;
	public String strErrMsg;
	public String sSession_id;
	public byte [] vVerifyPic;
	public String strVerifyId;
	public String strDesc;
	public String strKSID;
	public byte [] vA8Key;
	public UserInfo userinfo;
	public byte [] vVKey;
	public byte [] A2key;
	public byte [] SKey;
	
	public String className()
	{
		return "userprotocol.SCQQLoginRsp";
	}
	
	public String fullClassName()
	{
		return "com.tencent.map.ama.protocol.userprotocol.SCQQLoginRsp";
	}
	
	public int getIErrNo()
	{
		return iErrNo;
	}
	
	public void setIErrNo(int _iErrNo)
	{
		this.iErrNo = _iErrNo;
	}
	
	public String getStrErrMsg()
	{
		return strErrMsg;
	}
	
	public void setStrErrMsg(String _strErrMsg)
	{
		this.strErrMsg = _strErrMsg;
	}
	
	public String getSSession_id()
	{
		return sSession_id;
	}
	
	public void setSSession_id(String _sSession_id)
	{
		this.sSession_id = _sSession_id;
	}
	
	public byte [] getVVerifyPic()
	{
		return vVerifyPic;
	}
	
	public void setVVerifyPic(byte [] _vVerifyPic)
	{
		this.vVerifyPic = _vVerifyPic;
	}
	
	public String getStrVerifyId()
	{
		return strVerifyId;
	}
	
	public void setStrVerifyId(String _strVerifyId)
	{
		this.strVerifyId = _strVerifyId;
	}
	
	public String getStrDesc()
	{
		return strDesc;
	}
	
	public void setStrDesc(String _strDesc)
	{
		this.strDesc = _strDesc;
	}
	
	public String getStrKSID()
	{
		return strKSID;
	}
	
	public void setStrKSID(String _strKSID)
	{
		this.strKSID = _strKSID;
	}
	
	public byte [] getVA8Key()
	{
		return vA8Key;
	}
	
	public void setVA8Key(byte [] _vA8Key)
	{
		this.vA8Key = _vA8Key;
	}
	
	public UserInfo getUserinfo()
	{
		return userinfo;
	}
	
	public void setUserinfo(UserInfo _userinfo)
	{
		this.userinfo = _userinfo;
	}
	
	public byte [] getVVKey()
	{
		return vVKey;
	}
	
	public void setVVKey(byte [] _vVKey)
	{
		this.vVKey = _vVKey;
	}
	
	public byte [] getA2key()
	{
		return A2key;
	}
	
	public void setA2key(byte [] _A2key)
	{
		this.A2key = _A2key;
	}
	
	public byte [] getSKey()
	{
		return SKey;
	}
	
	public void setSKey(byte [] _SKey)
	{
		this.SKey = _SKey;
	}
	
	public boolean equals(Object o)
	{
		if(o == null)
		{
			return false;
		}
		SCQQLoginRsp t = (SCQQLoginRsp) o;
		return JceUtil.equals(iErrNo, t.iErrNo) && JceUtil.equals(strErrMsg, t.strErrMsg) && JceUtil.equals(sSession_id, t.sSession_id) && JceUtil.equals(vVerifyPic, t.vVerifyPic) && JceUtil.equals(strVerifyId, t.strVerifyId) && JceUtil.equals(strDesc, t.strDesc) && JceUtil.equals(strKSID, t.strKSID) && JceUtil.equals(vA8Key, t.vA8Key) && JceUtil.equals(userinfo, t.userinfo) && JceUtil.equals(vVKey, t.vVKey) && JceUtil.equals(A2key, t.A2key) && JceUtil.equals(SKey, t.SKey);
	}
	
	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return 0;
	}
	
	public Object clone()
	{
		Object o = null;
		try
		{
			// Object.clone copies references, so the clone shares every byte array and the
			// UserInfo with the original; writing into an array through one shows in the other.
			o = (SCQQLoginRsp) super.clone();
		}
		catch(CloneNotSupportedException e)
		{
			assert false;
		}
		return o;
	}
	
	public void writeTo(JceOutputStream _os)
	{
		_os.write(iErrNo, 0);
		if(strErrMsg != null)
		{
			_os.write(strErrMsg, 1);
		}
		if(sSession_id != null)
		{
			_os.write(sSession_id, 2);
		}
		if(vVerifyPic != null)
		{
			_os.write(vVerifyPic, 3);
		}
		if(strVerifyId != null)
		{
			_os.write(strVerifyId, 4);
		}
		if(strDesc != null)
		{
			_os.write(strDesc, 5);
		}
		// Unlike the other reference fields, strKSID is written with no null check, matching
		// readFrom, which requires tag 6.
		_os.write(strKSID, 6);
		if(vA8Key != null)
		{
			_os.write(vA8Key, 7);
		}
		if(userinfo != null)
		{
			_os.write(userinfo, 8);
		}
		if(vVKey != null)
		{
			_os.write(vVKey, 9);
		}
		if(A2key != null)
		{
			_os.write(A2key, 10);
		}
		if(SKey != null)
		{
			_os.write(SKey, 11);
		}
	}
	
	/**
	 * The byte array templates hold one byte each; JceInputStream.read takes the decoded type from
	 * the object passed in, so these make tags 3, 7, 9, 10 and 11 decode as byte arrays.
	 */
	static byte [] cache_vVerifyPic;
	static byte [] cache_vA8Key;
	/**
	 * Template whose type makes tag 8 decode as a UserInfo struct.
	 */
	static UserInfo cache_userinfo;
	static byte [] cache_vVKey;
	static byte [] cache_A2key;
	static byte [] cache_SKey;
	
	public void readFrom(JceInputStream _is)
	{
		iErrNo = _is.read(iErrNo, 0, true);
		strErrMsg = _is.readString(1, false);
		sSession_id = _is.readString(2, false);
		// Each template is created lazily on the first readFrom, then reused by later reads on any
		// instance.
		if(cache_vVerifyPic == null)
		{
			cache_vVerifyPic = new byte[] {
				0
			};
		}
		vVerifyPic = (byte [])_is.read(cache_vVerifyPic, 3, false);
		strVerifyId = _is.readString(4, false);
		strDesc = _is.readString(5, false);
		// Of the five strings, only strKSID is read with required set to true.
		strKSID = _is.readString(6, true);
		if(cache_vA8Key == null)
		{
			cache_vA8Key = new byte[] {
				0
			};
		}
		vA8Key = (byte [])_is.read(cache_vA8Key, 7, false);
		if(cache_userinfo == null)
		{
			cache_userinfo = new UserInfo();
		}
		// Tag 8 is optional, and the cast agrees with the UserInfo template passed in.
		userinfo = (UserInfo) _is.read(cache_userinfo, 8, false);
		if(cache_vVKey == null)
		{
			cache_vVKey = new byte[] {
				0
			};
		}
		vVKey = (byte [])_is.read(cache_vVKey, 9, false);
		if(cache_A2key == null)
		{
			cache_A2key = new byte[] {
				0
			};
		}
		A2key = (byte [])_is.read(cache_A2key, 10, false);
		if(cache_SKey == null)
		{
			cache_SKey = new byte[] {
				0
			};
		}
		SKey = (byte [])_is.read(cache_SKey, 11, false);
	}
	
	public void display(StringBuilder _os, int _level)
	{
		// display labels each field with its own name at the given nesting level, in tag order.
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(iErrNo, "iErrNo");
		_ds.display(strErrMsg, "strErrMsg");
		_ds.display(sSession_id, "sSession_id");
		_ds.display(vVerifyPic, "vVerifyPic");
		_ds.display(strVerifyId, "strVerifyId");
		_ds.display(strDesc, "strDesc");
		_ds.display(strKSID, "strKSID");
		_ds.display(vA8Key, "vA8Key");
		_ds.display(userinfo, "userinfo");
		_ds.display(vVKey, "vVKey");
		_ds.display(A2key, "A2key");
		_ds.display(SKey, "SKey");
	}
	
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Every field except SKey passes true, so separators go between values and none follows
		// the last.
		_ds.displaySimple(iErrNo, true);
		_ds.displaySimple(strErrMsg, true);
		_ds.displaySimple(sSession_id, true);
		_ds.displaySimple(vVerifyPic, true);
		_ds.displaySimple(strVerifyId, true);
		_ds.displaySimple(strDesc, true);
		_ds.displaySimple(strKSID, true);
		_ds.displaySimple(vA8Key, true);
		_ds.displaySimple(userinfo, true);
		_ds.displaySimple(vVKey, true);
		_ds.displaySimple(A2key, true);
		_ds.displaySimple(SKey, false);
	}
	
}
