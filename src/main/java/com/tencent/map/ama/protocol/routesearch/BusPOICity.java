/*
 * Pairs a string cname with an int cnum as a JCE struct, encoded under tags 0 and 1. writeTo and
 * readFrom must keep those tag numbers in step, and equals compares both fields through JceUtil.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class BusPOICity extends JceStruct
  implements Cloneable
{
  public String cname = "";
  public int cnum = 0;

  public BusPOICity()
  {
  }

  public BusPOICity(String cname, int cnum)
  {
    this.cname = cname;
    this.cnum = cnum;
  }

  public final String className()
  {
    return "routesearch.BusPOICity";
  }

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
    displayer.display(this.cname, "cname");
    displayer.display(this.cnum, "cnum");
  }

  /**
   * The true flag goes with every field but the last, so a separator follows cname and none
   * follows cnum.
   */
  public final void displaySimple(StringBuilder builder, int i)
  {
    JceDisplayer displayer = new JceDisplayer(builder, i);
    displayer.displaySimple(this.cname, true);
    displayer.displaySimple(this.cnum, false);
  }

  public final boolean equals(Object o)
  {
    boolean bool = false;
    if (o != null)
    {
      BusPOICity city = (BusPOICity)o;
      if ((JceUtil.equals(this.cname, city.cname)) && (JceUtil.equals(this.cnum, city.cnum)))
        bool = true;
    }
    return bool;
  }

  public final String fullClassName()
  {
    return "com.tencent.map.ama.protocol.routesearch.BusPOICity";
  }

  public final String getCname()
  {
    return this.cname;
  }

  public final int getCnum()
  {
    return this.cnum;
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
    this.cname = stream.readString(0, false);
    // The current cnum is passed in as the default the stream yields when optional tag 1 is
    // absent, so a fresh object keeps 0.
    this.cnum = stream.read(this.cnum, 1, false);
  }

  public final void setCname(String cname)
  {
    this.cname = cname;
  }

  public final void setCnum(int cnum)
  {
    this.cnum = cnum;
  }

  public final void writeTo(JceOutputStream stream)
  {
    // cname is written only when it is non-null, while cnum, a primitive, is always written to tag
    // 1.
    if (this.cname != null)
      stream.write(this.cname, 0);
    stream.write(this.cnum, 1);
  }
}
