/*
 * Models a settings request of six fields, including a nested AddrInfo, and converts it to and
 * from the JCE tagged binary format under tags 0 to 5. Tags 0 to 2 are required on read; the
 * address and the two byte flags are optional. writeTo always writes the flags but omits a null
 * address. The static cache_stAddr, shared by all instances, is a template AddrInfo built on the
 * first read.
 */
package com.tencent.map.ama.protocol.userprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CSSetMobileReq extends JceStruct
  implements Cloneable
{
  static int cache_eSettingType;
  // Prototype instance that tells JceInputStream the type to read
  static AddrInfo cache_stAddr;
  public byte bAutoDownload;
  public byte bPushFlag;
  public int eSettingType;
  public AddrInfo stAddr;
  public String strImei;
  public String strUserId;

  /**
   * The address starts null, so unless it is set, writeTo leaves tag 3 out entirely.
   */
  public CSSetMobileReq()
  {
    this.strImei = "";
    this.strUserId = "";
    this.eSettingType = 0;
    this.stAddr = null;
    this.bPushFlag = 0;
    this.bAutoDownload = 0;
  }

  public CSSetMobileReq(String strImei, String strUserId, int eSettingType, AddrInfo stAddr, byte bPushFlag, byte bAutoDownload)
  {
    this.strImei = strImei;
    this.strUserId = strUserId;
    this.eSettingType = eSettingType;
    this.stAddr = stAddr;
    this.bPushFlag = bPushFlag;
    this.bAutoDownload = bAutoDownload;
  }

  /**
   * Shallow copy: the clone refers to the same AddrInfo object, so editing the address through one
   * affects the other. If super.clone refuses, null is returned.
   */
  public final Object clone()
  {
    Object result = null;
    try
    {
      Object copy = super.clone();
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
    return "userprotocol.CSSetMobileReq";
  }

  public final void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.strImei, "strImei");
    displayer.display(this.strUserId, "strUserId");
    displayer.display(this.eSettingType, "eSettingType");
    displayer.display(this.stAddr, "stAddr");
    displayer.display(this.bPushFlag, "bPushFlag");
    displayer.display(this.bAutoDownload, "bAutoDownload");
  }

  public final void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.strImei, true);
    displayer.displaySimple(this.strUserId, true);
    displayer.displaySimple(this.eSettingType, true);
    displayer.displaySimple(this.stAddr, true);
    displayer.displaySimple(this.bPushFlag, true);
    displayer.displaySimple(this.bAutoDownload, false);
  }

  public final boolean equals(Object other)
  {
    // A null argument yields false. Otherwise all six fields must match through JceUtil.equals,
    // and the first mismatch ends the check.
    if (other == null)
      return false;
    CSSetMobileReq req = (CSSetMobileReq)other;
    if ((JceUtil.equals(this.strImei, req.strImei)) && (JceUtil.equals(this.strUserId, req.strUserId)) && (JceUtil.equals(this.eSettingType, req.eSettingType)) && (JceUtil.equals(this.stAddr, req.stAddr)) && (JceUtil.equals(this.bPushFlag, req.bPushFlag)) && (JceUtil.equals(this.bAutoDownload, req.bAutoDownload)))
      return true;
    return false;
  }

  public final String fullClassName()
  {
    return "com.tencent.map.ama.protocol.userprotocol.CSSetMobileReq";
  }

  public final int getESettingType()
  {
    return this.eSettingType;
  }

  public final byte getBAutoDownload()
  {
    return this.bAutoDownload;
  }

  public final byte getBPushFlag()
  {
    return this.bPushFlag;
  }

  public final AddrInfo getStAddr()
  {
    return this.stAddr;
  }

  public final String getStrImei()
  {
    return this.strImei;
  }

  public final String getStrUserId()
  {
    return this.strUserId;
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
    // A missing tag 0, 1 or 2 makes the read fail. The byte flags at tags 4 and 5 are optional and
    // keep their current values when absent, for example 0 on a freshly constructed instance.
    this.strImei = stream.readString(0, true);
    this.strUserId = stream.readString(1, true);
    this.eSettingType = stream.read(this.eSettingType, 2, true);
    // The template instance only tells the reader which struct type to decode at tag 3; the field
    // receives the decoded object that the stream returns.
    if (cache_stAddr == null)
      cache_stAddr = new AddrInfo();
    this.stAddr = ((AddrInfo)stream.read(cache_stAddr, 3, false));
    this.bPushFlag = stream.read(this.bPushFlag, 4, false);
    this.bAutoDownload = stream.read(this.bAutoDownload, 5, false);
  }

  public final void setESettingType(int eSettingType)
  {
    this.eSettingType = eSettingType;
  }

  public final void setBAutoDownload(byte bAutoDownload)
  {
    this.bAutoDownload = bAutoDownload;
  }

  public final void setBPushFlag(byte bPushFlag)
  {
    this.bPushFlag = bPushFlag;
  }

  public final void setStAddr(AddrInfo stAddr)
  {
    this.stAddr = stAddr;
  }

  public final void setStrImei(String strImei)
  {
    this.strImei = strImei;
  }

  public final void setStrUserId(String strUserId)
  {
    this.strUserId = strUserId;
  }

  public final void writeTo(JceOutputStream stream)
  {
    stream.write(this.strImei, 0);
    stream.write(this.strUserId, 1);
    stream.write(this.eSettingType, 2);
    // A null address is skipped, so a reader sees tag 3 as absent; the flags at tags 4 and 5 are
    // always written, even when they are 0.
    if (this.stAddr != null)
      stream.write(this.stAddr, 3);
    stream.write(this.bPushFlag, 4);
    stream.write(this.bAutoDownload, 5);
  }
}
