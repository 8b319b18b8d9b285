/*
 * Holds a car route request as a JCE struct and moves it to and from the JCE binary form. writeTo
 * puts each field under a fixed tag from 0 to 20, and readFrom takes them back under the same tags
 * in the same order. Object-valued fields are written only when non-null, while the int and
 * boolean fields are always written, so tags 0 to 2, 8, 10, 11, 14 and 16 to 19 appear on the wire
 * only when set. readFrom relies on static prototype instances, created on its first call and
 * shared by every instance, to tell the stream what type to build for struct, list and array tags.
 * display and displaySimple render the same fields as text.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.common.Point;

import java.util.ArrayList;

public final class CarRouteReqSDK extends JceStruct implements Cloneable
{
	/**
	 * Both struct fields start null, so a default-built request leaves tags 0 and 1 out of the
	 * output.
	 */
	public SimplePOIRequestInfo start = null;
	public SimplePOIRequestInfo dest = null;
	/**
	 * String fields start as empty strings rather than null, so writeTo emits them unless a caller
	 * sets them to null.
	 */
	public String city = "";
	public int mt = 0;
	public int cond = 0;
	public int traffic = 0;
	public int nohighway = 0;
	public int notoll = 0;
	public String reason = "";
	public int adsorb_len = 0;
	public String angle = "";
	public String routeid = "";
	public int maptype = 0;
	public int yawp = 0;
	public String now_routeid = "";
	public boolean bNeedUrl = false;
	public String appendinfo = "";
	/**
	 * pass, passtag and bound start null and are left out of writeTo's output until assigned.
	 */
	public ArrayList<SimplePOIRequestInfo> pass = null;
	public byte passtag[] = null;
	public ArrayList<Point> bound = null;
	public int scale = 0;

	public String className()
	{
		return "routesearch.CarRouteReqSDK";
	}

	public String fullClassName()
	{
		return "com.tencent.map.ama.protocol.routesearch.CarRouteReqSDK";
	}

	public CarRouteReqSDK()
	{
	}

	/**
	 * Stores every argument by reference; the lists and the byte array are not copied, so later
	 * changes made by the caller show through this request.
	 */
	public CarRouteReqSDK(SimplePOIRequestInfo start, SimplePOIRequestInfo dest, String city, int mt, int cond, int traffic, int nohighway, int notoll, String reason, int adsorb_len, String angle, String routeid, int maptype, int yawp, String now_routeid, boolean bNeedUrl, String appendinfo, ArrayList<SimplePOIRequestInfo> pass, byte[] passtag, ArrayList<Point> bound, int scale)
	{
		this.start = start;
		this.dest = dest;
		this.city = city;
		this.mt = mt;
		this.cond = cond;
		this.traffic = traffic;
		this.nohighway = nohighway;
		this.notoll = notoll;
		this.reason = reason;
		this.adsorb_len = adsorb_len;
		this.angle = angle;
		this.routeid = routeid;
		this.maptype = maptype;
		this.yawp = yawp;
		this.now_routeid = now_routeid;
		this.bNeedUrl = bNeedUrl;
		this.appendinfo = appendinfo;
		this.pass = pass;
		this.passtag = passtag;
		this.bound = bound;
		this.scale = scale;
	}

	public SimplePOIRequestInfo getStart()
	{
		return this.start;
	}

	public void setStart(SimplePOIRequestInfo start)
	{
		this.start = start;
	}

	public SimplePOIRequestInfo getDest()
	{
		return this.dest;
	}

	public void setDest(SimplePOIRequestInfo dest)
	{
		this.dest = dest;
	}

	public String getCity()
	{
		return this.city;
	}

	public void setCity(String city)
	{
		this.city = city;
	}

	public int getMt()
	{
		return this.mt;
	}

	public void setMt(int mt)
	{
		this.mt = mt;
	}

	public int getCond()
	{
		return this.cond;
	}

	public void setCond(int cond)
	{
		this.cond = cond;
	}

	public int getTraffic()
	{
		return this.traffic;
	}

	public void setTraffic(int traffic)
	{
		this.traffic = traffic;
	}

	public int getNohighway()
	{
		return this.nohighway;
	}

	public void setNohighway(int nohighway)
	{
		this.nohighway = nohighway;
	}

	public int getNotoll()
	{
		return this.notoll;
	}

	public void setNotoll(int notoll)
	{
		this.notoll = notoll;
	}

	public String getReason()
	{
		return this.reason;
	}

	public void setReason(String reason)
	{
		this.reason = reason;
	}

	public int getAdsorb_len()
	{
		return this.adsorb_len;
	}

	public void setAdsorb_len(int adsorb_len)
	{
		this.adsorb_len = adsorb_len;
	}

	public String getAngle()
	{
		return this.angle;
	}

	public void setAngle(String angle)
	{
		this.angle = angle;
	}

	public String getRouteid()
	{
		return this.routeid;
	}

	public void setRouteid(String routeid)
	{
		this.routeid = routeid;
	}

	public int getMaptype()
	{
		return this.maptype;
	}

	public void setMaptype(int maptype)
	{
		this.maptype = maptype;
	}

	public int getYawp()
	{
		return this.yawp;
	}

	public void setYawp(int yawp)
	{
		this.yawp = yawp;
	}

	public String getNow_routeid()
	{
		return this.now_routeid;
	}

	public void setNow_routeid(String now_routeid)
	{
		this.now_routeid = now_routeid;
	}

	public boolean getBNeedUrl()
	{
		return this.bNeedUrl;
	}

	public void setBNeedUrl(boolean bNeedUrl)
	{
		this.bNeedUrl = bNeedUrl;
	}

	public String getAppendinfo()
	{
		return this.appendinfo;
	}

	public void setAppendinfo(String appendinfo)
	{
		this.appendinfo = appendinfo;
	}

	public ArrayList<SimplePOIRequestInfo> getPass()
	{
		return this.pass;
	}

	public void setPass(ArrayList<SimplePOIRequestInfo> pass)
	{
		this.pass = pass;
	}

	public byte[] getPasstag()
	{
		return this.passtag;
	}

	public void setPasstag(byte[] passtag)
	{
		this.passtag = passtag;
	}

	public ArrayList<Point> getBound()
	{
		return this.bound;
	}

	public void setBound(ArrayList<Point> bound)
	{
		this.bound = bound;
	}

	public int getScale()
	{
		return this.scale;
	}

	public void setScale(int scale)
	{
		this.scale = scale;
	}

	/**
	 * Compares all 21 fields through JceUtil.equals, the lists and the byte array included, and
	 * returns false at once for null.
	 */
	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}
		CarRouteReqSDK t = (CarRouteReqSDK) o;
		return (JceUtil.equals(this.start, t.start) && JceUtil.equals(this.dest, t.dest) && JceUtil.equals(this.city, t.city) && JceUtil.equals(this.mt, t.mt) && JceUtil.equals(this.cond, t.cond) && JceUtil.equals(this.traffic, t.traffic) && JceUtil.equals(this.nohighway, t.nohighway) && JceUtil.equals(this.notoll, t.notoll) && JceUtil.equals(this.reason, t.reason) && JceUtil.equals(this.adsorb_len, t.adsorb_len) && JceUtil.equals(this.angle, t.angle) && JceUtil.equals(this.routeid, t.routeid) && JceUtil.equals(this.maptype, t.maptype) && JceUtil.equals(this.yawp, t.yawp) && JceUtil.equals(this.now_routeid, t.now_routeid) && JceUtil.equals(this.bNeedUrl, t.bNeedUrl) && JceUtil.equals(this.appendinfo, t.appendinfo) && JceUtil.equals(this.pass, t.pass) && JceUtil.equals(this.passtag, t.passtag) && JceUtil.equals(this.bound, t.bound) && JceUtil.equals(this.scale, t.scale));
	}

	/**
	 * Builds and throws an exception only to print its stack trace on every call, then returns 0,
	 * so all instances hash alike and share one bucket in hash-based collections.
	 */
	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return 0;
	}

    /**
     * Delegates to super.clone; if that throws CloneNotSupportedException the method returns null,
     * and the assert only trips when assertions are enabled.
     */
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            assert (false);
        }
        return o;
    }

	/**
	 * Tags here must match the ones readFrom uses; renumbering a field breaks decoding by any peer
	 * that still uses the old numbers.
	 */
	public void writeTo(JceOutputStream _os)
	{
		// A null object is skipped rather than written, leaving its tag absent from the output.
		if (null != this.start)
		{
			_os.write(this.start, 0);
		}
		if (null != this.dest)
		{
			_os.write(this.dest, 1);
		}
		if (null != this.city)
		{
			_os.write(this.city, 2);
		}
		// Primitive fields have no null state and are written every time, zero values included.
		_os.write(this.mt, 3);
		_os.write(this.cond, 4);
		_os.write(this.traffic, 5);
		_os.write(this.nohighway, 6);
		_os.write(this.notoll, 7);
		if (null != this.reason)
		{
			_os.write(this.reason, 8);
		}
		_os.write(this.adsorb_len, 9);
		if (null != this.angle)
		{
			_os.write(this.angle, 10);
		}
		if (null != this.routeid)
		{
			_os.write(this.routeid, 11);
		}
		_os.write(this.maptype, 12);
		_os.write(this.yawp, 13);
		if (null != this.now_routeid)
		{
			_os.write(this.now_routeid, 14);
		}
		_os.write(this.bNeedUrl, 15);
		if (null != this.appendinfo)
		{
			_os.write(this.appendinfo, 16);
		}
		if (null != this.pass)
		{
			_os.write(this.pass, 17);
		}
		if (null != this.passtag)
		{
			_os.write(this.passtag, 18);
		}
		if (null != this.bound)
		{
			_os.write(this.bound, 19);
		}
		_os.write(this.scale, 20);
	}

	/**
	 * Prototype values handed to the stream in readFrom; being static, one set serves every
	 * instance and is built lazily on the first decode.
	 */
	static SimplePOIRequestInfo cache_start;
	static SimplePOIRequestInfo cache_dest;
	static ArrayList<SimplePOIRequestInfo> cache_pass;
	static byte cache_passtag[];
	static ArrayList<Point> cache_bound;

	/**
	 * Reads tags in the same ascending order writeTo writes them, each marked optional, so an
	 * absent tag does not abort decoding.
	 */
	public void readFrom(JceInputStream _is)
	{
		if (null == cache_start)
		{
			cache_start = new SimplePOIRequestInfo();
		}
		// The cached instance only tells the stream which struct type tag 0 holds; the decoded
		// value is what gets assigned to start.
		this.start = (SimplePOIRequestInfo) _is.read(cache_start, 0, false);
		if (null == cache_dest)
		{
			cache_dest = new SimplePOIRequestInfo();
		}
		this.dest = (SimplePOIRequestInfo) _is.read(cache_dest, 1, false);
		this.city = _is.readString(2, false);
		// The current value is passed as the default, so an absent int tag leaves the field as it
		// was, e.g. mt stays 0 on a freshly built request.
		this.mt = _is.read(this.mt, 3, false);
		this.cond = _is.read(this.cond, 4, false);
		this.traffic = _is.read(this.traffic, 5, false);
		this.nohighway = _is.read(this.nohighway, 6, false);
		this.notoll = _is.read(this.notoll, 7, false);
		this.reason = _is.readString(8, false);
		this.adsorb_len = _is.read(this.adsorb_len, 9, false);
		this.angle = _is.readString(10, false);
		this.routeid = _is.readString(11, false);
		this.maptype = _is.read(this.maptype, 12, false);
		this.yawp = _is.read(this.yawp, 13, false);
		this.now_routeid = _is.readString(14, false);
		this.bNeedUrl = _is.read(this.bNeedUrl, 15, false);
		this.appendinfo = _is.readString(16, false);
		// The prototype list gets one element so the stream has an element type to decode the
		// entries of tag 17 into.
		if (null == cache_pass)
		{
			cache_pass = new ArrayList<SimplePOIRequestInfo>();
			SimplePOIRequestInfo temp[] = new SimplePOIRequestInfo[1];
			for (int i = 0; i < temp.length; i++)
			{
				temp[i] = new SimplePOIRequestInfo();
			}
			cache_pass.add(temp[0]);
		}
		this.pass = (ArrayList<SimplePOIRequestInfo>) _is.read(cache_pass, 17, false);
		// passtag's prototype is a one-byte array holding 0; only its type matters to the stream
		// for tag 18.
		if (null == cache_passtag)
		{
			cache_passtag = new byte[1];
			byte temp[] = new byte[1];
			temp[0] = 0;
			this.cache_passtag = temp;
		}
		this.passtag = (byte[]) _is.read(cache_passtag, 18, false);
		// As with pass, one placeholder Point gives the stream the element type for the list under
		// tag 19.
		if (null == cache_bound)
		{
			cache_bound = new ArrayList<Point>();
			Point temp[] = new Point[1];
			for (int i = 0; i < temp.length; i++)
			{
				temp[i] = new Point();
			}
			cache_bound.add(temp[0]);
		}
		this.bound = (ArrayList<Point>) _is.read(cache_bound, 19, false);
		this.scale = _is.read(this.scale, 20, false);
	}

	/**
	 * Appends every field with its name as label to _os at indent _level, in the same order as the
	 * tags.
	 */
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.start, "start");
		_ds.display(this.dest, "dest");
		_ds.display(this.city, "city");
		_ds.display(this.mt, "mt");
		_ds.display(this.cond, "cond");
		_ds.display(this.traffic, "traffic");
		_ds.display(this.nohighway, "nohighway");
		_ds.display(this.notoll, "notoll");
		_ds.display(this.reason, "reason");
		_ds.display(this.adsorb_len, "adsorb_len");
		_ds.display(this.angle, "angle");
		_ds.display(this.routeid, "routeid");
		_ds.display(this.maptype, "maptype");
		_ds.display(this.yawp, "yawp");
		_ds.display(this.now_routeid, "now_routeid");
		_ds.display(this.bNeedUrl, "bNeedUrl");
		_ds.display(this.appendinfo, "appendinfo");
		_ds.display(this.pass, "pass");
		_ds.display(this.passtag, "passtag");
		_ds.display(this.bound, "bound");
		_ds.display(this.scale, "scale");
	}

	/**
	 * Prints values only, in field order; every call passes true except the last one for scale,
	 * which passes false to end the record.
	 */
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.start, true);
		_ds.displaySimple(this.dest, true);
		_ds.displaySimple(this.city, true);
		_ds.displaySimple(this.mt, true);
		_ds.displaySimple(this.cond, true);
		_ds.displaySimple(this.traffic, true);
		_ds.displaySimple(this.nohighway, true);
		_ds.displaySimple(this.notoll, true);
		_ds.displaySimple(this.reason, true);
		_ds.displaySimple(this.adsorb_len, true);
		_ds.displaySimple(this.angle, true);
		_ds.displaySimple(this.routeid, true);
		_ds.displaySimple(this.maptype, true);
		_ds.displaySimple(this.yawp, true);
		_ds.displaySimple(this.now_routeid, true);
		_ds.displaySimple(this.bNeedUrl, true);
		_ds.displaySimple(this.appendinfo, true);
		_ds.displaySimple(this.pass, true);
		_ds.displaySimple(this.passtag, true);
		_ds.displaySimple(this.bound, true);
		_ds.displaySimple(this.scale, false);
	}
}
