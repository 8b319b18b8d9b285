/*
 * Holds a reply made of an integer error number and an error message, and moves it to and from the
 * JCE tagged binary format. writeTo always emits the number under tag 0, and emits the message
 * under tag 1 only when it is non-null. readFrom marks tag 0 required and tag 1 optional, so both
 * methods agree on which field may be missing. display and displaySimple render the same two
 * fields as text.
 */
package com.tencent.map.ama.protocol.userprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 绑定手机响应 
 */
public final class SCBindMobileRsp extends JceStruct implements Cloneable
{
	public SCBindMobileRsp()
	{
		// Starting at 0 with an empty message means a default reply writes both tags.
		iErrNo = 0;
		strErrMsg = "";
	}
	
	public SCBindMobileRsp(int _iErrNo, String _strErrMsg)
	{
		this.iErrNo = _iErrNo;
		this.strErrMsg = _strErrMsg;
	}
	
	public int iErrNo;
	public String strErrMsg;
	
	public String className()
	{
		return "userprotocol.SCBindMobileRsp";
	}
	
	public String fullClassName()
	{
		return "com.tencent.map.ama.protocol.userprotocol.SCBindMobileRsp";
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
	
	public boolean equals(Object o)
	{
		if(o == null)
		{
			return false;
		}
		SCBindMobileRsp t = (SCBindMobileRsp) o;
		return JceUtil.equals(iErrNo, t.iErrNo) && JceUtil.equals(strErrMsg, t.strErrMsg);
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
			// Object.clone copies both fields directly, so the clone shares the same String.
			o = (SCBindMobileRsp) super.clone();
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
	}
	
	public void readFrom(JceInputStream _is)
	{
		// The current iErrNo is passed only so the read decodes an int; tag 0 is marked required.
		iErrNo = _is.read(iErrNo, 0, true);
		strErrMsg = _is.readString(1, false);
	}
	
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(iErrNo, "iErrNo");
		_ds.display(strErrMsg, "strErrMsg");
	}
	
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// The flag is true after each value except the last, so no separator follows the message.
		_ds.displaySimple(iErrNo, true);
		_ds.displaySimple(strErrMsg, false);
	}
	
}
