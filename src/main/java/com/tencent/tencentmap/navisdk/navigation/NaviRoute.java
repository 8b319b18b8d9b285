/*
 * Read-only adapter over a Route that converts its raw data into map-facing types. GeoPoint lists
 * become LatLng lists through NaviLog.geoPointToLatLng, the passRoads array becomes a List, and
 * viaSegments become WayPoints whose positions come from indexing into the route's point list.
 * Each getter tolerates a null route and returns null, or 0 for getTime, rather than throwing, so
 * callers must null-check the list results.
 */
package com.tencent.tencentmap.navisdk.navigation;

import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.navisdk.navigation.route.NaviLog;
import com.tencent.tencentmap.navisdk.navigation.route.Route;
import com.tencent.tencentmap.navisdk.navigation.route.RouteSegment;

import java.util.ArrayList;
import java.util.List;

public class NaviRoute {
    /**
     * May be null; every getter checks it before use.
     */
    private Route route = null;

    public NaviRoute(Route route) {
        this.route = route;
    }

    public Route getRoute() {
        return this.route;
    }

    /**
     * Returns null, not an empty list, when the route, its points or the point list is empty. Null
     * GeoPoints and null conversions are skipped, so the result can be shorter than route.points:
     * with 5 points of which one is null, the result has 4 LatLngs and their positions no longer
     * match route indices.
     */
    public List<LatLng> getRoutePoints() {
        List<LatLng> latlngs = null;
        if (this.route != null) {
            // A raw ArrayList, so each element is cast to GeoPoint as it is read below.
            ArrayList list = this.route.points;
            if (list != null) {
                int size = list.size();
                if (size != 0) {
                    latlngs = new ArrayList<>(size);
                    for (int i = 0; i < size; i += 1) {
                        GeoPoint geopoint = (GeoPoint) list.get(i);
                        if (geopoint != null) {
                            LatLng latlng = NaviLog.geoPointToLatLng(geopoint);
                            if (latlng != null) {
                                latlngs.add(latlng);
                            }
                        }
                    }
                }
            }
        }
        return latlngs;
    }

    /**
     * Copies passRoads into a new list, so changes to the returned list do not touch the route's
     * array. Null entries are copied as they are, and the method returns null when the array is
     * null or has length 0.
     */
    public List<String> getRoadNames() {
        List<String> roadNames = null;
        if (this.route != null) {
            String[] strings = this.route.passRoads;
            if (strings != null) {
                int len = strings.length;
                if (len != 0) {
                    roadNames = new ArrayList<>(len);
                    for (int i = 0; i < len; i += 1) {
                        roadNames.add(strings[i]);
                    }
                }
            }
        }
        return roadNames;
    }

    /**
     * Returns route.distanceInfo unchanged, which may itself be null.
     */
    public String getDistanceInfo() {
        String distanceInfo = null;
        if (this.route != null) {
            distanceInfo = this.route.distanceInfo;
        }
        return distanceInfo;
    }

    /**
     * 0 serves both as the value for a missing route and as a real total of zero.
     */
    public int getTime() {
        int time = 0;
        if (this.route != null) {
            time = this.route.totalTime;
        }
        return time;
    }

    /**
     * Builds one WayPoint per non-null via segment, using rseg.index both as the WayPoint index
     * and as the position looked up in route.points. Returns null when the route, viaSegments or
     * points is missing or empty.
     */
    public List<WayPoint> getWayPoints() {
        List<WayPoint> wayPoints = null;
        if (this.route != null) {
            List<RouteSegment> rwpoints = this.route.viaSegments;
            if (rwpoints != null) {
                int length = rwpoints.size();
                if (length > 0) {
                    ArrayList points = this.route.points;
                    // Required because every way point's location is read from points by index.
                    if (points != null && points.size() != 0) {
                        wayPoints = new ArrayList<>();
                        for (int i = 0; i < length; i += 1) {
                            RouteSegment rseg = (RouteSegment) rwpoints.get(i);
                            if (rseg != null) {
                                WayPoint wayPoint = new WayPoint();
                                wayPoint.index = rseg.index;
                                // rseg.index must be a valid position in points, or ArrayList.get
                                // throws IndexOutOfBoundsException. The converted value is stored
                                // even if it is null, whereas getRoutePoints drops null results.
                                wayPoint.point = NaviLog.geoPointToLatLng((GeoPoint) points.get(rseg.index));
                                wayPoints.add(wayPoint);
                            }
                        }
                    }
                }
            }
        }
        return wayPoints;
    }
}
