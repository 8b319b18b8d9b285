/*
 * Moves a request made of three strings and one long to and from the Jce wire format, with each
 * field under a fixed numeric tag from 0 to 3. writeTo and readFrom use the same tags, so any
 * change to one must be made in the other. Every field is optional on read. On write, null strings
 * are left out, but lLastTime is always sent. display and displaySimple render the same four
 * fields in tag order for logging.
 */
package com.tencent.map.ama.protocol.common;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CSGetSystemTimeReq extends JceStruct implements Cloneable 
{
	// 下面是变量定义
	public String strIMEI = "";

	public String strDeviceType = "";

	public String strUserId = "";

	/**
	 * Starts at 0, so an instance built with the no-argument constructor still has a defined value
	 * to write under tag 3.
	 */
	public long lLastTime = 0L;

	/**
	 * Gives the protocol-level name with the "common." prefix, while fullClassName gives the Java
	 * package-qualified name of the same class.
	 */
	public final String className()
	{
		return "common.CSGetSystemTimeReq";
	}

	public final String fullClassName() 
	{
		return "com.tencent.map.ama.protocol.common.CSGetSystemTimeReq";
	}

	public CSGetSystemTimeReq()
	{
	}

	/**
	 * Stores the arguments as given, with no null check; a null string passed here is later
	 * skipped by writeTo instead of being written.
	 */
	public CSGetSystemTimeReq(String strIMEI, String strDeviceType,
			String strUserId, long lLastTime) 
	{
		this.strIMEI = strIMEI;
		this.strDeviceType = strDeviceType;
		this.strUserId = strUserId;
		this.lLastTime = lLastTime;
	}

	public final String getStrIMEI() 
	{
		return strIMEI;
	}

	public final void setStrIMEI(String strIMEI) 
	{
		this.strIMEI = strIMEI;
	}

	public final String getStrDeviceType() 
	{
		return strDeviceType;
	}

	public final void setStrDeviceType(String strDeviceType) 
	{
		this.strDeviceType = strDeviceType;
	}

	public final String getStrUserId() 
	{
		return strUserId;
	}

	public final void setStrUserId(String strUserId) 
	{
		this.strUserId = strUserId;
	}

	public final long getLLastTime()
	{
		return lLastTime;
	}

	public final void setLLastTime(long lLastTime) 
	{
		this.lLastTime = lLastTime;
	}

	/**
	 * Compares all four fields through JceUtil.equals, so two requests are equal only when every
	 * field matches; a null argument gives false.
	 */
	public final boolean equals(Object o)
	{
		if (o == null)
			return false;
		CSGetSystemTimeReq t = (CSGetSystemTimeReq) o;
		return (JceUtil.equals(strIMEI, t.strIMEI))
				&& (JceUtil.equals(strDeviceType, t.strDeviceType))
				&& (JceUtil.equals(strUserId, t.strUserId))
				&& (JceUtil.equals(lLastTime, t.lLastTime));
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
	 * For new CSGetSystemTimeReq("a", "b", null, 5L) this writes "a" under tag 0 and "b" under tag
	 * 1, skips tag 2, then writes 5 under tag 3.
	 */
	public final void writeTo(JceOutputStream _os) 
	{
		if (null != strIMEI)
		{
			_os.write(strIMEI, 0);
		}
		if (null != strDeviceType)
		{
			_os.write(strDeviceType, 1);
		}
		if (null != strUserId)
		{
			_os.write(strUserId, 2);
		}

		// A primitive long can never be null, so tag 3 needs no guard and is always written.
		_os.write(lLastTime, 3);
	}

	/**
	 * Each read passes false as the required flag, so a stream that lacks any of these tags still
	 * decodes.
	 */
	public final void readFrom(JceInputStream _is)
	{
		strIMEI = _is.readString(0, false);
		strDeviceType = _is.readString(1, false);
		strUserId = _is.readString(2, false);

		// The current lLastTime is passed in as the default, so when tag 3 is absent the field
		// keeps its prior value (0 on a fresh instance).
		lLastTime = _is.read(lLastTime, 3, false);
	}

	/**
	 * Writes each field with its name as a label, in the same order as the tags.
	 */
	public final void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(strIMEI, "strIMEI");
		_ds.display(strDeviceType, "strDeviceType");
		_ds.display(strUserId, "strUserId");
		_ds.display(lLastTime, "lLastTime");
	}

	/**
	 * Writes values without labels; the flag is true for every field but the last, a pattern to
	 * keep when a field is appended.
	 */
	public final void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(strIMEI, true);
		_ds.displaySimple(strDeviceType, true);
		_ds.displaySimple(strUserId, true);
		_ds.displaySimple(lLastTime, false);
	}
}
