// Stand-in for the vendor speech SDK's log switch.
package com.iflytek.cloud;

public class Setting {
    private static boolean logcat;

    public static void showLogcat(boolean show) {
        logcat = show;
    }
}
