package com.tencent.tencentmap.navisdk.navigation.route;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * One toll of a route's toll list. Tags 0 to 4 follow the field order; null strings are left out.
 */
public final class TollItem extends JceStruct implements Cloneable {

	public String name = "";

	public int fee = 0;

	public String amount = "";

	public String type = "";

	public int id = 0;

	public TollItem() {
	}

	public boolean equals(Object paramObject) {
		boolean b = false;
		if (paramObject != null) {
			TollItem other = (TollItem) paramObject;
			b = JceUtil.equals(name, other.name)
					&& JceUtil.equals(fee, other.fee)
					&& JceUtil.equals(amount, other.amount)
					&& JceUtil.equals(type, other.type)
					&& JceUtil.equals(id, other.id);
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
		if (name != null) {
			paramJceOutputStream.write(name, 0);
		}
		paramJceOutputStream.write(fee, 1);
		if (amount != null) {
			paramJceOutputStream.write(amount, 2);
		}
		if (type != null) {
			paramJceOutputStream.write(type, 3);
		}
		paramJceOutputStream.write(id, 4);
	}

	public void readFrom(JceInputStream paramJceInputStream) {
		name = paramJceInputStream.readString(0, false);
		fee = paramJceInputStream.read(fee, 1, false);
		amount = paramJceInputStream.readString(2, false);
		type = paramJceInputStream.readString(3, false);
		id = paramJceInputStream.read(id, 4, false);
	}

	public void display(StringBuilder paramStringBuilder, int paramInt) {
		JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder,
				paramInt);
		localJceDisplayer.display(name, "name");
		localJceDisplayer.display(fee, "fee");
		localJceDisplayer.display(amount, "amount");
		localJceDisplayer.display(type, "type");
		localJceDisplayer.display(id, "id");
	}

	public void displaySimple(StringBuilder paramStringBuilder, int paramInt) {
		JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder,
				paramInt);
		localJceDisplayer.displaySimple(name, true);
		localJceDisplayer.displaySimple(fee, true);
		localJceDisplayer.displaySimple(amount, true);
		localJceDisplayer.displaySimple(type, true);
		localJceDisplayer.displaySimple(id, false);
	}
}
