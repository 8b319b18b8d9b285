/*
 * Formats a count of seconds as minutes and seconds, and converts between pixels and
 * density-independent pixels using the screen density.
 */
package com.didi.sdk.numsecurity.utils;

import android.content.Context;

public class NsUtils {
    private static final int SECOND = 1;
    private static final int MINUTE = SECOND * 60;
    private static final int HOUR = MINUTE * 60;

    /**
     * 将秒数转化为 分:秒 格式
     * @param second
     * @return
     */
    public static String secondToTime(int second) {
        // Zero and negative input both give "00:00".
        if (second <= 0) {
            return "00:00";
        }
        String minute = "";
        String s = "";
        StringBuilder time = new StringBuilder();
        // Under a minute the minutes are fixed at "00", e.g. 7 gives "00:07".
        if (second >= 0 && second < MINUTE) {
            minute = "00";
            s = second(second) + "";
            s = s.length() < 2 ? "0" + s : s;
            time.append(minute).append(":").append(s);
        } else if (second >= MINUTE) {
            // Example: 125 gives minute "2" and remainder 5, so "02:05"; 3725 gives "62:05", as
            // minutes are never carried into hours.
            minute = second / MINUTE + "";
            second = second % MINUTE;
            s = second(second) + "";
            if (minute.length() < 2) {
                time.append("0").append(minute).append(":").append(s);
            } else {
                time.append(minute).append(":").append(s);
            }
        }
        return time.toString();
    }

    /**
     * 不足两位时补0
     * @param second
     * @return
     */
    public static String second(int second) {
        StringBuilder s = new StringBuilder();
        // Pads any value below 10, so -5 becomes "0-5".
        if (second < 10) {
            s.append("0").append(second);
        } else {
            s.append(second);
        }
        return s.toString();
    }

    /**
     * px to dip
     * @param context
     * @param pxValue
     * @return
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest whole number: 31
        // px at density 2.0 gives 15.5 + 0.5, so 16.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * dip to px
     * @param context
     * @param dpValue
     * @return
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
