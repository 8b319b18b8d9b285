/*
 * Wraps a list of JSON log strings and a debug flag for the Jce wire format. The list goes under
 * tag 0 and the flag under tag 1. On read, the list is required and the flag is optional. A static
 * prototype list holding one element tells the stream which element type to decode into. It is
 * built on the first readFrom and then shared by every instance.
 */
package com.tencent.map.ama.protocol.common;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 地图络统计日志请求
 */
public final class CSLogStatisticsReq extends JceStruct implements Cloneable 
{
	// 下面是变量定义
	static ArrayList<String> cache_vJsonLogList;

	public ArrayList<String> vJsonLogList = null;// JSON统计格式数组

	public boolean bDebug = false;// 是否是测试日志

	public final String className()
	{
		return "common.CSLogStatisticsReq";
	}

	public final String fullClassName()
	{
		return "com.tencent.map.ama.protocol.common.CSLogStatisticsReq";
	}

	public CSLogStatisticsReq()
	{
	}

	/**
	 * Keeps the caller's list reference as given rather than copying it, so later changes to that
	 * list show up in this request.
	 */
	public CSLogStatisticsReq(ArrayList<String> vJsonLogList, boolean bDebug)
	{
		this.vJsonLogList = vJsonLogList;
		this.bDebug = bDebug;
	}

	public final ArrayList<String> getVJsonLogList()
	{
		return vJsonLogList;
	}

	public final void setVJsonLogList(ArrayList<String> vJsonLogList)
	{
		this.vJsonLogList = vJsonLogList;
	}

	public final boolean getBDebug() 
	{
		return bDebug;
	}

	public final void setBDebug(boolean bDebug)
	{
		this.bDebug = bDebug;
	}

	/**
	 * Compares the list and the flag through JceUtil.equals; a null argument gives false.
	 */
	public final boolean equals(Object o)
	{
		if (o == null)
			return false;
		CSLogStatisticsReq t = (CSLogStatisticsReq) o;
		return (JceUtil.equals(vJsonLogList, t.vJsonLogList))
				&& (JceUtil.equals(bDebug, t.bDebug));
	}

	public final int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return 0;
	}

	public final Object clone() 
	{
		Object o = null;
		try
		{
			o = super.clone();
		} catch (CloneNotSupportedException e)
		{
			assert (false);
		}
		return o;
	}

	/**
	 * Both fields are written with no null check; tags 0 and 1 must stay in step with readFrom.
	 */
	public final void writeTo(JceOutputStream _os) {
		_os.write(vJsonLogList, 0);
		_os.write(bDebug, 1);
	}

	public final void readFrom(JceInputStream _is)
	{
		// The prototype is a list holding one empty string, used only to tell the stream that the
		// elements are strings. It is static and built lazily, so all instances share it.
		if (cache_vJsonLogList == null)
		{
			cache_vJsonLogList = new ArrayList<String>();
			cache_vJsonLogList.add("");
		}
		// The required flag is true, so tag 0 must be present in the stream for decoding to
		// succeed.
		vJsonLogList = (ArrayList<String>) _is.read(cache_vJsonLogList, 0,
				true);

		// bDebug is passed as its own default, so when tag 1 is absent it keeps its prior value
		// (false on a new instance).
		bDebug = _is.read(bDebug, 1, false);
	}

	public final void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(vJsonLogList, "vJsonLogList");
		_ds.display(bDebug, "bDebug");
	}

	/**
	 * The list is followed by another field, so it passes true; bDebug is last and passes false.
	 */
	public final void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(vJsonLogList, true);
		_ds.displaySimple(bDebug, false);
	}
}
