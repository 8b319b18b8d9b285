package com.garvidor.didi.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.garvidor.didi.StandInHosts;
import com.garvidor.didi.locate.LocateManager;
import com.garvidor.didi.ui.TencentMapView;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;

import java.lang.reflect.Field;
import java.util.List;

import map.RouteHost;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StandInServer;

/** The navigation and traffic map screens, with the driver at a position the location service hands on. */
@RunWith(RobolectricTestRunner.class)
public class MapScreensTest {
    private static final double LAT = 39.9000;
    private static final double LNG = 116.3000;
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInHosts.start();
        RouteHost.install(server);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void putDriverOnTheMap() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInHosts.writeSettings(server);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The location singletons outlive an earlier test's application and its LocationManager: start them anew.
        for (Class<?> singleton : new Class<?>[] {LocateManager.class, TencentLocationManager.class}) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        LocateManager.getInstance().startLocate();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(LAT);
        fix.setLongitude(LNG);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        StandInHosts.await(() -> LocateManager.getInstance().getLastLocation() != null);
    }

    @Test
    public void navigationShowsTheRouteToTheDestination() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NavigateActivity.class)
                .putExtra("dest_location_latitude", 39.9100)
                .putExtra("dest_location_longitude", 116.3100)
                .putExtra("dest_location_name", "终点");
        NavigateActivity activity = Robolectric.buildActivity(NavigateActivity.class, intent).setup().get();
        final TencentMapView map = (TencentMapView) activity.findViewById(R.id.tencent_map_view);
        StandInHosts.await(() -> routeTo(map, 39.9100, 116.3100));
        assertTrue(routeTo(map, 39.9100, 116.3100));
    }

    /** Whether a line on the map ends at the point. */
    private static boolean routeTo(TencentMapView map, double lat, double lng) {
        for (Polyline line : map.getMap().getPolylines()) {
            List<LatLng> points = line.getPoints();
            LatLng end = points.get(points.size() - 1);
            if (Math.abs(end.latitude - lat) < 1e-4 && Math.abs(end.longitude - lng) < 1e-4) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void trafficMapCentresOnTheDriverWithTrafficOn() throws Exception {
        TrafficActivity activity = Robolectric.buildActivity(TrafficActivity.class).setup().get();
        final TencentMapView map = (TencentMapView) activity.findViewById(R.id.tencent_map_view);
        StandInHosts.await(() -> map.getMap().isTrafficEnabled());
        LatLng target = map.getMap().getCameraPosition().target;
        assertEquals(LAT, target.latitude, 1e-4);
        assertEquals(LNG, target.longitude, 1e-4);
    }
}
