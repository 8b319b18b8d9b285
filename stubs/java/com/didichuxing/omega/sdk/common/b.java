// Stand-in for the analytics SDK's callback types: the app hands in its user id and city id.
package com.didichuxing.omega.sdk.common;

public class b {

    /** Gives the user id. */
    public interface d {
        String a();
    }

    /** Gives the city id. */
    public interface a {
        int a();
    }
}
