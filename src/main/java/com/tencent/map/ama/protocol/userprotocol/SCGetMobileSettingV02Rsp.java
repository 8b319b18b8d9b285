/*
 * Holds a reply of four fields, an error number, an error message, a MobileInfo struct and an
 * integer list, and maps it to and from JCE tagged binary on tags 0 to 3. writeTo always writes
 * tag 0 and writes each reference field only when it is non-null. readFrom requires tag 0, treats
 * tags 1 to 3 as optional, and decodes the struct and the list against static templates. These
 * templates are made on the first read and shared by all instances afterwards. display and
 * displaySimple format the fields for text output.
 */
package com.tencent.map.ama.protocol.userprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 用户手机绑定设置应答 
 */
public final class SCGetMobileSettingV02Rsp extends JceStruct implements Cloneable
{
	public SCGetMobileSettingV02Rsp()
	{
		iErrNo = 0;
		strErrMsg = "";
		// Null here means a default reply carries only tags 0 and 1 when written.
		stMobileInfo = null;
		vTypeList = null;
	}
	
	public SCGetMobileSettingV02Rsp(int _iErrNo, String _strErrMsg, MobileInfo _stMobileInfo, ArrayList<Integer> _vTypeList)
	{
		this.iErrNo = _iErrNo;
		this.strErrMsg = _strErrMsg;
		this.stMobileInfo = _stMobileInfo;
		this.vTypeList = _vTypeList;
	}
	
	public int iErrNo;
	public String strErrMsg;
	
	// 绑定的手机信息 
	public MobileInfo stMobileInfo;
	
	public ArrayList<Integer> vTypeList;
	
	public String className()
	{
		return "userprotocol.SCGetMobileSettingV02Rsp";
	}
	
	public String fullClassName()
	{
		return "com.tencent.map.ama.protocol.userprotocol.SCGetMobileSettingV02Rsp";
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
		SCGetMobileSettingV02Rsp t = (SCGetMobileSettingV02Rsp) o;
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
			// The shallow copy from Object.clone shares stMobileInfo and vTypeList with the
			// original.
			o = (SCGetMobileSettingV02Rsp) super.clone();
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
	 * Static template passed to the stream so tag 2 is decoded as a MobileInfo.
	 */
	static MobileInfo cache_stMobileInfo;
	/**
	 * Static template for tag 3; the one Integer it holds tells the reader how to decode list
	 * elements.
	 */
	static ArrayList<Integer> cache_vTypeList;
	
	public void readFrom(JceInputStream _is)
	{
		iErrNo = _is.read(iErrNo, 0, true);
		strErrMsg = _is.readString(1, false);
		// Each template is created only if still null, then kept for later reads by any instance.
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
		// The cast is unchecked but agrees with the ArrayList of Integer template just passed.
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
		// true after each value except vTypeList, so the row ends without a separator.
		_ds.displaySimple(strErrMsg, true);
		_ds.displaySimple(stMobileInfo, true);
		_ds.displaySimple(vTypeList, false);
	}
	
}
