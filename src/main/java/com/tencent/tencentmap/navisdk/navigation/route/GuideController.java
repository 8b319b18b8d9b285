/*
 * Turns a Route into the serialized arrays that GuideEngine consumes, and turns the engine's
 * numeric events back into NavView calls. updateRoute flattens the route's points into pixel
 * coordinates and its nodes into guidance points, tips, traffic lights and trip events. It
 * serializes each of these to bytes and passes them to engine.updateRoute, starts arrow and
 * road-name prefetch, and keeps the tips in events for later lookup. setListener registers this
 * object with the engine; onEvent then dispatches by event code, and the helpers look up steps of
 * the stored route by index. The paused flag set by event 7 silences dispatch until resume() or
 * stop().
 */
package com.tencent.tencentmap.navisdk.navigation.route;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import com.tencent.map.ama.navigation.data.GuideEngine;
import com.tencent.map.ama.navigation.data.NavigationData;
import com.tencent.map.lib.basemap.data.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航逻辑
 */
public class GuideController implements NavEventListener {

    /**
     * Receives the serialized route and reports progress back through onEvent.
     */
    private GuideEngine engine = new GuideEngine();
    private NavView listener;
    /**
     * Set by event 7; while true, onEvent forwards nothing to the view and returns true.
     */
    private boolean paused = false;

    private Route route;
    private TurnArrowOverlay arrows = new TurnArrowOverlay();

    private RoadNameOverlay roadNames = new RoadNameOverlay();

    /**
     * 所有事件点，包括途经点
     */
    private ArrayList<RoutePointInfo> events = new ArrayList<>();

    /**
     * Clears paused as well, so events after a restart reach the view again.
     */
    public void stop() {
        engine.stop();
        paused = false;
    }

    public void release() {
        arrows.release();
        engine.release();
    }

    /**
     * Also registers this object as the engine's listener; while listener is null, onEvent
     * forwards nothing and reports every event as consumed.
     */
    public void setListener(NavView listener) {
        this.listener = listener;
        engine.setListener(this);
    }

