/*
 * Runs the driver's map screen for one trip order, looked up in OrderDatabase by the trip id in
 * the launching intent. onCreate decides whether this trip is the active one and registers GNSS,
 * location, push and local-broadcast listeners; it then draws the route or starts navigation, and
 * onDestroy unregisters these listeners. Presses on the bottom OrderSelectBar send nearby, arrived
 * or get-off reports through ApiRequests. Each success callback advances the bar, saves the order
 * state in the database and redraws the map. Push, broadcast and TripOrderManager callbacks update
 * the shared tripOrder on cancellation or payment and move on to the detail screens. Markers,
 * routes and turn-by-turn navigation go through MapActivity helpers, fed by buildMarkersInfo and
 * buildRouteInfo according to the current order state.
 */
package com.garvidor.didi.gui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.ArrayMap;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.base.MapActivity;
import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.analytics.OmegaTracker;
import com.garvidor.didi.basemodule.file.TimeUtils2;
import com.garvidor.didi.config.FeePrefs;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.config.OrderSettings;
import com.garvidor.didi.database.OrderDatabase;
import com.garvidor.didi.dialog.EndOrderDialog;
import com.garvidor.didi.dialog.FastCarHintDialog;
import com.garvidor.didi.gui.H5.EndOrderH5Activity1;
import com.garvidor.didi.gui.controller.TripOrderManager;
import com.garvidor.didi.gui.fragment.BackHandledFragment;
import com.garvidor.didi.gui.fragment.BackHandledInterface;
import com.garvidor.didi.gui.manager.OneAlarmController;
import com.garvidor.didi.gui.manager.OrderVoiceManager;
import com.garvidor.didi.locate.LocateManager;
import com.garvidor.didi.locate.LocateMonitor;
import com.garvidor.didi.model.BaseResponse;
import com.garvidor.didi.model.ContactExtraInfo;
import com.garvidor.didi.model.CreditExtraInfo;
import com.garvidor.didi.model.DriverArrivedResponse;
import com.garvidor.didi.model.DriverNearbyResponse;
import com.garvidor.didi.model.Order;
import com.garvidor.didi.model.OrderState;
import com.garvidor.didi.model.PayInfo;
import com.garvidor.didi.model.PsngerGetOffResponse;
import com.garvidor.didi.model.StriveOrderResult;
import com.garvidor.didi.model.Passenger;
import com.garvidor.didi.model.TripOrder;
import com.garvidor.didi.net.ApiRequests;
import com.garvidor.didi.net.PushRelationManager;
import com.garvidor.didi.net.ResponseParser;
import com.garvidor.didi.net.ResultCallback;
import com.garvidor.didi.net.UrlUtils;
import com.garvidor.didi.player.PlayData;
import com.garvidor.didi.player.PlayTask;
import com.garvidor.didi.player.PlayTaskManager;
import com.garvidor.didi.protobuf.PushMessageParser;
import com.garvidor.didi.push.PushManager;
import com.garvidor.didi.receiver.NoticeReceiver;
import com.garvidor.didi.threading.MainThreadHelper;
import com.garvidor.didi.tracking.LocationUploader;
import com.garvidor.didi.ui.CallButton;
import com.garvidor.didi.ui.GpsStatusView;
import com.garvidor.didi.ui.IMButton;
import com.garvidor.didi.ui.InTripOrderInfoView;
import com.garvidor.didi.ui.NaviInfoView;
import com.garvidor.didi.ui.NaviSwitchView;
import com.garvidor.didi.ui.OrderSecondaryStriveSuccessView;
import com.garvidor.didi.ui.OrderSelectBar;
import com.garvidor.didi.ui.PsngerInfoView;
import com.garvidor.didi.ui.TencentMapView;
import com.garvidor.didi.ui.TitleView;
import com.garvidor.didi.ui.dialog.DialogCallback;
import com.garvidor.didi.ui.dialog.LoadingHelper;
import com.garvidor.didi.ui.dialog.TextDialogHelper;
import com.garvidor.didi.ui.popupwindow.ArrowPopupWindow;
import com.garvidor.didi.util.DeviceInfoUtil;
import com.garvidor.didi.util.ScreenUtils;
import com.garvidor.didi.util.LocationUtils;
import com.garvidor.didi.util.StringUtil;
import com.garvidor.didi.util.ToastUtils;
import com.garvidor.didi.webview1.WebActivity1;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also registers a back-handling fragment through BackHandledInterface, so onBackPressed can give
 * that fragment the first chance to consume the back key.
 */
