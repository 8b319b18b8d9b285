/*
 * Builds navigation route requests, posts them to a route server, and turns the replies into route
 * lists, with a second path that fetches lightweight route outlines as JSON over HTTP GET.
 * searchNavigationRoute and doWayOutSearch both encode a request object, send it through
 * postRouteRequest, and read the resulting RouteResponse2. searchNavigationRoute stores the
 * highway, congestion and mode choices in fields, and doWayOutSearch reads them back, so a way-out
 * search reuses whatever the last full search chose. searchRoute builds a query URL, fetches it,
 * and hands the bytes to a chain of JSON parsers that produce RouteBounds objects.
 */
package com.tencent.tencentmap.navisdk.search;

import android.content.Context;

import com.tencent.map.ama.poi.data.PoiData;
import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.NetUtil;
import com.tencent.tencentmap.navisdk.navigation.NaviRoute;
import com.tencent.tencentmap.navisdk.navigation.route.Encodable;
import com.tencent.tencentmap.navisdk.navigation.route.GuidanceDataSource;
import com.tencent.tencentmap.navisdk.navigation.route.GuidanceListener;
import com.tencent.tencentmap.navisdk.navigation.route.IndexedNode;
import com.tencent.tencentmap.navisdk.navigation.route.JceEncoder;
import com.tencent.tencentmap.navisdk.navigation.route.NaviLog;
import com.tencent.tencentmap.navisdk.navigation.route.ResponseData;
import com.tencent.tencentmap.navisdk.navigation.route.Route;
import com.tencent.tencentmap.navisdk.navigation.route.RouteRequest2;
import com.tencent.tencentmap.navisdk.navigation.route.RouteResponse;
import com.tencent.tencentmap.navisdk.navigation.route.RouteResponse2;
import com.tencent.tencentmap.navisdk.navigation.route.RouteSegment;
import com.tencent.tencentmap.navisdk.navigation.route.TextUtil;
import com.tencent.tencentmap.navisdk.navigation.route.WayOutRequest;
import com.tencent.tencentmap.navisdk.navigation.route.Waypoint;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NavigationRouteSearch {
    /**
     * Set on each searchNavigationRoute call and reused by doWayOutSearch; before any search it is
     * false.
     */
    private boolean preferHighway;
    private boolean avoidCongestion;
    /**
     * Holds 0 when the caller asked for the default mode and 2 otherwise; doWayOutSearch sends
     * whatever value is current, which is 0 before any full search.
     */
    private int routeMode;

    /**
     * Returns null on any failure or unexpected response type, an empty list for a type-7 reply
     * that carries start-road polylines, and otherwise one NaviRoute per non-null route. The empty
     * list lets callers tell that reply apart from a failed search. Exceptions from the request
     * path other than those caught inside postRouteRequest propagate to the caller.
     */
    public ArrayList<NaviRoute> searchNavigationRoute(Context context, LatLng from, LatLng to, float direction, boolean preferHighway, boolean avoidCongestion, boolean useDefaultMode, boolean requestOption, List<LatLng> passPoints, int routeType, float speed) throws Exception {
        this.preferHighway = preferHighway;
        this.avoidCongestion = avoidCongestion;
        GeoPoint startPoint = NaviLog.latLngToGeoPoint(from);
        GeoPoint endPoint = NaviLog.latLngToGeoPoint(to);
        PoiData start = new PoiData();
        start.point = startPoint;
        PoiData end = new PoiData();
        end.point = endPoint;
        this.routeMode = useDefaultMode ? 0 : 2;
        List<Waypoint> waypoints = null;
        // Null entries in passPoints are skipped, so the waypoint list can be shorter than the
        // input; with no pass points the request carries a null list rather than an empty one.
        if (passPoints != null) {
            int passCount = passPoints.size();
            if (passCount > 0) {
                waypoints = new ArrayList<>();
                int index = 0;

                while (index < passCount) {
                    LatLng passPoint = passPoints.get(index);
                    if (passPoint != null) {
                        PoiData passPoi = new PoiData();
                        passPoi.point = NaviLog.latLngToGeoPoint(passPoint);
                        waypoints.add(new Waypoint(passPoi));
                    }

                    ++index;
                }
            }
        }
        // The constructor takes its settings by position, so the order of the literal defaults
        // matters; direction is passed where doWayOutSearch passes info.lng.
        RouteRequest2 request = new RouteRequest2(start, end, this.routeMode, this.preferHighway, this.avoidCongestion, 0, "", direction, "", "", 0, requestOption, waypoints);
        request.setRouteType(routeType);
        request.setSpeed(speed);
        // Type 4 selects the plain route-search branch of RouteResultParser.dispatchResponse;
        // doWayOutSearch uses 9 for its own branch.
        IndexedNode result = this.postRouteRequest(4, request);
        ArrayList<NaviRoute> routes;
        if (result == null) {
            routes = null;
        } else {
            RouteResponse2 response = (RouteResponse2)result.node;
            // A type-7 reply is treated as a result only when it has at least one start-road
            // polyline; with none it falls through to the null branch below.
            if (response.responseType == 7 && response.startRoadPolylines != null && response.startRoadPolylines.size() > 0) {
                routes = new ArrayList<>(0);
            } else if(response.responseType == 2) {
                if(response.routes == null) {
                    routes = null;
                } else {
                    int routeCount = response.routes.size();
                    routes = new ArrayList<>(routeCount);

                    for(int index = 0; index < routeCount; ++index) {
                        Route route = response.routes.get(index);
                        if(route != null) {
                            routes.add(new NaviRoute(route));
                        }
                    }
                }
            } else {
                routes = null;
            }
        }

        return routes;
    }

    /**
     * Requests a new route from the current matched position to targetRoute's destination and
     * updates dataSource with the outcome. Returns null when there is no current guidance info,
     * when the request fails, or when the reply has no usable routes. Network and parse failures
     * are swallowed, so callers see only null, never an exception.
     */
    public ArrayList<NaviRoute> doWayOutSearch(Route currentRoute, Route targetRoute, GuidanceDataSource dataSource) {
        ArrayList<NaviRoute> routes = null;
        GuidanceListener.GuidanceInfo info = dataSource.getCurrentInfo();
        if (info == null) {
            routes = null;
        } else {
            GeoPoint position = NaviLog.coordToGeoPoint(info.startLat, info.startLng);
            PoiData start = new PoiData();
            start.point = position;
            // Indexes of pass points along currentRoute are compared against this matched index,
            // so a via segment at or behind the vehicle is dropped from the new request.
            int matchedIndex = dataSource.getCurrentIndex();
            List<Waypoint> waypoints = new ArrayList<>();
            if (currentRoute.viaSegments != null) {
                int segmentCount = currentRoute.viaSegments.size();
                if (segmentCount > 0) {
                    waypoints = new ArrayList<>();

                    // Only pass points still ahead of the matched position are kept
                    for(int index = 0; index < segmentCount; ++index) {
                        RouteSegment segment = currentRoute.viaSegments.get(index);
                        if (segment != null && segment.pointIndex > matchedIndex) {
                            PoiData passPoi = new PoiData();
                            passPoi.point = segment.point;
                            passPoi.name = segment.name;
                            waypoints.add(new Waypoint(passPoi));
                        }
                    }
                }
            }

            // Mode, highway and congestion flags come from the fields set by the last
            // searchNavigationRoute call, and both route ids plus the matched index are sent so
            // the server can relate the new route to the old one.
            WayOutRequest request = new WayOutRequest(start, targetRoute.dest, this.routeMode, this.preferHighway, this.avoidCongestion, 40, "", (float)info.lng, currentRoute.getRouteId(), targetRoute.getRouteId(), matchedIndex, false, waypoints);
            request.setRouteType((int)info.type);
            request.setSpeed((float)info.heading);
            request.setExtraData(currentRoute.extraData);
            IndexedNode result = null;
            try {
                // Exceptions are ignored here, so a failed post behaves like a null result.
                result = this.postRouteRequest(9, request);
            } catch (Exception ignored) {
            }
            if (result == null) {
                routes = null;
            } else {
                RouteResponse2 response = (RouteResponse2)result.node;
                // On a type-7 reply only the first start-road polyline is pushed to the data
                // source, and an empty list is returned instead of null.
                if (response.responseType == 7 && response.startRoadPolylines != null && response.startRoadPolylines.size() > 0) {
                    dataSource.setMapPoints(response.startRoadPolylines.get(0));
                    NaviLog.log(NaviLog.TAG, "doWayOutSearch,calcute route return Fence");
                    routes = new ArrayList<>(0);
                } else if(response.responseType != 2 && response.responseType != 6) {
                    routes = null;
                } else {
                    if(response.routes == null) {
                        routes = null;
                    } else {
                        int routeCount = response.routes.size();
                        // Zero routes counts as failure here, so callers get null rather than an
                        // empty list, which stays reserved for the type-7 case above.
                        if(routeCount == 0) {
                            routes = null;
                        } else {
                            routes = new ArrayList<>(routeCount);

                            for(int index = 0; index < routeCount; ++index) {
                                Route route = response.routes.get(index);
                                if(route != null) {
                                    routes.add(new NaviRoute(route));
                                }
                            }

                            // The first server route becomes the active route in the data source
                            // even if later entries were also returned.
                            dataSource.setRoute(response.routes.get(0));
                        }
                    }
                }
            }
        }

        return routes;
    }

    /**
     * Encodes the request, posts it, decodes the binary reply into a RouteResponse and lets
     * RouteResultParser interpret it according to routeType. Null comes back for a null request,
     * an empty server URL, a network exception, an empty body, a non-zero read status, or any
     * exception while parsing.
     */
    private IndexedNode postRouteRequest(int routeType, Encodable routeRequest) throws Exception {
        IndexedNode result = null;
        if (routeRequest != null) {
            NaviLog.log(NaviLog.TAG, "***************************************************************************************************************************************************************");
            String url = routeRequest.getServerUrl();
            if (!TextUtil.isEmpty(url)) {
                NetUtil.NetResponse2 response = null;
                try {
                    response = NetUtil.doPost2(url, "Android_NaviSDK", routeRequest.encode());
                    NaviLog.log(NaviLog.TAG, "post net action complete!");
                } catch (Exception e) {
                    NaviLog.log(NaviLog.TAG, "post net action catch Exception!");
                    return result;
                }

                // A reply with a missing or zero-length body is treated as no result without
                // trying to decode it.
                if (response != null && response.bytResponse != null && response.bytResponse.length != 0) {
                    ResponseData responseData = JceEncoder.decode(response.bytResponse, "UTF-8");
                    RouteResponse routeResponse = new RouteResponse();
                    // readTo returning anything other than 0 is taken as a decode failure and
                    // leaves result null.
                    if (JceEncoder.readTo(responseData, routeResponse, "UTF-8") == 0) {
                        try {
                            result = RouteResultParser.dispatchResponse(routeType, routeRequest, routeResponse);
                            NaviLog.log(NaviLog.TAG, "parse route complete!");
                        } catch (IOException e) {
                            result = null;
                        } catch (JSONException e) {
                            result = null;
                        } catch (Exception e) {
                            result = null;
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Returns null when the URL cannot be built, the GET fails, the body is empty, or parsing
     * finds no routes.
     */
    public RouteBounds[] searchRoute(LatLng from, LatLng to, List<LatLng> passPoints, String key) {
        RouteBounds[] routes = null;
        String url = this.buildRouteUrl(from, to, passPoints, key);
        // buildRouteUrl returns null when either endpoint is null, which this check turns into a
        // null result.
        if (url != null && !url.equals("")) {
            NetUtil.NetResponse2 response = null;
            try {
                response = NetUtil.doGet2(url);
            } catch (Exception e) {
                e.printStackTrace();
                response = null;
            }

            if (response != null && response.bytResponse != null && response.bytResponse.length != 0) {
                routes = this.parseRouteResponse(response.bytResponse);
            }
        }

        return routes;
    }

    /**
     * Walks the reply as bytes to UTF-8 text, then a JSON root, status, result and routes array,
     * and stops at the first step that fails. Only status 0 proceeds. The returned array has one
     * slot per JSON route, and a slot stays null when parseRoute rejects that entry, so callers
     * must check each element.
     */
    private RouteBounds[] parseRouteResponse(byte[] data) {
        RouteBounds[] routes = null;
        JSONObject routeObject = null;
        if (data != null && data.length != 0) {
            String text = null;

            try {
                text = new String(data, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                text = null;
            }

            if (text != null && text.length() != 0) {
                JSONObject root = null;

                try {
                    root = new JSONObject(text);
                } catch (JSONException e) {
                    e.printStackTrace();
                    root = null;
                }

                if (root != null) {
                    int status = -1;
                    JSONObject result = null;
                    JSONArray routeArray = null;

                    try {
                        status = root.getInt("status");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        status = -1;
                    }

                    if (status == 0) {
                        try {
                            result = root.getJSONObject("result");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            result = null;
                        }

                        if (result != null) {
                            try {
                                routeArray = result.getJSONArray("routes");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                routeArray = null;
                            }

                            if (routeArray != null) {
                                int routeCount = routeArray.length();
                                if (routeCount > 0) {
                                    // Array length equals the JSON count even if some entries
                                    // later fail to parse.
                                    routes = new RouteBounds[routeCount];

                                    for(int index = 0; index < routeCount; ++index) {
                                        try {
                                            routeObject = routeArray.getJSONObject(index);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        if (routeObject != null) {
                                            routes[index] = this.parseRoute(routeObject);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return routes;
    }

    /**
     * Returns null unless the "polyline" array decodes to points; distance and time fall back to 0
     * when missing. The pass points and pass indexes are optional. Extra points are always set, to
     * null when "polyline_pass" is missing, while indexes are set only when present.
     */
    private RouteBounds parseRoute(JSONObject routeObject) {
        RouteBounds route = null;
        if (routeObject != null) {
            RouteBounds parsed = new RouteBounds();
            int value = 0;

            try {
                value = routeObject.getInt("distance");
            } catch (JSONException e) {
                e.printStackTrace();
                value = 0;
            }

            parsed.setDistance(value);
            value = 0;

            try {
                value = routeObject.getInt("time");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            parsed.setDuration(value);
            JSONArray polylineArray = null;

            try {
                polylineArray = routeObject.getJSONArray("polyline");
            } catch (JSONException e) {
                e.printStackTrace();
                polylineArray = null;
            }

            if (polylineArray != null) {
                LatLng[] points = null;

                try {
                    points = this.parseDeltaPolyline(polylineArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                    points = null;
                }

                // A route without decodable polyline points is discarded entirely, even if
                // distance and time were read.
                if (points != null) {
                    parsed.setPoints(points);
                    JSONArray passArray = null;

                    try {
                        passArray = routeObject.getJSONArray("polyline_pass");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        passArray = null;
                    }

                    // Pass points use plain absolute latitude/longitude pairs, unlike the
                    // delta-encoded main polyline.
                    if (passArray != null) {
                        try {
                            points = this.parseLatLngArray(passArray);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            points = null;
                        }
                    } else {
                        points = null;
                    }

                    parsed.setExtraPoints(points);
                    JSONArray passIndexArray = null;

                    try {
                        passIndexArray = routeObject.getJSONArray("polyline_pass_index");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        passIndexArray = null;
                    }

                    int[] passIndexes = null;
                    if (passIndexArray != null) {
                        passIndexes = this.parseIndexArray(passIndexArray);
                    }

                    if (passIndexes != null) {
                        parsed.setIndices(passIndexes);
                    }

                    route = parsed;
                }
            }
        }

        return route;
    }

    /**
     * Formats coordinates with Java's default double-to-string conversion and joins pass points as
     * "lat,lng" pairs separated by semicolons; for (1,2) and (3,4) the pass value is
     * "1.0,2.0;3.0,4.0". The key is appended unencoded.
     */
    private String buildRouteUrl(LatLng from, LatLng to, List<LatLng> passPoints, String key) {
        String url = null;
        if (from != null && to != null) {
            String fromLatitude = from.latitude + "";
            String fromLongitude = from.longitude + "";
            String toLatitude = to.latitude + "";
            String toLongitude = to.longitude + "";
            String pass = "";
            if (passPoints != null) {
                int passCount = passPoints.size();
                if (passCount > 0) {
                    for(int index = 0; index < passCount; ++index) {
                        LatLng passPoint = passPoints.get(index);
                        if (passPoint != null) {
                            // The separator is placed before every entry except index 0, so pairs
                            // are joined without a leading or trailing semicolon.
                            if (index != 0) {
                                pass = pass + ";";
                            }

                            pass = pass + passPoint.latitude + "," + passPoint.longitude;
                        }
                    }
                }
            }

            url = "https://apis.map.qq.com/customapi/didi/driving/?&from=" + fromLatitude + "," + fromLongitude + "&to=" + toLatitude + "," + toLongitude;
            // The pass parameter is added only when at least one non-null pass point was written.
            if (pass != null && !pass.equals("")) {
                url = url + "&pass=" + pass;
            }

            url = url + "&output=json&key=" + key;
        }

        return url;
    }

    /**
     * Reads a flat array of latitude, longitude pairs into points, stepping the loop index twice
     * per point. For [39.9, 116.4, 40.0, 116.5] the loop reads indexes 0 and 1 into slot 0, then 2
     * and 3 into slot 1.
     */
    private LatLng[] parseLatLngArray(JSONArray array) throws JSONException {
        LatLng[] points = null;
        if (array != null) {
            int length = array.length();
            if (length != 0) {
                points = new LatLng[length / 2];

                for(int index = 0; index < length; ++index) {
                    double latitude = array.getDouble(index);
                    // After this increment index points at the longitude, so index / 2 still names
                    // the pair's slot, since 1 / 2 and 3 / 2 give 0 and 1.
                    ++index;
                    double longitude = array.getDouble(index);
                    LatLng point = new LatLng(latitude, longitude);
                    points[index / 2] = point;
                }
            }
        }

        return points;
    }

    // The first pair is absolute; every following pair is an offset scaled by 1e6
    private LatLng[] parseDeltaPolyline(JSONArray array) throws JSONException {
        LatLng[] points = null;
        if (array != null) {
            int length = array.length();
            // Fewer than two numbers returns null because there is no starting point to apply
            // offsets to.
            if (length >= 2) {
                points = new LatLng[length / 2];
                double first = array.getDouble(0);
                double second = array.getDouble(1);
                // Values arrive longitude first, so the pair is swapped when building the LatLng.
                points[0] = new LatLng(second, first);

                // Stopping at length - 1 ignores a trailing unpaired value. For [116.0, 39.0,
                // 1000000, -500000] the first point is (39.0, 116.0), and the offsets add 1.0 and
                // -0.5, giving (38.5, 117.0).
                for(int index = 2; index < length - 1; index += 2) {
                    double firstDelta = array.getDouble(index);
                    double secondDelta = array.getDouble(index + 1);
                    firstDelta /= 1000000.0D;
                    secondDelta /= 1000000.0D;
                    second += secondDelta;
                    first += firstDelta;
                    LatLng point = new LatLng(second, first);
                    points[index / 2] = point;
                }
            }
        }

        return points;
    }

    /**
     * Each value is halved with integer division, so 10 becomes 5 and 7 becomes 3, which turns a
     * position in a two-numbers-per-point array into a point index. An entry that cannot be read
     * as an int is stored as 0.
     */
    private int[] parseIndexArray(JSONArray array) {
        int[] indexes = null;
        if (array != null) {
            int length = array.length();
            if (length != 0) {
                indexes = new int[length];

                for(int index = 0; index < length; ++index) {
                    int value = 0;

                    try {
                        value = array.getInt(index);
                        value /= 2;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    indexes[index] = value;
                }
            }
        }

        return indexes;
    }
}
