/*
 * Holds two lists about the road at a route start, Bound entries and Road entries, and encodes
 * them to and decodes them from JCE under tags 0 and 1. readFrom relies on two static one-element
 * template lists, shared by all instances, to tell the stream what element type each list holds.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/** 起点所在的道路 */

public final class Start_roads extends JceStruct implements Cloneable {

	public ArrayList<Bound> vBounds = null;
	public ArrayList<Road> vRoads = null;

	public final String className() {
		return "routesearch.Start_roads";
	}

	public final String fullClassName() {
		return "com.tencent.map.ama.protocol.routesearch.Start_roads";
	}

	public Start_roads() {
	}

	/**
	 * Keeps the caller's list references rather than copying them.
	 */
	public Start_roads(ArrayList<Bound> vBounds, ArrayList<Road> vRoads) {
		this.vBounds = vBounds;
		this.vRoads = vRoads;
	}

	public final ArrayList<Bound> getVBounds() {
		return vBounds;
	}

	public final void setVBounds(ArrayList<Bound> vBounds) {
		this.vBounds = vBounds;
	}

	public final ArrayList<Road> getVRoads() {
		return vRoads;
	}

	public final void setVRoads(ArrayList<Road> vRoads) {
		this.vRoads = vRoads;
	}

	public final boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		Start_roads t = (Start_roads) o;
		// Equality is delegated to JceUtil.equals on both lists, vBounds first.
		return (JceUtil.equals(this.vBounds, t.vBounds) && JceUtil.equals(
				this.vRoads, t.vRoads));
	}

	public final int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	public final Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	public final void writeTo(JceOutputStream _os) {
		// A null list is left out of the stream entirely; an empty but non-null list still reaches
		// the write call.
		if (null != this.vBounds) {
			_os.write(this.vBounds, 0);
		}
		if (null != this.vRoads) {
			_os.write(this.vRoads, 1);
		}
	}

	static ArrayList<Bound> cache_vBounds;

	public final void readFrom(JceInputStream _is) {
		// Generic types are erased at runtime, so the template list carries one sample Bound that
		// tells the stream which struct to build for each element; it is built once and shared.
		if (cache_vBounds == null) {
			cache_vBounds = new ArrayList<Bound>();
			Bound cache_elemt0 = new Bound();
			cache_vBounds.add(cache_elemt0);
		}
		this.vBounds = (ArrayList<Bound>) _is.read(cache_vBounds, 0, false);
		if (cache_vRoads == null) {
			cache_vRoads = new ArrayList<Road>();
			Road cache_elemt0 = new Road();
			cache_vRoads.add(cache_elemt0);
		}
		// Same pattern for Road at tag 1; cache_vRoads is declared further down but, being a
		// static field, can be used here.
		this.vRoads = (ArrayList<Road>) _is.read(cache_vRoads, 1, false);
	}

	static ArrayList<Road> cache_vRoads;

	public final void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.vBounds, "vBounds");
		_ds.display(this.vRoads, "vRoads");
	}

	/**
	 * vRoads is the last field, so it alone passes false.
	 */
	public final void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.vBounds, true);
		_ds.displaySimple(this.vRoads, false);
	}

}
