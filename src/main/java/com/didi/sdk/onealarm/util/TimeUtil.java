/*
 * Formats a millisecond duration as zero-padded HH:mm:ss or HH:mm, with hours taken modulo one
 * day.
 */
package com.didi.sdk.onealarm.util;

public class TimeUtil {

    public static String formatDuring(long mss) {
        // For example, 3,723,000 ms gives 01:02:03. 90,000,000 ms gives 01:00:00, because whole
        // days drop out.
        long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (mss % (1000 * 60)) / 1000;
        return format(hours) + ":" + format(minutes) + ":" + format(seconds);
    }

    public static String formatDuringToHM(long mss) {
        long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
        return format(hours) + ":" + format(minutes);
    }

    private static String format(long time) {
        // Negative values and values of ten or more are returned unpadded.
        if (time < 0 || time > 9) {
            return time + "";
        }
        return "0" + time;
    }
}
