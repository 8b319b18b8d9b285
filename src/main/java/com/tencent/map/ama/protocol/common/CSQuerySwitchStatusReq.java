/*
 * Holds a request header and a city point and moves them to and from the Jce format under tags 0
 * and 1. Both fields are optional: writeTo skips a null one, and readFrom requires neither tag.
 * Static prototypes of Head and Point tell the stream which struct type to decode each tag into.
 * They are created on the first read and shared by all instances.
 */
package com.tencent.map.ama.protocol.common;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 城市开关状态查询请求
 */
public final class CSQuerySwitchStatusReq extends JceStruct implements
		Cloneable 
{

	// 下面是变量定义
	static Head cache_head;
	/**
	 * Like cache_head, this prototype is used only by readFrom to name the struct type; it is
	 * never written out or exposed.
	 */
	static Point cache_ptCity;

	public Head head = null;// 请求头

	public Point ptCity = null;// 城市坐标

	public final String className() 
	{
		return "common.CSQuerySwitchStatusReq";
	}

	public final String fullClassName()
	{
		return "com.tencent.map.ama.protocol.common.CSQuerySwitchStatusReq";
	}

	public CSQuerySwitchStatusReq() 
	{
	}

	public CSQuerySwitchStatusReq(Head head, Point ptCity)
	{
		this.head = head;
		this.ptCity = ptCity;
	}

	public final Head getHead() 
	{
		return head;
	}

	public final void setHead(Head head) 
	{
		this.head = head;
	}

	public final Point getPtCity()
	{
		return ptCity;
	}

	public final void setPtCity(Point ptCity)
	{
		this.ptCity = ptCity;
	}

	/**
	 * Equal only when both head and ptCity match under JceUtil.equals; a null argument gives
	 * false.
	 */
	public final boolean equals(Object o)
	{
		if (o == null)
			return false;
		CSQuerySwitchStatusReq t = (CSQuerySwitchStatusReq) o;
		return (JceUtil.equals(head, t.head))
				&& (JceUtil.equals(ptCity, t.ptCity));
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
	 * Each field is written only when it is non-null, so a request with only ptCity set emits tag
	 * 1 alone.
	 */
	public final void writeTo(JceOutputStream _os) 
	{
		if (null != head) 
		{
			_os.write(head, 0);
		}
		if (null != ptCity) 
		{
			_os.write(ptCity, 1);
		}
	}

	public final void readFrom(JceInputStream _is)
	{
		// Built once on the first read and then reused by every instance, since the field is
		// static.
		if (cache_head == null)
		{
			cache_head = new Head();
		}
		// Read as optional, so a stream without tag 0 still decodes and goes on to tag 1.
		head = (Head) _is.read(cache_head, 0, false);

		if (cache_ptCity == null)
		{
			cache_ptCity = new Point();
		}
		ptCity = (Point) _is.read(cache_ptCity, 1, false);
	}

	/**
	 * Labels each struct with its field name in tag order.
	 */
	public final void display(StringBuilder _os, int _level) 
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(head, "head");
		_ds.display(ptCity, "ptCity");
	}

	/**
	 * head passes true because another field follows it; ptCity, the last field, passes false.
	 */
	public final void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(head, true);
		_ds.displaySimple(ptCity, false);
	}
}
