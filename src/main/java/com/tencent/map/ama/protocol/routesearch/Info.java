/*
 * Holds the summary of a route search result: ints for type, counts, flags and time, start and
 * destination points, a taxi part and a list of pass points. writeTo emits the fields under tags 0
 * through 10 in order, and readFrom reads them back by the same tags. readFrom decodes the nested
 * structs and the list into the static cache_ objects, which act as templates. The display methods
 * give labeled and compact text views of all eleven fields in that same order.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class Info extends JceStruct implements Cloneable {

	/**
	 * Leaves start, dest, taxi and pass null, so a default instance writes only the seven int tags
	 * until those fields are set.
	 */
	public Info() {
		this.type = 0;
		this.count = 0;
		this.error = 0;
		this.hassub = 0;
		this.start = null;
		this.dest = null;
		this.time =0;
		this.taxi =null;
		this.cross_city = 0;
		this.toolong = 0;
		this.pass = null;
	}

	/**
	 * Stores every argument as given, including the pass list reference, with no copying or
	 * checks.
	 */
	public Info(int type, int count, int error, int hassub,
			SimplePOIResultInfo start, SimplePOIResultInfo dest, int time,Taxi taxi,int cross_city,int toolong,ArrayList<PassPtInfo> pass) {
		this.type = type;
		this.count = count;
		this.error = error;
		this.hassub = hassub;
		this.start = start;
		this.dest = dest;
		this.time = time;
		this.taxi = taxi;
		this.cross_city = cross_city;
		this.toolong = toolong;
		this.pass = pass;
	}

	public final String className() {
		return "routesearch.Info";
	}

	public final String fullClassName() {
		return "com.tencent.map.ama.protocol.routesearch.Info";
	}

	public int type;

	public final int getType() {
		return this.type;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public int count;

	public final int getCount() {
		return this.count;
	}

	public final void setCount(int count) {
		this.count = count;
	}

	public int error;

	public final int getError() {
		return this.error;
	}

	public final void setError(int error) {
		this.error = error;
	}

	public int hassub;

	public final int getHassub() {
		return this.hassub;
	}

	public final void setHassub(int hassub) {
		this.hassub = hassub;
	}

	public SimplePOIResultInfo start;

	public final SimplePOIResultInfo getStart() {
		return this.start;
	}

	public final void setStart(SimplePOIResultInfo start) {
		this.start = start;
	}

	public SimplePOIResultInfo dest;

	public final SimplePOIResultInfo getDest() {
		return this.dest;
	}

	public final void setDest(SimplePOIResultInfo dest) {
		this.dest = dest;
	}

	public int time;

	public final int getTime() {
		return this.time;
	}

	public final void setTime(int time) {
		this.time = time;
	}

	public Taxi taxi;


	public final Taxi getTaxi() {
		return taxi;
	}

	public final void setTaxi(Taxi taxi) {
		this.taxi = taxi;
	}

	public int cross_city;


	public final int getCross_city() {
		return cross_city;
	}

	public final void setCross_city(int cross_city) {
		this.cross_city = cross_city;
	}

	public int toolong;


	public final int getToolong() {
		return toolong;
	}

	public final void setToolong(int toolong) {
		this.toolong = toolong;
	}

	public ArrayList<PassPtInfo> pass;

	public final ArrayList<PassPtInfo> getPass() {
		return this.pass;
	}

	public final void setPass(ArrayList<PassPtInfo> pass) {
		this.pass = pass;
	}

	/**
	 * Compares all eleven fields in declaration order through JceUtil.equals and stops at the
	 * first mismatch; a null argument gives false.
	 */
	public final boolean equals(Object o) {
		boolean bool = false;
		if (o != null) {
			Info info = (Info) o;
			bool = (JceUtil.equals(this.type, info.type))
					&& (JceUtil.equals(this.count, info.count))
					&& (JceUtil.equals(this.error, info.error))
					&& (JceUtil.equals(this.hassub, info.hassub))
					&& (JceUtil.equals(this.start, info.start))
					&& (JceUtil.equals(this.dest, info.dest))
					&& (JceUtil.equals(this.time, info.time))
					&& (JceUtil.equals(this.taxi, info.taxi))
					&& (JceUtil.equals(this.cross_city, info.cross_city))
					&& (JceUtil.equals(this.toolong, info.toolong))
					&& (JceUtil.equals(this.pass, info.pass));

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
	 * Object.clone makes a shallow copy, so the clone shares start, dest, taxi and the pass list
	 * with this instance. The catch does not normally run, because the class implements Cloneable.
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
	 * Int fields are always written, while the four reference fields are written only when
	 * non-null. For example, a default instance produces tags 0, 1, 2, 3, 6, 8 and 9.
	 */
	public final void writeTo(JceOutputStream _os) {
		_os.write(this.type, 0);
		_os.write(this.count, 1);
		_os.write(this.error, 2);
		_os.write(this.hassub, 3);
		if (this.start != null)
			_os.write(this.start, 4);
		if (this.dest != null)
			_os.write(this.dest, 5);

		_os.write(this.time, 6);
		if(this.taxi != null)
			_os.write(this.taxi, 7);
		_os.write(this.cross_city, 8);
		_os.write(this.toolong, 9);
		if (this.pass != null)
			_os.write(this.pass, 10);
	}

	/**
	 * Each int read passes the field's current value along with its tag. Each optional reference
	 * read uses a shared cache object as its template. Tags are read in the same ascending order
	 * that writeTo uses.
	 */
	public final void readFrom(JceInputStream _is) {
		this.type = _is.read(this.type, 0, false);
		this.count = _is.read(this.count, 1, false);
		this.error = _is.read(this.error, 2, false);
		this.hassub = _is.read(this.hassub, 3, false);
		// The template is built on first use and then shared by every Info instance.
		if (cache_start == null) {
			cache_start = new SimplePOIResultInfo();
		}
		this.start = (SimplePOIResultInfo) _is.read(cache_start, 4, false);
		if (cache_dest == null) {
			cache_dest = new SimplePOIResultInfo();
		}
		this.dest = (SimplePOIResultInfo) _is.read(cache_dest, 5, false);

		this.time = _is.read(this.time, 6, false);
		if (cache_taxi == null) {
			cache_taxi = new Taxi();
		}
		this.taxi = (Taxi) _is.read(cache_taxi, 7, false);
		this.cross_city = _is.read(this.cross_city, 8, false);
		this.toolong = _is.read(this.toolong, 9, false);
		// The one-element list gives the stream an element of the right type to decode each list
		// entry as.
		if (cache_pass == null) {
			cache_pass = new ArrayList<PassPtInfo>();
			PassPtInfo passPtInfo = new PassPtInfo();
			cache_pass.add(passPtInfo);
		}
		// The raw ArrayList cast is unchecked; the elements come back as PassPtInfo because of the
		// template above.
		this.pass = (ArrayList) _is.read(cache_pass, 10, false);
	}

	public final void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.type, "type");
		_ds.display(this.count, "count");
		_ds.display(this.error, "error");
		_ds.display(this.hassub, "hassub");
		_ds.display(this.start, "start");
		_ds.display(this.dest, "dest");
		_ds.display(this.time, "time");
		_ds.display(this.taxi, "taxi");
		_ds.display(this.cross_city, "cross_city");
		_ds.display(this.toolong, "toolong");
		_ds.display(this.pass, "pass");
	}

	public final void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.type, true);
		_ds.displaySimple(this.count, true);
		_ds.displaySimple(this.error, true);
		_ds.displaySimple(this.hassub, true);
		_ds.displaySimple(this.start, true);
		_ds.displaySimple(this.dest, true);
		_ds.displaySimple(this.time, true);
		_ds.displaySimple(this.taxi, true);
		_ds.displaySimple(this.cross_city, true);
		_ds.displaySimple(this.toolong, true);
		_ds.displaySimple(this.pass, false);
	}

	/**
	 * These are static decode templates, created lazily by readFrom and not changed afterwards by
	 * the code here.
	 */
	static SimplePOIResultInfo cache_start;
	static SimplePOIResultInfo cache_dest;
	static Taxi cache_taxi;
	static ArrayList<PassPtInfo> cache_pass;

}
