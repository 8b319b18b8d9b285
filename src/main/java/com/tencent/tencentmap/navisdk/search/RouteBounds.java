/*
 * Holds a route's point arrays, duration, distance and an index array. Every field starts empty or
 * zero and is filled only through package-private setters, which store the given array references
 * without copying them.
 */
package com.tencent.tencentmap.navisdk.search;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class RouteBounds {

    private LatLng[] points = null;
    private LatLng[] extraPoints = null;
    private long duration = 0;
    private long distance = 0;
    private int[] indices = null;

    void setPoints(LatLng[] points) {
        this.points = points;
    }

    void setDistance(long distance) {
        this.distance = distance;
    }

    void setDuration(long duration) {
        this.duration = duration;
    }

    void setExtraPoints(LatLng[] extraPoints) {
        this.extraPoints = extraPoints;
    }

    void setIndices(int[] indices) {
        this.indices = indices;
    }

}
