/*
 * Holds a point as two integers scaled by one million, read either raw or as decimals by dividing
 * by a million.
 */
package com.garvidor.didi.lib;

/**
 * POI 的基类 
 * 
 */
public class BasePoi {
    private int mLon = 0;
    private int mLat = 0;

    public void setLongitude(int longitude) {
        mLon = longitude;
    }

    public int getLongitude() {
        return mLon;
    }

    public void setLatitude(int latitude) {
        mLat = latitude;
    }

    public int getLatitude() {
        return mLat;
    }
    
    /**
     * Example: a stored 116397428 reads back as 116.397428.
     */
    public double getLng() {
    	return mLon / 1000000.0;
    }
    
    public double getLat() {
    	return mLat / 1000000.0;
    }
}
