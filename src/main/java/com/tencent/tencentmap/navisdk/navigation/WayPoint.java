/*
 * Holder built by NaviRoute.getWayPoints: index is a position in the route's point list, and point
 * is that position converted to a LatLng.
 */
package com.tencent.tencentmap.navisdk.navigation;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class WayPoint {
    public LatLng point = null;
    public int index = 0;

    public WayPoint() {
    }
}
