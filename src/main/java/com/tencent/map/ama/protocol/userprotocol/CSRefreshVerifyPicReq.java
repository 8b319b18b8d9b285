/*
 * Models a three-field request and converts it to and from the JCE tagged binary format under tags
 * 0 to 2. Every field is required on read and always written, so the record has a fixed shape on
 * the wire.
 */
package com.tencent.map.ama.protocol.userprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CSRefreshVerifyPicReq extends JceStruct
  implements Cloneable
{
  static int cache_ePicType;
  public int ePicType;
  public String strQq;
  public String strVerifyId;

  public CSRefreshVerifyPicReq()
  {
    this.strQq = "";
    this.strVerifyId = "";
    // ePicType is stored as a plain int, so the default is the int value of VerifyPic_TYPE.JPG
    // rather than the constant itself.
    this.ePicType = VerifyPic_TYPE.JPG.value();
  }

  public CSRefreshVerifyPicReq(String strQq, String strVerifyId, int ePicType)
  {
    this.strQq = strQq;
    this.strVerifyId = strVerifyId;
    this.ePicType = ePicType;
  }

  /**
   * Shallow copy through Object.clone, so the strings are shared with the original. If cloning is
   * refused, null is returned.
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
    return "userprotocol.CSRefreshVerifyPicReq";
  }

  public final void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.strQq, "strQq");
    displayer.display(this.strVerifyId, "strVerifyId");
    displayer.display(this.ePicType, "ePicType");
  }

  public final void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.strQq, true);
    displayer.displaySimple(this.strVerifyId, true);
    displayer.displaySimple(this.ePicType, false);
  }

  public final boolean equals(Object other)
  {
    if (other == null)
      return false;
    CSRefreshVerifyPicReq req = (CSRefreshVerifyPicReq)other;
    if ((JceUtil.equals(this.strQq, req.strQq)) && (JceUtil.equals(this.strVerifyId, req.strVerifyId)) && (JceUtil.equals(this.ePicType, req.ePicType)))
      return true;
    return false;
  }

  public final String fullClassName()
  {
    return "com.tencent.map.ama.protocol.userprotocol.CSRefreshVerifyPicReq";
  }

  public final int getEPicType()
  {
    return this.ePicType;
  }

  public final String getStrQq()
  {
    return this.strQq;
  }

  public final String getStrVerifyId()
  {
    return this.strVerifyId;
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
    // All three tags are required, so a stream missing any of them fails, even though a default
    // ePicType is passed in.
    this.strQq = stream.readString(0, true);
    this.strVerifyId = stream.readString(1, true);
    this.ePicType = stream.read(this.ePicType, 2, true);
  }

  public final void setEPicType(int ePicType)
  {
    this.ePicType = ePicType;
  }

  public final void setStrQq(String strQq)
  {
    this.strQq = strQq;
  }

  public final void setStrVerifyId(String strVerifyId)
  {
    this.strVerifyId = strVerifyId;
  }

  public final void writeTo(JceOutputStream stream)
  {
    // Written in tag order with no optional skipping, matching the three required reads.
    stream.write(this.strQq, 0);
    stream.write(this.strVerifyId, 1);
    stream.write(this.ePicType, 2);
  }
}
