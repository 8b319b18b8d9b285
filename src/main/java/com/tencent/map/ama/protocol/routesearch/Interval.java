/*
 * Describes one interval of a route as a JCE struct. It holds distance and time figures, name and
 * endpoint strings, a station count with a station list, and ints for type, run state and line
 * timing. writeTo sends the thirteen fields under tags 0 to 12, and readFrom reads them back by
 * the same tags, decoding the station list against the shared static cache_vStations. The display
 * methods print the fields in that same order.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class Interval extends JceStruct implements Cloneable {

	/**
	 * Strings start empty and vStations starts null, so a default instance writes every tag except
	 * 6.
	 */
	public Interval() {
		this.distance = 0;
		this.name = "";
		this.from = "";
		this.to = "";
		this.segment = "";
		this.station_num = 0;
		this.vStations =null;
		this.time = 0;
		this.type = 0;
		this.run_state = 0;
		this.line_beg_time = 0;
		this.line_end_time = 0;
		this.predict_time = 0;
	}

	/**
	 * Takes all thirteen values in tag order and keeps the list reference as passed, without
	 * copying it.
	 */
	public Interval(int distance, String name, String from, String to,
			String segment, int station_num,ArrayList<Station> vStations, int time,
			int type, int run_state, int line_beg_time, int line_end_time,
			int predict_time) {
		this.distance = distance;
		this.name = name;
		this.from = from;
		this.to = to;
		this.segment = segment;
		this.station_num = station_num;
		this.vStations = vStations;
		this.time = time;
		this.type = type;
		this.run_state = run_state;
		this.line_beg_time = line_beg_time;
		this.line_end_time = line_end_time;
		this.predict_time = predict_time;
	}

	public final String className() {
		return "routesearch.Interval";
	}

	public final String fullClassName() {
		return "com.tencent.map.ama.protocol.routesearch.Interval";
	}

	public int distance;

	public final int getDistance() {
		return this.distance;
	}

	public final void setDistance(int distance) {
		this.distance = distance;
	}

	public String name;

	public final String getName() {
		return this.name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public String from;

	public final String getFrom() {
		return this.from;
	}

	public final void setFrom(String from) {
		this.from = from;
	}

	public String to;

	public final String getTo() {
		return this.to;
	}

	public final void setTo(String to) {
		this.to = to;
	}

	public String segment;

	public final String getSegment() {
		return this.segment;
	}

	public final void setSegment(String segment) {
		this.segment = segment;
	}

	/**
	 * This count is stored and sent independently of vStations, and nothing here keeps it equal to
	 * that list's size.
	 */
	public int station_num;

	public final int getStation_num() {
		return this.station_num;
	}

	public final void setStation_num(int station_num) {
		this.station_num = station_num;
	}

	public ArrayList<Station> vStations;

	public final ArrayList<Station> getVStations() {
		return this.vStations;
	}

	public final void setVStations(ArrayList<Station> vStations) {
		this.vStations = vStations;
	}

	public int time;

	public final int getTime() {
		return this.time;
	}

	public final void setTime(int time) {
		this.time = time;
	}

	public int type;

	public final int getType() {
		return this.type;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public int run_state;

	public final int getRun_state() {
		return this.run_state;
	}

	public final void setRun_state(int run_state) {
		this.run_state = run_state;
	}

	public int line_beg_time;

	public final int getLine_beg_time() {
		return this.line_beg_time;
	}

	public final void setLine_beg_time(int line_beg_time) {
		this.line_beg_time = line_beg_time;
	}

	public int line_end_time;

	public final int getLine_end_time() {
		return this.line_end_time;
	}

	public final void setLine_end_time(int line_end_time) {
		this.line_end_time = line_end_time;
	}

	public int predict_time;

	public final int getPredict_time() {
		return this.predict_time;
	}

	public final void setPredict_time(int predict_time) {
		this.predict_time = predict_time;
	}

	/**
	 * Checks all thirteen fields in tag order and returns false at the first that differs; a null
	 * argument gives false.
	 */
	public final boolean equals(Object o) {
		boolean bool = false;
		if (o != null) {
			Interval interval = (Interval) o;
			bool = (JceUtil.equals(this.distance, interval.distance))
					&& (JceUtil.equals(this.name, interval.name))
					&& (JceUtil.equals(this.from, interval.from))
					&& (JceUtil.equals(this.to, interval.to))
					&& (JceUtil.equals(this.segment, interval.segment))
					&& (JceUtil.equals(this.station_num, interval.station_num))
					&& (JceUtil.equals(this.vStations, interval.vStations))
					&& (JceUtil.equals(this.time, interval.time))
					&& (JceUtil.equals(this.type, interval.type))
					&& (JceUtil.equals(this.run_state, interval.run_state))
					&& (JceUtil.equals(this.line_beg_time, interval.line_beg_time))
					&& (JceUtil.equals(this.line_end_time, interval.line_end_time))
					&& (JceUtil.equals(this.predict_time, interval.predict_time));

		}

		return bool;
	}

	/**
	 * Every call prints a stack trace from a freshly thrown exception and then returns 0, whatever
	 * the field values.
	 */
	public final int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * The clone shares the vStations list with this instance, because Object.clone copies field
	 * values only.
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
	 * Ints are always written, while the four strings and vStations are skipped when null. For
	 * example, a default instance writes tags 0 to 5 and 7 to 12, with the strings present but
	 * empty.
	 */
	public final void writeTo(JceOutputStream _os) {
		_os.write(this.distance, 0);
		if (this.name != null)
			_os.write(this.name, 1);
		if (this.from != null)
			_os.write(this.from, 2);
		if (this.to != null)
			_os.write(this.to, 3);
		if (this.segment != null)
			_os.write(this.segment, 4);
		_os.write(this.station_num, 5);
		if (this.vStations != null)
			_os.write(this.vStations, 6);
		_os.write(this.time, 7);
		_os.write(this.type, 8);
		_os.write(this.run_state, 9);
		_os.write(this.line_beg_time, 10);
		_os.write(this.line_end_time, 11);
		_os.write(this.predict_time, 12);
	}

	/**
	 * Reads tags in the same ascending order that writeTo writes them. String reads use readString
	 * with the tag marked optional, and int reads pass the current value along with the tag.
	 */
	public final void readFrom(JceInputStream _is) {
		this.distance = _is.read(this.distance, 0, false);
		// Unlike the int reads, string reads take no current value, so the field is replaced by
		// whatever readString returns.
		this.name = _is.readString(1, false);
		this.from = _is.readString(2, false);
		this.to = _is.readString(3, false);
		this.segment = _is.readString(4, false);
		this.station_num = _is.read(this.station_num, 5, false);
		// Built once, on the first read by any instance: a one-element list whose Station gives
		// the stream the element type for tag 6.
		if (cache_vStations == null) {
			cache_vStations = new ArrayList<Station>();
			Station station = new Station();
			cache_vStations.add(station);
		}
		// The raw cast relies on the template above to make each element a Station.
		this.vStations = (ArrayList) _is.read(cache_vStations, 6, false);
		this.time = _is.read(this.time, 7, false);
		this.type = _is.read(this.type, 8, false);
		this.run_state = _is.read(this.run_state, 9, false);
		this.line_beg_time = _is.read(this.line_beg_time, 10, false);
		this.line_end_time = _is.read(this.line_end_time, 11, false);
		this.predict_time = _is.read(this.predict_time, 12, false);
	}

	/**
	 * Labels each value with its field name, in tag order.
	 */
	public final void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.distance, "distance");
		_ds.display(this.name, "name");
		_ds.display(this.from, "from");
		_ds.display(this.to, "to");
		_ds.display(this.segment, "segment");
		_ds.display(this.station_num, "station_num");
		_ds.display(this.vStations, "vStations");
		_ds.display(this.time, "time");
		_ds.display(this.type, "type");
		_ds.display(this.run_state, "run_state");
		_ds.display(this.line_beg_time, "line_beg_time");
		_ds.display(this.line_end_time, "line_end_time");
		_ds.display(this.predict_time, "predict_time");
	}

	/**
	 * Every value passes true except the last one, predict_time, so no separator follows the final
	 * field.
	 */
	public final void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.distance, true);
		_ds.displaySimple(this.name, true);
		_ds.displaySimple(this.from, true);
		_ds.displaySimple(this.to, true);
		_ds.displaySimple(this.segment, true);
		_ds.displaySimple(this.station_num, true);
		_ds.displaySimple(this.vStations, true);
		_ds.displaySimple(this.time, true);
		_ds.displaySimple(this.type, true);
		_ds.displaySimple(this.run_state, true);
		_ds.displaySimple(this.line_beg_time, true);
		_ds.displaySimple(this.line_end_time, true);
		_ds.displaySimple(this.predict_time, false);
	}

	/**
	 * Shared by every Interval and assigned only by readFrom, and only when it is still null.
	 */
	static ArrayList<Station> cache_vStations;
}
