/*
 * Stores a single x, y coordinate pair as a JCE struct. writeTo writes the pair at tags 0 and 1,
 * and readFrom reads it back with both tags required. equals compares both coordinates through
 * JceUtil, and the display methods print x then y.
 */
package nornefen;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Intersection extends JceStruct
  implements Cloneable
{
  public double x = 0.0D;
  public double y = 0.0D;

  public String className()
  {
    return "nornefen.Intersection";
  }

  public String fullClassName() {
    return "com.tencent.map.ama.protocol.nornefen.Intersection";
  }

  public Intersection() {
  }
  public Intersection(double x, double y) {
    this.x = x;
    this.y = y;
  }

  public double getX() {
    return this.x; } 
  public void setX(double x) { this.x = x; }

  public double getY()
  {
    return this.y;
  }
  public void setY(double y) {
    this.y = y;
  }

  /**
   * Equality covers both coordinates; for example, (1.0, 2.0) equals (1.0, 2.0) but not (2.0,
   * 1.0).
   */
  public boolean equals(Object o) {
    if (o == null) return false;
    Intersection that = (Intersection)o;
    return (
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

  public void writeTo(JceOutputStream _os)
  {
    _os.write(this.x, 0);
    _os.write(this.y, 1);
  }

  /**
   * The current field value passed in mainly selects the double overload, since a missing required
   * tag fails the read instead of falling back to it.
   */
  public void readFrom(JceInputStream _is) { this.x = _is.read(this.x, 0, true);
    this.y = _is.read(this.y, 1, true);
  }

  public void display(StringBuilder _os, int _level) { JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.display(this.x, "x");
    _ds.display(this.y, "y");
  }

  public void displaySimple(StringBuilder _os, int _level) { JceDisplayer _ds = new JceDisplayer(_os, _level);
    // x is followed by a separator and y is not.
    _ds.displaySimple(this.x, true);
    _ds.displaySimple(this.y, false);
  }
}
