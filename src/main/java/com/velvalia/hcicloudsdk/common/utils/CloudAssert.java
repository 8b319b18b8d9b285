package com.velvalia.hcicloudsdk.common.utils;

/**
 * Logs a broken expectation instead of stopping the caller.
 */
public class CloudAssert {
    public static void assertTrue(String tag, String expectation, boolean condition) {
        if (!condition) {
            CloudLog.e(tag, "assertion failed: " + expectation);
        }
    }
}
