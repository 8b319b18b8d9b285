/*
 * Drives turn-by-turn guidance for one route at a time. A GuidanceDispatcher supplies raw location
 * fixes; each fix is converted to a RouteTurnPoint, map-matched by a GuideController, and compared
 * with cached state so the NavListener2 only hears about changes. setRouteData must run first,
 * because it needs a listener and a dispatcher and it creates the GuideController that fetchRoute
 * and applyLocation use. Fixes arrive through onInfo, pass through applyLocation and
 * updateRouteState, and then feed ProgressTracker and NavigationEventBus. The paused and destroyed
 * flags gate location handling and route replacement; start() tears the session down and clears
 * the caches, and a replacement route delivered through fetchRoute resets them in place.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

import com.tencent.tencentmap.navisdk.navigation.route.GuidanceListener.GuidanceInfo;

import android.graphics.drawable.Drawable;

import com.tencent.map.lib.basemap.data.GeoPoint;

import java.util.ArrayList;

/**
 * 导航控制器
 */
public class NavigationController2 implements NavView, GuidanceCallback, NavEngine {
    private NavListener2 listener;
    private GuidanceDispatcher routeProvider;
    private Route routeData;
    private GuideController routeSearcher;
    /**
     * Last map-matched state accepted by updateRouteState. Each new fix is compared against it so
     * unchanged positions are not sent again, and fetchRoute and ProgressTracker read it.
     */
    private MatchedPoint lastState;
    /**
     * Previous guidance event point, used so listener callbacks are sent only when a field
     * differs. Once a point of type 0 is stored, applyLocation keeps it until the caches are
     * cleared.
     */
    private RouteGuidanceEventPoint lastTrafficInfo;
    /**
     * Point info from the latest buildDetail result; it is passed to ProgressTracker after each
     * fix.
     */
    private RoutePointInfo lastSegment;
    /**
     * Point last sent through onIndexedPoint, or null when none is shown. applyLocation uses it to
     * send onRemove once when leaving a type 2 or type 5 point.
     */
    private IndexedGeoPoint lastStep;
    /**
     * True while a fetchRoute request is outstanding, so repeated calls are dropped until the data
     * source answers or resets.
     */
    private boolean routeRequesting;
    /**
     * Set by pauseNavigation and cleared by setRouteData or a replacement route; while it is set,
     * onInfo and applyLocation ignore fixes.
     */
    private boolean paused;
    /**
     * Set by start() and cleared only by setRouteData.
     */
    private boolean destroyed = false;
    /**
     * Becomes true on the first onInfo fix and stays true until start(). onDistanceChanged uses it
     * to downgrade status 2 and to choose between an immediate and a delayed watchdog.
     */
    private boolean hasRouteData = false;
    private ProgressTracker progressTracker;
    private NavListener3 routeSource;
    private int currentIndex = -1;
    private ArrayList<RouteSegmentWeight> segments;
    private SatelliteWatchdog satelliteWatchdog;

    public NavigationController2() {
        progressTracker = new ProgressTracker();
        satelliteWatchdog = new SatelliteWatchdog();
    }

