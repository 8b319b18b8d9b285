// Stand-in for the analytics SDK's shrunk event entry (face check module): events go to Logcat only.
package com.didichuxing.omega.sdk.b;

import android.util.Log;

import java.util.Map;

public class a {
    public static void a(String eventId, Map<String, Object> attrs) {
        Log.d("OmegaSdk", eventId + " " + attrs);
    }
}
