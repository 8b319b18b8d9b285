/*
 * Reports a canceled network operation as an IOException. The three-argument constructor attaches
 * its cause through initCause.
 */
package com.tencent.net;

import java.io.IOException;

/**
 * 网络是取消异常类型
 */

public class NetCanceledException extends IOException {
    public NetCanceledException() {
        super();
    }

    public NetCanceledException(String message) {
        super(message);
    }

    public NetCanceledException(String message, Throwable c) {
        super(message);
        initCause(c);
    }

}
