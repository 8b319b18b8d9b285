/*
 * Static helpers for positions: converting a Tencent location for the navigation SDK, building a
 * mock one, counting satellites used in the GPS fix, and reading the last position from
 * LocateManager, with rejected coordinates returned as null.
 */
package com.garvidor.didi.util;

import android.content.Context;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.LocationManager;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.lib.DirectionLib;
import com.garvidor.didi.locate.LocateManager;
import com.garvidor.didi.locate.MockLocation;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.navisdk.navigation.GpsLocation;

/**
 * 位置相关工具函数
 */
public class LocationUtils {
    /**
     * TencentLocation转换为GpsLocation
     */
    public static GpsLocation toGpsLocation(TencentLocation tencentLocation) {
        // Returns null for null input. Latitude and longitude are copied for every fix, but
        // direction, accuracy, time and speed are filled only for fixes from the GPS provider.
        GpsLocation gpsLocation = null;
        if (tencentLocation != null) {
            gpsLocation = new GpsLocation();
            gpsLocation.latitude = tencentLocation.getLatitude();
            gpsLocation.longitude = tencentLocation.getLongitude();
            if (LocationManager.GPS_PROVIDER.equals(tencentLocation.getProvider())) {
                // A bearing of zero or less is treated as missing and replaced by DirectionLib's
                // current direction.
                if (tencentLocation.getBearing() > 0) {
                    gpsLocation.direction = tencentLocation.getBearing();
                } else {
                    gpsLocation.direction = DirectionLib.getCurDirection();
                }
                // The cast truncates, so an accuracy of 7.9 becomes 7.
                gpsLocation.accuracy = (int) tencentLocation.getAccuracy();
                gpsLocation.time = tencentLocation.getTime();
                gpsLocation.velocity = tencentLocation.getSpeed();
            }
        }
        return gpsLocation;
    }

    /**
     * 构建一个虚位置
     */
    public static TencentLocation createLocation(double lat, double lng) {
        // Only the coordinates are set; other fields are left as MockLocation initializes them.
        MockLocation mockLocation = new MockLocation();
        mockLocation.longitude = lng;
        mockLocation.latitude = lat;
        return mockLocation;
    }

    public static int countSatellites() {
        LocationManager locationManager = (LocationManager) BaseApplication.getAppContext()
                .getSystemService(Context.LOCATION_SERVICE);
        GpsStatus gpsStatus = locationManager.getGpsStatus(null);
        int countsatellite = 0;
        for (GpsSatellite gpsSatellite : gpsStatus.getSatellites()) {
            // Counts only satellites that took part in the current fix, not every visible one.
            if (gpsSatellite.usedInFix()) {
                countsatellite += 1;
            }
        }
        return countsatellite;
    }


    /**
     * 获取最后的坐标
     */
    public static LatLng getLastLatLng() {
        double lat = LocateManager.getInstance().getLatitude();
        double lng = LocateManager.getInstance().getLongitude(true);
        // Returns null when StringUtil rejects the pair, so callers must check the result before
        // use.
        if (!StringUtil.isInvalidCoordinate(lng, lat)) {
            return new LatLng(lat, lng);
        }
        return null;
    }

    /**
     * 获取最后的location
     */
    public static TencentLocation getLastLocation() {
        TencentLocation loc = LocateManager.getInstance()
                .getLastLocation();
        if (loc != null && !StringUtil.isInvalidCoordinate(
                loc.getLongitude(), loc.getLatitude())) {
            return loc;
        } else {
            return null;
        }
    }
}
