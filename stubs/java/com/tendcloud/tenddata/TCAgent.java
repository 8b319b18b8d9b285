// Stand-in for the usage-statistics SDK: events are counted in memory, nothing is sent.
package com.tendcloud.tenddata;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class TCAgent {

    private static final Map<String, Integer> COUNTS = new HashMap<String, Integer>();

    public static synchronized void onEvent(Context context, String eventId, String label) {
        String key = eventId + "/" + label;
        Integer n = COUNTS.get(key);
        COUNTS.put(key, n == null ? 1 : n + 1);
    }
}
