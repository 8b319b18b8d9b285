package com.garvidor.didi.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.didi.sdk.numsecurity.utils.BindDataHelper;
import com.didi.sdk.onealarm.AlarmActivity;
import com.didi.sdk.onealarm.OneAlarmManager;
import com.garvidor.didi.MainScreens;
import com.garvidor.didi.StandInHosts;
import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.config.DriverInfoPrefs;
import com.garvidor.didi.config.ServerConfig;
import com.garvidor.didi.database.OrderDatabase;
import com.garvidor.didi.gui.controller.TripOrderManager;
import com.garvidor.didi.gui.H5.ComplaintH5Activity1;
import com.garvidor.didi.gui.H5.EndOrderH5Activity1;
import com.garvidor.didi.lib.PushLib;
import com.garvidor.didi.model.Order;
import com.garvidor.didi.model.PayInfo;
import com.garvidor.didi.model.TripOrder;
import com.garvidor.didi.push.PushManager;
import com.garvidor.didi.ui.CallButton;
import com.garvidor.didi.util.NumberUtils;
import com.garvidor.didi.webview1.CommonWebViewEx;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Scanner;
import java.util.concurrent.Callable;

import stubserver.StandInServer;
import stubserver.Store;

/**
 * The trip screens of a signed-in driver with a won order, against the stand-in server: pick up and
 * carry the passenger, ask for the fare, the passenger pays, remind, rate, cancel, search an address
 * and show the fare QR code.
 */
@RunWith(RobolectricTestRunner.class)
public class TripScreensTest {
    private static StandInServer server;
    private static Store.Driver driver;
    private static int next = 7000;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInHosts.start();
        driver = server.store.addDriver("13300000000", "Sun");
        driver.token = server.store.newToken();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void signedIn() throws Exception {
        StandInHosts.signIn(server, driver);
    }

    /** The trips this test left in progress are not carried into the next (the manager outlives a test). */
    @After
    public void noTripsLeft() {
        TripOrderManager.getInstance().updateTripOrders(new java.util.ArrayList<TripOrder>());
    }

