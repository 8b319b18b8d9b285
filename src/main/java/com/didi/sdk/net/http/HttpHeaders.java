package com.didi.sdk.net.http;

/**
 * Names of the HTTP headers the handlers set.
 */
public interface HttpHeaders {
    String ACCEPT_LANGUAGE = "Accept-Language";
    String COOKIE = "Cookie";
    String USER_AGENT = "User-Agent";
}
