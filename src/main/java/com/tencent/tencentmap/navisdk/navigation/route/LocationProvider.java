/*
 * Turns platform location callbacks into guidance fixes. onLocationChanged keeps the last
 * successful GPS location and passes it, as a GuidanceInfo, to the single guidance listener.
 * onStatusChanged turns GPS status codes into onProgress calls on the single state listener.
 * Before any callback arrives, getLocationFix can pull a last known location from the injected
 * TencentLocationChangedListener. Each add method replaces the previous listener; listeners are
 * not kept in a list.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationUtils;
import com.tencent.tencentmap.navisdk.navigation.TencentLocationChangedListener;

public class LocationProvider implements NavigationSource {

    private ProgressListener statusListener;
    private GuidanceListener observer;
    /**
     * Set by onLocationChanged for successful GPS fixes, or lazily by getLocationFix from the
     * injected listener.
     */
    private TencentLocation lastLocation;

    private TencentLocationChangedListener locationListener = null;


    @Override
    public void addGuidanceListener(GuidanceListener observer) {
        this.observer = observer;
    }

    @Override
    public void removeGuidanceListener(GuidanceListener listener) {
        // Clears the current listener, whatever the argument is.
        observer = null;
    }

    @Override
    public void addStateListener(ProgressListener listener) {
        this.statusListener = listener;
    }

    @Override
    public void removeStateListener(ProgressListener listener) {
        this.statusListener = null;
    }

    @Override
    public double getSpeed() {
        GuidanceListener.GuidanceInfo location = getLocationFix();
        // Reads heading because toLocationFix stores the location's speed in that field; returns 0
        // when there is no usable fix.
        return location == null ? 0 : location.heading;
    }

    public GuidanceListener.GuidanceInfo getLocationFix() {
        // The injected listener is asked only while no location is held; after that the stored one
        // is reused. A non-GPS last known location still yields null from toLocationFix.
        if (lastLocation == null && locationListener != null) {
            lastLocation = locationListener.getLastKnownLocation();
        }
        return lastLocation == null ? null : toLocationFix(lastLocation);
    }


    private GuidanceListener.GuidanceInfo toLocationFix(TencentLocation location) {
        // A non-GPS location produces no fix, so callers see null, just as for a missing location.
        if (location == null || !TencentLocationUtils.isFromGps(location)) return null;
        GuidanceListener.GuidanceInfo l = new GuidanceListener.GuidanceInfo();
        l.type = 2;
        l.startLat = location.getLatitude();
        l.startLng = location.getLongitude();
        l.endLat = location.getAltitude();
        l.endLng = location.getAccuracy();

        l.lat = location.getAccuracy();
        l.lng = location.getBearing();
        l.heading = location.getSpeed();

        // The time is taken at conversion, not from the location's own timestamp.
        l.time = System.currentTimeMillis();
        return l;
    }

    public void setLocationChangedListener(TencentLocationChangedListener listener) {
        this.locationListener = listener;
    }


    public void onStatusChanged(String provider, int status, String reason) {
        if ("gps".equals(provider)) {//定位状态
            // Status 1 and status 2 both report (0, 1, 3), status 0 reports (0, 0, 1) and status 3
            // reports (0, 1, 1); other codes and non-gps providers report nothing.
            if (status == 1) {
                if (statusListener != null) {
                    statusListener.onProgress(0, status, 3);
                }

            } else if (status == 0) {
                if (statusListener != null) {
                    statusListener.onProgress(0, status, 1);
                }

            } else if (status == 2) {
                if (statusListener != null) {
                    statusListener.onProgress(0, 1, 3);
                }

            } else if (status == 3) {
                if (statusListener != null) {
                    statusListener.onProgress(0, 1, 1);
                }
            }
        }
    }

    public void onLocationChanged(TencentLocation location, int error, String reason) {
        // Failed, null and non-GPS updates are ignored and leave the previous lastLocation in
        // place.
        if (error == TencentLocation.ERROR_OK && location != null && TencentLocationUtils.isFromGps(location)) {
            lastLocation = location;
            GuidanceListener.GuidanceInfo l = toLocationFix(location);
            // The location is stored even when no listener is attached, so getLocationFix still
            // sees it; the log line is written only when a fix was actually delivered.
            if (observer != null) {
                if (l != null) {
                    observer.onInfo(l);
                    NaviLog.writeLog(NaviLog.logFileName,
                            "LocationObserver.onGetLocation");
                }
            }
        }
    }
}
