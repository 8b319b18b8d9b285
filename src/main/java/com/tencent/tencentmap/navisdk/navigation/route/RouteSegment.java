package com.tencent.tencentmap.navisdk.navigation.route;

import com.tencent.map.lib.basemap.data.GeoPoint;

/**
 * A pass (via) point of a route: its name and point, the point the route passes it at, and that
 * point's index in the route.
 */
public class RouteSegment {
    public String name;
    public GeoPoint point;
    public GeoPoint guidePoint;
    public int tag;
    public int pointIndex;
    public int index;
}
