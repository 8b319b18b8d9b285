package com.garvidor.didi.base;

import static com.garvidor.didi.MainScreens.await;
import static com.garvidor.didi.MainScreens.dispatch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garvidor.didi.MainScreens;
import com.garvidor.didi.StandInHosts;
import com.garvidor.didi.gui.DidiMsgActivity;
import com.garvidor.didi.gui.NewGoPickActivity;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.gui.controller.TripOrderManager;
import com.garvidor.didi.gui.main.MainActivity;
import com.garvidor.didi.protobuf.MsgType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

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
        driver = MainScreens.signIn(server);
    }

    @After
    public void stop() throws Exception {
        MainScreens.endOrderSession(); // the next test's order is taken only once this one is over
        other.pause().stop().destroy();
        main.destroy();
        MainScreens.closePushLink();
        server.stop();
    }

    /** Opens the main screen, goes on duty there and then opens the message centre above it. */
    private DidiMsgActivity onDutyInTheMessageCentre() throws Exception {
        main = MainScreens.openMain();
        MainScreens.goOnDuty(main.get());
        await(() -> AppState.mAtWork && server.push.isConnected(driver.phone));
        main.pause().stop();
        other = Robolectric.buildActivity(DidiMsgActivity.class).setup();
        return other.get();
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
