/*
 * Describes a rectangular region by its minimum and maximum x and y, plus a flag, as a JCE struct.
 * writeTo writes the four bounds at tags 0 to 3 and the flag at tag 4, and readFrom reads them
 * back in that order. The bounds are required on read while the flag is optional, so a sender that
 * omits tag 4 leaves the flag at whatever value the object already holds. Nothing here checks that
 * each min is below its max.
 */
package com.tencent.map.ama.protocol.nornefen;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class InBoundReq extends JceStruct implements Cloneable
{
  /**
   * Lower x edge of the box; together with the other three edges it defines the area sent at tags
   * 0 to 3.
   */
  public double minx = 0.0D;
  public double miny = 0.0D;
  public double maxx = 0.0D;
  public double maxy = 0.0D;
  /**
   * Defaults to true, and a reader keeps this value when the stream carries no tag 4.
   */
  public boolean onlyMarkers = true;

  public String className()
  {
    return "nornefen.InBoundReq";
  }

  public String fullClassName() {
    return "com.tencent.map.ama.protocol.nornefen.InBoundReq";
  }

  public InBoundReq() {
  }
  public InBoundReq(double minx, double miny, double maxx, double maxy, boolean onlyMarkers) {
    this.minx = minx;
    this.miny = miny;
    this.maxx = maxx;
    this.maxy = maxy;
    this.onlyMarkers = onlyMarkers;
  }

  public double getMinx() {
    return this.minx; } 
  public void setMinx(double minx) { this.minx = minx; }

  public double getMiny()
  {
    return this.miny;
  }
  public void setMiny(double miny) {
    this.miny = miny;
  }

  public double getMaxx() {
    return this.maxx; } 
  public void setMaxx(double maxx) { this.maxx = maxx; }

  public double getMaxy()
  {
    return this.maxy;
  }
  public void setMaxy(double maxy) {
    this.maxy = maxy;
  }

  public boolean getOnlyMarkers() {
    return this.onlyMarkers; } 
  public void setOnlyMarkers(boolean onlyMarkers) { this.onlyMarkers = onlyMarkers; }

  /**
   * Compares all five fields, so two boxes with equal bounds but different flags are not equal.
   */
  public boolean equals(Object o) {
    if (o == null) return false;
    InBoundReq that = (InBoundReq)o;
    return (
      JceUtil.equals(this.minx, that.minx)) && (
      JceUtil.equals(this.miny, that.miny)) && (
      JceUtil.equals(this.maxx, that.maxx)) && (
      JceUtil.equals(this.maxy, that.maxy)) && (
      JceUtil.equals(this.onlyMarkers, that.onlyMarkers));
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
    _os.write(this.minx, 0);
    _os.write(this.miny, 1);
    _os.write(this.maxx, 2);
    _os.write(this.maxy, 3);
    _os.write(this.onlyMarkers, 4);
  }

  public void readFrom(JceInputStream _is) { this.minx = _is.read(this.minx, 0, true);
    this.miny = _is.read(this.miny, 1, true);
    this.maxx = _is.read(this.maxx, 2, true);
    this.maxy = _is.read(this.maxy, 3, true);
    // Passing false as the last argument makes tag 4 optional. For example, a new InBoundReq that
    // reads a stream holding only tags 0 to 3 ends with onlyMarkers still true, whereas a missing
    // bound would fail the read.
    this.onlyMarkers = _is.read(this.onlyMarkers, 4, false);
  }

  public void display(StringBuilder _os, int _level) { JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.display(this.minx, "minx");
    _ds.display(this.miny, "miny");
    _ds.display(this.maxx, "maxx");
    _ds.display(this.maxy, "maxy");
    _ds.display(this.onlyMarkers, "onlyMarkers");
  }

  public void displaySimple(StringBuilder _os, int _level) { JceDisplayer _ds = new JceDisplayer(_os, _level);
    // Every value except the last is followed by a separator, so the five fields print as one
    // delimited sequence.
    _ds.displaySimple(this.minx, true);
    _ds.displaySimple(this.miny, true);
    _ds.displaySimple(this.maxx, true);
    _ds.displaySimple(this.maxy, true);
    _ds.displaySimple(this.onlyMarkers, false);
  }
}
