package com.didi.sdk.net;

/**
 * The user agent a handler sends, with properties callers may set.
 */
public interface UserAgent {

    String getProperty(String property);

    boolean hasProperty(String property);

    void setProperty(String property, String value);

}
