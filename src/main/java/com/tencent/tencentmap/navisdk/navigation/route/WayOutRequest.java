/*
 * Builds the encoded route request for a search that can carry pass points, a heading angle and
 * reroute data. The constructor passes every parameter to RouteRequest2, and keeps its own copies
 * of the angle, route ids, adsorb length, reroute flag and pass points. setExtraData can add
 * argument text before encoding. buildJceRequest then copies the inherited start, destination,
 * routeType and speed2 into a RouteRequest, together with these copies and NaviLog's session tag.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

import com.qq.taf.jce.JceStruct;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class WayOutRequest extends RouteRequest2 {

    public WayOutRequest(com.tencent.map.ama.poi.data.PoiData startPoi, com.tencent.map.ama.poi.data.PoiData endPoi,
                         int routeStrategy, boolean avoidHighway, boolean avoidToll,
                         int plateType, String plateNumber, float angle, String caruid, String extraParam,
                         int adsorbLength, boolean rerouteFlag, List<Waypoint> passPoints) {
        super(startPoi, endPoi, routeStrategy, avoidHighway, avoidToll, plateType, plateNumber, angle, caruid,
                extraParam, adsorbLength, rerouteFlag, passPoints);
        this.angle = angle;
        this.currentRouteId = caruid;
        this.routeId = extraParam;
        this.adsorbLength = adsorbLength;
        // The reroute flag is sent as 1 or 0.
        this.yawp = rerouteFlag ? 1 : 0;
        // A null list becomes an empty one, so buildJceRequest can call size() without a null
        // check.
        this.passPoints = passPoints == null ? new ArrayList<Waypoint>() : passPoints;
    }

    private final float angle;
    private final String currentRouteId;
    private final String routeId;
    private final int adsorbLength;
    private final int yawp;
    private final List<Waypoint> passPoints;
    private String args = "";

    /** Extra route arguments of the current route, sent back with the off-route search. */
    public void setExtraData(String extraData) {
        // Null is stored as empty, so args is never null when encoded.
        args = extraData == null ? "" : extraData;
    }


    @Override
    public JceStruct buildJceRequest() throws EncodeException {
        // start and dest must both be non-null and have points, or the lines below throw.
        RouteRequest jceReq = new RouteRequest();
        jceReq.city = requestId;
        jceReq.startPoint = new RouteEndpoint();
        jceReq.startPoint.point = new BoundInfo(start.point.b(), start.point.a());
        jceReq.startPoint.uid = start.uid;
        jceReq.destPoint = new RouteEndpoint();
        jceReq.destPoint.point = new BoundInfo(dest.point.b(), dest.point.a());
        jceReq.destPoint.uid = dest.uid;
        jceReq.reason = "ph";
        jceReq.adsorbLength = adsorbLength;
        // An angle of -1 leaves angle unset in the request.
        if (angle != -1) {
            jceReq.angle = String.valueOf(angle);
        }

        if (passPoints.size() > 0) {
            jceReq.passPoints = new ArrayList<RouteEndpoint>();

            // passTag is filled in jceReq.passPoints order, so skipped null entries leave trailing 0
            // tags.
            jceReq.passTag = new byte[passPoints.size()];
            for (int i = 0; i < passPoints.size(); i++) {
                Waypoint wpt = passPoints.get(i);
                // Entries that are null or have no POI are skipped and add no point.
                if (wpt == null || wpt.poi == null)
                    continue;
                RouteEndpoint endpoint = new RouteEndpoint();
                endpoint.point = new BoundInfo(wpt.poi.point.b(), wpt.poi.point.a());
                jceReq.passPoints.add(endpoint);

                jceReq.passTag[jceReq.passPoints.size() - 1] = wpt.kind;
                // Each kind-1 waypoint overwrites bound and scale. So the last kind-1 waypoint
                // that has both ends sets bound, and the last kind-1 waypoint of any kind sets
                // scale.
                if (wpt.kind == 1) {
                    if (wpt.startPoint != null && wpt.endPoint != null) {
                        jceReq.bound = new ArrayList<BoundInfo>();
                        jceReq.bound.add(new BoundInfo(wpt.startPoint.b(), wpt.startPoint.a()));
                        jceReq.bound.add(new BoundInfo(wpt.endPoint.b(), wpt.endPoint.a()));
                    }

                    jceReq.scale = wpt.extraValue;
                }
            }
        }
        jceReq.mapType = 2;

        jceReq.multiRoute = 0;
        jceReq.extra = "sdk_didi";
        // Uses the timestamp-based tag, not the IMEI-based one that getUrlSuffix encodes.
        jceReq.appendInfo = NaviLog.getSessionTag();
        jceReq.routeId = routeId;
        jceReq.currentRouteId = currentRouteId;

        jceReq.yawp = yawp;

        DecimalFormat df = new DecimalFormat("0.0");
        // The parts are joined with "$$", and speed2 is shown with one decimal; e.g. routeType 0,
        // an empty extraInfo and a speed of 12.36 give "0$$$$12.4".
        jceReq.status = routeType + "$$" + NaviLog.extraInfo + "$$" + df.format(speed2);
        jceReq.args = args;
        return jceReq;

    }
}
