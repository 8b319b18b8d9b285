package com.garvidor.didi.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.garvidor.didi.StandInHosts;
import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.config.ServerConfig;
import com.garvidor.didi.model.LocationRecord;
import com.garvidor.didi.model.Order;
import com.garvidor.didi.model.TripOrder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.DriverApi;
import stubserver.StandInServer;

/** The local database behind content://com.diditaxi.driver, as the order store uses it. */
@RunWith(RobolectricTestRunner.class)
public class DataProviderTest {

    private Context context;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(DataProvider.class, "com.diditaxi.driver");
        context = BaseApplication.getAppContext();
    }

    private static TripOrder trip(String tripId, String orderId) {
        Order order = new Order();
        order.mOrderId = orderId;
        order.mFromName = "Station";
        order.mToName = "Airport";
        order.mFromLat = 39.916527;
        order.mFromLng = 116.397128;
        TripOrder trip = new TripOrder();
        trip.mTripId = tripId;
        trip.mText = "to the airport";
        trip.mStartTime = 1700000000L;
        trip.mOrder = order;
        return trip;
    }

    @Test
    public void savedTripIsReadBackWithItsOrderAndStatus() {
        OrderDatabase db = OrderDatabase.getInstance(context);
        db.saveTripOrder(trip("T-1", "O-1"), 0);

        TripOrder back = db.getTripOrder("T-1");
        assertNotNull(back);
        assertEquals("to the airport", back.mText);
        assertEquals("O-1", back.mOrder.mOrderId);
        assertEquals("Airport", back.mOrder.mToName);
        assertEquals(116.397128, back.mOrder.mFromLng, 1e-6);

        db.updateOrderStatus("T-1", "O-1", 4);
        assertEquals(4, db.getOrder("O-1").mOrderState.getState());
    }

    @Test
    public void rawQueryAndClearGoThroughTheProvider() {
        OrderDatabase db = OrderDatabase.getInstance(context);
        db.saveTripOrder(trip("T-2", "O-2"), 0);
        db.saveTripOrder(trip("T-3", "O-3"), 0);

        Cursor c = context.getContentResolver().query(Uri.parse("content://com.diditaxi.driver/tbl_raw_query"),
                null, "SELECT COUNT(*) FROM tbl_trip_order WHERE oid_1 LIKE ?", new String[]{"O-%"}, null);
        c.moveToFirst();
        assertEquals(2, c.getInt(0));
        c.close();

        db.clearAll();
        assertNull(db.getTripOrder("T-2"));
        assertNull(db.getOrder("O-3"));
    }

    @Test
    public void trackPointsAreReadWhenTheServerSendsFewerRateTiers() throws Exception {
        StandInServer server = StandInHosts.start();
        try {
            StandInHosts.writeSettings(server);
            server.api("d_getconfig", r -> DriverApi.ok("version", "9", "track_ratio", "1000:2:1"));
            final ServerConfig config = ServerConfig.getInstance();
            config.syncTimeNow();
            StandInHosts.await(() -> "1000:2:1".equals(config.getTrackRatio()));
        } finally {
            server.stop();
        }
        DatabaseManager db = DatabaseManager.getInstance(context);
        LocationRecord point = new LocationRecord();
        point.tag = "T-4";
        point.timeMillis = 1700000000000L;
        db.insertLocation(point);

        assertEquals(1, db.getTrackPoints("T-4").size());
    }
}
