/*
 * Models one request record and converts it to and from the JCE tagged binary format. writeTo
 * emits each field under a fixed tag from 0 to 4, and readFrom reads the same tags back, so the
 * tag numbers in the two methods must stay in step. The static cache_ lists are shared by all
 * instances and serve only as element-type templates for JceInputStream. display and displaySimple
 * print the five fields in tag order.
 */
package com.tencent.map.ama.protocol.userprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class CSGetMobileSettingV02Req extends JceStruct
  implements Cloneable
{
  // Prototype lists that tell JceInputStream the element types to read
  static ArrayList<AddrInfo> cache_vAddrList;
  static ArrayList<Integer> cache_vTypeList;
  public int iGetType;
  public String strImei;
  public String strUserId;
  public ArrayList<AddrInfo> vAddrList;
  public ArrayList<Integer> vTypeList;

  /**
   * Strings start empty rather than null, so the required tags 0 and 1 can be written straight
   * away; the lists start null and writeTo then leaves them out.
   */
  public CSGetMobileSettingV02Req()
  {
    this.strImei = "";
    this.strUserId = "";
    this.vTypeList = null;
    this.iGetType = 0;
    this.vAddrList = null;
  }

  public CSGetMobileSettingV02Req(String strImei, String strUserId, ArrayList<Integer> vTypeList, int iGetType, ArrayList<AddrInfo> vAddrList)
  {
    this.strImei = strImei;
    this.strUserId = strUserId;
    this.vTypeList = vTypeList;
    this.iGetType = iGetType;
    this.vAddrList = vAddrList;
  }

  /**
   * Object.clone makes a shallow copy, so the clone shares its strings and lists with this
   * instance. If super.clone refuses, the assertion fires when assertions are enabled, and null is
   * returned.
   */
  public final Object clone()
  {
    Object result = null;
    Object copy;
    try
    {
      copy = super.clone();
      result = copy;
    }
    catch (CloneNotSupportedException e)
    {
      assert false;
    }
    return result;
  }

  public final String className()
  {
    return "userprotocol.CSGetMobileSettingV02Req";
  }

  public final void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.strImei, "strImei");
    displayer.display(this.strUserId, "strUserId");
    displayer.display(this.vTypeList, "vTypeList");
    displayer.display(this.iGetType, "iGetType");
    displayer.display(this.vAddrList, "vAddrList");
  }

  public final void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.strImei, true);
    displayer.displaySimple(this.strUserId, true);
    displayer.displaySimple(this.vTypeList, true);
    displayer.displaySimple(this.iGetType, true);
    displayer.displaySimple(this.vAddrList, false);
  }

  public final boolean equals(Object other)
  {
    if (other == null)
      return false;
    CSGetMobileSettingV02Req req = (CSGetMobileSettingV02Req)other;
    if ((JceUtil.equals(this.strImei, req.strImei)) && (JceUtil.equals(this.strUserId, req.strUserId)) && (JceUtil.equals(this.vTypeList, req.vTypeList)) && (JceUtil.equals(this.iGetType, req.iGetType)) && (JceUtil.equals(this.vAddrList, req.vAddrList)))
      return true;
    return false;
  }

  public final String fullClassName()
  {
    return "com.tencent.map.ama.protocol.userprotocol.CSGetMobileSettingV02Req";
  }

  public final int getIGetType()
  {
    return this.iGetType;
  }

  public final String getStrImei()
  {
    return this.strImei;
  }

  public final String getStrUserId()
  {
    return this.strUserId;
  }

  public final ArrayList<AddrInfo> getVAddrList()
  {
    return this.vAddrList;
  }

  public final ArrayList<Integer> getVTypeList()
  {
    return this.vTypeList;
  }

  /**
   * Prints a stack trace on every call and returns 0, so all instances share one hash value.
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
    // Tags 0 and 1 are required, so a stream lacking either fails here. The optional int at tag 3
    // falls back to its current value, which is passed in as the default.
    this.strImei = stream.readString(0, true);
    this.strUserId = stream.readString(1, true);
    // Built once on the first read. Its single Integer element tells the reader to decode each
    // list element as an Integer.
    if (cache_vTypeList == null)
    {
      cache_vTypeList = new ArrayList();
      cache_vTypeList.add(Integer.valueOf(0));
    }
    this.vTypeList = ((ArrayList)stream.read(cache_vTypeList, 2, false));
    this.iGetType = stream.read(this.iGetType, 3, false);
    // Same pattern for tag 4: the one AddrInfo element marks the element type as that struct.
    if (cache_vAddrList == null)
    {
      cache_vAddrList = new ArrayList();
      cache_vAddrList.add(new AddrInfo());
    }
    this.vAddrList = ((ArrayList)stream.read(cache_vAddrList, 4, false));
  }

  public final void setIGetType(int iGetType)
  {
    this.iGetType = iGetType;
  }

  public final void setStrImei(String strImei)
  {
    this.strImei = strImei;
  }

  public final void setStrUserId(String strUserId)
  {
    this.strUserId = strUserId;
  }

  public final void setVAddrList(ArrayList<AddrInfo> vAddrList)
  {
    this.vAddrList = vAddrList;
  }

  public final void setVTypeList(ArrayList<Integer> vTypeList)
  {
    this.vTypeList = vTypeList;
  }

  /**
   * Null lists are skipped, so the optional tags 2 and 4 are simply absent on the wire; tag 3 is
   * always written, even when it is 0.
   */
  public final void writeTo(JceOutputStream stream)
  {
    stream.write(this.strImei, 0);
    stream.write(this.strUserId, 1);
    if (this.vTypeList != null)
      stream.write(this.vTypeList, 2);
    stream.write(this.iGetType, 3);
    if (this.vAddrList != null)
      stream.write(this.vAddrList, 4);
  }
}
