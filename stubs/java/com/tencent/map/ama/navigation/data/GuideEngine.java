// Stand-in for the native guidance engine: matches each position to the route and speaks the next turn.
package com.tencent.map.ama.navigation.data;

import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.tencentmap.navisdk.navigation.route.ByteConverter;
import com.tencent.tencentmap.navisdk.navigation.route.GeoConverter;
import com.tencent.tencentmap.navisdk.navigation.route.NavEventListener;
import com.tencent.tencentmap.navisdk.navigation.route.RouteGuidanceEventPoint;
import com.tencent.tencentmap.navisdk.navigation.route.RoutePointInfo;
import com.tencent.tencentmap.navisdk.navigation.route.RouteTurnPoint;

import java.util.ArrayList;
import java.util.List;

public class GuideEngine {
    /** Event codes the guidance controller handles: speak a text, and arrival. */
    public static final int EVENT_SPEAK = 1;
    public static final int EVENT_ARRIVED = 7;
    /** Distances (metres) at which a turn is announced ahead and at the turn. */
    static final int FAR = 500;
    static final int NEAR = 60;
    /** A fix further than this from the route is not matched. */
    static final int MATCH_LIMIT = 80;
    static final int ARRIVE = 30;

    private NavEventListener listener;
    private final List<GeoPoint> path = new ArrayList<GeoPoint>();
    private double[] along = new double[0];
    private final List<RouteGuidanceEventPoint> guides = new ArrayList<RouteGuidanceEventPoint>();
    private final List<GeoPoint> passPoints = new ArrayList<GeoPoint>();
    private boolean[] spokenFar = new boolean[0];
    private boolean[] spokenNear = new boolean[0];
    private int matched = -1;
    private int status;
    private boolean arrived;

    public void setListener(NavEventListener listener) {
        this.listener = listener;
    }

    private static double metres(GeoPoint a, GeoPoint b) {
        float[] r = new float[3];
        GeoConverter.computeDistance(a.a() / 1e6, a.b() / 1e6, b.a() / 1e6, b.b() / 1e6, r);
        return r[0];
    }

    /** Takes a route (path in engine x/y, guidance point records); returns 0. */
    public int updateRoute(int[] x, int[] y, int count, byte[][] guidances, int guidanceCount, byte[][] events, int eventCount,
            byte[][] lights, int lightCount, byte[][] trips, int tripCount, int routeFlag, int flag, int totalDistance,
            int totalTime, byte[] travelInfo) {
        path.clear();
        guides.clear();
        for (int i = 0; i < count; i++) path.add(GeoConverter.mercatorToGeoPoint(x[i], y[i]));
        along = new double[count];
        for (int i = 1; i < count; i++) along[i] = along[i - 1] + metres(path.get(i - 1), path.get(i));
        for (int i = 0; i < guidanceCount; i++) guides.add(RouteGuidanceEventPoint.fromBytes(guidances[i]));
        spokenFar = new boolean[guidanceCount];
        spokenNear = new boolean[guidanceCount];
        matched = -1;
        arrived = false;
        status = count > 1 ? 1 : 0;
        return 0;
    }

    public void setPassPoints(int[] x, int[] y, int count) {
        passPoints.clear();
        for (int i = 0; i < count; i++) passPoints.add(GeoConverter.mercatorToGeoPoint(x[i], y[i]));
    }

    /** The route point index nearest to (x, y), searched from index on; -1 without a route. */
    public int queryPoint(int index, int x, int y) {
        if (path.isEmpty()) return -1;
        GeoPoint p = GeoConverter.mercatorToGeoPoint(x, y);
        int best = -1;
        double bestD = Double.MAX_VALUE;
        for (int i = Math.max(0, index); i < path.size(); i++) {
            double d = metres(p, path.get(i));
            if (d < bestD) {
                bestD = d;
                best = i;
            }
        }
        return best;
    }

    /** 0 without a route, 1 while guiding, 2 once arrived. */
    public int getStatus() {
        return status;
    }

    public void stop() {
        matched = -1;
        arrived = false;
    }

