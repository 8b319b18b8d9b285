package com.didi.sdk.net;

public interface UserAgentReference {

    /**
     * Retrieves the user agent
     *
     * @return the user agent
     */
    UserAgent getUserAgent();

}