    /**
     * Returns the engine's result. It returns 0 and changes no state when the route, its points or
     * its nodes are null. The routeFlag argument and route.routeFlag are passed on to the engine
     * as two separate values.
     */
    public int updateRoute(Route route, int routeFlag) {
        int result = 0;
        if (route != null && route.points != null && route.nodes != null) {
            this.route = route;

            // Cleared before the rebuild so showEventList only sees tips of the current route.
            events.clear();
            // Both prefetches start at the first node: arrows for the first node that has an arrow
            // pair, and road names from name index 0.
            arrows.prefetch(route, 0);
            roadNames.preload(route, 0, 0, true);

            /*
             * 将路线点转换为整型坐标点
             */
            int[] pathX = new int[route.points.size()];
            int[] pathY = new int[route.points.size()];
            // pathX[i] and pathY[i] stay aligned with route.points[i], and route.points.size() is
            // passed as the count.
            for (int i = 0; i < route.points.size(); i++) {
                GeoPoint point = route.points.get(i);
                Point screenPoint = GeoConverter.geoPointToPixel(point);
                pathX[i] = screenPoint.x;
                pathY[i] = screenPoint.y;
            }

            ArrayList<RouteGuidanceEventPoint> guidePoints = new ArrayList<>();
            ArrayList<TrafficLightPoint> lights = new ArrayList<>();
            ArrayList<RouteEventPoint> trips = new ArrayList<>();
            // Steps whose NavigationData is null produce no guide point, so guide point order can skip
            // indices; stepIndex keeps the real node index.
            for(int i = 0, di = route.nodes.size(); i < di; i++) {
                // Every node is cast to TollInfo; i is the node index, used as stepIndex, as the
                // tip userTag and as the trip eventIndex.
                TollInfo step = (TollInfo) route.nodes.get(i);
                //生成转向列表，和转向点的事件点列表
                NavigationData data = step.getDataSource();
                // A step without NavigationData adds nothing at all: no guide point, tips, lights
                // or trips.
                if (data == null) {
                    continue;
                }

                RouteGuidanceEventPoint guidePoint = new RouteGuidanceEventPoint();
                // Fields with no source on the step get fixed defaults here (type 1, userTag 0,
                // empty roadNameExt, turnAngle 0, laneFlag 0); some of them are overwritten below.
                guidePoint.type = 1;
                guidePoint.userTag = 0;
                guidePoint.segmentIndex = data.segmentIndex;
                guidePoint.stepIndex = i;
                guidePoint.pointIndex = step.getCoorStart();
                guidePoint.roadName = step.tollKey;
                // nextRoadName is later overwritten with step.nextRoadName, so that later value is
                // the one serialized.
                guidePoint.nextRoadName = step.tollKey;
                guidePoint.value1 = data.value1;
                guidePoint.value2 = data.value2;
                guidePoint.value3 = data.value3;
                guidePoint.roadNameExt = "";
                guidePoint.turnAngle = 0;
                // Only the first detail is used. With no detail, roadNameExt stays "", turnAngle
                // stays 0 and nextRoadNameExt keeps its default.
                if (step.details != null && step.details.size() > 0) {
                    StepDetail detail = step.details.get(0);
                    if (detail != null) {
                        guidePoint.roadNameExt = detail.roadName;
                        guidePoint.nextRoadNameExt = detail.nextRoadName;
                        guidePoint.turnAngle = detail.turnAngle;
                    }
                }
                guidePoint.distance = data.distance;
                guidePoint.headingFlag = data.headingFlag;
                guidePoint.laneFlag = 0;
                guidePoint.value4 = step.value4;

                //车道信息
                if (step.feeItems != null && step.feeItems.size() > 0) {
                    // Only the first fee item feeds the lane; its map point is copied coordinate
                    // by coordinate into the guide point's existing lane object.
                    LaneInfo2 laneInfo3 = step.feeItems.get(0);
                    if (laneInfo3 != null) {
                        guidePoint.lane.startIndex = laneInfo3.startIndex;
                        guidePoint.lane.mapPoint.setX(laneInfo3.mapPoint.getX());
                        guidePoint.lane.mapPoint.setY(laneInfo3.mapPoint.getY());
                        guidePoint.lane.flag = laneInfo3.flag;
                        guidePoint.lane.lane = laneInfo3.lane;
                    }
                }

                // Blank or unmatched turn text gives TURN_TYPE_EMPTY (0).
                guidePoint.turnType = parseTurnType(data.turnText);
                guidePoint.exitCount = data.exitCount;
                guidePoint.exitIndex = step.exitIndex;
                guidePoint.nextRoadName = step.nextRoadName;
                guidePoints.add(guidePoint);

                //收集点事件
                for(RoutePointInfo routeEvent : data.tips) {
                    // Tips are changed in place before being kept: userTag becomes the node index
                    // and value9 becomes the step's getCoorStart value.
                    routeEvent.userTag = i;
                    routeEvent.value9 = step.getCoorStart();
                    events.add(routeEvent);
                }

                if (step.tollRoads != null) {
                    // Lights from tollRoads and roadSegments go into one list, and each is tagged
                    // with its step's getCoorStart value as segmentIndex.
                    for(TrafficLightPoint light : step.tollRoads) {
                        light.segmentIndex = step.getCoorStart();
                        lights.add(light);
                    }
                }
                if (step.roadSegments != null) {
                    for(TrafficLightPoint light : step.roadSegments) {
                        light.segmentIndex = step.getCoorStart();
                        lights.add(light);
                    }
                }

                // Events get their step and in-step indices here and are added to trips.
                if (step.feeRules != null) {
                    // innerIndex restarts at 0 for each step, so a trip is identified by
                    // (eventIndex, innerEventIndex); for example, the third rule of node 4 gets
                    // (4, 2).
                    int innerIndex = 0;
                    for(RouteEventPoint event : step.feeRules) {
                        event.eventIndex = i;
                        event.innerEventIndex = innerIndex++;
                        trips.add(event);
                    }
                }
            }

            // Each list is serialized element by element into a byte-array table; each table's
            // length is passed to the engine beside it.
            byte[][] dataGuidances = new byte[guidePoints.size()][];
            for(int i = 0; i < guidePoints.size(); i++) {
                dataGuidances[i] = guidePoints.get(i).toBytes();
            }
            byte[][] dataEvents = new byte[events.size()][];
            for(int i = 0; i < events.size(); i++) {
                dataEvents[i] = events.get(i).toBytes();
            }

            byte[][] dataLights = new byte[lights.size()][];
            for(int i = 0; i < lights.size(); i++) {
                dataLights[i] = lights.get(i).toBytes();
            }

            byte[][] dataTrips = new byte[trips.size()][];
            for(int i = 0, len = trips.size(); i < len; i++) {
                dataTrips[i] = trips.get(i).toBytes();
            }

            int tripSize = trips.size();
            int flag = route.routeFlag;

            // The loaded resource is copied into the front of a fixed 512-byte buffer; bytes past
            // its length stay zero.
            byte[] travelInfo = new byte[512];
            byte[] segInfo = ResourceLoader.load((String) null);
            System.arraycopy(segInfo, 0, travelInfo, 0, segInfo.length);

            result = engine.updateRoute(pathX, pathY, route.points.size(),
                    dataGuidances, guidePoints.size(),
                    dataEvents, events.size(),
                    dataLights, lights.size(),
                    dataTrips, tripSize, routeFlag, flag, route.totalDistance, route.totalTime,
                    travelInfo);
        }

        return result;
    }

