// Stand-in for the trace SDK: keeps whether tracing runs, for which user and at what level.
package com.ddtaxi.common.tracesdk;

import android.content.Context;

public class TraceManager {

    private static TraceManager instance;
    private int level;
    private String uid;
    private boolean tracing;

    private TraceManager() {
    }

    public static synchronized TraceManager getInstance(Context context) {
        if (instance == null) {
            instance = new TraceManager();
        }
        return instance;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setUID(String uid) {
        this.uid = uid;
    }

    public void startTrace() {
        tracing = true;
    }

    public void stopTrace() {
        tracing = false;
    }
}
