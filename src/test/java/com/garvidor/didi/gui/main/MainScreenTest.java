package com.garvidor.didi.gui.main;

import static com.garvidor.didi.MainScreens.await;
import static com.garvidor.didi.MainScreens.dispatch;
import static com.garvidor.didi.MainScreens.goOnDuty;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvidor.didi.MainScreens;
import com.garvidor.didi.StandInHosts;
import com.garvidor.didi.config.Preferences;
import com.garvidor.didi.config.ServerConfig;
import com.garvidor.didi.database.OrderDatabase;
import com.garvidor.didi.dialog.OrderDenyReasonDialog;
import com.garvidor.didi.gui.H5.ChargePopUrlH5Activity1;
import com.garvidor.didi.gui.H5.MyGradeActivity1;
import com.garvidor.didi.gui.LoginActivity;
import com.garvidor.didi.gui.NewGoPickActivity;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.gui.controller.TripOrderManager;
import com.garvidor.didi.gui.main.fragment.AnnounceFragment;
import com.garvidor.didi.gui.main.fragment.DriverFragment;
import com.garvidor.didi.gui.main.setting.SettingEmptyCarFragment;
import com.garvidor.didi.model.OrderStriveSession;
import com.garvidor.didi.protobuf.BinaryMsg;
import com.garvidor.didi.protobuf.DispatchMessageType;
import com.garvidor.didi.protobuf.DriverDenyOrderReq;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.DataOutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.Socket;
import java.net.URL;
import java.time.Duration;

import stubserver.MainScreenApi;
import stubserver.PushChannel;
import stubserver.StandInServer;
import stubserver.Store;

