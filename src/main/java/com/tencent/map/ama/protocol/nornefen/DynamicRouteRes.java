/*
 * Holds a yes/no flag and an opaque byte payload as a JCE struct. writeTo writes them at tags 0
 * and 1, and readFrom reads them back in the same tag order with both marked required. display and
 * displaySimple print the two fields in that same order.
 */
package com.tencent.map.ama.protocol.nornefen;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class DynamicRouteRes extends JceStruct implements Cloneable
{
  public boolean has_route = false;
  /**
   * Raw bytes with no structure imposed here; null until it is set or read.
   */
  public byte[] route = null;

  public String className()
  {
    return "nornefen.DynamicRouteRes";
  }

  public String fullClassName() {
    return "com.tencent.map.ama.protocol.nornefen.DynamicRouteRes";
  }

  public DynamicRouteRes() {
  }
  public DynamicRouteRes(boolean has_route, byte[] route) {
    this.has_route = has_route;
    this.route = route;
  }

  public boolean getHas_route() {
    return this.has_route; } 
  public void setHas_route(boolean has_route) { this.has_route = has_route; }

  public byte[] getRoute()
  {
    return this.route;
  }
  public void setRoute(byte[] route) {
    this.route = route;
  }

  public boolean equals(Object o) {
    if (o == null) return false;
    DynamicRouteRes that = (DynamicRouteRes)o;
    return (
      JceUtil.equals(this.has_route, that.has_route)) && (
      JceUtil.equals(this.route, that.route));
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
    // These tag numbers must match the ones in readFrom, or a round trip would put each value in
    // the wrong field.
    _os.write(this.has_route, 0);
    _os.write(this.route, 1);
  }

  /**
   * A one-byte template shared by all instances, built lazily on the first read and passed to the
   * stream only to mark tag 1 as a byte array.
   */
  static byte[] cache_route;

  public void readFrom(JceInputStream _is) { this.has_route = _is.read(this.has_route, 0, true);

    if (cache_route == null) {
      cache_route = new byte[1];
      cache_route[0] = 0;
    }
    // The cast is needed because the template overload of read returns Object.
    this.route = ((byte[])_is.read(cache_route, 1, true));
  }

  public void display(StringBuilder _os, int _level) { JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.display(this.has_route, "has_route");
    _ds.display(this.route, "route");
  }

  public void displaySimple(StringBuilder _os, int _level) { JceDisplayer _ds = new JceDisplayer(_os, _level);
    // true follows each value except the last, so a separator comes after has_route but not after
    // route.
    _ds.displaySimple(this.has_route, true);
    _ds.displaySimple(this.route, false);
  }
}
