package com.didi.sdk.util;

/**
 * Text checks shared by the SDK modules.
 */
public class TextUtil {

    /** True for null or empty text. */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
