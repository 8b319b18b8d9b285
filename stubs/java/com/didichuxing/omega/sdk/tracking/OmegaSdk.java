// Stand-in for the analytics SDK's page facade: pages on show are kept in memory.
package com.didichuxing.omega.sdk.tracking;

public class OmegaSdk {

    public static void register(Object page) {
        com.didichuxing.omega.sdk.b.a.a(page);
    }

    public static void unregister(Object page) {
        com.didichuxing.omega.sdk.b.a.b(page);
    }
}
