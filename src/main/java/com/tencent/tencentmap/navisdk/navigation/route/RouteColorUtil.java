package com.tencent.tencentmap.navisdk.navigation.route;

/**
 * Picks a route's line colour by its length.
 */
public class RouteColorUtil {
    public static final int COLOR_SHORT = 0xFF2EB82E;
    public static final int COLOR_MEDIUM = 0xFF2E7DFF;
    public static final int COLOR_LONG = 0xFF7B3FE4;

    /** Up to 10 km short, up to 100 km medium, else long. */
    public static int colorOf(int distanceMeters) {
        if (distanceMeters <= 10000) return COLOR_SHORT;
        if (distanceMeters <= 100000) return COLOR_MEDIUM;
        return COLOR_LONG;
    }
}
