/*
 * Turns route-planning responses into RouteResponse2 results. dispatchResponse picks the
 * single-route or multi-route parser by a numeric type code. Both parsers check the response's
 * error fields, then either decode start-road polylines (info type 94) or build Route objects. For
 * routes they resolve start, destination and via points and hand each CarRoute to fillRouteInfo.
 * fillRouteInfo decodes the comma-separated delta polyline into route points, then builds one
 * guide node per segment between a start node and an end node, and adds traffic colour ranges. A
 * Route's start and dest must be set before fillRouteInfo runs, because the start and end nodes
 * read their names.
 */
package com.tencent.tencentmap.navisdk.search;

import com.qq.taf.jce.JceStruct;
import com.tencent.map.ama.navigation.data.NavSegment;
import com.tencent.map.ama.poi.data.PoiData;
import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.tencentmap.navisdk.navigation.route.Branch;
import com.tencent.tencentmap.navisdk.navigation.route.BaseRequest;
import com.tencent.tencentmap.navisdk.navigation.route.CarRoute;
import com.tencent.tencentmap.navisdk.navigation.route.CarRouteRequest;
import com.tencent.tencentmap.navisdk.navigation.route.CoorDirection;
import com.tencent.tencentmap.navisdk.navigation.route.RouteResponse;
import com.tencent.tencentmap.navisdk.navigation.route.RouteGuideDetail;
import com.tencent.tencentmap.navisdk.navigation.route.RoadSegment;
import com.tencent.tencentmap.navisdk.navigation.route.TollItem;
import com.tencent.tencentmap.navisdk.navigation.route.RouteInfo;
import com.tencent.tencentmap.navisdk.navigation.route.Intersection;
import com.tencent.tencentmap.navisdk.navigation.route.Keypoint;
import com.tencent.tencentmap.navisdk.navigation.route.LaneInfo2;
import com.tencent.tencentmap.navisdk.navigation.route.Light;
import com.tencent.tencentmap.navisdk.navigation.route.Park;
import com.tencent.tencentmap.navisdk.navigation.route.RoutePoint;
import com.tencent.tencentmap.navisdk.navigation.route.ServicePoint2;
import com.tencent.tencentmap.navisdk.navigation.route.PoiDetail;
import com.tencent.tencentmap.navisdk.navigation.route.SpeedInfo;
import com.tencent.tencentmap.navisdk.navigation.route.StartRoadInfo;
import com.tencent.tencentmap.navisdk.navigation.route.TollList;
import com.tencent.tencentmap.navisdk.navigation.route.NavTip;
import com.tencent.tencentmap.navisdk.navigation.route.ColorRange;
import com.tencent.tencentmap.navisdk.navigation.route.TollInfo;
import com.tencent.tencentmap.navisdk.navigation.route.RoutePoi;
import com.tencent.tencentmap.navisdk.navigation.route.Route;
import com.tencent.tencentmap.navisdk.navigation.route.RouteSegment;
import com.tencent.tencentmap.navisdk.navigation.route.RouteSegmentInfo;
import com.tencent.tencentmap.navisdk.navigation.route.TollEntry;
import com.tencent.tencentmap.navisdk.navigation.route.RouteResponse2;
import com.tencent.tencentmap.navisdk.navigation.route.RouteSummary;
import com.tencent.tencentmap.navisdk.navigation.route.RouteColorUtil;
import com.tencent.tencentmap.navisdk.navigation.route.TextUtil;
import com.tencent.tencentmap.navisdk.navigation.route.GeoConverter;
import com.tencent.tencentmap.navisdk.navigation.route.RoutePointInfo;
import com.tencent.tencentmap.navisdk.navigation.route.TrafficLightPoint;
import com.tencent.tencentmap.navisdk.navigation.route.LaneInfo2;
import com.tencent.tencentmap.navisdk.navigation.route.RouteEventPoint;
import com.tencent.tencentmap.navisdk.navigation.route.IndexedNode;
import com.tencent.tencentmap.navisdk.navigation.route.Encodable;
import com.tencent.tencentmap.navisdk.navigation.route.RouteNode;
import com.tencent.tencentmap.navisdk.navigation.route.EncodeException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class RouteResultParser {

    /**
     * Eight compass direction names in Chinese, indexed 0 to 7, starting at east and going
     * counterclockwise through northeast, north and so on to southeast.
     */
    public static final String[] DIRECTIONS = new String[]{"东", "东北", "北", "西北", "西", "西南", "南", "东南"};

    /**
     * Type 9 goes to parseSingleRoute, and types 4 and 18 go to parseMultiRoute. Any other type
     * leaves the result null, so the method returns null without parsing. The request must be a
     * CarRouteRequest and rsp a RouteResponse, or the casts throw.
     */
    public static IndexedNode dispatchResponse(int type, Encodable request, JceStruct rsp) throws Exception {
        RouteResponse2 routeResult = null;
        // Checked before the switch, so a null response fails the same way for every type code.
        if (rsp == null) {
            throw new EncodeException("param error");
        }
        try {
            switch (type) {
                case 9:
                    routeResult = parseSingleRoute((CarRouteRequest) request,
                            (RouteResponse) rsp);
                    break;
                case 4:
                case 18:
                    routeResult = parseMultiRoute((CarRouteRequest) request,
                            (RouteResponse) rsp);
                    break;
            }
        } catch (Exception e) {
            // Rethrows with only the message kept. An EncodeException stays an EncodeException;
            // every other failure, including a ClassCastException from the casts above, becomes a
            // plain Exception, and the original is not attached as a cause.
            if (e instanceof EncodeException) {
                throw new EncodeException(e.getMessage());
            } else {
                throw new Exception(e.getMessage());
            }
        }

        // Returns the parsed result itself if it is an IndexedNode, wraps it in an IndexedNode
        // with index 0 if it is a RouteNode, and returns null otherwise (including when no parser
        // ran).
        return ((Object) routeResult instanceof IndexedNode) ? (IndexedNode) (Object) routeResult
                : ((routeResult instanceof RouteNode) ? new IndexedNode(0,
                (RouteNode) routeResult) : null);
    }

    /**
     * Requires errNo 0, a non-null info and info.error 0. Info type 44 yields responseType 2 with
     * one Route per CarRoute plus a toll summary. Type 94 yields responseType 7 with start-road
     * polylines. Any other type throws an EncodeException naming the type.
     */
    public static RouteResponse2 parseMultiRoute(CarRouteRequest request, RouteResponse rsp) throws Exception {
        if (rsp == null) {
            throw new EncodeException("param error");
        }
        if (rsp.errNo != 0 || rsp.info == null || rsp.info.error != 0) {
            throw new EncodeException("wrong data");
        }

        RouteResponse2 response2 = new RouteResponse2();
        if (rsp.info.type == 44) {
            response2.responseType = 2;
            if (rsp.carRoutes == null || rsp.carRoutes.size() <= 0) {
                throw new EncodeException("empty data");
            }
            // The request must carry start and dest, because resolvePoint copies them as a
            // fallback before reading the response.
            PoiData start = resolvePoint(rsp.info.start, "start", request);
            PoiData dest = resolvePoint(rsp.info.dest, "dest", request);
            // The same RouteSegment objects are added to every route's viaSegments, so changing a
            // via point on one route shows on all routes from this response.
            List<RouteSegment> viaPoints = rsp.info.pass != null ? toViaPoints(rsp.info.pass) : null;
            int num = rsp.carRoutes.size();
            response2.routes = new ArrayList<>(num);
            Route routeNode;
            for (int i = 0; i < num; i++) {
                routeNode = new Route();
                routeNode.type = 1;
                routeNode.start = start;
                routeNode.dest = dest;
                if (viaPoints != null && viaPoints.size() > 0) {
                    // Clears whatever viaSegments the new Route already holds before adding the
                    // response's via points. When the response has none, the Route's own list is
                    // left untouched.
                    routeNode.viaSegments.clear();
                    routeNode.viaSegments.addAll(viaPoints);
                }
                routeNode.strategy = request.routeStrategy;
                // An empty or segment-less CarRoute throws here, and nothing catches it, so one
                // bad alternative fails the whole multi-route response.
                fillRouteInfo(rsp.carRoutes.get(i), routeNode);
                if (routeNode != null) {
                    response2.routes.add(routeNode);
                }
            }

            // Null unless the response has a toll list with a non-zero toll type; see
            // buildRouteSummary.
            response2.summary = buildRouteSummary(rsp.info, 2);
        } else if (rsp.info.type == 94) {
            response2.responseType = 7;
            // When startRoads is null, startRoadPolylines is left at its default instead of being
            // set to an empty list.
            if (rsp.startRoads != null) {
                response2.startRoadPolylines = parseRoutePolylines(rsp.startRoads);
            }
        } else {
            throw new EncodeException("error supported type is " + rsp.info.type);
        }

        return response2;
    }

    /**
     * Starts from a copy of the request's start or dest, chosen by the label, as the fallback. It
     * then replaces it with the point built from the response. If toPoi throws because the
     * response has no place or no point, the exception is swallowed and the copy is returned.
     * Example: a response place with a point but an empty name yields the response's coordinates
     * with the request's name and address.
     */
    private static PoiData resolvePoint(PoiDetail placeInfo, String start, BaseRequest req) {
        PoiData place = null;
        if ("start".equals(start)) {
            place = req.start.copy();
        } else if ("dest".equals(start)) {
            place = req.dest.copy();
        }
        // req.start.copy() and req.dest.copy() run outside this try, so a request without the
        // matching point throws instead of falling back.
        try {
            place = toPoi(placeInfo);
            if (TextUtil.isEmpty(place.name)) {
                if ("start".equals(start)) {
                    place.name = req.start.name;
                    place.address = req.start.address;
                } else if ("dest".equals(start)) {
                    place.name = req.dest.name;
                    place.address = req.dest.address;
                }
            }
        } catch (Exception e) {
        }
        return place;
    }

    /**
     * Throws when the place or its point is missing. Otherwise it builds a fresh PoiData carrying
     * only name, coordinates and poiType; the address stays unset.
     */
    private static PoiData toPoi(PoiDetail placeInfo) throws Exception {
        if (placeInfo == null) {
            throw new Exception("the start or dest is empty");
        }
        if (placeInfo.point == null) {
            throw new Exception("the point of start or dest is null");
        }
        PoiData poiData = new PoiData();
        poiData.name = placeInfo.name;
        poiData.point = new GeoPoint(placeInfo.point.latitude, placeInfo.point.longitude);
        poiData.type = placeInfo.poiType;
        return poiData;
    }

    /**
     * Returns null for a null or empty list. Entries with a null guidePoint are dropped; an entry
     * with no point of its own keeps a null point.
     */
    private static List<RouteSegment> toViaPoints(List<RoutePoint> viaPointList) {
        List<RouteSegment> list = null;
        // If every entry is dropped, the result is an empty list, not null, and the callers then
        // skip it through their size check.
        if (viaPointList != null && viaPointList.size() != 0) {
            list = new ArrayList<>();
            for (int i = 0; i < viaPointList.size(); i++) {
                RoutePoint viaPointItem = viaPointList.get(i);
                if (!(viaPointItem == null || viaPointItem.adsorbPt == null)) {
                    RouteSegment viaPoint = new RouteSegment();
                    viaPoint.name = viaPointItem.name;
                    viaPoint.guidePoint = new GeoPoint(viaPointItem.adsorbPt.latitude, viaPointItem.adsorbPt.longitude);
                    viaPoint.tag = viaPointItem.poiType;
                    if (viaPointItem.point != null) {
                        viaPoint.point = new GeoPoint(viaPointItem.point.latitude, viaPointItem.point.longitude);
                    }
                    list.add(viaPoint);
                }
            }
        }
        return list;
    }

    /**
     * Requires a non-null CarRoute with at least one guide segment, otherwise it throws. Totals,
     * traffic-light overview, route key, key roads, toll total and fee info are copied onto the
     * route first. fillRouteSteps then builds points and nodes, and finally each segment layer
     * becomes a RouteSegmentInfo.
     */
    public static void fillRouteInfo(CarRoute carRoute, Route route) throws Exception {
        if (carRoute == null) {
            throw new Exception("route is empty");
        }
        if (carRoute.segs == null || carRoute.segs.size() <= 0) {
            throw new Exception("route is empty");
        }
        route.label = "";
        route.totalDistance = carRoute.distance;
        route.totalTime = carRoute.time;
        route.trafficLights = carRoute.trafficOverview;
        route.needsFallback = false;
        route.setRouteKey(carRoute.routeId);
        // Copies the key road names in order into a new array. A null keyRoads list leaves
        // passRoads as it was.
        if (carRoute.keyRoads != null) {
            int len = carRoute.keyRoads.size();
            route.passRoads = new String[len];
            for (int i = 0; i < len; i++) {
                route.passRoads[i] = carRoute.keyRoads.get(i);
            }
        }

        // Only the total is taken from the toll data; a null tolls object leaves tollTotal
        // unchanged.
        if (carRoute.tolls != null) {
            route.tollTotal = carRoute.tolls.total;
        }
        if (carRoute.feeInfo != null) {
            route.feeInfo = carRoute.feeInfo;
        }
        fillRouteSteps(carRoute, route);
        // A null segLayers leaves route.segments unchanged; otherwise a new list replaces it with
        // one entry per layer, keeping order.
        if (carRoute.segLayers != null) {
            int sectionLen = carRoute.segLayers.size();
            route.segments = new ArrayList<>(sectionLen);
            for (int i = 0; i < sectionLen; i++) {
                RoadSegment section = carRoute.segLayers.get(i);
                RouteSegmentInfo routeSection = new RouteSegmentInfo();
                routeSection.name = section.name;
                routeSection.roadLength = section.roadLength;
                routeSection.segmentStart = section.segmentStart;
                routeSection.segmentEnd = section.segmentEnd;
                routeSection.exitName = section.exitName;
                route.segments.add(routeSection);
            }
        }
    }

    /**
     * Decodes the polyline into route.points, then appends to route.nodes a start node, one
     * TollInfo per guide segment and an end node. Each node's tollSummary holds the previous
     * node's feeId, and each node's coorEnd is set to the next node's coorStart. Example: segments
     * starting at 0, 12 and 40 on a 60-point line give start 0–0, segments 0–12, 12–40 and 40–59,
     * and end 59–59.
     */
    private static void fillRouteSteps(CarRoute carRoute, Route route) {
        int guideDetailNum = 0;
        if (carRoute.segs != null) {
            guideDetailNum = carRoute.segs.size();
        }
        // Must run before the end node is built, since that node's index comes from
        // route.points.size() - 1. With no decoded points and an empty list, that index would be
        // -1.
        appendPolylinePoints(carRoute.coors, route);
        TollInfo lastStep = null;
        if (guideDetailNum > 0) {
            lastStep = new TollInfo();
            lastStep.setPlaceName(route.start.name);
            // The feeId and summary of the first node are the Chinese word for start point; the
            // end node below uses the word for end point.
            lastStep.feeId = "起点";
            lastStep.tollSummary = "起点";
            lastStep.setCoorStart(0);
            // The start node takes its direction and distance from startInfo when present;
            // otherwise both stay at their defaults.
            if (carRoute.startInfo != null) {
                lastStep.tollUrl = carRoute.startInfo.dir;
                lastStep.totalFee = carRoute.startInfo.distance;
            }
            route.nodes.add(lastStep);
        }
        TollInfo curStep;
        for (int i = 0; i < guideDetailNum; i++) {
            RouteGuideDetail curGuideDetail = carRoute.segs.get(i);
            curStep = new TollInfo();
            curStep.setDataSource(toNavSegment(curGuideDetail));
            // textInfo is set first. A non-zero fee then replaces it through the second
            // setTollType call below.
            curStep.setTollType(curGuideDetail.textInfo);
            curStep.totalFee = curGuideDetail.roadLength;
            curStep.setCoorStart(curGuideDetail.coorStart);
            curStep.feeId = curGuideDetail.action;
            // On the first segment the previous node is the start node, so its coorEnd becomes the
            // first segment's coorStart and this node's tollSummary gets the start label.
            if (lastStep != null) {
                curStep.tollSummary = lastStep.feeId;
                lastStep.setCoorEnd(curStep.getCoorStart());
            }
            if (curGuideDetail.fee != 0) {
                curStep.setTollType(curGuideDetail.fee);
            }
            // Each optional list below is converted only when non-null, and the matching field is
            // left unchanged otherwise. Items without a point keep a null point or mapPoint.
            if (curGuideDetail.keypoints != null) {
                int keypointNum = curGuideDetail.keypoints.size();
                curStep.passPois = new ArrayList<>(keypointNum);
                for (int j = 0; j < keypointNum; j++) {
                    Keypoint keypoint = curGuideDetail.keypoints.get(j);
                    RoutePoi poi = new RoutePoi();
                    poi.name = keypoint.name;
                    if (keypoint.point != null) {
                        poi.point = new GeoPoint(keypoint.point.latitude, keypoint.point.longitude);
                    }
                    curStep.passPois.add(poi);
                }
            }
            if (curGuideDetail.parks != null) {
                int parkNum = curGuideDetail.parks.size();
                curStep.gatePois = new ArrayList<>(parkNum);
                for (int j = 0; j < parkNum; j++) {
                    Park park = curGuideDetail.parks.get(j);
                    RoutePoi poi = new RoutePoi();
                    poi.name = park.name;
                    poi.address = park.addr;
                    if (park.point != null) {
                        poi.point = new GeoPoint(park.point.latitude, park.point.longitude);
                    }
                    curStep.gatePois.add(poi);
                }
            }
            if (curGuideDetail.lights != null) {
                int lightNum = curGuideDetail.lights.size();
                curStep.tollRoads = new ArrayList<>(lightNum);
                for (int j = 0; j < lightNum; j++) {
                    Light light = curGuideDetail.lights.get(j);
                    TrafficLightPoint lightPoint = new TrafficLightPoint();
                    lightPoint.startIndex = light.coorStart;
                    if (light.point != null) {
                        lightPoint.mapPoint = new GeoPoint(light.point.latitude, light.point.longitude);
                    }
                    // Lights are stored as TrafficLightPoint with lightType 3 and lightFlag 1.
                    // Intersections further down use the same class with lightFlag 0 and a
                    // direction instead of a lightType.
                    lightPoint.lightType = 3;
                    lightPoint.lightFlag = 1;
                    curStep.tollRoads.add(lightPoint);
                }
            }
            if (curGuideDetail.servicePoints != null) {
                int servicePointNum = curGuideDetail.servicePoints.size();
                curStep.tollPois = new ArrayList<>(servicePointNum);
                for (int j = 0; j < servicePointNum; j++) {
                    ServicePoint2 servicePoint = curGuideDetail.servicePoints.get(j);
                    RoutePoi poi = new RoutePoi();
                    poi.name = servicePoint.name;
                    poi.text = servicePoint.alias;
                    if (servicePoint.point != null) {
                        poi.point = new GeoPoint(servicePoint.point.latitude, servicePoint.point.longitude);
                    }
                    poi.type = servicePoint.type;
                    curStep.tollPois.add(poi);
                }
            }
            if (curGuideDetail.intersections != null) {
                int intersectionNum = curGuideDetail.intersections.size();
                // Intersections go into roadSegments, a separate list from the lights in
                // tollRoads.
                curStep.roadSegments = new ArrayList<>(intersectionNum);
                for (int j = 0; j < intersectionNum; j++) {
                    Intersection intersection = curGuideDetail.intersections.get(j);
                    TrafficLightPoint intersectionPoint = new TrafficLightPoint();
                    intersectionPoint.startIndex = intersection.coorStart;
                    intersectionPoint.direction = intersection.direction;
                    if (intersection.point != null) {
                        intersectionPoint.mapPoint = new GeoPoint(intersection.point.latitude, intersection.point.longitude);
                    }
                    intersectionPoint.lightFlag = 0;
                    curStep.roadSegments.add(intersectionPoint);
                }
            }
            if (curGuideDetail.laneInfos != null) {
                int laneNum = curGuideDetail.laneInfos.size();
                // Each lane is rebuilt as a new LaneInfo2 with startIndex and mapPoint taken from
                // the raw coorStart and point, and the flag and lane copied as they are.
                curStep.feeItems = new ArrayList<>(laneNum);
                for (int j = 0; j < laneNum; j++) {
                    LaneInfo2 laneRaw = curGuideDetail.laneInfos.get(j);
                    LaneInfo2 lane = new LaneInfo2();
                    lane.startIndex = laneRaw.coorStart;
                    if (laneRaw.point != null) {
                        lane.mapPoint = new GeoPoint(laneRaw.point.latitude, laneRaw.point.longitude);
                    }
                    lane.flag = laneRaw.flag;
                    lane.lane = laneRaw.lane;
                    curStep.feeItems.add(lane);
                }
            }
            curStep.tollKey = curGuideDetail.roadName;
            curStep.tollUrl = curGuideDetail.direction;
            curStep.tollTag = curGuideDetail.accessorialInfo;
            curStep.feeFlag = curGuideDetail.endLight;
            curStep.feeCount = curGuideDetail.voiceFlag;
            // Null when the segment has no speed info; see toGuidePoints.
            curStep.feeRules = toGuidePoints(curGuideDetail.speedInfos);
            curStep.title = curGuideDetail.alias;
            route.nodes.add(curStep);
            // Becomes the previous node for the next segment, or for the end node after the loop.
            lastStep = curStep;
        }
        if (guideDetailNum > 0) {
            curStep = new TollInfo();
            curStep.setPlaceName(route.dest.name);
            curStep.feeId = "终点";
            curStep.tollSummary = "终点";
            // The end node sits on the last decoded point, e.g. index 59 for 60 points, and both
            // its start and end use that index.
            curStep.setCoorStart(route.points.size() - 1);
            if (lastStep != null) {
                lastStep.setCoorEnd(curStep.getCoorStart());
            }
            curStep.setCoorEnd(route.points.size() - 1);
            if (carRoute.endInfo != null) {
                curStep.tollUrl = carRoute.endInfo.dir;
                curStep.totalFee = carRoute.endInfo.distance;
            }
            route.nodes.add(curStep);
        }
        // The colour is chosen from the total distance, not from traffic data.
        route.routeColor = RouteColorUtil.colorOf(route.totalDistance);
        // Each traffic range is flattened into three consecutive values, colour, from and to,
        // appended to colorRangeValues. Two ranges add six values.
        if (carRoute.traffics != null) {
            int num = carRoute.traffics.size();
            for (int i = 0; i < num; i++) {
                ColorRange colorRange = carRoute.traffics.get(i);
                route.colorRangeValues.add(colorRange.color);
                route.colorRangeValues.add(colorRange.from);
                route.colorRangeValues.add(colorRange.to);
            }
        }
    }

    // The polyline holds an absolute first coordinate pair followed by deltas scaled by 100.
    private static void appendPolylinePoints(String polyline, Route route) {
        // Splits on commas into x,y pairs; an odd trailing value is dropped and fewer than two
        // values adds nothing. Sums are kept as doubles and truncated to int only when converting.
        // Example: "100,200,50,-30" gives (100,200), then (100.5,199.7), which is converted as
        // (100,199). A non-numeric token throws NumberFormatException, which propagates out of the
        // parse methods.
        if (!TextUtil.isEmpty(polyline)) {
            String[] xs = polyline.split(",");
            if (xs.length >= 2) {
                double[] doubleLatitudes = new double[xs.length / 2];
                double[] doubleLongitudes = new double[xs.length / 2];
                int doubleLatNum = doubleLatitudes.length;
                for (int i = 0; i < doubleLatNum; i++) {
                    doubleLatitudes[i] = Double.valueOf(xs[i * 2]);
                    doubleLongitudes[i] = Double.valueOf(xs[i * 2 + 1]);
                }
                route.points.add(GeoConverter.mercatorToGeoPoint((int) doubleLatitudes[0], (int) doubleLongitudes[0]));
                for (int i = 1; i < doubleLatNum; i++) {
                    doubleLatitudes[i] = doubleLatitudes[i - 1] + doubleLatitudes[i] / 100.0;
                    doubleLongitudes[i] = doubleLongitudes[i - 1] + doubleLongitudes[i] / 100.0;
                    route.points.add(GeoConverter.mercatorToGeoPoint((int) doubleLatitudes[i], (int) doubleLongitudes[i]));
                }

                // Widens route.bounds over every point in route.points, including any added before
                // this call. left and right track the extremes of b(), and bottom and top those of
                // a(). Bounds are only widened here, never reset, so the result also depends on
                // their values before the call.
                for (GeoPoint curGeoPoint : route.points) {
                    int lat = curGeoPoint.b();
                    int lng = curGeoPoint.a();
                    if (lat < route.bounds.left) {
                        route.bounds.left = lat;
                    }
                    if (lat > route.bounds.right) {
                        route.bounds.right = lat;
                    }
                    if (lng < route.bounds.bottom) {
                        route.bounds.bottom = lng;
                    }
                    if (lng > route.bounds.top) {
                        route.bounds.top = lng;
                    }
                }
            }
        }
    }

    /**
     * Copies the scalar guidance fields, picks the first valid intersection code, turns tips into
     * RoutePointInfo entries and adds one BranchInfo per branch. intersectionList must be
     * non-null, since the for-each in firstValidCode dereferences it. Every tip and branch must
     * also have a non-null point.
     */
    private static NavSegment toNavSegment(RouteGuideDetail routeGuideDetail) {
        NavSegment navSegment = new NavSegment();
        navSegment.intersection = firstValidCode(routeGuideDetail.intersectionList);
        navSegment.limitHeight = routeGuideDetail.limitHeight;
        navSegment.limitSpeed = routeGuideDetail.limitSpeed;
        navSegment.maxLanes = routeGuideDetail.maxLanes;
        navSegment.minLanes = routeGuideDetail.minLanes;
        navSegment.gradeId = routeGuideDetail.gradeId;
        navSegment.actionLength = routeGuideDetail.actionLength;
        navSegment.enterAction = routeGuideDetail.enterAction;
        navSegment.formId = routeGuideDetail.formId;
        navSegment.prevInterDist = routeGuideDetail.prevInterDist;
        navSegment.accessorialInfo = routeGuideDetail.accessorialInfo;
        navSegment.ssType = routeGuideDetail.ssType;

        if (routeGuideDetail.tips != null) {
            int navTipNums = routeGuideDetail.tips.size();
            for (int i = 0; i < navTipNums; i++) {
                NavTip navTip = routeGuideDetail.tips.get(i);
                int type = navTip.tipsType;
                RoutePointInfo routePointInfo = new RoutePointInfo();
                routePointInfo.type = type;
                // pointIndex is filled from the segment's gradeId, so every tip of one segment
                // gets the same value.
                routePointInfo.pointIndex = navSegment.gradeId;
                routePointInfo.segmentIndex = navTip.coorStart;
                routePointInfo.roadName = navTip.name;
                routePointInfo.value7 = 0;
                routePointInfo.mapPoint = new GeoPoint(navTip.point.latitude, navTip.point.longitude);
                // Types 5, 6, 8 and 9 keep only the common fields. Types 2, 4, 7 and 10 each add
                // their own extra field. Any other type is zeroed so the check after the switch
                // drops it.
                switch (type) {
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                        break;
                    case 2:
                        routePointInfo.value2 = navTip.nextSapaDist;
                        break;
                    case 4:
                        routePointInfo.subType = navTip.type;
                        routePointInfo.value4 = navTip.speed;
                        if (!TextUtil.isEmpty(navTip.viewUrl)) {
                            navSegment.viewUrls.add(navTip.viewUrl);
                            // speedLimit holds the position of this tip's URL in viewUrls. If two
                            // earlier tips in the segment added URLs, this one gets 2. Without a
                            // URL it gets -1.
                            routePointInfo.speedLimit = navSegment.viewUrls.size() - 1;
                        } else {
                            routePointInfo.speedLimit = -1;
                        }
                        // A uid that is not an integer leaves uid at its default; the tip is still
                        // kept.
                        try {
                            routePointInfo.uid = Integer.parseInt(navTip.uid);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 7:
                        routePointInfo.value7 = navTip.len;
                        break;
                    case 10:
                        routePointInfo.subType = navTip.type;
                        break;
                    default:
                        routePointInfo.type = 0;
                        break;
                }
                // Set for every tip after the switch, including tips that are then dropped because
                // their type is 0.
                routePointInfo.heading = navTip.fbSign;
                routePointInfo.laneCount = navTip.highRisk;
                if (routePointInfo.type != 0) {
                    navSegment.tips.add(routePointInfo);
                }
            }
        }
        if (routeGuideDetail.branches != null) {
            int branchNums = routeGuideDetail.branches.size();
            for (int i = 0; i < branchNums; i++) {
                Branch branchRaw = routeGuideDetail.branches.get(i);
                NavSegment.BranchInfo branch = new NavSegment.BranchInfo();
                branch.name = branchRaw.arrow;
                branch.kind = branchRaw.pattern;
                branch.point = new GeoPoint(branchRaw.point.latitude, branchRaw.point.longitude);
                navSegment.branches.add(branch);
            }
        }
        return navSegment;
    }

    /**
     * Returns the first code that passes isValidCode, or 0 when none does or the list is empty.
     * Example: [0, 9, 12, 3] returns 12, because 0 and 9 fail. A null element throws when it is
     * unboxed.
     */
    private static int firstValidCode(ArrayList<Integer> intersectionList) {
        int code;
        for (Integer codeInteger : intersectionList) {
            code = codeInteger;
            if (isValidCode(code)) {
                return code;
            }
        }
        code = 0;
        return code;
    }

    /**
     * Ranges are inclusive. Codes below 1, 9, 16–19, 26–29, 32–39, 42–50, 64–80 and anything above
     * 82 are rejected.
     */
    private static boolean isValidCode(int code) {
        return (1 <= code && code <= 8) || (10 <= code && code <= 15)
                || (20 <= code && code <= 25) || (30 <= code && code <= 31)
                || (40 <= code && code <= 41) || (51 <= code && code <= 63)
                || (81 <= code && code <= 82);
    }

    /**
     * Returns null for a null or empty list. Null entries are skipped, and each remaining entry
     * must have a point. Each entry becomes a RouteEventPoint holding its start index, position
     * and segment speed.
     */
    private static ArrayList<RouteEventPoint> toGuidePoints(ArrayList<SpeedInfo> speedInfos) {
        ArrayList<RouteEventPoint> guidePoints = null;
        if (speedInfos != null && !speedInfos.isEmpty()) {
            guidePoints = new ArrayList<RouteEventPoint>(speedInfos.size());
            for (SpeedInfo speedInfo : speedInfos) {
                if (speedInfo != null) {
                    RouteEventPoint guidePoint = new RouteEventPoint();
                    guidePoint.startIndex = speedInfo.coorStart;
                    guidePoint.mapPoint = new GeoPoint(speedInfo.point.latitude, speedInfo.point.longitude);
                    guidePoint.speedLimit = speedInfo.segSpeed;
                    guidePoints.add(guidePoint);
                }
            }
        }
        return guidePoints;
    }

    /**
     * Requires the same error fields as parseMultiRoute. Info type 94 yields responseType 7 with
     * start-road polylines; any other type yields responseType 6 with exactly one route. That
     * route is built from the first CarRoute only, so further alternatives are ignored.
     */
    public static RouteResponse2 parseSingleRoute(CarRouteRequest req, RouteResponse rsp) throws Exception {
        if (rsp == null) {
            throw new EncodeException("param error");
        }
        if (rsp.errNo != 0 || rsp.info == null || rsp.info.error != 0) {
            throw new EncodeException("wrong data");
        }

        RouteResponse2 response2 = new RouteResponse2();
        if (rsp.info.type == 94) {
            response2.responseType = 7;
            // Unlike parseMultiRoute, this assigns even when startRoads is null, in which case
            // startRoadPolylines becomes null.
            response2.startRoadPolylines = parseRoutePolylines(rsp.startRoads);
        } else {
            PoiData start = resolvePoint(rsp.info.start, "start", req);
            PoiData dest = resolvePoint(rsp.info.dest, "dest", req);
            List<RouteSegment> viaPoints = rsp.info.pass != null ? toViaPoints(rsp.info.pass) : null;
            response2.responseType = 6;
            response2.routes = new ArrayList<Route>();
            Route routeNode = new Route();
            routeNode.type = 1;
            routeNode.start = start;
            routeNode.dest = dest;
            if (viaPoints != null && viaPoints.size() > 0) {
                routeNode.viaSegments.clear();
                routeNode.viaSegments.addAll(viaPoints);
            }
            // Checked only after start, dest and via points are resolved, so those steps run even
            // for a response that ends up failing here.
            if (rsp.carRoutes == null || rsp.carRoutes.size() == 0) {
                throw new EncodeException("empty data");
            }
            fillRouteInfo(rsp.carRoutes.get(0), routeNode);
            // A route flagged for fallback gets the route key "0" instead of the response's route
            // id.
            if (routeNode.needsFallback) {
                routeNode.setRouteKey("0");
            }
            response2.routes.add(routeNode);
        }

        return response2;
    }

    /**
     * Returns null when startRoads or its road list is null. Null roads, roads with empty
     * coordinates and roads that decode to nothing are skipped, so the result may be empty.
     */
    public static ArrayList<ArrayList<GeoPoint>> parseRoutePolylines(StartRoadInfo startRoads) {
        ArrayList<ArrayList<GeoPoint>> polylines = null;
        if (startRoads != null && startRoads.roads != null) {
            polylines = new ArrayList<ArrayList<GeoPoint>>();
            for (int i = 0; i < startRoads.roads.size(); i++) {
                CoorDirection startRoadPolyline = startRoads.roads.get(i);
                if (startRoadPolyline != null && !TextUtil.isEmpty(startRoadPolyline.coors)) {
                    ArrayList<GeoPoint> polylinePoints = decodePolyline(startRoadPolyline.coors);
                    if (polylinePoints != null) {
                        polylines.add(polylinePoints);
                    }
                }
            }
        }
        return polylines;
    }

    /**
     * Uses the same decoding as appendPolylinePoints (absolute first pair, then deltas divided by
     * 100) into a new list, without touching any bounds. Returns null when the string is empty or
     * has fewer than two values.
     */
    private static ArrayList<GeoPoint> decodePolyline(String polyline) {
        ArrayList<GeoPoint> points = null;
        if (!TextUtil.isEmpty(polyline)) {
            String[] xs = polyline.split(",");
            if (xs.length >= 2) {
                double[] doubleLatitudes = new double[xs.length / 2];
                double[] doubleLongitudes = new double[xs.length / 2];
                int doubleLatNum = doubleLatitudes.length;
                for (int i = 0; i < doubleLatNum; i++) {
                    doubleLatitudes[i] = Double.valueOf(xs[i * 2]);
                    doubleLongitudes[i] = Double.valueOf(xs[i * 2 + 1]);
                }
                points = new ArrayList<GeoPoint>();
                points.add(GeoConverter.mercatorToGeoPoint((int) doubleLatitudes[0], (int) doubleLongitudes[0]));
                for (int i = 1; i < doubleLatNum; i++) {
                    doubleLatitudes[i] = doubleLatitudes[i - 1] + doubleLatitudes[i] / 100.0;
                    doubleLongitudes[i] = doubleLongitudes[i - 1] + doubleLongitudes[i] / 100.0;
                    points.add(GeoConverter.mercatorToGeoPoint((int) doubleLatitudes[i], (int) doubleLongitudes[i]));
                }
            }
        }
        return points;
    }

    /**
     * info must be non-null, since it is read outside the try. A summary is built only when a toll
     * list exists with a non-zero toll type. Any exception while building, such as a null entry
     * list, yields null instead of propagating.
     */
    public static RouteSummary buildRouteSummary(RouteInfo info, int routeType) {
        RouteSummary summary = null;
        if (info.tollList != null && info.tollList.tollType != 0) {
            try {
                summary = new RouteSummary();
                summary.type = info.tollList.tollType;
                // The numeric total fee is stored as its decimal string form.
                summary.totalFee = String.valueOf(info.tollList.totalFee);
                summary.distance = info.tollList.distance;
                summary.entries = parseStepList(info.tollList);
            } catch (Exception e) {
                summary = null;
            }
        }
        return summary;
    }

    /**
     * Maps each TollItem to a TollEntry in order. The entry list and its items must be non-null,
     * otherwise the NullPointerException is turned into a null summary by buildRouteSummary.
     */
    private static ArrayList<TollEntry> parseStepList(TollList summary) throws JSONException {
        ArrayList<TollEntry> tollEntries = new ArrayList<TollEntry>();
        TollItem curItemRaw;
        TollEntry curItemParsed;
        for (int i = 0; i < summary.entries.size(); i++) {
            curItemRaw = summary.entries.get(i);
            curItemParsed = new TollEntry();
            curItemParsed.name = curItemRaw.name;
            curItemParsed.fee = curItemRaw.fee;
            curItemParsed.amount = curItemRaw.amount;
            curItemParsed.type = curItemRaw.type;
            // The numeric id is kept as a string in the parsed entry.
            curItemParsed.id = String.valueOf(curItemRaw.id);
            tollEntries.add(curItemParsed);
        }
        return tollEntries;

    }

}
