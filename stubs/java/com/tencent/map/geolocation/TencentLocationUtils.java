// Stand-in for the location SDK's TencentLocationUtils.
package com.tencent.map.geolocation;

public final class TencentLocationUtils {
    private TencentLocationUtils() {
    }

    public static boolean isFromGps(TencentLocation location) {
        return location != null && TencentLocation.GPS_PROVIDER.equals(location.getProvider());
    }

    /** Great-circle distance in metres. */
    public static double distanceBetween(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371000.0 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
