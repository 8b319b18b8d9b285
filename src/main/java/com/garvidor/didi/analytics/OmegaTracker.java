/*
 * Forwards an event id, name and optional data map to a_2.a.
 */
package com.garvidor.didi.analytics;

import com.didichuxing.omega.sdk.a_2;

import java.util.Map;

public class OmegaTracker {

    public static void trackEvent(String eventId, String eventName) {
        a_2.a(eventId, eventName);
    }

    public static void trackEvent(String eventId, String eventName, Map<String, Object> data) {
        a_2.a(eventId, eventName, data);
    }
}
