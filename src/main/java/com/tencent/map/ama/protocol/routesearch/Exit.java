/*
 * Carries a pair of strings, name and uid, as a JCE struct. writeTo puts them on the stream under
 * tags 0 and 1, and readFrom reads the same tags back. The display methods format both fields as
 * text.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Exit extends JceStruct implements Cloneable {

	/**
	 * Starts both fields as empty strings rather than null, so a default instance writes both
	 * tags.
	 */
	public Exit() {
		this.name = "";
		this.uid = "";
	}

	public Exit(String name, String uid) {
		this.name = name;
		this.uid = uid;
	}

	public final String className() {
		return "routesearch.Exit";
	}

	public final String fullClassName() {
		return "com.tencent.map.ama.protocol.routesearch.Exit";
	}

	public String name;

	public final String getName() {
		return this.name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public String uid;

	public final String getUid() {
		return this.uid;
	}

	public final void setUid(String uid) {
		this.uid = uid;
	}

	/**
	 * Compares both fields through JceUtil.equals; a null argument gives false.
	 */
	public final boolean equals(Object o) {
		boolean bool = false;
		if (o != null) {
			Exit exit = (Exit) o;
			bool = (JceUtil.equals(this.name, exit.name))
					&& (JceUtil.equals(this.uid, exit.uid));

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
	 * A null field is skipped, which leaves its tag off the stream. The tag numbers here must
	 * match the ones readFrom reads.
	 */
	public final void writeTo(JceOutputStream _os) {
		if (this.name != null)
			_os.write(this.name, 0);
		if (this.uid != null)
			_os.write(this.uid, 1);
	}

	public final void readFrom(JceInputStream _is) {
		this.name = _is.readString(0, false);
		this.uid = _is.readString(1, false);
	}

	public final void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.name, "name");
		_ds.display(this.uid, "uid");
	}

	/**
	 * Each value except the last passes true, so a separator follows it.
	 */
	public final void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.name, true);
		_ds.displaySimple(this.uid, false);
	}
}
