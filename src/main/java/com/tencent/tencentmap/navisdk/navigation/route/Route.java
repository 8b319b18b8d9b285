package com.tencent.tencentmap.navisdk.navigation.route;

import android.graphics.Rect;

import com.tencent.map.ama.poi.data.PoiData;
import com.tencent.map.lib.basemap.data.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * One driving route as parsed from the route search: its points, its steps (nodes) and its totals.
 */
public class Route extends RouteNode {
    public int type;
    public String label = "";
    public int strategy;
    public PoiData start;
    public PoiData dest;
    public PoiData nameInfo;
    public List<RouteSegment> viaSegments = new ArrayList<RouteSegment>();
    public ArrayList<GeoPoint> points = new ArrayList<GeoPoint>();
    /** The steps: a start step, one per guide detail and an end step (TollInfo). */
    public ArrayList<RouteNode> nodes = new ArrayList<RouteNode>();
    public ArrayList<RouteSegmentInfo> segments;
    /** In metres. */
    public int totalDistance;
    /** In minutes. */
    public int totalTime;
    public int trafficLights;
    public String[] passRoads;
    public int tollTotal;
    public FeeInfo feeInfo;
    public int routeColor;
    /** Traffic colours as triples: colour, from point index, to point index. */
    public ArrayList<Integer> colorRangeValues = new ArrayList<Integer>();
    /** Micro-degree box: left/right hold longitudes, bottom/top latitudes. */
    public Rect bounds = new Rect(Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
    public boolean needsFallback;
    public boolean offline;
    public boolean timeBased;
    public int routeFlag;
    public String distanceInfo;
    public String extraData = "";
    private String routeKey = "";

    public void setRouteKey(String key) {
        routeKey = key;
    }

    public String getRouteId() {
        return routeKey;
    }
}
