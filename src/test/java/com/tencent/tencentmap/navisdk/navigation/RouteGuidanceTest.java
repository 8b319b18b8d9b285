package com.tencent.tencentmap.navisdk.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.qq.taf.jce.JceInputStream;
import com.tencent.map.ama.poi.data.PoiData;
import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.navisdk.navigation.route.BoundInfo;
import com.tencent.tencentmap.navisdk.navigation.route.CarRoute;
import com.tencent.tencentmap.navisdk.navigation.route.Decompressor;
import com.tencent.tencentmap.navisdk.navigation.route.FeeInfo;
import com.tencent.tencentmap.navisdk.navigation.route.ResponseData;
import com.tencent.tencentmap.navisdk.navigation.route.Route;
import com.tencent.tencentmap.navisdk.navigation.route.RouteGuideDetail;
import com.tencent.tencentmap.navisdk.navigation.route.RouteInfo;
import com.tencent.tencentmap.navisdk.navigation.route.RoutePoint;
import com.tencent.tencentmap.navisdk.navigation.route.RouteRequest;
import com.tencent.tencentmap.navisdk.navigation.route.RouteRequest2;
import com.tencent.tencentmap.navisdk.navigation.route.RouteResponse;
import com.tencent.tencentmap.navisdk.navigation.route.RouteResponse2;
import com.tencent.tencentmap.navisdk.navigation.route.RouteSummary;
import com.tencent.tencentmap.navisdk.navigation.route.TollItem;
import com.tencent.tencentmap.navisdk.navigation.route.TollList;
import com.tencent.tencentmap.navisdk.navigation.route.Tolls;
import com.tencent.tencentmap.navisdk.search.RouteResultParser;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import map.RouteHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StandInServer;

