/*
 * Bundles a SimplePOIResultInfo with a list of BusPOICity entries as a JCE struct under tags 0 and
 * 1. readFrom decodes both through static template objects that are created lazily on first use
 * and shared by every instance. writeTo leaves out whichever field is null.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class BusPoiChoice extends JceStruct
  implements Cloneable
{
  /**
   * Shared templates handed to the stream as the type to decode; they are built once, on the first
   * readFrom.
   */
  static SimplePOIResultInfo cache_poi;
  static ArrayList<BusPOICity> cache_vCity;
  public SimplePOIResultInfo poi = null;
  public ArrayList<BusPOICity> vCity = null;

  public BusPoiChoice()
  {
  }

  public BusPoiChoice(SimplePOIResultInfo poi, ArrayList<BusPOICity> vCity)
  {
    this.poi = poi;
    this.vCity = vCity;
  }

  public final String className()
  {
    return "routesearch.BusPoiChoice";
  }

  /**
   * Shallow copy: the clone shares the same poi object and vCity list with the original.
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
    displayer.display(this.poi, "poi");
    displayer.display(this.vCity, "vCity");
  }

  public final void displaySimple(StringBuilder builder, int i)
  {
    JceDisplayer displayer = new JceDisplayer(builder, i);
    displayer.displaySimple(this.poi, true);
    displayer.displaySimple(this.vCity, false);
  }

  public final boolean equals(Object o)
  {
    boolean bool = false;
    if (o != null)
    {
      BusPoiChoice choice = (BusPoiChoice)o;
      if ((JceUtil.equals(this.poi, choice.poi)) && (JceUtil.equals(this.vCity, choice.vCity)))
        bool = true;
    }
    return bool;
  }

  public final String fullClassName()
  {
    return "com.tencent.map.ama.protocol.routesearch.BusPoiChoice";
  }

  public final ArrayList<BusPOICity> getVCity()
  {
    return this.vCity;
  }

  public final SimplePOIResultInfo getPoi()
  {
    return this.poi;
  }

  /**
   * Prints a stack trace and returns 0 on every call.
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
    if (cache_poi == null)
      cache_poi = new SimplePOIResultInfo();
    this.poi = ((SimplePOIResultInfo)stream.read(cache_poi, 0, false));
    // The list template holds one BusPOICity so the stream can tell the element type of the list
    // at tag 1; an empty list would carry no element type at run time.
    if (cache_vCity == null)
    {
      cache_vCity = new ArrayList();
      BusPOICity city = new BusPOICity();
      cache_vCity.add(city);
    }
    this.vCity = ((ArrayList)stream.read(cache_vCity, 1, false));
  }

  public final void setVCity(ArrayList<BusPOICity> vCity)
  {
    this.vCity = vCity;
  }

  public final void setPoi(SimplePOIResultInfo poi)
  {
    this.poi = poi;
  }

  /**
   * Each field is written only when it is non-null, so a null poi or vCity leaves its tag absent
   * from the stream.
   */
  public final void writeTo(JceOutputStream stream)
  {
    if (this.poi != null)
      stream.write(this.poi, 0);
    if (this.vCity != null)
      stream.write(this.vCity, 1);
  }
}
