// Stand-in for the traffic broadcaster (traffic-radio.example/index.wup): answers a WUP packet
// "allOnRoute" with the traffic on the rest of a route the route search host handed out: one slow
// stretch a little ahead of the driver, and the travel time from there at 30 km/h.
package stubserver;

import com.qq.jce.wup.UniPacket;

import java.util.ArrayList;
import java.util.List;

import nornefen.AllOnRouteReq;
import nornefen.AllOnRouteRes;
import nornefen.OnRouteEvent;
import nornefen.OnRouteRes;
import nornefen.Segment;
import nornefen.TrafficTimeRes;

final class TrafficHost {
    /** 30 km/h in metres a second. */
    static final double SPEED = 30 / 3.6;

    private TrafficHost() {
    }

    static void install(StandInServer server) {
        server.path("/index.wup", r -> {
            UniPacket in = new UniPacket();
            in.setEncodeName("UTF-8");
            in.decode(r.body);
            AllOnRouteReq req = in.get("req");
            UniPacket out = new UniPacket();
            out.setEncodeName("UTF-8");
            out.setServantName("NorneFenServer");
            out.setFuncName("allOnRoute_didi");
            List<double[]> route = req == null || req.on_route_req == null ? null
                    : server.store.routes.get(String.valueOf(req.on_route_req.routeId));
            if (route == null || route.size() < 2) {
                out.put("", 1);
                return out.encode();
            }
            AllOnRouteRes res = new AllOnRouteRes();
            int n = route.size();
            int from = Math.max(0, req.on_route_req.curPos);
            if (from < n - 1) {
                OnRouteEvent slow = new OnRouteEvent();
                slow.coorStart = Math.min(n - 2, from + 1);
                slow.coorEnd = Math.min(n - 1, slow.coorStart + Math.max(1, n / 5));
                slow.y = route.get(slow.coorStart)[0];
                slow.x = route.get(slow.coorStart)[1];
                slow.endY = route.get(slow.coorEnd)[0];
                slow.endX = route.get(slow.coorEnd)[1];
                slow.eventId = (int) (req.on_route_req.routeId * 100 + slow.coorStart);
                slow.eventType = 1;
                slow.shapeType = 1;
                slow.informType = 3;
                slow.speed = 10;
                slow.msg = "Slow traffic ahead";
                slow.reportTime = System.currentTimeMillis() / 1000;
                slow.expireTime = slow.reportTime + 600;
                OnRouteRes onRoute = new OnRouteRes();
                onRoute.events = new ArrayList<>();
                onRoute.events.add(slow);
                res.on_route_res = onRoute;
                res.on_route_res_succ = 1;
            }
            TrafficTimeRes time = new TrafficTimeRes();
            time.segmentIndex = req.time_req != null ? req.time_req.segmentIndex : 0;
            time.segmentList = new ArrayList<>();
            for (int i = Math.max(0, time.segmentIndex); i < n - 1; i++) {
                Segment segment = new Segment();
                double[] a = route.get(i), b = route.get(i + 1);
                segment.trafficTime = (int) Math.round(Store.distanceMetres(a[0], a[1], b[0], b[1]) / SPEED);
                time.trafficTime += segment.trafficTime;
                time.segmentList.add(segment);
            }
            res.time_res = time;
            res.time_res_succ = 1;
            out.put("", 0);
            out.put("res", res);
            return out.encode();
        });
    }
}
