/*
 * Carries a reply with an error number, an error message, an optional MobileInfo and an optional
 * integer list, and converts it to and from JCE tagged binary. writeTo emits tags 0 to 3 in order
 * and skips each reference field that is null. readFrom reads the same tags in the same order,
 * with only tag 0 required. Decoding the nested struct and the list uses two static template
 * objects that are created on the first read and then shared by every instance. display and
 * displaySimple turn the four fields into text.
 */
package com.tencent.map.ama.protocol.userprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SCGetMobileSettingRsp extends JceStruct implements Cloneable
{
	public SCGetMobileSettingRsp()
	{
		iErrNo = 0;
		strErrMsg = "";
		// The struct and list start null, so writeTo omits tags 2 and 3 until they are set.
		stMobileInfo = null;
		vTypeList = null;
	}
	
	public SCGetMobileSettingRsp(int _iErrNo, String _strErrMsg, MobileInfo _stMobileInfo, ArrayList<Integer> _vTypeList)
	{
		this.iErrNo = _iErrNo;
		this.strErrMsg = _strErrMsg;
		this.stMobileInfo = _stMobileInfo;
		this.vTypeList = _vTypeList;
	}
	
	public int iErrNo;
	public String strErrMsg;
	public MobileInfo stMobileInfo;
	public ArrayList<Integer> vTypeList;
	
	public String className()
	{
		return "userprotocol.SCGetMobileSettingRsp";
	}
	
	public String fullClassName()
	{
		return "com.tencent.map.ama.protocol.userprotocol.SCGetMobileSettingRsp";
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
	
	public MobileInfo getStMobileInfo()
	{
		return stMobileInfo;
	}
	
	public void setStMobileInfo(MobileInfo _stMobileInfo)
	{
		this.stMobileInfo = _stMobileInfo;
	}
	
	public ArrayList<Integer> getVTypeList()
	{
		return vTypeList;
	}
	
	public void setVTypeList(ArrayList<Integer> _vTypeList)
	{
		this.vTypeList = _vTypeList;
	}
	
	public boolean equals(Object o)
	{
		if(o == null)
		{
			return false;
		}
		SCGetMobileSettingRsp t = (SCGetMobileSettingRsp) o;
		return JceUtil.equals(iErrNo, t.iErrNo) && JceUtil.equals(strErrMsg, t.strErrMsg)
				&& JceUtil.equals(stMobileInfo, t.stMobileInfo) && JceUtil.equals(vTypeList, t.vTypeList);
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
			// Object.clone copies references, so the clone and the original share one MobileInfo
			// and one ArrayList, and changes to either show in both.
			o = (SCGetMobileSettingRsp) super.clone();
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
		if(stMobileInfo != null)
		{
			_os.write(stMobileInfo, 2);
		}
		if(vTypeList != null)
		{
			_os.write(vTypeList, 3);
		}
	}
	
	/**
	 * Template for tag 2: JceInputStream.read takes the type to decode from the object passed in.
	 */
	static MobileInfo cache_stMobileInfo;
	/**
	 * Template for tag 3; its single Integer 0 shows the reader the element type, which an empty
	 * generic list does not carry at runtime.
	 */
	static ArrayList<Integer> cache_vTypeList;
	
	public void readFrom(JceInputStream _is)
	{
		iErrNo = _is.read(iErrNo, 0, true);
		strErrMsg = _is.readString(1, false);
		// Built lazily on the first readFrom and reused by every later read.
		if(cache_stMobileInfo == null)
		{
			cache_stMobileInfo = new MobileInfo();
		}
		stMobileInfo = (MobileInfo) _is.read(cache_stMobileInfo, 2, false);
		if(cache_vTypeList == null)
		{
			cache_vTypeList = new ArrayList<Integer>();
			cache_vTypeList.add(0);
		}
		// The unchecked cast matches the template, which is an ArrayList of Integer.
		vTypeList = (ArrayList<Integer>) _is.read(cache_vTypeList, 3, false);
	}
	
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(iErrNo, "iErrNo");
		_ds.display(strErrMsg, "strErrMsg");
		_ds.display(stMobileInfo, "stMobileInfo");
		_ds.display(vTypeList, "vTypeList");
	}
	
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(iErrNo, true);
		// Every field but the last passes true, so separators fall only between values.
		_ds.displaySimple(strErrMsg, true);
		_ds.displaySimple(stMobileInfo, true);
		_ds.displaySimple(vTypeList, false);
	}
	
}
