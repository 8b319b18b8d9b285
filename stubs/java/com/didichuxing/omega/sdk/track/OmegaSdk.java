// Stand-in for the analytics SDK's event facade: events go to the in-memory event list.
package com.didichuxing.omega.sdk.track;

import android.content.Context;

import com.didichuxing.omega.sdk.a_2;

import java.util.HashMap;
import java.util.Map;

public class OmegaSdk {

    public static void init(Context context) {
        com.didichuxing.omega.sdk.b.a.a(context);
    }

    public static void trackEvent(String eventId) {
        a_2.a(eventId, eventId);
    }

    public static void trackEvent(String eventId, String label, Map<String, ?> values) {
        a_2.a(eventId, label, values == null ? null : new HashMap<String, Object>(values));
    }
}
