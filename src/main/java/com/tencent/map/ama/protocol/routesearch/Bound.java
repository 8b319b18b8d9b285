/*
 * Holds one string field, coors, as a JCE struct: writeTo puts it under tag 0 when it is non-null,
 * readFrom takes it back from tag 0, and display and displaySimple render it as debug text.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Bound extends JceStruct
  implements Cloneable
{
  public String coors = "";

  public Bound()
  {
  }

  public Bound(String coors)
  {
    this.coors = coors;
  }

  public final String className()
  {
    return "routesearch.Bound";
  }

  /**
   * Object.clone makes a shallow copy; because the class implements Cloneable the catch cannot
   * run, and the assertion only marks that.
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
    new JceDisplayer(builder, i).display(this.coors, "coors");
  }

  public final void displaySimple(StringBuilder builder, int i)
  {
    new JceDisplayer(builder, i).displaySimple(this.coors, false);
  }

  public final boolean equals(Object o)
  {
    boolean bool;
    if (o == null)
      bool = false;
    else
    {
      Bound bound = (Bound)o;
      bool = JceUtil.equals(this.coors, bound.coors);
    }
    return bool;
  }

  public final String fullClassName()
  {
    return "com.tencent.map.ama.protocol.routesearch.Bound";
  }

  public final String getCoors()
  {
    return this.coors;
  }

  /**
   * Every call prints a stack trace and returns 0, so all instances share one hash value.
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
      return 0;
    }
  }

  public final void readFrom(JceInputStream stream)
  {
    this.coors = stream.readString(0, false);
  }

  public final void setCoors(String coors)
  {
    this.coors = coors;
  }

  /**
   * A null coors is skipped, which leaves tag 0 out of the stream.
   */
  public final void writeTo(JceOutputStream stream)
  {
    if (this.coors != null)
      stream.write(this.coors, 0);
  }
}
