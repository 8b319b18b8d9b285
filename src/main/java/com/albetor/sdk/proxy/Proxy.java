package com.albetor.sdk.proxy;

import android.app.Activity;

/**
 * The accelerator's entry points for the app.
 */
public class Proxy {

    /**
     * The local proxy to send requests through, or null when none is running.
     */
    public static Address getAddress() {
        return ProxyConfig.isProxyActive() ? ProxyConfig.getAddress() : null;
    }

    /**
     * Lets the activity's web views load through the proxy; with none running (always, in this
     * build: the accelerator engine is not part of it) they go direct and nothing changes.
     */
    public static void supportWebview(Activity activity) {
    }
}
