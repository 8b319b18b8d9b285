package com.didi.sdk.dface.util;

// Logging calls are kept as no-ops.
public class LogUtil2 {

	/**
	 * Both methods discard their input.
	 */
	public static void logError(String tag, String msg) {
	}

	public static void logDebug(String tag, String msg) {
	}
}
