/*
 * Defines a closed set of ten setting types in the style of an enum, each a constant instance that
 * pairs an int code with its name. Every constructor call stores its instance in the static
 * __values array at its index. Both convert methods scan that array to map a code or a name back
 * to the shared instance.
 */
package com.tencent.map.ama.protocol.userprotocol;

import java.io.Serializable;

/**
 * 
 * 用户setting的type
 */
public final class Setting_TYPE implements Serializable {
	public static final int _NONE = 0;

	public static final int _ALL = 1;

	public static final int _ADD_HOME = 2;

	public static final int _ADD_COMPANY = 3;

	public static final int _PUSHFLAG = 4;

	public static final int _AUTO_DOWNLOAD = 5;

	public static final int _DEL_HOME = 6;

	public static final int _DEL_COMPANY = 7;
	public static final int _ADD_NORMAL = 8;
	public static final int _DEL_NORMAL = 9;

	// must be initialized before the constants below register themselves
	private static Setting_TYPE[] __values = new Setting_TYPE[10];

	public static final Setting_TYPE NONE = new Setting_TYPE(0, _NONE, "NONE");

	public static final Setting_TYPE ALL = new Setting_TYPE(1, _ALL, "ALL");

	public static final Setting_TYPE ADD_HOME = new Setting_TYPE(2, _ADD_HOME,
			"ADD_HOME");

	public static final Setting_TYPE ADD_COMPANY = new Setting_TYPE(3,
			_ADD_COMPANY, "ADD_COMPANY");

	public static final Setting_TYPE PUSHFLAG = new Setting_TYPE(4, _PUSHFLAG,
			"PUSHFLAG");

	public static final Setting_TYPE AUTO_DOWNLOAD = new Setting_TYPE(5,
			_AUTO_DOWNLOAD, "AUTO_DOWNLOAD");

	public static final Setting_TYPE DEL_HOME = new Setting_TYPE(6, _DEL_HOME,
			"DEL_HOME");

	public static final Setting_TYPE DEL_COMPANY = new Setting_TYPE(7,
			_DEL_COMPANY, "DEL_COMPANY");
	public static final Setting_TYPE ADD_NORMAL = new Setting_TYPE(8,
			_ADD_NORMAL, "ADD_NORMAL");
	public static final Setting_TYPE DEL_NORMAL = new Setting_TYPE(9,
			_DEL_NORMAL, "DEL_NORMAL");

	/**
	 * Scans linearly by code; for example, convert(8) checks slots 0 to 8 and returns ADD_NORMAL.
	 * An unknown code returns null, and the assert fires only when assertions are enabled.
	 */
	public static Setting_TYPE convert(int value) {
		for (int i = 0; i < __values.length; i++) {
			if (__values[i].value() == value)
				return __values[i];
		}
		assert false;
		return null;
	}

	/**
	 * Matches the exact, case-sensitive name returned by toString, so convert("ADD_HOME") returns
	 * ADD_HOME, while "add_home" or null returns null.
	 */
	public static Setting_TYPE convert(String name) {
		for (int i = 0; i < __values.length; i++) {
			if (__values[i].toString().equals(name))
				return __values[i];
		}
		assert false;
		return null;
	}

	public final int value() {
		return __value;
	}

	public final String toString() {
		return __T;
	}

	/**
	 * index is the slot in __values and must lie within its 10 entries; for every constant here,
	 * the index equals the code.
	 */
	private Setting_TYPE(int index, int value, String T) {
		__T = T;
		__value = value;
		__values[index] = this;
	}

	/**
	 * The field initializer runs before the constructor body, so the name passed to the
	 * constructor replaces this empty string.
	 */
	private String __T = new String();

	private int __value;
}
