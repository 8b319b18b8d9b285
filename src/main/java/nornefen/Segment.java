/*
 * Holds one int field, trafficTime, as a JCE struct under tag 0, defaulting to 0. writeTo and
 * readFrom use that single tag, and equals, display and displaySimple all act on the same field.
 */
package nornefen;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

/**
 * 路段
 */
public final class Segment extends com.qq.taf.jce.JceStruct implements java.lang.Cloneable{

	/**
	 * 路段时间
	 */
	public int trafficTime;

	public Segment()
	{
		trafficTime = 0;

	}

	public Segment(int trafficTime)
	{
		this.trafficTime = trafficTime;
	}

	public java.lang.String className() {
		return "nornefen.Segment";
	}

	public java.lang.String fullClassName() {
		return "nornefen.Segment";
	}

	/**
	 * 路段时间
	 * 
	 * @return trafficTime
	 */
	public int getTrafficTime()
	{
		return trafficTime;
	}

	/**
	 * 路段时间
	 * 
	 * @param trafficTime
	 */
	public void setTrafficTime(int trafficTime)
	{
		this.trafficTime = trafficTime;
	}

	/**
	 * Equality compares only trafficTime through JceUtil.equals; a null argument gives false.
	 */
	public boolean equals(java.lang.Object o) {
		if (o == null)
		{
			return false;
		}
		Segment t = (Segment) o;

		return (
		JceUtil.equals(this.trafficTime, t.trafficTime));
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

	public void writeTo(JceOutputStream _os) {
		_os.write(this.trafficTime, 0);
	}

	/**
	 * Tag 0 is required, so input without it is a decoding error rather than leaving trafficTime
	 * at its current value.
	 */
	public void readFrom(JceInputStream _is) {
		this.trafficTime = _is.read(this.trafficTime, 0, true);
	}

	public void display(java.lang.StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.trafficTime, "trafficTime");
	}

	/**
	 * With only one field the separator flag is false, so no separator follows the value.
	 */
	public void displaySimple(java.lang.StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.trafficTime, false);
	}

}
