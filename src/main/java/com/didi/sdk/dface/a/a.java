package com.didi.sdk.dface.a;

import com.didi.sdk.dface.api.ApiConfig;

/**
 * The face check's debug switch, set by the host app at start.
 */
public class a {

    /**
     * @param debug true for debug builds: requests go unsigned and the toggle is not consulted
     */
    public static void a(boolean debug) {
        ApiConfig.setDebug(debug);
    }
}
