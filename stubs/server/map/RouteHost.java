// Stand-in for the route search host (route-sdk.example): answers a car route request (JCE packet) with
// a route computed from its two points: along the start's latitude, then along the destination's longitude.
package map;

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
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.StandInServer;

public final class RouteHost {
    public static final String HOST = "route-sdk.example";
    /** Route type of a multi-route answer, which the client parses. */
    static final int ROUTE_TYPE = 44;
    /** Beyond this straight distance (metres) there is no route: the answer carries an error. */
    static final double MAX_DISTANCE = 1_000_000;
    /** Driving speed used for the time estimate: 30 km/h, in metres a minute. */
    static final double METRES_A_MINUTE = 500;

    private static final AtomicInteger ROUTE_IDS = new AtomicInteger(1000);

    private RouteHost() {
    }

    public static void install(StandInServer server) {
        server.path("", request -> request.host != null && request.host.startsWith(HOST)
                ? answer(request.body, server.store.routes) : null);
    }

    /** Answers a route request; the routes handed out go into routes (their points as latitude, longitude). */
    static byte[] answer(byte[] packetBytes, java.util.Map<String, List<double[]>> routes) {
        ResponseData packet = new ResponseData();
        JceInputStream in = new JceInputStream(packetBytes);
        in.setServerEncoding("UTF-8");
        packet.readFrom(in);
        RouteRequest request = new RouteRequest();
        JceInputStream body = new JceInputStream(packet.bodyData);
        body.setServerEncoding("UTF-8");
        request.readFrom(body);

        RouteResponse response = route(request, routes);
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

    static RouteResponse route(RouteRequest request, java.util.Map<String, List<double[]>> routes) {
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
        List<double[]> recorded = new ArrayList<double[]>();
        for (GeoPoint p : points) {
            recorded.add(new double[] {p.a() / 1e6, p.b() / 1e6});
        }
        routes.put(car.routeId, recorded);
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
        return response;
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