    /**
     * Codes returned by parseTurnType and stored in RouteGuidanceEventPoint.turnType.
     */
    private static final int TURN_TYPE_EMPTY = 0;
    private static final int TURN_TYPE_TURN = 1;
    private static final int TURN_TYPE_CHANNEL = 2;
    private static final int TURN_TYPE_TURN_LEFT = 3;
    private static final int TURN_TYPE_TURN_RIGHT = 4;
    private static final int TURN_TYPE_MAIN = 5;
    private static final int TURN_TYPE_EXIT = 6;
    private static final int TURN_TYPE_MOTOR = 7;

    /**
     * Compares the text for exact equality with fixed phrases. The first match decides, and any
     * other text yields TURN_TYPE_EMPTY.
     */
    private static int parseTurnType(String turnText) {
        int turnType = TURN_TYPE_EMPTY;
        if (!TextUtil.isBlank(turnText)) {
            if (turnText.equals("进入匝道")) {
                turnType = TURN_TYPE_TURN;
            } else if (turnText.equals("进入左转专用道")) {
                turnType = TURN_TYPE_CHANNEL;
            } else if (turnText.equals("进入右转专用道")) {
                turnType = TURN_TYPE_TURN_LEFT;
            } else if (turnText.equals("进入主路")) {
                turnType = TURN_TYPE_TURN_RIGHT;
            } else if (turnText.equals("到达出口")) {
                turnType = TURN_TYPE_MAIN;
            } else if (turnText.equals("出主路")) {
                turnType = TURN_TYPE_EXIT;
            } else if (turnText.equals("进高速")) {
                turnType = TURN_TYPE_MOTOR;
            }
        }
        return turnType;
    }

    /**
     * Returns null when the holder, its turnPoint or that point's serialized bytes are null.
     */
    public RouteBundle buildDetail(RouteTurnHolder holder) {
        RouteBundle detail = null;
        if (holder != null && holder.turnPoint != null) {
            byte[] input = holder.turnPoint.toBytes();
            if (input != null) {
                detail = new RouteBundle();

                /**
                 * 获得转向的子点
                 */
                byte[] turnPoint = detail.turnPoint.toBytes();
                byte[] guideEvent = detail.guidanceEventPoint.toBytes();
                byte[] path = detail.pointInfo.toBytes();
                engine.fillDetail(input, turnPoint, guideEvent, path, holder.turnIndex);
                detail.turnPoint = RouteTurnPoint.fromBytes(turnPoint);
                detail.guidanceEventPoint = RouteGuidanceEventPoint.fromBytes(guideEvent);
                detail.pointInfo = RoutePointInfo.fromBytes(path);
            }
        }
        return detail;
    }

