// Stand-in for the location SDK's TencentLocation: one position fix.
package com.tencent.map.geolocation;

import android.os.Bundle;
import java.util.List;

public interface TencentLocation {
    int ERROR_OK = 0;
    int ERROR_NETWORK = 1;
    int ERROR_BAD_JSON = 2;
    int ERROR_WGS84 = 4;
    int ERROR_UNKNOWN = 404;

    String GPS_PROVIDER = "gps";
    String NETWORK_PROVIDER = "network";

    float getAccuracy();

    String getAddress();

    double getAltitude();

    Integer getAreaStat();

    float getBearing();

    String getCity();

    String getCityCode();

    int getCoordinateType();

    int isMockGps();

    String getDistrict();

    long getElapsedRealtime();

    int getRssi();

    double getDirection();

    Bundle getExtra();

    double getLatitude();

    double getLongitude();

    String getName();

    String getNation();

    List<TencentPoi> getPoiList();

    String getProvider();

    String getProvince();

    float getSpeed();

    String getStreet();

    String getStreetNo();

    long getTime();

    String getTown();

    String getVillage();
}
