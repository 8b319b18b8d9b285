/*
 * Guides a driver through one trip of one or two orders. The trip is loaded by id from the order
 * database, and the screen draws the driver, the pickup point, live passenger positions and the
 * destination, and can run turn-by-turn navigation through the Tencent navigation SDK. Each redraw
 * builds a MapState snapshot from the first order's state, applies it to the map and keeps it in
 * mMapState, which the location and push listeners read to move markers and update distance
 * labels. Route searches are tagged from the mRouteRequest counter so that only the newest result
 * is drawn or navigated. Taps on the order-select bar send nearby, arrived and get-off requests
 * whose callbacks advance, persist and redisplay order state, while cancel and pay events from
 * OrderController swap in cancel or pay-success screens. Listeners and polling are registered in
 * onCreate only for the current trip and released in onDestroy under the same condition.
 */
package com.garvidor.didi.gui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.ArrayMap;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import com.garvidor.didi.base.AppState;
import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.base.MapActivity;
import com.garvidor.didi.basemodule.util.SignUtil;
import com.garvidor.didi.basemodule.file.TimeUtils2;
import com.garvidor.didi.config.AppConfig;
import com.garvidor.didi.config.ConfigManager;
import com.garvidor.didi.config.ConfigManager2;
import com.garvidor.didi.database.OrderDatabase;
import com.garvidor.didi.dialog.CreditDialog;
import com.garvidor.didi.gui.controller.OrderController;
import com.garvidor.didi.gui.fragment.BackPressHandler;
import com.garvidor.didi.gui.fragment.BackPressHandlerHost;
import com.garvidor.didi.gui.fragment.OrderCancelFragment;
import com.garvidor.didi.gui.fragment.TripFinishedFragment;
import com.garvidor.didi.gui.manager.CarpoolManager;
import com.garvidor.didi.gui.manager.ConfirmManager;
import com.garvidor.didi.gui.manager.OneAlarmManager;
import com.garvidor.didi.helper.NaviHelper;
import com.garvidor.didi.lib.DirectionLib;
import com.garvidor.didi.locate.FakeLocation;
import com.garvidor.didi.locate.LocateManager;
import com.garvidor.didi.locate.LocateMonitor;
import com.garvidor.didi.locate.LocateTracker;
import com.garvidor.didi.analytics.OmegaTracker;
import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.model.BaseResponse;
import com.garvidor.didi.model.ContactInfo;
import com.garvidor.didi.model.CreditExtraInfo;
import com.garvidor.didi.model.DriverArrivedResponse;
import com.garvidor.didi.model.DriverNearbyResponse;
import com.garvidor.didi.model.Order;
import com.garvidor.didi.model.OrderLocation;
import com.garvidor.didi.model.OrderModel;
import com.garvidor.didi.model.OrderState;
import com.garvidor.didi.model.PayInfo;
import com.garvidor.didi.model.PsngerGetOffResponse;
import com.garvidor.didi.model.TripOrder;
import com.garvidor.didi.net.NetCallback;
import com.garvidor.didi.net.NetRequests;
import com.garvidor.didi.net.OrderSubscription;
import com.garvidor.didi.net.ResponseParser;
import com.garvidor.didi.net.UrlUtils;
import com.garvidor.didi.player.PlayData;
import com.garvidor.didi.player.PlayManager;
import com.garvidor.didi.player.PlayTask;
import com.garvidor.didi.push.OrderPushManager;
import com.garvidor.didi.receiver.NoticeReceiver;
import com.garvidor.didi.sound.SoundManager;
import com.garvidor.didi.threading.MainThreadHelper;
import com.garvidor.didi.ui.GpsStatusView;
import com.garvidor.didi.ui.GuideView;
import com.garvidor.didi.ui.NaviBar;
import com.garvidor.didi.ui.NaviSlidingDrawer;
import com.garvidor.didi.ui.NaviSwitchView;
import com.garvidor.didi.ui.OrderSelectBar;
import com.garvidor.didi.ui.TencentMapView;
import com.garvidor.didi.ui.TitleView;
import com.garvidor.didi.ui.dialog.AlertDialog2;
import com.garvidor.didi.ui.dialog.DialogCallback;
import com.garvidor.didi.ui.dialog.LoadingDialog;
import com.garvidor.didi.util.DeviceInfoUtil;
import com.garvidor.didi.util.StringUtil;
import com.garvidor.didi.util.DateTimeFormatUtils;
import com.garvidor.didi.util.ToastUtils;
import com.garvidor.didi.webview.WebActivity;
import com.garvidor.didi.webview1.WebActivity1;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.navisdk.navigation.AttachedPoint;
import com.tencent.tencentmap.navisdk.navigation.ElectronicEye;
import com.tencent.tencentmap.navisdk.navigation.EventPoint;
import com.tencent.tencentmap.navisdk.navigation.GpsLocation;
import com.tencent.tencentmap.navisdk.navigation.LaneInfo;
import com.tencent.tencentmap.navisdk.navigation.NaviRoute;
import com.tencent.tencentmap.navisdk.navigation.ServicePoint;
import com.tencent.tencentmap.navisdk.navigation.TencentLocationChangedListener;
import com.tencent.tencentmap.navisdk.navigation.TencentNavigationManager;
import com.tencent.tencentmap.navisdk.navigation.TipInfo;
import com.tencent.tencentmap.navisdk.navigation.TtsListener;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoPickActivity extends MapActivity implements BackPressHandlerHost {

    /**
     * Request code used by openCancelPage for the cancel-reason page; a RESULT_OK reply runs
     * handleCancel, passing the page's extra_declare flag (false when the reply has no data).
     */
    private static final int REQUEST_CODE_SEARCH = 1;

    /**
     * Request code for SearchActivity opened from promptDestination; its result carries latitude
     * and longitude that become the active order's destination before the route is refreshed.
     */
    private static final int REQUEST_CODE_VOICE_ORDER_DEST = 301;

    /**
     * Milliseconds that must pass after the user cancels the GPS-off dialog before checkGpsState
     * may show its own GPS dialog again.
     */
    private static final int GPS_DIALOG_DELAY = 5000;

    /**
     * Loaded in onCreate from the extra_trip_id extra; the activity finishes at once if it is
     * null, empty or in state 12, so later code assumes it is non-null and that index 0 exists.
     */
    private TripOrder mTripOrder;

    /**
     * Last snapshot passed to applyMapState, stored only after drawing finishes; it stays null
     * until the first apply, and the listeners that read it return or skip work while it is null.
     */
    private MapState mMapState;

    private TitleView mTitleView;

    private CreditExtraInfo mCreditInfo;

    /**
     * Set by a hosted fragment through setBackPressHandler; onBackPressed asks it first and stops
     * if it consumes the event.
     */
    private BackPressHandler fragmentCallback;

    private NaviSlidingDrawer mNaviDrawer;

    private NaviSwitchView mNaviSwitch;

    private OrderSelectBar mOrderSelectBar;

    private GuideView mGuideView;

    private GpsStatusView mGpsStatusView;

    private LoadingDialog mLoadingDialog;

    /**
     * Created lazily by showNavPrepareDialog and dismissed by dismissPrepareDialog, either when a
     * route search finishes or when planRoute starts again.
     */
    private LoadingDialog mPrepareNaviDialog;

    private AlertDialog2 mGpsDialog;

    private AlertDialog2 mCancelDialog;

    /**
     * Shared by the arrival, get-on, carpool and error dialogs; each builder dismisses and drops
     * the previous dialog first, so this field refers to at most one of them.
     */
    private AlertDialog2 mRouteDialog;

    /**
     * Last GPS setting seen by checkGpsState; it starts true, so the first check that finds GPS
     * off counts as a change and can show the dialog.
     */
    private boolean mGpsEnabled = true;

    /**
     * Menu titles kept in the same order as the icon list passed to the title view; the menu click
     * handler matches the title at the clicked position against string resources, so this list
     * must be rebuilt each time the menu is rebuilt.
     */
    private List<String> mMenuTitles = new ArrayList<String>();

    /**
     * True from startNavigation until onNavigationStopped; it is read by navigation location
     * callbacks, route callbacks and the push listener to decide whether the static map may be
     * redrawn.
     */
    private volatile boolean mNavigating = false;

    private int nextTurnIcon = 0;

    /**
     * Number of satellites reported as used in the fix at the last satellite-status event;
     * onDestroy resets it to 0.
     */
    private int mGpsSatelliteCount = 0;

    private boolean mGpsFixed = false;

    /**
     * Time at which the GPS-off dialog was cancelled; while it is 0 the 5000 ms delay test in
     * checkGpsState always passes.
     */
    private long mGpsDlgTime = 0;

    /**
     * The driver's answer in the carpool dialog; completeOrder resets it to false, and after a
     * successful get-off it is passed to openOrderDetail.
     */
    private boolean mCarPoolSuccess = false;

    /**
     * Set once onSwitched runs; from then on buildMapState treats a carpool order in state 1 like
     * any other order and routes from the driver to the pickup point instead of from pickup to
     * destination.
     */
    private boolean mManualSwitch = false;

    /**
     * Incremented for every route search and captured by that search's callback; a callback whose
     * id differs from the current value drops its result. Example: planRoute issues id 5, then
     * updateRoutePlan issues id 6; when id 5 returns it is ignored.
     */
    private int mRouteRequest = 0;

    /**
     * Per-second wait-time ticker started by updateRoutePlan for an order in state 2; each
     * updateRoutePlan removes the previous one first, and onDestroy removes the last.
     */
    private Runnable mWaitTimeTask;

    /**
     * True when OrderController has no current trip or this trip is the current one; when false
     * the screen only displays: no GPS, location or navigation setup, a disabled switch and order
     * bar, and a permanent push intercept.
     */
    private boolean mIsCurrentTrip = true;

    // 乘客实时位置，按订单ID存放
    private HashMap<String, LatLng> passengerPositions = new HashMap<String, LatLng>();

    private boolean trafficMode = false;

    private boolean isFirst = false;
    private boolean isActivityfinished = false;
    /**
     * Set to true when the credit request fails or its answer carries no passenger credit text.
     */
    private boolean mCreditLoaded = false;

    /**
     * 每次更新路径时地图的初始状态
     */
    private class MapState {

        /**
         * 司机地点
         */
        public LatLng driverPos;

        /**
         * 起始地点
         */
        public LatLng fromPos;

        /**
         * 乘客位置
         */
        public LatLng passengerPos;

        /**
         * 路径展示时的起始位置
         */
        public LatLng fromRoutePos;

        /**
         * 路径展示时的终点位置
         */
        public LatLng toPos;

        /**
         * 地图缩放范围的起点
         */
        public LatLng startPos;

        /**
         * 地图缩放范围的终点
         */
        public LatLng endPos;

        /**
         * fitMap in window 的padding
         */
        public int[] zoomPadding;

        /**
         * 当前位置的经纬度
         */
        public LatLng currentPos;

        /**
         * 当前的GpsLocation
         */
        public TencentLocation currentLocation;

        /**
         * 目的地位置
         */
        public LatLng destPos;

        /**
         * 导航途经点
         */
        public ArrayList<LatLng> viaPoints;

        /**
         * 是否显示乘客位置, true显示, false不显示
         */
        public boolean showPassenger = false;

        /**
         * 从司机到乘客的距离
         */
        public float pickupDistance = -1;

        /**
         * 从司机到目的地的距离
         */
        public float destDistance = -1;

        /**
         * 从司机到第一个乘客的距离
         */
        public float passenger1Distance = -1;

        /**
         * 从司机到第二个乘客的距离
         */
        public float passenger2Distance = -1;

        /**
         * 操作结束以后是否需要重新获取线路
         */
        public boolean recalcRoute = true;

        /**
         * 用于倒计时的订单ID
         */
        public String orderId = "";

        /**
         * Set by buildMapState in state 3 when the destination coordinates are invalid; planRoute
         * then asks the driver to pick a destination instead of searching.
         */
        public boolean destInvalid = false;

        /**
         * Set in states 1 and 2 when the pickup coordinates are invalid; planRoute shows a toast
         * and stops.
         */
        public boolean fromInvalid = false;

        /**
         * Set when there is no driver fix, when a required endpoint is invalid, or when the order
         * state is not 1, 2 or 3; planRoute returns quietly in the last case.
         */
        public boolean noRoute = false;
    }

    /**
     * Receives passenger positions pushed by OrderPushManager; registerOrderPush installs it and
     * unregisterOrderPush removes it. Every matching position is stored in passengerPositions, but
     * the marker is redrawn only for the selected order and only while not navigating.
     */
    private OrderPushManager.OrderPushListener gopickOrderPush = new OrderPushManager.OrderPushListener() {

        @Override
        public void onPassengerLocations(List<OrderLocation> orders) {
            // Loops over the trip's orders and matches each against the pushed list by order id.
            int size = mTripOrder.mOrders.size();
            for (int i = 0; i < size; i++) {
                // updatePassengerPosition is the first operand of the condition below, so it runs
                // for every order and stores each position even when the other checks skip the
                // redraw.
                Order order = mTripOrder.mOrders.get(i);
                // 如果地图正在导航，不进行乘客位置刷新
                if (updatePassengerPosition(order, orders) && getSelectedOrderIndex() == i && mMapState != null
                        && !mNavigating && mMapView != null) {
                    //乘客Marker更新
                    LatLng passenger = passengerPositions.get(order.mOrderId);
                    // The driver position starts as the one in the last map state and is replaced
                    // by a live fix when LocateManager has a valid one.
                    LatLng driver = mMapState.driverPos;
                    double lat = LocateManager.getInstance().getLatitude();
                    double lng = LocateManager.getInstance().getLongitude(true);
                    if (!StringUtil.isInvalidLocation(lng, lat)) {
                        driver = new LatLng(lat, lng);
                    }
                    // Without any valid driver position this returns from the whole callback, so
                    // the orders after this one are not checked in this call.
                    if (driver == null || StringUtil.isInvalidLocation(driver.longitude, driver.latitude)) {
                        return;
                    }
                    // showPassenger is set only by buildMapState called from updateRoutePlan in
                    // states 1 and 2, so the passenger marker moves only on the static plan view.
                    if (mMapState.showPassenger && passenger != null) {
                        mMapView.showCurrentPsngerMarker(passenger.longitude, passenger.latitude);
                    }
                }
            }
        }

        // Finds the first pushed entry with this order's id, stores its coordinates and reports
        // whether one was found. For trip type 0 it also adopts the passenger's position as the
        // pickup point when the order has no valid pickup, which later feeds buildMapState and
        // isNearPickup.
        private boolean updatePassengerPosition(Order order, List<OrderLocation> orders) {
            for (OrderLocation loc : orders) {
                if (loc.orderId.equals(order.mOrderId)) {
                    passengerPositions.put(order.mOrderId, new LatLng(loc.lat, loc.lng));
                    if (StringUtil.isInvalidLocation(order.mFromLng, order.mFromLat)
                            && mTripOrder.mOrderType == 0) {
                        order.mFromLng = loc.lng;
                        order.mFromLat = loc.lat;
                    }
                    return true;
                }
            }
            return false;
        }
    };

    /**
     * Loads the trip, leaves early if it is unusable, decides whether this is the current trip,
     * wires listeners and navigation for the current trip, draws or navigates the first route, and
     * requests passenger credit info.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_go_pick);

        // The trip id comes only from the extra_trip_id extra; without it mTripOrder stays null
        // and the check below finishes the activity.
        Intent intent = getIntent();
        if (intent != null) {
            String tripId = intent.getStringExtra("extra_trip_id");
            if (!TextUtils.isEmpty(tripId)) {
                mTripOrder = OrderDatabase.getInstance(getApplicationContext()).queryTrip(tripId);
            }
        }

        // The return after finish matters: everything below dereferences mTripOrder. finish is
        // overridden here and, with mIsCurrentTrip still at its default true, clears the
        // navigation search callback.
        if (mTripOrder == null || mTripOrder.isEmpty()
                || isTripSettled(mTripOrder)) {
            finish();
            return;
        }

        // Marks every order as being picked up; onResume sets the same flag on the trip, and
        // onDestroy clears the trip flag.
        for (Order order : mTripOrder.mOrders) {
            order.mIsPickingPsng = true;
        }

        // This is the current trip when OrderController has none, or when its current trip has
        // this trip id; any other trip opens read-only.
        if (!OrderController.getInstance().hasCurrentTrip()) {
            mIsCurrentTrip = true;
        } else if (OrderController.getInstance().isCurrentTrip(mTripOrder.mTripId)) {
            mIsCurrentTrip = true;
        } else {
            mIsCurrentTrip = false;
        }

        initViews();
        registerCancelReceiver();
        if (mIsCurrentTrip) {
            // GPS status events update mGpsStatusView; the matching removal is in onDestroy under
            // the same mIsCurrentTrip condition.
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            locationManager.addGpsStatusListener(mGpsStatusListener);
            LocateManager.getInstance().addLocationListener(mLocationListener);
            setupNavigation();

            // For trip type 0 in states 1, 2 or 3, sound playback and location reporting are
            // stopped once the screen opens.
            OrderState state = mTripOrder.getCurrentState();
            registerOrderPush();
            if (mTripOrder.mOrderType == 0) {
                if (state.getState() == 1
                        || state.getState() == 2
                        || state.getState() == 3) {
                    SoundManager.getInstance().stop();
                    LocateManager.getInstance().stopReport();
                }
            }

            // Receives pay and cancel events for this trip; removed in onDestroy.
            OrderController.getInstance().addOrderEventListener(mOrderEventListener);

            // The guide announcement is posted 5000 ms after opening only when the intent asks for
            // it, the trip is type 0 and the stored count is above 0; mGuideTtsTask lowers the
            // count by one each time it runs.
            if (getIntent().getBooleanExtra("play_user_guide_tts", false)
                    && mTripOrder.mOrderType == 0) {
                int time = AppConfig.getInstance().getGuideTtsCount();
                if (time > 0) {
                    MainThreadHelper.postDelayed(mGuideTtsTask, 5000);
                }
            }
        } else {
            // A trip that is not current gets a next-trip title, a disabled navigation switch and
            // order bar, and a push intercept that stays on.
            mTitleView.setTitleName(getString(R.string.title_go_pick_next_trip));
            mNaviSwitch.setEnabled(false);
            mOrderSelectBar.disable();
            setPermanentInterceptOrderPush();
        }

        // Automatic navigation needs trip type 0 and the config switch. For the current trip
        // outside state 2 it first draws the static plan when the route mode is non-empty and not
        // "local", then starts navigation with a voice hint; every other case only draws the
        // static plan.
        AppConfig appConfig = AppConfig.getInstance();
        boolean autoNavi = (mTripOrder.mOrderType == 0)
                && appConfig.isAutoNavi();
        if (autoNavi) {
            if (mIsCurrentTrip && isOrderNotWaiting()) {
                String weathercode = AppConfig.getInstance().getRouteMode();
                if (!TextUtils.isEmpty(weathercode) && !weathercode.equals("local")) {
                    updateRoutePlan();
                }
                planRoute(true);
            } else {
                updateRoutePlan();
            }
        } else {
            updateRoutePlan();
        }

        // Credit info is requested for the first order only; creditCallback fills the drawer or
        // marks the load as done.
        Order order = mTripOrder.mOrders.get(0);
        String orderId = order.mOrderId;
        int isFastCar = mTripOrder.mOrders.get(0).mIsFastCar;
        NetRequests.requestCreditInfo(creditCallback, orderId, isFastCar, 0);
        OrderState state = mTripOrder.getCurrentState();
        // The drawer shows passenger info while the trip is in state 1 or 2.
        if ((state.getState() == 1
                || state.getState() == 2) && mTripOrder.mOrders.size() > 0) {
            mNaviDrawer.showPsngerInfo();
        }
    }

    /**
     * Sets the trip's picking flag on every resume; onDestroy clears it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mTripOrder != null) {
            mTripOrder.mIsPickingPsng = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Releases what onCreate registered. The current-trip part mirrors the registrations made only
     * for the current trip, while the cancel receiver, wait ticker, drawer and guide task are
     * released for every trip.
     */
    @Override
    protected void onDestroy() {
        // When finish already ran, navigation was stopped and the search callback cleared there,
        // so only a destroy without finish repeats that work.
        if (mIsCurrentTrip) {
            // 正常情况下的销毁代码，会在finish()中执行。
            if (!isActivityfinished) {
                // 如果finish未执行到这部分，会导致导航移除，Order信息没清空等问题。
                if (mNavigating) {
                    stopNaviWithTts();
                }
                TencentNavigationManager.getInstance(this).setSearchRouteCallbck(null);
            }

            // The order bar is released only for trip type 1, the case where initOrderBar
            // installed the carpool callback.
            if (mTripOrder != null && mTripOrder.mOrderType == 1) {
                mOrderSelectBar.release();
            }
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            locationManager.removeGpsStatusListener(mGpsStatusListener);
            mGpsSatelliteCount = 0;
            unregisterOrderPush();
            // Polling is stopped for each order in the trip, not only for the first one that
            // registerOrderPush started.
            if (mTripOrder != null) {
                for (Order order : mTripOrder.mOrders) {
                    OrderSubscription.getInstance().stopPolling(order.mOrderId, order.mIsFastCar);
                }
            }
            SoundManager.getInstance().stop();
            LocateManager.getInstance().stopReport();
            // mGpsHintTask reposts itself every 2 seconds, so it must be removed here or it keeps
            // running after the screen closes.
            MainThreadHelper.removeTask(mGpsHintTask);
            LocateManager.getInstance().removeLocationListener(mLocationListener);
            OrderController.getInstance().removeOrderEventListener(mOrderEventListener);
        }
        // The cancel receiver is unregistered for every trip because registerCancelReceiver runs
        // for every trip in onCreate.
        unregisterCancelReceiver();
        if (mWaitTimeTask != null) {
            MainThreadHelper.removeTask(mWaitTimeTask);
        }
        if (mNaviDrawer != null) {
            mNaviDrawer.release();
        }

        // Clears the trip flag that onResume and onCreate set while this screen was showing.
        if (mTripOrder != null) {
            mTripOrder.mIsPickingPsng = false;
        }

        // The guide task can still be pending if the screen closes within its 5000 ms delay.
        MainThreadHelper.removeTask(mGuideTtsTask);
        super.onDestroy();
    }

    /**
     * Handles the two pages this screen opens for a result; any result other than RESULT_OK is
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // The cancel page reports through extra_declare whether the cancel came from the
            // passenger-cancel dialog; without data it counts as a driver cancel.
            if (requestCode == REQUEST_CODE_SEARCH) {
                boolean declare = false;
                if (data != null) {
                    declare = data.getBooleanExtra("extra_declare", false);
                }
                handleCancel(declare);
            } else if (requestCode == REQUEST_CODE_VOICE_ORDER_DEST) {
                // Writes the chosen destination into the first order, defaulting to 0.0 when an
                // extra is missing, and then re-plans navigation without a voice hint.
                if (data != null) {
                    //语音订单场景下，更新终点位置
                    Order order = getActiveOrder();
                    if (order != null) {
                        order.mToLat = data.getDoubleExtra("latitude", 0.0);
                        order.mToLng = data.getDoubleExtra("longitude", 0.0);
                        refreshRoute();
                    } else {
                        ToastUtils.getInstance().showShort(getString(R.string.go_pick_order_state_error));
                    }
                }
            }
        }
    }

    /**
     * Gives the fragment handler the first chance. When the base class reports no order pop-up, an
     * open cancel screen finishes the activity and an open pay-success screen sends the task to
     * the background; otherwise the default back behaviour runs.
     */
    @Override
    public void onBackPressed() {
        if (fragmentCallback != null && fragmentCallback.handleBackPressed()) {
            return;
        }

        //有弹窗时不处理取消页和支付页
        if (!hasOrderPopTip() && getSupportFragmentManager() != null) {
            // The tags checked here match those used when handleCancel and showPaySuccess add
            // their fragments.
            if (getSupportFragmentManager().findFragmentByTag("order_cancel") != null) {
                finish();
                return;
            }
            if (getSupportFragmentManager().findFragmentByTag("pay_success") != null) {
                moveTaskToBack(true);
                return;
            }
        }

        super.onBackPressed();
    }

    /**
     * GPS is rechecked each time the window regains focus, for example after returning from the
     * location settings page.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            checkGpsState();
        }
    }

    /**
     * Stops navigation with its stop sound and clears the search callback on the shared navigation
     * manager before finishing; the flag set afterwards tells onDestroy this work is done.
     */
    @Override
    public void finish() {
        if (mIsCurrentTrip) {
            if (mNavigating) {
                stopNaviWithTts();
            }
            TencentNavigationManager.getInstance(this).setSearchRouteCallbck(null);
        }
        super.finish();

        isActivityfinished = true;
    }

    /**
     * Base-class hook that answers true when the trip's current state is 11, 4 or 9, the values
     * written by the pay and cancel paths in this class.
     */
    @Override
    protected boolean finishSelfIfStriveSuccess() {
        OrderState state = mTripOrder.getCurrentState();
        return state.getState() == 11 || state.getState() == 4 || state.getState() == 9;
    }

    /**
     * Builds the title bar and finds the main views. For trip type 0 the right button opens the
     * credit dialog, and then the current trip gets a menu while another trip gets back and right
     * buttons; carpool trips always get the menu.
     */
    private void initViews() {
        mTitleView = (TitleView) findViewById(R.id.go_pick_title_view);
        if (mTripOrder.mOrderType == 0) {
            mTitleView.initRightButton(getString(R.string.title_wait_driver_name), getString(R.string.title_end_order_txt),
                    mCreditClickListener);

            String title = getString(R.string.title_wait_driver_name);
            List<Integer> icons = new ArrayList<Integer>();
            mMenuTitles.clear();
            // The menu holds service center and end order, plus the alarm item when the config
            // switch equals 1; titles and icons are added in matching order.
            if (mIsCurrentTrip) {
                icons.add(R.drawable.ico_menu_service_center);
                mMenuTitles.add(getString(R.string.title_service_center));
                icons.add(R.drawable.ico_menu_cancel_order);
                mMenuTitles.add(getString(R.string.title_end_order_txt));
                if (ConfigManager2.getInstance().getOneAlarmSwitch() == 1) {
                    icons.add(R.drawable.ico_menu_alarm);
                    mMenuTitles.add(getString(R.string.title_one_alarm_txt));
                }
                mTitleView.initMenu(title, getString(R.string.title_more_txt),
                        icons, mMenuTitles, null, this.mMenuItemClickListener);
            } else {
                mTitleView.initBackAndRight(title, getString(R.string.title_end_order_txt),
                        mBackClickListener, mCreditClickListener);
            }
        } else {
            String title = getString(R.string.title_wait_driver_name);
            List<Integer> icons = new ArrayList<Integer>();
            mMenuTitles.clear();
            icons.add(R.drawable.ico_menu_service_center);
            mMenuTitles.add(getString(R.string.title_service_center));
            icons.add(R.drawable.ico_menu_cancel_order);
            mMenuTitles.add(getString(R.string.title_end_order_txt));
            if (ConfigManager2.getInstance().getOneAlarmSwitch() == 1) {
                icons.add(R.drawable.ico_menu_alarm);
                mMenuTitles.add(getString(R.string.title_one_alarm_txt));
            }

            mTitleView.initMenu(title, getString(R.string.title_more_txt),
                    icons, mMenuTitles, null, this.mMenuItemClickListener);
        }

        // These views must exist before initOrderBar and the rest of onCreate run, since both use
        // them at once.
        mNaviDrawer = (NaviSlidingDrawer) findViewById(R.id.go_pick_navi_sliding_drawer);
        mNaviSwitch = (NaviSwitchView) findViewById(R.id.go_pick_navigation_switch);
        mGuideView = (GuideView) findViewById(R.id.guide_view);
        mGpsStatusView = (GpsStatusView) findViewById(R.id.go_pick_gps_status);

        mNaviDrawer.setOrder(mTripOrder);
        mNaviSwitch.setOnClickListener(mNaviSwitchListener);
        // Carpool trips start with the navigation switch hidden; onSwitched makes it visible
        // again.
        if (mTripOrder.mOrderType == 1) {
            mNaviSwitch.setVisibility(View.GONE);
        }

        mOrderSelectBar = (OrderSelectBar) findViewById(R.id.order_sel_bar);
        mOrderSelectBar.setOrderBtnClickListener(mOrderBarListener);

        initOrderBar();
    }

    /**
     * Carpool trips give the bar a select callback and the plain case only the trip. Passenger 1
     * is marked active and selected, so getSelectedOrderIndex returns 0 until the selection
     * changes, and the title is set from that order.
     */
    private void initOrderBar() {
        if (mTripOrder.mOrderType == 1) {
            mOrderSelectBar.setCarpoolOrder(mTripOrder, mOrderSelectCallback);
        } else {
            mOrderSelectBar.setTripOrder(mTripOrder);
        }

        Order order = mTripOrder.mOrders.get(0);
        mOrderSelectBar.setOrderActive(1, true);
        mOrderSelectBar.setUsrSelectedPsnger(1);

        updateTitleState();
    }

    /**
     * True only when the trip's current state is 12; onCreate finishes on it.
     */
    private boolean isTripSettled(TripOrder trip) {
        OrderState state = trip.getCurrentState();
        if (state.getState() == 12) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Listens for the local passenger-cancel broadcast, delivered only within this app's process.
     */
    private void registerCancelReceiver() {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(BaseApplication.getAppContext());
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_passenger_cancel_order");
        manager.registerReceiver(mCancelReceiver, filter);
    }

    private void unregisterCancelReceiver() {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(BaseApplication.getAppContext());
        manager.unregisterReceiver(mCancelReceiver);
    }

    /**
     * Configures the shared navigation manager: map view, debug mode in debug builds, the driver
     * phone, the SDK config values, equal line margins on all four sides from a dimension
     * resource, hidden overlays, and the off-route, speech, last-location and navigation callbacks
     * of this screen.
     */
    private void setupNavigation() {
        TencentNavigationManager navigationManager = TencentNavigationManager.getInstance(BaseApplication.getAppContext());
        //默认开启科大讯飞
        navigationManager.setKeDaXunFei(true);
        navigationManager.setMapView(mMapView);

        if (BaseApplication.isDebugMode()) {
            navigationManager.setDebug(true);
        }

        navigationManager.setDidiDriverPhoneNumber(AppConfig.getInstance().getPhone());

        TencentNavigationManager.DidiConfig config = new TencentNavigationManager.DidiConfig();
        config.mapRecoverAfterTouch = 5000;
        config.reTryDelayTime = 3000;
        config.retryCount = 1000;
        navigationManager.setConfig(config);

        int zoomPadding = getResources().getDimensionPixelSize(R.dimen.map_zoom_default_margin);
        navigationManager.setNavigationLineMargin(zoomPadding, zoomPadding, zoomPadding, zoomPadding);
        navigationManager.setNavOverlayVisible(false);
        navigationManager.setMarkerOvelayVisible(false);
        navigationManager.setSearchOffRouteCallback(mOffRouteCallback);
        navigationManager.setTtsListener(mTtsListener);
        navigationManager.setGetLatestLocationListener(mLatestLocationListener);
        navigationManager.setNaviCallback(mNaviCallback);
    }

    /**
     * Kept as a single entry point so callers choose only the passenger flag; it always builds a
     * fresh snapshot.
     */
    private MapState getMapState(boolean allowSelectPassenger) {
        return buildMapState(allowSelectPassenger);
    }

    /**
     * Wraps a latitude and longitude in a FakeLocation so a carpool route can start from the
     * order's pickup point instead of the driver's fix.
     */
    private TencentLocation makeFakeLocation(double lat, double lng) {
        FakeLocation fake = new FakeLocation();
        fake.mLongitude = lng;
        fake.mLatitude = lat;
        return fake;
    }

    /**
     * Builds a snapshot from the first order only. allowSelectPassenger is true from planRoute,
     * which only needs the route endpoints, and false from updateRoutePlan, which also shows the
     * passenger and distance. Example: state 2 with valid driver and pickup and the flag false
     * gives showPassenger true, destination equal to pickup, recalcRoute false, orderId set and
     * padding {-1, 89, -1, 72}.
     */
    private MapState buildMapState(boolean allowSelectPassenger) {
        MapState state = new MapState();
        state.driverPos = getDriverLatLng();
        // With no driver fix every other field stays unset; callers check driverPos before using
        // the snapshot.
        if (state.driverPos == null) {
            state.noRoute = true;
            return state;
        }
        // currentPos starts at the driver's position; the carpool case below may replace it with
        // the pickup point.
        state.currentPos = state.driverPos;
        state.currentLocation = getDriverLocation();

        Order order = mTripOrder.mOrders.get(0);
        OrderState orderState = order.mOrderState;
        // The four values feed zoomToSpan in the same order; -1 entries are passed through
        // unchanged. States 1 and 2 add 50 to the second value, giving 89.
        state.zoomPadding = new int[]{-1, 39, -1, 72};
        switch (orderState.getState()) {
            // Before the driver switches orders manually, a carpool order in state 1 shows and
            // navigates the leg from pickup to destination; any other trip, or one after a switch,
            // goes from the driver to the pickup point.
            case 1:
                if (!StringUtil.isInvalidLocation(order.mFromLng, order.mFromLat)) {
                    if (mTripOrder.mOrderType == 1 && !mManualSwitch) {
                        state.currentPos = new LatLng(order.mFromLat, order.mFromLng);
                        state.currentLocation = makeFakeLocation(order.mFromLat, order.mFromLng);
                        state.destPos = new LatLng(order.mToLat, order.mToLng);
                        state.fromRoutePos = new LatLng(order.mFromLat, order.mFromLng);
                        state.toPos = new LatLng(order.mToLat, order.mToLng);
                        state.startPos = state.currentPos;
                        state.endPos = state.destPos;
                    } else {
                        state.fromPos = new LatLng(order.mFromLat, order.mFromLng);
                        // The straight-line pickup distance is computed only for the static plan;
                        // applyMapState shows it and the location listener keeps it current.
                        if (!allowSelectPassenger) {
                            state.showPassenger = true;
                            state.passengerPos = passengerPositions.get(order.mOrderId);
                            state.pickupDistance = TencentMapView.lineDistance(state.driverPos,
                                    state.fromPos);
                        }
                        state.destPos = state.fromPos;
                        state.startPos = state.currentPos;
                        state.endPos = state.destPos;
                    }
                    state.zoomPadding[1] += 50;
                } else {
                    state.fromInvalid = true;
                    state.noRoute = true;
                }
                break;
            // In state 2 the plan view keeps recalcRoute false, so updateRoutePlan draws markers
            // and starts the wait ticker for orderId but searches no route.
            case 2:
                if (!StringUtil.isInvalidLocation(order.mFromLng, order.mFromLat)) {
                    state.fromPos = new LatLng(order.mFromLat, order.mFromLng);
                    if (!allowSelectPassenger) {
                        state.showPassenger = true;
                        state.passengerPos = passengerPositions.get(order.mOrderId);
                    }
                    state.destPos = state.fromPos;
                    state.startPos = state.currentPos;
                    state.endPos = state.destPos;
                    if (!allowSelectPassenger) {
                        state.recalcRoute = false;
                    }
                    state.orderId = order.mOrderId;
                    state.zoomPadding[1] += 50;
                } else {
                    state.fromInvalid = true;
                    state.noRoute = true;
                }
                break;
            // In state 3 the route runs from the driver to the order's destination, and missing
            // coordinates set destInvalid so planRoute can prompt for one.
            case 3:
                if (!StringUtil.isInvalidLocation(order.mToLng, order.mToLat)) {
                    state.toPos = new LatLng(order.mToLat, order.mToLng);
                    state.destPos = state.toPos;
                    state.startPos = state.currentPos;
                    state.endPos = state.destPos;
                } else {
                    state.destInvalid = true;
                    state.noRoute = true;
                }
                break;
            // Any other state yields no route, and planRoute then returns quietly.
            default:
                state.noRoute = true;
                break;
        }
        return state;
    }

    /**
     * Clears the previous route and markers, then draws each marker and distance label the
     * snapshot sets, treating -1 as "no distance". It fits the map to startPos and endPos with the
     * snapshot padding, or centres on the driver at zoom level 15 when there is no span.
     */
    private void applyMapState(MapState mapState) {
        // The traffic line is cleared only in the cases where needTrafficRoute says one may have
        // been drawn.
        mMapView.hideRouteLineAndMarkers();
        if (needTrafficRoute()) {
            mMapView.hideTrafficRouteLine();
        }
        if (mapState.driverPos != null) {
            mMapView.showMyLocation(mapState.driverPos.longitude, mapState.driverPos.latitude);
        }
        if (mapState.fromPos != null) {
            mMapView.showFromMarker(mapState.fromPos.longitude, mapState.fromPos.latitude);
        }
        if (mapState.passengerPos != null) {
            mMapView.showCurrentPsngerMarker(mapState.passengerPos.longitude,
                    mapState.passengerPos.latitude);
        }
        if (mapState.fromRoutePos != null) {
            mMapView.showFromMarker(mapState.fromRoutePos.longitude, mapState.fromRoutePos.latitude);
        }
        if (mapState.toPos != null) {
            mMapView.showToMarker(mapState.toPos.longitude, mapState.toPos.latitude);
        }

        if (mapState.pickupDistance != -1) {
            mMapView.showPsngerDistance(mapState.pickupDistance);
        }
        if (mapState.passenger1Distance != -1) {
            mMapView.showPsngerDistance_1(mapState.passenger1Distance);
        }
        if (mapState.passenger2Distance != -1) {
            mMapView.showPsngerDistance_2(mapState.passenger2Distance);
        }
        if (mapState.destDistance != -1) {
            mMapView.showDestDistance(mapState.destDistance);
        }
        if (mapState.startPos != null && mapState.endPos != null) {
            if (mapState.zoomPadding == null) {
                // Without padding in the snapshot, the bottom padding is the order bar's height
                // converted to dp and the other three sides are -1.
                int bottomPadding = DeviceInfoUtil.pxToDp(mOrderSelectBar.getHeight());
                mMapView.zoomToSpan(mapState.startPos.longitude, mapState.startPos.latitude,
                        mapState.endPos.longitude, mapState.endPos.latitude, -1, -1, -1, bottomPadding);
            } else {
                mMapView.zoomToSpan(mapState.startPos.longitude, mapState.startPos.latitude,
                        mapState.endPos.longitude, mapState.endPos.latitude, mapState.zoomPadding[0],
                        mapState.zoomPadding[1], mapState.zoomPadding[2], mapState.zoomPadding[3]);
            }
        } else if (mapState.driverPos != null) {
            mMapView.zoomToPosition(mapState.driverPos.longitude, mapState.driverPos.latitude, 15);
        }
        // Stored last, so the listeners see the new snapshot only after it has been drawn.
        mMapState = mapState;
    }

    /**
     * Re-plans navigation without the voice-hint branch.
     */
    private void refreshRoute() {
        planRoute(false);
    }

    /**
     * Starts navigation to the snapshot's destination. Checks run in order: GPS provider on,
     * driver fix and full location, valid pickup, valid destination, then any route at all. Within
     * 50 metres of the destination it speaks a near-destination notice and, only with voiceHint,
     * draws the static plan instead of navigating.
     */
    private void planRoute(boolean voiceHint) {
        // A preparing dialog from an earlier call is dismissed first so it does not stay on screen
        // when this call returns early.
        dismissPrepareDialog();
        if (mMapView == null) {
            return;
        }
        //没有GPS时提示打开
        boolean gpsOpened = DeviceInfoUtil.hasGpsProvider() && DeviceInfoUtil.isGpsEnabledInSettings();
        if (!gpsOpened) {
            showGpsOffDialog();
            return;
        }

        // Passing true skips the passenger marker and distance, since only the endpoints are
        // needed for navigation.
        MapState state = getMapState(true);
        // Both the coordinate fix and a full location are required, because the route start below
        // is built from the full location.
        if (state.driverPos == null || state.currentLocation == null) {
            ToastUtils.getInstance().showShort(getString(R.string.go_pick_cant_get_driver_position));
            return;
        } else if (state.fromInvalid) {
            ToastUtils.getInstance().showShort(getString(R.string.go_pick_cant_get_psnger_postion));
            return;
        } else if (state.destInvalid) {
            promptDestination();
            return;
        } else if (state.noRoute) {
            //什么都不做
            return;
        }

        if (state.currentPos == null || state.destPos == null) {
            return;
        }

        double distance = TencentMapView.lineDistance(state.currentPos, state.destPos);
        // Example: 30 metres to the destination speaks the notice and returns without navigating;
        // 300 metres goes on to search.
        if (distance < 50) {
            playTts(getString(R.string.go_pick_navi_near_dest));
            if (voiceHint) {
                //更新路径规划
                updateRoutePlan();
            }
            return;
        }

        // The snapshot is drawn before the search starts, so the map shows the endpoints while the
        // preparing dialog is visible.
        applyMapState(state);

        // MainRouteCallback dismisses this dialog when the search finishes, whether or not it
        // found a route.
        showNavPrepareDialog();
        startNaviRoute(state.currentLocation, state.destPos);
    }

    /**
     * Converts an SDK location for the navigation start point. Latitude and longitude are always
     * copied; direction, accuracy, time and speed only when the provider is "gps", and a bearing
     * of 0 or less falls back to DirectionLib's current direction.
     */
    private GpsLocation toGpsLocation(TencentLocation location) {
        if (location == null) {
            return null;
        }
        GpsLocation gpsLocation = new GpsLocation();
        gpsLocation.latitude = location.getLatitude();
        gpsLocation.longitude = location.getLongitude();
        if ("gps".equals(location.getProvider())) {
            //GPS地图的方向
            if (location.getBearing() > 0) {
                gpsLocation.direction = location.getBearing();
            } else {
                gpsLocation.direction = DirectionLib.getCurDirection();
            }
            gpsLocation.accuracy = (int) location.getAccuracy();
            gpsLocation.time = location.getTime();
            gpsLocation.velocity = location.getSpeed();
        }
        return gpsLocation;
    }

    /**
     * Sets both endpoints on the shared navigation manager, installs a callback tagged with the
     * next request id, asks the SDK to choose a route itself, and starts the calculation.
     */
    private void startNaviRoute(TencentLocation startPos, LatLng endPos) {
        TencentNavigationManager navigationManager = TencentNavigationManager
                .getInstance(BaseApplication.getAppContext());
        final GpsLocation startLocation = toGpsLocation(startPos);
        DriverLog.logInfo("locationStart", "" + startLocation.direction);
        navigationManager.setStartPosition(startLocation);
        navigationManager.setDestinationPosition(endPos);
        // Incrementing here makes any earlier MainRouteCallback or ExtraRouteCallback stale.
        navigationManager.setSearchRouteCallbck(new MainRouteCallback(++mRouteRequest));
        navigationManager.setAutoChooseNaviRoute(true);
        navigationManager.calculateRoute();
    }

    /**
     * Handles the result of a navigation route search started by startNaviRoute.
     */
    private class MainRouteCallback implements TencentNavigationManager.SearchRouteCallback {

        private final int requestId;

        public MainRouteCallback(int requestId) {
            this.requestId = requestId;
        }

        @Override
        public void onBeginToSearch() {
        }

        /**
         * Drops results from older requests and from a finishing activity, then either reports
         * failure or starts navigation.
         */
        @Override
        public void onFinishToSearch(ArrayList<NaviRoute> routeArray, String errMsg) {

            // 只处理最近一次的路线请求
            if (requestId != mRouteRequest) {
                return;
            }

            if (isFinishing()) {
                return;
            }

            // Dismissed before either outcome so the preparing dialog never outlives the search.
            dismissPrepareDialog();
            // On failure it speaks the failure text, toasts the SDK message or a default, and
            // marks the nav view failed; mNavigating stays false.
            if (routeArray == null || routeArray.isEmpty()) {
                playTts(getString(R.string.go_pick_navi_line_failed));
                String msg = TextUtils.isEmpty(errMsg) ? getString(R.string.go_pick_navi_line_failed) : errMsg;
                ToastUtils.getInstance().showShort(msg);
                mNaviDrawer.getPsnger1NaviBar().getNaviView().showFailed();
            } else {
                // On success the SDK starts guiding before startNavigation switches the screen
                // into navigation mode, and an analytics event records the first route's id, the
                // first order id and the start time.
                TencentNavigationManager navigationManager = TencentNavigationManager
                        .getInstance(BaseApplication.getAppContext());
                navigationManager.startNavi();
                startNavigation();
                ArrayMap<String, Object> params = new ArrayMap<String, Object>(2);
                params.put("id", routeArray.get(0).getRoute().a());
                params.put("order_id", mTripOrder.mOrders.get(0).mOrderId);
                params.put("start_time", DateTimeFormatUtils.formatTimeStamp(TimeUtils2.nowMillis()));
                OmegaTracker.trackEvent("dmap_d_n_navistart",
                        "\u5bfc\u822a\u6210\u529f\u540e\uff0c\u8bb0\u5f55routeid\u548c\u8ba2\u5355id", params);
            }
        }
    }

    /**
     * Asks the driver for a destination, with a message chosen by whether the first order's input
     * value is 0. Confirming opens SearchActivity in voice-order destination mode;
     * onActivityResult writes the result back.
     */
    private void promptDestination() {
        Order order = getActiveOrder();
        if (order == null) {
            return;
        }

        String msg = null;
        if (order.mInput == 0) {
            msg = getApplicationContext().getString(R.string.voice_order_dest_notice);
        } else {
            msg = getApplicationContext().getString(R.string.text_order_dest_notice);
        }
        String strOK = getString(R.string.confirm);
        String strCancel = getString(R.string.cancel);

        AlertDialog2 dialog = new AlertDialog2.Builder(GoPickActivity.this)
                .setIcon(R.drawable.dialog_info).setMessage(msg).setPositiveText(strOK)
                .setNegativeText(strCancel).setCallback(new DialogCallback() {
                    @Override
                    public void onPositive() {
                        Intent intent = new Intent();
                        intent.setClass(GoPickActivity.this, SearchActivity.class);
                        intent.putExtra("SearchUsageCode",
                                SearchActivity.SearchUsageCode.VOICE_ORDER_DEST.ordinal());
                        startActivityForResult(intent, REQUEST_CODE_VOICE_ORDER_DEST);
                    }
                }).build();
        dialog.show();
    }

    /**
     * Returns the first order, or null for an empty trip.
     */
    private Order getActiveOrder() {
        if (mTripOrder.isEmpty()) {
            return null;
        }

        return mTripOrder.mOrders.get(0);
    }

    /**
     * Removes the overlay, stops guidance and any pending calculation in the SDK, then resets this
     * screen through onNavigationStopped.
     */
    private void stopNavigation() {
        TencentNavigationManager navigationManager = TencentNavigationManager.getInstance(BaseApplication.getAppContext());
        navigationManager.removeNavigationOverlay();
        navigationManager.stopNavi();
        navigationManager.stopCalcuteRouteTask();
        onNavigationStopped();
    }

    /**
     * Queues the stop sound as a navigation play task before stopping, so the driver hears that
     * navigation ended.
     */
    private void stopNaviWithTts() {
        ArrayList<PlayData> dataList = new ArrayList<PlayData>();
        dataList.add(new PlayData(R.raw.didi_go_pick_navigate_stop));
        Context appCtx = getApplicationContext();
        PlayTask task = new PlayTask(appCtx,
                PlayTask.TaskType.TASK_TYPE_NAVI, dataList, null);
        PlayManager.getInstance(appCtx).addTask(task);
        stopNavigation();
    }

    /**
     * Switches the screen into navigation mode: sets both navigating flags, hides the own-location
     * marker, turns the switch on, speaks and shows the start banner, feeds locations to the SDK,
     * starts the GPS hint loop after 2000 ms and records an analytics event.
     */
    private void startNavigation() {
        if (mMapView == null) {
            return;
        }
        mNavigating = true;
        AppState.mIsNavigating = true;
        mMapView.hideMyLocMarker();
        mNaviSwitch.setNaviOn();

        playTts(getString(R.string.go_pick_navi_line_success));


        NaviBar naviBar = mNaviDrawer.getPsnger1NaviBar();
        naviBar.show();
        naviBar.getNaviView().setNaviTitle(getString(R.string.go_pick_navi_line_success));
        Bitmap largeIcon = BitmapFactory.decodeResource(getResources(),
                R.drawable.go_pick_navigate_succ_ic);

        naviBar.getNaviView().setTurnIcon(largeIcon);
        naviBar.getNaviView().setRoadName(getString(R.string.go_pick_navi_start));

        // mNavigationLocationListener forwards fixes to the SDK only while mNavigating is true, so
        // that flag must be set first.
        LocateManager.getInstance().setNaviLocationListener(mNavigationLocationListener);
        LocateManager.getInstance().startNaviLocate();
        MainThreadHelper.postDelayed(mGpsHintTask, 2000);
        NaviHelper.getInstance().start();

        ArrayMap<String, Object> params = new ArrayMap<String, Object>(4);
        params.put("oid", mTripOrder.mPublishId);
        AppConfig appConfig = AppConfig.getInstance();
        params.put("did", AppConfig.getInstance().getPhone());
        params.put("autonavi", appConfig.isAutoNavi() ? "1" : "0");
        OrderState orderState = mTripOrder.getCurrentState();
        // The analytics proc value is "1" unless the current state is 3, 11 or 12, which gives
        // "2".
        String navistate = orderState.getState() != 3 && orderState.getState() != 11
                && orderState.getState() != 12 ? "1" : "2";
        //1 未接到乘客 2 已接到乘客
        params.put("proc", navistate);
        OmegaTracker.trackEvent("dtxnaviuse_sw", "dtxnaviuse_sw", params);
    }

    /**
     * Toggles navigation from the switch, ignoring taps within 1000 ms of the last accepted one.
     */
    private final View.OnClickListener mNaviSwitchListener = new View.OnClickListener() {

        private long mLastClickTime;

        @Override
        public void onClick(View v) {
            if (TimeUtils2.nowMillis() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = TimeUtils2.nowMillis();

            if (!mNavigating) {
                refreshRoute();
            } else {
                DriverLog.writeAppLog("stopNavi from mNaviSwitchListener");
                stopNaviWithTts();
            }
        }
    };

    /**
     * Reverses startNavigation: clears both flags, stops the GPS hint loop, turns the switch off,
     * hides the banner, stops navigation locating and redraws the static plan.
     */
    private void onNavigationStopped() {
        mNavigating = false;
        AppState.mIsNavigating = false;
        MainThreadHelper.removeTask(mGpsHintTask);
        mNaviSwitch.setNaviOff();

        NaviBar naviBar = mNaviDrawer.getPsnger1NaviBar();
        naviBar.getNaviView().setNaviTitle(getString(R.string.go_pick_navi_closed));
        naviBar.hide();

        // Redrawing here restores the static route and markers that navigation replaced.
        updateRoutePlan();

        LocateManager.getInstance().stopNaviLocate();
        NaviHelper.getInstance().stop();
        mNaviDrawer.resetNaviBar();
        mNaviDrawer.refresh();
    }

    /**
     * Used for the back button on the read-only title bar.
     */
    private final View.OnClickListener mBackClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };



    /**
     * Acts on the menu title at the clicked position, compared as text with string resources. End
     * order opens the credit dialog, service center opens a help page in the web activity chosen
     * by config, and the alarm item starts an alarm intent limited to this app's package.
     */
    private final AdapterView.OnItemClickListener mMenuItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (getString(R.string.title_end_order_txt).equals(mMenuTitles.get(position))) {
                mCreditClickListener.onClick(view);
            } else if (getString(R.string.title_service_center).equals(mMenuTitles.get
                    (position))) {
                Intent intent;
                if (ConfigManager2.getInstance().useNewWebActivity()) {
                    intent = new Intent(getApplicationContext(), WebActivity1.class);
                } else {
                    intent = new Intent(getApplicationContext(), WebActivity.class);
                }
                intent.putExtra("web_activity_title",
                        getString(R.string.do_not_work_title));
                // The help page URL gets the common parameters plus the first order's id and
                // fast-car flag.
                Map<String, String> params = new HashMap<String, String>();
                UrlUtils.addCommonParams(params);
                Order orderCeter = mTripOrder.mOrders.get(0);
                params.put("source", "app_czcsj_xcz");
                params.put("businessType", "2");
                params.put("orderId", orderCeter.mOrderId);
                params.put("is_fastcar", "" + orderCeter.mIsFastCar);
                intent.putExtra("web_activity_url",
                        UrlUtils.buildUrl("http://help.service.example/static/ongoingOrderDetail.html", params));
                startActivity(intent);
            } else if (getString(R.string.title_one_alarm_txt).equals(mMenuTitles.get(position))) {
                OneAlarmManager.getInstance().setOrderId(mTripOrder.mOrders.get(0).mOrderId);
                DriverLog.writeAppLog("紧急求助");
                Intent intent = new Intent("com.didi.sdk.onealarm");
                intent.setPackage(getPackageName());
                startActivity(intent);
            }
        }
    };

    /**
     * Opens the credit dialog, ignoring taps within 1500 ms of the last accepted one.
     */
    private final View.OnClickListener mCreditClickListener = new View.OnClickListener() {

        private long lastClickTime;

        @Override
        public void onClick(View v) {
            long curTime = System.currentTimeMillis();
            if (curTime - lastClickTime < 1500) {
                return;
            }
            lastClickTime = System.currentTimeMillis();

            final CreditDialog dialog = new CreditDialog(GoPickActivity.this);
            //mCreditInfo 在接口数据返回前可能为空
            CreditExtraInfo creditInfo = mCreditInfo;
            // Before the credit request returns, a default info object filled from resources
            // stands in.
            if (creditInfo == null) {
                creditInfo = new CreditExtraInfo();
                creditInfo.initDefaultContent(GoPickActivity.this);
            }
            SpannableStringBuilder builder = StringUtil.toSpannable(creditInfo.mContents);
            dialog.setCreditTitle(creditInfo.mTitle);
            dialog.setDeclareListener(mDeclareClickListener);
            dialog.setContent(builder);
            dialog.show();
        }
    };

    /**
     * The declare link opens the cancel page with fromDialog false.
     */
    private final View.OnClickListener mDeclareClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            openCancelPage(false);
        }
    };

    /**
     * Shows the GPS dialog only when GPS has just gone from on to off and more than 5000 ms have
     * passed since the GPS-off dialog was cancelled. Example: last seen on, now off, mGpsDlgTime 0
     * shows it; the next focus with GPS still off sees no change and shows nothing.
     */
    private void checkGpsState() {
        boolean gpsEnabled = DeviceInfoUtil.isGpsEnabledInSettings();
        if (gpsEnabled != mGpsEnabled && !gpsEnabled
                && System.currentTimeMillis() - mGpsDlgTime > GPS_DIALOG_DELAY) {
            if (mGpsDialog != null) {
                mGpsDialog.dismiss();
                mGpsDialog = null;
            }
            String tip = getString(R.string.dialog_tip_open_gps);
            // A positive trip price picks the no-GPS-or-network message; otherwise the plain
            // open-GPS message is used.
            String nogps = mTripOrder.mPrice > 0 ?
                    getString(R.string.go_pick_no_gps_or_net_content) : tip;

            mGpsDialog = new AlertDialog2.Builder(this).setMessage(nogps).
                    setIcon(R.drawable.dialog_info).
                    setPositiveButton(R.string.set).setNegativeButton(R.string.cancel).
                    setCallback(mGpsSettingsCallback).build();
            mGpsDialog.show();
        }
        // Always updated, so a change is detected only once per transition.
        mGpsEnabled = gpsEnabled;
    }

    /**
     * Shows an acknowledge-only error; on confirm a status other than -1 is written for the order
     * in the database, then sound and location reporting stop and the screen finishes. Callers
     * pass 11 or -1.
     */
    private void showErrorDialog(String msg, final int status, final String orderId) {
        if (mRouteDialog != null) {
            mRouteDialog.dismiss();
            mRouteDialog = null;
        }

        mRouteDialog = new AlertDialog2.Builder(GoPickActivity.this).setIcon(R.drawable.dialog_info)
                .setMessage(msg)
                .setPositiveButton(R.string.dialog_btn_i_kown).setCallback(new DialogCallback() {

                    @Override
                    public void onPositive() {
                        if (status != -1) {
                            OrderDatabase db = OrderDatabase.getInstance(BaseApplication.getAppContext());
                            db.updateOrderState(mTripOrder.mTripId, orderId, status);
                        }

                        SoundManager.getInstance().stop();
                        LocateManager.getInstance().stopReport();
                        finish();
                    }
                }).build();
        mRouteDialog.show();
    }

    /**
     * Asks the driver to turn GPS on; cancelling records the time that checkGpsState uses for its
     * delay.
     */
    private void showGpsOffDialog() {
        AlertDialog2 dialog = new AlertDialog2.Builder(this).setIcon(R.drawable.dialog_info).
                setMessageRes(R.string.go_pick_no_gps_tip).
                setPositiveButton(R.string.go_pick_open_gps_rightnow).
                setCallback(new DialogCallback() {
                    @Override
                    public void onPositive() {
                        DeviceInfoUtil.openLocationSettings(GoPickActivity.this);
                    }

                    @Override
                    public void onCancel() {
                        mGpsDlgTime = System.currentTimeMillis();
                    }
                }).build();
        dialog.show();
    }

    /**
     * The field is cleared only when the dialog was showing; a dialog that is not showing stays
     * and is reused by showNavPrepareDialog.
     */
    private void dismissPrepareDialog() {
        if (mPrepareNaviDialog != null && mPrepareNaviDialog.isShowing()) {
            mPrepareNaviDialog.dismiss();
            mPrepareNaviDialog = null;
        }
    }


    private final DialogCallback mGpsSettingsCallback = new DialogCallback() {

        @Override
        public void onPositive() {
            DeviceInfoUtil.openLocationSettings(GoPickActivity.this);
        }
    };

    /**
     * Speech is skipped entirely while the device is muted.
     */
    private void playTts(String msg) {
        if (!DeviceInfoUtil.isMuted()) {
            PlayManager.getInstance(this).play(msg, PlayTask.TaskType.TASK_TYPE_NAVI);
        }
    }

    /**
     * Draws the static plan: stops the old wait ticker, builds and applies a snapshot with
     * passenger info, restarts the ticker for an order in state 2, and searches a display-only
     * route when some leg is longer than 50 metres.
     */
    private void updateRoutePlan() {
        if (mMapView == null) {
            return;
        }

        // Each call replaces the ticker, so a change of order or state never leaves two tickers
        // running.
        if (mWaitTimeTask != null) {
            MainThreadHelper.removeTask(mWaitTimeTask);
        }
        MapState state = getMapState(false);
        if (state.driverPos == null) {
            ToastUtils.getInstance().showShort(getString(R.string.go_pick_cant_get_driver_position));
            return;
        }

        applyMapState(state);

        if (!TextUtils.isEmpty(state.orderId)) {
            mWaitTimeTask = new WaitTimeTask(state.orderId);
            MainThreadHelper.post(mWaitTimeTask);
        }

        // State 2 stops here, after markers and the ticker, because the driver is already at the
        // pickup point.
        if (!state.recalcRoute) {
            return;
        }
        if (state.currentPos == null || state.destPos == null) {
            return;
        }

        // 途经点或终点与起点相距超过50米时才需要查询路线
        LatLng start = state.currentPos;
        boolean needRoute = false;
        // Walks the via points from the start, checking each leg from the previous point, and
        // stops at the first leg longer than 50 metres; the final leg is checked only if none was.
        // Example: no via points and 35 metres to the destination means no search, while 120
        // metres searches.
        if (state.viaPoints != null && !state.viaPoints.isEmpty()) {
            for (LatLng viaP : state.viaPoints) {
                if (TencentMapView.lineDistance(start, viaP) > 50) {
                    needRoute = true;
                    break;
                }
                start = viaP;
            }
        }
        if (!needRoute && TencentMapView.lineDistance(start, state.destPos) > 50) {
            needRoute = true;
        }

        // The search draws only a route line; ExtraRouteCallback shows it while not navigating,
        // and automatic route choice is turned off for it.
        if (needRoute) {
            TencentNavigationManager navigationManager = TencentNavigationManager.getInstance(GoPickActivity.this);
            navigationManager.setMarkerOvelayVisible(false);
            navigationManager.setAutoChooseNaviRoute(false);
            navigationManager.startExtraRoutesearch(
                    new ExtraRouteCallback(++mRouteRequest, state.currentPos, state.destPos),
                    state.currentPos,
                    state.destPos, 0, false, false, true, false, state.viaPoints);
        }
    }

    /**
     * Off-route events during navigation are only logged.
     */
    private final TencentNavigationManager.SearchOffRouteCallback mOffRouteCallback =
            new TencentNavigationManager.SearchOffRouteCallback() {
        @Override
        public void onBeginToSearch() {
            DriverLog.writeAppLog("beginOffRouteSearch");
        }

        @Override
        public void onOffRouteRetryFail() {
            DriverLog.writeAppLog("offRouteSearchFail");
        }

        @Override
        public void onFinishToSearch(ArrayList<NaviRoute> routes, String errMsg) {
            if (routes == null || routes.isEmpty()) {
                DriverLog.writeAppLog("offRouteSearchSuccessButNoRoad");
            } else {
                DriverLog.writeAppLog("offRouteSearchSuccessHasRoad");
            }
        }

        @Override
        public void onNavigationFence() {
            DriverLog.writeAppLog("onNavigationFence");
        }
    };

    /**
     * Shows how long the driver has been waiting and adds one second per tick.
     */
    private final class WaitTimeTask implements Runnable {

        private long waitSeconds = 1;

        /**
         * Starts from the arrival time NearbyCallback recorded. Example: arrival 125400 ms ago
         * gives 125 seconds; no recorded time, or one in the future, keeps the default of 1.
         */
        public WaitTimeTask(String orderId) {
            long startTime = OrderController.getInstance().getArriveTime(orderId);
            long curTime = System.currentTimeMillis();
            if (startTime > 0 && startTime < curTime) {
                waitSeconds = (curTime - startTime) / 1000;
            }
        }

        /**
         * Reposts itself every 1000 ms until updateRoutePlan or onDestroy removes it.
         */
        @Override
        public void run() {
            if (mMapView != null) {
                mMapView.showWaitTime(waitSeconds);
            }
            ++waitSeconds;
            MainThreadHelper.postDelayed(this, 1000);
        }
    }

    /**
     * Draws the route of a display-only search from updateRoutePlan, keeping the endpoints it was
     * asked for.
     */
    private class ExtraRouteCallback implements TencentNavigationManager.SearchRouteCallback {

        private final int requestId;

        private final LatLng fromPos;
        private final LatLng toPos;

        public ExtraRouteCallback(int requestId, LatLng fromPos, LatLng toPos) {
            this.requestId = requestId;
            this.fromPos = fromPos;
            this.toPos = toPos;
        }


        @Override
        public void onBeginToSearch() {

        }

        @Override
        public void onFinishToSearch(ArrayList<NaviRoute> routes, String msg) {
            // Results are dropped when stale, when the screen is finishing, when empty, while
            // navigating (navigation draws its own line), or when the map or trip is gone.
            if (requestId != mRouteRequest) {
                return;
            }

            if (isFinishing()) {
                return;
            }

            if (routes == null || routes.isEmpty()) {
                return;
            }

            if (mNavigating) {
                return;
            }

            if (mMapView == null) {
                return;
            }

            if (mTripOrder == null) {
                return;
            }

            // Two-order trips take the top padding from the passenger 1 nav bar height and
            // one-order trips from the drawer indicator height, both converted from pixels by
            // screen density; for example 240 pixels at density 3 gives 80. A stored snapshot's
            // padding replaces both values.
            if (mTripOrder.mOrders.size() > 1) {
                int psgWidth = (int) (mNaviDrawer.getPsnger1NaviBar().getMeasuredHeight() / getResources().getDisplayMetrics().density);
                int bottomPadding = DeviceInfoUtil.pxToDp(mOrderSelectBar.getHeight());
                if (mMapState != null) {
                    psgWidth = mMapState.zoomPadding[1];
                    bottomPadding = mMapState.zoomPadding[3];
                }
                // The traffic-coloured line is used whenever needTrafficRoute allows it, otherwise
                // the plain line.
                if (needTrafficRoute()) {
                    mMapView.showTrafficRouteLine(routes.get(0), this.fromPos, this.toPos, psgWidth, bottomPadding);
                } else {
                    mMapView.showRouteLine(routes.get(0), this.fromPos, this.toPos, psgWidth, bottomPadding);
                }
            } else {
                int psgWidth = (int) (mNaviDrawer.getIndicatorHeight() / getResources().getDisplayMetrics().density);
                int bottomPadding = DeviceInfoUtil.pxToDp(mOrderSelectBar.getHeight());
                if (mMapState != null) {
                    psgWidth = mMapState.zoomPadding[1];
                    bottomPadding = mMapState.zoomPadding[3];
                }
                if (needTrafficRoute()) {
                    mMapView.showTrafficRouteLine(routes.get(0), this.fromPos, this.toPos, psgWidth, bottomPadding);
                } else {
                    mMapView.showRouteLine(routes.get(0), this.fromPos, this.toPos, psgWidth, bottomPadding);
                }
            }
        }
    }

    /**
     * Returns the driver's last coordinates from LocateManager, or null when they fail the
     * validity check.
     */
    private LatLng getDriverLatLng() {
        double lat = LocateManager.getInstance().getLatitude();
        double lng = LocateManager.getInstance().getLongitude(true);
        if (!StringUtil.isInvalidLocation(lng, lat)) {
            return new LatLng(lat, lng);
        }
        return null;
    }

    /**
     * Returns the last full location, or null when there is none or its coordinates are invalid;
     * it can be null even when getDriverLatLng is not.
     */
    private TencentLocation getDriverLocation() {
        TencentLocation location = LocateManager.getInstance().getLastLocation();

        if (location != null && !StringUtil.isInvalidLocation(location.getLongitude(), location.getLatitude())) {
            return location;
        }
        return null;
    }

    /**
     * Reuses the dialog across calls and shows it only if it is not already visible.
     */
    private void showNavPrepareDialog() {
        if (mPrepareNaviDialog == null) {
            mPrepareNaviDialog = new LoadingDialog.Builder(this).setMessage(R.string.go_pick_prepare_navigation).build();
        }
        if (!mPrepareNaviDialog.isShowing()) {
            mPrepareNaviDialog.show();
        }
    }

    /**
     * With no reason text the default cancel message is the body; with a reason the default
     * becomes the title and the reason the body. Order push is intercepted while the dialog shows,
     * and mDeclareCallback lifts the intercept.
     */
    private void showCancelDialog(String reason) {
        if (mCancelDialog != null) {
            mCancelDialog.dismiss();
            mCancelDialog = null;
        }
        AlertDialog2.Builder builder = new AlertDialog2.Builder(this);
        if (TextUtils.isEmpty(reason)) {
            builder.setMessageRes(R.string.fragment_order_cancel_by_passenger_tv);
        } else {
            builder.setTitleRes(R.string.fragment_order_cancel_by_passenger_tv);
            builder.setMessage(reason);
        }
        builder.setPositiveButton(R.string.go_declare);
        builder.setIcon(R.drawable.dialog_info);
        builder.setCallback(mDeclareCallback);
        mCancelDialog = builder.build();
        mCancelDialog.show();

        // 弹窗期间拦截订单
        setTemporaryInterceptOrderPush(true);
    }

    /**
     * Opens the cancel page marked as coming from this dialog and ends the temporary push
     * intercept.
     */
    private final DialogCallback mDeclareCallback = new DialogCallback() {

        @Override
        public void onPositive() {
            openCancelPage(true);
            setTemporaryInterceptOrderPush(false);
        }
    };

    /**
     * Marks the order cancelled (state 9) only when the broadcast names this trip; it changes no
     * view.
     */
    private final BroadcastReceiver mCancelReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("action_passenger_cancel_order")) {
                String tripId = intent.getStringExtra("extra_trip_id");
                String orderId = intent.getStringExtra("extra_oid");
                if (!TextUtils.isEmpty(tripId) && tripId.equals(mTripOrder.mTripId)) {
                    mTripOrder.setOrderState(orderId, 9);
                }
            }
        }
    };

    /**
     * Starts the push manager with this screen's listener. When the first order is in state 1 or 2
     * it also starts polling for it and intercepts new order pushes.
     */
    private void registerOrderPush() {
        OrderPushManager.getInstance(this).start();
        OrderPushManager.getInstance(this).setListener(gopickOrderPush);

        Order order = mTripOrder.mOrders.get(0);
        int orderState = order.mOrderState.getState();
        if (orderState == 1 || orderState == 2) {
            OrderSubscription.getInstance().startPolling(order.mOrderId, false, order.mIsFastCar);
            setTemporaryInterceptOrderPush(true);
        }
    }

    /**
     * Stops push delivery and drops the listener so no more passenger positions arrive.
     */
    private void unregisterOrderPush() {
        OrderPushManager.getInstance(this).stop();
        OrderPushManager.getInstance(this).setListener((OrderPushManager.OrderPushListener) null);
    }

    /**
     * Writes an order's state and pay status to the database for this trip.
     */
    private void saveOrderState(Order order) {
        if (mTripOrder != null) {
            OrderDatabase.getInstance(BaseApplication.getAppContext())
                    .updateOrderStatus(mTripOrder.mTripId, order.mOrderId, order.mOrderState.getState(), order.mPayStatus);
        }
    }

    /**
     * Adds the pay-success screen over the main layout with tag "pay_success", which onBackPressed
     * checks, and puts it on the back stack.
     */
    private void showPaySuccess(final PayInfo payInfo) {
        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
        TripFinishedFragment paySuccFragment = new TripFinishedFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_trip_id", mTripOrder.mTripId);
        bundle.putBoolean("extra_from_trip", true);
        bundle.putSerializable("extra_pay_info", payInfo);
        paySuccFragment.setArguments(bundle);
        fm.add(R.id.go_pick_main_layout, paySuccFragment, "pay_success");
        fm.addToBackStack((String) null);
        fm.commit();
        mTripOrder.setOrderState(mTripOrder.mTripId, 11);
    }

    /**
     * When the base class shows an order pop-up, the title menu closes, a local broadcast
     * announces the pop-up, and an analytics event is picked by whether navigation is running.
     */
    @Override
    protected void showOrderPopView(OrderModel order) {
        super.showOrderPopView(order);

        if (mTitleView != null) {
            mTitleView.dismissMenu();
        }

        Intent intent = new Intent("action_show_order_pop");
        LocalBroadcastManager.getInstance(BaseApplication.getAppContext()).sendBroadcast(intent);

        ArrayMap<String, Object> params = new ArrayMap<String, Object>(2);
        params.put("oid", order.getTripOrder().mPublishId);
        params.put("did", AppConfig.getInstance().getPhone());
        if (mNavigating) {
            OmegaTracker.trackEvent("taxi_d_x_navibroadcast_map01_sw",
                    "\u8ba2\u5355\u5730\u56fe\u9875\u9762\u5bfc\u822a\u72b6\u6001\u4e0b\u64ad\u5355\u6b21\u6570",
                    params);
        } else {
            OmegaTracker.trackEvent("taxi_d_x_notnavibroadcast_map01_sw",
                    "\u8ba2\u5355\u5730\u56fe\u9875\u9762\u975e\u5bfc\u822a\u72b6\u6001\u4e0b\u64ad\u5355\u6b21\u6570",
                    params);
        }
    }

    /**
     * Opens the cancel-reason web page in the activity chosen by config, with a signed URL built
     * from common parameters, trip and order ids, and passenger phones when known. The result
     * returns under REQUEST_CODE_SEARCH.
     */
    private void openCancelPage(boolean fromDialog) {
        Intent intent;
        if (ConfigManager2.getInstance().useNewWebActivity()) {
            intent = new Intent(this, EndOrderH5Activity1.class);
        } else {
            intent = new Intent(this, EndOrderH5Activity.class);
        }
        String url = NetRequests.getBaseUrl() + "d_cancel_reason?";
        Map<String, String> params = new HashMap<String, String>();
        UrlUtils.addCommonParams(params);
        UrlUtils.addCommonParams(params);
        Order order = mTripOrder.mOrders.get(0);
        params.put("oid", mTripOrder.mOrders.get(0).mOrderId);
        params.put("trip_id", mTripOrder.mTripId);
        params.put("trip_type", "" + mTripOrder.mTripType);
        params.put("is_fastcar", "" + order.mIsFastCar);
        ContactInfo contact = order.mCarUserContactInfo;
        if (contact != null) {
            params.put("p_phone", contact.mPhone);
        }

        // For two-order trips the second order's id and passenger phone are added under their own
        // keys.
        if (mTripOrder.mOrders.size() > 1) {
            params.put("oid1", mTripOrder.mOrders.get(1).mOrderId);
            ContactInfo contact1 = mTripOrder.mOrders.get(1).mCarUserContactInfo;
            if (contact1 != null) {
                params.put("p_phone1", contact1.mPhone);
            }
        }

        // The signature is computed over the map as filled so far, so every parameter must be
        // added before this line.
        params.put("signature", SignUtil.sign(params, null));
        String resultUrl = UrlUtils.buildUrl(url, params);
        intent.putExtra("web_activity_url", resultUrl);
        intent.putExtra("web_activity_title", getString(R.string.title_end_order_txt));
        intent.putExtra("extra_trip_id", mTripOrder.mTripId);
        intent.putExtra("extra_declare", fromDialog);
        startActivityForResult(intent, REQUEST_CODE_SEARCH);
    }

    /**
     * True for the current trip of type 0, and for a current carpool trip whose current state is
     * not 1; false for any trip that is not current.
     */
    private boolean needTrafficRoute() {
        if (mIsCurrentTrip) {
            if (mTripOrder.mOrderType == 0) {
                return true;
            } else if (mTripOrder.mOrderType == 1) {
                OrderState state = mTripOrder.getCurrentState();
                if (state.getState() != 1) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Receives guidance events from the navigation SDK; only arrival, road name, distances and
     * turn icon update this screen, and the other events are ignored.
     */
    private TencentNavigationManager.TencentNaviCallback mNaviCallback = new TencentNavigationManager.TencentNaviCallback() {
        // 有对应图片资源的转向图标编号（有序，用于二分查找）
        private final int[] turnIconId = {1, 2, 3, 4, 5, 6, 7, 8, 10, 11, 12, 13, 14, 15
                , 20, 21, 22, 23, 24, 25, 30, 31, 40, 41, 51, 52, 53, 54, 55, 56, 57, 58, 59, 63, 71, 81, 82};

        // On arrival it speaks the arrival text, stops navigation with the stop sound, and resets
        // and refreshes the drawer.
        @Override
        public void onArriveDestination() {
            playTts(getString(R.string.go_pick_arrivel_destination));
            stopNaviWithTts();
            mNaviDrawer.resetNaviBar();
            mNaviDrawer.refresh();
        }

        @Override
        public void onOffRoute() {

        }

        @Override
        public void onBeginNavi() {

        }

        @Override
        public void onShowCamera(String picUrl, ArrayList<ElectronicEye> cameras) {

        }

        @Override
        public void onSetNextRoadName(String RoadName) {
            mNaviDrawer.getPsnger1NaviBar().getNaviView().setRoadName(RoadName);
        }

        @Override
        public void onSetDistanceToNextEvent(int dis) {
            mNaviDrawer.getPsnger1NaviBar().getNaviView().setVeerDistance(dis);
        }

        // Shows the remaining distance in km with two decimals and the SDK's remaining time.
        // Example: 12340 metres and 4000 seconds give "12.34" km and 1 hour 6 minutes; under 60
        // seconds both parts are 0 and the time text is empty.
        @Override
        public void onSetDistanceTotalLeft(int dis) {
            NaviBar naviBar = mNaviDrawer.getPsnger1NaviBar();
            String disText = String.format("%.2f", dis / 1000f) + getString(R.string.common_km);
            int remainTime = TencentNavigationManager.getInstance(BaseApplication.getAppContext()).getRemainTime();
            int hour = remainTime / 3600;
            int min = remainTime % 3600 / 60;

            StringBuilder builder = new StringBuilder();
            if (hour > 0) {
                builder.append(hour).append(getString(R.string.common_hour));
            }
            if (min > 0) {
                builder.append(min).append(getString(R.string.common_minute));
            }
            mNaviDrawer.setNaviLeft(disText, builder.toString());
        }

        // Loads the asset "navi_icon_" plus the id plus ".png" when the id is in the sorted
        // turnIconId table, otherwise "navi_icon_goal.png". Example: 10 loads navi_icon_10.png, 9
        // loads the goal icon. A failed load gives a null bitmap.
        @Override
        public void onTurnDirection(int iconId) {
            nextTurnIcon = iconId;

            String path = "navi_icon_";
            // binarySearch is correct only because the table is kept sorted; an unsorted entry
            // could be missed.
            if (Arrays.binarySearch(turnIconId, nextTurnIcon) < 0) {
                path = path + "goal.png";
            } else {
                path = path + nextTurnIcon + ".png";
            }
            Bitmap largeIcon = loadAssetBitmap(GoPickActivity.this, path);
            mNaviDrawer.getPsnger1NaviBar().getNaviView().setTurnIcon(largeIcon);
        }

        @Override
        public void onHideCamera() {

        }

        @Override
        public void onShowCrossingEnlargement(String picUrl, Drawable entity) {
        }

        @Override
        public void onHideCrossingEnlargement() {
        }

        @Override
        public void onShowLanePicture(String picUrl, LaneInfo info) {

        }

        @Override
        public void onHideLanePicture() {

        }

        @Override
        public void onTurnCompleted() {
        }

        @Override
        public void onTurnStart() {
        }

        @Override
        public void onShowCameraEnlargement(String cameraUerl, Drawable entity) {

        }

        @Override
        public void onHideCameraEnlargement() {

        }

        @Override
        public void onShowTipInfo(String title, TipInfo tipInfo) {
        }

        @Override
        public void onHideTipIcon() {
        }

        @Override
        public void onUpdateTurnIcon(String title, int icon) {
        }

        @Override
        public void onUpdateRouteLeftDistance(String title, int routeLeftDistance) {
        }

        @Override
        public void onUpdateSegmentLeftDistance(String title, int segmentLeftDistance) {

        }

        @Override
        public void onGpsStatusChanged(boolean validState) {
        }

        @Override
        public void onGpsSwitched(boolean deviceGpsSwitchOn) {
        }

        @Override
        public void onUpdateRoadSigns(String title, String roadSigns) {
        }

        @Override
        public void onRecomputeRouteStarted() {
        }

        @Override
        public void onRecomputeRouteFinished(boolean purposedBefore) {
        }

        @Override
        public void onSatelliteValidCountChanged(int validSatelliteCount) {

        }

        @Override
        public void onUpdateTraffc(ArrayList<Integer> trafficData, ArrayList<LatLng> points) {
        }

        @Override
        public void onEnterMountainRoad() {
        }

        @Override
        public void onExitMountainRoad() {
        }

        @Override
        public void showTrafficEvent() {

        }

        @Override
        public void onShowServiceInfo(ServicePoint servicePoint) {

        }

        @Override
        public void onHideServiceInfo() {

        }

        @Override
        public void onShowWarningSchool(LatLng latLng) {

        }

        @Override
        public void onHideWarningSchool() {

        }

        @Override
        public void onUpdateMapView(String arg0, AttachedPoint arg1, EventPoint arg2) {

        }
    };

    /**
     * Lets the navigation SDK ask for the last location known to LocateManager.
     */
    private TencentLocationChangedListener mLatestLocationListener =
            new TencentLocationChangedListener() {
                @Override
                public TencentLocation getLastKnownLocation() {
                    return LocateManager.getInstance().getLastLocation();
                }
            };

    /**
     * SDK speech goes through playTts, so it respects the mute check.
     */
    private TtsListener mTtsListener = new TtsListener() {
        @Override
        public void initTts() {
        }

        @Override
        public void textToSpeech(String voiceText) {
            playTts(voiceText);
        }
    };

    /**
     * Forwards location and status updates to the navigation SDK only while navigating;
     * startNavigation installs this listener.
     */
    private LocateManager.NaviLocationListener mNavigationLocationListener = new LocateManager.NaviLocationListener() {
        @Override
        public void onLocationChanged(TencentLocation tencentLocation, int errNo, String errMsg) {
            if (mNavigating) {
                TencentNavigationManager.getInstance(BaseApplication.getAppContext()).onLocationChanged(tencentLocation, errNo, errMsg);
            }
        }

        @Override
        public void onStatusUpdate(String provider, int event, String msg) {
            if (mNavigating) {
                TencentNavigationManager.getInstance(BaseApplication.getAppContext()).onStatusUpdate(
                        provider, event, msg);
            }
        }

    };

    /**
     * Every 2 seconds speaks a hint when the locate state is 1 or 2 and says nothing for any other
     * state. It reposts itself unconditionally, so onNavigationStopped and onDestroy must remove
     * it.
     */
    private final Runnable mGpsHintTask = new Runnable() {
        @Override
        public void run() {
            int state = LocateManager.getInstance().getLocateState();
            if (state == 1) {
                playTts(getString(R.string.go_pick_navigating_no_gps_hint));
            } else if (state == 2) {
                playTts(getString(R.string.go_pick_navigating_change_to_gps_hint));
            }
            MainThreadHelper.postDelayed(mGpsHintTask, 2 * 1000);
        }
    };

    /**
     * Opens and decodes an asset; any exception is printed and null is returned.
     */
    private Bitmap loadAssetBitmap(Context context, String assetName) {
        AssetManager assetManager = context.getAssets();
        InputStream is;
        Bitmap bitmap = null;
        try {
            is = assetManager.open(assetName);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Drives the GPS indicator from system GPS status events and logs each change.
     */
    private GpsStatus.Listener mGpsStatusListener = new GpsStatus.Listener() {

        @Override
        public void onGpsStatusChanged(int event) {
            /* 事件：
             * GPS_EVENT_FIRST_FIX -> 首次GPS数据返回
             * GPS_EVENT_SATELLITE_STATUS -> GPS状态更新
             * GPS_EVENT_STARTED -> GPS开始收集数据
             * GPS_EVENT_STOPPED -> GPS停止收集数据
             */

            switch (event) {
                case GpsStatus.GPS_EVENT_FIRST_FIX: // GPS固定的回调
                    mGpsStatusView.showStrong();
                    mGpsFixed = true;
                    DriverLog.logLocation("gps status ok:" + event);
                    break;
                // Counts only satellites used in the fix; 3 or more shows strong, fewer shows
                // weak. Example: 2 used satellites out of 8 visible shows weak.
                case GpsStatus.GPS_EVENT_SATELLITE_STATUS: // 卫星计数,不是所有的卫星都可用的
                    LocationManager manager = (LocationManager) BaseApplication.getAppContext().getSystemService(Context.LOCATION_SERVICE);
                    GpsStatus status = manager.getGpsStatus(null);
                    int counter = 0;
                    for (GpsSatellite sat : status.getSatellites()) {
                        if (sat.usedInFix()) {
                            ++counter;
                        }
                    }
                    mGpsSatelliteCount = counter;
                    if (mGpsSatelliteCount >= 3) { // 3颗卫星才算OK
                        mGpsStatusView.showStrong();
                        DriverLog.logLocation("gps status ok:" + event);
                    } else {
                        mGpsStatusView.showWeak();
                        DriverLog.logLocation("gps status ng:" + event);
                    }
                    break;
                // Both start and stop show weak and clear the fix flag until a new fix or a
                // satellite count of 3 or more arrives.
                case GpsStatus.GPS_EVENT_STARTED:
                case GpsStatus.GPS_EVENT_STOPPED:
                    mGpsStatusView.showWeak();
                    mGpsFixed = false;
                    DriverLog.logLocation("gps status ng:" + event);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Updates the static map on each location fix and announces once per order when the driver
     * comes near the pickup. Nothing runs until the first snapshot is stored in mMapState.
     */
    private LocateManager.LocationListener mLocationListener = new LocateManager.LocationListener() {
        @Override
        public void onLocationUpdate(TencentLocation location) {
            if (mMapState == null) {
                return;
            }
            LatLng current = new LatLng(location.getLatitude(), location.getLongitude());
            // 非导航状态下刷新司机位置和距离
            if (!mNavigating) {
                // While not navigating it moves the own-location marker and updates one distance
                // label, the first set one in the order pickup, passenger 1, passenger 2,
                // destination.
                if (mMapState.driverPos != null) {
                    mMapView.showMyLocation(location.getLongitude(), location.getLatitude());
                }
                // The pushed passenger position is used when known, otherwise the first order's
                // pickup coordinates.
                if (mMapState.pickupDistance != -1) {
                    LatLng passenger = passengerPositions.get(mTripOrder.mOrders.get(0).mOrderId);
                    if (passenger == null) {
                        Order order = mTripOrder.mOrders.get(0);
                        if (order != null) {
                            passenger = new LatLng(order.mFromLat, order.mFromLng);
                        }
                    }
                    if (passenger != null) {
                        float distance = TencentMapView.lineDistance(current, passenger);
                        mMapView.showPsngerDistance(distance);
                    }
                } else if (mMapState.passenger1Distance != -1) {
                    LatLng passenger = passengerPositions.get(mTripOrder.mOrders.get(0).mOrderId);
                    if (passenger != null) {
                        float distance = TencentMapView.lineDistance(current, passenger);
                        mMapView.showPsngerDistance_1(distance);
                    }
                } else if (mMapState.passenger2Distance != -1) {
                    LatLng passenger = passengerPositions.get(mTripOrder.mOrders.get(1).mOrderId);
                    if (passenger != null) {
                        float distance = TencentMapView.lineDistance(current, passenger);
                        mMapView.showPsngerDistance_2(distance);
                    }
                } else if (mMapState.destDistance != -1) {
                    float distance = TencentMapView.lineDistance(current, mMapState.toPos);
                    mMapView.showDestDistance(distance);
                }
            }
            // 接近上车点200米内时提示一次
            Order order = mTripOrder.mOrders.get(0);
            // The announcement covers only states below 2 and fires once per order id, because the
            // noticed id is stored in AppConfig and so survives this screen.
            if (order != null && order.mOrderState.getState() < 2) {
                String orderId = order.mOrderId;
                String noticedOrderId = AppConfig.getInstance().getNoticedOrderId();
                if (TextUtils.isEmpty(noticedOrderId) || !TextUtils.equals(noticedOrderId, orderId)) {
                    LatLng passenger = passengerPositions.get(mTripOrder.mOrders.get(0).mOrderId);
                    float distance = TencentMapView.lineDistance(current,
                            passenger == null ? new LatLng(order.mFromLat, order.mFromLng) : passenger);
                    // Example: 150 metres with a different stored id speaks and stores this
                    // order's id; later fixes find the stored id and stay silent.
                    if (distance < 200 && distance >= 0) {
                        String tts = getString(R.string.push_init_state);
                        playTts(tts);
                        AppConfig.getInstance().setNoticedOrderId(orderId);
                    }
                }
            }
        }
    };

    /**
     * True unless the first order is in state 2; onCreate uses it to decide whether automatic
     * navigation may start.
     */
    private boolean isOrderNotWaiting() {
        Order order = getActiveOrder();
        if (order.mOrderState.getState() != 2) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 订单取消后切回空车并显示取消页面
     */
    private void handleCancel(boolean declare) {
        // Runs when the cancel page returns RESULT_OK, with declare true when the page came from
        // the passenger-cancel dialog.
        Order order = mTripOrder.mOrders.get(0);
        // The location monitor is stopped only for trips with a negative price.
        if (mTripOrder != null && mTripOrder.mPrice < 0) {
            LocateMonitor.getInstance().stop();
        }
        String orderId = order.mOrderId;
        // The first order is removed from the subscription and its polling stopped, so no more
        // updates arrive for it.
        if (!TextUtils.isEmpty(orderId)) {
            OrderSubscription.getInstance().removeOrder(orderId);
            OrderSubscription.getInstance().stopPolling(orderId, order.mIsFastCar);
        }
        NoticeReceiver.cancelNotice(mTripOrder.mTripId);
        if (declare) {
            DriverLog.writeAppLog("订单被乘客取消切回空车（提示）");
        } else {
            DriverLog.writeAppLog("订单被司机取消切回空车（提示）");
        }
        // A local broadcast asks the app to switch back to empty-car mode, with a passenger-cancel
        // text for it to use.
        Intent intent = new Intent("remind_switch_to_empty_car");
        intent.putExtra("extra_trip_id", mTripOrder.mTripId);
        intent.putExtra("extra_content", BaseApplication.getAppContext().getString(R.string.push_psnger_cancel_tts));
        LocalBroadcastManager.getInstance(BaseApplication.getAppContext()).sendBroadcast(intent);

        // A driver-initiated cancel sets state 4 and a declared passenger cancel sets state 9;
        // finishSelfIfStriveSuccess treats both as finished.
        if (!declare) {
            order.mOrderState.setState(4);
        } else {
            order.mOrderState.setState(9);
        }

        // Navigation is stopped without the stop sound before the cancel screen appears.
        if (mNavigating) {
            stopNavigation();
        }

        // The cancel screen uses tag "order_cancel", which onBackPressed checks to finish the
        // activity.
        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
        OrderCancelFragment cancelFragment = new OrderCancelFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_oid", mTripOrder.mTripId);
        cancelFragment.setArguments(bundle);
        fm.add(R.id.go_pick_main_layout, cancelFragment, "order_cancel");
        fm.addToBackStack((String) null);
        fm.commit();
    }

    /**
     * Reacts to pay and cancel events that OrderController reports for this trip.
     */
    private final OrderController.OrderEventListener mOrderEventListener = new OrderController
            .OrderEventListener() {

        // Ignores other trips, empty ids and unknown orders, marks the paid order as state 11, and
        // goes on only if the paid order is the selected one. One order shows pay success at once;
        // for two orders pay success appears only when the other order is already in state 11.
        @Override
        public void onOrderPaid(String tripId, String orderId, PayInfo info) {
            if (TextUtils.isEmpty(tripId) || !tripId.equals(mTripOrder.mTripId)) {
                return;
            }
            if (TextUtils.isEmpty(orderId)) {
                return;
            }
            int index = mTripOrder.getOrderIndex(orderId);
            if (index == -1) {
                return;
            }
            if (index > -1 && index < mTripOrder.mOrders.size()) {
                mTripOrder.mOrders.get(index).mOrderState.setState(11);
            }
            int curIndex = getSelectedOrderIndex();
            if (!mTripOrder.mOrders.get(curIndex).mOrderId.equals(orderId)) {
                return;
            }
            // With a single order, location reporting, sound and navigation stop before the
            // pay-success screen, and the push intercept is lifted.
            if (mTripOrder.mOrders.size() == 1) {
                LocateManager.getInstance().stopReport();
                SoundManager.getInstance().stop();
                if (mNavigating) {
                    stopNavigation();
                }
                showPaySuccess(info);
                setTemporaryInterceptOrderPush(false);
            } else if (mTripOrder.mOrders.size() == 2) {
                if (index == curIndex
                        && mTripOrder.mOrders.get(1 - curIndex).mOrderState
                        .getState() == 11) {
                    LocateManager.getInstance().stopReport();
                    SoundManager.getInstance().stop();
                    if (mNavigating) {
                        stopNavigation();
                    }
                    showPaySuccess(info);
                } else if (mTripOrder.mOrders.get(index).mOrderState.getState()
                        == 3) {
                    int toggleLeft = index == 0 ? 1 : 2;
                    int usrSelected = index == 0 ? 2 : 1;
                    mOrderSelectBar.refreshOrder(toggleLeft);
                    mOrderSelectBar.setUsrSelectedPsnger(usrSelected);
                    mNaviDrawer.setOrderSelected(index == 0 ? NaviSlidingDrawer.OrderSelected.order2
                            : NaviSlidingDrawer.OrderSelected.order1);
                    updateTitleState();
                    updateRoutePlan();
                }
            }
        }

        // Marks the order cancelled (state 9), keeps the reason on the order for later taps,
        // closes any route dialog, stops sound and reporting, and shows the cancel dialog.
        @Override
        public void onOrderCanceled(String tripId, String orderId, String errorMsg) {
            if (TextUtils.isEmpty(tripId) || !tripId.equals(mTripOrder.mTripId)) {
                return;
            }
            mTripOrder.setOrderState(orderId, 9);
            for (Order order : mTripOrder.mOrders) {
                if (order.mOrderId.equals(orderId)) {
                    order.mCancelTxt = errorMsg;
                    break;
                }
            }
            if (mRouteDialog != null && mRouteDialog.isShowing()) {
                mRouteDialog.dismiss();
            }
            // The intercept is lifted here, but showCancelDialog turns it back on while its dialog
            // is visible.
            setTemporaryInterceptOrderPush(false);
            SoundManager.getInstance().stop();
            LocateManager.getInstance().stopReport();
            showCancelDialog(errorMsg);
        }
    };

    /**
     * Fragments register their back handler here; passing null removes it.
     */
    @Override
    public void setBackPressHandler(BackPressHandler cb) {
        fragmentCallback = cb;
    }

    private OrderSelectBar.SelectCallback mOrderSelectCallback = new OrderSelectBar.SelectCallback() {
        // A system-time error from the carpool bar shows a dialog that closes the screen on
        // confirm.
        @Override
        public void onTimeError() {
            String error = getString(R.string.go_pick_system_time_error);
            new AlertDialog2.Builder(GoPickActivity.this).setIcon(R.drawable.dialog_info)
                    .setMessage(error).setPositiveButton(R.string.confirm).setCallback(
                    new DialogCallback() {
                        @Override
                        public void onPositive() {
                            finish();
                        }
                    }).build().show();
        }

        // Runs when the carpool bar switches order; it sets mManualSwitch so buildMapState stops
        // routing from the pickup point.
        @Override
        public void onSwitched() {
            mManualSwitch = true;
            OrderState orderState = mTripOrder.getCurrentState();
            // For the current trip it restarts order push in states 1 and 2, stops sound and
            // reporting, shows the navigation switch, and then navigates or draws the plan as
            // onCreate does.
            if (mIsCurrentTrip) {
                if (orderState.getState() == 1 ||
                        orderState.getState() == 2) {
                    registerOrderPush();
                }

                SoundManager.getInstance().stop();
                LocateManager.getInstance().stopReport();

                mNaviSwitch.setVisibility(View.VISIBLE);

                // 检查路径规划开关
                AppConfig appConfig = AppConfig.getInstance();
                boolean autoNavi = appConfig.isAutoNavi();
                if (autoNavi) {
                    String weatherCode = AppConfig.getInstance().getRouteMode();
                    if (!TextUtils.isEmpty(weatherCode) && !weatherCode.equals("local")) {
                        updateRoutePlan();
                    }
                    refreshRoute();
                } else {
                    updateRoutePlan();
                }
            }
        }
    };

    /**
     * Handles order buttons on the bar, ignoring taps within 1500 ms, taps on a trip that is not
     * current, and taps that are not user selections.
     */
    private OrderSelectBar.OnOrderBtnClickListener mOrderBarListener = new OrderSelectBar.OnOrderBtnClickListener() {

        private long lastClickTime;

        @Override
        public void onOrderBtnClick(int psngId, boolean usrSelected) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastClickTime < 1500) {
                return;
            }
            lastClickTime = System.currentTimeMillis();

            if (!mIsCurrentTrip) {
                ToastUtils.getInstance().showShort(R.string.go_pick_next_trip_tip);
                return;
            }

            if (!usrSelected) {
                return;
            }

            // Any running navigation stops before the tapped order's action runs.
            if (mNavigating) {
                stopNavigation();
            }
            // Button id 1 maps to order index 0 and any other id to index 1.
            int curPsngIndex = psngId == 1 ? 0 : 1;
            Order curOrder = mTripOrder.mOrders.get(curPsngIndex);

            switch (curOrder.mOrderState.getState()) {
                // In state 1, within 400 metres of the pickup the nearby request is sent at once;
                // otherwise a confirmation dialog asks first.
                case 1: {
                    if (isNearPickup(curPsngIndex)) {
                        requestPickup(curPsngIndex);
                    } else {
                        confirmArrival(curPsngIndex);
                    }
                    break;
                }
                // In state 2 the same 400-metre test uses the passenger's pushed position to
                // choose between the arrived request and a confirmation.
                case 2: {
                    if (isNearPassenger(curPsngIndex)) {
                        requestTender(curPsngIndex);
                    } else {
                        confirmGetOn(curPsngIndex);
                    }
                    break;
                }
                case 3:
                    // In state 3 the first tap selects the order, persists the choice, speaks,
                    // retitles and re-plans; a tap on an order already selected completes it.
                    if (!mOrderSelectBar.isUsrSelected(psngId)) {
                        mOrderSelectBar.setUsrSelectedPsnger(psngId);
                        if (curPsngIndex == 0)
                            mNaviDrawer.setOrderSelected(NaviSlidingDrawer.OrderSelected.order1);
                        else
                            mNaviDrawer.setOrderSelected(NaviSlidingDrawer.OrderSelected.order2);
                        mTripOrder.mTripDetail.mSelectedIndex = curPsngIndex;
                        OrderDatabase.getInstance(GoPickActivity.this).setSelectedOrder(mTripOrder.mTripId, curPsngIndex);
                        speakBoarding(true);
                        updateTitleState();
                        AppConfig appConfig = AppConfig.getInstance();
                        boolean autoNavi = appConfig.isAutoNavi();
                        if (autoNavi) {
                            String weatherCode = AppConfig.getInstance().getRouteMode();
                            if (!TextUtils.isEmpty(weatherCode) && !weatherCode.equals("local")) {
                                updateRoutePlan();
                            }
                            refreshRoute();
                        } else {
                            updateRoutePlan();
                        }
                    } else {
                        completeOrder(curPsngIndex);
                    }
                    break;
                // A cancelled order (state 9) shows the cancel dialog again with its stored
                // reason.
                case 9:
                    showCancelDialog(mTripOrder.mOrders.get(curPsngIndex).mCancelTxt);

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * True when both the driver and the order's pickup are valid and less than 400 metres apart in
     * a straight line. Example: 350 metres is near, 450 metres is not.
     */
    private boolean isNearPickup(int index) {
        Order order = mTripOrder.mOrders.get(index);

        double driverLat = LocateManager.getInstance().getLatitude();
        double driverLng = LocateManager.getInstance().getLongitude(true);
        if (!StringUtil.isInvalidLocation(driverLng, driverLat) &&
                !StringUtil.isInvalidLocation(order.mFromLng, order.mFromLat)) {
            double distance = TencentMapView.lineDistance(driverLat, driverLng,
                    order.mFromLat, order.mFromLng);
            if (distance < 400) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same 400-metre test, against the pushed passenger position when known and the pickup point
     * otherwise.
     */
    private boolean isNearPassenger(int index) {
        Order order = mTripOrder.mOrders.get(index);

        double driverLat = LocateManager.getInstance().getLatitude();
        double driverLng = LocateManager.getInstance().getLongitude(true);
        LatLng passenger = passengerPositions.get(order.mOrderId);
        if (passenger == null) {
            passenger = new LatLng(order.mFromLat, order.mFromLng);
        }
        if (!StringUtil.isInvalidLocation(driverLng, driverLat) &&
                !StringUtil.isInvalidLocation(passenger.longitude, passenger.latitude)) {
            double distance = TencentMapView.lineDistance(driverLat, driverLng,
                    passenger.latitude, passenger.longitude);
            if (distance < 400) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks the driver to confirm before sending the nearby request.
     */
    private void confirmArrival(final int index) {
        if (mRouteDialog != null) {
            mRouteDialog.dismiss();
            mRouteDialog = null;
        }

        mRouteDialog = new AlertDialog2.Builder(GoPickActivity.this).setIcon(R.drawable.dialog_info)

                .setMessageRes(R.string.nearby_confirm).setPositiveButton(R.string.confirm).

                        setNegativeButton(R.string.cancel).setCallback(new DialogCallback() {

                            @Override
                            public void onPositive() {
                                requestPickup(index);
                            }

                        }).build();
        mRouteDialog.show();
    }

    /**
     * Sends the nearby request with the driver's coordinates as strings and shows a loading dialog
     * that NearbyCallback dismisses.
     */
    private void requestPickup(int index) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog.Builder(this).build();
        }
        mLoadingDialog.show();
        double lng = LocateManager.getInstance().getLongitude(true);
        double lat = LocateManager.getInstance().getLatitude();
        Order order = mTripOrder.mOrders.get(index);
        String orderId = order.mOrderId;
        int isFastCar = order.mIsFastCar;
        NetRequests.requestNearby(new NearbyCallback(index), null, orderId,
                "" + lng, "" + lat, isFastCar);
    }

    /**
     * Sends the arrived request with the driver's coordinates; StriveOrderCallback handles the
     * reply and dismisses the loading dialog.
     */
    private void requestTender(int index) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog.Builder(this).build();
        }
        mLoadingDialog.show();
        double lng = LocateManager.getInstance().getLongitude(true);
        double lat = LocateManager.getInstance().getLatitude();
        Order order = mTripOrder.mOrders.get(index);
        String orderId = order.mOrderId;
        int isFastCar = order.mIsFastCar;
        NetRequests.requestArrived(new StriveOrderCallback(index), null,
                orderId, "" + lng, "" + lat, isFastCar);
    }

    /**
     * Picks a stronger confirmation message when the order's mExp2 text contains a fixed marker
     * character, then sends the arrived request on confirm.
     */
    private void confirmGetOn(final int index) {
        Order order = mTripOrder.mOrders.get(index);
        String msg;
        if (order != null && !TextUtils.isEmpty(order.mExp2) && order.mExp2.contains("奖")) {
            msg = getApplicationContext().getString(R.string.go_pick_get_pasnger_tip_txt);
        } else {
            msg = getApplicationContext().getString(R.string.go_pick_get_pasnger_notice_txt);
        }
        if (mRouteDialog != null) {
            mRouteDialog.dismiss();
            mRouteDialog = null;
        }

        mRouteDialog = new AlertDialog2.Builder(GoPickActivity.this).setIcon(R.drawable.dialog_info)

                .setMessage(msg).setPositiveButton(R.string.confirm).

                        setNegativeButton(R.string.cancel).setCallback(new DialogCallback() {

                            @Override
                            public void onPositive() {
                                requestTender(index);
                            }

                        }).build();
        mRouteDialog.show();
    }

    /**
     * Ends the order at the given index. Trip type 1 first asks whether the carpool succeeded and
     * sends 1 or 0 with the get-off request, recording the answer in analytics and in
     * mCarPoolSuccess; other trip types send 0 at once.
     */
    private void completeOrder(final int index) {
        if (mTripOrder == null) {
            return;
        }
        final Order order = mTripOrder.mOrders.get(index);
        final String orderId = order.mOrderId;
        mCarPoolSuccess = false;

        if (mTripOrder.mTripType == 1) {
            playTts(getString(R.string.tts_carpool_finish_trip));
            if (mRouteDialog != null) {
                mRouteDialog.dismiss();
                mRouteDialog = null;
            }
            mRouteDialog = new AlertDialog2
                    .Builder(GoPickActivity.this)
                    .setIcon(R.drawable.dialog_info)
                    .setTitleRes(R.string.dialog_carpool_title)
                    .setMessageRes(R.string.dialog_carpool_content)
                    .setPositiveButton(R.string.dialog_carpool_success)
                    .setNegativeButton(R.string.dialog_carpool_fail)
                    .setCancelable(true)
                    .setCallback(new DialogCallback() {
                        @Override
                        public void onPositive() {
                            mCarPoolSuccess = true;
                            if (mLoadingDialog == null) {
                                mLoadingDialog = new LoadingDialog.Builder(GoPickActivity.this)
                                        .build();
                            }
                            mLoadingDialog.show();
                            NetRequests.requestGetOff(new GetOffCallback(index), (String) null,
                                    orderId, 1, order.mIsFastCar);
                            Map<String, Object> map = new HashMap<String, Object>(2);
                            map.put("order_id", orderId);
                            map.put("is_suc_group", 1);
                            OmegaTracker.trackEvent("taxi_d_x_trip_sucgroup_ck",
                                    "\u53f8\u673a\u786e\u8ba4\u662f\u5426\u62fc\u8f66\u6210\u529f", map);
                        }

                        @Override
                        public void onNegative() {
                            mCarPoolSuccess = false;
                            if (mLoadingDialog == null) {
                                mLoadingDialog = new LoadingDialog.Builder(GoPickActivity.this)
                                        .build();
                            }
                            mLoadingDialog.show();
                            NetRequests.requestGetOff(new GetOffCallback(index), (String) null,
                                    orderId, 0, order.mIsFastCar);
                            Map<String, Object> map = new HashMap<String, Object>(2);
                            map.put("order_id", orderId);
                            map.put("is_suc_group", 0);
                            OmegaTracker.trackEvent("taxi_d_x_trip_sucgroup_ck",
                                    "\u53f8\u673a\u786e\u8ba4\u662f\u5426\u62fc\u8f66\u6210\u529f", map);
                        }
                    }).build();
            mRouteDialog.show();
        } else {
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingDialog.Builder(this).build();
            }
            mLoadingDialog.show();
            NetRequests.requestGetOff(new GetOffCallback(index), null, orderId, 0,
                    order.mIsFastCar);
        }
    }

    /**
     * Announces boarding and tells the rest of the app the destination. One order speaks its
     * destination or an assigned-order text; two orders speak about the unselected order. Example
     * with selected 0 and speak false: order 2's destination is named first, then order 1's.
     */
    private void speakBoarding(boolean speak) {
        String msg;
        Order order = null;
        if (mTripOrder.mOrders.size() == 1) {
            order = mTripOrder.mOrders.get(0);
            if (order.mAssignType == 0) {
                msg = getString(R.string.go_pick_tts_psnger_geton, order.mToName);
            } else {
                msg = getString(R.string.go_pick_tts_assign_psnger_geton);
            }
            // A caller contact on the order appends an extra hint to the spoken text.
            if (order.mCarCallerContactInfo != null) {
                msg += " " + getString(R.string.call_car_arrived_hint);
            }
            PlayManager.getInstance(this).play(msg, PlayTask.TaskType.TASK_TYPE_PUSH_MSG);
        } else if (mTripOrder.mOrders.size() == 2) {
            int selected = mTripOrder.mTripDetail.getSelectedIndex();
            int psgIndex = 1 - selected;
            order = mTripOrder.mOrders.get(psgIndex);
            if (speak) {
                if (psgIndex == 0) {
                    playTts(getString(R.string.go_pick_tts_send_psnger_2_first, order.mToName));
                } else if (psgIndex == 1) {
                    playTts(getString(R.string.go_pick_tts_send_psnger_1_first, order.mToName));
                }
            } else {
                String tts = getString(R.string.go_pick_tts_psnger_2_geton, psgIndex + 1, order.mToName,
                        selected + 1, this.mTripOrder.mOrders.get(selected).mToName);
                playTts(tts);
            }
        }
        // The broadcast carries hasPOI, true only when the destination has valid coordinates, in
        // which case it is also saved as the current destination; the carpool trip is refreshed
        // either way.
        if (order != null) {
            Intent intent = new Intent("action_set_on_board_dest");
            intent.putExtra("playTTS", false);
            if (!StringUtil.isInvalidLocation(order.mToLng, order.mToLat)) {
                intent.putExtra("hasPOI", true);
                ConfigManager.getInstance().saveDestination(order.mToName, "" + order.mToLng, "" + order.mToLat, "");
                CarpoolManager.getInstance().refreshTrip(mTripOrder.mTripId, null);
            } else {
                DriverLog.writeAppLog("司机点接到乘客，订单目的地没有经纬度");
                intent.putExtra("hasPOI", false);
                CarpoolManager.getInstance().refreshTrip(mTripOrder.mTripId, null);
            }

            LocalBroadcastManager.getInstance(BaseApplication.getAppContext()).sendBroadcast(intent);
        }
    }

    /**
     * Sets the title from the state of the order selected on the bar. State 3 also rebuilds the
     * menu without the end-order item, or shows a back button for a trip that is not current.
     */
    private void updateTitleState() {
        final int index = mOrderSelectBar.isUsrSelected(1) ? 0 : 1;
        Order order = mTripOrder.mOrders.get(index);
        switch (order.mOrderState.getState()) {
            case 1:
                mTitleView.setTitleName(getString(R.string.title_go_pick_picking_psnger));
                break;
            case 2:
                mTitleView.setTitleName(getString(R.string.title_go_pick_waiting_psnger));
                break;
            case 3:
                String title = getString(R.string.title_go_pick_driving);
                List<Integer> icons = new ArrayList<Integer>();
                mMenuTitles.clear();
                // Titles and icons are added together so menu positions still match mMenuTitles.
                if (mIsCurrentTrip) {
                    icons.add(R.drawable.ico_menu_service_center);
                    mMenuTitles.add(getString(R.string.title_service_center));
                    if (ConfigManager2.getInstance().getOneAlarmSwitch() == 1) {
                        icons.add(R.drawable.ico_menu_alarm);
                        mMenuTitles.add(getString(R.string.title_one_alarm_txt));
                    }
                    mTitleView.initMenu(title, getString(R.string.title_more_txt),
                            icons, mMenuTitles, null, this.mMenuItemClickListener);
                } else {
                    mTitleView.initBack(title, mBackClickListener);
                }
                break;
            default:
                break;
        }
    }

    /**
     * After 15 minutes it reloads the trip from the database and speaks a reminder if the second
     * order is still in state 1 or 2 and the device is not muted.
     */
    private void delayedTts(final String tripId) {
        MainThreadHelper.postDelayed(new Runnable() {
            @Override
            public void run() {
                Context context = BaseApplication.getAppContext();
                OrderDatabase db = OrderDatabase.getInstance(context);
                // It uses only the application context and the database, so it does not need this
                // screen to be open when it runs.
                TripOrder order = db.loadTrip(tripId);
                if (order == null) {
                    return;
                }
                if (order.mOrders.size() < 2) {
                    return;
                }
                int state = order.mOrders.get(1).mOrderState.getState();
                if (state != 1 && state != 2) {
                    return;
                }
                if (!DeviceInfoUtil.isMuted()) {
                    String text = context.getString(R.string.change_order_state_tts_2);
                    PlayManager.getInstance(context).play(text, PlayTask.TaskType.TASK_TYPE_ORDER);
                }
            }
        }, 15 * 60 * 1000);
    }

    private LocateTracker.Listener mLocateListener = new LocateTracker.Listener() {

    };

    /**
     * Loads passenger credit info for the drawer and the credit dialog.
     */
    private NetCallback creditCallback = new NetCallback() {
        @Override
        public void onError(String tag, BaseResponse errMsg) {
            mCreditLoaded = true;
            mNaviDrawer.refresh();
        }

        // A parsed answer with error code 0 is kept for the credit dialog and its tags are handed
        // to ConfirmManager; the drawer shows the credit text only when there is some.
        @Override
        public void onSuccess(String tag, String rawData) {
            CreditExtraInfo creditInfo = ResponseParser.parseCreditInfo(rawData);
            if (null != creditInfo && 0 == creditInfo.mErrCode) {
                mCreditInfo = creditInfo;
                String psgCreditInfo = mCreditInfo.mPsgCreditInfo;
                String extraInfo = mCreditInfo.mExtraInfo;
                if (!TextUtils.isEmpty(psgCreditInfo)) {
                    mNaviDrawer.setCreditInfo(psgCreditInfo, extraInfo);
                }
                else {
                    mCreditLoaded = true;
                }
                ConfirmManager.getInstance().setEvaluateTags(creditInfo.mEvaluateTagsJSONObject, 0);
            } else {
                mCreditLoaded = true;
            }
        }
    };

    /**
     * Speaks the pickup-address guide, with a caller-contact variant, and lowers the stored count
     * by one. Example: a count of 3 becomes 2, and onCreate stops posting this task once the count
     * reaches 0.
     */
    private Runnable mGuideTtsTask = new Runnable() {
        @Override
        public void run() {
            String tts;
            if (mTripOrder.mOrders.get(0).mCarCallerContactInfo != null) {
                tts = BaseApplication.getAppContext().getString(R.string.notice_passenger_call_car_address);
            } else {
                tts = BaseApplication.getAppContext().getString(R.string.notice_passenger_address);
            }
            PlayManager.getInstance(BaseApplication.getAppContext()).play(tts, PlayTask.TaskType.TASK_TYPE_ORDER);
            int times = AppConfig.getInstance().getGuideTtsCount();
            AppConfig.getInstance().setGuideTtsCount(times - 1);

        }
    };

    /**
     * Handles the arrived reply for the order at orderIndex.
     */
    private class StriveOrderCallback extends NetCallback {

        private int orderIndex;

        public StriveOrderCallback(int orderIndex) {
            this.orderIndex = orderIndex;
        }

        @Override
        public void onError(String tag, BaseResponse errMsg) {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            ToastUtils.getInstance().showShort(errMsg.mErrMsg);
        }

        @Override
        public void onData(String tag, byte[] rawData) {

        }

        /**
         * Code 0 updates the bar and, when the trip has moved to state 3, runs the boarding steps;
         * then it saves the order, moves the selection and re-plans. Codes 1005007, 1005009 and
         * 1005001 become a cancel dialog, an error that writes 11, and an error without a write;
         * other codes are toasted and spoken.
         */
        @Override
        public void onSuccess(String tag, String rawData) {
            DriverLog.logInfo("striveordertender", "接到str:" + rawData);
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            String tripId = mTripOrder.mTripId;
            DriverArrivedResponse response = ResponseParser.parseArrived(rawData);
            final Order order = mTripOrder.mOrders.get(orderIndex);
            if (response != null) {
                if (response.mErrCode == 0) {
                    if (!TextUtils.isEmpty(response.mToastMsg)) {
                        ToastUtils.getInstance().showShort(response.mToastMsg);
                    }

                    // A status of 0 in the reply also stops polling for the order.
                    if (response.getStatus() == 0) {
                        OrderSubscription.getInstance().removeOrder(order.mOrderId);
                        OrderSubscription.getInstance().stopPolling(order.mOrderId, order.mIsFastCar);
                    }
                    OrderSubscription.getInstance().removeOrder(order.mOrderId);
                    int toggleLeft, usrSelected;
                    toggleLeft = orderIndex == 0 ? 1 : 2;
                    mOrderSelectBar.refreshOrder(toggleLeft);
                    usrSelected = toggleLeft;
                    mOrderSelectBar.setUsrSelectedPsnger(usrSelected);
                    // Boarding speaks the destination, starts the location monitor for a positive
                    // price, stops order push and its intercept, and stops sound and reporting.
                    boolean boardPsnger = (mTripOrder.getCurrentState().getState() == 3);
                    if (boardPsnger) {
                        speakBoarding(false);
                        if (mTripOrder != null && mTripOrder.mPrice > 0) {
                            LocateMonitor.getInstance().start();
                        }
                        unregisterOrderPush();
                        setTemporaryInterceptOrderPush(false);

                        // 停止消息播报
                        SoundManager.getInstance().stop();
                        LocateManager.getInstance().stopReport();
                    }
                    saveOrderState(mTripOrder.mOrders.get(orderIndex));
                    // After the first of two orders, passenger 2 becomes active and selected, and
                    // a 15-minute reminder is scheduled in case that order is still waiting.
                    if (orderIndex == 0 && mTripOrder.mOrders.size() == 2) {
                        String tts = getString(R.string.go_pick_tts_psnger_1_geton);
                        PlayManager.getInstance(GoPickActivity.this).play(tts, PlayTask.TaskType.TASK_TYPE_PUSH_MSG);
                        mOrderSelectBar.setOrderActive(1, false);
                        mOrderSelectBar.setOrderActive(2, true);
                        mOrderSelectBar.setUsrSelectedPsnger(2);
                        mNaviDrawer.setOrderSelected(NaviSlidingDrawer.OrderSelected.order2);
                        delayedTts(mTripOrder.mTripId);
                    } else if (orderIndex == 1) {
                        // After the second order, passenger 1 is selected again when it was the
                        // stored selection and is in state 3; otherwise passenger 2 stays
                        // selected.
                        mOrderSelectBar.setOrderActive(1, true);
                        if (mTripOrder.mTripDetail != null) {
                            int psng1State = mOrderSelectBar.getOrderState(1).getState();
                            if (mTripOrder.mTripDetail.getSelectedIndex() == 0 && psng1State == 3) {
                                mOrderSelectBar.setUsrSelectedPsnger(1);
                                mNaviDrawer.setOrderSelected(NaviSlidingDrawer.OrderSelected.order1);
                            } else {
                                mOrderSelectBar.setUsrSelectedPsnger(2);
                                mNaviDrawer.setOrderSelected(NaviSlidingDrawer.OrderSelected.order2);
                            }
                        }
                    }
                    updateTitleState();

                    // 检查路径规划开关
                    AppConfig appConfig = AppConfig.getInstance();
                    boolean autoNavi = appConfig.isAutoNavi();
                    // Same navigation-or-plan choice as onCreate and onSwitched.
                    if (autoNavi) {
                        String weatherCode = AppConfig.getInstance().getRouteMode();
                        if (!TextUtils.isEmpty(weatherCode) && !weatherCode.equals("local")) {
                            updateRoutePlan();
                        }
                        refreshRoute();
                    } else {
                        updateRoutePlan();
                    }
                    mNaviDrawer.refresh();
                } else if (response.mErrCode == 1005007) {
                    // The cancel is written both in memory and in the database before the dialog
                    // appears.
                    mTripOrder.setOrderState(order.mOrderId, 9);
                    OrderDatabase.getInstance(GoPickActivity.this).updateOrderState(
                            mTripOrder.mTripId, order.mOrderId,
                            9);
                    showCancelDialog(response.mCancelReason);
                } else if (response.mErrCode == 1005009) {
                    showErrorDialog(response.mErrMsg, 11, order.mOrderId);
                } else if (response.mErrCode == 1005001) {
                    showErrorDialog(response.mErrMsg, -1, order.mOrderId);
                } else {
                    ToastUtils.getInstance().showShort(response.mErrMsg);
                    playTts(response.mErrMsg);
                }
            }
        }
    }

    /**
     * Handles the get-off reply for the order at orderIndex.
     */
    private class GetOffCallback extends NetCallback {

        private int orderIndex;

        public GetOffCallback(int orderIndex) {
            this.orderIndex = orderIndex;
        }

        @Override
        public void onError(String tag, BaseResponse errMsg) {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            ToastUtils.getInstance().showShort(errMsg.mErrMsg);
        }

        @Override
        public void onData(String tag, byte[] rawData) {
        }

        /**
         * Code 0 stores the get-off and pay info, deactivates the order, hands the selection to
         * the other order if it is in state 3, re-plans, speaks, and opens the order detail. The
         * same error codes as the arrived reply are handled the same way.
         */
        @Override
        public void onSuccess(String tag, String rawData) {
            Order order = mTripOrder.mOrders.get(orderIndex);

            PsngerGetOffResponse response = ResponseParser.parseGetOff(rawData);
            if (response != null) {
                String tripId = mTripOrder.mTripId;
                if (response.mErrCode == 0) {
                    if (!TextUtils.isEmpty(response.mToastMsg)) {
                        ToastUtils.getInstance().showShort(response.mToastMsg);
                    }
                    // Get-off time, price, shown price and pay info are stored under the order's
                    // index before the bar refreshes.
                    OrderDatabase db = OrderDatabase.getInstance(GoPickActivity.this);
                    db.saveGetOffInfo(mTripOrder.mTripId, orderIndex, order.mOrderId,
                            TimeUtils2.nowMillis(), response.mPrice, response.mShowPrice);
                    db.savePayInfo(mTripOrder.mTripId, orderIndex, response.mPayInfo,
                            response.mPriceAccuracy, response.mPriceDesc);
                    int toggleLeft;
                    toggleLeft = orderIndex == 0 ? 1 : 2;
                    mOrderSelectBar.refreshOrder(toggleLeft);
                    mOrderSelectBar.setOrderActive(toggleLeft, false);
                    saveOrderState(mTripOrder.mOrders.get(orderIndex));

                    final int psg = orderIndex == 0 ? 2 : 1;
                    if (mOrderSelectBar.getOrderState(psg).getState() == 3) {
                        mOrderSelectBar.setUsrSelectedPsnger(psg);
                        if (psg == 1) {
                            mNaviDrawer.setOrderSelected(NaviSlidingDrawer.OrderSelected.order1);
                        } else {
                            mNaviDrawer.setOrderSelected(NaviSlidingDrawer.OrderSelected.order2);
                        }
                    }
                    updateTitleState();
                    updateRoutePlan();

                    // When the auto-switch config equals 1, the spoken text announces the switch
                    // back to empty-car mode.
                    boolean moreOrder = ConfigManager.getInstance().getAutoSwitchEmpty() == 1;

                    String tts;
                    if (moreOrder) {
                        tts = getString(R.string.go_pick_getoff_switch_empty);
                    } else {
                        tts = getString(R.string.go_pick_getoff);
                    }

                    if (order.mCarCallerContactInfo != null) {
                        tts += " " + getString(R.string.call_car_getoff_hint);
                    }

                    playTts(tts);
                    // With no unfinished order left, a forced empty-car broadcast is sent when
                    // auto-switch is on and the controller's switch state is not 2; sound and
                    // reporting stop either way.
                    if (mTripOrder.getUnfinishedOrderIndex() == -1) {
                        int controllerState = OrderController.getInstance().getSwitchState();
                        if (!TextUtils.isEmpty(tripId) && moreOrder
                                && controllerState != 2) {
                            DriverLog.writeAppLog("送达乘客后自动切回空车");
                            Intent intent = new Intent("remind_switch_to_empty_car");
                            intent.putExtra("extra_trip_id", tripId);
                            intent.putExtra("force_switch", true);
                            LocalBroadcastManager.getInstance(BaseApplication.getAppContext()).sendBroadcast(intent);
                        }

                        // 停止消息播报
                        SoundManager.getInstance().stop();
                        LocateManager.getInstance().stopReport();
                    }
                    openOrderDetail(response, order.mOrderId, mCarPoolSuccess);
                } else if (response.mErrCode == 1005007) {
                    mTripOrder.setOrderState(order.mOrderId, 9);
                    OrderDatabase.getInstance(GoPickActivity.this).updateOrderState(
                            mTripOrder.mTripId, order.mOrderId,
                            9);
                    showCancelDialog(response.mCancelReason);
                } else if (response.mErrCode == 1005009) {
                    showErrorDialog(response.mErrMsg, 11, order.mOrderId);
                } else if (response.mErrCode == 1005001) {
                    showErrorDialog(response.mErrMsg, -1, order.mOrderId);
                } else {
                    ToastUtils.getInstance().showShort(response.mErrMsg);
                    playTts(response.mErrMsg);
                }
            }
            // Unlike the other reply handlers, this one dismisses the loading dialog last, also
            // when the reply could not be parsed.
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
        }
    }

    /**
     * Handles the nearby reply for the order at orderIndex.
     */
    private class NearbyCallback extends NetCallback {
        private int orderIndex;

        public NearbyCallback(int orderIndex) {
            this.orderIndex = orderIndex;
        }

        @Override
        public void onError(String tag, BaseResponse errMsg) {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            ToastUtils.getInstance().showShort(errMsg.mErrMsg);
        }

        @Override
        public void onData(String tag, byte[] rawData) {
        }

        @Override
        public void onSuccess(String tag, String rawData) {
            DriverLog.logInfo("striveordertender", "到附近str:" + rawData);
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            DriverNearbyResponse response = ResponseParser.parseNearby(rawData);
            if (response != null) {
                String tripId = mTripOrder.mTripId;
                Order order = mTripOrder.mOrders.get(orderIndex);
                if (response.mErrCode == 0) {
                    if (!TextUtils.isEmpty(response.mToastMsg)) {
                        ToastUtils.getInstance().showShort(response.mToastMsg);
                    }

                    // The arrival time recorded here is what WaitTimeTask counts from once the
                    // order reaches state 2.
                    OrderController.getInstance().setArriveTime(order.mOrderId, System.currentTimeMillis());
                    int toggleLeft, usrSelected;
                    toggleLeft = orderIndex == 0 ? 1 : 2;
                    mOrderSelectBar.refreshOrder(toggleLeft);
                    usrSelected = toggleLeft;
                    mOrderSelectBar.setUsrSelectedPsnger(usrSelected);
                    saveOrderState(mTripOrder.mOrders.get(orderIndex));

                    String msg = getString(R.string.go_pick_nearby);
                    if (order.mCarCallerContactInfo != null) {
                        msg += getString(R.string.call_car_nearby_hint);
                    }

                    // Spoken before the title and plan update; this stops sound but, unlike
                    // boarding, keeps location reporting on.
                    playTts(msg);
                    updateTitleState();
                    updateRoutePlan();

                    //停止消息播报
                    SoundManager.getInstance().stop();
                } else if (response.mErrCode == 1005007) {
                    mTripOrder.setOrderState(order.mOrderId, 9);
                    OrderDatabase.getInstance(GoPickActivity.this).updateOrderState(
                            mTripOrder.mTripId, order.mOrderId,
                            9);
                    showCancelDialog(response.mCancelReason);
                } else if (response.mErrCode == 1005009) {
                    showErrorDialog(response.mErrMsg, 11, order.mOrderId);
                } else if (response.mErrCode == 1005001) {
                    showErrorDialog(response.mErrMsg, -1, order.mOrderId);
                } else {
                    ToastUtils.getInstance().showShort(response.mErrMsg);
                    playTts(response.mErrMsg);
                }
            }
        }
    }

    /**
     * Saves the tip, opens the order detail with get-off and carpool extras, and finishes this
     * screen so back from the detail does not return here.
     */
    private void openOrderDetail(PsngerGetOffResponse response, String orderId, boolean success) {
        OrderDatabase.getInstance(this).saveTip(orderId, response.mTip);
        Intent intent = new Intent();
        intent.setClass(this, OrderDetailActivity.class);
        intent.putExtra("extra_oid", orderId);
        intent.putExtra("extra_trip_id", mTripOrder.mTripId);
        intent.putExtra("extra_from_trip", true);
        intent.putExtra("driver_can_let_pay",
                response.mDriverCanLetPay);
        intent.putExtra("extra_is_carpool_success",
                success);
        intent.putExtra("extra_carpool_info_title",
                response.mCarPoolTitle);
        intent.putExtra("extra_carpool_info_content",
                response.mCarPoolContent);
        intent.putExtra("extra_carpool_price",
                response.mCarPoolPrice);
        startActivity(intent);
        finish();
    }

    /**
     * Passenger 1 selected on the bar means index 0; anything else means index 1.
     */
    private int getSelectedOrderIndex() {
        return (mOrderSelectBar.isUsrSelected(1)) ? 0 : 1;
    }

}
