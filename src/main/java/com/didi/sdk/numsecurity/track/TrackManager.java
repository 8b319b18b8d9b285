/*
 * Sends analytics events through OmegaSdk, tagged with the caller's role and business id. Callers
 * first record state with recordClientSource and recordBusinessId. Every trackEvent overload then
 * rewrites the event id for that role via switchEventIdByClientSource before handing it to
 * OmegaSdk. The map-based overloads can also add the business id under "biz". All of this state is
 * static and shared by the whole process.
 */
package com.didi.sdk.numsecurity.track;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.didi.sdk.numsecurity.api.Model.NsCall;
import com.didi.sdk.numsecurity.api.Model.NumSecurityParams;
import com.didi.sdk.numsecurity.utils.NsConstant;
import com.didichuxing.omega.sdk.track.OmegaSdk;

import java.util.HashMap;
import java.util.Map;

public class TrackManager {

    private static final String TAG = TrackManager.class.getSimpleName();

    /**
     * Starts in driver mode and is only ever set to true, never back to false. Once any passenger
     * source is recorded, every later event goes out with a passenger id.
     */
    private static boolean sIsPassenger = false;

    /**
     * Added to event maps under "biz" only when isLabelIncludeEventComment is true; stays empty
     * until recordBusinessId is called.
     */
    public static String sBusinessId = "";

    private static final String PASSENGER_TRACK_KEYWORDS = "_p_";
    private static final String DRIVER_TRACK_KEYWORDS = "_d_";

    public static void init(Context context) {
        OmegaSdk.init(context);
    }

    public static void recordBusinessId(String businessId) {
        sBusinessId = businessId;
    }

    public static void recordClientSource(NumSecurityParams params) {
        if (params != null && params.roleIdentity != null) {
            if (params.roleIdentity == NsConstant.RoleIdentity.PASSENGER) {
                sIsPassenger = true;
            }
        }
    }

    /**
     * Only ZHUANCHE_PASSENGER switches to passenger mode; any other caller role leaves the flag as
     * it was.
     */
    public static void recordClientSource(NsCall call) {
        if (call != null) {
            if (call.callerRole != null) {
                if (call.callerRole == NsConstant.BizRoleIdentity.ZHUANCHE_PASSENGER) {
                    sIsPassenger = true;
                }
            }
        }
    }

    public static boolean isPassenger() {
        return sIsPassenger;
    }

    public static void trackEvent(String eventId, String label, Map<String, Object> val) {
        trackEvent(eventId, label, val, false);
    }

    /**
     * When isLabelIncludeEventComment is true, "biz" is written into the caller's own map, so val
     * must then be non-null and mutable.
     */
    public static void trackEvent(String eventId, String label, Map<String, Object> val, boolean isLabelIncludeEventComment) {
        if (isLabelIncludeEventComment) {
            val.put("biz", sBusinessId);
        }

        String newEventId = switchEventIdByClientSource(eventId);
        Log.i(TAG, "trackEvent, eventId = " + newEventId);
        OmegaSdk.trackEvent(newEventId, label, val);
    }

    public static void trackEvent(String eventId) {
        String newEventId = switchEventIdByClientSource(eventId);
        Log.i(TAG, "trackEvent, eventId = " + newEventId);
        OmegaSdk.trackEvent(newEventId);
    }

    public static void trackEvent(String eventId, String label, String key, Object val) {
        trackEvent(eventId, label, key, val, false);
    }

    public static void trackEvent(String eventId, String label, String key, Object val, boolean isLabelIncludeEventComment) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, val);
        trackEvent(eventId, label, map, isLabelIncludeEventComment);
    }

    /**
     * key2 is stored under the fixed key "means" next to key/val in a new map.
     */
    public static void trackEvent(String eventId, String label, String key, Object val, String key2, boolean isLabelIncludeEventComment) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, val);
        map.put("means", key2);
        trackEvent(eventId, label, map, isLabelIncludeEventComment);
    }

    /**
     * Replaces every occurrence of the other role's infix. For example, in passenger mode
     * "tone_d_x_mmodify_mcall_ck" becomes "tone_p_x_mmodify_mcall_ck", and driver mode does the
     * reverse. Null or empty ids come back unchanged.
     */
    public static String switchEventIdByClientSource(String eventId) {
        if (!TextUtils.isEmpty(eventId)) {
            if (sIsPassenger) {
                if (eventId.contains(DRIVER_TRACK_KEYWORDS)) {
                    eventId = eventId.replace(DRIVER_TRACK_KEYWORDS, PASSENGER_TRACK_KEYWORDS);
                }
            } else {
                if (eventId.contains(PASSENGER_TRACK_KEYWORDS)) {
                    eventId = eventId.replace(PASSENGER_TRACK_KEYWORDS, DRIVER_TRACK_KEYWORDS);
                }
            }
        }
        return eventId;
    }

}