    @Test
    public void wonOrderIsCarriedToTheDetailWithItsFare() throws Exception {
        final TripOrder trip = wonOrder(1, 1);
        final Store.Order order = server.store.orders.get(trip.mOrder.mOrderId);
        final NewGoPickActivity pick = Robolectric.buildActivity(NewGoPickActivity.class,
                new Intent().putExtra("extra_trip_id", trip.mTripId)).setup().get();

        // Near the passenger, passenger aboard: a step is confirmed when the position is far.
        pick.findViewById(R.id.psnger_1).performClick();
        awaitConfirmedState(trip, 2);
        assertEquals(3, order.state);
        Thread.sleep(1600);
        pick.findViewById(R.id.psnger_1).performClick();
        awaitConfirmedState(trip, 3);
        assertEquals(5, order.state);
        Thread.sleep(1600);
        pick.findViewById(R.id.psnger_1).performClick();
        awaitState(order, 6);

        Intent letPayIntent = awaitStarted(pick);
        assertEquals(LetPayActivity.class.getName(), letPayIntent.getComponent().getClassName());
        LetPayActivity letPay = Robolectric.buildActivity(LetPayActivity.class, letPayIntent).setup().get();
        letPay.findViewById(R.id.btn_let_pay_submit).performClick();
        Intent detailIntent = awaitStarted(letPay);
        assertEquals(OrderDetailActivity.class.getName(), detailIntent.getComponent().getClassName());

        final OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, detailIntent)
                .setup().get();
        final float fare = order.fareFen / 100f;
        StandInHosts.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView payInfo = (TextView) detail.findViewById(R.id.tv_order_detail_pay_info);
                return payInfo != null && String.valueOf(fare).equals(payInfo.getText().toString());
            }
        });
        assertEquals(13, storedState(trip));
    }

    /**
     * The call button dials the order's protected number: the first tap shows the guide, a later one asks the
     * driver to confirm the phone the number is bound to (the SDK keeps a binding as "to confirm"), then dials.
     */
    @Test
    public void callButtonDialsTheBoundNumber() throws Exception {
        final TripOrder trip = wonOrder(1, 1);
        Store.Order order = server.store.orders.get(trip.mOrder.mOrderId);
        order.passengerPhone = "13900000001";
        final NewGoPickActivity pick = Robolectric.buildActivity(NewGoPickActivity.class,
                new Intent().putExtra("extra_trip_id", trip.mTripId)).setup().get();
        StandInHosts.await(() -> BindDataHelper.getInstance().getPreCallMap(trip.mOrder.mOrderId) != null);
        CallButton call = find(pick.getWindow().getDecorView(), CallButton.class);
        assertTrue(call.isShown());

        call.performClick();
        pressInLatestDialog(com.didi.sdk.numsecurity.R.id.ns_dialog_positiveBtn);
        call.performClick();
        TextView phone = (TextView) ShadowDialog.getLatestDialog().findViewById(
                com.didi.sdk.numsecurity.R.id.ns_dialog_phone_num);
        assertEquals(driver.phone, phone.getText().toString().replace(" ", ""));
        pressInLatestDialog(com.didi.sdk.numsecurity.R.id.ns_cp_dialog_positiveBtn);

        Intent dial = shadowOf(pick).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + server.sdk.bindings.get(order.oid).virtualTel, dial.getData().toString());
    }

    @Test
    public void detailTurnsPaidOnceThePassengerPays() throws Exception {
        final TripOrder trip = wonOrder(12, 6);
        request("api/v2/d_letpay", trip, "fare=40");
        openDetail(trip, 13);

        request("passenger/pay", trip, "");
        final OrderDetailActivity detail = openDetail(trip, 15);
        TextView payInfo = (TextView) detail.findViewById(R.id.tv_order_detail_pay_info);
        assertEquals("40.0", payInfo.getText().toString());
    }

    @Test
    public void payPushTurnsTheOpenDetailPaid() throws Exception {
        final TripOrder trip = wonOrder(13, 6);
        request("api/v2/d_letpay", trip, "fare=40");
        final OrderDetailActivity detail = openDetail(trip, 13);
        final View cash = detail.findViewById(R.id.btn_order_detail_cash_pay);
        assertEquals(View.VISIBLE, cash.getVisibility());
        PushManager.getInstance(BaseApplication.getAppContext());
        PushLib.startConnChannel(BaseApplication.getAppContext(), "127.0.0.1", server.push.port(), driver.phone,
                driver.token, null, 1);
        try {
            StandInHosts.await(() -> server.push.isConnected(driver.phone) && PushLib.isConnected());
            request("passenger/pay", trip, "");
            // the screen that stays open shows the payment, with no reopening
            StandInHosts.await(() -> cash.getVisibility() == View.GONE);
        } finally {
            MainScreens.closePushLink();
        }
    }

    @Test
    public void fareAskedOnLetPayIsStoredAndExplained() throws Exception {
        TripOrder trip = wonOrder(12, 6);
        // the metered fare, which the driver lowers
        OrderDatabase.getInstance(BaseApplication.getAppContext()).updateOrderFare(trip.mOrder.mOrderId, 57.32f, 0f, 12);
        LetPayActivity letPay = Robolectric.buildActivity(LetPayActivity.class,
                new Intent().putExtra("extra_trip_id", trip.mTripId).putExtra("extra_price", "57.32")).setup().get();
        letPay.fareEdit.setText("50.50");
        letPay.findViewById(R.id.btn_let_pay_submit).performClick();
        awaitStarted(letPay);

        IncomeDetailActivity income = Robolectric.buildActivity(IncomeDetailActivity.class,
                new Intent().putExtra("extra_trip_id", trip.mTripId)).setup().get();
        TextView total = (TextView) income.findViewById(R.id.tv_total_price);
        assertEquals(NumberUtils.formatYuan(50.5f), total.getText().toString());
        clickText(income.getWindow().getDecorView(), income.getString(R.string.title_price_explain));
        String page = shadowOf(income).getNextStartedActivity().getStringExtra("web_activity_url");
        assertTrue(get(page).contains(trip.mFromName));
    }

    @Test
    public void passengerIsRemindedToPay() throws Exception {
        final TripOrder trip = wonOrder(13, 6);
        request("api/v2/d_letpay", trip, "fare=30");
        final RemindPayActivity remind = Robolectric.buildActivity(RemindPayActivity.class,
                new Intent().putExtra("extra_oid", trip.mOrder.mOrderId)).setup().get();
        final TextView title = (TextView) remind.findViewById(R.id.tv_title);
        StandInHosts.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return title.getText().length() > 0;
            }
        });
        View button = remind.findViewById(R.id.btn_remind_pay);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        StandInHosts.await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return request("api/v2/d_urgemoney/get_urge_detail", trip, "").contains("\"urge_status\":3");
            }
        });
    }

    @Test
    public void fastCarOrderOpensItsReminder() throws Exception {
        TripOrder trip = wonOrder(13, 6);
        server.store.orders.get(trip.mOrder.mOrderId).fastCar = 1;
        request("api/v2/d_letpay", trip, "fare=30");
        // the extras the finished-trip screen puts
        final RemindPayActivity remind = Robolectric.buildActivity(RemindPayActivity.class, new Intent()
                .putExtra("extra_oid", trip.mOrder.mOrderId).putExtra("extra_is_fastcar", 1)).setup().get();
        final TextView title = (TextView) remind.findViewById(R.id.tv_title);
        StandInHosts.await(() -> title.getText().length() > 0 || remind.isFinishing());
        assertFalse(remind.isFinishing());
    }

    @Test
    public void passengerIsRatedWithStarsAndATag() throws Exception {
        final TripOrder trip = wonOrder(15, 7);
        final OrderEvaluateActivity rate = openRating(trip);

        View selector = rate.findViewById(R.id.selector_layout);
        final View fourth = rate.findViewById(R.id.star_four);
        StandInHosts.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return fourth.getLeft() > 0;
            }
        });
        touch(selector, fourth.getLeft() + 1);
        final String polite = rate.getResources().getStringArray(R.array.evaluate_tags4_text)[1];
        StandInHosts.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return find(rate.getWindow().getDecorView(), TextView.class, polite) != null;
            }
        });
        clickText(rate.getWindow().getDecorView(), polite);
        rate.findViewById(R.id.btn_evaluate_submit).performClick();
        StandInHosts.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rate.isFinishing();
            }
        });

        assertEquals(4, shadowOf(rate).getResultIntent().getIntExtra("extra_evaluate_score", 0));
        String detail = request("api/v2/d_commentdetail", trip, "");
        assertTrue(detail, detail.contains("\"score\":4"));
        assertTrue(detail, detail.contains("402"));
    }

    @Test
    public void orderIsCancelledWithAReason() throws Exception {
        final TripOrder trip = wonOrder(1, 1);
        Intent intent = EndOrderH5Activity1.createIntent(BaseApplication.getAppContext(), trip);
        EndOrderH5Activity1 page = Robolectric.buildActivity(EndOrderH5Activity1.class, intent).setup().get();

        // What the page does on a reason: send it, then tell the app through the bridge.
        request("api/v2/d_cancel_reason/submit", trip,
                "reason=" + URLEncoder.encode("The passenger did not come", "UTF-8"));
        CommonWebViewEx web = find(page.getWindow().getDecorView(), CommonWebViewEx.class);
        web.getJavaMethodMap().get("cancelOrderSuccess").execute(new JSONObject());

        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(4, storedState(trip));
        assertEquals(4, server.store.orders.get(trip.mOrder.mOrderId).state);
    }

    @Test
    public void addressIsSearchedAndPicked() throws Exception {
        SearchActivity search = openSearch();
        final ListView list = (ListView) search.findViewById(R.id.search_lv_suggest);
        ((EditText) search.findViewById(R.id.search_et)).setText("机场");
        StandInHosts.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 1;
            }
        });
        shadowOf(list).performItemClick(0);

        Intent picked = shadowOf(search).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        assertEquals("城市机场", picked.getStringExtra("name"));
    }

    @Test
    public void qrCodeCarriesTheDriversFareUrl() throws Exception {
        ServerConfig.getInstance().updateConfig(get(server.apiHost() + "api/v2/d_getconfig?token=" + driver.token));
        AcceptFareActivity accept = Robolectric.setupActivity(AcceptFareActivity.class);

        ImageView qr = (ImageView) accept.findViewById(R.id.accept_fare_iv_qrcode);
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        // The driver's photo covers the middle, so whether a reader gets past it depends on the random token:
        // outside the photo every pixel is the code of the driver's fare url.
        String url = server.apiHost() + "scan?token=" + driver.token + "&msisdn=" + driver.phone;
        BitMatrix expected = new MultiFormatWriter().encode(url, BarcodeFormat.QR_CODE, 400, 400,
                Collections.singletonMap(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H));
        int size = bitmap.getWidth();
        assertEquals(expected.getWidth(), size);
        int[] pixels = new int[size * size];
        bitmap.getPixels(pixels, 0, size, 0, 0, size, size);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                if (Math.abs(x - size / 2) > 60 || Math.abs(y - size / 2) > 60) {
                    assertEquals(expected.get(x, y), (pixels[y * size + x] >>> 24) >= 0x80);
                }
            }
        }
    }

    @Test
    public void moreOrdersListTheTripsOrder() throws Exception {
        TripOrder trip = wonOrder(2, 3);
        MoreOrderActivity more = Robolectric.buildActivity(MoreOrderActivity.class,
                new Intent().putExtra("extra_trip_id", trip.mTripId)).setup().get();
        ListView list = (ListView) more.findViewById(R.id.lv_more_order);
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void urgentHelpFromMoreOrdersRaisesTheAlarmForTheOrder() throws Exception {
        final TripOrder trip = wonOrder(2, 3);
        MoreOrderActivity more = Robolectric.buildActivity(MoreOrderActivity.class,
                new Intent().putExtra("extra_trip_id", trip.mTripId)).setup().get();
        clickText(more.getWindow().getDecorView(), more.getString(R.string.title_one_alarm_txt));
        Intent open = shadowOf(more).getNextStartedActivity();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        AlarmActivity alarm = Robolectric.buildActivity(AlarmActivity.class, open).setup().get();
        alarm.findViewById(com.didi.sdk.onealarm.R.id.onealarm_start_stop_btn).performClick();
        try {
            StandInHosts.await(() -> server.sdk.alarms.containsKey(trip.mOrder.mOrderId));
        } finally {
            OneAlarmManager.getInstance().stopRecordAndUpload();
        }
    }

    @Test
    public void complaintPageOpensFromTheOrderAndIsSent() throws Exception {
        TripOrder trip = wonOrder(15, 7);
        MoreOrderActivity more = Robolectric.buildActivity(MoreOrderActivity.class,
                new Intent().putExtra("extra_trip_id", trip.mTripId)).setup().get();
        TextView complaint = find(more.getWindow().getDecorView(), TextView.class,
                more.getString(R.string.title_complaint_txt));
        // The action's row (ll_order_actionN) takes the tap for its text (tv_order_actionN).
        String row = more.getResources().getResourceEntryName(complaint.getId()).replace("tv_", "ll_");
        more.findViewById(more.getResources().getIdentifier(row, "id", more.getPackageName())).performClick();
        Intent page = shadowOf(more).getNextStartedActivity();
        assertEquals(ComplaintH5Activity1.class.getName(), page.getComponent().getClassName());

        // The page the web view loads (through the proxy), then what it sends on a reason.
        String url = page.getStringExtra("web_activity_url");
        assertTrue(get(url, true).contains(trip.mOrder.mOrderId));
        request("api/v2/d_complaint", trip, "complaint_type=2&complaint_txt=Rude");
        assertTrue(request("api/v2/d_getorderdetail", trip, "").contains("\"my_comment\":1"));
    }

    @Test
    public void incomeDetailShowsTheStoredFare() throws Exception {
        TripOrder trip = wonOrder(15, 7);
        OrderDatabase.getInstance(BaseApplication.getAppContext()).updateOrderFare(trip.mOrder.mOrderId, 50f, 0f, 15);
        IncomeDetailActivity income = Robolectric.buildActivity(IncomeDetailActivity.class,
                new Intent().putExtra("extra_trip_id", trip.mTripId)).setup().get();
        TextView total = (TextView) income.findViewById(R.id.tv_total_price);
        assertTrue(total.getText().toString(), total.getText().toString().startsWith("50"));
    }

    @Test
    public void incomeDetailShowsTheStoredFareToTheCent() throws Exception {
        TripOrder trip = wonOrder(15, 7);
        OrderDatabase.getInstance(BaseApplication.getAppContext()).updateOrderFare(trip.mOrder.mOrderId, 2.1f, 0f, 15);
        IncomeDetailActivity income = Robolectric.buildActivity(IncomeDetailActivity.class,
                new Intent().putExtra("extra_trip_id", trip.mTripId)).setup().get();
        assertEquals("2.1", ((TextView) income.findViewById(R.id.tv_total_price)).getText().toString());
    }

    @Test
    public void payDetailShowsTheTotal() throws Exception {
        TripOrder trip = wonOrder(13, 6);
        PayInfo payInfo = new PayInfo();
        PayInfo.Item item = new PayInfo.Item();
        item.mName = "Fare";
        item.mValue = "40";
        payInfo.mPayItems.add(item);
        payInfo.mTotalFee = 40f;
        PayDetailActivity detail = Robolectric.buildActivity(PayDetailActivity.class, new Intent()
                .putExtra("extra_trip_id", trip.mTripId).putExtra("extra_pay_info", payInfo)).setup().get();
        assertEquals("40.0", ((TextView) detail.findViewById(R.id.tv_total_fare)).getText().toString());
    }

    @Test
    public void freeRideDestinationIsPickedAndSent() throws Exception {
        DriverInfoPrefs.getInstance(BaseApplication.getAppContext()).setFreeRideRoute("07:00", "08:00", "17:00", "18:00");
        final FreeRideActivity ride = Robolectric.setupActivity(FreeRideActivity.class);
        ride.findViewById(R.id.tv_free_ride_addr_input).performClick();
        Intent search = shadowOf(ride).getNextStartedActivityForResult().intent;
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        shadowOf(ride).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("name", "West Market")
                .putExtra("address", "7 Market Lane").putExtra("longitude", 116.35).putExtra("latitude", 39.912));

        ride.findViewById(R.id.tv_free_ride_submit).performClick();
        StandInHosts.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ride.isFinishing();
            }
        });
        String recommended = get(server.apiHost() + "api/v2/d_addrrecommend?token=" + driver.token);
        assertTrue(recommended, recommended.contains("West Market"));
    }

    @Test
    public void endingATripTheServerCancelledShowsTheCancel() throws Exception {
        final TripOrder trip = wonOrder(3, 5);
        request("passenger/cancel", trip, "reason=Changed+plans");
        NewGoPickActivity pick = Robolectric.buildActivity(NewGoPickActivity.class,
                new Intent().putExtra("extra_trip_id", trip.mTripId)).setup().get();

        pick.findViewById(R.id.psnger_1).performClick();
        StandInHosts.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return storedState(trip) == 9;
            }
        });
        assertNotNull(ShadowDialog.getLatestDialog());
        assertFalse(shadowOf(pick).getNextStartedActivity() != null);
    }

    @Test
    public void searchWithNoMatchShowsNoList() throws Exception {
        SearchActivity search = openSearch();
        final ListView list = (ListView) search.findViewById(R.id.search_lv_suggest);
        ((EditText) search.findViewById(R.id.search_et)).setText("nowhere at all");
        StandInHosts.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getVisibility() == View.GONE;
            }
        });
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void ratingWithNoStarsIsRefused() throws Exception {
        final TripOrder trip = wonOrder(15, 7);
        final OrderEvaluateActivity rate = openRating(trip);
        ShadowToast.reset();
        rate.findViewById(R.id.btn_evaluate_submit).performClick();
        StandInHosts.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txt_value);
        assertEquals("请选择一到五星", toast.getText().toString());
        assertFalse(rate.isFinishing());
    }

    /** A trip the driver has won: the same order on the server and in the app's database. */
    private static TripOrder wonOrder(int appState, int serverState) {
        String oid = String.valueOf(++next);
        Store.Order o = new Store.Order();
        o.oid = oid;
        o.tripId = "trip" + oid;
        o.driverPhone = driver.phone;
        o.state = serverState;
        o.from = "Central Station";
        o.to = "City Airport";
        o.fromLat = 39.9050;
        o.fromLng = 116.4270;
        o.toLat = 40.0800;
        o.toLng = 116.5850;
        if (serverState >= 6) {
            o.fareFen = 5000;
        }
        server.store.orders.put(oid, o);

        Order order = new Order();
        order.mOrderId = oid;
        order.mOrderState.setState(appState);
        order.mFromName = o.from;
        order.mToName = o.to;
        order.mFromLat = o.fromLat;
        order.mFromLng = o.fromLng;
        order.mToLat = o.toLat;
        order.mToLng = o.toLng;
        order.mStartTime = System.currentTimeMillis() / 1000;
        TripOrder trip = new TripOrder();
        trip.mTripId = o.tripId;
        trip.mFromName = o.from;
        trip.mToName = o.to;
        trip.mStartTime = order.mStartTime;
        trip.mOrder = order;
        OrderDatabase.getInstance(BaseApplication.getAppContext()).saveTrip(trip);
        return trip;
    }

    private static int storedState(TripOrder trip) {
        return OrderDatabase.getInstance(BaseApplication.getAppContext()).getTripOrder(trip.mTripId)
                .mOrder.mOrderState.getState();
    }

    private static OrderDetailActivity openDetail(final TripOrder trip, final int state) throws Exception {
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("extra_trip_id", trip.mTripId)).setup().get();
        StandInHosts.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return storedState(trip) == state;
            }
        });
        return detail;
    }

    private static OrderEvaluateActivity openRating(TripOrder trip) throws Exception {
        final OrderEvaluateActivity rate = Robolectric.buildActivity(OrderEvaluateActivity.class,
                new Intent().putExtra("extra_oid", trip.mOrder.mOrderId)).setup().get();
        StandInHosts.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView title = find(rate.findViewById(R.id.view_order_evaluate_title), TextView.class,
                        rate.getString(R.string.evaluate_title_text));
                return title != null;
            }
        });
        return rate;
    }

    private static SearchActivity openSearch() {
        return Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("SearchUsageCode",
                SearchActivity.SearchUsageCode.ON_BOARD_DEST.ordinal())).setup().get();
    }

    private static void awaitState(final Store.Order order, final int state) throws Exception {
        StandInHosts.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return order.state == state;
            }
        });
    }

    /** Waits for the app's stored order state, confirming the step whenever the screen asks. */
    private static void awaitConfirmedState(final TripOrder trip, final int state) throws Exception {
        StandInHosts.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                if (storedState(trip) != state) {
                    confirmIfAsked();
                }
                return storedState(trip) == state;
            }
        });
    }

    private static Intent awaitStarted(final Activity activity) throws Exception {
        final Intent[] started = new Intent[1];
        StandInHosts.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(activity).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
    }

    /** Presses a button of the newest dialog, past the number SDK's double-tap guard (500 ms). */
    private static void pressInLatestDialog(int buttonId) {
        ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** Presses the positive button of the newest showing dialog that has one, if any. */
    private static void confirmIfAsked() {
        String confirm = BaseApplication.getAppContext().getString(R.string.confirm);
        java.util.List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            if (dialog.isShowing()) {
                TextView button = find(dialog.getWindow().getDecorView(), TextView.class, confirm);
                if (button != null) {
                    button.performClick();
                    return;
                }
            }
        }
    }

    private static void clickText(View root, String text) {
        TextView view = find(root, TextView.class, text);
        assertNotNull("no view shows " + text + " among " + texts(root), view);
        view.performClick();
    }

    private static String texts(View root) {
        StringBuilder all = new StringBuilder();
        if (root instanceof TextView) {
            all.append('[').append(((TextView) root).getText()).append(root.getVisibility() == View.VISIBLE ? "" : " hidden")
                    .append(']');
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                all.append(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return all.toString();
    }

    private static <T extends View> T find(View root, Class<T> type) {
        return find(root, type, null);
    }

    private static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null
                || root.getVisibility() == View.VISIBLE && text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup && root.getVisibility() == View.VISIBLE) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void touch(View view, float x) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 1, 0));
    }

    /** A request as the trip's other side makes it: the passenger, or a page in the web view. */
    private static String request(String path, TripOrder trip, String more) throws Exception {
        return get(server.apiHost() + path + "?token=" + driver.token + "&oid=" + trip.mOrder.mOrderId
                + (more.isEmpty() ? "" : "&" + more));
    }

    private static String get(String url) throws Exception {
        return get(url, false);
    }

    /** A GET straight to the server, or through the JVM proxy setting as the app's hosts go. */
    private static String get(String url, boolean proxied) throws Exception {
        URL target = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) (proxied ? target.openConnection()
                : target.openConnection(java.net.Proxy.NO_PROXY));
        InputStream in = connection.getInputStream();
        try {
            Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
            return scanner.hasNext() ? scanner.next() : "";
        } finally {
            in.close();
        }
    }
}
