// Stand-in for the request-signing SDK's setup.
package com.alibaba.wireless.security.jaq;

import android.content.Context;

public class SecurityInit {

    static volatile boolean initialized;

    public static int Initialize(Context context) throws JAQException {
        if (context == null) {
            throw new JAQException("no context");
        }
        initialized = true;
        return 0;
    }
}
