package com.garvidor.didi.util;

/**
 * Checks of values read from the settings file.
 */
public class ValidationUtil {

    /** A non-empty run of decimal digits that fits an int. */
    public static boolean isNumber(String value) {
        if (value == null || value.length() == 0 || value.length() > 9) {
            return false;
        }
        for (int i = 0; i < value.length(); i++) {
            if (!Character.isDigit(value.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
