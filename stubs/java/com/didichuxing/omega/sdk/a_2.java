// Stand-in for the analytics SDK's event entry: events are kept in memory, nothing is sent.
package com.didichuxing.omega.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class a_2 {

    /** One tracked event. */
    public static class Event {
        public final String id;
        public final String name;
        public final Map<String, Object> data;

        Event(String id, String name, Map<String, Object> data) {
            this.id = id;
            this.name = name;
            this.data = data == null ? new HashMap<String, Object>() : new HashMap<String, Object>(data);
        }
    }

    private static final List<Event> EVENTS = Collections.synchronizedList(new ArrayList<Event>());

    public static void a(String eventId, String eventName) {
        a(eventId, eventName, null);
    }

    public static void a(String eventId, String eventName, Map<String, Object> data) {
        if (eventId != null) {
            EVENTS.add(new Event(eventId, eventName, data));
        }
    }

    /** The events tracked so far, oldest first. */
    public static List<Event> events() {
        synchronized (EVENTS) {
            return new ArrayList<Event>(EVENTS);
        }
    }
}
