/*
 * Holds a radius and a point x, y as a JCE struct. writeTo writes radius, x and y at tags 0, 1 and
 * 2, and readFrom reads them back in the same order with every tag required. The display methods
 * print the fields in that order.
 */
package com.tencent.map.ama.protocol.nornefen;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class NearbyReq extends JceStruct
  implements Cloneable
{
  /**
   * The code puts no range on it, so zero or negative values serialize like any other double.
   */
  public double radius = 0.0D;
  public double x = 0.0D;
  public double y = 0.0D;

  public String className()
  {
    return "nornefen.NearbyReq";
  }

  public String fullClassName() {
    return "com.tencent.map.ama.protocol.nornefen.NearbyReq";
  }

  public NearbyReq() {
  }
  public NearbyReq(double radius, double x, double y) {
    this.radius = radius;
    this.x = x;
    this.y = y;
  }

  public double getRadius() {
    return this.radius; } 
  public void setRadius(double radius) { this.radius = radius; }

  public double getX()
  {
    return this.x;
  }
  public void setX(double x) {
    this.x = x;
  }

  public double getY() {
    return this.y; } 
  public void setY(double y) { this.y = y; }

  public boolean equals(Object o) {
    if (o == null) return false;
    NearbyReq that = (NearbyReq)o;
    return (
      JceUtil.equals(this.radius, that.radius)) && (
      JceUtil.equals(this.x, that.x)) && (
      JceUtil.equals(this.y, that.y));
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

  /**
   * The tag numbers here form the wire contract with readFrom; changing one on only one side would
   * swap or lose fields.
   */
  public void writeTo(JceOutputStream _os)
  {
    _os.write(this.radius, 0);
    _os.write(this.x, 1);
    _os.write(this.y, 2);
  }

  /**
   * A stream missing any of the three tags fails the read rather than leaving defaults, since each
   * tag is marked required.
   */
  public void readFrom(JceInputStream _is) { this.radius = _is.read(this.radius, 0, true);
    this.x = _is.read(this.x, 1, true);
    this.y = _is.read(this.y, 2, true);
  }

  public void display(StringBuilder _os, int _level) { JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.display(this.radius, "radius");
    _ds.display(this.x, "x");
    _ds.display(this.y, "y");
  }

  public void displaySimple(StringBuilder _os, int _level) { JceDisplayer _ds = new JceDisplayer(_os, _level);
    // A separator follows radius and x but not y.
    _ds.displaySimple(this.radius, true);
    _ds.displaySimple(this.x, true);
    _ds.displaySimple(this.y, false);
  }
}
