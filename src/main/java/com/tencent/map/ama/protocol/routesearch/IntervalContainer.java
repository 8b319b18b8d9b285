/*
 * Wraps a single list of Interval structs as a JCE struct, sent under tag 0. readFrom decodes the
 * list against the shared static cache_vIntervals, and the display methods print it.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class IntervalContainer extends JceStruct implements Cloneable {

	/**
	 * The list starts null, so until it is set, writeTo emits no field at all.
	 */
	public IntervalContainer() {
		this.vIntervals = null;
	}

	public IntervalContainer(ArrayList<Interval> vIntervals) {
		this.vIntervals = vIntervals;
	}

	public final String className() {
		return "routesearch.IntervalContainer";
	}

	public final String fullClassName() {
		return "com.tencent.map.ama.protocol.routesearch.IntervalContainer";
	}

	public ArrayList<Interval> vIntervals;

	public final ArrayList<Interval> getVIntervals() {
		return this.vIntervals;
	}

	public final void setVIntervals(ArrayList<Interval> vIntervals) {
		this.vIntervals = vIntervals;
	}

	/**
	 * Equality depends only on the list, compared through JceUtil.equals; a null argument gives
	 * false.
	 */
	public final boolean equals(Object o) {
		boolean bool = false;
		if (o != null) {
			IntervalContainer intervalcontainer = (IntervalContainer) o;

			bool = (JceUtil.equals(this.vIntervals, intervalcontainer.vIntervals));

		}

		return bool;
	}

	public final int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * The clone shares the same vIntervals list as this instance.
	 */
	public final Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}

	/**
	 * Tag 0 here must match the tag that readFrom reads.
	 */
	public final void writeTo(JceOutputStream _os) {
		if(this.vIntervals != null)
			_os.write(this.vIntervals, 0);
	}

	public final void readFrom(JceInputStream _is) {
		// The one-element template list, holding a default Interval, is built on the first read
		// and reused by every instance afterwards. It tells the stream to decode each entry as an
		// Interval.
		if(cache_vIntervals == null) {
			cache_vIntervals = new ArrayList<Interval>();
			Interval interval = new Interval();
			cache_vIntervals.add(interval);
		}
		this.vIntervals = (ArrayList) _is.read(cache_vIntervals, 0, false);
	}

	public final void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.vIntervals, "vIntervals");
	}

	/**
	 * The list is the only field and so also the last, hence false, so no separator follows it.
	 */
	public final void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.vIntervals,  false);
	}

	static ArrayList<Interval> cache_vIntervals;
}