    public void release() {
        path.clear();
        guides.clear();
        status = 0;
    }

    /**
     * Matches the fix in input (a turn point record) to the route and fills the matched point, the
     * next guidance point and the current point info; speaks the next turn when it comes near.
     */
    public void fillDetail(byte[] input, byte[] turnPointOut, byte[] guideOut, byte[] pathOut, int turnIndex) {
        RouteTurnPoint fix = RouteTurnPoint.fromBytes(input);
        RouteTurnPoint match = new RouteTurnPoint();
        match.index = -1;
        match.angle = fix.angle;
        match.distance = fix.distance;
        match.mapPoint = fix.mapPoint;
        RouteGuidanceEventPoint next = new RouteGuidanceEventPoint();
        RoutePointInfo info = new RoutePointInfo();
        if (path.size() > 1 && fix.mapPoint != null) {
            int from = Math.max(0, matched - 2);
            int seg = -1;
            double bestD = Double.MAX_VALUE;
            for (int i = from; i < path.size() - 1; i++) {
                double d = Math.min(metres(fix.mapPoint, path.get(i)), metres(fix.mapPoint, path.get(i + 1)));
                if (d < bestD) {
                    bestD = d;
                    seg = i;
                }
            }
            if (seg >= 0 && bestD <= MATCH_LIMIT) {
                matched = seg;
                match.index = seg;
                match.mapPoint = new GeoPoint(path.get(seg));
                double done = along[seg] + metres(path.get(seg), fix.mapPoint);
                double remain = Math.max(0, along[along.length - 1] - done);
                int g = nextGuide(seg);
                next.type = 1;
                next.value6 = (int) remain;
                next.roadName = "";
                next.roadNameExt = "";
                if (g >= 0) {
                    RouteGuidanceEventPoint gp = guides.get(g);
                    int toTurn = (int) Math.max(0, along[Math.min(gp.pointIndex, along.length - 1)] - done);
                    next.segmentIndex = gp.segmentIndex;
                    next.pointIndex = gp.pointIndex;
                    next.distance = toTurn;
                    next.roadName = gp.roadName == null ? "" : gp.roadName;
                    next.roadNameExt = gp.nextRoadName == null ? "" : gp.nextRoadName;
                    announce(g, gp, toTurn);
                    info.segmentIndex = gp.segmentIndex;
                    info.distance = toTurn;
                    info.roadName = next.roadName;
                }
                info.pointIndex = seg;
                info.mapPoint = match.mapPoint;
                if (remain <= ARRIVE && !arrived) {
                    arrived = true;
                    status = 2;
                    raise(EVENT_ARRIVED, 0, "");
                }
            }
        }
        copy(match.toBytes(), turnPointOut);
        copy(next.toBytes(), guideOut);
        copy(info.toBytes(), pathOut);
    }

    private int nextGuide(int seg) {
        for (int i = 0; i < guides.size(); i++) {
            if (guides.get(i).pointIndex > seg) return i;
        }
        return -1;
    }

    private void announce(int g, RouteGuidanceEventPoint gp, int toTurn) {
        String road = gp.roadName != null && gp.roadName.length() > 0 ? gp.roadName : "下一路段";
        if (toTurn <= NEAR && !spokenNear[g]) {
            spokenNear[g] = spokenFar[g] = true;
            raise(EVENT_SPEAK, g, "请进入" + road);
        } else if (toTurn <= FAR && !spokenFar[g]) {
            spokenFar[g] = true;
            raise(EVENT_SPEAK, g, "前方" + (toTurn / 10 * 10) + "米，进入" + road);
        }
    }

    private void raise(int event, int value, String text) {
        if (listener == null) return;
        byte[] data = new byte[8];
        System.arraycopy(ByteConverter.intToBytes(0), 0, data, 0, 4);
        System.arraycopy(ByteConverter.intToBytes(text.length()), 0, data, 4, 4);
        listener.onEvent(event, value, text, data);
    }

    private static void copy(byte[] from, byte[] to) {
        if (to != null) System.arraycopy(from, 0, to, 0, Math.min(from.length, to.length));
    }
}
