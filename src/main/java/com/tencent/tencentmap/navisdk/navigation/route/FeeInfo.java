/*
 * Carries one fee entry, an integer fee plus four strings for name, start fee, time and unit fee,
 * as a JCE struct. writeTo emits the fields on tags 0 to 4 in declaration order, and readFrom
 * reads the same tags back, so the two methods must keep their tag numbers in step. equals
 * requires all five fields to match, and display and displaySimple render them in the same order.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class FeeInfo extends JceStruct implements Cloneable {

	public int fee = 0;

	public String name = "";

	public String startFee = "";

	public String time = "";

	public String unitFee = "";

	public FeeInfo() {
	}

	public boolean equals(Object paramObject) {
		boolean b = false;
		if (paramObject != null) {
			FeeInfo other = (FeeInfo) paramObject;
			b = JceUtil.equals(fee, other.fee)
					&& JceUtil.equals(name, other.name)
					&& JceUtil.equals(startFee, other.startFee)
					&& JceUtil.equals(time, other.time)
					&& JceUtil.equals(unitFee, other.unitFee);
		}
		return b;
	}

	public int hashCode() {
		int result = 0;
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}

	public void writeTo(JceOutputStream paramJceOutputStream) {
		// fee is always written; each string is written only when non-null, so a null field leaves
		// its tag absent rather than writing an empty string.
		paramJceOutputStream.write(fee, 0);
		if (name != null) {
			paramJceOutputStream.write(name, 1);
		}
		if (startFee != null) {
			paramJceOutputStream.write(startFee, 2);
		}
		if (time != null) {
			paramJceOutputStream.write(time, 3);
		}
		if (unitFee != null) {
			paramJceOutputStream.write(unitFee, 4);
		}
	}

	public void readFrom(JceInputStream paramJceInputStream) {
		// Every tag is read as optional, and fee falls back to its current value when tag 0 is
		// missing.
		fee = paramJceInputStream.read(fee, 0, false);
		name = paramJceInputStream.readString(1, false);
		startFee = paramJceInputStream.readString(2, false);
		time = paramJceInputStream.readString(3, false);
		unitFee = paramJceInputStream.readString(4, false);
	}

	public void display(StringBuilder paramStringBuilder, int paramInt) {
		JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder,
				paramInt);
		localJceDisplayer.display(fee, "fee");
		localJceDisplayer.display(name, "name");
		// Labels use underscore spelling, start_fee and unit_fee, rather than the Java field
		// names.
		localJceDisplayer.display(startFee, "start_fee");
		localJceDisplayer.display(time, "time");
		localJceDisplayer.display(unitFee, "unit_fee");
	}

	public void displaySimple(StringBuilder paramStringBuilder, int paramInt) {
		JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder,
				paramInt);

		localJceDisplayer.displaySimple(fee, true);
		localJceDisplayer.displaySimple(name, true);
		localJceDisplayer.displaySimple(startFee, true);
		localJceDisplayer.displaySimple(time, true);

		localJceDisplayer.displaySimple(unitFee, false);
	}
}
