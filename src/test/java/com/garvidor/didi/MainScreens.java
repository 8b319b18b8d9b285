package com.garvidor.didi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.GridView;

import com.garvidor.didi.base.AppState;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.config.PropertiesConfig;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.gui.controller.TripOrderManager;
import com.garvidor.didi.gui.main.MainActivity;
import com.garvidor.didi.gui.main.fragment.GridFragment;
import com.garvidor.didi.lib.PushLib;
import com.garvidor.didi.model.OrderStriveSession;
import com.garvidor.didi.protobuf.BinaryMsg;
import com.garvidor.didi.protobuf.PushMessageType;
import com.garvidor.didi.protobuf.TaxiDriverOrderComingReq;
import com.garvidor.didi.protobuf.TaxiExtraInfo;
import com.garvidor.didi.protobuf.TaxiOrder;
import com.garvidor.didi.protobuf.TaxiTimeout;
import com.garvidor.didi.push.PushEngine;
import com.garvidor.didi.push.PushManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;

import okio.ByteString;
import stubserver.StandInServer;
import stubserver.Store;

/**
 * The steps the main-screen tests share: a driver signed in as in a fresh process, the main screen,
 * the push link, going on duty and an order as the dispatcher pushes it.
 */
public final class MainScreens {
    private MainScreens() {
    }

    /** Adds a driver, writes the host settings and signs the driver in on a fresh process's push state. */
    public static Store.Driver signIn(StandInServer server) throws Exception {
        Store.Driver driver = server.store.addDriver("13800000001", "Driver One");
        driver.token = server.store.newToken();
        // the push host's settings and the push router are kept from their first use, as in one process
        set(PropertiesConfig.class, "mInstance", null);
        set(PushManager.class, "mInstance", null);
        AppState.mAtWork = false;
        AppState.mIsSetting = false;
        PushManager.mLastestStriveOrderSuccessTime = 0;
        StandInHosts.signIn(server, driver);
        ImConfig.getInstance().setGuideFlag2();
        return driver;
    }

    /** Ends the order session a test left, so the next test's order is taken. */
    public static void endOrderSession() {
        OrderStriveSession session = TripOrderManager.getInstance().getModel();
        if (session != null) {
            session.stopStrive();
            session.finishOrder(false);
        }
    }

    /** Resets a static the app keeps for its process (each test stands for a fresh one). */
    public static void set(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Runs the main thread in small clock steps until the condition holds or ten seconds pass; the clock
     * moves at least one step, so the replies that a step before it asked for can come in.
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        if (!condition.call()) {
            throw new AssertionError("timed out");
        }
    }

    /** Opens the main screen; frames come with the clock, so a first frame lays the tabs out. */
    public static ActivityController<MainActivity> openMain() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return controller;
    }

    /** The system runs the push service the app starts. */
    public static void runPushService() {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent service = shadowOf(app).getNextStartedService(); service != null;
                service = shadowOf(app).getNextStartedService()) {
            if (PushEngine.class.getName().equals(service.getComponent().getClassName())) {
                Robolectric.buildService(PushEngine.class, service).create().startCommand(0, 1);
            }
        }
    }

    public static void goOnDuty(MainActivity main) throws Exception {
        main.findViewById(R.id.btn_at_work).performClick();
        runPushService();
        await(() -> AppState.mAtWork);
    }

    /** Closes the push link and forgets it was online, as the process ends. */
    public static void closePushLink() throws Exception {
        PushLib.ClosePushConnection();
        for (long end = System.currentTimeMillis() + 5000; PushLib.isConnected() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        set(PushManager.class, "mIsOnline", false);
    }

    /** The "more" tab's grid of tiles. */
    public static GridView grid(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GridFragment) {
                return (GridView) fragment.getView().findViewById(R.id.gridview);
            }
        }
        throw new AssertionError("no more tab");
    }

    /** The order message as the dispatcher sends it: grab after one second, then the given seconds to grab. */
    public static byte[] dispatch(Store.Order order, int striveSeconds) {
        return dispatch(order, striveSeconds, 0);
    }

    /** The order message with the dispatcher's assign type (1: assigned to this driver). */
    public static byte[] dispatch(Store.Order order, int striveSeconds, int assignType) {
        TaxiOrder taxiOrder = new TaxiOrder.Builder().orderId(order.oid).timeLinessType(0).mediaType(1)
                .from(order.from).to(order.to).assignType(assignType).is_fastcar(0).build();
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
}
