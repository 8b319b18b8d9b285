/*
 * Carries a route search response as a JCE struct: an error number, an info struct, a list of car
 * routes, a start roads struct and a URL string under tags 0 to 4. writeTo always writes the error
 * number and the rest only when non-null, while readFrom decodes the same tags, using static
 * prototypes created on its first call to give the stream a type for each struct and for the list.
 * The display methods render the fields as text in tag order.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class CarRouteRsp extends JceStruct implements Cloneable
{
	public int iErrNo = 0;
	public Info info = null;
	public ArrayList<CarRoute> vCarRoute = null;
	public Start_roads start_roads = null;
	public String strUrl = "";

	public String className()
	{
		return "routesearch.CarRouteRsp";
	}

	public String fullClassName()
	{
		return "com.tencent.map.ama.protocol.routesearch.CarRouteRsp";
	}

	public CarRouteRsp()
	{
	}

	public CarRouteRsp(int iErrNo, Info info, ArrayList<CarRoute> vCarRoute, Start_roads start_roads, String strUrl)
	{
		this.iErrNo = iErrNo;
		this.info = info;
		this.vCarRoute = vCarRoute;
		this.start_roads = start_roads;
		this.strUrl = strUrl;
	}

	public int getIErrNo()
	{
		return this.iErrNo;
	}

	public void setIErrNo(int iErrNo)
	{
		this.iErrNo = iErrNo;
	}

	public Info getInfo()
	{
		return this.info;
	}

	public void setInfo(Info info)
	{
		this.info = info;
	}

	public ArrayList<CarRoute> getVCarRoute()
	{
		return this.vCarRoute;
	}

	public void setVCarRoute(ArrayList<CarRoute> vCarRoute)
	{
		this.vCarRoute = vCarRoute;
	}

	public Start_roads getStart_roads()
	{
		return this.start_roads;
	}

	public void setStart_roads(Start_roads start_roads)
	{
		this.start_roads = start_roads;
	}

	public String getStrUrl()
	{
		return this.strUrl;
	}

	public void setStrUrl(String strUrl)
	{
		this.strUrl = strUrl;
	}

	/**
	 * Compares the five fields with JceUtil.equals, treating the route list as one value, and
	 * returns false at once for null.
	 */
	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}
		CarRouteRsp t = (CarRouteRsp) o;
		return (JceUtil.equals(this.iErrNo, t.iErrNo) && JceUtil.equals(this.info, t.info) && JceUtil.equals(this.vCarRoute, t.vCarRoute) && JceUtil.equals(this.start_roads, t.start_roads) && JceUtil.equals(this.strUrl, t.strUrl));
	}

	/**
	 * Prints a stack trace on every call and returns 0, so all instances share one hash.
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
     * Returns null if super.clone throws, since the assert fires only with assertions enabled.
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

	public void writeTo(JceOutputStream _os)
	{
		// Tag 0 goes out unconditionally; readFrom treats it as required, so it must keep being
		// written.
		_os.write(this.iErrNo, 0);
		if (null != this.info)
		{
			_os.write(this.info, 1);
		}
		if (null != this.vCarRoute)
		{
			_os.write(this.vCarRoute, 2);
		}
		if (null != this.start_roads)
		{
			_os.write(this.start_roads, 3);
		}
		if (null != this.strUrl)
		{
			_os.write(this.strUrl, 4);
		}
	}

	static Info cache_info;
	static ArrayList<CarRoute> cache_vCarRoute;
	static Start_roads cache_start_roads;

	public void readFrom(JceInputStream _is)
	{
		// Marked required, so the stream rejects input lacking tag 0 instead of defaulting iErrNo;
		// every other tag here is optional.
		this.iErrNo = _is.read(this.iErrNo, 0, true);
		if (null == cache_info)
		{
			cache_info = new Info();
		}
		this.info = (Info) _is.read(cache_info, 1, false);
		// One placeholder CarRoute in the prototype list gives the stream the element type for tag
		// 2.
		if (null == cache_vCarRoute)
		{
			cache_vCarRoute = new ArrayList<CarRoute>();
			CarRoute temp[] = new CarRoute[1];
			for (int i = 0; i < temp.length; i++)
			{
				temp[i] = new CarRoute();
			}
			cache_vCarRoute.add(temp[0]);
		}
		this.vCarRoute = (ArrayList<CarRoute>) _is.read(cache_vCarRoute, 2, false);
		if (null == cache_start_roads)
		{
			cache_start_roads = new Start_roads();
		}
		this.start_roads = (Start_roads) _is.read(cache_start_roads, 3, false);
		this.strUrl = _is.readString(4, false);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.iErrNo, "iErrNo");
		_ds.display(this.info, "info");
		_ds.display(this.vCarRoute, "vCarRoute");
		_ds.display(this.start_roads, "start_roads");
		_ds.display(this.strUrl, "strUrl");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.iErrNo, true);
		_ds.displaySimple(this.info, true);
		_ds.displaySimple(this.vCarRoute, true);
		_ds.displaySimple(this.start_roads, true);
		// The last field passes false, marking the end of the record.
		_ds.displaySimple(this.strUrl, false);
	}
}
