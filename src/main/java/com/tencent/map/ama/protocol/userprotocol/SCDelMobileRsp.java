/*
 * Carries an error number and an error message as a JCE struct and converts it to and from tagged
 * binary. writeTo puts the number under tag 0 and the message under tag 1, skipping the message
 * when it is null. readFrom reads tag 0 as required and tag 1 as optional, in the same order.
 * display prints both fields with their names, and displaySimple prints them as one separated row.
 */
package com.tencent.map.ama.protocol.userprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SCDelMobileRsp extends JceStruct implements Cloneable
{
	public SCDelMobileRsp()
	{
		// With an empty string rather than null, a freshly built reply writes tag 1 as well as tag
		// 0.
		iErrNo = 0;
		strErrMsg = "";
	}
	
	public SCDelMobileRsp(int _iErrNo, String _strErrMsg)
	{
		this.iErrNo = _iErrNo;
		this.strErrMsg = _strErrMsg;
	}
	
	public int iErrNo;
	public String strErrMsg;
	
	public String className()
	{
		return "userprotocol.SCDelMobileRsp";
	}
	
	public String fullClassName()
	{
		return "com.tencent.map.ama.protocol.userprotocol.SCDelMobileRsp";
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
		SCDelMobileRsp t = (SCDelMobileRsp) o;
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
			// The copy made by Object.clone keeps the same String reference as the original.
			o = (SCDelMobileRsp) super.clone();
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
		// Passing iErrNo tells the stream to decode an int; the true argument makes tag 0
		// mandatory.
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
		_ds.displaySimple(iErrNo, true);
		// false on the final field keeps a separator from trailing the row.
		_ds.displaySimple(strErrMsg, false);
	}
	
}
