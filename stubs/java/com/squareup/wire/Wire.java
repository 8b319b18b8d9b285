// Stand-in for the Wire runtime: default values for optional fields.
package com.squareup.wire;

public final class Wire {

    private Wire() {
    }

    /** The value, or the default when the field was not set. */
    public static <T> T get(T value, T defaultValue) {
        return value != null ? value : defaultValue;
    }
}
