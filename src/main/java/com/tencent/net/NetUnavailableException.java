/*
 * Signals that the network is unavailable, as an IOException. The cause is set through initCause.
 */
package com.tencent.net;

import java.io.IOException;

public class NetUnavailableException extends IOException {
    public NetUnavailableException() {
        super();
    }

    public NetUnavailableException(String message) {
        super(message);
    }

    public NetUnavailableException(String message, Throwable c) {
        super(message);
        initCause(c);
    }
}