/**
 * The main screen against the stand-in server: going on duty, an order pushed to the driver and
 * grabbed (won, or lost to another driver), the home feed's notice and grade card and the driver tab's orders.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private StandInServer server;
    private ActivityController<MainActivity> controller;
    private MainScreenApi api;
    private Store.Driver driver;

    @Before
    public void signIn() throws Exception {
        // frames come with the clock, so the alarm button's endless animation does not hold up idle()
        ShadowChoreographer.setPaused(true);
        server = StandInHosts.start();
        api = MainScreenApi.install(server);
        driver = MainScreens.signIn(server);
    }

    /** Ends the order session a test left, so the next test's order is taken. */
    @After
    public void stop() throws Exception {
        MainScreens.endOrderSession();
        // the screen closes with its test, so it hears no later test's broadcasts
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // each test stands for a fresh process: the link's kept state goes with it
        MainScreens.closePushLink();
        server.stop();
    }

    private static boolean showing(Store.Order order) {
        OrderStriveSession session = TripOrderManager.getInstance().getModel();
        return session != null && order.oid.equals(session.getTripOrder().mPublishId) && !session.isExpired();
    }

    private MainActivity openMain() {
        controller = MainScreens.openMain();
        return controller.get();
    }

    /** Hands the order to the main screen the way OrderComingManager does when it opens it. */
    private static void deliver(MainActivity main, Store.Order order, int striveSeconds) {
        deliver(main, dispatch(order, striveSeconds));
    }

    private static void deliver(MainActivity main, byte[] message) {
        Intent intent = new Intent(main, MainActivity.class);
        intent.putExtra("msg_extra_protobuf_bytes", message);
        main.handleIntent(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void goingOnDutyTellsTheServerAndListens() throws Exception {
        MainActivity main = openMain();
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_at_work).getVisibility());

        goOnDuty(main);

        await(() -> driver.online);
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_listening).getVisibility());
    }

    @Test
    public void signingInOnAnotherPhoneSendsThisOneToTheLoginScreen() throws Exception {
        MainActivity main = openMain();
        goOnDuty(main);
        await(() -> server.push.isConnected(driver.phone));

        // the same driver signs in on another phone, which opens its own push link
        URL login = new URL(server.apiHost() + "api/v2/d_login?usr=" + driver.phone + "&pwd=x");
        assertEquals(200, ((HttpURLConnection) login.openConnection(Proxy.NO_PROXY)).getResponseCode());
        try (Socket other = new Socket("127.0.0.1", server.push.port())) {
            byte[] frame = (driver.phone + "\n" + driver.token).getBytes("UTF-8");
            DataOutputStream out = new DataOutputStream(other.getOutputStream());
            out.writeInt(frame.length + 4);
            out.writeInt(0);
            out.write(frame);
            Application app = RuntimeEnvironment.getApplication();
            await(() -> {
                Intent next = shadowOf(app).getNextStartedActivity();
                return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
            });
        }
        assertNull(Preferences.getInstance().getToken());
    }

    @Test
    public void pushedOrderShowsItsCardAndAGrabWinsIt() throws Exception {
        MainActivity main = openMain();
        goOnDuty(main);
        await(() -> server.push.isConnected(driver.phone));
        Store.Order order = api.offer("Station", "Airport");

        server.push.send(driver.phone, 4, dispatch(order, 10));
        // the main screen is single-task: the system hands the app's order intent to it
        Application app = RuntimeEnvironment.getApplication();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        controller.newIntent(shadowOf(app).getNextStartedActivity());

        await(() -> showing(order));
        assertEquals(View.GONE, main.findViewById(R.id.main_view).getVisibility());
        TextView from = (TextView) main.findViewById(R.id.main_order_coming).findViewById(R.id.tv_address_from);
        assertEquals("Station", from.getText().toString());

        await(() -> TripOrderManager.getInstance().getModel().canStrive());
        main.findViewById(R.id.btn_grab).performClick();

        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NewGoPickActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(order.tripId, next.getStringExtra("extra_trip_id"));
        assertEquals(driver.phone, order.driverPhone);

        // back from the trip screen, the feed lists the unfinished trip first, once
        controller.pause().resume();
        ExpandableListView feed = feed(main);
        await(() -> feed.getExpandableListAdapter().getGroupCount() > 0);
        assertEquals(1, feed.getExpandableListAdapter().getChildrenCount(0));
        View card = feed.getExpandableListAdapter().getChildView(0, 0, true, null, feed);
        assertEquals("Station", ((TextView) card.findViewById(R.id.tv_address_from)).getText().toString());
        assertEquals(View.VISIBLE, card.findViewById(R.id.tv_announce_order_item_current).getVisibility());

        // once paid, as the order detail stores it, the trip leaves the unfinished orders
        OrderDatabase.getInstance(app).updateOrderStatus(order.tripId, order.oid, 15);
        controller.pause().resume();
        await(() -> feed.getExpandableListAdapter().getGroupCount() == 0);
    }

    @Test
    public void assignedOrderLeftUngrabbedAsksForADenyReason() throws Exception {
        MainActivity main = openMain();
        ServerConfig.getInstance().syncTimeNow();
        await(() -> ServerConfig.getInstance().getDenyOrderReasons() != null);
        goOnDuty(main);
        Store.Order order = api.offer("Bridge", "Tower");
        deliver(main, dispatch(order, 2, 1));

        // the countdown runs out: the dispatcher is told the driver refused the order, the card
        // closes and the dialog draws its reasons
        await(() -> denied(order.oid));
        await(() -> ShadowDialog.getLatestDialog() instanceof OrderDenyReasonDialog
                && ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_order_deny_reason_list))
                .getChildCount() == 3);
        ListView reasons = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_order_deny_reason_list);
        assertEquals("离乘客太远", ((TextView) reasons.getChildAt(1)).getText().toString());
    }

    private static ExpandableListView feed(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AnnounceFragment) {
                return (ExpandableListView) fragment.getView().findViewById(R.id.list);
            }
        }
        throw new AssertionError("no home feed");
    }

    @Test
    public void grabLostToAnotherDriverShowsTheServersAnswer() throws Exception {
        server.store.addDriver("13800000002", "Driver Two");
        MainActivity main = openMain();
        goOnDuty(main);
        Store.Order order = api.offer("Park", "Harbour");
        order.driverPhone = "13800000002";
        deliver(main, order, 10);

        await(() -> TripOrderManager.getInstance().getModel().canStrive());
        main.findViewById(R.id.btn_grab).performClick();

        View invalid = main.findViewById(R.id.view_main_order_invalid);
        await(() -> invalid.getVisibility() == View.VISIBLE);
        TextView title = (TextView) invalid.findViewById(R.id.tv_main_order_invalid_title);
        assertEquals("Driver Two抢到了这一单", title.getText().toString());
        assertEquals("13800000002", order.driverPhone);
    }

    @Test
    public void grabWithoutNetworkFailsAndTheButtonComesBack() throws Exception {
        MainActivity main = openMain();
        goOnDuty(main);
        Store.Order order = api.offer("Mall", "School");
        deliver(main, order, 10);
        server.stop();

        await(() -> TripOrderManager.getInstance().getModel().canStrive());
        main.findViewById(R.id.btn_grab).performClick();

        await(() -> main.findViewById(R.id.btn_grab).isEnabled());
        assertEquals(null, order.driverPhone);
        assertTrue(showing(order));
        assertFalse(TripOrderManager.getInstance().getModel().isStriving());
    }

    @Test
    public void orderCancelledWhileShowingAnswersTheGrab() throws Exception {
        MainActivity main = openMain();
        goOnDuty(main);
        Store.Order order = api.offer("Museum", "Zoo");
        deliver(main, order, 10);
        api.cancel(order);

        await(() -> TripOrderManager.getInstance().getModel().canStrive());
        main.findViewById(R.id.btn_grab).performClick();

        View invalid = main.findViewById(R.id.view_main_order_invalid);
        await(() -> invalid.getVisibility() == View.VISIBLE);
        TextView title = (TextView) invalid.findViewById(R.id.tv_main_order_invalid_title);
        assertEquals("乘客已取消订单", title.getText().toString());
    }

    @Test
    public void countdownRunningOutClosesTheCard() throws Exception {
        MainActivity main = openMain();
        goOnDuty(main);
        Store.Order order = api.offer("Bridge", "Tower");
        deliver(main, order, 2);
        assertTrue(showing(order));
        assertEquals(View.GONE, main.findViewById(R.id.main_view).getVisibility());

        await(() -> main.findViewById(R.id.main_view).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_listening).getVisibility());
        assertFalse(showing(order));
    }

    private boolean denied(String oid) throws Exception {
        for (PushChannel.Frame frame : server.push.received) {
            BinaryMsg msg = frame.type == 1 ? BinaryMsg.ADAPTER.decode(frame.payload) : null;
            if (msg != null && msg.type == DispatchMessageType.kDispatchMessageTypeDriverDenyOrderReq.getValue()
                    && oid.equals(DriverDenyOrderReq.ADAPTER.decode(msg.payload.toByteArray()).lastStatus.oid)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void homeFeedShowsTheServersNotice() throws Exception {
        api.declare("Road works", "Main street is closed today");
        MainActivity main = openMain();

        await(() -> main.findViewById(R.id.tv_main_announce_declaration_title) != null
                && "Road works".equals(((TextView) main.findViewById(R.id.tv_main_announce_declaration_title))
                .getText().toString()));

        // a notice the operator pushes to the drivers on duty joins the feed's unread messages
        goOnDuty(main);
        await(() -> server.push.isConnected(driver.phone));
        URL operator = new URL(server.apiHost() + "operator/notice?title=Rain&text=Drive+slowly");
        assertEquals(200, ((HttpURLConnection) operator.openConnection(Proxy.NO_PROXY)).getResponseCode());
        ExpandableListView list = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AnnounceFragment) {
                list = (ExpandableListView) fragment.getView().findViewById(R.id.list);
            }
        }
        final ExpandableListView feed = list;
        await(() -> feed.getExpandableListAdapter().getGroupCount() > 0);
        int last = feed.getExpandableListAdapter().getGroupCount() - 1;
        View row = feed.getExpandableListAdapter().getChildView(last, 0, true, null, feed);
        assertEquals("Rain", ((TextView) row.findViewById(R.id.tv_announce_text_item_title)).getText().toString());
    }

    @Test
    public void homeFeedShowsTheDriversGradeAndItsPage() throws Exception {
        driver.gradeStatus = 20;
        driver.gradeStr = "金牌司机";
        MainActivity main = openMain();

        await(() -> main.findViewById(R.id.tv_main_announce_grade_description) != null
                && "金牌司机".equals(((TextView) main.findViewById(R.id.tv_main_announce_grade_description))
                .getText().toString()));
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_main_announce_grade_status).getVisibility());

        main.findViewById(R.id.rlt_main_announce_grade).performClick();
        Intent grade = shadowOf(main).getNextStartedActivity();
        assertEquals(MyGradeActivity1.class.getName(), grade.getComponent().getClassName());
        assertTrue(grade.getStringExtra("web_activity_url").startsWith(ServerConfig.getInstance().getDrivergradeUrl()));
    }

    @Test
    public void driverTabListsTheServersOrders() throws Exception {
        Store.Order won = api.offer("Library", "Stadium");
        won.driverPhone = driver.phone;
        won.state = MainScreenApi.STATE_WON;
        MainActivity main = openMain();

        main.switchToDriverInfo();
        ListView list = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DriverFragment) {
                list = (ListView) fragment.getView().findViewById(R.id.list);
            }
        }
        assertNotNull(list);
        final ListView orders = list;
        await(() -> orders.getAdapter() != null && orders.getAdapter().getCount() > orders.getHeaderViewsCount()
                + orders.getFooterViewsCount());
        assertEquals(0, main.getCurrentItem());
    }

    @Test
    public void listeningModeChangeIsUploaded() throws Exception {
        MainActivity main = openMain();
        goOnDuty(main);
        main.findViewById(R.id.order_settings).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View settings = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SettingEmptyCarFragment) {
                settings = fragment.getView();
            }
        }
        assertNotNull(settings);

        ViewGroup prefer = (ViewGroup) settings.findViewById(R.id.full_order_prefer_selector);
        prefer.getChildAt(1).performClick();
        settings.findViewById(R.id.setting_button).performClick();

        await(() -> api.listenSettings.containsKey(driver.phone));
        assertEquals("2", api.listenSettings.get(driver.phone).get("listen_model"));
    }

    @Test
    public void chargePageOpensWithTheDriversToken() throws Exception {
        MainActivity main = openMain();
        // the charge page's address is kept in the server's config, once the app has one
        await(() -> {
            ServerConfig.getInstance().setChargePopUrl(server.apiHost() + "charge");
            return !ServerConfig.getInstance().getChargePopUrl().isEmpty();
        });

        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent(MainActivity.ACTION_CHARGE_POP_URL));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        Intent charge = null;
        for (Intent next = shadowOf(main).getNextStartedActivity(); next != null;
                next = shadowOf(main).getNextStartedActivity()) {
            if (ChargePopUrlH5Activity1.class.getName().equals(next.getComponent().getClassName())) {
                charge = next;
            }
        }
        assertNotNull(charge);
        assertTrue(charge.getStringExtra("web_activity_url").contains("token=" + driver.token));
        assertEquals("", ServerConfig.getInstance().getChargePopUrl());
    }
}