    /**
     * 设置途经点
     * @param points 途经点列表
     */
    public void setPassPoints(List<GeoPoint> points) {
        // Pass points are converted to pixels the same way as route points, so the engine gets
        // both in one coordinate space.
        int[] px = new int[points.size()];
        int[] py = new int[points.size()];
        for(int i = 0; i < points.size(); i++) {
            GeoPoint point = points.get(i);
            Point screenPoint = GeoConverter.geoPointToPixel(point);
            px[i] = screenPoint.x;
            py[i] = screenPoint.y;
        }

        engine.setPassPoints(px, py, points.size());
    }

    public int queryPoint(int value, GeoPoint point) {
        Point screenPoint = GeoConverter.geoPointToPixel(point);
        // value is passed through unchanged; only the point is converted to pixels first.
        return engine.queryPoint(value, screenPoint.x, screenPoint.y);
    }

    public int getStatus() {
        return engine.getStatus();
    }

    /**
     * Clears the pause set by event 7, so onEvent forwards events again.
     */
    public void resume() {
        paused = false;
    }

    @Override
    public boolean onEvent(int event, int value, String info, byte[] data) {
        boolean consumed = true;

        if (listener != null && !paused) {
            switch(event) {
            case 1: {
                NavRequest request = NavRequest.fromBytes(info, data);
                int ret = listener.speak(request);
                consumed = ret == 1;
                return consumed;
            }
            case 2: {
                // Events 2 and 8 both call onStart.
                listener.onStart();
            } break;
            case 5: {
                showTurnIcon(value);
            } break;
            case 6: {
                listener.notifyRouteChanged();
            } break;
            case 7: {
                // The flag is set before the view is called; every later event is dropped until
                // resume() or stop() clears it.
                paused = true;
                listener.pauseNavigation();
            } break;
            case 8: {
                listener.onStart();
            } break;
            case 9: {
                showSignboard(value);
            } break;
            case 10: {
                listener.notifyRouteLeft();
            } break;
            case 11: {
                // The data is parsed as a tip, and value is the cap on how many pass points
                // showEventList gathers.
                RoutePointInfo tip = RoutePointInfo.fromBytes(data);
                showEventList(tip, value);
            } break;
            case 12: {
                listener.notifyTrafficJam();
            } break;
            case 13: {
                listener.notifyArrived(value);
            } break;
            case 14: {
                listener.notifyLeft(value);
            } break;
            case 15: {
                RoutePointInfo tip = RoutePointInfo.fromBytes(data);
                // The tip's userTag and speedLimit serve as the node index and the road-name
                // position of the image to show.
                showLaneImage(tip.userTag, tip.speedLimit);
            } break;
            case 16: {
                listener.notifyRouteDeviated();
            } break;
            case 17: {
                NavigationEvent navigationEvent = NavigationEvent.fromBytes(data);
                listener.notifyEvent(navigationEvent);
            } break;
            case 19: {
                RoutePointInfo tip = RoutePointInfo.fromBytes(data);
                // value arrives in thousandths, e.g. 2500 becomes 2.5f.
                listener.updateSegmentProgress(tip, (float) (value / 1000.0));
            } break;
            case 20: {
                // Event 20 sends both notifications, route-left first.
                listener.notifyRouteLeft();
                listener.notifyRouteChanged();
            } break;
            case 21: {
                showNextRoad(value);
            } break;
            case 22: {
                RoutePointInfo tip = RoutePointInfo.fromBytes(data);
                listener.showLaneInfo(tip);
            } break;
            case 23: {
                listener.notifyRoutePassed();
            } break;
            }
            // Reached by every code except 1.
            consumed = false;
        }

        return consumed;
    }

