/*
 * Marks a request failure caused on the local side as an IOException. The cause is attached
 * through initCause.
 */
package com.tencent.net;

import java.io.IOException;

/**
 * 本地存在问题导致请求失败
 */
public class NetLocalException extends IOException {
    public NetLocalException() {
        super();
    }

    public NetLocalException(String message) {
        super(message);
    }

    public NetLocalException(String message, Throwable c) {
        super(message);
        initCause(c);
    }
}