    @Override
    public void setNavListener(NavListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void setRouteCallback(GuidanceDispatcher provider) {
        this.routeProvider = provider;
    }

    @Override
    public void setSource(NavListener3 source) {
        this.routeSource = source;
    }

    @Override
    public boolean setRouteData(Route route) {
        // The call returns false and changes nothing unless a listener, a dispatcher and a route
        // are all present.
        if (listener == null || routeProvider == null || route == null) {
            return false;
        } else {
            routeData = route;
            segments = null;
            progressTracker.setRouteData(routeData);
            if (routeSource != null) {
                routeSource.setRoute(routeData);
            }
            // The GuideController must exist before dispatchRoute runs, because dispatchRoute does
            // nothing without one.
            initRouteSearcher();
            // The action passed on is 0 when the dispatcher's route id is 1, and 1 for any other
            // id.
            dispatchRoute(routeData, routeProvider.getRouteId() == 1 ? 0 : 1);
            NavigationEventBus.getInstance().notifyRouteChanged(routeData, routeProvider.getRouteId());
            // Both flags are cleared before the first fix is applied, because applyLocation
            // returns early while either is set.
            paused = false;
            destroyed = false;
            // The dispatcher's current info for this route is applied at once with action 1, so
            // the listener gets a position before live fixes arrive.
            GuidanceInfo info = routeProvider.buildInfo(routeData);
            if (info != null) {
                applyLocation(info, 1);
            }
            // Registering last means dispatcher callbacks only reach a controller whose route,
            // searcher and flags are already set.
            routeProvider.register(this);
            return true;
        }
    }

    /**
     * Ends the session rather than starting one. destroyed is set first so that callbacks arriving
     * during or after teardown fail their flag checks; then the dispatcher, data source, watchdog
     * and tracker are released. The listener and routeData are kept, but routeProvider becomes
     * null, so a later setRouteData returns false until setRouteCallback is called again.
     */
    @Override
    public void start() {
        destroyed = true;
        if (routeProvider != null) {
            routeProvider.unregister();
            routeProvider = null;
        }
        routeRequesting = false;
        if (routeSource != null) {
            routeSource.reset();
            routeSource = null;
        }
        satelliteWatchdog.stopWatch();
        progressTracker.stop();
        // The searcher's status is reported before the searcher is released; 0 is sent when no
        // searcher was ever created.
        NavigationEventBus.getInstance().notifyDistance(routeSearcher == null ? 0 : (long) routeSearcher.getStatus());
        if (routeSearcher != null) {
            routeSearcher.release();
            routeSearcher = null;
        }
        lastState = null;
        lastTrafficInfo = null;
        lastSegment = null;
        lastStep = null;
        hasRouteData = false;
    }

    /**
     * Re-applies the dispatcher's info for the current route as an ordinary fix with action 0. It
     * relies on routeProvider still being set.
     */
    @Override
    public void onEnd() {
        GuidanceInfo info = routeProvider.buildInfo(routeData);
        if (info != null) {
            applyLocation(info, 0);
        }
    }

    @Override
    public void onInfo(GuidanceInfo info) {
        // Every fix reaches the event bus, even while paused or destroyed; only the later steps
        // are gated.
        NavigationEventBus.getInstance().notifyLocation(info);
        if (!hasRouteData) {
            hasRouteData = true;
        }
        if (destroyed || paused) {
            return;
        }
        // Order matters here: applyLocation refreshes lastState and lastSegment, which
        // updateProgress and notifyState then read.
        applyLocation(info, 0);
        progressTracker.updateProgress(lastState, lastSegment);
        NavigationEventBus.getInstance().notifyState(lastState);
    }

    /**
     * The limit reaches the listener only once the watchdog has timed out. The watchdog sets its
     * flag before running the timeout callback, so the call made from the callback in
     * onDistanceChanged passes this check.
     */
    @Override
    public void onSpeedLimitChanged(int limit) {
        if (satelliteWatchdog != null && satelliteWatchdog.isTimedOut() && listener != null) {
            listener.onProgress(limit);
        }
    }

    @Override
    public void onLaneChanged(int flag) {
    }

    /**
     * A status consumed by checkReadyState goes no further. Status 2 before any fix counts as 1.
     * Status 1 starts the watchdog and sends onToggle(false); any other status stops a pending or
     * expired watchdog and sends onToggle(true). Example: status 2 with no fix yet becomes 1, so a
     * 20-second timer starts; the same status after a fix sends onToggle(true).
     */
    @Override
    public void onDistanceChanged(int status) {
        if (checkReadyState(status)) {
            return;
        }
        if (status == 2) {
            if (!hasRouteData) {
                status = 1;
            }
        }
        if (status == 1) {
            // If fixes have already been seen, the watchdog fires at once; otherwise it waits 20
            // seconds. On firing, the callback forwards the dispatcher's current limit and speaks
            // hint 2.
            satelliteWatchdog.startWatch(hasRouteData, new SatelliteWatchdog.TimeoutCallback() {
                @Override
                public void onTimeout() {
                    if (routeProvider != null){
                        onSpeedLimitChanged(routeProvider.getCurrentLimit());
                    }
                    speakText(NavManager.getHint(2));
                }
            });
            if (listener != null) {
                listener.onToggle(false);
            }
        } else {
            if (satelliteWatchdog.isWaiting()) {
                satelliteWatchdog.stopWatch();
            }
            if (listener != null) {
                listener.onToggle(true);
            }
        }
    }

    @Override
    public void onFlagChanged(boolean visible) {
        if (listener != null) {
            listener.onSwitch(visible);
        }
    }

    @Override
    public int speak(NavRequest payload) {
        // Returns the listener's answer to the request, or 0 when no listener is set.
        if (listener == null) {
            return 0;
        } else {
            return listener.onQuery(payload);
        }
    }

    @Override
    public void notifyRoutePassed() {
        // Each notify method forwards the current route id to its own listener callback and does
        // nothing when there is no listener or no route.
        if (listener != null && routeData != null) {
            listener.onWarning(routeData.getRouteId());
        }
    }

    @Override
    public void notifyRouteDeviated() {
        if (listener != null && routeData != null) {
            listener.onNotice(routeData.getRouteId());
        }
    }

    @Override
    public void notifyTrafficJam() {
        if (listener != null && routeData != null) {
            listener.onError(routeData.getRouteId());
        }
    }

    @Override
    public void notifyRouteChanged() {
        if (listener != null && routeData != null) {
            listener.onClear(routeData.getRouteId());
        }
    }

    @Override
    public void notifyRouteLeft() {
        if (listener != null && routeData != null) {
            listener.onHint(routeData.getRouteId());
        }
    }

    /**
     * Pausing makes onInfo and applyLocation drop fixes. The dispatcher is released only when its
     * route id is 0; otherwise it stays registered.
     */
    @Override
    public void pauseNavigation() {
        paused = true;
        if (routeProvider != null) {
            if (routeProvider.getRouteId() == 0) {
                if (routeProvider != null) {
                    routeProvider.unregister();
                    routeProvider = null;
                }
            }
        }
        if (listener != null && routeData != null) {
            listener.onDebug(routeData.getRouteId());
        }
    }

    @Override
    public void onStart() {
    }

    /**
     * At most one request is outstanding at a time, and a data source must be set. routeSearcher
     * is read without a null check, so setRouteData must have run first.
     */
    @Override
    public void fetchRoute() {
        if (routeRequesting) {
            return;
        }
        if (routeSource == null) {
            return;
        }
        int status = routeSearcher.getStatus();
        // Reports the searcher status together with the previous matched point index, or 0 before
        // any match.
        NavigationEventBus.getInstance().notifyTime(status, lastState == null ? 0 : lastState.prePointIndex);
        routeRequesting = true;
        // The data source answers through this callback. setMapPoints and setRoute leave
        // routeRequesting set when they ignore their input, so later fetchRoute calls stay blocked
        // until an accepted answer or reset arrives.
        routeSource.onState(new GuidanceDataSource() {
            @Override
            public void setMapPoints(ArrayList<GeoPoint> mapPoints) {
                // Points go to the searcher only while the controller is active, a searcher exists
                // and the list has entries.
                if (destroyed || paused) {
                    return;
                }
                if (routeSearcher == null) {
                    return;
                }
                if (mapPoints == null || mapPoints.isEmpty()) {
                    return;
                }
                routeRequesting = false;
                routeSearcher.setPassPoints(mapPoints);
            }

            @Override
            public void setRoute(Route data) {
                // Replaces the route in place. The listener is first told to drop the old route's
                // items using the old id; then all cached match state is cleared, so the first fix
                // on the new route is compared against nothing.
                if (destroyed || paused) {
                    return;
                }
                if (routeSearcher == null) {
                    return;
                }
                if (data == null) {
                    return;
                }
                if (data.points == null || data.points.isEmpty()) {
                    return;
                }
                NavigationEventBus.getInstance().notifyRoute(data);
                routeRequesting = false;
                if (listener != null && routeData != null) {
                    listener.onWarning(routeData.getRouteId());
                    listener.onClear(routeData.getRouteId());
                    listener.onError(routeData.getRouteId());
                    listener.onRemove(routeData.getRouteId());
                }
                routeData = data;
                lastState = null;
                lastTrafficInfo = null;
                lastSegment = null;
                lastStep = null;
                currentIndex = -1;
                segments = null;
                progressTracker.setRouteData(routeData);
                // Uses action 2, whereas setRouteData sends 0 or 1.
                dispatchRoute(data, 2);
                paused = false;
                if (routeSearcher != null) {
                    routeSearcher.resume();
                }
                if (listener != null) {
                    listener.onFlag(true);
                }
                if (routeProvider != null) {
                    // The first position on the new route is applied with action 1, as in
                    // setRouteData.
                    GuidanceInfo info = routeProvider.buildInfo(data);
                    if (info != null) {
                        applyLocation(info, 1);
                    }
                }
            }

            @Override
            public void reset() {
                // routeRequesting is cleared before the state checks, so a later fetchRoute can
                // run even when this answer is otherwise ignored.
                routeRequesting = false;
                if (destroyed || paused) {
                    return;
                }
                if (listener != null) {
                    listener.onFlag(false);
                }
            }

            @Override
            public int getCurrentIndex() {
                // -1 means no matched state exists yet.
                return lastState == null ? -1 : lastState.prePointIndex;
            }

            @Override
            public GuidanceInfo getCurrentInfo() {
                if (routeProvider == null) {
                    return null;
                }
                return routeProvider.getInfo();
            }
        });
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public void updateRouteLines(ArrayList<PathPoint> pathPoints) {
        // Each update method forwards its payload with the current route id, skipping null or
        // empty input and calls made before a route exists.
        if (listener != null && pathPoints != null && pathPoints.size() > 0 && routeData != null) {
            listener.onPathList(routeData.getRouteId(), pathPoints);
        }
    }

    @Override
    public void updateOverlay(LaneInfo2 info) {
        if (listener != null && info != null && routeData != null) {
            listener.onPayload(routeData.getRouteId(), info);
        }
    }

    @Override
    public void updateArrowIcon(Drawable drawable) {
        if (listener != null && drawable != null && routeData != null) {
            listener.onIcon(routeData.getRouteId(), drawable);
        }
    }

    @Override
    public void updateTurnIcon(Drawable drawable) {
        if (listener != null && drawable != null && routeData != null) {
            listener.onDrawable(routeData.getRouteId(), drawable);
        }
    }

    @Override
    public void showLaneInfo(RoutePointInfo info) {
        if (listener != null && info != null && info.mapPoint != null && routeData != null) {
            listener.onPoint(routeData.getRouteId(), info.mapPoint);
        }
    }

    @Override
    public void notifyArrived(int pointIndex) {
        if (listener != null && routeData != null) {
            listener.onMessage(routeData.getRouteId());
        }
    }

    @Override
    public void notifyLeft(int pointIndex) {
        if (listener != null && routeData != null) {
            listener.onDismiss(routeData.getRouteId());
        }
    }

    @Override
    public void setCurrentIndex(int segmentIndex) {
        this.currentIndex = segmentIndex;
    }

    @Override
    public void notifyEvent(NavigationEvent info) {
        if (listener != null) {
            listener.onState(info);
        }
    }

    @Override
    public void updateSegmentProgress(RoutePointInfo info, float percent) {
        NavigationEventBus.getInstance().notifyProgress(info, percent);
    }

    private void initRouteSearcher() {
        // Creates a fresh GuideController for each route, registers this controller for its
        // callbacks and then calls stop() on it.
        routeSearcher = new GuideController();
        routeSearcher.setListener(this);
        routeSearcher.stop();
    }

    private void dispatchRoute(Route data, int action) {
        // Does nothing before initRouteSearcher has run.
        if (routeSearcher != null) {
            routeSearcher.updateRoute(data, action);
        }
    }

    /**
     * Converts a raw fix into a map-matched state, sends changes to the listener, and refreshes
     * lastState, lastTrafficInfo, lastSegment and lastStep. Action 1 is used for the first fix on
     * a route and 0 for live or simulated fixes.
     */
    private void applyLocation(GuidanceInfo info, int action) {
        if (destroyed || paused) {
            return;
        }
        // onInfo回调转RoutePoint
        RouteTurnPoint point = new RouteTurnPoint();
        point.index = 0;
        // Degrees are scaled to integers in units of 1e-6 degree; for example, 39.9 becomes
        // 39900000.
        point.mapPoint = new GeoPoint((int) (info.startLat * 1E06), (int) (info.startLng * 1E06));
        point.turnType = (int) info.endLng + 50;
        // RouteSimulator stores its bearing in lng and its speed in heading, and these end up in
        // angle and distance here.
        point.angle = (float) info.lng;
        point.distance = (float) info.heading;
        point.flag = 0;
        // 构建标准路点
        RouteTurnHolder request = new RouteTurnHolder();
        request.turnPoint = point;
        request.turnIndex = action;
        // 转发到GuideController
        RouteBundle detail = routeSearcher == null ? null : routeSearcher.buildDetail(request);
        if (detail == null) {
            return;
        }
        // 获取匹配位置
        RouteTurnPoint matchedPoint = detail.turnPoint;
        if (matchedPoint == null) {
            return;
        }
        MatchedPoint state = new MatchedPoint();
        state.location = point.mapPoint;
        // A negative index from the searcher means the fix could not be matched to the route.
        state.valid = matchedPoint.index >= 0;
        state.attached = matchedPoint.mapPoint;
        // Direction is copied only while the previous event point is absent or has a nonzero type,
        // which is the same test that later decides whether lastTrafficInfo is replaced.
        if (lastTrafficInfo == null || lastTrafficInfo.type != 0) {
            state.direction = matchedPoint.angle;
        }
        // An unmatched fix inherits the previous point index when there is one.
        if (state.valid) {
            state.prePointIndex = matchedPoint.index;
            state.speed = matchedPoint.distance;
            state.segmentIndex = NavManager.findPassedIndex(routeData, state.prePointIndex);
        } else if (lastState != null) {
            state.prePointIndex = lastState.prePointIndex;
        }
        // The event and segment handling below runs only when updateRouteState accepted a new
        // state and that state is matched.
        boolean updated = updateRouteState(state, detail.guidanceEventPoint);
        if (lastState == null) {
            return;
        }
        if (!updated) {
            return;
        }
        if (!lastState.valid) {
            return;
        }
        RouteGuidanceEventPoint head = detail.guidanceEventPoint;
        // 获取动作
        if (null != head && head.type != 0) {
            if (lastTrafficInfo == null || lastTrafficInfo.segmentIndex != head.segmentIndex) {
                if (listener != null && routeData != null) {
                    listener.onIndexEvent(routeData.getRouteId(), head.segmentIndex);
                }
            }
            // For these three segmentIndex values, the extended name is taken from the route's
            // name, falling back to hint 1 when the route has no name.
            if (head.segmentIndex == 60 || head.segmentIndex == 61 || head.segmentIndex == 62) {
                if (routeData != null && routeData.nameInfo != null && !TextUtil.isEmpty(routeData.nameInfo.name)) {
                    head.roadNameExt = routeData.nameInfo.name;
                } else {
                    head.roadNameExt = NavManager.getHint(1);
                }
            }
            // The empty check runs before roadName and roadNameExt are dereferenced, so a null
            // name here is replaced too.
            if (TextUtil.isEmpty(head.roadName) || head.roadName.compareTo("no") == 0) {
                head.roadName = "无名路";
            }
            if (TextUtil.isEmpty(head.roadNameExt) || head.roadNameExt.compareTo("no") == 0) {
                head.roadNameExt = "无名路";
            }
            if (!TextUtil.isEmpty(head.roadNameExt)) {
                if ((lastTrafficInfo == null || TextUtil.isEmpty(lastTrafficInfo.roadNameExt) || !lastTrafficInfo.roadNameExt.equals(head.roadNameExt))) {
                    if (listener != null && routeData != null) {
                        listener.onPair(routeData.getRouteId(), head.roadNameExt);
                    }
                }
            }
            if (lastTrafficInfo == null || lastTrafficInfo.value5 != head.value5) {
                if (listener != null && routeData != null) {
                    listener.onCount(routeData.getRouteId(), head.value5);
                }
            }
            if (lastTrafficInfo == null || lastTrafficInfo.value6 != head.value6) {
                if (listener != null && routeData != null) {
                    listener.onLevel(routeData.getRouteId(), head.value6);
                }
            }
            // When value6 changes, the remaining time comes from calcRemainTime for a route that
            // is not time based and has segment weights; otherwise it comes from
            // scaleLength(value6).
            if (routeData != null) {
                if (listener != null) {
                    if (lastTrafficInfo == null || lastTrafficInfo.value6 != head.value6) {
                        if (!routeData.timeBased && segments != null && segments.size() != 0) {
                            int time = calcRemainTime(state);
                            listener.onOffset(routeData.getRouteId(), time);
                        } else {
                            int time = scaleLength(head.value6);
                            listener.onOffset(routeData.getRouteId(), time);
                        }
                    }
                }
            }
        }
        // The stored point also goes to the event bus, which reports its limSpeed to route
        // listeners.
        if (lastTrafficInfo == null || lastTrafficInfo.type != 0) {
            lastTrafficInfo = head;
            NavigationEventBus.getInstance().setTrafficInfo(head);
        }
        // 获取路段信息
        lastSegment = detail.pointInfo;
        // 转发到监听器
        if (lastSegment.type == 5 || lastSegment.type == 2) {
            IndexedGeoPoint iPoint = new IndexedGeoPoint();
            iPoint.index = lastSegment.type;
            iPoint.point = lastSegment.mapPoint;
            if (listener != null && routeData != null) {
                if (!iPoint.equals(lastStep)) {
                    listener.onIndexedPoint(routeData.getRouteId(), iPoint);
                }
            }
            lastStep = iPoint;
        } else {
            if (listener != null && routeData != null) {
                if (lastStep != null) {
                    listener.onRemove(routeData.getRouteId());
                }
            }
            lastStep = null;
        }
    }

    /**
     * Converts a length to a time in proportion to the route totals. Lengths beyond the total
     * distance return the full time, and missing totals give 0. Example: totalTime 1200,
     * totalDistance 10000 and length 2500 give 1200 * 2500 / 10000 = 300. The product is computed
     * as a long because length is a long.
     */
    private int scaleLength(long length) {
        if (routeData != null && routeData.totalTime > 0 && routeData.totalDistance > 0) {
            if (length > routeData.totalDistance) {
                return routeData.totalTime;
            } else {
                return (int) (routeData.totalTime * length / routeData.totalDistance);
            }
        } else {
            return 0;
        }
    }

    /**
     * Scans the weights from the last one down, adding the length of each whose segmentIndex is
     * above the current one. At the first weight with the current index, it adds length * passLen
     * / totalFee from that segment's TollInfo node, where passLen is the difference of two
     * queryPoint results, and then stops. The sum is divided by 60 with truncation. Example: later
     * lengths of 6000, plus a current length of 600 with passLen 30 and totalFee 100, add up to
     * 6180, giving 103.
     */
    private int calcRemainTime(MatchedPoint state) {
        int sum = 0;
        for (int i = segments.size() - 1; i >= 0; i--) {
            RouteSegmentWeight weight = segments.get(i);
            if (weight.segmentIndex > state.segmentIndex) {
                sum += weight.length;
            } else if (weight.segmentIndex == state.segmentIndex) {
                if (routeData.nodes != null && state.segmentIndex < routeData.nodes.size() && state.segmentIndex >= 0 && routeData.points != null) {
                    TollInfo info = (TollInfo) routeData.nodes.get(state.segmentIndex);
                    if (info != null && info.totalFee != 0) {
                        int curIndex = routeSearcher.queryPoint(state.prePointIndex, state.attached);
                        int startIndex = routeSearcher.queryPoint(info.getCoorStart(), routeData.points.get(info.getCoorStart()));
                        int passLen = curIndex - startIndex;
                        sum += weight.length * passLen / info.totalFee;
                    }
                }
                break;
            }
        }
        return sum / 60;
    }

    /**
     * Accepts a new state when there is none yet, when matched status flips, or when the raw
     * location changed together with a change in the matched point or direction; an unmatched new
     * state counts as changed. Both acceptance branches send onMapUpdate and return true. A
     * rejected state leaves lastState as it was.
     */
    private boolean updateRouteState(MatchedPoint state, RouteGuidanceEventPoint action) {
        boolean changed = false;
        if (lastState == null || state.valid != lastState.valid || ((lastState.location == null || state.location == null || !lastState.location.equals(state.location)) && (!state.valid || lastState.attached == null || state.attached == null || !lastState.attached.equals(state.attached) || lastState.direction != state.direction))) {
            lastState = state;
            // An action is built when an event point exists and either no previous point is stored
            // or the new point has a nonzero type. It copies five fields from the new point when
            // matched, or from the stored previous point when unmatched, and is null when neither
            // is available.
            if (action != null && (lastTrafficInfo == null || action.type != 0)) {
                NavAction payload = new NavAction();
                if (lastState.valid) {
                    payload.startIndex = action.type;
                    payload.type = action.userTag;
                    payload.pointIndex = action.pointIndex;
                    payload.distance = action.segmentIndex;
                    payload.actionLength = action.headingFlag;
                } else if (lastTrafficInfo != null) {
                    payload.startIndex = lastTrafficInfo.type;
                    payload.type = lastTrafficInfo.userTag;
                    payload.pointIndex = lastTrafficInfo.pointIndex;
                    payload.distance = lastTrafficInfo.segmentIndex;
                    payload.actionLength = lastTrafficInfo.headingFlag;
                } else {
                    payload = null;
                }
                if (listener != null && routeData != null) {
                    listener.onMapUpdate(routeData.getRouteId(), lastState, payload);
                }

                changed = true;
            } else {
                if (listener != null && routeData != null) {
                    listener.onMapUpdate(routeData.getRouteId(), lastState, null);
                }
                changed = true;
            }
        }
        return changed;
    }

    /**
     * The request covers the whole text, and a null text gives length 0. The listener's return
     * value is discarded.
     */
    public void speakText(String text) {
        NavRequest request = new NavRequest();
        request.offset = 0;
        request.length = text == null ? 0 : text.length();
        request.key = text;
        if (listener != null) {
            listener.onQuery(request);
        }
    }

    /**
     * Returns true when the status was handled here and onDistanceChanged must stop. Nothing is
     * handled until the tracker has matched. While simulating, status 3 stops the simulation.
     * Otherwise, any status other than 3 starts a simulation from lastState, whose fixes are
     * map-matched through applyLocation; this does nothing if lastState is null but still returns
     * true. Example: a matched tracker that is not simulating, given status 1, starts a simulation
     * and skips the watchdog.
     */
    private boolean checkReadyState(int status) {
        if (!progressTracker.isMatched()) {
            return false;
        }
        if (progressTracker.isTracking()) {
            if (status == 3) {
                progressTracker.stop();
            }
            return true;
        } else if (status == 3) {
            return false;
        } else {
            progressTracker.startSimulation(lastState, new ProgressTracker.RouteStateProvider() {
                @Override
                public MatchedPoint match(GuidanceInfo info) {
                    applyLocation(info, 0);
                    return lastState;
                }
            });
            return true;
        }
    }

}
