/*
 * Carries a circular area query as a JCE struct: a radius and an x/y centre, all doubles
 * defaulting to 0.0. writeTo encodes the three fields under tags 0, 1 and 2, and readFrom decodes
 * them from the same tags, so the two methods must stay in step. display and displaySimple render
 * the same three fields as text.
 */
package nornefen;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

/**
 * 附近事件请求
 */
public final class NearbyReq extends com.qq.taf.jce.JceStruct implements java.lang.Cloneable{

	/**
	 * 半径
	 */
	public double radius;

	/**
	 * 坐标x
	 */
	public double x;

	/**
	 * 坐标y
	 */
	public double y;

	public NearbyReq()
	{
		radius = 0.0d;

		x = 0.0d;

		y = 0.0d;

	}

	public NearbyReq(double radius, double x, double y)
	{
		this.radius = radius;

		this.x = x;

		this.y = y;
	}

	public java.lang.String className() {
		return "nornefen.NearbyReq";
	}

	public java.lang.String fullClassName() {
		return "nornefen.NearbyReq";
	}

	/**
	 * 半径
	 * 
	 * @return radius
	 */
	public double getRadius()
	{
		return radius;
	}

	/**
	 * 半径
	 * 
	 * @param radius
	 */
	public void setRadius(double radius)
	{
		this.radius = radius;
	}

	/**
	 * 坐标x
	 * 
	 * @return x
	 */
	public double getX()
	{
		return x;
	}

	/**
	 * 坐标x
	 * 
	 * @param x
	 */
	public void setX(double x)
	{
		this.x = x;
	}

	/**
	 * 坐标y
	 * 
	 * @return y
	 */
	public double getY()
	{
		return y;
	}

	/**
	 * 坐标y
	 * 
	 * @param y
	 */
	public void setY(double y)
	{
		this.y = y;
	}

	/**
	 * Compares the three doubles field by field through JceUtil.equals; a null argument gives
	 * false.
	 */
	public boolean equals(java.lang.Object o) {
		if (o == null)
		{
			return false;
		}
		NearbyReq t = (NearbyReq) o;

		return (
		JceUtil.equals(this.radius, t.radius)) && (
		JceUtil.equals(this.x, t.x)) && (
		JceUtil.equals(this.y, t.y));
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return 0;
	}

	public java.lang.Object clone() {
		java.lang.Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false; // impossible
		}
		return o;
	}

	/**
	 * The tag numbers are the wire contract, so renumbering any of them breaks decoding by a peer
	 * that uses the old tags.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.radius, 0);
		_os.write(this.x, 1);
		_os.write(this.y, 2);
	}

	/**
	 * Every tag is read as required, so input missing any of the three is a decoding error. The
	 * current field value is passed only as the type hint and default.
	 */
	public void readFrom(JceInputStream _is) {
		this.radius = _is.read(this.radius, 0, true);
		this.x = _is.read(this.x, 1, true);
		this.y = _is.read(this.y, 2, true);
	}

	public void display(java.lang.StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.radius, "radius");
		_ds.display(this.x, "x");
		_ds.display(this.y, "y");
	}

	/**
	 * The flag is true for all but the last field, so a separator follows radius and x but not y.
	 */
	public void displaySimple(java.lang.StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.radius, true);
		_ds.displaySimple(this.x, true);
		_ds.displaySimple(this.y, false);
	}

}
