// Stand-in for the location SDK's TencentLocationListener: told each fix and each provider status change.
package com.tencent.map.geolocation;

public interface TencentLocationListener {
    /** Provider status: -1 unknown, 0 disabled, 1 enabled, 2 denied. */
    int STATUS_UNKNOWN = -1;
    int STATUS_DISABLED = 0;
    int STATUS_ENABLED = 1;
    int STATUS_DENIED = 2;

    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String provider, int status, String desc);
}
