/*
 * Wraps a single integer flag as a JCE struct on tag 0, with equals, clone and text rendering all
 * built on that one field.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class DestInRisk extends JceStruct implements Cloneable {

	public int destInRisk = 0;

	public DestInRisk() {
	}

	public boolean equals(Object paramObject) {
		boolean b = false;
		if (paramObject != null) {
			DestInRisk other = (DestInRisk) paramObject;
			b = JceUtil.equals(destInRisk, other.destInRisk);
		}
		return b;
	}

	/**
	 * Every instance hashes to 0: the method throws and catches its own exception, prints its
	 * stack trace, and returns the initial value.
	 */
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
		paramJceOutputStream.write(destInRisk, 0);
	}

	public void readFrom(JceInputStream paramJceInputStream) {
		// The current field value is passed as the default, so a stream without tag 0 leaves
		// destInRisk unchanged.
		destInRisk = paramJceInputStream.read(destInRisk, 0, false);
	}

	public void display(StringBuilder paramStringBuilder, int paramInt) {
		JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder,
				paramInt);
		// The label is dest_in_risk, not the Java field name, so searches of display output must
		// use that spelling.
		localJceDisplayer.display(destInRisk, "dest_in_risk");
	}

	public void displaySimple(StringBuilder paramStringBuilder, int paramInt) {
		JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder,
				paramInt);
		localJceDisplayer.displaySimple(destInRisk, false);
	}
}
