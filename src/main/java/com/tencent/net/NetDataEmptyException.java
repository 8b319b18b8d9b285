/*
 * Signals empty network data as a checked Exception rather than an IOException, with an optional
 * cause.
 */
package com.tencent.net;

public class NetDataEmptyException extends Exception {
    public NetDataEmptyException() {
        super();
    }

    public NetDataEmptyException(String message) {
        super(message);
    }

    public NetDataEmptyException(String message, Throwable c) {
        super(message);
        initCause(c);
    }
}
