package com.didi.sdk.onealarm;

import java.util.List;

/**
 * What the host app tells the alarm module; each value is read when the module needs it.
 */
public interface OneAlarmContext {

    String getToken();

    /** The current orders, or null when there is none. */
    OneAlarmParam getParam();

    String getDaijiaToken();

    /** The current position, or null when unknown. */
    GeoPoint getLocation();

    /** The directory the recordings are written to. */
    String getAudioFilePath();

    /** Whether the test server is used instead of the live one. */
    boolean isTestEnv();

    String getDaijiaPid();

    class OneAlarmParam {
        public List<String> oids;
        public int productId;
    }
}
