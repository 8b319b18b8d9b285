package com.didi.sdk.onealarm.util;

import android.util.Log;

/**
 * The module's log, written only in debug mode.
 */
public class Logger {
    private static boolean debug;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void log(String msg) {
        if (debug) {
            Log.d("onealarm", msg);
        }
    }
}
