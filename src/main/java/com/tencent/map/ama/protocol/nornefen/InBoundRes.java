/*
 * Carries a list of OnMapEvent items as a JCE struct with a single field at tag 0. writeTo writes
 * the list, and readFrom decodes it using a lazily built static list that holds one empty
 * OnMapEvent to tell the stream the element type.
 */
package com.tencent.map.ama.protocol.nornefen;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class InBoundRes extends JceStruct
  implements Cloneable
{
  /**
   * Null until it is set or read; the tag is required on read, so a successful read replaces it.
   */
  public ArrayList<OnMapEvent> events = null;

  public String className()
  {
    return "nornefen.InBoundRes";
  }

  public String fullClassName() {
    return "com.tencent.map.ama.protocol.nornefen.InBoundRes";
  }

  public InBoundRes() {
  }
  public InBoundRes(ArrayList<OnMapEvent> events) {
    this.events = events;
  }

  public ArrayList<OnMapEvent> getEvents() {
    return this.events; } 
  public void setEvents(ArrayList<OnMapEvent> events) { this.events = events; }

  public boolean equals(Object o)
  {
    if (o == null) return false;
    InBoundRes that = (InBoundRes)o;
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
   * Static and shared by all instances; it serves only as a type template and is filled once, on
   * the first readFrom.
   */
  static ArrayList<OnMapEvent> cache_events;

  public void readFrom(JceInputStream _is) { if (cache_events == null) {
      cache_events = new ArrayList();
      OnMapEvent _tmp0 = new OnMapEvent();
      cache_events.add(_tmp0);
    }
    // The raw ArrayList cast is unchecked, and the element type depends on the template holding an
    // OnMapEvent.
    this.events = ((ArrayList)_is.read(cache_events, 0, true));
  }

  public void display(StringBuilder _os, int _level) { JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.display(this.events, "events");
  }

  public void displaySimple(StringBuilder _os, int _level) { JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.displaySimple(this.events, false);
  }
}
