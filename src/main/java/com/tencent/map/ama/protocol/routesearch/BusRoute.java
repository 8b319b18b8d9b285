/*
 * Describes one bus route as a JCE struct: a list of IntervalContainer at tag 1, a list of Tran at
 * tag 2, and the ints time, recommend and run_state at tags 3, 5 and 6. readFrom builds
 * one-element static list templates on first use so the stream can decode each element type, then
 * reads the ints. writeTo emits the same tags and skips a null list, and both methods must stay on
 * the same numbers.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class BusRoute extends JceStruct
  implements Cloneable
{
  /**
   * Static templates shared by every instance and filled on the first readFrom; each holds a
   * single element standing for its list's element type.
   */
  static ArrayList<Tran> cache_trans;
  static ArrayList<IntervalContainer> cache_vIntervalContainers;
  public int recommend = 0;
  public int run_state = 0;
  public int time = 0;
  public ArrayList<Tran> trans = null;
  public ArrayList<IntervalContainer> vIntervalContainers = null;

  public BusRoute()
  {
  }

  public BusRoute(ArrayList<IntervalContainer> vIntervalContainers, ArrayList<Tran> trans, int time, int recommend, int run_state)
  {
    this.vIntervalContainers = vIntervalContainers;
    this.trans = trans;
    this.time = time;
    this.recommend = recommend;
    this.run_state = run_state;
  }

  public final String className()
  {
    return "routesearch.BusRoute";
  }

  /**
   * Shallow copy: the clone and the original share both lists.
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
    displayer.display(this.vIntervalContainers, "vIntervalContainers");
    displayer.display(this.trans, "trans");
    displayer.display(this.time, "time");
    displayer.display(this.recommend, "recommend");
    displayer.display(this.run_state, "run_state");
  }

  /**
   * Every field but run_state passes true, so separators fall between fields and none follows the
   * last.
   */
  public final void displaySimple(StringBuilder builder, int i)
  {
    JceDisplayer displayer = new JceDisplayer(builder, i);
    displayer.displaySimple(this.vIntervalContainers, true);
    displayer.displaySimple(this.trans, true);
    displayer.displaySimple(this.time, true);
    displayer.displaySimple(this.recommend, true);
    displayer.displaySimple(this.run_state, false);
  }

  public final boolean equals(Object o)
  {
    boolean bool = false;
    if (o != null)
    {
      BusRoute route = (BusRoute)o;
      if ((JceUtil.equals(this.vIntervalContainers, route.vIntervalContainers)) && (JceUtil.equals(this.trans, route.trans)) && (JceUtil.equals(this.time, route.time)) && (JceUtil.equals(this.recommend, route.recommend)) && (JceUtil.equals(this.run_state, route.run_state)))
        bool = true;
    }
    return bool;
  }

  public final String fullClassName()
  {
    return "com.tencent.map.ama.protocol.routesearch.BusRoute";
  }

  public final int getRecommend()
  {
    return this.recommend;
  }

  public final int getRun_state()
  {
    return this.run_state;
  }

  public final int getTime()
  {
    return this.time;
  }

  public final ArrayList<Tran> getTrans()
  {
    return this.trans;
  }

  public final ArrayList<IntervalContainer> getVIntervalContainers()
  {
    return this.vIntervalContainers;
  }

  /**
   * Prints a stack trace on each call and returns 0 for all instances.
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

  /**
   * All five tags are optional, and each int read passes the current field value as its default,
   * so an absent int tag leaves that field as it was before the call.
   */
  public final void readFrom(JceInputStream stream)
  {
    if (cache_vIntervalContainers == null)
    {
      cache_vIntervalContainers = new ArrayList();
      IntervalContainer container = new IntervalContainer();
      cache_vIntervalContainers.add(container);
    }
    this.vIntervalContainers = ((ArrayList)stream.read(cache_vIntervalContainers, 1, false));
    if (cache_trans == null)
    {
      cache_trans = new ArrayList();
      Tran tran = new Tran();
      cache_trans.add(tran);
    }
    this.trans = ((ArrayList)stream.read(cache_trans, 2, false));
    this.time = stream.read(this.time, 3, false);
    // Tag 4 is skipped between time and recommend, and writeTo keeps the same gap, so any added
    // field needs a number that both methods agree on.
    this.recommend = stream.read(this.recommend, 5, false);
    this.run_state = stream.read(this.run_state, 6, false);
  }

  public final void setVIntervalContainers(ArrayList<IntervalContainer> vIntervalContainers)
  {
    this.vIntervalContainers = vIntervalContainers;
  }

  public final void setTrans(ArrayList<Tran> trans)
  {
    this.trans = trans;
  }

  public final void setTime(int time)
  {
    this.time = time;
  }

  public final void setRecommend(int recommend)
  {
    this.recommend = recommend;
  }

  public final void setRun_state(int run_state)
  {
    this.run_state = run_state;
  }

  /**
   * Lists are written only when non-null, while the three ints are always written to tags 3, 5 and
   * 6.
   */
  public final void writeTo(JceOutputStream stream)
  {
    if (this.vIntervalContainers != null)
      stream.write(this.vIntervalContainers, 1);
    if (this.trans != null)
      stream.write(this.trans, 2);
    stream.write(this.time, 3);
    stream.write(this.recommend, 5);
    stream.write(this.run_state, 6);
  }
}