public class NewGoPickActivity extends MapActivity implements
        BackHandledInterface {
    private TitleView titleView;
    /**
     * 乘客订单信息view
     */
    private InTripOrderInfoView orderInfoView;
    /**
     * 导航信息view
     */
    private NaviInfoView naviInfoView;
    /**
     * 导航开关
     */
    private NaviSwitchView naviSwitchView;
    /**
     * GPS状态图标
     */
    private GpsStatusView gpsStatusView;
    /**
     * 地图信息
     */
    private MapActivity.MarkersInfo markersInfo;
    /**
     * OrderSelectBar，地图下方选票控件
     */
    private OrderSelectBar orderSelectBar;

    /**
     * Loaded once in onCreate and shared by every listener and callback below. Most methods read
     * tripOrder.mOrder without a null check, relying on onCreate having finished the activity when
     * the trip or its order was missing.
     */
    private TripOrder tripOrder;

    /**
     * Last GPS-enabled setting seen by checkGpsState. It starts true, so a first check with GPS
     * switched off counts as a change and can prompt the driver.
     */
    private boolean lastGpsOn = true;

    /**
     * Labels matched by text in menuItemClickListener; a position is mapped to an action by
     * comparing menuItems.get(position) with string resources.
     */
    private List<String> menuItems = new ArrayList<String>();

    /**
     * Satellite count from the latest satellite-status event; reset to 0 when the GNSS callback is
     * unregistered in onDestroy.
     */
    private int gpsSatelliteCount = 0;

    /**
     * Time, in milliseconds, at which the GPS-off dialog from showGpsOffDialog was last dismissed;
     * checkGpsState suppresses its own prompt for 5000 ms after that.
     */
    private long lastGpsPromptTime = 0;

    /**
     * False only for order type 1 until OrderSelectBar calls onStartWindow. While false, the order
     * button shows a hint and does nothing, and state 1 maps the pickup-to-destination preview
     * instead of the driver-to-pickup leg.
     */
    private boolean asyncAllowed = true;
    /**
     * Set in onCreate and not changed afterwards. When false the screen only previews a later
     * trip: no GNSS, location or push registration, navigation disabled, and order buttons
     * rejected.
     */
    private boolean isActiveTrip = true;

    /**
     * 乘客经纬度
     */
    private HashMap<String, LatLng> passengerLocations = new HashMap<String, LatLng>();

    /**
     * Server extra info from creditCallback; holds the countdown values for refreshCountdown, the
     * end-order dialog text and the let-pay warning. Null until that request succeeds.
     */
    private CreditExtraInfo creditInfo;
    /**
     * Passed along to LetPayActivity and OrderDetailActivity when present; set from the same
     * response as creditInfo.
     */
    private ContactExtraInfo contactExtraInfo;
    
    // 引导用户界面
    private ArrowPopupWindow addressTipPopup;
    /**
     * Stays non-null after creation until dismissTips removes it while showing, so showOnTimeTip
     * builds it only once per display.
     */
    private ArrowPopupWindow onTimeTipPopup;
    private ArrowPopupWindow moreTipPopup;
    /**
     * Set by finish() after it has already stopped navigation, so onDestroy does not stop
     * navigation a second time.
     */
    private boolean finishRequested = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature and the theme have to be set before setContentView, or Android
        // rejects the feature and the layout inflates with the old theme.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        final boolean isNightMode = ImConfig.getInstance().isNightMode();
        if (isNightMode) {
            this.setTheme(R.style.NightTheme);
        } else {
            this.setTheme(R.style.DayTheme);
        }
        // Kept in the MapActivity field so the base class sees the same day or night choice as the
        // theme.
        mIsNightMode = isNightMode;
        setContentView(R.layout.activity_go_pick);

        // The trip is read from the database, not from the intent; an empty or missing extra
        // leaves tripOrder null.
        Intent intent = getIntent();
        if (intent != null) {
            String tripId = intent.getStringExtra("extra_trip_id");
            if (!TextUtils.isEmpty(tripId)) {
                OrderDatabase db = OrderDatabase.getInstance(getApplicationContext());
                tripOrder = db.getTripOrder(tripId);
            }
        }

        // Without a trip or an order every later step would dereference null, so the screen closes
        // at once. onDestroy still runs and copes with a null tripOrder.
        if (tripOrder == null || tripOrder.hasNoOrder()) {
            finish();
            return;
        }
        // Marks the order as being picked up; onDestroy clears the flag on the TripOrder itself.
        tripOrder.mOrder.mIsPickingPsng = true;

        // The trip counts as active when TripOrderManager holds no trips at all or holds this trip
        // id. Only when other trips exist and this one is not among them does the screen become a
        // read-only preview.
        if (!TripOrderManager.getInstance().hasTripOrders()) {
            isActiveTrip = true;
        } else if (TripOrderManager.getInstance().containsTrip(tripOrder.mTripId)) {
            isActiveTrip = true;
        } else {
            isActiveTrip = false;
        }

        initViews();

        registerOrderReceiver();

        // Active trips take the primary location consumer slot and the GNSS status callback;
        // onDestroy releases both under the same isActiveTrip check.
        if (isActiveTrip) {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            locationManager.registerGnssStatusCallback(gnssStatusCallback);
            LocateManager.getInstance().setPrimaryConsumer(locationListener);

            initNavi();
            OrderState orderState = tripOrder.getOrderState();
            registerPush();
            // For order type 0 in states 1, 2, 3 the location uploader is told of a user action
            // and the locate frequency recomputed.
            if (tripOrder.mOrderType == 0 && (orderState.getState() == 1
                    || orderState.getState() == 2
                    || orderState.getState() == 3)) {
                LocationUploader.getInstance().onUserOperation();
                LocateManager.getInstance().refreshFrequency();
            }

            // The passenger-address announcement is delayed 5000 ms and only queued while the
            // stored counter is above 0; playTtsRunnable lowers that counter each time it runs.
            if (getIntent().getBooleanExtra("play_user_guide_tts", false) && tripOrder.mOrderType == 0
                    && ImConfig.getInstance().getTtsNoticePassengerAddress() > 0) {
                MainThreadHelper.postDelayed(playTtsRunnable, 5000);
            }
        } else {
            // Preview mode: the title shows the next-trip text, the navigation switch is disabled
            // and order pushes are intercepted permanently.
            titleView.setTitleName(getString(R.string.title_go_pick_next_trip));
            naviSwitchView.setEnabled(false);
            orderSelectBar.setTripDisable(false);

            setPermanentInterceptOrderPush();
        }

        ImConfig imConfig = ImConfig.getInstance();
        // Navigation starts automatically only for order type 0 with navigation on in ImConfig, an
        // active trip and a state other than 2. In every other case the static route is drawn with
        // refreshMap.
        boolean isNaviOn = tripOrder.mOrderType == 0
                && imConfig.isNavOn();
        if (isNaviOn) {
            boolean ok = isActiveTrip && isNotWaiting();
            if (ok) {
                // startNavigation returns true only when it declined because the driver is within
                // 50 m of the target, so the plain route is drawn in that case. Its other failure
                // paths show a toast or dialog without a redraw.
                if (startNavigation()) {
                    refreshMap();
                }
            } else {
                refreshMap();
            }
        } else {
            refreshMap();
        }

        refreshContactInfo();

        // For fast-car orders the last realtime fee stored in FeePrefs under the order id is
        // applied to the order before the price is shown.
        Order order = tripOrder.mOrder;
        if(order.mIsFastCar == 1){
            FeePrefs feePrefs = FeePrefs.getInstance();
            byte[] data = feePrefs.getBytes(order.mOrderId);
            PushMessageParser.applyRealtimeFee(order, data);
            orderSelectBar.setPrice(order.mTotalFare);
        }

        // In states 3 and 12 the passenger panel is hidden and the address collapsed; any other
        // state plays the pick-up voice prompt.
        if(tripOrder.mOrder.mOrderState.getState() == 3 || tripOrder.mOrder.mOrderState.getState() == 12){
            orderInfoView.hidePassengerInfo();
            orderInfoView.collapseAddress();
        }else{
            OrderVoiceManager.getInstance().pickBeltVoice();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-set on every resume because onDestroy clears it.
        if (tripOrder != null) {
            tripOrder.mIsPickingPsng = true;
        }
        // Passengers are refreshed and IM or call listeners attached on each resume, since these
        // views may have changed while another screen was on top.
        orderInfoView.refreshPassengers();
        naviInfoView.resetImButton();

        orderInfoView.setImClickListener(imClickListener);
        orderInfoView.setCallButtonListener(callClickListener);

        // Re-registered on each resume so this screen receives pay and cancel events; onDestroy
        // removes it.
        if (isActiveTrip) {
            TripOrderManager.getInstance().setListener(orderStateListener);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs each time the window regains focus, such as on return from the location settings
        // screen, so GPS changes are caught and the guide tips appear once the window can host
        // popups.
        if (hasFocus) {
            checkGpsState();
            showAddressTip();
            showMoreTip();
        }
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch first hides the guide popups, then the event is dispatched as usual.
        dismissTips();
        return super.dispatchTouchEvent(ev);
    }

    private void showAddressTip() {
        // Shown only once: the guide flag is set after the popup actually appears, and only in
        // state 1.
        if (!ImConfig.getInstance().hasGuideFlag8()) {
            int orderState = tripOrder.mOrder.mOrderState.getState();
            if (orderState == 1) {
                addressTipPopup = new ArrowPopupWindow(this,
                        getResources()
                        .getDimensionPixelSize(R.dimen.address_popupwindow_width),
                        getResources()
                        .getDimensionPixelSize(R.dimen.address_popupwindow_height));
                addressTipPopup.setTextResId(R.string.popup_tips_address_complete);
                addressTipPopup.setArrowDirection(ArrowPopupWindow.PopupArrowDirection.UP);
                // Posted to the view so the popup is shown after layout, when the anchor view
                // exists on screen.
                orderInfoView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            // The x offset centres the popup horizontally: with a screen 1080 px
                            // wide and a popup 600 px wide the offset is (1080 - 600) / 2 = 240.
                            addressTipPopup
                                    .showAsDropDown(orderInfoView.findViewById(R.id.handle), 
                                            (ScreenUtils.getScreenWidth() 
                                                    - addressTipPopup.getWidth()) / 2,
                                            getResources()
                                                    .getDimensionPixelSize(
                                                    R.dimen.address_popupwindow_positon_y));
                            // If the activity was finishing the flag is not set, so the tip is
                            // offered again next time.
                            ImConfig.getInstance().setGuideFlag8();
                        }
                    }   
                });
            }
        }
    }

    private void showMoreTip() {
        int orderState = tripOrder.mOrder.mOrderState.getState();
        // Shown once, and only in states 3 and 12, anchored under the title bar.
        if (!ImConfig.getInstance().hasGuideFlag32()) {
            if (orderState == 3
                    || orderState == 12) {
                moreTipPopup = new ArrowPopupWindow(this, getResources()
                            .getDimensionPixelSize(R.dimen.more_popupwindow_width), 
                            getResources()
                                .getDimensionPixelSize(R.dimen.more_popupwindow_height));
                moreTipPopup.setTextResId(R.string.popup_tips_more_oder);
                moreTipPopup.setArrowDirection(ArrowPopupWindow.PopupArrowDirection.UP_RIGHT);
                titleView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            // The x offset is the title width minus a dimension, pushing the popup
                            // toward the right edge; with an 1080 px title and a 300 px dimension
                            // it starts at 780 px.
                            moreTipPopup.showAsDropDown(titleView,
                                    titleView.getWidth()
                                    - getResources().getDimensionPixelSize(R.dimen.more_popupwindow_positon_x),
                                    getResources().getDimensionPixelOffset(R.dimen.more_popupwindow_positon_y));
                            ImConfig.getInstance().setGuideFlag32();
                        }
                    }
                });
            }
        }
    }
    
    private void showOnTimeTip() {
        // Called from refreshCountdown while the nearby countdown is visible; the null check keeps
        // repeated countdown refreshes from stacking popups.
        if (!ImConfig.getInstance().hasGuideFlag16() && onTimeTipPopup == null) {
            onTimeTipPopup = new ArrowPopupWindow(this, 
                    getResources()
                            .getDimensionPixelSize(R.dimen.ontime_arrive_popupwindow_width),
                    getResources()
                            .getDimensionPixelSize(R.dimen.ontime_arrive_popupwindow_height));
            onTimeTipPopup.setTextResId(R.string.popup_tips_ontime);
            onTimeTipPopup.setArrowDirection(ArrowPopupWindow.PopupArrowDirection.DOWN);
            orderSelectBar.post(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        // A negative y offset lifts the popup above its anchor: the bar height
                        // plus the position dimension, so a 150 px bar and a 20 px dimension give
                        // -170.
                        onTimeTipPopup.showAsDropDown(orderSelectBar,
                                (ScreenUtils.getScreenWidth()
                                        - onTimeTipPopup.getWidth()) / 2,
                                -orderSelectBar.getHeight() - getResources()
                                        .getDimensionPixelSize(R.dimen.ontime_arrive_popupwindow_positon_y));
                        ImConfig.getInstance().setGuideFlag16();
                    }
                }
            });
        }
    }
    
    private void dismissTips() {
        // A popup is nulled only when it was showing; one created but not yet shown stays
        // referenced.
        if (addressTipPopup != null) {
            if (addressTipPopup.isShowing()) {
                addressTipPopup.dismiss();
                addressTipPopup = null;
            }
        }
        if (onTimeTipPopup != null) {
            if (onTimeTipPopup.isShowing()) {
                onTimeTipPopup.dismiss();
                onTimeTipPopup = null;
            }
        }
        if (moreTipPopup != null) {
            if (moreTipPopup.isShowing()) {
                moreTipPopup.dismiss();
                moreTipPopup = null;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (isActiveTrip) {
            // finish() has already stopped navigation when finishRequested is true, so this covers
            // destruction without finish(), with the user-action stop sound.
            if (!finishRequested && mIsNavigating) {
                stopNavigation(true);
            }
            // Type 1 trips installed orderSelectListener on the bar in initOrderSelectBar; it is
            // cleared here.
            if (tripOrder != null && tripOrder.mOrderType == 1) {
                orderSelectBar.clearListener();
            }
            // Mirrors the registrations made in onCreate for active trips: GNSS callback, push
            // listener, location consumer and order state listener.
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            locationManager.unregisterGnssStatusCallback(gnssStatusCallback);
            gpsSatelliteCount = 0;

            unregisterPush();
            // Leaving the screen moves the order into the waiting push relation.
            Order order = tripOrder != null ? tripOrder.mOrder : null;
            if (tripOrder != null && order != null) {
                PushRelationManager.getInstance().startWaitingRelation(order.mOrderId, order.mIsFastCar);
            }

            LocationUploader.getInstance().onUserOperation();
            LocateManager.getInstance().refreshFrequency();
            LocateManager.getInstance().clearPrimaryConsumer(locationListener);
            // 清除remove orderstate listener
            TripOrderManager.getInstance().removeListener(orderStateListener);
        }
        // The local receiver was registered for every trip, active or not, so it is always
        // unregistered.
        unregisterOrderReceiver();
        if (tripOrder != null) {
            tripOrder.mIsPickingPsng = false;
        }
        // Drops the delayed address announcement if it has not run yet.
        MainThreadHelper.removeTask(playTtsRunnable);
        dismissTips();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are handled only for RESULT_OK; cancelled returns leave the screen unchanged.
        if (resultCode == RESULT_OK) {
            // 302 comes back from the end-order page opened by openEndOrderH5; it cancels the
            // order locally, with extra_declare choosing the passenger or driver branch.
            if (requestCode == 302) {
                final boolean fromDeclare = data != null
                        ? data.getBooleanExtra("extra_declare", false)
                        : false;
                cancelOrderReturnEmpty(fromDeclare);
            } else if (requestCode == 301) {
                // 301 comes back from SearchActivity with a chosen destination; missing extras
                // default each coordinate to 0.0 before navigation is retried.
                if (data != null) {
                    Order order = getActiveOrder();
                    if (order != null) {
                        order.mToLat = data.getDoubleExtra("latitude", 0.0);
                        order.mToLng = data.getDoubleExtra("longitude", 0.0);
                        startNavigation();
                    } else {
                        ToastUtils.getInstance().showLong(
                                getString(R.string.go_pick_order_state_error));
                    }
                }
            } else if (requestCode == 303) {
                // 303 comes back from MoreOrderActivity; only a cancel_order flag set to true
                // leads to the same cancel path as 302.
                if (data != null) {
                    final boolean cancelOrder = data.getBooleanExtra("cancel_order", false);
                    if (cancelOrder) {
                        final boolean fromDeclare = data.getBooleanExtra("extra_declare", false);
                        cancelOrderReturnEmpty(fromDeclare);
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A registered fragment may consume the back key. Otherwise, when no order pop tip is
        // shown, an order_cancel fragment closes the screen and a pay_success fragment sends the
        // task to the background instead of going back.
        if (orderFragment == null || !orderFragment.onBackPressed()) {
            if (!hasOrderPopTip() && getSupportFragmentManager() != null) {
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
    }

    @Override
    public void finish() {
        // Navigation is stopped with the user-action sound before the activity finishes; preview
        // trips never start navigation.
        if (isActiveTrip) {
            if (mIsNavigating) {
                stopNavigation(true);
            }
        }
        dismissTips();
        // Set before super.finish() so onDestroy skips its own stop.
        finishRequested = true;
        super.finish();
    }

    private BackHandledFragment orderFragment;

    @Override
    public void registerFragment(BackHandledFragment fragment) {
        orderFragment = fragment;
    }

    @Override
    protected boolean finishSelfIfStriveSuccess() {
        // True for any state from 13 upward and for 4 and 9; this class sets 4 and 9 on
        // cancellation and 15 on payment.
        OrderState orderState = tripOrder.getOrderState();
        return orderState.getState() >= 13 || orderState.getState() == 4
                || orderState.getState() == 9;
    }

    @Override
    protected void naviArriveDestination() {
        // Reaching the destination ends navigation the same way as pressing the switch, including
        // the stop sound and map redraw.
        stopNavigation(true);
    }

    @Override
    protected void naviTurnDirection(int turnId, Bitmap turnBmp) {
        // Navigation guidance overrides from MapActivity; each passes its values to naviInfoView
        // unchanged.
        naviInfoView.setTurnIcon(turnBmp);
    }

    @Override
    protected void naviSetDistanceToNextEvent(int distance) {
        naviInfoView.setNextDistance(distance);
    }

    @Override
    protected void naviSetDistanceTotalLeft(String distTravel, String timeTravel) {
        naviInfoView.setRemainInfo(distTravel, timeTravel);
    }

    @Override
    protected void naviSetNextRoadName(String nextRoadName) {
        naviInfoView.setNextRoad(nextRoadName);
    }

    @Override
    protected void naviCallback(boolean result, int event) {
        // The navigation panel replaces the order panel whether or not navigation started; on
        // failure it shows the closed state instead of the start icon.
        orderInfoView.setVisibility(View.GONE);
        naviInfoView.setVisibility(View.VISIBLE);
        if (result) {
            naviSwitchView.turnOn();
            Bitmap turnBmp = BitmapFactory.decodeResource(getResources(), R.drawable.go_pick_navigate_succ_ic);
            naviInfoView.setTurnIcon(turnBmp);
            naviInfoView.setNextRoad(getString(R.string.go_pick_navi_start));
        } else {
            naviInfoView.showNaviClosed();
        }
    }

    /**
     * 活动初始化
     */
    private void initViews() {
        // The title has a back button and a more-orders button; the order view and navigation view
        // both take the loaded trip.
        titleView = (TitleView) findViewById(R.id.go_pick_title_view);
        String titleString = getString(R.string.title_wait_driver_name);
        titleView.setTitleWithButtons(titleString, getString(R.string.title_more_txt), backClickListener,
                moreOrderClickListener);

        contentLayout = (RelativeLayout) findViewById(R.id.go_pick_content_layout);
        orderInfoView = (InTripOrderInfoView) findViewById(R.id.in_trip_order_view);
        naviInfoView = (NaviInfoView) findViewById(R.id.navi_info);
        naviSwitchView = (NaviSwitchView) findViewById(R.id.go_pick_navigation_switch);
        gpsStatusView = (GpsStatusView) findViewById(R.id.go_pick_gps_status);
        orderInfoView.setOrder(tripOrder);
        orderInfoView.setRetrieveClickListener(retrieveListener);
        naviInfoView.setOrder(tripOrder.mOrder);
        naviSwitchView.setOnClickListener(naviSwitchListener);
        // Type 1 orders hide the navigation switch until orderSelectListener makes it visible
        // again.
        if (tripOrder.mOrderType == 1) {
            naviSwitchView.setVisibility(View.GONE);
        }
        orderSelectBar = (OrderSelectBar) findViewById(R.id.order_sel_bar);
        orderSelectBar.setOrderBtnClickListener(orderBtnClickListener);

        initOrderSelectBar();
    }

    private void initOrderSelectBar() {
        // Type 1 orders block the order button through asyncAllowed until the bar reports
        // onStartWindow; other types bind the bar without a listener.
        if (tripOrder.mOrderType == 1) {
            asyncAllowed = false;
            orderSelectBar.setTripOrderWithListener(tripOrder,
                    orderSelectListener);
        } else {
            orderSelectBar.setTripOrder(tripOrder);
        }
        orderSelectBar.setUsrSelectedPsnger(1);
        updateTitle();
    }

    private RelativeLayout contentLayout;

    private void registerOrderReceiver() {
        // Listens on the application-wide LocalBroadcastManager for fee updates and passenger
        // cancellation; orderBroadcastReceiver handles both.
        LocalBroadcastManager lbm = LocalBroadcastManager
                .getInstance(BaseApplication.getAppContext());
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_charge_msg");
        filter.addAction("action_passenger_cancel_order");
        lbm.registerReceiver(orderBroadcastReceiver, filter);
    }

    private void unregisterOrderReceiver() {
        LocalBroadcastManager lbm = LocalBroadcastManager
                .getInstance(BaseApplication.getAppContext());
        lbm.unregisterReceiver(orderBroadcastReceiver);
    }

    private MapActivity.MarkersInfo buildMarkersInfo() {
        // Without a current driver location only mMyLocation (null) is filled in, so no pickup,
        // destination or distance markers are drawn.
        MapActivity.MarkersInfo markersInfo = new MapActivity.MarkersInfo();
        markersInfo.mMyLocation = LocationUtils.getLastLatLng();
        LatLng start = markersInfo.mMyLocation;
        if (start != null) {
            Order order = tripOrder.mOrder;
            switch (order.mOrderState.getState()) {
            case 1:
                // Type 1 before onStartWindow shows the whole pickup-to-destination trip instead
                // of the pickup leg.
                if (tripOrder.mOrderType == 1
                        && !asyncAllowed) {
                    markersInfo.mFromLocation = new LatLng(order.mFromLat, order.mFromLng);
                    markersInfo.mToLocation = new LatLng(order.mToLat, order.mToLng);
                } else {
                    markersInfo.mFromLocation = new LatLng(order.mFromLat, order.mFromLng);
                    markersInfo.mShowCurrentPsngerLocation = true;
                    // Straight-line distance from the driver to the pickup; only this case sets
                    // mPsngerDistance, which locationListener then keeps up to date.
                    markersInfo.mPsngerDistance = TencentMapView.lineDistance(start, markersInfo.mFromLocation);
                }
                break;
            case 2:
                // State 2 marks the pickup and allows the live passenger marker, without a
                // distance label.
                markersInfo.mFromLocation = new LatLng(order.mFromLat, order.mFromLng);
                markersInfo.mShowCurrentPsngerLocation = true;
                break;
            case 3:
            // States 3 and 12 show only the destination marker.
            case 12:
                markersInfo.mToLocation = new LatLng(order.mToLat, order.mToLng);
                break;
            default:
                break;
            }
        }
        return markersInfo;
    }

    private MapActivity.RouteInfo buildRouteInfo(boolean navigation) {
        // The route starts at the last known driver position; the destination follows the order
        // state.
        MapActivity.RouteInfo routeInfo = new MapActivity.RouteInfo();
        routeInfo.mStart = LocationUtils.getLastLatLng();
        routeInfo.mStartLocation = LocationUtils.getLastLocation();
        LatLng destination = null;
        Order order = tripOrder.mOrder;
        switch (order.mOrderState.getState()) {
        case 1:
            // The type 1 preview routes from the pickup to the destination, so the start is built
            // from the order instead of the driver location.
            if (tripOrder.mOrderType == 1 && !asyncAllowed) {
                routeInfo.mStart = new LatLng(order.mFromLat, order.mFromLng);
                routeInfo.mStartLocation = LocationUtils.createLocation(order.mFromLat, order.mFromLng);
                routeInfo.mDest = new LatLng(order.mToLat, order.mToLng);
            } else {
                routeInfo.mDest = new LatLng(order.mFromLat, order.mFromLng);
            }
            break;
        case 2:
            destination = new LatLng(order.mFromLat, order.mFromLng);
            routeInfo.mDest = destination;
            break;
        case 3:
        case 12:
            destination = new LatLng(order.mToLat, order.mToLng);
            routeInfo.mDest = destination;
            break;
        default:
            // States without a route are flagged invalid; startNavigation checks this flag before
            // starting.
            routeInfo.mIsInvalid = true;
            break;
        }
        return routeInfo;
    }

    private void showMarkers(MapActivity.MarkersInfo markersInfo) {
        // Previous markers and route are cleared so each call draws from scratch.
        mMapView.hideRouteLineAndMarkers();
        // The traffic route line is also hidden when this trip would navigate, so that line is
        // cleared as well.
        if (shouldNavigate()) {
            mMapView.hideTrafficRouteLine();
        }
        if (markersInfo.mMyLocation != null) {
            mMapView.showMyLocation(markersInfo.mMyLocation.longitude,
                    markersInfo.mMyLocation.latitude);
        }
        if (markersInfo.mFromLocation != null) {
            mMapView.showFromMarker(markersInfo.mFromLocation.longitude,
                    markersInfo.mFromLocation.latitude);
        }
        if (markersInfo.mToLocation != null) {
            mMapView.showToMarker(markersInfo.mToLocation.longitude, markersInfo.mToLocation.latitude);
        }
        // Distance labels are drawn only when set to a value other than -1.
        if (markersInfo.mPsngerDistance != -1) {
            mMapView.showPsngerDistance(markersInfo.mPsngerDistance);
        }
        if (markersInfo.mDestDistance != -1) {
            mMapView.showDestDistance(markersInfo.mDestDistance);
        }

        // With both pickup and destination markers the map area is set through setMapArea;
        // otherwise the map zooms to level 15 on the driver.
        boolean fromToAll = markersInfo.mFromLocation != null
                && markersInfo.mToLocation != null;
        if (fromToAll) {
            setMapArea(markersInfo.mFromLocation, markersInfo.mFromLocation, null,
                    buildMapMargin());
        } else if (markersInfo.mMyLocation != null) {
            mMapView.zoomToPosition(markersInfo.mMyLocation.longitude, markersInfo.mMyLocation.latitude,
                    15.0f);
        }
        // Stored for locationListener and orderPushListener, which update markers in place between
        // redraws.
        this.markersInfo = markersInfo;
    }

    private boolean startNavigation() {
        // Markers are redrawn before any check, so the map is refreshed even when navigation is
        // refused.
        boolean cancel = false;
        Order order = tripOrder.mOrder;
        if (mMapView != null) {
            // GPS must exist and be enabled in settings; otherwise the GPS-off dialog is shown and
            // false returned.
            if (DeviceInfoUtil.hasGpsProvider() && DeviceInfoUtil.isGpsEnabledInSettings()) {
                MapActivity.MarkersInfo markersInfo = buildMarkersInfo();
                showMarkers(markersInfo);
                MapActivity.RouteInfo naviRouteInfo = buildRouteInfo(true);

                // Checks run in order: no driver fix, pickup coordinates at zero, destination
                // missing, then a valid route with both ends; each failure shows its own message.
                if (markersInfo.mMyLocation == null) {
                    ToastUtils.getInstance().showLong(getString(R.string.go_pick_cant_get_driver_position));
                } else if (StringUtil.isZeroCoordinate(order.mFromLng, order.mFromLat)) {
                    ToastUtils.getInstance().showLong(getString(R.string.go_pick_cant_get_psnger_postion));
                } else if (naviRouteInfo.mIsDestMissing) {
                    showNoDestinationDialog();
                } else if (!naviRouteInfo.mIsInvalid
                        && naviRouteInfo.mStart != null && naviRouteInfo.mDest != null) {
                    // 距离目的地不足50米时不启动导航
                    float distance = TencentMapView.lineDistance(naviRouteInfo.mStart, naviRouteInfo.mDest);
                    // Within 50 m nothing starts: at 30 m the near-destination text is shown and
                    // spoken and true is returned, while at 120 m the map is framed and navigation
                    // begins.
                    if (distance < 50) {
                        String nearTxt = getString(R.string.go_pick_navi_near_dest);
                        ToastUtils.getInstance().showLong(nearTxt);
                        playTtsPrompt(nearTxt);
                        ToastUtils.getInstance().showLong(R.string.go_pick_navi_near_dest);
                        cancel = true;
                    } else {
                        setMapArea(naviRouteInfo.mStart, naviRouteInfo.mDest,
                                markersInfo.mMyLocation, buildMapMargin());
                        startNavi(naviRouteInfo.mStartLocation, naviRouteInfo.mDest);
                    }
                }
            } else {
                showGpsOffDialog();
            }
        }

        // Callers use a true result to draw the static route instead.
        return cancel;
    }

    private MapActivity.MapMargin buildMapMargin() {
        // Base top margin is 200 - 36 = 164 with 95 at the bottom; states 1 and 2 add 60, giving
        // 224 at the top.
        MapActivity.MapMargin margin = new MapActivity.MapMargin();
        margin.top = 200 - 36;
        margin.bottom = 95;

        switch (tripOrder.mOrder.mOrderState.getState()) {
            case 1:
            case 2:
                margin.top += 60;
                break;
            default:
                break;
        }
        return margin;
    }

    private void showNoDestinationDialog() {
        // The text depends on how the order was entered (mInput 0 or not); confirming opens
        // SearchActivity for a destination.
        final Order order = getActiveOrder();
        if (order != null) {
            TextDialogHelper.showConfirmWithText(this,
                    order.mInput == 0 ? getApplicationContext().getString(
                            R.string.voice_order_dest_notice)
                            : getApplicationContext().getString(
                                    R.string.text_order_dest_notice), null,
                    null, searchDestListener);
        }
    }

    private Order getActiveOrder() {
        // Null when the trip holds no order; callers below onCreate rely on onCreate having ruled
        // that out.
        return tripOrder.hasNoOrder() ? null : tripOrder.mOrder;
    }

    private void stopNavigation(boolean isUserAction) {
        // Only user-initiated stops play the stop sound; automatic stops before reports or
        // cancellation stop silently.
        if (isUserAction) {
            // 唤起 stop 导航播报
            ArrayList<PlayData> playDatas = new ArrayList<PlayData>();
            playDatas.add(new PlayData(R.raw.didi_go_pick_navigate_stop));
            Context context = getApplicationContext();
            PlayTask stopTask = new PlayTask(context, PlayTask.TaskType.TASK_TYPE_NAVI,
                    playDatas, null);
            PlayTaskManager taskMgr = PlayTaskManager.getInstance(context);
            taskMgr.playNow(stopTask);
        }
        // After MapActivity's navigation ends, the switch is turned off, the order panel restored
        // and the static route redrawn.
        finishNavi();
        naviSwitchView.turnOff();
        orderInfoView.setVisibility(View.VISIBLE);
        naviInfoView.setVisibility(View.GONE);
        refreshMap();
        orderInfoView.setVisibility(View.VISIBLE);
        naviInfoView.setVisibility(View.GONE);
    }

    /**
     * Writes the order's current state to the database under this trip and order id; nothing is
     * written without a trip.
     */
    private void saveOrderState(Order order) {
        if (tripOrder != null) {
            OrderDatabase db = OrderDatabase.getInstance(BaseApplication
                    .getAppContext());
            int state = order.mOrderState.getState();
            db.updateOrderStatus(tripOrder.mTripId, order.mOrderId, state);
        }
    }

    private void refreshMap() {
        // Draws markers, frames start, destination and driver, then asks for a route, animated
        // only when this trip would navigate.
        if (mMapView != null) {
            MapActivity.MarkersInfo markersInfo = buildMarkersInfo();
            showMarkers(markersInfo);
            MapActivity.RouteInfo naviRouteInfo = buildRouteInfo(false);
            if (markersInfo.mMyLocation == null) {
                ToastUtils.getInstance().showLong(
                        getString(R.string.go_pick_cant_get_driver_position));
            } else {
                setMapArea(naviRouteInfo.mStart, naviRouteInfo.mDest,
                        markersInfo.mMyLocation, buildMapMargin());
                
                if (naviRouteInfo.mStart != null && naviRouteInfo.mDest != null) {
                    final boolean anim = shouldNavigate();
                    searchRoute(naviRouteInfo.mStart, naviRouteInfo.mDest, anim,
                            buildMapMargin());
                }
            }
        }
    }

    private void showCancelDialog(String content) {
            // An empty reason gives a one-button dialog; otherwise the reason becomes the body of
            // a titled dialog. Both confirm through declareCancelListener.
            String cancelContent = getString(R.string.go_declare);
            if (TextUtils.isEmpty(content)) {
                TextDialogHelper.showConfirmWithButton(this,
                        getString(R.string.fragment_order_cancel_by_passenger_tv),
                        cancelContent,
                        declareCancelListener);
            } else {
                TextDialogHelper.showTitled(this,
                        getString(R.string.fragment_order_cancel_by_passenger_tv),
                        content,
                        cancelContent, declareCancelListener);
            }
            // Order pushes are held back while the dialog is up; declareCancelListener and
            // arrivedCallback release them.
            setTemporaryInterceptOrderPush(true);
        refreshCountdown();
    }

    private void showErrorDialog(String txt, int state, String orderId) {
        String button = getString(R.string.dialog_btn_i_kown);

        // -1 means the state is left as is; any other value is saved for this order before the
        // dialog shows.
        if (state != -1) {
            OrderDatabase db = OrderDatabase.getInstance(BaseApplication
                    .getAppContext());
            db.updateOrderStatus(tripOrder.mTripId, orderId, state);
        }

        // Confirming the dialog finishes the screen via finishCallback.
        TextDialogHelper.showConfirmWithButton(this, txt, button, finishCallback);
    }

    private void registerPush() {
        // Regular push handling is paused while this screen listens for passenger positions;
        // unregisterPush resumes it.
        PushManager.getInstance(this).pausePush();
        PushManager.getInstance(this).setOnPassengerLocationListener(orderPushListener);
        Order order = tripOrder.mOrder;
        int orderState = order.mOrderState.getState();
        // The passenger push relation starts only in states 1 and 2, before the passenger is on
        // board.
        if (orderState == 1
                || orderState == 2) {
            PushRelationManager.getInstance().startPushRelation(order.mOrderId, false, order.mIsFastCar);
        }
    }

    private void unregisterPush() {
        // Resumes normal push and drops the passenger location listener; called on arrival and in
        // onDestroy.
        PushManager.getInstance(this).resumePush();
        PushManager.getInstance(this).setOnPassengerLocationListener((PushManager.OnPassengerLocationListener) null);
    }

    private void checkGpsState() {
        // Prompts only on a change from on to off: on, off prompts; off, off stays quiet; off, on
        // updates silently.
        boolean gpsOn = DeviceInfoUtil.isGpsEnabledInSettings();

        if (gpsOn != lastGpsOn) {
            if (!gpsOn) {
                long now = System.currentTimeMillis();
                // No prompt within 5000 ms of the GPS-off dialog being dismissed, so both dialogs
                // do not stack.
                if (now - lastGpsPromptTime > 5000) {
                    String message = getString(R.string.dialog_tip_open_gps);
                    // Orders with mDimi above 0 get the GPS-or-network text instead of the plain
                    // open-GPS text.
                    TextDialogHelper
                            .showConfirmWithText(
                                    this,
                                    tripOrder.mOrder.mDimi > 0 ? getString(R.string.go_pick_no_gps_or_net_content)
                                            : message,
                                    getString(R.string.set),
                                    getString(R.string.cancel),
                                    gpsDialogListener);
                }
            }
        }
        // Recorded whether or not a prompt was shown, so the next check compares with this result.
        lastGpsOn = gpsOn;
    }

    private void showGpsOffDialog() {
        // Shown when navigation is requested with GPS unavailable; dismissing it starts the 5000
        // ms quiet window for checkGpsState.
        String message = getString(R.string.go_pick_no_gps_tip);
        TextDialogHelper.showConfirmWithButton(this, message,
                getString(R.string.go_pick_open_gps_rightnow), gpsOpenCallback);
    }

    private void playTtsPrompt(String txt) {
        // Spoken prompts are skipped during a phone call.
        final boolean isInCall = DeviceInfoUtil.isInCall();
        if (!isInCall) {
            PlayTaskManager.getInstance(this).enqueue(txt, PlayTask.TaskType.TASK_TYPE_NAVI);
        }
    }

    private void requestPickup() {
        // The loading dialog is closed in pickupCallback. Coordinates are sent as decimal strings
        // built by concatenation.
        LoadingHelper.show(this);
        LocateManager locMgr = LocateManager.getInstance();
        double lng = locMgr.getLongitude(true);
        double lat = locMgr.getLatitude();
        final Order order = tripOrder.mOrder;
        String oid = order.mOrderId;
        ApiRequests.reportNearby(pickupCallback, null, oid, lng + "", lat + "", order.mIsFastCar);
    }

    /**
     * Same request shape as requestPickup, reporting arrival; arrivedCallback closes the loading
     * dialog.
     */
    private void requestArrive() {
        LoadingHelper.show(this);
        LocateManager locMgr = LocateManager.getInstance();
        double lng = locMgr.getLongitude(true);
        double lat = locMgr.getLatitude();
        final Order order = tripOrder.mOrder;
        String oid = order.mOrderId;
        ApiRequests.reportArrived(arrivedCallback, null, oid, lng + "", lat + "", order.mIsFastCar);
    }

    private void showGetPassengerTip() {
        // Orders with mDimi above 0 use the alternate tip text; confirming sends the arrival
        // report.
        Order order = tripOrder.mOrder;
        String msg = getApplicationContext().getString(R.string.go_pick_get_pasnger_notice_txt);
        String suredText = null;
        if (order != null && order.mDimi > 0) {
            suredText = getApplicationContext().getString(R.string.go_pick_get_pasnger_tip_txt);
        }
        TextDialogHelper.showConfirm(this, suredText != null ? suredText : msg, fastCarConfirmCallback);
    }

    private void finishTrip() {
        if (tripOrder != null) {
            Order order = tripOrder.mOrder;
            String oid = order.mOrderId;
            // Trip type 1 first asks whether the carpool succeeded, and carpoolCallback sends 1 or
            // 0. Other trips report get-off at once with result 0.
            if (tripOrder.mTripType == 1) {
                playTtsPrompt(getString(R.string.tts_carpool_finish_trip));
                TextDialogHelper.showCustom(this, getString(R.string.dialog_carpool_title),
                        getString(R.string.dialog_carpool_content),
                        getString(R.string.dialog_carpool_success), false,
                        getString(R.string.dialog_carpool_fail), carpoolCallback);
            } else {
                LoadingHelper.show(this);
                ApiRequests.reportGetOff(getOffCallback, null, oid, 0, order.mIsFastCar);
            }
        }
    }

    private boolean isNotWaiting() {
        // Precondition: the trip has an order, or getActiveOrder returns null here. True for every
        // state except 2.
        OrderState orderState = getActiveOrder().mOrderState;
        return orderState.getState() != 2;
    }

    private void refreshContactInfo() {
        if (tripOrder != null) {
            Order order = tripOrder.mOrder;
            String oid = order.mOrderId;
            int isFastCar = order.mIsFastCar;
            // The fast-car hint flag is sent as 1 or 0; creditCallback fills in contact, credit
            // and countdown data.
            final boolean showFastcarHint = ImConfig.getInstance().shouldShowFastcarHint();
            int showFastCarHintInt = showFastcarHint ? 1 : 0;
            ApiRequests.getExtraInfo(creditCallback, oid, isFastCar, showFastCarHintInt);
            // Passengers are expanded while loading; creditCallback collapses them again on
            // failure.
            orderInfoView.expandPassengers();
        }
    }

    private void openPayOrDetail(PsngerGetOffResponse resp, String oid) {
        // The tip from the get-off response is saved before leaving.
        OrderDatabase db = OrderDatabase.getInstance(this);
        db.updateOrderTip(oid, resp.mTip);

        // Non-fast-car orders always go to LetPayActivity with the server price and the credit
        // warning when known, and this screen finishes.
        if (tripOrder.mOrder.mIsFastCar == 0) {
            Intent intent = new Intent();
            intent.setClass(this, LetPayActivity.class);
            intent.putExtra("extra_oid", oid);
            intent.putExtra("extra_trip_id", tripOrder.mTripId);
            intent.putExtra("extra_price", resp.mLetPayPrice);
            intent.putExtra("extra_price_disable", resp.mLetPayPriceDisable);
            intent.putExtra("extra_from_trip", true);
            if(creditInfo !=null) {
                intent.putExtra("extra_warning_content", creditInfo.mLetPayNoticeContent);
                intent.putExtra("extra_warning_content_highlight", creditInfo.mLetPayNoticeHighlight);
            }
            if (contactExtraInfo != null) {
                intent.putExtra("extra_contact_extra_info", contactExtraInfo);
            }
            startActivity(intent);
            finish();
        } else {
            // Fast-car orders with charging not finished open LetPayActivity and keep this screen;
            // finished ones go to OrderDetailActivity and finish.
            if (resp.mChargeFinish == 0) {
                Intent intent = new Intent();
                intent.setClass(this, LetPayActivity.class);
                intent.putExtra("extra_oid", oid);
                intent.putExtra("extra_trip_id", tripOrder.mTripId);
                if (contactExtraInfo != null) {
                    intent.putExtra("extra_contact_extra_info", contactExtraInfo);
                }
                startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.setClass(this, OrderDetailActivity.class);
                intent.putExtra("extra_oid", oid);
                intent.putExtra("extra_trip_id", tripOrder.mTripId);
                intent.putExtra("extra_from_trip", true);
                if (contactExtraInfo != null) {
                    intent.putExtra("extra_contact_extra_info", contactExtraInfo);
                }
                startActivity(intent);
                finish();
            }
        }
    }

    private void updateTitle() {
        // States other than 1, 2, 3 and 12 leave the title unchanged.
        switch (tripOrder.mOrder.mOrderState.getState()) {
            case 1:
                titleView.setTitleName(getString(R.string.title_go_pick_picking_psnger));
                break;
            case 2:
                titleView.setTitleName(getString(R.string.title_go_pick_waiting_psnger));
                break;
            case 3:
            case 12:
                titleView.setTitleName(getString(R.string.title_go_pick_driving));
                break;
            default:
                break;

        }
    }

    private void openEndOrderH5(boolean isFromDeclare) {
        // Opened for result 302, which onActivityResult turns into a local cancellation.
        Intent intent = EndOrderH5Activity1.createIntent(this, tripOrder);
        intent.putExtra("extra_declare", isFromDeclare);
        startActivityForResult(intent, 302);
    }

    private void openOrderDetail() {
        // Opens the detail screen for the whole trip and closes this one.
        Intent intent = new Intent(this, OrderDetailActivity.class);
        intent.putExtra("extra_trip_id", tripOrder.mTripId);
        intent.putExtra("extra_from_trip", true);
        startActivity(intent);
        finish();
    }

    private void openOrderDetailFromTrip() {
        Intent intent = new Intent(this, OrderDetailActivity.class);
        intent.putExtra("extra_trip_id", tripOrder.mTripId);
        intent.putExtra("extra_from_trip", true);
        startActivity(intent);
        finish();
    }

    private boolean isNearPassenger() {
        // Compares the driver fix with the order's pickup coordinates; a zero coordinate on either
        // side yields false.
        Order order = tripOrder.mOrder;
        double lat = LocateManager.getInstance().getLatitude();
        double lng = LocateManager.getInstance().getLongitude(true);

        if (StringUtil.isZeroCoordinate(lng, lat) ||
            StringUtil.isZeroCoordinate(order.mFromLng, order.mFromLat)) {
            return false;
        }
        float distance = TencentMapView.lineDistance(lat, lng,
                order.mFromLat, order.mFromLng);
        // 399 m counts as near and sends the nearby report directly; 400 m or more asks the driver
        // to confirm first.
        return distance < 400;
    }

    private boolean isPassengerNearby() {
        Order order = tripOrder.mOrder;
        double lat = LocateManager.getInstance().getLatitude();
        double lng = LocateManager.getInstance().getLongitude(true);
        // Prefers the passenger position from the last push and falls back to the order's pickup
        // coordinates.
        LatLng psngerGeo = passengerLocations.get(order.mOrderId);
        if (psngerGeo == null) {
            psngerGeo = new LatLng(order.mFromLat, order.mFromLng);
        }
        if (StringUtil.isZeroCoordinate(lng, lat) ||
            StringUtil.isZeroCoordinate(psngerGeo.longitude, psngerGeo.latitude)) {
            return false;
        }
        float distance = TencentMapView.lineDistance(lat, lng,
                psngerGeo.latitude, psngerGeo.longitude);
        return distance < 400;
    }

    private void enterCarryMode() {
        // Saves the order destination as the on-board destination, with an empty time string.
        Order order = tripOrder.mOrder;
        DriverLog.writeAppLog("司机点接到乘客，订单目的地有经纬度，自动切到载客模式");
        String timeMillisStr = "";
        OrderSettings.getInstance().setOnBoardDest(order.mToName, order.mToLng + "", order.mToLat + "", timeMillisStr);
    }

    private boolean shouldNavigate() {
        // Type 0 trips always navigate when active; type 1 trips only after leaving state 1.
        return isActiveTrip
                && (tripOrder.mOrderType == 0 || (tripOrder.mOrderType == 1 && tripOrder
                        .getOrderState().getState() != 1));
    }

    private void cancelOrderReturnEmpty(boolean fromDeclare) {
        Order order = tripOrder.mOrder;
        // Orders with negative mDimi stop the location monitor.
        if (order.mDimi < 0) {
            LocateMonitor.getInstance().stopMonitor();
        }

        String orderId = order.mOrderId;
        // The passenger relation is ended and the waiting relation started, matching the onDestroy
        // path.
        if (!TextUtils.isEmpty(orderId)) {
            PushRelationManager.getInstance().cancelRelation(orderId);
            PushRelationManager.getInstance().startWaitingRelation(orderId, order.mIsFastCar);
        }

        NoticeReceiver.cancelNotice(tripOrder.mTripId);

        if (fromDeclare) {
            DriverLog.writeAppLog("订单被乘客取消切回空车（提示）");
        } else {
            DriverLog.writeAppLog("订单被司机取消切回空车（提示）");
        }

        // A driver-side cancel sets state 4, a passenger-declared one state 9; both satisfy
        // finishSelfIfStriveSuccess.
        if (!fromDeclare) {
            order.mOrderState.setState(4);
        } else {
            order.mOrderState.setState(9);
        }

        // Navigation stops silently before the detail screen opens.
        if (mIsNavigating) {
            stopNavigation(false);
        }

        openOrderDetailFromTrip();
    }

    @Override
    protected void showOrderPopView(TripOrder tripOrder) {
        // A new order popup hides the guide tips and is announced on the local broadcast bus; an
        // analytics event records whether navigation was running.
        super.showOrderPopView(tripOrder);
        dismissTips();
        Intent intent = new Intent("action_show_order_pop");
        LocalBroadcastManager lbm = LocalBroadcastManager
                .getInstance(BaseApplication.getAppContext());
        lbm.sendBroadcast(intent);

        Map<String, Object> args = new ArrayMap<String, Object>(2);
        args.put("oid", tripOrder.mPublishId);
        args.put("did", ImConfig.getInstance().getDriverId());
        if (mIsNavigating) {
            OmegaTracker.trackEvent("taxi_d_x_navibroadcast_map01_sw", "订单地图页面导航状态下播单次数", args);
        } else {
            OmegaTracker.trackEvent("taxi_d_x_notnavibroadcast_map01_sw", "订单地图页面非导航状态下播单次数", args);
        }
    }

    @Override
    protected void showOrderStriveResult(final TripOrder tripOrder, StriveOrderResult result) {
        StriveOrderResult.StriveOrderResultCode code = result.getResultCode();
        // Only SUCCESS adds a full-size success view over the content layout; other result codes
        // show nothing here.
        if (code == StriveOrderResult.StriveOrderResultCode.SUCCESS) {
            OrderVoiceManager.getInstance().buildOrderVoiceText(tripOrder.mOrder);
            OrderSecondaryStriveSuccessView successView = new OrderSecondaryStriveSuccessView(this);
            successView.bind(tripOrder.mOrder);
            contentLayout.addView(successView, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
        }
    }

    private void submitCarpoolResult(int result) {
        Order order = tripOrder.mOrder;
        String oid = order.mOrderId;
        LoadingHelper.show(this);
        // Sends the get-off report with the carpool result and logs the choice under the order id.
        ApiRequests.reportGetOff(getOffCallback, null, oid, result, order.mIsFastCar);
        Map<String, Object> args = new HashMap<String, Object>(2);
        args.put("order_id", oid);
        args.put("is_suc_group", result);
        OmegaTracker.trackEvent("taxi_d_x_trip_sucgroup_ck", "司机确认是否拼车成功", args);
    }

    private IMButton.ImClickListener imClickListener = new IMButton.ImClickListener() {
        @Override
        public void onImClick() {
            // Analytics only: bar states below 3 are tagged wfpu, others trip.
            final int currentState = orderSelectBar.getState().getState();
            final String mOrderId = tripOrder.mOrder.mOrderId;
            final String mDriverId = ImConfig.getInstance().getDriverId();
            final String btnType = currentState < 3 ? "wfpu"
                    : "trip";
            Map<String, Object> map = new ArrayMap<String, Object>();
            map.put("order_id", mOrderId);
            map.put("driver_id", mDriverId);
            map.put("im_click", btnType);
            OmegaTracker.trackEvent("taxi_d_x_trip_im_ck", "IM 使用情况", map);
        }
    };
    
    protected CallButton.ActionListener callClickListener = new CallButton.ActionListener() {
        @Override
        public void onAction() {
            // Same tagging as imClickListener, under the call event.
            final int currentState = orderSelectBar.getState().getState();
            final String mOrderId = tripOrder.mOrder.mOrderId;
            final String mDriverId = ImConfig.getInstance().getDriverId();
            final String btnType = currentState < 3 ? "wfpu"
                    : "trip";
            Map<String, Object> map = new ArrayMap<String, Object>();
            map.put("order_id", mOrderId);
            map.put("driver_id", mDriverId);
            map.put("call_click", btnType);
            OmegaTracker.trackEvent("taxi_d_x_trip_call_ck", "Call 使用情况", map);
        }
    };

    private PushManager.OnPassengerLocationListener orderPushListener = new PushManager.OnPassengerLocationListener() {
        @Override
        public void locationChanged(List<Passenger> trips) {
            // Receives pushed passenger positions. The live passenger marker is redrawn only when
            // this order is in the batch, markers exist and navigation is off.
            boolean isNearPassenger = false;
            final Order order = tripOrder.mOrder;
            isNearPassenger = updateOrderLocation(order, trips);
            if (isNearPassenger && markersInfo != null && !mIsNavigating) {
                if (mMapView != null) {
                    LatLng psngerGeo = passengerLocations.get(order.mOrderId);
                    LatLng driverGeo = markersInfo.mMyLocation;
                    double lat = LocateManager.getInstance().getLatitude();
                    double lng = LocateManager.getInstance().getLongitude(true);
                    // A current non-zero fix replaces the driver position stored at the last
                    // redraw.
                    if (!StringUtil.isZeroCoordinate(lng, lat)) {
                        driverGeo = new LatLng(lat, lng);
                    }
                    // The marker also needs mShowCurrentPsngerLocation (states 1 and 2), a stored
                    // passenger position and navigation not open.
                    if (driverGeo != null
                            && !StringUtil.isZeroCoordinate(driverGeo.longitude, driverGeo.latitude)
                            && markersInfo.mShowCurrentPsngerLocation
                            && psngerGeo != null
                            && !mIsNaviOpen) {
                        mMapView.showCurrentPsngerMarker(psngerGeo.longitude, psngerGeo.latitude);
                    }
                }
            }
        }

        private boolean updateOrderLocation(Order order, List<Passenger> trips) {
            boolean found = false;
            // Stops at the first entry with this order id; returns false when the batch has none.
            for (Passenger info : trips) {
                if (info.orderID.equals(order.mOrderId)) {
                    found = true;
                    passengerLocations.put(order.mOrderId, new LatLng(info.lat, info.lng));
                    // Type 0 orders with zero pickup coordinates adopt the pushed position as
                    // their pickup.
                    if (StringUtil.isZeroCoordinate(order.mFromLng, order.mFromLat)
                            && tripOrder.mOrderType == 0) {
                        order.mFromLng = info.lng;
                        order.mFromLat = info.lat;
                    }
                    break;
                }
            }
            return found;
        }
    };

    private AdapterView.OnItemClickListener menuItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Items are matched by their displayed text: end order opens the credit flow, service
            // centre a web page, one alarm the alarm screen.
            if (getString(R.string.title_end_order_txt).equals(menuItems.get(position))) {
                creditClickListener.onClick(view);
            } else if (getString(R.string.title_service_center).equals(menuItems.get(position))) {
                final Intent intent = new Intent(getApplicationContext(), WebActivity1.class);
                intent.putExtra("web_activity_title", getString(R.string.do_not_work_title));
                HashMap params = new HashMap<>();
                // Common URL parameters are added first, then source, business type, order id and
                // fast-car flag.
                UrlUtils.addCommonParams(params);

                params.put("source", "app_czcsj_xcz");
                params.put("businessType", "2");
                params.put("orderId", tripOrder.mOrder.mOrderId);
                params.put("is_fastcar", "" + tripOrder.mOrder.mIsFastCar);
                String url = UrlUtils.buildUrl("http://help.ridehail.example/static/ongoingOrderDetail.html", params);
                intent.putExtra("web_activity_url", url);
                startActivity(intent);
            } else if (getString(R.string.title_one_alarm_txt).equals(menuItems.get(position))) {
                // The alarm controller receives the order id before the alarm intent, limited to
                // this app's package, is started.
                OneAlarmController.getInstance().setOrderId(tripOrder.mOrder.mOrderId);
                DriverLog.writeAppLog("紧急求助");
                final Intent intent = new Intent("com.didi.sdk.onealarm");
                intent.setPackage(getPackageName());
                startActivity(intent);
            }
        }
    };

    /**
     * 返回
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    private View.OnClickListener creditClickListener = new View.OnClickListener() {
        // Per-listener timestamp, so clicks within 1500 ms of the last accepted one are ignored.
        private long lastClickTime;

        @Override
        public void onClick(View v) {
            // 快速点击控制
            if (System.currentTimeMillis() - lastClickTime < 1500) {
                return;
            }
            lastClickTime = System.currentTimeMillis();

            // Fast-car orders go straight to the end-order page; others confirm in a dialog first.
            if (tripOrder.mOrder.mIsFastCar == 1) {
                openEndOrderH5(false);
            } else {
                EndOrderDialog dialog = new EndOrderDialog(NewGoPickActivity.this);
                CreditExtraInfo info = creditInfo;
                // Without server credit info, default dialog content is built locally.
                if (info == null) {
                    info = new CreditExtraInfo();
                    info.initDefaultContent(NewGoPickActivity.this);
                }
                SpannableStringBuilder buffer = StringUtil
                        .buildContentSpannable(info.mContents);
                dialog.setTitleText(info.mTitle);
                dialog.setConfirmListener(endOrderClickListener);
                dialog.setContentText(buffer);
                dialog.show();
            }
        }
    };

    private View.OnClickListener moreOrderClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(NewGoPickActivity.this, MoreOrderActivity.class);
            intent.putExtra("extra_trip_id", tripOrder.mTripId);
            // Opened for result 303; onActivityResult cancels the order when cancel_order comes
            // back true.
            startActivityForResult(intent, 303);
        }
    };

    private View.OnClickListener endOrderClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            openEndOrderH5(false);
        }
    };

    private View.OnClickListener naviSwitchListener = new View.OnClickListener() {
        
        private long lastClickTime;
        
        @Override
        public void onClick(View v) {
            // Clicks within 1000 ms of the last accepted one are ignored, using TimeUtils2 rather
            // than the system clock.
            if(TimeUtils2.nowMillis() - lastClickTime < 1000) {
                return;
            }
            lastClickTime = TimeUtils2.nowMillis();
            
            // Toggles navigation by mIsNavigating; the analytics event is sent in both directions.
            if (!mIsNavigating) {
                startNavigation();
            } else {
                DriverLog.logDebug("stopNavi from mNaviSwitchListener");
                stopNavigation(true);
            }
            
            final String mOrderId = tripOrder.mOrder.mOrderId;
            final String mDriverId = ImConfig.getInstance().getDriverId();
            final String btnType = orderSelectBar.getState().getState() < 3 ? "wfpu"
                    : "trip";
            ArrayMap<String, Object> map = new ArrayMap<String, Object>();
            map.put("order_id", mOrderId);
            map.put("driver_id", mDriverId);
            map.put("guide_click", btnType);
            OmegaTracker.trackEvent("taxi_d_x_trip_guide_ck", "导航使用情况", map);
        }
    };

    private OrderSelectBar.OnStartWindowListener orderSelectListener = new OrderSelectBar.OnStartWindowListener() {

        @Override
        public void onStartWindow() {
            // Type 1 trips become operable here: order actions are allowed and, for active trips,
            // push, upload and navigation start as onCreate does for type 0.
            asyncAllowed = true;
            OrderState orderState = tripOrder.getOrderState();
            if (isActiveTrip) {
                if (orderState.getState() == 1
                        || orderState.getState() == 2) {
                    registerPush();
                }
                LocationUploader.getInstance().onUserOperation();
                LocateManager.getInstance().refreshFrequency();

                // Reverses the hiding done in initViews for type 1.
                naviSwitchView.setVisibility(View.VISIBLE);
                if (ImConfig.getInstance().isNavOn()) {
                    startNavigation();
                } else {
                    refreshMap();
                }
            }
        }
    };

    private GpsStatus.Listener gpsStatusListener = new GpsStatus.Listener() {
        @Override
        public void onGpsStatusChanged(int event) {
            // Fed by gnssStatusCallback. The GPS icon animates while the fix is uncertain and
            // stops on first fix or enough satellites.
            switch (event) {
            case GpsStatus.GPS_EVENT_FIRST_FIX:
                gpsStatusView.stopFrames();
                DriverLog.logLocation("gps status ok:" + event);
                break;
            case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
                try {
                    // Any error while counting is treated as 0 satellites, which animates the
                    // icon.
                    gpsSatelliteCount = LocationUtils.countSatellites();
                } catch (Throwable e) {
                    gpsSatelliteCount = 0;
                }

                // Three or more satellites count as good: 3 stops the animation, 2 keeps it
                // running.
                if (gpsSatelliteCount >= 3) {
                    gpsStatusView.stopFrames();
                    DriverLog.logLocation("gps status ok:" + event);
                } else {
                    gpsStatusView.playFrames();
                    DriverLog.logLocation("gps status ng:" + event);
                }
                break;
            case GpsStatus.GPS_EVENT_STARTED:
                gpsStatusView.playFrames();
                DriverLog.logLocation("gps status ng:" + event);
                break;
            case GpsStatus.GPS_EVENT_STOPPED:
                gpsStatusView.playFrames();
                DriverLog.logLocation("gps status ng:" + event);
                break;
            default:
                break;
            }
        }
    };

    /** The platform reports GPS status through GnssStatus; its events go to the listener above. */
    private GnssStatus.Callback gnssStatusCallback = new GnssStatus.Callback() {
        @Override
        public void onStarted() {
            gpsStatusListener.onGpsStatusChanged(GpsStatus.GPS_EVENT_STARTED);
        }

        @Override
        public void onStopped() {
            gpsStatusListener.onGpsStatusChanged(GpsStatus.GPS_EVENT_STOPPED);
        }

        @Override
        public void onFirstFix(int ttffMillis) {
            gpsStatusListener.onGpsStatusChanged(GpsStatus.GPS_EVENT_FIRST_FIX);
        }

        @Override
        public void onSatelliteStatusChanged(GnssStatus status) {
            gpsStatusListener.onGpsStatusChanged(GpsStatus.GPS_EVENT_SATELLITE_STATUS);
        }
    };

    private LocateManager.LocationProviderListener locationListener = new LocateManager.LocationProviderListener() {
        @Override
        public void onLocation(TencentLocation tencentLocation) {
            // Nothing happens until a first redraw has stored markersInfo.
            final MapActivity.MarkersInfo info = NewGoPickActivity.this.markersInfo;
            if (info != null) {
                LatLng start = new LatLng(tencentLocation.getLatitude(),
                        tencentLocation.getLongitude());
                // While navigating the navigation engine owns the map, so markers and labels are
                // left alone.
                if (!NewGoPickActivity.this.mIsNavigating) {
                    if (info.mMyLocation != null) {
                        mMapView.showMyLocation(tencentLocation.getLongitude(), tencentLocation.getLatitude());
                    }

                    // 更新距离
                    if (info.mPsngerDistance != -1) {
                        // The passenger distance label is measured from the fix to the order's
                        // pickup coordinates.
                        final Order order = tripOrder.mOrder;
                        LatLng end = new LatLng(order.mFromLat, order.mFromLng);
                        if (end != null) {
                            float distance = TencentMapView.lineDistance(start, end);
                            mMapView.showPsngerDistance(distance);
                        }
                    } else if (info.mDestDistance != -1) {
                        // Otherwise the destination label is measured to the stored destination
                        // marker.
                        float distance = TencentMapView.lineDistance(start, info.mToLocation);
                        mMapView.showDestDistance(distance);
                    }
                }

                final Order order = tripOrder.mOrder;
                // In states below 2 the nearby announcement plays once per order: the order id
                // stored in ImConfig stops repeats.
                if (order != null && order.mOrderState.getState() < 2) {
                    String orderId = order.mOrderId;
                    String noticeOrderId = ImConfig.getInstance()
                            .getTtsPushStateOrderId();
                    if (TextUtils.isEmpty(noticeOrderId) || !TextUtils.equals(noticeOrderId, orderId)) {
                        LatLng psngerGeo = passengerLocations.get(tripOrder.mOrder.mOrderId);
                        LatLng target = psngerGeo == null ? new LatLng(order.mFromLat, order.mFromLng)
                                : psngerGeo;
                        float distance = TencentMapView.lineDistance(start, target);
                        // A fix 350 m from the passenger or pickup plays the prompt and stores the
                        // id; a negative distance never counts as near.
                        boolean isNear = distance < 400 && distance >= 0;
                        if (isNear) {
                            String noticeTxt = getString(R.string.push_init_state);
                            playTtsPrompt(noticeTxt);
                            ImConfig.getInstance().setTtsPushStateOrderId(orderId);
                        }
                    }
                }
            }
        }
    };

    private DialogCallback gpsDialogListener = new DialogCallback() {
        @Override
        public void onPositive() {
            DeviceInfoUtil.openLocationSettings(NewGoPickActivity.this);
        }
    };

    private DialogCallback declareCancelListener = new DialogCallback() {
        @Override
        public void onPositive() {
            // The end-order page opens as a passenger-declared cancellation and the temporary push
            // hold is lifted.
            openEndOrderH5(true);
            setTemporaryInterceptOrderPush(false);
        }
    };

    private BroadcastReceiver orderBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Updates are applied only to this trip's order; other orders are ignored.
            String action = intent.getAction();

            if (action.equals("action_charge_msg")) {
                if (tripOrder != null) {
                    String oid = intent.getStringExtra("extra_oid");
                    if (oid != null) {
                        // Fee bytes are applied when present; the price on the bar is refreshed
                        // either way.
                        if (tripOrder.mOrder.mOrderId.equals(oid)) {
                            Order order = tripOrder.mOrder;
                            byte[] fee = intent.getByteArrayExtra("fee");
                            if (fee != null) {
                                PushMessageParser.applyRealtimeFee(order, fee);
                            }
                            orderSelectBar.setPrice(tripOrder.mOrder.mTotalFare);
                        }
                    }
                }
            } else if (action.equals("action_passenger_cancel_order")) {
                String tripId = intent.getStringExtra("extra_trip_id");
                String oid = intent.getStringExtra("extra_oid");
                if (!TextUtils.isEmpty(tripId)) {
                    // Sets state 9 for the given order in this trip; no dialog is shown here.
                    if (tripId.equals(tripOrder.mTripId)) {
                        tripOrder.updateOrderState(oid, 9);
                    }
                }
            }
        }
    };

    private ResultCallback pickupCallback = new ResultCallback() {
        @Override
        public void onResponse(String reqTag, BaseResponse baseResp) {
            // Each report callback closes the loading dialog and shows the error message on this
            // path.
            LoadingHelper.dismissLoading(NewGoPickActivity.this); // 取消loading

            ToastUtils.getInstance().showLong(baseResp.mErrMsg);
        }

        @Override
        public void onString(String reqTag, String respString) {
            LoadingHelper.dismissLoading(NewGoPickActivity.this); // 取消loading

            // Nothing happens on a response that cannot be parsed.
            DriverNearbyResponse resp = ResponseParser.parseDriverNearby(respString);
            if (resp != null) {
                Order order = tripOrder.mOrder;
                // Success records the report time with TripOrderManager, advances the bar, saves
                // the state and redraws the map and countdown.
                if (resp.mErrCode == 0) {
                    if (!TextUtils.isEmpty(resp.mToastMsg)) {
                        ToastUtils.getInstance().showLong(resp.mToastMsg);
                    }
                    TripOrderManager.getInstance().setPendingRequest(order.mOrderId, System.currentTimeMillis());
                    orderSelectBar.advanceState(1);
                    orderSelectBar.setUsrSelectedPsnger(1);

                    saveOrderState(tripOrder.mOrder);
                    OrderVoiceManager.getInstance().buildOrderVoiceText(order);
                    updateTitle();
                    refreshMap();
                    LocationUploader.getInstance().onUserOperation();
                    NewGoPickActivity.this.refreshCountdown();
                } else if (resp.mErrCode == 1005007) {
                    // 1005007 marks the order state 9 in memory and database and shows the cancel
                    // dialog.
                    tripOrder.updateOrderState(order.mOrderId,
                            9);
                    OrderDatabase db = OrderDatabase.getInstance(NewGoPickActivity.this);
                    db.updateOrderStatus(tripOrder.mTripId, order.mOrderId,
                            9);
                    showCancelDialog(resp.mCancelReason);
                } else if (resp.mErrCode == 1005009) {
                    // 1005009 saves state 15 and shows an error dialog that finishes the screen.
                    showErrorDialog(resp.mErrMsg, 15, order.mOrderId);
                } else if (resp.mErrCode == 1005001) {
                    // 1005001 shows the same dialog without changing the stored state.
                    showErrorDialog(resp.mErrMsg, -1, order.mOrderId);
                } else {
                    // Any other code is shown briefly and spoken.
                    ToastUtils.getInstance().showShort(resp.mErrMsg);
                    playTtsPrompt(resp.mErrMsg);
                }
            }
        }
    };

    private ResultCallback arrivedCallback = new ResultCallback() {
        @Override
        public void onResponse(String reqTag, BaseResponse baseResp) {
            LoadingHelper.dismissLoading(NewGoPickActivity.this); // 取消loading

            ToastUtils.getInstance().showLong(baseResp.mErrMsg);
        }

        @Override
        public void onString(String reqTag, String respString) {
            // The loading dialog is closed before parsing.
            LoadingHelper.dismissLoading(NewGoPickActivity.this);
            DriverArrivedResponse resp = ResponseParser.parseDriverArrived(respString);
            Order order = tripOrder.mOrder;
            if (resp != null) {
                if (resp.mErrCode == 0) {
                    if (!TextUtils.isEmpty(resp.mToastMsg)) {
                        ToastUtils.getInstance().showLong(resp.mToastMsg);
                    }
                    // When the server reports status 0, the waiting relation is started; the
                    // passenger relation is ended in every success case.
                    int arrivedStatus = resp.getDelRelationStatus();
                    if (arrivedStatus == 0) {
                        PushRelationManager.getInstance().cancelRelation(order.mOrderId);
                        PushRelationManager.getInstance().startWaitingRelation(order.mOrderId, order.mIsFastCar);
                    }
                    // 客户端上报到达后，解除乘客关系绑定
                    PushRelationManager.getInstance().cancelRelation(order.mOrderId);

                    // Success stores the on-board destination, advances the bar, starts the
                    // location monitor for mDimi above 0, ends passenger push and releases the
                    // push hold.
                    enterCarryMode();
                    orderSelectBar.advanceState(1);
                    orderSelectBar.setUsrSelectedPsnger(1);
                    if (tripOrder.mOrder.mDimi > 0) {
                        LocateMonitor.getInstance().startMonitor();
                    }
                    unregisterPush();
                    setTemporaryInterceptOrderPush(false);

                    LocationUploader.getInstance().onUserOperation();
                    LocateManager.getInstance().refreshFrequency();
                    saveOrderState(tripOrder.mOrder);
                    updateTitle();
                    // Navigation restarts toward the new target when enabled, otherwise the static
                    // route is redrawn.
                    if (ImConfig.getInstance().isNavOn()) {
                        startNavigation();
                    } else {
                        refreshMap();
                    }
                    OrderVoiceManager.getInstance().buildOrderVoiceText(order);
                    NewGoPickActivity.this.refreshCountdown();
                    // The pickup panel is collapsed and passenger info hidden, matching what
                    // onCreate does for states 3 and 12.
                    orderInfoView.collapseAddress();
                    orderInfoView.hidePassengerInfo();
                } else if (resp.mErrCode == 1005007) {
                    tripOrder.updateOrderState(order.mOrderId, 9);
                    OrderDatabase db = OrderDatabase.getInstance(NewGoPickActivity.this);
                    db.updateOrderStatus(tripOrder.mTripId, order.mOrderId, 9);
                    showCancelDialog(resp.mCancelReason);
                } else if (resp.mErrCode == 1005009) {
                    showErrorDialog(resp.mErrMsg, 15, order.mOrderId);
                } else if (resp.mErrCode == 1005001) {
                    showErrorDialog(resp.mErrMsg, -1, order.mOrderId);
                } else {
                    // Other errors use a long toast and are spoken.
                    ToastUtils.getInstance().showLong(resp.mErrMsg);
                    playTtsPrompt(resp.mErrMsg);
                }
            }
        }
    };

    private ResultCallback getOffCallback = new ResultCallback() {
        @Override
        public void onResponse(String reqTag, BaseResponse baseResp) {
            LoadingHelper.dismissLoading(NewGoPickActivity.this); // 取消loading

            ToastUtils.getInstance().showLong(baseResp.mErrMsg);
        }

        @Override
        public void onString(String reqTag, String respString) {
            // The loading dialog is closed only after all handling, at the end of this method.
            Order order = tripOrder.mOrder;
            PsngerGetOffResponse resp = ResponseParser.parsePassengerGetOff(respString);
            if (resp != null) {
                String tripId = tripOrder.mTripId;
                if (resp.mErrCode == 0) {
                    if (!TextUtils.isEmpty(resp.mToastMsg)) {
                        ToastUtils.getInstance().showLong(resp.mToastMsg);
                    }
                    OrderDatabase db = OrderDatabase.getInstance(NewGoPickActivity.this);
                    int offset = 0;
                    // The finish is saved with offset 0, the current time in seconds and the
                    // server's price and display price.
                    long getofftime = TimeUtils2.nowSeconds();
                    db.updateOrderFinish(tripOrder.mTripId, offset, order.mOrderId,
                                                    getofftime, resp.mPrice, resp.mShowPrice);

                    if (OrderSettings.getInstance().getOnBoard() == 1) {
                    }

                    // Fast-car orders whose charging finished advance the bar and save the state
                    // before moving on.
                    if (order.mIsFastCar == 1) {
                        if (resp.mChargeFinish == 1) {
                            orderSelectBar.advanceState(1);
                            saveOrderState(tripOrder.mOrder);
                            LocationUploader.getInstance().onUserOperation();
                            LocateManager.getInstance().refreshFrequency();
                        }
                    }

                    updateTitle();
                    //语音播放
                    OrderVoiceManager.getInstance().playGetOffVoice(order);
                    // Plays the get-off voice, then opens payment or detail, which usually
                    // finishes this screen.
                    openPayOrDetail(resp, order.mOrderId);
                } else if (resp.mErrCode == 1005007) {
                    tripOrder.updateOrderState(order.mOrderId, 9);
                    OrderDatabase db = OrderDatabase.getInstance(NewGoPickActivity.this);
                    db.updateOrderStatus(tripOrder.mTripId, order.mOrderId,
                            9);
                    showCancelDialog(resp.mCancelReason);
                } else if (resp.mErrCode == 1005009) {
                    showErrorDialog(resp.mErrMsg, 15, order.mOrderId);
                } else if (resp.mErrCode == 1005001) {
                    showErrorDialog(resp.mErrMsg, -1, order.mOrderId);
                } else {
                    ToastUtils.getInstance().showShort(resp.mErrMsg);
                    playTtsPrompt(resp.mErrMsg);
                }
            }
            LoadingHelper.dismissLoading(NewGoPickActivity.this); // 取消loading
        }
    };

    private OrderSelectBar.OnOrderBtnClickListener orderBtnClickListener = new OrderSelectBar.OnOrderBtnClickListener() {
        // Per-listener timestamp; presses within 1500 ms of the last accepted one are ignored.
        private long lastClickTime;

        @Override
        public void onClick2(int state, boolean doExit) {
            // 快速点击控制
            if (System.currentTimeMillis() - lastClickTime < 1500) {
                return;
            }
            lastClickTime = System.currentTimeMillis();

            // Type 1 trips before onStartWindow and preview trips only get a hint toast.
            if (!asyncAllowed) {
                ToastUtils.getInstance().showLong(R.string.go_pick_async_one_more_hour_hint);
                return;
            }

            if (!isActiveTrip) {
                ToastUtils.getInstance().showLong(R.string.go_pick_next_trip_tip);
                return;
            }

            // Presses with doExit false do nothing here.
            if (doExit) {
                // Navigation stops silently before any report or dialog.
                if (mIsNavigating) {
                    stopNavigation(false);
                }
                switch (tripOrder.mOrder.mOrderState.getState()) {
                case 1:
                    // State 1: within 400 m the nearby report goes out directly, otherwise after
                    // confirmation.
                    if (isNearPassenger()) {
                        requestPickup();
                    } else {
                        String confirmText = getString(R.string.nearby_confirm);
                        TextDialogHelper.showConfirm(NewGoPickActivity.this, confirmText, confirmPickupCallback);
                    }
                    break;
                case 2:
                    // State 2: fast-car orders always confirm first; others report arrival when
                    // within 400 m of the passenger, or show the tip dialog.
                    if (tripOrder.mOrder.mIsFastCar == 1) {
                        String confirmText = getString(R.string.go_pick_get_pasnger_fastcar_tip_txt);
                        TextDialogHelper.showConfirm(NewGoPickActivity.this, confirmText, fastCarConfirmCallback);
                    } else {
                        if (isPassengerNearby()) {
                            requestArrive();
                        } else {
                            showGetPassengerTip();
                        }
                    }
                    break;
                case 3:
                case 12:
                    // States 3 and 12 end the trip; state 9 shows the stored cancel text.
                    finishTrip();
                    break;
                case 9:
                    showCancelDialog(tripOrder.mOrder.mCancelTxt);
                    break;
                default:
                    break;
                }
            }
        }
    };

    private TripOrderManager.OrderActionListener orderStateListener = new TripOrderManager.OrderActionListener() {

        @Override
        public void onPaySuccess(String tripId, String orderId, PayInfo payInfo) {
            // Acts only when both trip and order ids match this screen.
            if (!TextUtils.isEmpty(tripId)
                    && tripId.equals(tripOrder.mTripId)
                    && !TextUtils.isEmpty(orderId)) {
                Order order = tripOrder.mOrder;
                if (order.mOrderId.equals(orderId)) {
                    // While the assign status is above 0, order pushes are intercepted
                    // permanently.
                    if (OrderSettings.getInstance().getAssignStatus() > 0) {
                        setPermanentInterceptOrderPush();
                    }
                    // Payment sets state 15, stops navigation silently and opens the trip detail.
                    order.mOrderState.setState(15);
                    LocateManager.getInstance().refreshFrequency();
                    LocationUploader.getInstance().onUserOperation();
                    if (mIsNavigating) {
                        stopNavigation(false);
                    }
                    openOrderDetail();
                }
            }
        }

        @Override
        public void onOrderCancelled(String tripId, String orderId, String cancelText) {
            // Any cancellation on this trip shows the dialog, even when the order id is not the
            // displayed one.
            if (!TextUtils.isEmpty(tripId) && tripId.equals(tripOrder.mTripId)) {
                if (OrderSettings.getInstance().getAssignStatus() > 0) {
                    setPermanentInterceptOrderPush();
                }

                // The cancel text is kept on the order only when it matches this order.
                tripOrder.updateOrderState(orderId, 9);
                Order order = tripOrder.mOrder;
                if (order.mOrderId.equals(orderId)) {
                    order.mCancelTxt = cancelText;
                }
                LocationUploader.getInstance().onUserOperation();
                LocateManager.getInstance().refreshFrequency();
                showCancelDialog(cancelText);
            }
        }
    };

    private ResultCallback creditCallback = new ResultCallback() {
        @Override
        public void onResponse(String reqTag, BaseResponse baseResp) {
            // A failed request collapses the passenger section that refreshContactInfo expanded.
            orderInfoView.collapsePassengers();
        }

        @Override
        public void onString(String reqTag, String respString) {
            // A result with mErrCode other than 0 takes the same collapse path.
            CreditExtraInfo info = ResponseParser.parseCreditExtraInfo(respString);
            Order order = tripOrder.mOrder;
            if (info != null && info.mErrCode == 0) {
                // Contact info is replaced only when the order lacked one and the server has it;
                // each field the server returns is then taken over and both are saved.
                if ((order.mCarUserContactInfo == null && info.mCarUserContactInfo != null)
                        || (order.mCarCallerContactInfo == null && info.mCarCallerContactInfo != null)) {
                    if (info.mCarUserContactInfo != null) {
                        order.mCarUserContactInfo = info.mCarUserContactInfo;
                    }
                    if (info.mCarCallerContactInfo != null) {
                        order.mCarCallerContactInfo = info.mCarCallerContactInfo;
                    }
                    OrderDatabase db = OrderDatabase.getInstance(BaseApplication.getAppContext());
                    db.updateContactInfo(order.mOrderId, order.mCarUserContactInfo,
                            order.mCarCallerContactInfo);
                    tripOrder.mOrder.mHasFetchContactInfo = true;
                    orderInfoView.setOrder(tripOrder);
                    naviInfoView.setOrder(order);
                }
                // Stored for openPayOrDetail, creditClickListener and refreshCountdown; the views
                // get the contact extras too.
                contactExtraInfo = info.mContactExtraInfo;
                creditInfo = info;
                order.mFreeTime = info.mFreeTime;
                orderInfoView.setContactExtraInfo(info.mContactExtraInfo);
                naviInfoView.setContactExtraInfo(info.mContactExtraInfo);

                // The fast-car hint counter rises once per state-1 fetch while the hint is due,
                // whether or not contents come back to show.
                if (ImConfig.getInstance().shouldShowFastcarHint() && order.mOrderState.getState() == 1) {
                    ImConfig.getInstance().incrementFastcarHintNum();
                    String fastcarTitle = info.mFastCarHintTitle;
                    List<String> fastcarContents = info.mFastCarHintContents;
                    if (fastcarContents != null && !fastcarContents.isEmpty()) {
                        FastCarHintDialog dialog = new FastCarHintDialog(NewGoPickActivity.this);
                        SpannableStringBuilder title = StringUtil.buildTitleSpannable(fastcarTitle);
                        SpannableStringBuilder content = StringUtil.buildContentSpannable(fastcarContents);
                        dialog.setTitleText(title);
                        dialog.setContentText(content);
                        dialog.show();
                    }
                }

                // The server price replaces the bar price; the nearby time is saved per order and
                // the countdown recomputed.
                orderSelectBar.setPrice(info.mPrice);
                ImConfig.getInstance().setNearbyTime(order.mOrderId, info.mNearbyControlTimeStamp);
                NewGoPickActivity.this.refreshCountdown();
            } else {
                orderInfoView.collapsePassengers();
            }
        }
    };

    private Runnable playTtsRunnable = new Runnable() {
        @Override
        public void run() {
            Context context = BaseApplication.getAppContext();
            // Orders with caller contact info use the call-car address text.
            String noticeTxt = tripOrder.mOrder.mCarCallerContactInfo != null ? context.getString(R.string.notice_passenger_call_car_address)
                    : context.getString(R.string.notice_passenger_address);
            PlayTaskManager.getInstance(context).enqueue(noticeTxt, PlayTask.TaskType.TASK_TYPE_ORDER);
            int ttsNotice = ImConfig.getInstance().getTtsNoticePassengerAddress();
            // Each run lowers the stored counter by one, so 3 becomes 2; onCreate posts the
            // runnable only while it is above 0.
            ImConfig.getInstance().setTtsNoticePassengerAddress(--ttsNotice);
        }
    };

    private DialogCallback searchDestListener = new DialogCallback() {
        @Override
        public void onPositive() {
            Intent intent = new Intent();
            intent.setClass(NewGoPickActivity.this, SearchActivity.class);
            // The search result comes back to onActivityResult as 301 with the chosen coordinates.
            intent.putExtra("SearchUsageCode",
                    SearchActivity.SearchUsageCode.VOICE_ORDER_DEST
                            .ordinal());
            startActivityForResult(intent, 301);
        }
    };

    /**
     * Reached from a state-1 press more than 400 m from the pickup.
     */
    private DialogCallback confirmPickupCallback = new DialogCallback() {
        @Override
        public void onPositive() {
            requestPickup();
        }
    };

    /**
     * Reached from state-2 confirmations and from showGetPassengerTip.
     */
    private DialogCallback fastCarConfirmCallback = new DialogCallback() {
        @Override
        public void onPositive() {
            requestArrive();
        }
    };

    private DialogCallback gpsOpenCallback = new DialogCallback() {
        @Override
        public void onPositive() {
            DeviceInfoUtil.openLocationSettings(NewGoPickActivity.this);
        }

        @Override
        public void onDismiss() {
            // Starts the 5000 ms window in which checkGpsState does not prompt.
            lastGpsPromptTime = System.currentTimeMillis();
        }
    };

    private DialogCallback finishCallback = new DialogCallback() {
        @Override
        public void onPositive() {
            // Upload and locate frequency are refreshed before the screen closes.
            LocationUploader.getInstance().onUserOperation();
            LocateManager.getInstance().refreshFrequency();
            finish();
        }
    };

    private DialogCallback closeCallback = new DialogCallback() {
        @Override
        public void onPositive() {
            finish();
        }
    };

    private DialogCallback carpoolCallback = new DialogCallback() {

        @Override
        public void onPositive() {
            // Positive sends carpool result 1, negative 0; both send the get-off report.
            submitCarpoolResult(1);
        }

        @Override
        public void onNegative() {
            submitCarpoolResult(0);
        }
    };

    private PsngerInfoView.RetrieveClickListener retrieveListener = new PsngerInfoView.RetrieveClickListener() {

        @Override
        public void onRetrieveClick(String orderId, int fastCar) {
            // Arguments are ignored; the extra info is fetched again for this screen's order.
            refreshContactInfo();
        }
    };

    public void refreshCountdown() {
        // Without creditInfo the countdown is just hidden; otherwise any running one is stopped
        // first.
        if (creditInfo != null) {
            orderSelectBar.stopCountdown();
            // State 1 uses the nearby countdown and, when it is visible, shows the on-time tip.
            if (tripOrder.getOrderState().getState() == 1) {
                orderSelectBar.updateCountdown(creditInfo.mNearbyCountDown,
                        creditInfo.mNearbyCountDownText,
                        creditInfo.mNearbyCountDownFinishText);
                if (orderSelectBar.isCountdownVisible()) {
                    // The popup is skipped once the fragment manager is destroyed.
                    if(!getSupportFragmentManager().isDestroyed()){
                        showOnTimeTip();
                    }
                }
                return;
            }
            // State 2 uses the pick-up countdown; every other state hides it.
            if (tripOrder.getOrderState().getState() == 2) {
                orderSelectBar.updateCountdown(creditInfo.mGetPsngerCountDown,
                        creditInfo.mGetPsngerCountDownText,
                        creditInfo.mGetPsngerCountDownFinshText);
                return;
            }
        }
        orderSelectBar.hideCountdown();
    }
}
