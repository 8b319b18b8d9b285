/*
 * Carries a response made of an int error code, an Info block and two lists of BusPoiChoice held
 * in vStart and vDest, as a JCE struct under tags 0 to 3. readFrom fills the fields in tag order
 * and builds static templates on first use so the stream knows the nested types. writeTo emits the
 * same tags and drops any null object field. equals compares all four fields.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class BusPoiListRsp extends JceStruct
  implements Cloneable
{
  /**
   * Static templates shared across all instances and created lazily in readFrom; each list
   * template holds one BusPoiChoice to mark the element type.
   */
  static Info cache_info;
  static ArrayList<BusPoiChoice> cache_vDest;
  static ArrayList<BusPoiChoice> cache_vStart;
  public int iErrNo = 0;
  public Info info = null;
  public ArrayList<BusPoiChoice> vDest = null;
  public ArrayList<BusPoiChoice> vStart = null;

  public BusPoiListRsp()
  {
  }

  public BusPoiListRsp(int iErrNo, Info info, ArrayList<BusPoiChoice> vStart, ArrayList<BusPoiChoice> vDest)
  {
    this.iErrNo = iErrNo;
    this.info = info;
    this.vStart = vStart;
    this.vDest = vDest;
  }

  public final String className()
  {
    return "routesearch.BusPoiListRsp";
  }

  /**
   * Shallow copy: info and both lists are shared with the original, not duplicated.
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
    displayer.display(this.iErrNo, "iErrNo");
    displayer.display(this.info, "info");
    displayer.display(this.vStart, "vStart");
    displayer.display(this.vDest, "vDest");
  }

  /**
   * Only vDest, the last field, is written with false, so no separator trails the output.
   */
  public final void displaySimple(StringBuilder builder, int i)
  {
    JceDisplayer displayer = new JceDisplayer(builder, i);
    displayer.displaySimple(this.iErrNo, true);
    displayer.displaySimple(this.info, true);
    displayer.displaySimple(this.vStart, true);
    displayer.displaySimple(this.vDest, false);
  }

  public final boolean equals(Object o)
  {
    boolean bool = false;
    if (o != null)
    {
      BusPoiListRsp rsp = (BusPoiListRsp)o;
      if ((JceUtil.equals(this.iErrNo, rsp.iErrNo)) && (JceUtil.equals(this.info, rsp.info)) && (JceUtil.equals(this.vStart, rsp.vStart)) && (JceUtil.equals(this.vDest, rsp.vDest)))
        bool = true;
    }
    return bool;
  }

  public final String fullClassName()
  {
    return "com.tencent.map.ama.protocol.routesearch.BusPoiListRsp";
  }

  public final int getIErrNo()
  {
    return this.iErrNo;
  }

  public final Info getInfo()
  {
    return this.info;
  }

  public final ArrayList<BusPoiChoice> getVDest()
  {
    return this.vDest;
  }

  public final ArrayList<BusPoiChoice> getVStart()
  {
    return this.vStart;
  }

  /**
   * Prints a stack trace on each call and returns 0 for every instance.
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
    // Tag 0 is read as required, so a stream that lacks the error code is treated as an error
    // rather than keeping the default 0; the other three tags are optional.
    this.iErrNo = stream.read(this.iErrNo, 0, true);
    if (cache_info == null)
      cache_info = new Info();
    this.info = ((Info)stream.read(cache_info, 1, false));
    // Each template must be in place before its matching read, since the stream uses it to decode
    // tag 2 or tag 3.
    if (cache_vStart == null)
    {
      cache_vStart = new ArrayList();
      BusPoiChoice startChoice = new BusPoiChoice();
      cache_vStart.add(startChoice);
    }
    this.vStart = ((ArrayList)stream.read(cache_vStart, 2, false));
    if (cache_vDest == null)
    {
      cache_vDest = new ArrayList();
      BusPoiChoice destChoice = new BusPoiChoice();
      cache_vDest.add(destChoice);
    }
    this.vDest = ((ArrayList)stream.read(cache_vDest, 3, false));
  }

  public final void setVDest(ArrayList<BusPoiChoice> vDest)
  {
    this.vDest = vDest;
  }

  public final void setVStart(ArrayList<BusPoiChoice> vStart)
  {
    this.vStart = vStart;
  }

  public final void setIErrNo(int iErrNo)
  {
    this.iErrNo = iErrNo;
  }

  public final void setInfo(Info info)
  {
    this.info = info;
  }

  public final void writeTo(JceOutputStream stream)
  {
    // iErrNo is always written, which matches the required read of tag 0; the object fields follow
    // in tag order and are skipped when null.
    stream.write(this.iErrNo, 0);
    if (this.info != null)
      stream.write(this.info, 1);
    if (this.vStart != null)
      stream.write(this.vStart, 2);
    if (this.vDest != null)
      stream.write(this.vDest, 3);
  }
}
