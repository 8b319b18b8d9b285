package com.garvidor.didi.util;

import android.os.Environment;

/**
 * Checks whether the external storage is mounted.
 */
public class DeviceUtil {

    /**
     * Check SD CARD Exists
     *
     * @return <b>true</b> Exists, others not exists;
     */
    public static boolean isSdcardMounted() {
        // Checking and read-only states also count as mounted, so a true result does not promise
        // the storage is writable.
        final String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equalsIgnoreCase(state)
                || Environment.MEDIA_CHECKING.equalsIgnoreCase(state)
                || Environment.MEDIA_MOUNTED_READ_ONLY.equalsIgnoreCase(state);
    }

}
