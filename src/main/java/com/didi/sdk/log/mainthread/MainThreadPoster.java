/*
 * Queues a Runnable to run on the main looper's thread through one shared static Handler, and
 * returns whether it was queued.
 */
package com.didi.sdk.log.mainthread;

import android.os.Handler;
import android.os.Looper;

public class MainThreadPoster {
    private static Handler handler = new Handler(Looper.getMainLooper());
    private static Object lock = new Object();

    public static final boolean post(Runnable r) {
        if (handler == null) {
            return false;
        } else {
            return handler.post(r);
        }
    }
}
