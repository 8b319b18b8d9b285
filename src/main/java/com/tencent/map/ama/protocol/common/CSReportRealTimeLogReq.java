/*
 * Holds a request header and three strings (a type, an info text and a reserve field) for the Jce
 * wire format, under tags 0 to 3. All four are optional: writeTo skips any null field, and
 * readFrom requires none of the tags. A static Head prototype, built on the first read and shared
 * by every instance, tells the stream how to decode tag 0.
 */
package com.tencent.map.ama.protocol.common;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CSReportRealTimeLogReq extends JceStruct implements Cloneable
{

	// 下面是变量定义
	static Head cache_head;

	/**
	 * Defaults to null while the strings start empty, so a fresh instance writes tags 1 to 3 but
	 * not tag 0.
	 */
	public Head head = null;

	public String type = "";// 消息类型

	public String info = "";// 传入内容

	public String reserve = "";// 备用

	public final String className()
	{
		return "common.CSReportRealTimeLogReq";
	}

	public final String fullClassName()
	{
		return "com.tencent.map.ama.protocol.common.CSReportRealTimeLogReq";
	}

	public CSReportRealTimeLogReq()
	{
	}

	/**
	 * Stores all four values as given; any null among them is later skipped by writeTo.
	 */
	public CSReportRealTimeLogReq(Head head, String type, String info,
			String reserve)
	{
		this.head = head;
		this.type = type;
		this.info = info;
		this.reserve = reserve;
	}

	public final Head getHead()
	{
		return head;
	}

	public final void setHead(Head head) 
	{
		this.head = head;
	}

	public final String getType() 
	{
		return type;
	}

	public final void setType(String type)
	{
		this.type = type;
	}

	public final String getInfo()
	{
		return info;
	}

	public final void setInfo(String info) 
	{
		this.info = info;
	}

	public final String getReserve()
	{
		return reserve;
	}

	public final void setReserve(String reserve)
	{
		this.reserve = reserve;
	}

	/**
	 * Equal only when the header and all three strings match under JceUtil.equals; a null argument
	 * gives false.
	 */
	public final boolean equals(Object o)
	{
		if (o == null)
			return false;
		CSReportRealTimeLogReq t = (CSReportRealTimeLogReq) o;
		return (JceUtil.equals(head, t.head)) && (JceUtil.equals(type, t.type))
				&& (JceUtil.equals(info, t.info))
				&& (JceUtil.equals(reserve, t.reserve));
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
	 * For a request with head null, type "a", info null and reserve "" this writes tag 1 and tag 3
	 * only.
	 */
	public final void writeTo(JceOutputStream _os)
	{
		if (null != head)
		{
			_os.write(head, 0);
		}
		if (null != type)
		{
			_os.write(type, 1);
		}
		if (null != info)
		{
			_os.write(info, 2);
		}
		if (null != reserve)
		{
			_os.write(reserve, 3);
		}
	}

	/**
	 * The Head prototype is static and created once, then reused for every later read.
	 */
	public final void readFrom(JceInputStream _is)
	{
		if (cache_head == null)
		{
			cache_head = new Head();
		}
		// Read as optional, so a stream with no header still decodes the string tags.
		head = (Head) _is.read(cache_head, 0, false);

		// The three strings are optional too, each read by its own tag independently of the
		// others.
		type = _is.readString(1, false);

		info = _is.readString(2, false);

		reserve = _is.readString(3, false);
	}

	public final void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(head, "head");
		_ds.display(type, "type");
		_ds.display(info, "info");
		_ds.display(reserve, "reserve");
	}

	/**
	 * Every field but reserve passes true; reserve, the last, passes false.
	 */
	public final void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(head, true);
		_ds.displaySimple(type, true);
		_ds.displaySimple(info, true);
		_ds.displaySimple(reserve, false);
	}
}
