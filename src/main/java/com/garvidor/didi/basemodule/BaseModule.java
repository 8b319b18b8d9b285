/*
 * Holds the module's shared static state: the application context set by init, a flag that
 * NetworkUtils.signParams reads so it initializes the security library once, and an optional
 * network log callback.
 */
package com.garvidor.didi.basemodule;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.garvidor.didi.basemodule.net.DnsCacheManager;
import com.garvidor.didi.basemodule.net.NetLogCallback;

public class BaseModule {
    public static Context appContext;
    public static volatile boolean securityInitialized = false;
    private static NetLogCallback callback;

    public static void init(Context context){
        // Keeps the application context rather than the caller's context; ConfigStore.getInstance
        // and isDebuggable both read this field, so init must run first.
        appContext = context.getApplicationContext();
        DnsCacheManager.getInstance().seedDefaultRecords();
        // Clearing the flag makes the next signParams call run the security initialization again.
        securityInitialized = false;
    }

    public static void setCallback(NetLogCallback callback1) {
        callback = callback1;
    }

    public static NetLogCallback getCallback() {
        return callback;
    }

    public static boolean isDebuggable() {
        return appContext != null && (appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

    }
}
