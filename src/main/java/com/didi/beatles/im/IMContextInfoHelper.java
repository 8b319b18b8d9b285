package com.didi.beatles.im;

import android.content.Context;

import com.didi.beatles.im.access.IMContext;

/**
 * The application context and the host app's IMContext, set when the engine starts.
 */
public class IMContextInfoHelper {
    private static Context context;
    private static IMContext imContext;

    public static void init(Context appContext, IMContext info) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
        imContext = info;
    }

    public static Context getContext() {
        return context;
    }

    public static IMContext getIMContext() {
        return imContext;
    }

    /**
     * The signed-in user's id, or 0 before the engine starts.
     */
    public static long getUid() {
        return imContext == null ? 0 : imContext.getUid();
    }
}
