// Stand-in for the analytics SDK's event entry (alarm module): events go to Logcat only.
package com.didichuxing.omega.sdk.analytics;

import android.util.Log;

import java.util.Map;

public class OmegaSdk {
    public static void trackEvent(String eventId) {
        Log.d("OmegaSdk", eventId);
    }

    public static void trackEvent(String eventId, Map<String, Object> attrs) {
        Log.d("OmegaSdk", eventId + " " + attrs);
    }
}
