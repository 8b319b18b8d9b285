// Stand-in for the route search host (route-sdk.example) and the traffic broadcaster (traffic-radio.example):
// a car route request (JCE packet) gets a route computed from its two points (along the start's latitude, then
// along the destination's longitude); a traffic request (WUP) gets the reported jams that lie on that route.
package map;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.JceInputStream;
import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.tencentmap.navisdk.navigation.route.BoundInfo;
import com.tencent.tencentmap.navisdk.navigation.route.CarRoute;
import com.tencent.tencentmap.navisdk.navigation.route.GeoConverter;
import com.tencent.tencentmap.navisdk.navigation.route.PoiDetail;
import com.tencent.tencentmap.navisdk.navigation.route.RequestHeader;
import com.tencent.tencentmap.navisdk.navigation.route.ResponseData;
import com.tencent.tencentmap.navisdk.navigation.route.RouteGuideDetail;
import com.tencent.tencentmap.navisdk.navigation.route.RouteInfo;
import com.tencent.tencentmap.navisdk.navigation.route.RouteRequest;
import com.tencent.tencentmap.navisdk.navigation.route.RouteResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import nornefen.AllOnRouteReq;
import nornefen.AllOnRouteRes;
import nornefen.OnRouteEvent;
import nornefen.OnRouteRes;
import nornefen.Segment;
import nornefen.TrafficTimeRes;

import stubserver.StandInServer;

public final class RouteHost {
    public static final String HOST = "route-sdk.example";
    public static final String TRAFFIC_HOST = "traffic-radio.example";
    /** A jam lies on a route leg when it is this close (metres) to one of the leg's ends or its middle. */
    static final double ON_ROUTE = 60;
    /** Speed (km/h) the broadcaster gives a jammed leg; a free leg runs at 30 km/h. */
    static final int JAM_SPEED = 5;
    /** Route type of a multi-route answer, which the client parses. */
    static final int ROUTE_TYPE = 44;
    /** Beyond this straight distance (metres) there is no route: the answer carries an error. */
    static final double MAX_DISTANCE = 1_000_000;
    /** Driving speed used for the time estimate: 30 km/h, in metres a minute. */
    static final double METRES_A_MINUTE = 500;

    private static final AtomicInteger ROUTE_IDS = new AtomicInteger(1000);

    /** The routes handed out, by route id, for the traffic requests that name them. */
    private final Map<String, List<GeoPoint>> routes = new ConcurrentHashMap<String, List<GeoPoint>>();
    /** Reported jams: latitude and longitude in micro-degrees. */
    private final List<GeoPoint> jams = new CopyOnWriteArrayList<GeoPoint>();

    private RouteHost() {
    }

    public static RouteHost install(StandInServer server) {
        final RouteHost host = new RouteHost();
        server.path("", request -> {
            if (request.host == null) {
                return null;
            }
            if (request.host.startsWith(HOST)) {
                return host.answer(request.body);
            }
            if (request.host.startsWith(TRAFFIC_HOST)) {
                return host.traffic(request.body);
            }
            return null;
        });
        return host;
    }

    /** A report of a traffic jam at a point: it is broadcast on every route that passes it. */
    public void reportJam(double latitude, double longitude) {
        jams.add(new GeoPoint((int) (latitude * 1e6), (int) (longitude * 1e6)));
    }

    byte[] answer(byte[] packetBytes) {
        ResponseData packet = new ResponseData();
        JceInputStream in = new JceInputStream(packetBytes);
        in.setServerEncoding("UTF-8");
        packet.readFrom(in);
        RouteRequest request = new RouteRequest();
        JceInputStream body = new JceInputStream(packet.bodyData);
        body.setServerEncoding("UTF-8");
        request.readFrom(body);

        RouteResponse response = route(request);
        RequestHeader header = new RequestHeader();
        header.result = new RequestHeader.Result(0, "");
        ResponseData reply = new ResponseData();
        reply.command = packet.command;
        reply.requestType = packet.requestType;
        reply.compressType = 0;
        reply.headerData = header.toByteArray("UTF-8");
        reply.bodyData = response.toByteArray("UTF-8");
        return reply.toByteArray("UTF-8");
    }

    private static GeoPoint pointOf(BoundInfo b) {
        return new GeoPoint(b.latitude, b.longitude);
    }

    private static double metres(GeoPoint a, GeoPoint b) {
        float[] r = new float[3];
        GeoConverter.computeDistance(a.a() / 1e6, a.b() / 1e6, b.a() / 1e6, b.b() / 1e6, r);
        return r[0];
    }

    /** The road a leg runs on, named by its heading. */
    private static String roadName(GeoPoint from, GeoPoint to) {
        if (from.a() == to.a()) {
            return to.b() > from.b() ? "东行道路" : "西行道路";
        }
        return to.a() > from.a() ? "北行道路" : "南行道路";
    }

