/*
 * Wraps a list of OnMapEvent results in a JCE struct with one required field at tag 0, the same
 * layout as InBoundRes. readFrom decodes the list against a static one-element template list built
 * on first use, and writeTo writes the list back under the same tag.
 */
package com.tencent.map.ama.protocol.nornefen;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class NearbyRes extends JceStruct
  implements Cloneable
{
  /**
   * Null on a default-constructed instance; the constructor and setEvents store the given list as
   * is, so callers share it.
   */
  public ArrayList<OnMapEvent> events = null;

  public String className()
  {
    return "nornefen.NearbyRes";
  }

  public String fullClassName() {
    return "com.tencent.map.ama.protocol.nornefen.NearbyRes";
  }

  public NearbyRes() {
  }
  public NearbyRes(ArrayList<OnMapEvent> events) {
    this.events = events;
  }

  public ArrayList<OnMapEvent> getEvents() {
    return this.events; } 
  public void setEvents(ArrayList<OnMapEvent> events) { this.events = events; }

  public boolean equals(Object o)
  {
    if (o == null) return false;
    NearbyRes that = (NearbyRes)o;
    return JceUtil.equals(this.events, that.events);
  }

  public int hashCode() {
    try {
      throw new Exception("Need define key first!");
    } catch (Exception ex) {
      ex.printStackTrace();
    }return 0; }

  public Object clone() {
    Object o = null;
    try {
      o = super.clone();
    }
    catch (CloneNotSupportedException ex) {
      assert (false);
    }
    return o;
  }

  public void writeTo(JceOutputStream _os)
  {
    _os.write(this.events, 0);
  }

  /**
   * Built lazily and never changed afterwards; its single empty OnMapEvent only tells the stream
   * what each element decodes to.
   */
  static ArrayList<OnMapEvent> cache_events;

  public void readFrom(JceInputStream _is) { if (cache_events == null) {
      cache_events = new ArrayList();
      OnMapEvent _tmp0 = new OnMapEvent();
      cache_events.add(_tmp0);
    }
    // Unchecked cast from the stream's Object result; a successful read replaces any list already
    // held.
    this.events = ((ArrayList)_is.read(cache_events, 0, true));
  }

  public void display(StringBuilder _os, int _level) { JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.display(this.events, "events");
  }

  public void displaySimple(StringBuilder _os, int _level) { JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.displaySimple(this.events, false);
  }
}