    private void showTurnIcon(int turnIndex) {
        // Negative indices are ignored; the view is updated only when both arrow bitmaps are
        // available.
        if (turnIndex >= 0) {
            Bitmap[] bitmaps = new Bitmap[2];
            if (arrows.loadArrow(route, turnIndex, bitmaps)) {
                Drawable[] drawables = new Drawable[] {
                        new BitmapDrawable(bitmaps[0]),
                        new BitmapDrawable(bitmaps[1])
                };
                // Both layers get zero insets, so the second bitmap is drawn over the first across
                // the full bounds.
                LayerDrawable layer = new LayerDrawable(drawables);
                layer.setLayerInset(0, 0, 0, 0, 0);
                layer.setLayerInset(1, 0, 0, 0, 0);
                listener.updateTurnIcon(layer);
            }
        }
    }

    private void showSignboard(int turnIndex) {
        // Indices outside the node list are ignored; only the first fee item of the step is sent
        // to the view.
        if (turnIndex >= 0 && route != null && route.nodes != null) {
            ArrayList<RouteNode> steps = route.nodes;
            if (turnIndex >= 0 && turnIndex < steps.size()) {
                TollInfo step = (TollInfo)steps.get(turnIndex);
                //车道信息
                if (step != null && step.feeItems != null && !step.feeItems.isEmpty()) {
                    listener.updateOverlay(step.feeItems.get(0));
                }
            }
        }
    }

    private void showNextRoad(int turnIndex) {
        if (turnIndex >= 0 && route != null && route.nodes != null) {
            ArrayList<RouteNode> steps = route.nodes;
            if (turnIndex < steps.size()) {
                TollInfo step = (TollInfo)steps.get(turnIndex);
                if (step != null) {
                    // The view gets the step's getCoorStart value, not the node index.
                    listener.setCurrentIndex(step.getCoorStart());
                }
            }
        }
    }

    /**
     * Only tips of type 4 are handled. The scan starts at the stored tip with the same uid and
     * collects type-4 tips until type of them are gathered. For example, with stored tips [A(type
     * 4, uid 1), B(type 3), C(type 4), D(type 4)], a request for uid 1 with type 2 yields [A, C].
     */
    private void showEventList(RoutePointInfo event, int type) {
        if (event.type == 4) {
            ArrayList<PathPoint> passPoints = new ArrayList<>();
            int currentPathSIndex = -1;
            for (int i = 0; i < events.size(); i++) {
                RoutePointInfo point = events.get(i);
                if (point.uid == event.uid || currentPathSIndex >= 0) {
                    if (point.uid == event.uid ) {
                        currentPathSIndex = i;
                    }

                    // A type-4 tip becomes a PathPoint: subType gives startIndex, value4 gives
                    // endIndex and mapPoint gives the point.
                    if (point.type == 4) {
                        PathPoint pathPoint = new PathPoint();
                        pathPoint.startIndex = point.subType;
                        pathPoint.endIndex = point.value4;
                        pathPoint.point = point.mapPoint;

                        passPoints.add(pathPoint);
                    }

                    // The cap is checked after every visited entry, so a type of 0 or less stops
                    // at the matched entry itself.
                    if (passPoints.size() >= type) break;
                }
            }

            // The view is called only when at least one point was collected.
            if (passPoints.size() > 0) {
                listener.updateRouteLines(passPoints);
            }
        }
    }

    private void showLaneImage(int turnIndex, int pos) {
        // Negative indices are ignored, and nothing is shown when no image comes back for that
        // road name.
        if (turnIndex >= 0 && pos >= 0 ) {
            Bitmap bitmap = roadNames.getImage(route, turnIndex, pos);
            if (bitmap != null) {
                listener.updateArrowIcon(new BitmapDrawable(bitmap));
            }
        }
    }
}
