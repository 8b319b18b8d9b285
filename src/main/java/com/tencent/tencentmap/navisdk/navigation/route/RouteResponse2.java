package com.tencent.tencentmap.navisdk.navigation.route;

import com.tencent.map.lib.basemap.data.GeoPoint;

import java.util.ArrayList;

/**
 * A parsed route search result: the routes (response type 2 or 6) or the start-road lines (type 7).
 */
public class RouteResponse2 extends RouteNode {
    public int responseType;
    public ArrayList<Route> routes;
    public ArrayList<ArrayList<GeoPoint>> startRoadPolylines;
    public RouteSummary summary;
}
