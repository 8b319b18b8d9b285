// Stand-in for the analytics SDK's setup and page tracking: it keeps its settings and the pages on show.
package com.didichuxing.omega.sdk.b;

import android.content.Context;

import com.didichuxing.omega.sdk.a_2;
import com.didichuxing.omega.sdk.common.b;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class a {

    private static boolean debug;
    private static boolean autoTrack;
    private static Context context;
    private static b.d userIdSource;
    private static b.a cityIdSource;
    private static final List<Object> pages = new ArrayList<Object>();

    /** Debug logging on or off. */
    public static void a(boolean isDebug) {
        debug = isDebug;
    }

    public static void a(Context appContext) {
        context = appContext;
    }

    public static void a(b.d source) {
        userIdSource = source;
    }

    public static void a(b.a source) {
        cityIdSource = source;
    }

    /** Automatic click tracking on or off. */
    public static void b(boolean enabled) {
        autoTrack = enabled;
    }

    /** A page starts showing. */
    public static synchronized void a(Object page) {
        if (!pages.contains(page)) {
            pages.add(page);
        }
    }

    /** A page stops showing. */
    public static synchronized void b(Object page) {
        pages.remove(page);
    }

    /** An event with its values, with the user's id added when one is known. */
    public static void a(String eventId, Map<String, Object> params) {
        Map<String, Object> data = new java.util.HashMap<String, Object>();
        if (params != null) {
            data.putAll(params);
        }
        if (userIdSource != null) {
            data.put("uid", userIdSource.a());
        }
        if (cityIdSource != null) {
            data.put("city", cityIdSource.a());
        }
        a_2.a(eventId, eventId, data);
    }
}
