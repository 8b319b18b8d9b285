package com.didi.sdk.net;

/**
 * No invocation handler is registered for the scheme of a service URI.
 */
public class UnsupportedSchemeException extends RuntimeException {

    public UnsupportedSchemeException(String scheme) {
        super("Unsupported scheme: " + scheme);
    }
}