/** A car route searched from the route host and turned into spoken guidance. */
@RunWith(RobolectricTestRunner.class)
public class RouteGuidanceTest {
    private StandInServer server;
    private RouteHost host;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        host = RouteHost.install(server);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        context = RuntimeEnvironment.getApplication();
        // The manager is a process-wide singleton; each test starts from a new one, as a new
        // process would.
        Field instance = NavigationManager.class.getDeclaredField("uniqueManager");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }

    private ArrayList<NaviRoute> search(NavigationManager manager, LatLng from, LatLng to) throws Exception {
        return manager.searchDriveRoute(context, from, to, 0f, false, false, false, false, null, 0, 0f);
    }

    @Test
    public void searchedRouteFollowsTheRequestedPoints() throws Exception {
        NavigationManager manager = NavigationManager.getInstance(context);
        LatLng from = new LatLng(39.9000, 116.3000);
        LatLng to = new LatLng(39.9100, 116.3100);
        ArrayList<NaviRoute> routes = search(manager, from, to);
        assertEquals(1, routes.size());
        NaviRoute route = routes.get(0);
        List<LatLng> points = route.getRoutePoints();
        assertEquals(3, points.size());
        assertEquals(39.9000, points.get(0).latitude, 1e-4);
        assertEquals(116.3100, points.get(1).longitude, 1e-4);
        assertEquals(39.9100, points.get(2).latitude, 1e-4);
        assertTrue(route.getTime() > 0);
    }

    /** A navigation callback that keeps the first argument of each call of the named method. */
    private static NaviCallback recording(final String name, final List<Object> calls) {
        return (NaviCallback) Proxy.newProxyInstance(NaviCallback.class.getClassLoader(),
                new Class<?>[] {NaviCallback.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if (method.getName().equals(name)) {
                            calls.add(args[0]);
                        }
                        return method.getReturnType() == int.class ? 1 : method.getReturnType() == boolean.class ? false : null;
                    }
                });
    }

    /** Drives the route in simulation until the callback got a call, or 10 s passed. */
    private static void drive(NavigationManager manager, NaviRoute route, List<Object> calls) throws InterruptedException {
        manager.setRoute(route, false);
        manager.simulateNavi();
        long until = System.currentTimeMillis() + 10000;
        while (calls.isEmpty() && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        manager.stopSimulateNavi();
        manager.stopNavi();
    }

    @Test
    public void simulatedDriveSpeaksTheTurn() throws Exception {
        NavigationManager manager = NavigationManager.getInstance(context);
        // 200 m east, then north: the turn is announced from the first position on.
        ArrayList<NaviRoute> routes = search(manager, new LatLng(39.9000, 116.3000), new LatLng(39.9030, 116.3023));
        List<Object> spoken = new CopyOnWriteArrayList<Object>();
        manager.setNaviCallback(recording("onVoiceBroadcast", spoken));
        drive(manager, routes.get(0), spoken);
        assertFalse(spoken.isEmpty());
        String first = (String) spoken.get(0);
        assertTrue(first, first.startsWith("前方") && first.endsWith("进入北行道路"));
    }

    @Test
    public void reportedJamOnTheRouteColoursItsLeg() throws Exception {
        NavigationManager manager = NavigationManager.getInstance(context);
        host.reportJam(39.9015, 116.3023);
        ArrayList<NaviRoute> routes = search(manager, new LatLng(39.9000, 116.3000), new LatLng(39.9030, 116.3023));
        List<Object> traffic = new CopyOnWriteArrayList<Object>();
        manager.setNaviCallback(recording("onUpdateTraffc", traffic));
        manager.setRoute(routes.get(0), false);
        manager.simulateNavi();
        for (long until = System.currentTimeMillis() + 10000; traffic.isEmpty() && System.currentTimeMillis() < until; Thread.sleep(50)) {
            ShadowLooper.idleMainLooper();
        }
        assertFalse(traffic.isEmpty());
        assertTrue(String.valueOf(traffic.get(0)), ((List<?>) traffic.get(0)).contains(2));

        // stopping the simulation stops the polling too: the next poll would be due after a minute
        manager.stopSimulateNavi();
        traffic.clear();
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        for (long until = System.currentTimeMillis() + 2000; traffic.isEmpty() && System.currentTimeMillis() < until; Thread.sleep(50)) {
            ShadowLooper.idleMainLooper();
        }
        manager.stopNavi();
        assertTrue(traffic.isEmpty());
    }

    @Test
    public void searchedRouteIsDrawnOnTheMap() throws Exception {
        MapView mapView = new MapView(context);
        TencentNavigationManager navigation = TencentNavigationManager.getInstance(context);
        navigation.setMapView(mapView);
        GpsLocation start = new GpsLocation();
        start.latitude = 39.9000;
        start.longitude = 116.3000;
        navigation.setStartPosition(start);
        navigation.setDestinationPosition(new LatLng(39.9100, 116.3100));
        navigation.setAutoChooseNaviRoute(true);
        final List<ArrayList<NaviRoute>> found = new CopyOnWriteArrayList<ArrayList<NaviRoute>>();
        navigation.setSearchRouteCallbck(new TencentNavigationManager.SearchRouteCallback() {
            @Override
            public void onBeginToSearch() {
            }

            @Override
            public void onFinishToSearch(ArrayList<NaviRoute> routes, String errorMsg) {
                found.add(routes);
            }
        });
        assertTrue(navigation.calculateRoute());
        long until = System.currentTimeMillis() + 10000;
        while (found.isEmpty() && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(1, found.get(0).size());
        List<Polyline> lines = mapView.getMap().getPolylines();
        assertEquals(1, lines.size());
        assertEquals(3, lines.get(0).getPoints().size());
        assertEquals(39.9100, lines.get(0).getPoints().get(2).latitude, 1e-4);
        navigation.setSearchRouteCallbck(null);
    }

    @Test
    public void routeAnswerKeepsItsTollsAndFee() throws Exception {
        CarRoute car = new CarRoute();
        car.segs = new ArrayList<RouteGuideDetail>();
        car.segs.add(new RouteGuideDetail());
        car.segs.get(0).intersectionList = new ArrayList<Integer>();
        car.tolls = new Tolls();
        car.tolls.total = 35;
        car.feeInfo = new FeeInfo();
        car.feeInfo.fee = 12;
        RouteResponse answer = new RouteResponse();
        answer.info = new RouteInfo();
        answer.info.type = 44;
        answer.info.tollList = new TollList();
        answer.info.tollList.tollType = 2;
        answer.info.tollList.totalFee = 35;
        answer.info.tollList.entries = new ArrayList<TollItem>();
        TollItem toll = new TollItem();
        toll.name = "机场高速";
        toll.fee = 35;
        toll.type = "高速";
        toll.id = 7;
        answer.info.tollList.entries.add(toll);
        answer.carRoutes = new ArrayList<CarRoute>();
        answer.carRoutes.add(car);
        // Read back from the wire and parsed as the route search does with a multi-route request.
        RouteResponse read = new RouteResponse();
        JceInputStream in = new JceInputStream(answer.toByteArray("UTF-8"));
        in.setServerEncoding("UTF-8");
        read.readFrom(in);
        RouteRequest2 request = new RouteRequest2(new PoiData(), new PoiData(), 0, false, false, 0, "", 0f, "", "", 0, false, null);
        RouteResponse2 parsed = (RouteResponse2) RouteResultParser.dispatchResponse(4, request, read).node;
        Route route = parsed.routes.get(0);
        assertEquals(35, route.tollTotal);
        assertEquals(12, route.feeInfo.fee);
        RouteSummary summary = parsed.summary;
        assertEquals(2, summary.type);
        assertEquals("35", summary.totalFee);
        assertEquals("机场高速", summary.entries.get(0).name);
        assertEquals("高速", summary.entries.get(0).type);
        assertEquals("7", summary.entries.get(0).id);
    }

    @Test
    public void viaPointWithoutItsOwnLocationKeepsTheRoute() throws Exception {
        CarRoute car = new CarRoute();
        car.segs = new ArrayList<RouteGuideDetail>();
        car.segs.add(new RouteGuideDetail());
        car.segs.get(0).intersectionList = new ArrayList<Integer>();
        RouteResponse answer = new RouteResponse();
        answer.info = new RouteInfo();
        answer.info.type = 44;
        answer.info.pass = new ArrayList<RoutePoint>();
        answer.info.pass.add(new RoutePoint());
        answer.info.pass.get(0).adsorbPt = new BoundInfo(116305000, 39905000);
        answer.carRoutes = new ArrayList<CarRoute>();
        answer.carRoutes.add(car);
        RouteRequest2 request = new RouteRequest2(new PoiData(), new PoiData(), 0, false, false, 0, "", 0f, "", "", 0, false, null);
        RouteResponse2 parsed = (RouteResponse2) RouteResultParser.dispatchResponse(4, request, answer).node;
        assertEquals(39905000, parsed.routes.get(0).viaSegments.get(0).guidePoint.a());
    }

    @Test
    public void samePointsGiveNoRoute() throws Exception {
        NavigationManager manager = NavigationManager.getInstance(context);
        LatLng here = new LatLng(39.9, 116.3);
        assertNull(search(manager, here, here));
    }

    @Test
    public void tooFarGivesNoRoute() throws Exception {
        NavigationManager manager = NavigationManager.getInstance(context);
        assertNull(search(manager, new LatLng(39.9, 116.3), new LatLng(22.5, 114.0)));
    }

    @Test
    public void serverErrorGivesNoRoute() throws Exception {
        server.stop();
        NavigationManager manager = NavigationManager.getInstance(context);
        assertNull(search(manager, new LatLng(39.9, 116.3), new LatLng(39.91, 116.31)));
        server = StandInServer.start();
    }

    @Test
    public void routeRequestBodyReadsAsItsCompressFlagSays() throws Exception {
        NavigationManager.getInstance(context);
        PoiData from = new PoiData();
        from.point = new GeoPoint(39900000, 116300000);
        PoiData to = new PoiData();
        to.point = new GeoPoint(39910000, 116310000);
        JceInputStream in = new JceInputStream(new RouteRequest2(from, to, 0, false, false, 0, "", 0f, "", "", 0, false, null).encode());
        in.setServerEncoding("UTF-8");
        ResponseData packet = new ResponseData();
        packet.readFrom(in);
        // Read as the app reads a reply: a body flagged 3 is inflated first.
        JceInputStream body = new JceInputStream(packet.compressType == 3 ? Decompressor.inflate(packet.bodyData) : packet.bodyData);
        body.setServerEncoding("UTF-8");
        RouteRequest wire = new RouteRequest();
        wire.readFrom(body);
        assertEquals(39900000, wire.startPoint.point.latitude);
    }

    @Test
    public void avoidTollIsSentAsTheTollFlag() throws Exception {
        PoiData from = new PoiData();
        from.point = new GeoPoint(39900000, 116300000);
        PoiData to = new PoiData();
        to.point = new GeoPoint(39910000, 116310000);
        // In the order the route search passes them: avoid highways (no), then avoid tolls (yes).
        RouteRequest2 request = new RouteRequest2(from, to, 0, false, true, 0, "", 0f, "", "", 0, false, null);
        RouteRequest wire = (RouteRequest) request.buildJceRequest();
        assertEquals(1, wire.avoidToll);
        assertEquals(0, wire.avoidHighway);
    }
}
