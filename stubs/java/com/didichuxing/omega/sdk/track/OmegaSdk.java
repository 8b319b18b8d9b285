// Stand-in for the analytics SDK's tracking entry (numbers module): events go to Logcat only.
package com.didichuxing.omega.sdk.track;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class OmegaSdk {
    public static void init(Context context) {
    }

    public static void trackEvent(String eventId) {
        Log.d("OmegaSdk", eventId);
    }

    public static void trackEvent(String eventId, String label, Map<String, Object> attrs) {
        Log.d("OmegaSdk", eventId + " " + label + " " + attrs);
    }
}
