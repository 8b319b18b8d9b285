package com.didi.sdk.dface.api;

/**
 * Where the face check's risk server is and how requests to it are made.
 */
public class ApiConfig {

    /** The risk server; reached through the proxy setting in runs and tests. */
    public static final String BASE_URL = "http://risk.example/sec/risk-gateway/common";

    public static final String PATH_GUIDE = "/risk_face_guide";
    public static final String PATH_GET_CODE = "/risk_face_tencent_code";
    public static final String PATH_TENCENT_COMPARE = "/risk_face_tencent_compare";
    public static final String PATH_FACE_PLUS_ALIVE = "/risk_face_faceplus_alive";
    public static final String PATH_FACE_PLUS_COMPARE = "/risk_face_faceplus_compare";

    /** Timeout of each request in seconds. */
    public static final int TIMEOUT = 30;

    private static boolean debug;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    /**
     * @return whether requests carry a signature, which release builds do
     */
    public static boolean isSignEnabled() {
        return !debug;
    }
}
