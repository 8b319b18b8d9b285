package com.didi.sdk.net.http;

/**
 * Marks a handler that speaks HTTP headers.
 */
public interface HttpHeaders {
}
