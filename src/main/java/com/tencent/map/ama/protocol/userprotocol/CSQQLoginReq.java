/*
 * Models a login request of twelve fields and converts it to and from the JCE tagged binary format
 * under tags 0 to 11. writeTo, readFrom and both display methods handle the fields in the same
 * order. On read, tags 0, 1 and 3 are required and the rest are optional; on write, tags 0 to 3
 * always go out and tags 4 to 11 go out only when non-null. Four static one-byte arrays, shared by
 * all instances and built on the first read, act as type templates for the byte-array fields.
 */
package com.tencent.map.ama.protocol.userprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CSQQLoginReq extends JceStruct
  implements Cloneable
{
  // Prototype arrays that tell JceInputStream the types to read
  static byte[] cache_A2key;
  static byte[] cache_SKey;
  static byte[] cache_vPwdMd5;
  static byte[] cache_vVkey;
  public byte[] A2key;
  public byte[] SKey;
  public int iKeyType;
  public int iMode;
  public String strAppId;
  public String strMD5;
  public String strPackageName;
  public String strQq;
  public String strVerifyKey;
  public String strVersion;
  public byte[] vPwdMd5;
  public byte[] vVkey;

  /**
   * Strings default to empty, byte arrays to null and iKeyType to 10. Because writeTo skips only
   * null values, a default instance still writes tags 4 to 8 as empty strings but omits tags 9 to
   * 11.
   */
  public CSQQLoginReq()
  {
    this.strQq = "";
    this.iMode = 0;
    this.iKeyType = 10;
    this.vPwdMd5 = null;
    this.strAppId = "";
    this.strPackageName = "";
    this.strVersion = "";
    this.strVerifyKey = "";
    this.strMD5 = "";
    this.vVkey = null;
    this.A2key = null;
    this.SKey = null;
  }

  public CSQQLoginReq(String strQq, int iMode, int iKeyType, byte[] vPwdMd5, String strAppId, String strPackageName, String strVersion, String strVerifyKey, String strMD5, byte[] vVkey, byte[] A2key, byte[] SKey)
  {
    this.strQq = strQq;
    this.iMode = iMode;
    this.iKeyType = iKeyType;
    this.vPwdMd5 = vPwdMd5;
    this.strAppId = strAppId;
    this.strPackageName = strPackageName;
    this.strVersion = strVersion;
    this.strVerifyKey = strVerifyKey;
    this.strMD5 = strMD5;
    this.vVkey = vVkey;
    this.A2key = A2key;
    this.SKey = SKey;
  }

  /**
   * Shallow copy: the byte arrays, including the key fields, are the same array objects in the
   * clone, so changing the bytes in one changes the other. If super.clone refuses, the assertion
   * fires when assertions are enabled, and null is returned.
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
    return "userprotocol.CSQQLoginReq";
  }

  public final void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.strQq, "strQq");
    displayer.display(this.iMode, "iMode");
    displayer.display(this.iKeyType, "iKeyType");
    displayer.display(this.vPwdMd5, "vPwdMd5");
    displayer.display(this.strAppId, "strAppId");
    displayer.display(this.strPackageName, "strPackageName");
    displayer.display(this.strVersion, "strVersion");
    displayer.display(this.strVerifyKey, "strVerifyKey");
    displayer.display(this.strMD5, "strMD5");
    displayer.display(this.vVkey, "vVkey");
    displayer.display(this.A2key, "A2key");
    displayer.display(this.SKey, "SKey");
  }

  /**
   * The true flag asks JceDisplayer for a separator after each value; SKey, the last field, gets
   * false so nothing trails it.
   */
  public final void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.strQq, true);
    displayer.displaySimple(this.iMode, true);
    displayer.displaySimple(this.iKeyType, true);
    displayer.displaySimple(this.vPwdMd5, true);
    displayer.displaySimple(this.strAppId, true);
    displayer.displaySimple(this.strPackageName, true);
    displayer.displaySimple(this.strVersion, true);
    displayer.displaySimple(this.strVerifyKey, true);
    displayer.displaySimple(this.strMD5, true);
    displayer.displaySimple(this.vVkey, true);
    displayer.displaySimple(this.A2key, true);
    displayer.displaySimple(this.SKey, false);
  }

  /**
   * A null argument yields false. Otherwise all twelve fields must match through JceUtil.equals,
   * and the && chain stops at the first mismatch.
   */
  public final boolean equals(Object other)
  {
    if (other == null)
      return false;
    CSQQLoginReq req = (CSQQLoginReq)other;
    if ((JceUtil.equals(this.strQq, req.strQq)) && (JceUtil.equals(this.iMode, req.iMode)) && (JceUtil.equals(this.iKeyType, req.iKeyType)) && (JceUtil.equals(this.vPwdMd5, req.vPwdMd5)) && (JceUtil.equals(this.strAppId, req.strAppId)) && (JceUtil.equals(this.strPackageName, req.strPackageName)) && (JceUtil.equals(this.strVersion, req.strVersion)) && (JceUtil.equals(this.strVerifyKey, req.strVerifyKey)) && (JceUtil.equals(this.strMD5, req.strMD5)) && (JceUtil.equals(this.vVkey, req.vVkey)) && (JceUtil.equals(this.A2key, req.A2key)) && (JceUtil.equals(this.SKey, req.SKey)))
      return true;
    return false;
  }

  public final String fullClassName()
  {
    return "com.tencent.map.ama.protocol.userprotocol.CSQQLoginReq";
  }

  public final byte[] getA2key()
  {
    return this.A2key;
  }

  public final int getIKeyType()
  {
    return this.iKeyType;
  }

  public final int getIMode()
  {
    return this.iMode;
  }

  public final byte[] getSKey()
  {
    return this.SKey;
  }

  public final String getStrAppId()
  {
    return this.strAppId;
  }

  public final String getStrMD5()
  {
    return this.strMD5;
  }

  public final String getStrPackageName()
  {
    return this.strPackageName;
  }

  public final String getStrQq()
  {
    return this.strQq;
  }

  public final String getStrVerifyKey()
  {
    return this.strVerifyKey;
  }

  public final String getStrVersion()
  {
    return this.strVersion;
  }

  public final byte[] getVPwdMd5()
  {
    return this.vPwdMd5;
  }

  public final byte[] getVVkey()
  {
    return this.vVkey;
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
    // strQq, iMode and vPwdMd5 are read as required, so a stream lacking tag 0, 1 or 3 fails. If
    // the optional tag 2 is missing, iKeyType keeps its current value, for example 10 on an
    // instance from the no-argument constructor.
    this.strQq = stream.readString(0, true);
    this.iMode = stream.read(this.iMode, 1, true);
    this.iKeyType = stream.read(this.iKeyType, 2, false);
    // The one-byte template only marks the type to decode at tag 3 as a byte array; the length of
    // the decoded array comes from the stream.
    if (cache_vPwdMd5 == null)
    {
      cache_vPwdMd5 = new byte[1];
      cache_vPwdMd5[0] = 0;
    }
    this.vPwdMd5 = ((byte[])stream.read(cache_vPwdMd5, 3, true));
    this.strAppId = stream.readString(4, false);
    this.strPackageName = stream.readString(5, false);
    this.strVersion = stream.readString(6, false);
    this.strVerifyKey = stream.readString(7, false);
    this.strMD5 = stream.readString(8, false);
    // Same lazily built template pattern for tags 9, 10 and 11, each read as optional.
    if (cache_vVkey == null)
    {
      cache_vVkey = new byte[1];
      cache_vVkey[0] = 0;
    }
    this.vVkey = ((byte[])stream.read(cache_vVkey, 9, false));
    if (cache_A2key == null)
    {
      cache_A2key = new byte[1];
      cache_A2key[0] = 0;
    }
    this.A2key = ((byte[])stream.read(cache_A2key, 10, false));
    if (cache_SKey == null)
    {
      cache_SKey = new byte[1];
      cache_SKey[0] = 0;
    }
    this.SKey = ((byte[])stream.read(cache_SKey, 11, false));
  }

  public final void setA2key(byte[] A2key)
  {
    this.A2key = A2key;
  }

  public final void setIKeyType(int iKeyType)
  {
    this.iKeyType = iKeyType;
  }

  public final void setIMode(int iMode)
  {
    this.iMode = iMode;
  }

  public final void setSKey(byte[] SKey)
  {
    this.SKey = SKey;
  }

  public final void setStrAppId(String strAppId)
  {
    this.strAppId = strAppId;
  }

  public final void setStrMD5(String strMD5)
  {
    this.strMD5 = strMD5;
  }

  public final void setStrPackageName(String strPackageName)
  {
    this.strPackageName = strPackageName;
  }

  public final void setStrQq(String strQq)
  {
    this.strQq = strQq;
  }

  public final void setStrVerifyKey(String strVerifyKey)
  {
    this.strVerifyKey = strVerifyKey;
  }

  public final void setStrVersion(String strVersion)
  {
    this.strVersion = strVersion;
  }

  public final void setVPwdMd5(byte[] vPwdMd5)
  {
    this.vPwdMd5 = vPwdMd5;
  }

  public final void setVVkey(byte[] vVkey)
  {
    this.vVkey = vVkey;
  }

  public final void writeTo(JceOutputStream stream)
  {
    // Tags 0 to 3 are written unconditionally, so tag 2 always carries iKeyType, which is 10
    // unless it was changed.
    stream.write(this.strQq, 0);
    stream.write(this.iMode, 1);
    stream.write(this.iKeyType, 2);
    stream.write(this.vPwdMd5, 3);
    // Each field from tag 4 on is omitted only when null, so null and empty differ on the wire: an
    // empty string is still written.
    if (this.strAppId != null)
      stream.write(this.strAppId, 4);
    if (this.strPackageName != null)
      stream.write(this.strPackageName, 5);
    if (this.strVersion != null)
      stream.write(this.strVersion, 6);
    if (this.strVerifyKey != null)
      stream.write(this.strVerifyKey, 7);
    if (this.strMD5 != null)
      stream.write(this.strMD5, 8);
    if (this.vVkey != null)
      stream.write(this.vVkey, 9);
    if (this.A2key != null)
      stream.write(this.A2key, 10);
    if (this.SKey != null)
      stream.write(this.SKey, 11);
  }
}
