package com.didichuxing.publicservice.old.general;

import com.didi.sdk.numsecurity.BuildConfig;

/**
 * The number protection server and its endpoints.
 */
public class ConstantUtils {

    public static final String BASE_URL = BuildConfig.NP_URL;

    public static final String CONFIG_URL_PATH = "/getConf";
    public static final String CALL_PATH = "/call";
    public static final String CALL_STATUS_PATH = "/getCallStatus";
    public static final String CANCEL_CALL_PATH = "/cancelCall";

    /** The app asking for protected calls. */
    public enum AppId {
        DRIVER
    }
}
