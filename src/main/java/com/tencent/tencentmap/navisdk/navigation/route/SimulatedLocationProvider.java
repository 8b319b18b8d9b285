/*
 * Replays a Route as a stream of simulated GPS fixes on its own thread. The constructor flattens
 * the route's coordinates into PathPoints, flagging as waypoints the first coordinate of each
 * route node and the last coordinate. The run loop calls pollNextPoint. That method keeps a buffer
 * of RoutePoints interpolated along each path segment, drops most points that are not key points,
 * and returns the next one. The run loop turns that point into a GuidanceInfo for the guidance
 * listener, then pauses for the time computeDelay gives. Adding a guidance listener starts the
 * thread; removing it clears running, which ends the loop.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.map.lib.basemap.data.a;

import java.util.ArrayList;

public class SimulatedLocationProvider extends Thread implements NavigationSource {

    protected GuidanceListener observer;
    protected ProgressListener statusListener;

    /**
     * Read by the worker loop and written by the listener methods; the loop exits at its next
     * check once this is false.
     */
    private boolean running;

    public SimulatedLocationProvider(Route route) {
        this.route = route;
        buildPathPoints();
    }

    @Override
    public void addGuidanceListener(GuidanceListener observer) {
        this.observer = observer;
        // A Thread can be started only once, so it is started only while still new; a listener
        // added after the loop has ended receives no fixes.
        if (!running) {
            // Set before start() so that the loop's first check passes.
            this.running = true;
            synchronized (this) {
                paused = false;
            }
            if (getState() == Thread.State.NEW) {
                start();
            }
        }
    }

    @Override
    public void addStateListener(ProgressListener listener) {
        this.statusListener = listener;
        if (statusListener != null) {
            // Reports the same (0, 1, 3) progress that LocationProvider sends for a GPS status of
            // 1 or 2, and does so at once.
            statusListener.onProgress(0, 1, 3);
        }
    }

    @Override
    public void removeGuidanceListener(GuidanceListener listener) {
        observer = null;
        // Ends the loop after the current iteration, which may include the pending sleep; the
        // thread cannot be started again.
        running = false;
    }

    @Override
    public void removeStateListener(ProgressListener listener) {
        this.statusListener = null;
    }

    @Override
    public double getSpeed() {
        // Constant, matching the heading value written into every simulated fix.
        return 30.0;
    }

    @Override
    public void run() {
        while (running) {
            RoutePoint routePoint = pollNextPoint();
            // Stops once a poll returns nothing and the buffer is still empty after
            // pollNextPoint's refill; a last point returned with an empty buffer is still emitted
            // first.
            if ((pendingPoints.isEmpty()) &&
                    (routePoint == null)) {
                running = false;
            }

            // A point with a null position is skipped with no delay.
            if ((routePoint != null) && (routePoint.position != null)) {
                long sleepTime = computeDelay(routePoint);
                GuidanceListener.GuidanceInfo fix = new GuidanceListener.GuidanceInfo();
                fix.type = 2;
                // heading carries the same 30 that getSpeed reports, just as LocationProvider
                // stores speed in heading.
                fix.heading = 30.0;
                fix.lng = routePoint.bearing;
                fix.startLat = routePoint.position.b;
                fix.startLng = routePoint.position.a;
                fix.time = System.currentTimeMillis();
                fix.lat = 0.0;
                fix.endLng = 0.0;
                if (observer != null) {
                    observer.onInfo(fix);
                }
                try {
                    if (sleepTime > 0) {
                        // An interrupt only shortens the sleep, and the loop carries on.
                        sleep(sleepTime);
                    } else {
                        sleep(1000);
                    }
                } catch (InterruptedException e) {

                }

                // Blocks here between fixes while paused is set.
                waitIfPaused();
            }
        }
    }

    /**
     * Returns the milliseconds to wait after routePoint is emitted, and records routePoint as
     * lastPoint for the next call. Only a checkpoint with a predecessor looks at the turn angle,
     * and when skipFilter is on, also only within emittedCount 16. Every branch still yields 1000:
     * a 6-degree turn gives max(600, 1000) = 1000, and a 45-degree turn takes the first branch.
     */
    private long computeDelay(RoutePoint routePoint) {
        long ret = 1000;

        if (routePoint.isCheckpoint) {
            if ((lastPoint != null) && (
                    (!skipFilter) || (emittedCount <= bufferSize * 2))) {
                // Java's % keeps the dividend's sign, so a change from 350 to 10 gives |-340| =
                // 340.
                float degree = Math.abs((routePoint.bearing - lastPoint.bearing) % 360);

                if (degree >= 10) {
                    ret = 1000;
                } else if (degree < 2) {
                    ret = 1000;
                } else {
                    ret = Math.max((long) (degree * 1000 / 10), 1000);
                }
            }
        }
        lastPoint = routePoint;
        return ret;
    }

    /**
     * pollNextPoint returns at most one non-key point out of every bufferSize (8) it examines.
     */
    private int bufferSize = 8;
    /**
     * keepPoint keeps points within 28 * 9 = 252 of the next waypoint.
     */
    private int maxSpeed = 28;
    /**
     * After this many points since the last waypoint, interior points stop being key points unless
     * they lie near the next waypoint.
     */
    private int maxStraightPoints = 35;
    /**
     * Interpolated points waiting to be emitted; refilled to about 20 entries.
     */
    private ArrayList<SimulatedLocationProvider.RoutePoint> pendingPoints = new ArrayList<>();
    private boolean skipFilter = false;
    private ArrayList<PathPoint> pathPoints = new ArrayList<>();
    /**
     * Index of the PathPoint that starts the next segment to interpolate; it moves past size() - 1
     * once the final point has been queued.
     */
    private int pathIndex = 0;
    /**
     * Number of points queued since the last waypoint start.
     */
    private int straightCount = 0;
    private SimulatedLocationProvider.RoutePoint lastPoint;
    private boolean paused = false;
    private int emittedCount;
    Route route = null;

    /**
     * Appends RoutePoints to pendingPoints segment by segment, checking before each segment that
     * fewer than 20 are buffered, so one long segment can push the buffer past 20. For a segment
     * whose distance is 40, segCount is 4, and the start point is queued along with three points
     * at 1/4, 2/4 and 3/4 of the way. The end point is queued later as the next segment's start. A
     * segment shorter than 9 queues only its start point.
     */
    private void fillPendingPoints() {
        float[] results = new float[10];
        float bearing = 0;
        while ((this.pathIndex < this.pathPoints.size() - 1) && (this.pendingPoints.size() < 20)) {
            PathPoint start = this.pathPoints.get(this.pathIndex);
            PathPoint end = this.pathPoints.get(this.pathIndex + 1);

            // A repeated coordinate adds no point, but passes its waypoint flag forward so that
            // the turn is kept.
            if (end.point.equals(start.point)) {
                if ((start.isWaypoint) && (!end.isWaypoint)) {
                    end.isWaypoint = true;
                }
                this.pathIndex++;
            } else {

                double firstLat = start.point.a() / 1E6;
                double firstLong = start.point.b() / 1E6;
                double lastLat = end.point.a() / 1E6;
                double lastLong = end.point.b() / 1E6;

                GeoConverter.computeDistance(firstLat, firstLong, lastLat, lastLong, results);

                float distance = results[0];
                bearing = results[1];

                // Brings a negative bearing into the non-negative range, e.g. -90 becomes 270.
                while (bearing < 0.0F) {
                    bearing += 360.0F;
                }
                SimulatedLocationProvider.RoutePoint rp = new SimulatedLocationProvider.RoutePoint();
                rp.position = new a(firstLong, firstLat);
                rp.bearing = bearing;
                rp.isKeyPoint = start.isWaypoint;
                rp.isCheckpoint = start.isWaypoint;
                this.pendingPoints.add(rp);
                if (start.isWaypoint) {
                    this.straightCount = 0;
                } else {
                    this.straightCount += 1;
                }
                // Looked up once per segment and reused for every interior point of that segment.
                PathPoint waypoint = findNextTurnPoint();

                int segCount = (int) (distance / 9.0F);
                if (segCount > 0) {
                    // Steps are computed on the raw GeoPoint integers, and divided by 1E6 only
                    // when each point is built.
                    double dlatitude = end.point.a() - start.point.a();
                    double dlongitude = end.point.b() - start.point.b();
                    double deltaLatitude = dlatitude / segCount;
                    double deltaLongitude = dlongitude / segCount;
                    for (int i = 0; i < segCount - 1; i++) {
                        double latitude = start.point.a() + deltaLatitude * (i + 1);
                        double longitude = start.point.b() + deltaLongitude * (i + 1);

                        SimulatedLocationProvider.RoutePoint rp1 = new SimulatedLocationProvider.RoutePoint();
                        rp1.position = new a(longitude / 1E6, latitude / 1E6);
                        rp1.bearing = bearing;
                        // Interior points stay key points for the first maxStraightPoints after a
                        // waypoint, or when near the next waypoint; otherwise pollNextPoint may
                        // drop them.
                        rp1.isKeyPoint = keepPoint(rp1.position, waypoint);
                        rp1.isCheckpoint = false;
                        this.straightCount += 1;
                        this.pendingPoints.add(rp1);
                    }
                }
                this.pathIndex += 1;
            }
        }

        // Queues the final path point once, as a key checkpoint, then moves pathIndex past the end
        // so later calls add nothing. Its bearing is the last one computed in this call, or 0 if
        // this call computed none. An empty path never matches here, so nothing is queued and the
        // run loop ends.
        if (this.pathIndex == this.pathPoints.size() - 1) {
            PathPoint last = this.pathPoints.get(this.pathIndex);
            SimulatedLocationProvider.RoutePoint rp = new SimulatedLocationProvider.RoutePoint();
            rp.position = new a(last.point.b() / 1E6, last.point.a() / 1E6);
            rp.bearing = bearing;
            rp.isKeyPoint = true;
            rp.isCheckpoint = true;
            this.pendingPoints.add(rp);

            this.pathIndex += 1;
        }
    }

    /**
     * Returns the first waypoint after the current segment start, or null if none remains.
     */
    private SimulatedLocationProvider.PathPoint findNextTurnPoint() {
        PathPoint waypoint = null;
        for (int i = this.pathIndex + 1; i < this.pathPoints.size(); i++) {
            PathPoint pp = this.pathPoints.get(i);
            if (pp.isWaypoint) {
                waypoint = pp;
                break;
            }
        }
        return waypoint;
    }

    private boolean keepPoint(a point, SimulatedLocationProvider.PathPoint turnPoint) {
        // Points within the straight-run limit are kept outright; past that limit, only points
        // close to the next waypoint are kept.
        boolean ret = this.straightCount <= this.maxStraightPoints;
        if (!ret) {
            float[] results = new float[10];

            if ((turnPoint != null) && (turnPoint.isWaypoint)) {
                GeoConverter.computeDistance(
                        turnPoint.point.a() / 1E6,
                        turnPoint.point.b() / 1E6,
                        point.b, point.a,
                        results);

                // With the default values the cutoff is 28 * 9 = 252.
                if (results[0] <= this.maxSpeed * 9.0F) {
                    ret = true;
                }
            }
        }
        return ret;
    }

    /**
     * Refills the buffer, then takes points from its head. A key point is returned at once. A
     * non-key point is dropped, unless it is the eighth one examined in this call (emittedCount
     * 7); when skipFilter is set, every non-key point is dropped. With eight plain points queued,
     * the first seven are discarded and the eighth is returned. Refilling again afterwards lets
     * run tell a finished route from a buffer that is only briefly empty.
     */
    private SimulatedLocationProvider.RoutePoint pollNextPoint() {
        fillPendingPoints();

        SimulatedLocationProvider.RoutePoint rp = null;
        // Reset on each call; computeDelay reads the count this call leaves behind.
        this.emittedCount = 0;
        while ((this.pendingPoints.size() > 0) && (rp == null)) {
            SimulatedLocationProvider.RoutePoint candidate = this.pendingPoints.remove(0);
            if (candidate != null) {
                if ((!candidate.isKeyPoint) && (
                        (this.skipFilter) || (this.emittedCount < this.bufferSize - 1))) {
                    candidate = null;
                }

                if (candidate != null) {
                    rp = candidate;
                }
                this.emittedCount += 1;
            }
        }
        fillPendingPoints();
        return rp;
    }

    /**
     * Builds pathPoints once from the route. Coordinates before each node's start index become
     * plain points, and the start coordinate itself becomes a waypoint. After the last node, the
     * remaining coordinates follow, with the very last one as a waypoint. With ten coordinates and
     * nodes starting at 0 and 4, the waypoints are 0, 4 and 9. A node whose start index lies
     * behind the current position, or outside the coordinate list, is skipped.
     */
    private void buildPathPoints() {
        if ((!this.running) && (this.route != null)) {
            ArrayList<RouteNode> segments = this.route.nodes;
            if ((segments != null) && (segments.size() != 0)) {
                ArrayList<GeoPoint> rawPoints = this.route.points;
                if ((rawPoints != null) && (rawPoints.size() != 0)) {
                    int pivot = 0;
                    for (int i = 0; i < segments.size(); i++) {
                        RouteNode segment = segments.get(i);
                        if (segment != null) {
                            // Every non-null node must be a RouteInfoBase, or this cast throws.
                            int segPivot = ((RouteInfoBase) segment).getCoorStart();
                            if ((segPivot >= pivot) && (segPivot < rawPoints.size()) && (pivot <= segPivot)) {
                                while (pivot < segPivot) {
                                    SimulatedLocationProvider.PathPoint pp = new SimulatedLocationProvider.PathPoint();
                                    pp.point = rawPoints.get(pivot);
                                    pp.isWaypoint = false;
                                    this.pathPoints.add(pp);
                                    pivot++;
                                }
                                SimulatedLocationProvider.PathPoint pp = new SimulatedLocationProvider.PathPoint();
                                pp.point = rawPoints.get(pivot);
                                pp.isWaypoint = true;
                                this.pathPoints.add(pp);

                                pivot++;
                            }
                        }
                    }
                    // Skipped when the last node started at the final coordinate, since that
                    // coordinate is already a waypoint.
                    if (pivot < rawPoints.size()) {
                        while (pivot < rawPoints.size() - 1) {
                            SimulatedLocationProvider.PathPoint pp = new SimulatedLocationProvider.PathPoint();
                            pp.point = rawPoints.get(pivot);
                            pp.isWaypoint = false;
                            this.pathPoints.add(pp);
                            pivot++;
                        }
                        SimulatedLocationProvider.PathPoint pp = new SimulatedLocationProvider.PathPoint();
                        pp.point = rawPoints.get(pivot);
                        pp.isWaypoint = true;
                        this.pathPoints.add(pp);

                        pivot++;
                    }
                }
            }
        }
    }

    /**
     * Once paused is seen set, the thread returns only after a notify on this instance or an
     * interrupt.
     */
    private void waitIfPaused() {

        synchronized (this) {
            if (this.paused) {
                try {
                    wait();
                } catch (InterruptedException e) {
                }
            }
        }
    }

    /**
     * A candidate fix: isKeyPoint protects it from pollNextPoint's filter, and isCheckpoint lets
     * computeDelay look at the turn.
     */
    private class RoutePoint {
        a position;
        float bearing;
        boolean isKeyPoint;
        boolean isCheckpoint;

        private RoutePoint() {
        }
    }

    /**
     * A route coordinate, with a flag marking whether a route node starts there.
     */
    private class PathPoint {
        GeoPoint point;
        double longitude;
        double latitude;
        boolean isWaypoint;

        public PathPoint() {
        }

        @Override
        public boolean equals(Object o) {
            boolean ret = false;
            if ((o instanceof PathPoint)) {
                PathPoint that = (PathPoint) o;
                ret = (this.point.equals(that.point)) &&
                        (this.latitude == that.latitude) &&
                        (this.longitude == that.longitude);
            }
            return ret;
        }
    }
}
