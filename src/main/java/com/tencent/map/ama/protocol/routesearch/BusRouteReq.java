/*
 * Carries a bus route request as a JCE struct: start and dest as SimplePOIRequestInfo at tags 0
 * and 1, the string city at tag 2, the ints cond, nosub and maptype at tags 3 to 5, the boolean
 * bNeedUrl at tag 6 and the int ctime at tag 7. readFrom decodes the tags in order and builds the
 * two shared struct templates on first use. writeTo emits the same tags and omits any null start,
 * dest or city. Every tag is read as optional.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class BusRouteReq extends JceStruct
  implements Cloneable
{
  /**
   * Two separate static templates of the same type, one per tag, shared by every instance and
   * created only on the first readFrom.
   */
  static SimplePOIRequestInfo cache_dest;
  static SimplePOIRequestInfo cache_start;
  public boolean bNeedUrl = false;
  public String city = "";
  public int cond = 0;
  public int ctime = 0;
  public SimplePOIRequestInfo dest = null;
  public int maptype = 0;
  public int nosub = 0;
  public SimplePOIRequestInfo start = null;

  public BusRouteReq()
  {
  }

  /**
   * Stores the references as given; a null object argument is kept, and writeTo then leaves that
   * tag out.
   */
  public BusRouteReq(SimplePOIRequestInfo start, SimplePOIRequestInfo dest, String city, int cond, int nosub, int maptype, boolean bNeedUrl, int ctime)
  {
    this.start = start;
    this.dest = dest;
    this.city = city;
    this.cond = cond;
    this.nosub = nosub;
    this.maptype = maptype;
    this.bNeedUrl = bNeedUrl;
    this.ctime = ctime;
  }

  public final String className()
  {
    return "routesearch.BusRouteReq";
  }

  /**
   * Shallow copy: the start and dest objects are shared with the original.
   */
  public final Object clone()
  {
    Object o = null;
    try
    {
      o = super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      assert false;
    }
    return o;
  }

  public final void display(StringBuilder builder, int i)
  {
    JceDisplayer displayer = new JceDisplayer(builder, i);
    displayer.display(this.start, "start");
    displayer.display(this.dest, "dest");
    displayer.display(this.city, "city");
    displayer.display(this.cond, "cond");
    displayer.display(this.nosub, "nosub");
    displayer.display(this.maptype, "maptype");
    displayer.display(this.bNeedUrl, "bNeedUrl");
    displayer.display(this.ctime, "ctime");
  }

  /**
   * Each field but ctime passes true, so a separator follows every value except the last.
   */
  public final void displaySimple(StringBuilder builder, int i)
  {
    JceDisplayer displayer = new JceDisplayer(builder, i);
    displayer.displaySimple(this.start, true);
    displayer.displaySimple(this.dest, true);
    displayer.displaySimple(this.city, true);
    displayer.displaySimple(this.cond, true);
    displayer.displaySimple(this.nosub, true);
    displayer.displaySimple(this.maptype, true);
    displayer.displaySimple(this.bNeedUrl, true);
    displayer.displaySimple(this.ctime, false);
  }

  public final boolean equals(Object o)
  {
    boolean bool = false;
    if (o != null)
    {
      BusRouteReq req = (BusRouteReq)o;
      if ((JceUtil.equals(this.start, req.start)) && (JceUtil.equals(this.dest, req.dest)) && (JceUtil.equals(this.city, req.city)) && (JceUtil.equals(this.cond, req.cond)) && (JceUtil.equals(this.nosub, req.nosub)) && (JceUtil.equals(this.maptype, req.maptype)) && (JceUtil.equals(this.bNeedUrl, req.bNeedUrl)) && (JceUtil.equals(this.ctime, req.ctime)))
        bool = true;
    }
    return bool;
  }

  public final String fullClassName()
  {
    return "com.tencent.map.ama.protocol.routesearch.BusRouteReq";
  }

  public final boolean getBNeedUrl()
  {
    return this.bNeedUrl;
  }

  public final String getCity()
  {
    return this.city;
  }

  public final int getCond()
  {
    return this.cond;
  }

  public final int getCtime()
  {
    return this.ctime;
  }

  public final SimplePOIRequestInfo getDest()
  {
    return this.dest;
  }

  public final int getMaptype()
  {
    return this.maptype;
  }

  public final int getNosub()
  {
    return this.nosub;
  }

  public final SimplePOIRequestInfo getStart()
  {
    return this.start;
  }

  /**
   * Prints a stack trace and returns 0 on every call, so all requests hash the same.
   */
  public final int hashCode()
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

  public final void readFrom(JceInputStream stream)
  {
    // Each template is checked just before its own read so the stream has a struct of the right
    // type to decode tag 0 and tag 1.
    if (cache_start == null)
      cache_start = new SimplePOIRequestInfo();
    this.start = ((SimplePOIRequestInfo)stream.read(cache_start, 0, false));
    if (cache_dest == null)
      cache_dest = new SimplePOIRequestInfo();
    this.dest = ((SimplePOIRequestInfo)stream.read(cache_dest, 1, false));
    // city is read without a default value, unlike the primitive reads below, which pass the
    // current field value as their fallback.
    this.city = stream.readString(2, false);
    this.cond = stream.read(this.cond, 3, false);
    this.nosub = stream.read(this.nosub, 4, false);
    this.maptype = stream.read(this.maptype, 5, false);
    // The boolean at tag 6 is read with the current bNeedUrl as its fallback, so an absent tag
    // keeps false on a fresh object.
    this.bNeedUrl = stream.read(this.bNeedUrl, 6, false);
    this.ctime = stream.read(this.ctime, 7, false);
  }

  public final void setBNeedUrl(boolean bNeedUrl)
  {
    this.bNeedUrl = bNeedUrl;
  }

  public final void setCity(String city)
  {
    this.city = city;
  }

  public final void setCond(int cond)
  {
    this.cond = cond;
  }

  public final void setCtime(int ctime)
  {
    this.ctime = ctime;
  }

  public final void setDest(SimplePOIRequestInfo dest)
  {
    this.dest = dest;
  }

  public final void setMaptype(int maptype)
  {
    this.maptype = maptype;
  }

  public final void setNosub(int nosub)
  {
    this.nosub = nosub;
  }

  public final void setStart(SimplePOIRequestInfo start)
  {
    this.start = start;
  }

  /**
   * Object fields are written only when non-null, while the five primitives at tags 3 to 7 are
   * always written, so even a default request carries them.
   */
  public final void writeTo(JceOutputStream stream)
  {
    if (this.start != null)
      stream.write(this.start, 0);
    if (this.dest != null)
      stream.write(this.dest, 1);
    if (this.city != null)
      stream.write(this.city, 2);
    stream.write(this.cond, 3);
    stream.write(this.nosub, 4);
    stream.write(this.maptype, 5);
    stream.write(this.bNeedUrl, 6);
    stream.write(this.ctime, 7);
  }
}
