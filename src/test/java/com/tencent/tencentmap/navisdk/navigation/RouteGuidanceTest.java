package com.tencent.tencentmap.navisdk.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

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
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        RouteHost.install(server);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        context = RuntimeEnvironment.getApplication();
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

    @Test
    public void simulatedDriveSpeaksTheTurn() throws Exception {
        NavigationManager manager = NavigationManager.getInstance(context);
        // 200 m east, then north: the turn is announced from the first position on.
        ArrayList<NaviRoute> routes = search(manager, new LatLng(39.9000, 116.3000), new LatLng(39.9030, 116.3023));
        final List<String> spoken = new CopyOnWriteArrayList<String>();
        manager.setNaviCallback((NaviCallback) Proxy.newProxyInstance(NaviCallback.class.getClassLoader(),
                new Class<?>[] {NaviCallback.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if (method.getName().equals("onVoiceBroadcast")) {
                            spoken.add((String) args[0]);
                            return 1;
                        }
                        return method.getReturnType() == int.class ? 0 : method.getReturnType() == boolean.class ? false : null;
                    }
                }));
        manager.setRoute(routes.get(0), false);
        manager.simulateNavi();
        long until = System.currentTimeMillis() + 10000;
        while (spoken.isEmpty() && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        manager.stopSimulateNavi();
        manager.stopNavi();
        assertFalse(spoken.isEmpty());
        assertTrue(spoken.get(0), spoken.get(0).startsWith("前方") && spoken.get(0).endsWith("进入北行道路"));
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
}
