package com.garvidor.didi.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garvidor.didi.StandInHosts;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.config.PropertiesConfig;
import com.garvidor.didi.gui.DidiMsgActivity;
import com.garvidor.didi.gui.NewGoPickActivity;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.gui.controller.TripOrderManager;
import com.garvidor.didi.gui.main.MainActivity;
import com.garvidor.didi.lib.PushLib;
import com.garvidor.didi.model.OrderStriveSession;
import com.garvidor.didi.protobuf.BinaryMsg;
import com.garvidor.didi.protobuf.MsgType;
import com.garvidor.didi.protobuf.PushMessageType;
import com.garvidor.didi.protobuf.TaxiDriverOrderComingReq;
import com.garvidor.didi.protobuf.TaxiExtraInfo;
import com.garvidor.didi.protobuf.TaxiOrder;
import com.garvidor.didi.protobuf.TaxiTimeout;
import com.garvidor.didi.push.PushEngine;
import com.garvidor.didi.push.PushManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;

import okio.ByteString;
import stubserver.MainScreenApi;
import stubserver.StandInServer;
import stubserver.Store;

/**
 * An order pushed while the driver is on another screen (the message centre): the screen's pop card
 * shows it and grabs it, signed in and on duty as in MainScreenTest.
 */
@RunWith(RobolectricTestRunner.class)
public class PopOrderTest {

    private StandInServer server;
    private MainScreenApi api;
    private Store.Driver driver;
    private ActivityController<MainActivity> main;
    private ActivityController<DidiMsgActivity> other;

    @Before
    public void signIn() throws Exception {
        ShadowChoreographer.setPaused(true);
        server = StandInHosts.start();
        api = MainScreenApi.install(server);
        driver = server.store.addDriver("13800000001", "Driver One");
        driver.token = server.store.newToken();
        StandInHosts.writeSettings(server);
        set(PropertiesConfig.class, "mInstance", null);
        set(PushManager.class, "mInstance", null);
        ImConfig.getInstance().setDriverPhone(driver.phone);
        ImConfig.getInstance().setUserToken(driver.token);
        ImConfig.getInstance().setGuideFlag2();
        AppState.mAtWork = false;
        AppState.mIsSetting = false;
        PushManager.mLastestStriveOrderSuccessTime = 0;
    }

    @After
    public void stop() throws Exception {
        OrderStriveSession session = TripOrderManager.getInstance().getModel();
        if (session != null) { // the next test's order is taken only once this one is over
            session.stopStrive();
            session.finishOrder(false);
        }
        other.pause().stop().destroy();
        main.destroy();
        PushLib.ClosePushConnection();
        for (long end = System.currentTimeMillis() + 5000; PushLib.isConnected() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        set(PushManager.class, "mIsOnline", false);
        server.stop();
    }

    /** Resets a static the app keeps for its process (each test stands for a fresh one). */
    private static void set(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main thread until the condition holds or ten seconds pass. */
    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** Opens the main screen, goes on duty there and then opens the message centre above it. */
    private DidiMsgActivity onDutyInTheMessageCentre() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        main.get().findViewById(R.id.btn_at_work).performClick();
        Application app = RuntimeEnvironment.getApplication();
        for (Intent service = shadowOf(app).getNextStartedService(); service != null;
                service = shadowOf(app).getNextStartedService()) {
            if (PushEngine.class.getName().equals(service.getComponent().getClassName())) {
                Robolectric.buildService(PushEngine.class, service).create().startCommand(0, 1);
            }
        }
        await(() -> AppState.mAtWork && server.push.isConnected(driver.phone));
        main.pause().stop();
        other = Robolectric.buildActivity(DidiMsgActivity.class).setup();
        return other.get();
    }

    /** The order message as the dispatcher sends it: grab after one second, then the given seconds. */
    private static byte[] dispatch(Store.Order order, int striveSeconds) {
        TaxiOrder taxiOrder = new TaxiOrder.Builder().orderId(order.oid).timeLinessType(0).mediaType(1)
                .from(order.from).to(order.to).assignType(0).is_fastcar(0).build();
        TaxiDriverOrderComingReq req = new TaxiDriverOrderComingReq.Builder().broadcastId(order.oid)
                .text(order.from + " to " + order.to).key("k")
                .extraInfo(new TaxiExtraInfo.Builder().title("Now").description(order.from).build())
                .timeout(new TaxiTimeout.Builder().waitRob(1).strive(striveSeconds).waitRobob4look(1)
                        .strive4look(striveSeconds).build())
                .orders(Collections.singletonList(taxiOrder)).build();
        return BinaryMsg.ADAPTER.encode(new BinaryMsg.Builder()
                .type(PushMessageType.kPushMessageTypeTaxiDriverOrderComingReq.getValue())
                .payload(ByteString.of(TaxiDriverOrderComingReq.ADAPTER.encode(req))).build());
    }

    @Test
    public void orderPushedOnAnotherScreenPopsACardWhoseGrabWins() throws Exception {
        DidiMsgActivity screen = onDutyInTheMessageCentre();
        Store.Order order = api.offer("Station", "Airport");

        server.push.send(driver.phone, 4, dispatch(order, 10));

        View card = screen.findViewById(R.id.pop_view);
        await(() -> card.getVisibility() == View.VISIBLE);
        assertEquals("Station", ((TextView) card.findViewById(R.id.tv_address_from)).getText().toString());
        await(() -> TripOrderManager.getInstance().getModel().canStrive());
        card.findViewById(R.id.btn_order_secondary_grab).performClick();

        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewGoPickActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(order.tripId, next.getStringExtra("extra_trip_id"));
        assertEquals(driver.phone, order.driverPhone);
    }

    /** A paused screen is started again with the order, as a new instance of its own intent. */
    @Test
    public void orderPushedWhileTheScreenIsPausedShowsOnItsRestart() throws Exception {
        onDutyInTheMessageCentre();
        other.pause();
        Store.Order order = api.offer("Market", "Port");

        server.push.send(driver.phone, 4, dispatch(order, 10));

        Application app = RuntimeEnvironment.getApplication();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent again = shadowOf(app).getNextStartedActivity();
        assertEquals(DidiMsgActivity.class.getName(), again.getComponent().getClassName());
        assertTrue((again.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // a standard screen started with CLEAR_TOP is finished and made anew from the intent
        other.stop().destroy();
        other = Robolectric.buildActivity(DidiMsgActivity.class, again).setup();
        View card = other.get().findViewById(R.id.pop_view);
        await(() -> card.getVisibility() == View.VISIBLE);
        assertEquals("Market", ((TextView) card.findViewById(R.id.tv_address_from)).getText().toString());
    }

    /** The card's own countdown: no grab in time closes it and lets the order go. */
    @Test
    public void countdownRunningOutClosesTheCard() throws Exception {
        DidiMsgActivity screen = onDutyInTheMessageCentre();
        Store.Order order = api.offer("Bridge", "Tower");

        server.push.send(driver.phone, 4, dispatch(order, 2));

        View card = screen.findViewById(R.id.pop_view);
        await(() -> card.getVisibility() == View.VISIBLE);
        await(() -> card.getVisibility() == View.GONE);
        // the dispatcher is told the driver let the order go
        await(() -> server.push.received.stream().anyMatch(frame -> driver.phone.equals(frame.phone)
                && frame.type == MsgType.kMsgTypeDispatchSvrNoRspReq.getValue()));
        assertFalse(TripOrderManager.getInstance().isModelActive());
        assertEquals(null, order.driverPhone);
    }
}
