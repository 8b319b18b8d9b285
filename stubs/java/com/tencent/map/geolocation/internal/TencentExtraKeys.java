// Stand-in for the location SDK's TencentExtraKeys: the SDK's own log folder setting.
package com.tencent.map.geolocation.internal;

import java.io.File;

public final class TencentExtraKeys {
    private static File logDir;

    private TencentExtraKeys() {
    }

    public static void setLogDir(File dir) {
        logDir = dir;
    }

    public static File getLogDir() {
        return logDir;
    }
}
