package com.tencent.tencentmap.navisdk.navigation.route;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * The toll list of a route search: tags 0 tollType (0 for none), 1 totalFee, 2 distance and
 * 3 entries (a list of TollItem, left out when null).
 */
public final class TollList extends JceStruct implements Cloneable {

	public int tollType = 0;

	public int totalFee = 0;

	public int distance = 0;

	public ArrayList<TollItem> entries = null;

	/**
	 * Built on the first readFrom and shared by all instances; its one sample TollItem tells the
	 * stream the element type for tag 3.
	 */
	static ArrayList<TollItem> entriesDefault;

	public TollList() {
	}

	public boolean equals(Object paramObject) {
		boolean b = false;
		if (paramObject != null) {
			TollList other = (TollList) paramObject;
			b = JceUtil.equals(tollType, other.tollType)
					&& JceUtil.equals(totalFee, other.totalFee)
					&& JceUtil.equals(distance, other.distance)
					&& JceUtil.equals(entries, other.entries);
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
		paramJceOutputStream.write(tollType, 0);
		paramJceOutputStream.write(totalFee, 1);
		paramJceOutputStream.write(distance, 2);
		if (entries != null) {
			paramJceOutputStream.write(entries, 3);
		}
	}

	public void readFrom(JceInputStream paramJceInputStream) {
		tollType = paramJceInputStream.read(tollType, 0, false);
		totalFee = paramJceInputStream.read(totalFee, 1, false);
		distance = paramJceInputStream.read(distance, 2, false);
		if (entriesDefault == null) {
			entriesDefault = new ArrayList<>();
			entriesDefault.add(new TollItem());
		}
		entries = (ArrayList) paramJceInputStream.read(entriesDefault, 3, false);
	}

	public void display(StringBuilder paramStringBuilder, int paramInt) {
		JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder,
				paramInt);
		localJceDisplayer.display(tollType, "tollType");
		localJceDisplayer.display(totalFee, "totalFee");
		localJceDisplayer.display(distance, "distance");
		localJceDisplayer.display(entries, "entries");
	}

	public void displaySimple(StringBuilder paramStringBuilder, int paramInt) {
		JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder,
				paramInt);
		localJceDisplayer.displaySimple(tollType, true);
		localJceDisplayer.displaySimple(totalFee, true);
		localJceDisplayer.displaySimple(distance, true);
		localJceDisplayer.displaySimple(entries, false);
	}
}
