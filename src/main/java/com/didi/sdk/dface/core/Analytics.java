/*
 * Sends analytics events: reportEvent rewrites the event name by splicing in a business prefix
 * read through PreferenceHelper. It then adds shared fields to the parameter map and passes both
 * name and map to the reporting call. The public key fields name the stored preference entries
 * that supply the prefix and the integer fields, so those entries must be written before events
 * are sent.
 */
package com.didi.sdk.dface.core;

import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.dface.util.PreferenceHelper;

import java.util.HashMap;
import java.util.Map;

public class Analytics {
    public static String productTypeKey = "product_type";
    public static String bizEventPrefixKey = "biz_event_prefix";
    public static String sdkTypeKey = "sdk_type";
    public static String sdkVersionKey = "sdk_version";
    public static String tokenKey = "token";

    public static void reportEvent(Context context, String event, Map<String, Object> params) {
        // A name with no underscore has no first segment to put the prefix after, so it is dropped
        // without being reported.
        if (TextUtils.isEmpty(event) || !event.contains("_")) {
            return;
        }

        PreferenceHelper helper = new PreferenceHelper(context);

        // The stored business prefix is inserted right after the first segment of the event name.
        String[] eventParts = event.split("_");
        // Example: event "face_start_click" with stored prefix "p" splits into face, start, click
        // and becomes "face_p_start_click". For "face_", split drops the trailing empty part, so
        // the result is "face_p".
        StringBuilder eventWithSuffix = new StringBuilder();
        for (int i = 0; i < eventParts.length; i++) {
            if (i == 0) {
                eventWithSuffix.append(eventParts[i]).append("_").append(helper.getString(bizEventPrefixKey));
            } else {
                eventWithSuffix.append("_").append(eventParts[i]);
            }
        }

        putCommonParams(helper, params);
        com.didichuxing.omega.sdk.b.a.a(eventWithSuffix.toString(), params);
    }

    public static void reportEventWithoutParams(Context context, String event) {
        reportEvent(context, event, new HashMap<String, Object>());
    }

    /**
     * Puts product_type and sdk_type from stored integers and a fixed sdk_version into the
     * caller's map, replacing any entries already under those keys.
     */
    public static void putCommonParams(PreferenceHelper helper, Map<String, Object> params) {
        if (params == null) params = new HashMap<>();
        params.put("product_type", helper.getInt(productTypeKey));
        params.put("sdk_type", helper.getInt(sdkTypeKey));
        params.put("sdk_version", "1.1.4123");
    }
}