    RouteResponse route(RouteRequest request) {
        RouteResponse response = new RouteResponse();
        RouteInfo info = new RouteInfo();
        info.type = ROUTE_TYPE;
        response.info = info;
        response.carRoutes = new ArrayList<CarRoute>();
        GeoPoint start = pointOf(request.startPoint.point);
        GeoPoint dest = pointOf(request.destPoint.point);
        info.start = place("起点", request.startPoint.point);
        info.dest = place("终点", request.destPoint.point);
        double straight = metres(start, dest);
        if (straight > MAX_DISTANCE) {
            info.error = 1;
            info.tooLong = 1;
            return response;
        }
        List<GeoPoint> points = new ArrayList<GeoPoint>();
        points.add(start);
        GeoPoint corner = new GeoPoint(start.a(), dest.b());
        if (!corner.equals(start) && !corner.equals(dest)) {
            points.add(corner);
        }
        if (!dest.equals(start)) {
            points.add(dest);
        }
        if (points.size() < 2) {
            return response;
        }
        CarRoute car = new CarRoute();
        car.routeId = String.valueOf(ROUTE_IDS.incrementAndGet());
        car.coors = polyline(points);
        car.segs = new ArrayList<RouteGuideDetail>();
        car.keyRoads = new ArrayList<String>();
        int total = 0;
        for (int i = 0; i + 1 < points.size(); i++) {
            GeoPoint from = points.get(i);
            GeoPoint to = points.get(i + 1);
            RouteGuideDetail detail = new RouteGuideDetail();
            detail.coorStart = i;
            detail.roadLength = (int) metres(from, to);
            detail.roadName = roadName(from, to);
            detail.action = i == 0 ? "直行" : turn(points.get(i - 1), from, to);
            detail.textInfo = detail.action + "进入" + detail.roadName;
            detail.intersectionList = new ArrayList<Integer>();
            car.segs.add(detail);
            car.keyRoads.add(detail.roadName);
            total += detail.roadLength;
        }
        car.distance = total;
        car.time = (int) Math.ceil(total / METRES_A_MINUTE);
        response.carRoutes.add(car);
        routes.put(car.routeId, points);
        return response;
    }

    /** A WUP allOnRoute request: the jams on the named route and each leg's travel time. */
    byte[] traffic(byte[] packetBytes) {
        UniPacket in = new UniPacket();
        in.setEncodeName("UTF-8");
        in.decode(packetBytes);
        AllOnRouteReq request = in.get("req");
        UniPacket out = new UniPacket();
        out.setEncodeName("UTF-8");
        out.setRequestId(9001);
        out.setServantName("NorneFenServer");
        out.setFuncName("allOnRoute_didi");
        List<GeoPoint> points = request == null || request.on_route_req == null ? null
                : routes.get(String.valueOf(request.on_route_req.routeId));
        if (points == null) {
            out.put("", 1);
            return out.encode();
        }
        ArrayList<OnRouteEvent> events = new ArrayList<OnRouteEvent>();
        ArrayList<Segment> segments = new ArrayList<Segment>();
        for (int i = 0; i + 1 < points.size(); i++) {
            GeoPoint a = points.get(i);
            GeoPoint b = points.get(i + 1);
            boolean jammed = false;
            GeoPoint middle = new GeoPoint((a.a() + b.a()) / 2, (a.b() + b.b()) / 2);
            for (GeoPoint jam : jams) {
                if (metres(jam, a) <= ON_ROUTE || metres(jam, b) <= ON_ROUTE || metres(jam, middle) <= ON_ROUTE) {
                    jammed = true;
                }
            }
            double length = metres(a, b);
            Segment segment = new Segment();
            segment.trafficTime = (int) Math.ceil(length / ((jammed ? JAM_SPEED : 30) / 3.6));
            segments.add(segment);
            if (jammed) {
                OnRouteEvent event = new OnRouteEvent();
                event.eventId = events.size() + 1;
                event.eventType = 1;
                event.shapeType = 1;
                event.coorStart = i;
                event.coorEnd = i + 1;
                event.x = a.b() / 1e6;
                event.y = a.a() / 1e6;
                event.endX = b.b() / 1e6;
                event.endY = b.a() / 1e6;
                event.speed = JAM_SPEED;
                event.msg = "拥堵";
                events.add(event);
            }
        }
        AllOnRouteRes response = new AllOnRouteRes();
        response.on_route_res_succ = 1;
        response.on_route_res = new OnRouteRes(events);
        response.time_res_succ = 1;
        int total = 0;
        for (Segment segment : segments) {
            total += segment.trafficTime;
        }
        response.time_res = new TrafficTimeRes(total, request.time_req == null ? 0 : request.time_req.segmentIndex, segments);
        out.put("", 0);
        out.put("res", response);
        return out.encode();
    }

    /** Left or right at the middle point, by the sign of the turn in the east/north plane. */
    private static String turn(GeoPoint a, GeoPoint b, GeoPoint c) {
        long x1 = b.b() - a.b(), y1 = b.a() - a.a();
        long x2 = c.b() - b.b(), y2 = c.a() - b.a();
        return x1 * y2 - y1 * x2 > 0 ? "左转" : "右转";
    }

    private static PoiDetail place(String name, BoundInfo point) {
        PoiDetail poi = new PoiDetail();
        poi.name = name;
        poi.point = new BoundInfo(point.longitude, point.latitude);
        return poi;
    }

    /** Engine x,y of the first point, then each next point's difference times 100. */
    static String polyline(List<GeoPoint> points) {
        StringBuilder sb = new StringBuilder();
        int px = 0, py = 0;
        for (int i = 0; i < points.size(); i++) {
            android.graphics.Point p = GeoConverter.geoPointToPixel(points.get(i));
            if (i > 0) sb.append(',');
            if (i == 0) {
                sb.append(p.x).append(',').append(p.y);
            } else {
                sb.append((long) (p.x - px) * 100).append(',').append((long) (p.y - py) * 100);
            }
            px = p.x;
            py = p.y;
        }
        return sb.toString();
    }
}
