/*
 * Runs the screen a driver uses while serving one trip, which it loads from OrderDatabase by the
 * trip id in the launching intent and keeps in tripOrder, the state nearly every handler reads.
 * Taps on OrderSelectBar pick a server report (nearby, arrived or get-off) from the order's state.
 * Each report's callback updates the in-memory orders, persists their state, and redraws the
 * title, markers, route and navigation. Location, GPS, push, local-broadcast and payment listeners
 * are attached in onCreate, most only when this trip is the active one, and detached in onDestroy.
 * Handlers read mOrders.get(0) freely, because onCreate finishes at once when the trip is missing
 * or empty.
 */
package com.garvidor.didi.gui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.GpsStatus;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.ArrayMap;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.base.MapActivity;
import com.garvidor.didi.basemodule.util.SignUtil;
import com.garvidor.didi.basemodule.file.TimeUtils2;
import com.garvidor.didi.config.AppConfig;
import com.garvidor.didi.config.ConfigCache;
import com.garvidor.didi.config.ConfigManager;
import com.garvidor.didi.config.ConfigManager2;
import com.garvidor.didi.database.OrderDatabase;
import com.garvidor.didi.dialog.CreditDialog;
import com.garvidor.didi.dialog.FastCarHintDialog;
import com.garvidor.didi.gui.controller.OrderController;
import com.garvidor.didi.gui.fragment.BackPressHandler;
import com.garvidor.didi.gui.fragment.FragmentHost;
import com.garvidor.didi.gui.fragment.OrderCancelFragment;
import com.garvidor.didi.gui.fragment.TripFinishedFragment;
import com.garvidor.didi.gui.manager.CarpoolManager;
import com.garvidor.didi.gui.manager.ConfirmManager;
import com.garvidor.didi.gui.manager.CurrentOrderManager;
import com.garvidor.didi.gui.manager.OneAlarmManager;
import com.garvidor.didi.locate.LocateManager;
import com.garvidor.didi.locate.LocateMonitor;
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
import com.garvidor.didi.protobuf.ProtoResponseParser;
import com.garvidor.didi.push.OrderPushManager;
import com.garvidor.didi.receiver.NoticeReceiver;
import com.garvidor.didi.sound.SoundManager;
import com.garvidor.didi.threading.MainThreadHelper;
import com.garvidor.didi.ui.GpsStatusView;
import com.garvidor.didi.ui.NaviBar;
import com.garvidor.didi.ui.NaviSlidingDrawer;
import com.garvidor.didi.ui.NaviSwitchView;
import com.garvidor.didi.ui.OrderSelectBar;
import com.garvidor.didi.ui.TencentMapView;
import com.garvidor.didi.ui.TitleView;
import com.garvidor.didi.ui.dialog.AlertDialog2;
import com.garvidor.didi.ui.dialog.DialogCallback;
import com.garvidor.didi.ui.dialog.DialogFactory;
import com.garvidor.didi.ui.dialog.LoadingDialog;
import com.garvidor.didi.util.LocationUtils;
import com.garvidor.didi.util.DeviceInfoUtil;
import com.garvidor.didi.util.StringUtil;
import com.garvidor.didi.util.ToastUtils;
import com.garvidor.didi.webview.WebActivity;
import com.garvidor.didi.webview1.WebActivity1;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 司机前往接的详情页
 * 1.司机到达乘客起点之前尽量保持导航状态
 * 2.司机到达乘客起点之后暂停导航状态
 * 3.乘客打车转为拼车，保持原有的导航状态
 * 4.目的地变更，尽量保持原有的导航状态
 * 5.司机空车行驶过程中，由两单转一单，保持原有的导航状态
 * 6.司机空车行驶过程中，由一单转两单，保持原有的导航状态
 * 7.乘客下车操作：如果是打车单，只有在导航状态下，才需要停止导航
 * 拼车操作：如果包含的打车单已经被确认停止导航，不再需要停止；如果包含的打车单没有被确认停止导航
 * 由于这些打车单都会经过自己接到乘客后弹出到达乘客地点窗口的阶段，如果这期间一直处于导航状态，将使导航停止，
 * 因此鉴于这期间的打车单没有被停止导航，则在此时需要进行停止操作
 */

public class FastCarGoPickActivity extends MapActivity implements FragmentHost {

    /**
     * Last GPS setting seen by checkGpsChange. It starts true, so if GPS is already off at the
     * first focus gain, that counts as a change and the dialog appears.
     */
    private boolean gpsEnabled = true;

    private TitleView titleView;
    /**
     * Menu labels, built in the same order as the image-id lists in initViews and refreshTitle.
     * itemClickListener turns a clicked position into a label through this list, so the list must
     * match what the title view currently shows.
     */
    private List<String> titleItems = new ArrayList<>();
    private NaviSlidingDrawer naviSlidingDrawer;
    private NaviSwitchView naviSwitchView;
    private OrderSelectBar orderSelectBar;
    private GpsStatusView gpsStatusView;

    /**
     * Created lazily by whichever report method runs first, then reused. Each network callback
     * dismisses it when the reply or failure arrives.
     */
    private LoadingDialog loadingDialog;
    private AlertDialog2 gpsDialog;
    /**
     * Each of these dialog fields is dismissed and replaced before a new dialog of its kind is
     * built, so at most one of each is on screen.
     */
    private AlertDialog2 cancelOrderDialog;
    private AlertDialog2 confirmDialog;

    /**
     * The MarkersInfo last drawn by showMarkers. It stays null until the first map refresh, and
     * the location and push listeners skip all map work while it is null.
     */
    private MarkersInfo markersInfo;
    /**
     * The WaitTimeCounter posted by refreshMapRoute. It is removed before every refresh and in
     * onDestroy, so only one counter ticks at a time.
     */
    private Runnable waitTimeTask;
    /**
     * Satellite count from the latest satellite-status event. Three or more shows a good signal;
     * fewer shows a weak one.
     */
    private int gpsFixCount = 0;
    /**
     * Time the no-GPS dialog was last cancelled. checkGpsChange shows no new GPS dialog within 5
     * seconds of it.
     */
    private long lastGpsDialogTime = 0;

    private TripOrder tripOrder;
    /**
     * Set by onPickupConfirmed. Until then, a trip with mOrderType 1 in state 1 shows and routes
     * from the order's start to its destination, not from the driver to the pickup point.
     */
    private boolean pickupConfirmed = false;
    /**
     * True when OrderController has no active trip or this trip is its current one. When false, no
     * location, push or payment listeners are attached, the navigation switch and order selection
     * are disabled, and order-button taps only show a toast.
     */
    private boolean isActiveTrip = true;

    /**
     * Filled by a successful order-detail reply. While it is null, endOrderClickListener builds
     * default dialog content instead.
     */
    private CreditExtraInfo creditExtraInfo;

    /**
     * Latest pushed passenger position for each order id. Readers fall back to the order's
     * mFromLat/mFromLng when an id has no entry.
     */
    private HashMap<String, LatLng> orderLocations = new HashMap<>();

    /**
     * Set after super.finish() so that onDestroy does not stop navigation a second time once
     * finish() has already done so.
     */
    private boolean finished = false;
    /**
     * Registered by a hosted fragment through FragmentHost. onBackPressed lets it consume the back
     * press before any other handling.
     */
    private BackPressHandler fragmentListener;

    /**
     * The driver's answer in the carpool dialog. reportGetOff resets it to false, and
     * getOffCallback passes it on to the payment page.
     */
    private boolean carpoolSuccess;

    /**
     * Receives pushed passenger positions. Only the first order's entry is stored or drawn.
     */
    private OrderPushManager.OrderPushListener pushListener = new OrderPushManager.OrderPushListener() {
        @Override
        public void onLocationsUpdated(List<OrderLocation> locations) {
            Order order = tripOrder.mOrders.get(0);
            boolean isLocationNeeded = updateLocationFor(order, locations);
            if (isLocationNeeded) {
                // The passenger marker is refreshed only off navigation, once markers exist and
                // the map view is present.
                if (markersInfo != null && !mIsNavigating && mMapView != null) {
                    LatLng psngerLocation = orderLocations.get(order.mOrderId);
                    // destLocation starts as the driver position from the last marker build and is
                    // replaced by the live fix when that fix is valid. It only gates the draw
                    // below; the passenger marker itself comes from psngerLocation.
                    LatLng destLocation = markersInfo.mMyLocation;

                    double currentLatitude = LocateManager.getInstance().getLatitude();
                    double currentLongitude = LocateManager.getInstance().getLongitude(true);
                    if (!StringUtil.isInvalidLocation(currentLongitude, currentLatitude)) {
                        destLocation = new LatLng(currentLatitude, currentLongitude);
                    }
                    // buildPassengerMarkers sets mShowCurrentPsngerLocation only for state 2 and
                    // for the pickup-route branch of state 1, so later states never show the
                    // passenger marker from pushes.
                    if (destLocation != null
                            && !StringUtil.isInvalidLocation(destLocation.longitude, destLocation.latitude)
                            && markersInfo.mShowCurrentPsngerLocation
                            && psngerLocation != null && !mIsNaviOpen) {
                        mMapView.showCurrentPsngerMarker(
                                psngerLocation.longitude,
                                psngerLocation.latitude);
                    }
                }
            }
        }

        // Stores the first location whose order id matches and returns true; returns false when
        // none matches. For an mOrderType 0 trip whose pickup coordinates are invalid, the pushed
        // position also becomes the order's pickup point, which later distance checks and routes
        // use.
        private boolean updateLocationFor(Order order, List<OrderLocation> locations) {
            boolean isLocationNeeded = false;
            for (OrderLocation orderLocation : locations) {
                if (!orderLocation.orderId.equals(order.mOrderId)) {
                    continue;
                }

                orderLocations.put(order.mOrderId, new LatLng(orderLocation.latitude, orderLocation.longitude));
                isLocationNeeded = true;
                if (StringUtil.isInvalidLocation(order.mFromLng, order.mFromLat)
                        && tripOrder.mOrderType == 0) {
                    order.mFromLng = orderLocation.longitude;
                    order.mFromLat = orderLocation.latitude;
                }
                // Stops after the first match, so a later duplicate entry for the same order in
                // one push is ignored.
                break;
            }
            return isLocationNeeded;
        }
    };

    /**
     * 与title相关
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Items are matched by label text, not position, because the menu's contents change
            // with the fast-car flag and the alarm switch. The same index can therefore mean
            // different actions.
            if (getString(R.string.title_end_order_txt).equals(titleItems.get(position))) {
                // 结束订单
                endOrderClickListener.onClick(view);
            } else if (getString(R.string.title_service_center).equals(titleItems.get(position))) {
                // 打开上下车相关帮助
                Intent intent;
                // A config flag picks one of two web activities; both get the same title and URL
                // extras.
                if (ConfigManager2.getInstance().useNewWebView()) {
                    intent = new Intent(getApplicationContext(), WebActivity1.class);
                } else {
                    intent = new Intent(getApplicationContext(), WebActivity.class);
                }
                intent.putExtra("web_activity_title", getString(R.string.do_not_work_title));
                // Common parameters are added first, then the page-specific ones. The fast-car
                // flag is sent as its decimal text.
                HashMap<String, String> params = new HashMap<>();
                UrlUtils.addCommonParams(params);
                params.put("source", "app_czcsj_xcz");
                params.put("businessType", "2");
                params.put("orderId", tripOrder.mOrders.get(0).mOrderId);
                params.put("is_fastcar", tripOrder.mOrders.get(0).mIsFastCar + "");
                String url = UrlUtils.buildUrl("http://help-center.example/static/ongoingOrderDetail.html", params);
                intent.putExtra("web_activity_url", url);
                startActivity(intent);
            } else if (getString(R.string.title_one_alarm_txt)
                    .equals(titleItems.get(position))) {
                // 紧急求助
                OneAlarmManager.getInstance().setOrderId(tripOrder.mOrders.get(0).mOrderId);
                DriverLog.writeAppLog("紧急求助");
                Intent oneAlarmIntent = new Intent("com.didi.sdk.onealarm");
                oneAlarmIntent.setPackage(getPackageName());
                startActivity(oneAlarmIntent);
            }
        }
    };

    /**
     * 取消行程
     */
    private View.OnClickListener endOrderClickListener = new View.OnClickListener() {
        // Taps less than 1500 ms after the last accepted tap are dropped. The initial 0 lets the
        // first tap through.
        private long lastClickTime;

        @Override
        public void onClick(View v) {
            long now = System.currentTimeMillis();
            if (now - lastClickTime < 1500) {
                return;
            }

            lastClickTime = now;
            // An order with mIsFastCar 1 goes straight to the end-order page. Any other order
            // first sees the credit dialog, whose declare button opens the same page with
            // isDeclareCancel false.
            if (tripOrder.mOrders.get(0).mIsFastCar == 1) {
                openEndOrderPage(false);
            } else {
                CreditDialog creditDialog = new CreditDialog(FastCarGoPickActivity.this);

                // With no order-detail reply yet, default content built from resources fills the
                // dialog.
                CreditExtraInfo info = creditExtraInfo;
                if (info == null) {
                    info = new CreditExtraInfo();
                    info.initDefaultContent(FastCarGoPickActivity.this);
                }

                SpannableStringBuilder builder = StringUtil.buildSpannable(info.mContents);

                creditDialog.setTitleText(info.mTitle);
                creditDialog.setOnDeclareClickListener(endOrderDeclareListener);
                creditDialog.setContent(builder);

                creditDialog.show();
            }
        }
    };

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    private View.OnClickListener endOrderDeclareListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            openEndOrderPage(false);
        }
    };

    /**
     * 导航开关监听
     */
    private View.OnClickListener navSwitchListener = new View.OnClickListener() {
        // Same debounce idea as endOrderClickListener, but with a 1000 ms window and the
        // TimeUtils2 clock.
        private long lastClickTime;

        @Override
        public void onClick(View v) {
            if (TimeUtils2.nowMillis() - lastClickTime < 1000) {
                return;
            }

            lastClickTime = TimeUtils2.nowMillis();
            // Toggles navigation. Stopping from the switch passes true, so the stop prompt is
            // played.
            if (!mIsNavigating) {
                startNavigation();
            } else {
                DriverLog.writeAppLog("stopNavi from mNaviSwitchListener");
                stopNavigation(true);
            }
        }
    };

    /**
     * OrderSelectBar
     */
    private OrderSelectBar.ScheduleListener orderSelectListener = new OrderSelectBar.ScheduleListener() {

        @Override
        public void onTimeError() {
            // The alert's button is wired to closeListener, so acknowledging the time error closes
            // this screen.
            String message = getString(R.string.go_pick_system_time_error);
            DialogFactory.showAlert(FastCarGoPickActivity.this, 0, message, null, closeListener);
        }

        // Called by the bar set up through setScheduleTrip. Setting pickupConfirmed switches
        // buildPassengerMarkers and buildRouteInfo from the start-to-destination view to the
        // driver-to-pickup view.
        @Override
        public void onPickupConfirmed() {
            pickupConfirmed = true;

            OrderState orderState = tripOrder.getCurrentState();
            // The rest runs only for the active trip: pushes in states 1 and 2, the navigation
            // switch that initViews hid for mOrderType 1, then auto-navigation or a plain redraw.
            if (isActiveTrip) {
                if (orderState.getState() == 1
                        || orderState.getState() == 2) {
                    registerPushListener();
                }

                SoundManager.getInstance().reset();
                LocateManager.getInstance().refreshLocateMode();
                naviSwitchView.setVisibility(View.VISIBLE);
                if (AppConfig.getInstance().isAutoNaviEnabled()) {
                    startNavigation();
                } else {
                    refreshMapRoute();
                }
            }
        }
    };

    /**
     * GPS开关监听
     */
    private GpsStatus.Listener gpsStatusListener = new GpsStatus.Listener() {
        @Override
        public void onGpsStatusChanged(int event) {
            // Maps GPS events to the indicator. First fix is good, started and stopped are weak,
            // and a satellite-status event is good only with at least 3 satellites; for example, 2
            // satellites shows weak.
            switch (event) {
                case GpsStatus.GPS_EVENT_FIRST_FIX:
                    gpsStatusView.showGoodSignal();
                    DriverLog.logDebug("gps status ok:" + event);
                    break;
                case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
                    gpsFixCount = LocationUtils.countSatellites();
                    if (gpsFixCount >= 3) {
                        gpsStatusView.showGoodSignal();
                        DriverLog.logDebug("gps status ok:" + event);
                    } else {
                        gpsStatusView.showWeakSignal();
                        DriverLog.logDebug("gps status ng:" + event);
                    }
                    break;
                case GpsStatus.GPS_EVENT_STARTED:
                    gpsStatusView.showWeakSignal();
                    DriverLog.logDebug("gps status ng:" + event);
                    break;
                case GpsStatus.GPS_EVENT_STOPPED:
                    gpsStatusView.showWeakSignal();
                    DriverLog.logDebug("gps status ng:" + event);
                    break;
            }
        }
    };

    /**
     * LocationManager
     */
    private LocateManager.LocationListener locationListener = new LocateManager.LocationListener() {
        @Override
        public void onLocationChanged(TencentLocation location) {
            // Nothing happens until the first markers are drawn, including the near-pickup
            // announcement below.
            if (markersInfo != null) {
                LatLng myLocation = new LatLng(location.getLatitude(), location.getLongitude());

                // Distance labels are updated only off navigation. The passenger distance takes
                // precedence: the destination distance is shown only when mPsngerDistance is -1.
                if (!mIsNavigating) {
                    if (markersInfo.mMyLocation != null) {
                        mMapView.showMyLocation(location.getLongitude(), location.getLatitude());
                    }
                    if (markersInfo.mPsngerDistance != -1) {
                        LatLng psngerLocation = orderLocations.get(tripOrder.mOrders.get(0).mOrderId);

                        // Without a pushed position, the order's pickup coordinates stand in.
                        if (psngerLocation == null) {
                            Order order = tripOrder.mOrders.get(0);
                            if (order != null) {
                                psngerLocation = new LatLng(
                                        order.mFromLat,
                                        order.mFromLng);
                            }
                        }

                        if (psngerLocation != null) {
                            float distance = TencentMapView.lineDistance(myLocation, psngerLocation);
                            mMapView.showPsngerDistance(distance);
                        }
                    } else if (markersInfo.mDestDistance != -1) {
                        float distance = TencentMapView.lineDistance(myLocation,
                                markersInfo.mToLocation);
                        mMapView.showDestDistance(distance);
                    }
                }


                // 离上车点小于200米，进行语音播报
                Order order = tripOrder.mOrders.get(0);
                if (order != null && order.mOrderState.getState() < 2) {
                    String oid = order.mOrderId;
                    String deadSoonTtsOid = AppConfig.getInstance().getNearNoticeOrderId();
                    if (TextUtils.isEmpty(deadSoonTtsOid) || !TextUtils.equals(deadSoonTtsOid, oid)) {
                        LatLng psngerLocation = orderLocations.get(tripOrder.mOrders.get(0).mOrderId);

                        if (psngerLocation == null) {
                            psngerLocation = new LatLng(order.mFromLat, order.mFromLng);
                        }

                        float distance = TencentMapView.lineDistance(myLocation, psngerLocation);
                        // Requires a distance of 0 or more that is below 200; negative results
                        // never trigger the prompt.
                        if (distance < 200 && distance >= 0) {
                            String tts = getString(R.string.push_init_state);
                            playTts(tts);
                            AppConfig.getInstance().setNearNoticeOrderId(oid);
                        }
                    }
                }
            }
        }
    };

    /**
     * Opens the system location settings from the dialog shown by checkGpsChange.
     */
    private DialogCallback gpsSettingsListener = new DialogCallback() {
        @Override
        public void onPositive() {
            DeviceInfoUtil.openLocationSettings(FastCarGoPickActivity.this);
        }
    };

    /**
     * After the cancel dialog, opens the end-order page with isDeclareCancel true, then clears the
     * temporary push interception that showCancelDialog turned on.
     */
    private DialogCallback cancelDeclareListener = new DialogCallback() {
        @Override
        public void onPositive() {
            openEndOrderPage(true);
            setTemporaryInterceptOrderPush(false);
        }
    };

    /**
     * Registered for every trip, not only the active one. A fee message for the first order
     * re-parses fees into it and shows the new total; a passenger cancel marks that order state 9
     * when the trip id matches.
     */
    private BroadcastReceiver orderBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("action_charge_msg")) {
                if (tripOrder != null) {
                    String oid = intent.getStringExtra("extra_oid");
                    if (oid != null && tripOrder.mOrders.get(0).mOrderId.equals(oid)) {
                        byte[] feeMsg = intent.getByteArrayExtra("fee");
                        if (feeMsg != null) {
                            // If the fee bytes are missing, the bar still shows whatever
                            // mTotalFare the order already held.
                            ProtoResponseParser.parseFee(tripOrder.mOrders.get(0), feeMsg);
                        }
                        orderSelectBar.setPrice(tripOrder.mOrders.get(0).mTotalFare);
                    }
                }
            } else if (action.equals("action_passenger_cancel_order")) {
                String tripId = intent.getStringExtra("extra_trip_id");
                String oid = intent.getStringExtra("extra_oid");
                if (!TextUtils.isEmpty(tripId) && tripId.equals(tripOrder.mTripId)) {
                    tripOrder.setOrderState(oid, 9);
                }
            }
        }
    };

    /**
     * Reply to reportNearby. The error handling is shared with the arrived and get-off callbacks:
     * 1005007 marks the order state 9 in memory and in the database and shows the cancel dialog,
     * 1005009 stores 11 through showErrorDialog, 1005001 shows the same closing alert without a
     * database write, and anything else is toasted and spoken.
     */
    private NetCallback nearbyCallback = new NetCallback() {
        @Override
        public void onFailure(String cmd, BaseResponse response) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            ToastUtils.getInstance().showShort(response.mErrMsg);
        }

        @Override
        public void onSuccess(String cmd, String url) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            DriverNearbyResponse response = ResponseParser.parseDriverNearby(url);
            if (response != null) {
                Order order = tripOrder.mOrders.get(0);
                if (response.mErrCode == 0) {
                    if (!TextUtils.isEmpty(response.mToastMsg)) {
                        ToastUtils.getInstance().showShort(response.mToastMsg);
                    }

                    // The wait start time recorded here is what WaitTimeCounter later uses to
                    // compute elapsed waiting seconds.
                    OrderController.getInstance().setWaitStartTime(order.mOrderId, System.currentTimeMillis());

                    orderSelectBar.setButtonState(1);
                    orderSelectBar.setUsrSelectedPsnger(1);
                    // Persists whatever state the first order holds in memory; this callback does
                    // not change that state itself.
                    saveOrderState(tripOrder.mOrders.get(0));
                    CurrentOrderManager.getInstance().setCurrentOrder(order);
                    refreshTitle();
                    // Redraws the map. If the order is now in state 2, this also starts the wait
                    // counter.
                    refreshMapRoute();

                    SoundManager.getInstance().reset();
                } else if (response.mErrCode == 1005007) {
                    tripOrder.setOrderState(order.mOrderId, 9);
                    OrderDatabase.getInstance(FastCarGoPickActivity.this).updateOrderState(
                            tripOrder.mTripId, order.mOrderId, 9);
                    showCancelDialog(response.mCancelReason);
                } else if (response.mErrCode == 1005009) {
                    showErrorDialog(response.mErrMsg, 11, order.mOrderId);
                } else if (response.mErrCode == 1005001) {
                    showErrorDialog(response.mErrMsg, -1, order.mOrderId);
                } else {
                    ToastUtils.getInstance().showLong(response.mErrMsg);
                    playTts(response.mErrMsg);
                }
            }
        }
    };

    /**
     * Reply to reportArrived. On success it moves the screen into the trip: destination broadcast,
     * push listener removed, state saved, then auto-navigation or a redraw toward the new route
     * target.
     */
    private NetCallback arrivedCallback = new NetCallback() {
        @Override
        public void onSuccess(String cmd, String url) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

            DriverArrivedResponse response = ResponseParser.parseDriverArrived(url);
            Order order = tripOrder.mOrders.get(0);

            if (response != null) {
                if (response.mErrCode == 0) {
                    if (!TextUtils.isEmpty(response.mToastMsg)) {
                        ToastUtils.getInstance().showShort(response.mToastMsg);
                    }

                    // Arrive status 0 also unsubscribes the order; polling is stopped on every
                    // success.
                    if (response.getArriveStatus() == 0) {
                        OrderSubscription.getInstance().stopPolling(order.mOrderId);
                        OrderSubscription.getInstance().unsubscribe(order.mOrderId, order.mIsFastCar);
                    }

                    OrderSubscription.getInstance().stopPolling(order.mOrderId);

                    orderSelectBar.setButtonState(1);
                    orderSelectBar.setUsrSelectedPsnger(1);
                    tripOrder.getCurrentState();
                    // Broadcasts the drop-off for single-order trips only (see
                    // sendDestinationBroadcast).
                    sendDestinationBroadcast();

                    // LocateMonitor starts only when the trip's price is positive.
                    if (tripOrder != null && tripOrder.mPrice > 0) {
                        LocateMonitor.getInstance().start();
                    }
                    // Pushes are needed only in states 1 and 2, so they are detached here and the
                    // interception is cleared.
                    unregisterPushListener();
                    setTemporaryInterceptOrderPush(false);

                    SoundManager.getInstance().reset();
                    LocateManager.getInstance().refreshLocateMode();
                    saveOrderState(tripOrder.mOrders.get(0));
                    refreshTitle();

                    if (AppConfig.getInstance().isAutoNaviEnabled()) {
                        startNavigation();
                    } else {
                        refreshMapRoute();
                    }

                    naviSlidingDrawer.refreshView();
                    CurrentOrderManager.getInstance().setCurrentOrder(order);
                } else if (response.mErrCode == 1005007) {
                    tripOrder.setOrderState(order.mOrderId, 9);
                    OrderDatabase.getInstance(FastCarGoPickActivity.this).updateOrderState(
                            tripOrder.mTripId, order.mOrderId, 9);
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

        @Override
        public void onFailure(String cmd, BaseResponse response) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            ToastUtils.getInstance().showShort(response.mErrMsg);
        }
    };

    /**
     * 乘客下车callback
     */
    private NetCallback getOffCallback = new NetCallback() {
        // Reply to reportGetOff and confirmCarpool. On success it records the price and payment in
        // the database, builds the spoken text, and opens the payment or detail page.
        @Override
        public void onFailure(String cmd, BaseResponse response) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            ToastUtils.getInstance().showShort(response.mErrMsg);
        }

        @Override
        public void onSuccess(String cmd, String url) {
            Order order = tripOrder.mOrders.get(0);

            PsngerGetOffResponse response = ResponseParser.parsePsngerGetOff(url);
            if (response != null) {
                String tripId = tripOrder.mTripId;
                if (response.mErrCode == 0) {
                    if (!TextUtils.isEmpty(response.mToastMsg)) {
                        ToastUtils.getInstance().showShort(response.mToastMsg);
                    }
                    OrderDatabase db = OrderDatabase.getInstance(FastCarGoPickActivity.this);
                    // The price record is stamped with server time in seconds.
                    db.updatePrice(tripOrder.mTripId, 0, order.mOrderId,
                            com.garvidor.didi.util.DateTimeFormatUtils.getServerTimeSeconds(), response.mPrice, response.mShowPrice);

                    db.addPaymentRecord(tripOrder.mTripId, 0,
                            response.mPayInfo, response.mPriceAccuracy, response.mPriceDesc);
                    boolean switchToEmpty = false;

                    // Auto-switching is on only when the config mode equals 1.
                    boolean autoSwitch = ConfigManager.getInstance().getAutoSwitchMode()
                            == 1 ? true : false;
                    // When charging is finished, the state is saved. If the trip id is present,
                    // auto-switching is on and the controller state is not 2, a forced
                    // switch-to-empty broadcast is sent, and that also changes the spoken text
                    // below.
                    if (response.mChargeFinish == 1) {
                        orderSelectBar.setButtonState(1);
                        saveOrderState(tripOrder.mOrders.get(0));
                        int controllerState = OrderController.getInstance().getState();
                        if (!TextUtils.isEmpty(tripId) && autoSwitch
                                && controllerState != 2) {
                            DriverLog.writeAppLog("送达乘客后自动切回空车");

                            Intent intent = new Intent("remind_switch_to_empty_car");
                            intent.putExtra("extra_trip_id", tripId);
                            intent.putExtra("force_switch", true);
                            LocalBroadcastManager.getInstance(BaseApplication.getAppContext()).sendBroadcast(intent);
                            switchToEmpty = true;
                        }

                        SoundManager.getInstance().reset();
                        LocateManager.getInstance().refreshLocateMode();
                    }

                    refreshTitle();

                    // 结束行程
                    String getOffTts = getString(R.string.go_pick_getoff);
                    if (switchToEmpty) {
                        getOffTts = getString(R.string.go_pick_getoff_switch_empty);
                    }
                    if (order.mIsFastCar == 1) {
                        getOffTts += " " + getString(R.string.go_pick_getoff_fast_car);
                    }

                    if (order.mCarCallerContactInfo != null) {
                        getOffTts += " " + getString(R.string.call_car_getoff_hint);
                    }

                    if (!DeviceInfoUtil.isMuted()) {
                        playTts(getOffTts);
                    }

                    goToPaymentPage(response, order.mOrderId, carpoolSuccess);
                } else if (response.mErrCode == 1005007) {
                    tripOrder.setOrderState(order.mOrderId, 9);
                    OrderDatabase.getInstance(FastCarGoPickActivity.this).updateOrderState(
                            tripOrder.mTripId, order.mOrderId, 9);
                    showCancelDialog(response.mCancelReason);
                } else if (response.mErrCode == 1005009) {
                    showErrorDialog(response.mErrMsg, 11, order.mOrderId);
                } else if (response.mErrCode == 1005001) {
                    showErrorDialog(response.mErrMsg, -1, order.mOrderId);
                } else {
                    ToastUtils.getInstance().showLong(response.mErrMsg);
                    playTts(response.mErrMsg);
                }
            }

            // The loading dialog is dismissed after any handled reply, including an unparsable
            // one; the other two callbacks dismiss it first.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    };

    /**
     * Chooses the next server report for a tapped, selected order button, with the same 1500 ms
     * debounce as the end-order button.
     */
    private OrderSelectBar.OrderButtonListener orderBarListener = new OrderSelectBar.OrderButtonListener() {
        private long lastClickTime;

        @Override
        public void onOrderButtonClick(int id, boolean selected) {
            long now = System.currentTimeMillis();
            if (now - lastClickTime < 1500) {
                return;
            }

            lastClickTime = now;
            if (!isActiveTrip) {
                ToastUtils.getInstance().showShort(R.string.go_pick_next_trip_tip);
            } else {
                if (selected) {
                    // Navigation is stopped without the stop prompt before any report or dialog.
                    if (mIsNavigating) {
                        stopNavigation(false);
                    }
                    // Button id 1 maps to index 0 and any other id to 1. Only the state is read
                    // from that order; the report methods called below always send the first
                    // order.
                    int index = id == 1 ? 0 : 1;

                    switch (tripOrder.mOrders.get(index).mOrderState.getState()) {
                        // State 1: within 400 m of the pickup point the report goes out at once;
                        // otherwise the driver confirms first.
                        case 1:
                            if (isDriverNearPassenger()) {
                                reportNearby();
                            } else {
                                showNearbyConfirm();
                            }
                            break;
                        // State 2: a fast-car order always asks for confirmation. Others report
                        // directly when within 400 m of the latest passenger position, or show a
                        // notice. Both dialogs lead to reportArrived.
                        case 2:
                            if (tripOrder.mOrders.get(0).mIsFastCar == 1) {
                                String getPaasngerTip =
                                        getString(R.string.go_pick_get_pasnger_fastcar_tip_txt);

                                if (confirmDialog != null) {
                                    confirmDialog.dismiss();
                                    confirmDialog = null;
                                }

                                confirmDialog = DialogFactory.createConfirmDialog(
                                        FastCarGoPickActivity.this,
                                        getPaasngerTip,
                                        getPassengerConfirmListener);
                                confirmDialog.show();
                            } else {
                                if (isDriverNearPickup()) {
                                    reportArrived();
                                } else {
                                    showGetPassengerNotice();
                                }
                            }
                            break;
                        case 3:
                        case 12:
                            reportGetOff();
                            break;
                        // State 9 only re-shows the cancel dialog with the order's stored cancel
                        // text.
                        case 9:
                            showCancelDialog(tripOrder.mOrders.get(index).mCancelTxt);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    };

    /**
     * Payment and cancellation events from OrderController. Events for other trips are ignored.
     */
    private OrderController.OrderEventListener paymentListener =
            new OrderController.OrderEventListener() {
                @Override
                public void onPaid(String triId, String orderId, PayInfo payInfo) {
                    if (!TextUtils.isEmpty(triId)
                            && triId.equals(tripOrder.mTripId)
                            && !TextUtils.isEmpty(orderId)) {
                        int index = tripOrder.indexOfOrder(orderId);
                        if (index != -1) {
                            // An order found in the trip is marked state 11. Only when it is the
                            // first order is the screen moved on: sound and location mode reset,
                            // interception cleared, navigation stopped silently, and the
                            // pay-success fragment shown.
                            if (index > -1 && index < tripOrder.mOrders.size()) {
                                tripOrder.mOrders.get(index)
                                        .mOrderState.setState(11);
                            }
                            if (tripOrder.mOrders.get(0).mOrderId.equals(orderId)) {
                                LocateManager.getInstance().refreshLocateMode();
                                SoundManager.getInstance().reset();
                                setTemporaryInterceptOrderPush(false);

                                if (mIsNavigating) {
                                    stopNavigation(false);
                                }
                                showPaySuccessFragment(payInfo);
                            }
                        }

                    }
                }

                @Override
                public void onCanceled(String triId, String orderId, String cancelTxt) {
                    if (!TextUtils.isEmpty(triId) && triId.equals(tripOrder.mTripId)) {
                        // Only the first order with a matching id receives the cancel text.
                        tripOrder.setOrderState(orderId, 9);

                        for (Order order : tripOrder.mOrders) {
                            if (order.mOrderId.equals(orderId)) {
                                order.mCancelTxt = cancelTxt;
                                break;
                            }
                        }

                        if (confirmDialog != null && confirmDialog.isShowing()) {
                            confirmDialog.dismiss();
                        }
                        // The interception is cleared here, but showCancelDialog below sets it to
                        // true again, so the net effect is interception on while the cancel dialog
                        // is up.
                        setTemporaryInterceptOrderPush(false);

                        SoundManager.getInstance().reset();
                        LocateManager.getInstance().refreshLocateMode();

                        showCancelDialog(cancelTxt);
                    }
                }
            };

    /**
     * Order-detail reply. On failure it only refreshes the drawer.
     */
    private NetCallback orderDetailCallback = new NetCallback() {
        @Override
        public void onFailure(String cmd, BaseResponse response) {
            naviSlidingDrawer.refreshView();
        }

        @Override
        public void onSuccess(String cmd, String url) {
            CreditExtraInfo info = ResponseParser.parseCreditExtraInfo(url);
            Order order = tripOrder.mOrders.get(0);
            if (info != null && info.mErrCode == 0) {
                // Contact info is copied and persisted only when it fills a contact the order was
                // missing; known contacts are never overwritten.
                if ((order.mCarUserContactInfo == null && info.mCarUserContactInfo != null) ||
                        (order.mCarCallerContactInfo == null && info.mCarCallerContactInfo != null)) {
                    naviSlidingDrawer.setOrder(tripOrder);
                    order.mCarUserContactInfo = info.mCarUserContactInfo;
                    order.mCarCallerContactInfo = info.mCarCallerContactInfo;
                    OrderDatabase.getInstance(BaseApplication.getAppContext())
                            .updateContactInfo(order.mOrderId, order.mCarUserContactInfo, order.mCarCallerContactInfo);
                }
                // Kept for the credit dialog in endOrderClickListener. The free time is copied
                // onto the order.
                creditExtraInfo = info;
                order.mFreeTime = info.mFreeTime;

                String totalScore = creditExtraInfo.mPsgCreditInfo;
                String creditInfo = creditExtraInfo.mExtraInfo;

                naviSlidingDrawer.setCreditInfo(totalScore, creditInfo);

                // 评价标签
                ConfirmManager.getInstance().setEvaluateTags(info.mEvaluateTagsJSONObject,
                        tripOrder.mOrders.get(0).mIsFastCar);

                // The hint flag is cleared before the content is checked, so empty hint content
                // still uses up the one-time showing. The hint appears only while the order is in
                // state 1.
                if (AppConfig.getInstance().shouldShowFastCarHint() && order.mOrderState.getState()
                        == 1) {
                    AppConfig.getInstance().setFastCarHintShown();
                    String fastCarTitle = info.mFastCarHintTitle;
                    List<String> fastCarContents = info.mFastCarHintContents;
                    if (fastCarContents != null && !fastCarContents.isEmpty()) {
                        FastCarHintDialog dialog = new FastCarHintDialog(FastCarGoPickActivity.this);

                        SpannableStringBuilder titleSpan = StringUtil.buildTitleSpannable(fastCarTitle);
                        SpannableStringBuilder contentSpan = StringUtil.buildSpannable(fastCarContents);

                        dialog.setTitleText(titleSpan);
                        dialog.setContentText(contentSpan);
                        dialog.show();
                    }
                }
            }
        }
    };

    /**
     * Plays the get-off guide tts while guide plays are left
     */
    private Runnable playGuideRunnable = new Runnable() {
        @Override
        public void run() {
            String destAddr = null;

            // The text depends on whether the order has a caller contact.
            if (tripOrder.mOrders.get(0).mCarCallerContactInfo == null) {
                destAddr = BaseApplication.getAppContext().getString(
                        R.string.notice_passenger_address);
            } else {
                destAddr = BaseApplication.getAppContext().getString(
                        R.string.notice_passenger_call_car_address);
            }
            PlayManager.getInstance(BaseApplication.getAppContext())
                    .play(destAddr, PlayTask.TaskType.TASK_TYPE_ORDER);

            // decrease left play guide times
            int leftGuideTimes = AppConfig.getInstance().getGuideTtsLeftTimes();
            AppConfig.getInstance().setGuideTtsLeftTimes(--leftGuideTimes);
        }
    };

    /**
     * Opens SearchActivity with request code 301. onActivityResult writes the chosen point into
     * the order's destination and starts navigation.
     */
    private DialogCallback searchDestListener = new DialogCallback() {
        @Override
        public void onPositive() {
            Intent intent = new Intent();
            intent.setClass(FastCarGoPickActivity.this, SearchActivity.class);
            intent.putExtra("SearchUsageCode", SearchActivity.SearchUsageCode.VOICE_ORDER_DEST.ordinal());
            startActivityForResult(intent, 301);
        }
    };

    private DialogCallback nearbyConfirmListener = new DialogCallback() {
        @Override
        public void onPositive() {
            reportNearby();
        }
    };

    private DialogCallback getPassengerConfirmListener = new DialogCallback() {
        @Override
        public void onPositive() {
            reportArrived();
        }
    };

    /**
     * Cancelling records the time, which suppresses checkGpsChange's dialog for 5 seconds.
     */
    private DialogCallback gpsDialogListener = new DialogCallback() {
        @Override
        public void onPositive() {
            DeviceInfoUtil.openLocationSettings(FastCarGoPickActivity.this);
        }

        @Override
        public void onCancel() {
            lastGpsDialogTime = System.currentTimeMillis();
        }
    };

    /**
     * Resets sound and location mode before closing; closeListener below only closes.
     */
    private DialogCallback finishListener = new DialogCallback() {
        @Override
        public void onPositive() {
            SoundManager.getInstance().reset();
            LocateManager.getInstance().refreshLocateMode();
            FastCarGoPickActivity.this.finish();
        }
    };

    private DialogCallback closeListener = new DialogCallback() {
        @Override
        public void onPositive() {
            FastCarGoPickActivity.this.finish();
        }
    };

    /**
     * Either answer sends the get-off report. The choice is kept in carpoolSuccess for the payment
     * page and sent to analytics as 1 or 0.
     */
    private DialogCallback carpoolDialogListener = new DialogCallback() {
        @Override
        public void onPositive() {
            carpoolSuccess = true;
            confirmCarpool(1);
        }

        @Override
        public void onNegative() {
            carpoolSuccess = false;
            confirmCarpool(0);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_go_pick);

        // With no trip id, or a trip with no orders, finish() runs and the return skips all setup.
        // onDestroy's null checks cover that path.
        Intent intent = getIntent();
        if (intent != null) {
            String tripId = intent.getStringExtra("extra_trip_id");
            if (!TextUtils.isEmpty(tripId)) {
                tripOrder = OrderDatabase.getInstance(getApplicationContext()).getTripOrder(tripId);
            }
        }

        if (tripOrder == null || tripOrder.isEmpty()) {
            finish();
            return;
        }

        // Every order is flagged as being picked up; onResume and onDestroy set and clear the
        // trip-level flag.
        for (Order order : tripOrder.mOrders) {
            order.mIsPickingPsng = true;
        }

        // isActiveTrip is decided before initViews, because the title menu built there depends on
        // it.
        if (!OrderController.getInstance().hasActiveTrip()) {
            // there is no active trip now
            isActiveTrip = true;
        } else {
            if (OrderController.getInstance().isCurrentTrip(tripOrder.mTripId)) {
                isActiveTrip = true;
            } else {
                isActiveTrip = false;
            }
        }

        initViews();
        registerOrderReceiver();

        // Listeners attached here are removed under the same guard in onDestroy.
        if (isActiveTrip) {
            LocationManager gpsLocationManager =
                    (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            gpsLocationManager.addGpsStatusListener(gpsStatusListener);
            LocateManager.getInstance().addListener(locationListener);

            initNavi();

            OrderState orderState = tripOrder.getCurrentState();
            registerPushListener();
            // Sound and location mode are reset for mOrderType 0 trips in states 1 to 3.
            if (tripOrder.mOrderType == 0) {
                if (orderState.getState() == 1
                        || orderState.getState() == 2
                        || orderState.getState() == 3) {
                    SoundManager.getInstance().reset();
                    LocateManager.getInstance().refreshLocateMode();
                }
            }

            OrderController.getInstance().addOrderEventListener(paymentListener);

            // The guide prompt starts 5 seconds later, and only when the intent asks for it, the
            // trip is mOrderType 0 and plays remain.
            boolean showPlayGuide = getIntent().getBooleanExtra("play_user_guide_tts", false);
            if (showPlayGuide && tripOrder.mOrderType == 0
                    && AppConfig.getInstance().getGuideTtsLeftTimes() > 0) {
                MainThreadHelper.postDelayed(playGuideRunnable, 5 * 1000l);
            }
        } else {
            titleView.setTitleName(getString(R.string.title_go_pick_next_trip));
            naviSwitchView.setEnabled(false);
            orderSelectBar.disableSelect();
            setPermanentInterceptOrderPush();
        }

        // startNavigation returns true only in its under-50 m case, so after auto-navigation the
        // route is redrawn only then. The waiting state (2) and every non-auto case just redraw.
        AppConfig appConfig = AppConfig.getInstance();
        boolean showNavi = tripOrder.mOrderType == 0
                && appConfig.isAutoNaviEnabled();
        if (showNavi) {
            if (isActiveTrip && isNotWaiting()) {
                boolean goSuccess = startNavigation();
                if (goSuccess) {
                    refreshMapRoute();
                }
            } else {
                refreshMapRoute();
            }
        } else {
            refreshMapRoute();
        }

        String oid = tripOrder.mOrders.get(0).mOrderId;
        int isFastCar = tripOrder.mOrders.get(0).mIsFastCar;
        int switchFlag = AppConfig.getInstance().shouldShowFastCarHint() ? 1 : 0;
        // switchFlag is 1 while the fast-car hint has not been shown yet.
        NetRequests.requestOrderDetail(orderDetailCallback, oid, isFastCar, switchFlag);

        // The passenger panel opens in states 1 and 2.
        OrderState orderState = tripOrder.getCurrentState();
        if ((orderState.getState() == 1
                || orderState.getState() == 2)
                && tripOrder.mOrders.size() > 0) {
            naviSlidingDrawer.showPsngerPanel();
        }

        // Cached fee bytes are parsed into the first order before its total is shown, so the price
        // is visible before any fee broadcast arrives.
        byte[] serializedData = ConfigCache.getInstance()
                .getFeeData(tripOrder.mOrders.get(0).mOrderId);
        ProtoResponseParser.parseFee(tripOrder.mOrders.get(0), serializedData);
        orderSelectBar.setPrice(tripOrder.mOrders.get(0).mTotalFare);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (tripOrder != null) {
            tripOrder.mIsPickingPsng = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Everything else registered in onCreate is registered only for the active trip, so its
        // teardown is guarded the same way.
        if (isActiveTrip) {
            // finished is true when finish() has already stopped navigation.
            if (!finished && mIsNavigating) {
                stopNavigation(true);
            }

            // Only mOrderType 1 trips set up the bar through setScheduleTrip, and only they
            // release it here.
            if (tripOrder != null && tripOrder.mOrderType == 1) {
                orderSelectBar.release();
            }

            LocationManager gpsLocationManager =
                    (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            gpsLocationManager.removeGpsStatusListener(gpsStatusListener);
            gpsFixCount = 0;

            unregisterPushListener();

            if (tripOrder != null) {
                // Every order in the trip is unsubscribed, not only the first.
                for (Order order : tripOrder.mOrders) {
                    OrderSubscription.getInstance().unsubscribe(order.mOrderId, order.mIsFastCar);
                }
            }

            SoundManager.getInstance().reset();
            LocateManager.getInstance().refreshLocateMode();
            LocateManager.getInstance().removeListener(locationListener);

            OrderController.getInstance().removeOrderEventListener(paymentListener);
        }
        // The receiver is registered for all trips, so it is unregistered outside the active-trip
        // guard.
        unregisterOrderReceiver();

        if (waitTimeTask != null) {
            // removeTask is also called for playGuideRunnable below even if it was never posted.
            MainThreadHelper.removeTask(waitTimeTask);
        }

        if (naviSlidingDrawer != null) {
            naviSlidingDrawer.release();
        }

        if (tripOrder != null) {
            tripOrder.mIsPickingPsng = false;
        }

        // cancel playGuideRunnable
        MainThreadHelper.removeTask(playGuideRunnable);

        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are acted on.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    // Result of the end-order page. A missing data intent counts as
                    // isDeclareCancel false.
                    case 1:
                        boolean isDeclare = data != null
                                ? data.getBooleanExtra("extra_declare", false) : false;
                        showOrderCancelFragment(isDeclare);
                        break;
                    // Result of the destination search. Missing extras leave the destination at
                    // 0,0.
                    case 301:
                        if (data != null) {
                            Order order = getCurrentOrder();
                            if (order != null) {
                                order.mToLat = data.getDoubleExtra("latitude", 0);
                                order.mToLng = data.getDoubleExtra("longitude", 0);
                                startNavigation();
                            } else {
                                ToastUtils.getInstance().showShort(getString(R.string.go_pick_order_state_error));
                            }
                        }
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // A hosted fragment gets the first chance at the back press.
        if (fragmentListener != null && fragmentListener.handleBackPressed()) {
            return;
        }

        // With no order pop tip showing, the cancel fragment closes the screen and the pay-success
        // fragment sends the task to the back, keeping this screen alive. Any other case falls
        // through to the default handling.
        if (!hasOrderPopTip()) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragmentManager != null) {
                if (fragmentManager.findFragmentByTag("order_cancel") != null) {
                    finish();
                    return; // 上一单取消界面,直接结束
                } else if (fragmentManager.findFragmentByTag("pay_success") != null) {
                    moveTaskToBack(true);
                    return;
                }
            }
        }

        super.onBackPressed();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Runs on every focus gain, for example on returning from the settings screen, so
            // turning GPS off elsewhere is noticed here.
            checkGpsChange();
        }
    }

    @Override
    public void finish() {
        // Navigation is stopped with the stop prompt. finished is set afterwards so onDestroy does
        // not stop it again.
        if (isActiveTrip && mIsNavigating) {
            stopNavigation(true);
        }
        super.finish();

        finished = true;
    }

    @Override
    public void setBackPressHandler(BackPressHandler listener) {
        fragmentListener = listener;
    }

    @Override
    protected boolean finishSelfIfStriveSuccess() {
        // Returns true for current states 11, 4 and 9, and false for every other state.
        OrderState orderState = tripOrder.getCurrentState();
        boolean isCancel = orderState.getState() == 11
                || orderState.getState() == 4
                || orderState.getState() == 9;
        return isCancel ? true : false;
    }

    @Override
    protected void naviArriveDestination() {
        // Arrival stops navigation with the prompt and clears the drawer's navigation info.
        stopNavigation(true);
        naviSlidingDrawer.resetNaviInfo();
        naviSlidingDrawer.refreshView();
    }

    @Override
    protected void naviTurnDirection(int turnDirection, Bitmap bitmap) {
        // These navigation callbacks all write to the first passenger's navigation bar, whichever
        // order is selected.
        naviSlidingDrawer.getPsnger1NaviBar().getNaviView().setTurnIcon(bitmap);
    }

    @Override
    protected void naviSetDistanceToNextEvent(int distance) {
        naviSlidingDrawer.getPsnger1NaviBar().getNaviView().setVeerDistance(distance);
    }

    @Override
    protected void naviSetDistanceTotalLeft(String distance, String unit) {
        naviSlidingDrawer.setDistanceLeft(distance, unit);
    }

    @Override
    protected void naviSetNextRoadName(String name) {
        naviSlidingDrawer.getPsnger1NaviBar().getNaviView().setNextRoadName(name);
    }

    @Override
    protected void naviCallback(boolean isOk, int status) {
        // On success, the switch shows started and the bar shows a success icon and start text; on
        // failure, it shows that route planning failed.
        if (isOk) {
            naviSwitchView.setNaviStarted();
            NaviBar naviBar = naviSlidingDrawer.getPsnger1NaviBar();
            naviBar.showNaviView();
            naviBar.getNaviView().setStatusText(getString(R.string.go_pick_navi_line_success));
            Bitmap mMyIcon = BitmapFactory.decodeResource(getResources(),
                    R.drawable.go_pick_navigate_succ_ic);
            naviBar.getNaviView().setTurnIcon(mMyIcon);
            naviBar.getNaviView().setNextRoadName(getString(R.string.go_pick_navi_start));
        } else {
            naviSlidingDrawer.getPsnger1NaviBar().getNaviView().showRouteFailed();
        }
    }

    private void initViews() {
        titleView = (TitleView) findViewById(R.id.go_pick_title_view);
        // mOrderType 0: an active trip replaces the first title with a menu; a non-active trip
        // gets back plus end-order. Other trips always get the menu. Example: a non-fast-car order
        // with the alarm switch at 1 lists service center, alarm, end order.
        if (tripOrder.mOrderType == 0) {
            titleView.setTitleWithAction(getString(R.string.title_wait_driver_name),
                        getString(R.string.title_end_order_txt), endOrderClickListener);
            String leftTxt = getString(R.string.title_wait_driver_name);
            String rightTxt = getString(R.string.title_end_order_txt);
            List<Integer> imagIds = new ArrayList<>();
            titleItems.clear();
            if (isActiveTrip) {
                if (tripOrder.mOrders.get(0).mIsFastCar == 0) {
                    imagIds.add(R.drawable.ico_menu_service_center);
                    titleItems.add(getString(R.string.title_service_center));
                    if (ConfigManager2.getInstance().getOneAlarmSwitch() == 1) {
                        titleItems.add(getString(R.string.title_one_alarm_txt));
                        imagIds.add(R.drawable.ico_menu_alarm);
                    }
                }
                imagIds.add(R.drawable.ico_menu_cancel_order);
                titleItems.add(getString(R.string.title_end_order_txt));

                rightTxt = getString(R.string.title_more_txt);
                titleView.setTitleWithMenu(leftTxt, rightTxt, imagIds, titleItems, null, itemClickListener);
            } else {
                titleView.setTitleWithBackAndAction(leftTxt, getString(R.string.title_end_order_txt),
                        backListener, endOrderClickListener);
            }
        } else {
            String leftTxt = getString(R.string.title_wait_driver_name);
            String rightTxt = getString(R.string.title_end_order_txt);
            List<Integer> imagIds = new ArrayList<>();
            titleItems.clear();
            if (tripOrder.mOrders.get(0).mIsFastCar == 0) {
                imagIds.add(R.drawable.ico_menu_service_center);
                titleItems.add(getString(R.string.title_service_center));
                if (ConfigManager2.getInstance().getOneAlarmSwitch() == 1) {
                    titleItems.add(getString(R.string.title_one_alarm_txt));
                    imagIds.add(R.drawable.ico_menu_alarm);
                }
            }

            imagIds.add(R.drawable.ico_menu_cancel_order);
            titleItems.add(getString(R.string.title_end_order_txt));
            rightTxt = getString(R.string.title_more_txt);
            titleView.setTitleWithMenu(leftTxt, rightTxt, imagIds, titleItems, null, itemClickListener);
        }

        naviSlidingDrawer = (NaviSlidingDrawer) findViewById(R.id.go_pick_navi_sliding_drawer);
        naviSwitchView = (NaviSwitchView) findViewById(R.id.go_pick_navigation_switch);
        gpsStatusView = (GpsStatusView) findViewById(R.id.go_pick_gps_status);
        naviSlidingDrawer.setOrder(tripOrder);
        naviSwitchView.setOnClickListener(navSwitchListener);
        // For mOrderType 1 the switch stays hidden until onPickupConfirmed shows it.
        if (tripOrder.mOrderType == 1) {
            naviSwitchView.setVisibility(View.GONE);
        }

        orderSelectBar = (OrderSelectBar) findViewById(R.id.order_sel_bar);
        // The listener and the bar must be ready before initOrderBar, whose refreshTitle reads the
        // bar's selection.
        orderSelectBar.setOrderBtnClickListener(orderBarListener);
        initOrderBar();
    }

    private void initOrderBar() {
        if (tripOrder.mOrderType == 1) {
            orderSelectBar.setScheduleTrip(tripOrder, orderSelectListener);
        } else {
            orderSelectBar.setTripOrder(tripOrder);
        }
        // Selecting button 1 makes refreshTitle and the order buttons use index 0, the first
        // order.
        orderSelectBar.select(1, true);
        orderSelectBar.setUsrSelectedPsnger(1);

        refreshTitle();
    }

    private void registerOrderReceiver() {
        // Uses LocalBroadcastManager, so only broadcasts sent inside this app arrive.
        LocalBroadcastManager localBroadcastManager =
                LocalBroadcastManager.getInstance(BaseApplication.getAppContext());
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_charge_msg");
        filter.addAction("action_passenger_cancel_order");
        localBroadcastManager.registerReceiver(orderBroadcastReceiver, filter);
    }

    private void unregisterOrderReceiver() {
        LocalBroadcastManager localBroadcastManager =
                LocalBroadcastManager.getInstance(BaseApplication.getAppContext());
        localBroadcastManager.unregisterReceiver(orderBroadcastReceiver);
    }

    private MarkersInfo buildPassengerMarkers() {
        MarkersInfo markersInfo = new MarkersInfo();

        // Without a last known location, every other field keeps its default, and showMarkers then
        // only clears the map.
        markersInfo.mMyLocation = LocationUtils.getLastLatLng();
        if (markersInfo.mMyLocation != null) {
            Order order = tripOrder.mOrders.get(0);
            switch (order.mOrderState.getState()) {
                case 1:
                    // State 1 before pickup confirmation on an mOrderType 1 trip shows the order's
                    // start and destination. Otherwise it shows the pickup point with a
                    // straight-line distance from the driver.
                    if (tripOrder.mOrderType == 1 && !pickupConfirmed) {
                        markersInfo.mFromLocation = new LatLng(order.mFromLat, order.mFromLng);
                        markersInfo.mToLocation = new LatLng(order.mToLat, order.mToLng);
                    } else {
                        markersInfo.mFromLocation = new LatLng(order.mFromLat, order.mFromLng);
                        markersInfo.mShowCurrentPsngerLocation = true;
                        markersInfo.mPsngerDistance = TencentMapView.lineDistance(
                                markersInfo.mMyLocation, markersInfo.mFromLocation);
                    }
                    break;
                case 2:
                    markersInfo.mFromLocation = new LatLng(order.mFromLat, order.mFromLng);
                    markersInfo.mShowCurrentPsngerLocation = true;
                    // A waiting-order id makes refreshMapRoute start a WaitTimeCounter for that
                    // order.
                    markersInfo.mWaitingTimeOid = order.mOrderId;
                    break;
                case 3:
                case 12:
                    markersInfo.mToLocation = new LatLng(order.mToLat, order.mToLng);
                    break;
                default:
                    break;
            }
        }

        return markersInfo;
    }

    private RouteInfo buildRouteInfo(boolean navigation) {
        RouteInfo routeInfo = new RouteInfo();

        // The route starts at the driver's last position, except in the unconfirmed mOrderType 1
        // state-1 case, where it starts at the order's start point. States other than 1, 2, 3 and
        // 12 are marked invalid.
        routeInfo.mStart = LocationUtils.getLastLatLng();
        routeInfo.mStartLocation = LocationUtils.getLastLocation();
        Order order = tripOrder.mOrders.get(0);
        switch (order.mOrderState.getState()) {
            //司机正赶往乘客上车点
            case 1:
                if (tripOrder.mOrderType == 1 && !pickupConfirmed) {
                    routeInfo.mStart = new LatLng(order.mFromLat, order.mFromLng);
                    routeInfo.mStartLocation = LocationUtils.createLocation(order.mFromLat, order.mFromLng);
                    routeInfo.mDest = new LatLng(order.mToLat, order.mToLng);
                } else {
                    routeInfo.mDest = new LatLng(order.mFromLat, order.mFromLng);
                }
                break;
            case 2:
                routeInfo.mDest = new LatLng(order.mFromLat, order.mFromLng);
                break;
            case 3:
            case 12:
                routeInfo.mDest = new LatLng(order.mToLat, order.mToLng);
                break;
            default:
                routeInfo.mIsInvalid = true;
                break;
        }

        return routeInfo;
    }

    private void showMarkers(final MarkersInfo markersInfo) {
        // Old lines and markers are cleared first; the traffic line only when isTrafficRouteNeeded
        // says it is drawn.
        mMapView.hideRouteLineAndMarkers();
        if (isTrafficRouteNeeded()) {
            mMapView.hideTrafficRouteLine();
        }

        if (markersInfo.mMyLocation != null) {
            mMapView.showMyLocation(markersInfo.mMyLocation.longitude, markersInfo.mMyLocation.latitude);
        }

        if (markersInfo.mFromLocation != null) {
            mMapView.showFromMarker(markersInfo.mFromLocation.longitude, markersInfo.mFromLocation.latitude);
        }

        if (markersInfo.mToLocation != null) {
            mMapView.showToMarker(markersInfo.mToLocation.longitude, markersInfo.mToLocation.latitude);
        }

        if (markersInfo.mPsngerDistance != -1) {
            mMapView.showPsngerDistance(markersInfo.mPsngerDistance);
        }

        if (markersInfo.mDestDistance != -1) {
            mMapView.showDestDistance(markersInfo.mDestDistance);
        }

        // With either endpoint missing, the map zooms to 15 on the driver; with both, it frames
        // start and end with the state-dependent margin.
        if (markersInfo.mFromLocation == null || markersInfo.mToLocation == null) {
            if (markersInfo.mMyLocation != null) {
                mMapView.zoomToPosition(markersInfo.mMyLocation.longitude, markersInfo.mMyLocation.latitude, 15.0f);
            }
        } else {
            setMapArea(markersInfo.mFromLocation, markersInfo.mToLocation,
                    null, buildMapMargin());
        }

        // Stored last, so listeners see it only after drawing finishes.
        this.markersInfo = markersInfo;
    }

    protected boolean startNavigation() {
        Order order = tripOrder.mOrders.get(0);
        boolean result = false;
        // Returns false without a map, without network or GPS (after showing the GPS dialog), or
        // when a check below shows a toast or prompt.
        if (mMapView == null) {
            return result;
        }

        if (!DeviceInfoUtil.isNetworkAvailable() || !DeviceInfoUtil.isGpsEnabledInSettings()) {
            showNoGpsDialog();
            return result;
        }

        MarkersInfo markersInfo = buildPassengerMarkers();
        showMarkers(markersInfo);

        RouteInfo routeInfo = buildRouteInfo(true);

        if (markersInfo.mMyLocation == null) {
            ToastUtils.getInstance().showShort(getString(R.string.go_pick_cant_get_driver_position));
        } else if (StringUtil.isInvalidLocation(order.mFromLng, order.mFromLat)) {
            ToastUtils.getInstance().showShort(getString(R.string.go_pick_cant_get_psnger_postion));
        } else if (routeInfo.mIsDestMissing) {
            showDestPrompt();
        } else if (!routeInfo.mIsInvalid && routeInfo.mStart != null && routeInfo.mDest != null) {
            // Under 50 m the "already near" prompt plays and true is returned without navigating.
            // Otherwise the map is framed and startNavi is called, and false is still returned.
            if (TencentMapView.lineDistance(routeInfo.mStart, routeInfo.mDest) < 50) {
                // 别原地打转了，已经到了
                playTts(getString(R.string.go_pick_navi_near_dest));
                result = true;
            } else {
                setMapArea(routeInfo.mStart, routeInfo.mDest,
                        markersInfo.mMyLocation, buildMapMargin());
                startNavi(routeInfo.mStartLocation, routeInfo.mDest);
            }
        }
        return result;
    }

    private MapMargin buildMapMargin() {
        MapMargin mapMargin = new MapMargin();
        // Base margins are top 39 and bottom 72; states 1 and 2 raise the top to 89.
        mapMargin.top = 39;
        mapMargin.bottom = 72;

        switch (tripOrder.mOrders.get(0).mOrderState.getState()) {
            case 1:
            case 2:
                mapMargin.top += 50;
                break;
            default:
                break;
        }

        return mapMargin;
    }

    private void showDestPrompt() {
        Order order = getCurrentOrder();
        if (order != null) {
            // Input type 0 picks the voice-order text and any other value the text-order text.
            // Confirming opens the destination search.
            DialogFactory.showChoiceAlert(
                    this, 0,
                    order.mInput == 0
                            ? getApplicationContext().getString(R.string.voice_order_dest_notice)
                            : getApplicationContext().getString(R.string.text_order_dest_notice),
                    null, null, searchDestListener);
        }
    }

    private Order getCurrentOrder() {
        // Returns null for an empty trip instead of throwing.
        return tripOrder.isEmpty() ? null : tripOrder.mOrders.get(0);
    }

    private void stopNavigation(boolean needPlayTts) {
        // With needPlayTts, a stop sound from a raw resource is queued as a navigation task before
        // navigation ends. The switch, bar and route are then reset in either case.
        if (needPlayTts) {
            ArrayList<PlayData> playDatas = new ArrayList<PlayData>();
            playDatas.add(new PlayData(R.raw.didi_go_pick_navigate_stop));
            Context context = getApplicationContext();
            PlayTask task = new PlayTask(context, PlayTask.TaskType.TASK_TYPE_NAVI, playDatas, null);
            PlayManager.getInstance(context).playTask(task);
        }
        finishNavi();

        naviSwitchView.setNaviStopped();
        NaviBar naviBar = naviSlidingDrawer.getPsnger1NaviBar();
        //取消导航路线规划
        naviBar.getNaviView().setStatusText(getString(R.string.go_pick_navi_closed));
        naviBar.hideNaviView();
        refreshMapRoute();
        naviSlidingDrawer.resetNaviInfo();
        naviSlidingDrawer.refreshView();
    }

    private void saveOrderState(Order order) {
        if (tripOrder != null) {
            // Writes both the state and the pay status of the order.
            OrderDatabase.getInstance(BaseApplication.getAppContext())
                    .updateOrderStatus(tripOrder.mTripId, order.mOrderId, order.mOrderState.getState(), order.mPayStatus);
        }
    }

    private void refreshMapRoute() {
        if (mMapView == null) {
            return;
        }

        // Any previous counter is removed first, so at most one ticks.
        if (waitTimeTask != null) {
            MainThreadHelper.removeTask(waitTimeTask);
        }

        MarkersInfo pickUpInfo = buildPassengerMarkers();

        showMarkers(pickUpInfo);
        RouteInfo route = buildRouteInfo(false);
        // Markers are redrawn even without a driver position, but the framing, wait counter and
        // route search all need one.
        if (pickUpInfo.mMyLocation == null) {
            ToastUtils.getInstance().showShort(getString(R.string.go_pick_cant_get_driver_position));
        } else {
            setMapArea(route.mStart, route.mDest,
                    pickUpInfo.mMyLocation, buildMapMargin());

            if (!TextUtils.isEmpty(pickUpInfo.mWaitingTimeOid)) {
                waitTimeTask = new WaitTimeCounter(pickUpInfo.mWaitingTimeOid);
                MainThreadHelper.post(waitTimeTask);
            }

            // A route is searched only when both ends exist. States outside 1, 2, 3 and 12 leave
            // mDest null, so no search happens.
            if (route.mStart != null && route.mDest != null) {
                boolean isTrafficNeeded = isTrafficRouteNeeded();
                searchRoute(route.mStart, route.mDest, isTrafficNeeded, buildMapMargin());
            }
        }
    }

    private void showCancelDialog(String cancelMsg) {
        if (cancelOrderDialog != null) {
            cancelOrderDialog.dismiss();
            cancelOrderDialog = null;
        }

        AlertDialog2.Builder builder = new AlertDialog2.Builder(this);
        // An empty reason shows the fixed text as the message; otherwise that text becomes the
        // title and the reason the message.
        if (TextUtils.isEmpty(cancelMsg)) {
            builder.setMessageRes(R.string.fragment_order_cancel_by_passenger_tv);
        } else {
            builder.setTitle(R.string.fragment_order_cancel_by_passenger_tv);
            builder.setMessage(cancelMsg);
        }

        builder.setPositiveButton(R.string.go_declare).setIcon(R.drawable.dialog_info)
                .setCallback(cancelDeclareListener);
        cancelOrderDialog = builder.build();
        cancelOrderDialog.show();

        // Interception is turned on after showing; cancelDeclareListener turns it off.
        setTemporaryInterceptOrderPush(true);
    }

    private void showErrorDialog(String message, final int errCode, String orderId) {
        String btnName = getString(R.string.dialog_btn_i_kown);
        // -1 skips the database write; any other code is stored as the order's state. The alert's
        // button closes the screen through finishListener.
        if (errCode != -1) {
            OrderDatabase.getInstance(BaseApplication.getAppContext())
                    .updateOrderState(tripOrder.mTripId, orderId, errCode);
        }
        DialogFactory.showAlert(this, 0, message, btnName, finishListener);
    }

    private void registerPushListener() {
        // The manager is started and the listener attached on every call. Subscription and
        // interception happen only in states 1 and 2 of the first order.
        OrderPushManager.getInstance(this).start();
        OrderPushManager.getInstance(this).setListener(pushListener);
        Order order = tripOrder.mOrders.get(0);
        int orderState = order.mOrderState.getState();
        if (orderState == 1 || orderState == 2) {
            OrderSubscription.getInstance().subscribe(order.mOrderId, false, order.mIsFastCar);
            setTemporaryInterceptOrderPush(true);
        }
    }

    private void unregisterPushListener() {
        // Stops the manager and detaches the listener by passing null.
        OrderPushManager.getInstance(this).stop();
        OrderPushManager.getInstance(this).setListener((OrderPushManager.OrderPushListener) null);
    }

    private void checkGpsChange() {
        boolean nowGpsEnabled = DeviceInfoUtil.isGpsEnabledInSettings();
        // The dialog appears only on a change to off. Example: enabled then disabled shows it, and
        // a later check still disabled shows nothing, since nothing changed. It is also held back
        // within 5 seconds of cancelling the no-GPS dialog.
        if (nowGpsEnabled != gpsEnabled && !nowGpsEnabled) {
            if (System.currentTimeMillis() - lastGpsDialogTime > 5 * 1000) {
                if (gpsDialog != null) {
                    gpsDialog.dismiss();
                    gpsDialog = null;
                }

                String noGpsStr = getString(R.string.dialog_tip_open_gps);
                // A trip with a positive price gets the GPS-or-network message instead.
                if (tripOrder.mPrice > 0) {
                    noGpsStr = getString(R.string.go_pick_no_gps_or_net_content);
                }

                // 提示打开gps
                gpsDialog = new AlertDialog2.Builder(this).setMessage(noGpsStr)
                        .setIcon(R.drawable.dialog_info).setPositiveButton(R.string.set)
                        .setNegativeButton(R.string.cancel)
                        .setCallback(gpsSettingsListener).build();
                gpsDialog.show();
            }
        }
        // Updated on every check so the next call compares against the latest setting.
        gpsEnabled = nowGpsEnabled;
    }

    private void showNoGpsDialog() {
        String noGpsStr = getString(R.string.go_pick_no_gps_tip);
        String btnName = getString(R.string.go_pick_open_gps_rightnow);

        DialogFactory.showAlert(this, 0, noGpsStr, btnName, gpsDialogListener);
    }

    private void playTts(String tts) {
        // Every prompt in this class that goes through here is skipped on a muted device.
        if (!DeviceInfoUtil.isMuted()) {
            PlayManager.getInstance(this).play(tts, PlayTask.TaskType.TASK_TYPE_NAVI);
        }
    }

    private void reportNearby() {
        // The loading dialog stays up until nearbyCallback dismisses it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder(this).build();
        }
        loadingDialog.show();

        // The position is sent as decimal strings, built from LocateManager's current fix.
        double lng = LocateManager.getInstance().getLongitude(true);
        double lat = LocateManager.getInstance().getLatitude();
        Order order = tripOrder.mOrders.get(0);
        String oid = order.mOrderId;
        int isFastCar = order.mIsFastCar;
        NetRequests.reportNearby(nearbyCallback, null, oid, "" + lng, "" + lat, isFastCar);
    }

    private void showNearbyConfirm() {
        String confirmMsg = getString(R.string.nearby_confirm);

        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }

        confirmDialog = DialogFactory.createConfirmDialog(
                this,
                confirmMsg,
                nearbyConfirmListener);
        confirmDialog.show();
    }

    private void reportArrived() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder(this).build();
        }
        loadingDialog.show();

        double lng = LocateManager.getInstance().getLongitude(true);
        double lat = LocateManager.getInstance().getLatitude();
        Order order = tripOrder.mOrders.get(0);
        String oid = order.mOrderId;
        int isFastCar = order.mIsFastCar;
        NetRequests.reportArrived(arrivedCallback, null, oid, "" + lng, "" + lat, isFastCar);
    }

    private void showGetPassengerNotice() {
        Order currentOrder = tripOrder.mOrders.get(0);
        String tipTxt = getApplicationContext().getString(R.string.go_pick_get_pasnger_notice_txt);
        // An mExp2 containing the character checked here switches to the alternate tip text.
        if (currentOrder != null && !TextUtils.isEmpty(currentOrder.mExp2)
                && currentOrder.mExp2.contains("奖")) {
            tipTxt = getApplicationContext().getString(R.string.go_pick_get_pasnger_tip_txt);
        }

        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }

        confirmDialog = DialogFactory.createConfirmDialog(
                FastCarGoPickActivity.this, tipTxt, getPassengerConfirmListener);
        confirmDialog.show();
    }

    private void reportGetOff() {
        if (tripOrder != null) {
            Order order = tripOrder.mOrders.get(0);
            String oid = order.mOrderId;

            // Reset before each get-off so a previous carpool answer is not reused.
            carpoolSuccess = false;
            // mTripType 1 asks the carpool question first, and confirmCarpool then sends the
            // report with flag 1. Other trips report directly with flag 0.
            if (tripOrder.mTripType == 1) {
                playTts(getString(R.string.tts_carpool_finish_trip));
                // 显示拼车对话框
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                    confirmDialog = null;
                }
                confirmDialog = new AlertDialog2.Builder(this).setIcon(R.drawable.dialog_info)
                        .setTitle(R.string.dialog_carpool_title).setMessageRes(R.string.dialog_carpool_content)
                        .setPositiveButton(R.string.dialog_carpool_success)
                        .setNegativeButton(R.string.dialog_carpool_fail)
                        .setCancelable(true).setCallback(carpoolDialogListener).build();
                confirmDialog.show();
            } else {
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog.Builder(this).build();
                }
                loadingDialog.show();

                NetRequests.reportGetOff(getOffCallback, null, oid, 0, order.mIsFastCar);
            }
        }
    }

    private boolean isNotWaiting() {
        Order order = getCurrentOrder();
        // True for every state except 2.
        return order.mOrderState.getState() != 2;
    }

    private void goToPaymentPage(PsngerGetOffResponse response, String currentOid,
                                 boolean isCarpoolSuccess) {
        // save tip info to local db
        OrderDatabase.getInstance(this).saveTip(currentOid, response.mTip);

        // A fast-car order whose charging is not finished goes to FastCarLetPayActivity, and this
        // screen stays open. All other cases open OrderDetailActivity and finish this screen.
        if (tripOrder.mOrders.get(0).mIsFastCar == 1 && response.mChargeFinish == 0) {
            Intent payIntent = new Intent();
            payIntent.setClass(this, FastCarLetPayActivity.class);
            payIntent.putExtra("extra_oid", currentOid);
            payIntent.putExtra("extra_trip_id", tripOrder.mTripId);
            payIntent.putExtra("extra_is_carpool_success", isCarpoolSuccess);
            payIntent.putExtra("extra_carpool_info_title", response.mCarPoolTitle);
            payIntent.putExtra("extra_carpool_info_content", response.mCarPoolContent);
            payIntent.putExtra("extra_carpool_price", response.mCarPoolPrice);
            startActivity(payIntent);
        } else {
            Intent intent = new Intent();
            intent.setClass(this, OrderDetailActivity.class);
            intent.putExtra("extra_oid", currentOid);
            intent.putExtra("extra_trip_id", tripOrder.mTripId);
            intent.putExtra("extra_from_trip", true);
            intent.putExtra("driver_can_let_pay", response.mDriverCanLetPay);
            intent.putExtra("extra_is_carpool_success", isCarpoolSuccess);
            intent.putExtra("extra_carpool_info_title", response.mCarPoolTitle);
            intent.putExtra("extra_carpool_info_content", response.mCarPoolContent);
            intent.putExtra("extra_carpool_price", response.mCarPoolPrice);
            startActivity(intent);
            finish();
        }
    }

    private void refreshTitle() {
        // Uses the selected order's state. States 1 and 2 only change the title name; states 3 and
        // 12 rebuild the menu without the end-order entry, or show a back title for a non-active
        // trip. Other states leave the title unchanged.
        int index = orderSelectBar.isSelected(1) ? 0 : 1;
        switch (tripOrder.mOrders.get(index).mOrderState.getState()) {
            case 1:
                titleView.setTitleName(getString(R.string.title_go_pick_picking_psnger));
                break;
            case 2:
                titleView.setTitleName(getString(R.string.title_go_pick_waiting_psnger));
                break;
            case 3:
            case 12:
                String leftTxt = getString(R.string.title_go_pick_driving);
                String rightTxt = getString(R.string.title_end_order_txt);
                List<Integer> imagIds = new ArrayList<>();
                titleItems.clear();
                if (isActiveTrip) {
                    if (tripOrder.mOrders.get(0).mIsFastCar == 0) {
                        imagIds.add(R.drawable.ico_menu_service_center);
                        titleItems.add(getString(R.string.title_service_center));
                        if (ConfigManager2.getInstance().getOneAlarmSwitch() == 1) {
                            imagIds.add(R.drawable.ico_menu_alarm);
                            titleItems.add(getString(R.string.title_one_alarm_txt));
                        }

                    }
                    rightTxt = getString(R.string.title_more_txt);
                    titleView.setTitleWithMenu(leftTxt, rightTxt, imagIds, titleItems, null, itemClickListener);
                } else {
                    titleView.setTitleWithBack(leftTxt, backListener);
                }
                break;
            default:
                break;
        }
    }

    private void openEndOrderPage(boolean isDeclareCancel) {
        Intent intent;
        if (ConfigManager2.getInstance().useNewWebView()) {
            intent = new Intent(this, EndOrderH5Activity1.class);
        } else {
            intent = new Intent(this, EndOrderH5Activity.class);
        }
        // Fast-car orders use a different cancel path.
        String url = NetRequests.getBaseUrl() + "d_cancel_reason?";
        if (tripOrder.mOrders.get(0).mIsFastCar == 1) {
            url = NetRequests.getBaseUrl() + "d_guide/dDriverCancel?";
        }

        HashMap<String, String> params = new HashMap<String, String>();
        UrlUtils.addCommonParams(params);
        UrlUtils.addCommonParams(params);
        Order order = tripOrder.mOrders.get(0);
        params.put("oid", tripOrder.mOrders.get(0).mOrderId);
        params.put("trip_id", tripOrder.mTripId);
        params.put("trip_type", tripOrder.mTripType + "");
        params.put("is_fastcar", order.mIsFastCar + "");
        ContactInfo riderContact = order.mCarUserContactInfo;
        if (riderContact != null) {
            params.put("p_phone", riderContact.mPhone);
        }

        // A second order's id, and the phone of its rider when known, are added with a 1 suffix.
        if (tripOrder.mOrders.size() > 1) {
            params.put("oid1", tripOrder.mOrders.get(1).mOrderId);
            riderContact = tripOrder.mOrders.get(1).mCarUserContactInfo;
            if (riderContact != null) {
                params.put("p_phone1", riderContact.mPhone);
            }
        }

        // The signature is computed before its own key is added, so it covers only the other
        // parameters.
        String sign = SignUtil.sign(params, null);
        params.put("signature", sign);

        String wholeUrl = UrlUtils.buildUrl(url, params);
        intent.putExtra("web_activity_url", wholeUrl);
        intent.putExtra("web_activity_title", getString(R.string.title_end_order_txt));
        intent.putExtra("extra_trip_id", tripOrder.mTripId);
        intent.putExtra("extra_declare", isDeclareCancel);
        // Request code 1 is handled in onActivityResult by showing the cancel fragment.
        startActivityForResult(intent, 1);
    }

    private void showPaySuccessFragment(PayInfo payInfo) {
        FragmentManager fragmentMngr = getSupportFragmentManager();
        FragmentTransaction trans = fragmentMngr.beginTransaction();
        TripFinishedFragment payFragment = new TripFinishedFragment();
        Bundle args = new Bundle();
        args.putString("extra_trip_id", tripOrder.mTripId);
        args.putBoolean("extra_from_trip", true);
        args.putSerializable("extra_pay_info", payInfo);
        payFragment.setArguments(args);
        // The "pay_success" tag lets onBackPressed find this fragment; the back stack entry makes
        // a default back press pop it.
        trans.add(R.id.go_pick_main_layout, payFragment, "pay_success");
        trans.addToBackStack((String) null);
        trans.commit();

        tripOrder.setOrderState(tripOrder.mTripId, 11);
    }

    private boolean isDriverNearPassenger() {
        Order order = tripOrder.mOrders.get(0);
        // True when the driver is under 400 m in a straight line from the order's pickup point.
        // Either position being invalid gives false; for example, 350 m gives true.
        double driverLat = LocateManager.getInstance().getLatitude();
        double driverLng = LocateManager.getInstance().getLongitude(true);
        if (StringUtil.isInvalidLocation(driverLng, driverLat)
                || StringUtil.isInvalidLocation(order.mFromLng, order.mFromLat)) {
            return false;
        } else {
            return TencentMapView.lineDistance(driverLat, driverLng,
                    order.mFromLat, order.mFromLng) < 400;
        }
    }

    private boolean isDriverNearPickup() {
        // Same 400 m rule as isDriverNearPassenger, but it prefers the latest pushed passenger
        // position over the pickup point.
        Order order = tripOrder.mOrders.get(0);
        double driverLat = LocateManager.getInstance().getLatitude();
        double driverLng = LocateManager.getInstance().getLongitude(true);
        LatLng psngerLocation = orderLocations.get(order.mOrderId);

        if (psngerLocation == null) {
            psngerLocation = new LatLng(order.mFromLat, order.mFromLng);
        }

        if (StringUtil.isInvalidLocation(driverLng, driverLat)
                || StringUtil.isInvalidLocation(psngerLocation.longitude, psngerLocation.latitude)) {
            return false;
        } else {
            return TencentMapView.lineDistance(driverLat, driverLng,
                    psngerLocation.latitude, psngerLocation.longitude) < 400;
        }
    }

    private void sendDestinationBroadcast() {
        Order order = null;
        // Only single-order trips broadcast a destination.
        if (tripOrder.mOrders.size() == 1) {
            order = tripOrder.mOrders.get(0);
        } else {
            order = null;
        }

        if (order != null) {

            Intent intent = new Intent("action_set_on_board_dest");
            intent.putExtra("playTTS", false);

            // hasPOI is true, and the destination is saved, only when the destination coordinates
            // are valid. CarpoolManager is updated either way. The broadcast asks receivers not to
            // play a prompt.
            if (!StringUtil.isInvalidLocation(order.mToLng, order.mToLat)) {
                intent.putExtra("hasPOI", true);
                ConfigManager.getInstance().saveOnBoardDestination(
                        order.mToName,
                        "" + order.mToLng,
                        "" + order.mToLat,
                        "");
                CarpoolManager.getInstance().updateTrip(tripOrder.mTripId, null);
            } else {
                DriverLog.writeAppLog("司机点接到乘客，订单目的地没有经纬度");
                intent.putExtra("hasPOI", false);
                CarpoolManager.getInstance().updateTrip(tripOrder.mTripId, null);
            }

            LocalBroadcastManager.getInstance(BaseApplication.getAppContext()).sendBroadcast(intent);
        }
    }

    private boolean isTrafficRouteNeeded() {
        // Example: an mOrderType 1 trip in state 1 gives false; mOrderType 0 gives true whenever
        // the trip is active.
        return isActiveTrip && (tripOrder.mOrderType == 0
                || (tripOrder.mOrderType == 1
                && tripOrder.getCurrentState().getState() != 1));
    }

    private void showOrderCancelFragment(boolean isDeclareCancel) {
        Order currentOrder = tripOrder.mOrders.get(0);
        if (tripOrder != null && tripOrder.mPrice < 0) {
            LocateMonitor.getInstance().stop();
        }

        // Polling and subscription for the first order stop, its notice is cancelled, and a
        // switch-to-empty broadcast with the passenger-cancel text is sent.
        String oid = currentOrder.mOrderId;
        if (!TextUtils.isEmpty(oid)) {
            OrderSubscription.getInstance().stopPolling(oid);
            OrderSubscription.getInstance().unsubscribe(oid, currentOrder.mIsFastCar);
        }

        NoticeReceiver.cancelNotice(tripOrder.mTripId);
        if (isDeclareCancel) {
            DriverLog.writeAppLog("订单被乘客取消切回空车（提示）");
        } else {
            DriverLog.writeAppLog("订单被司机取消切回空车（提示）");
        }

        Intent intent = new Intent("remind_switch_to_empty_car");
        intent.putExtra("extra_trip_id", tripOrder.mTripId);
        intent.putExtra("extra_content",
                BaseApplication.getAppContext().getString(R.string.push_psnger_cancel_tts));
        LocalBroadcastManager.getInstance(BaseApplication.getAppContext()).sendBroadcast(intent);

        // A driver cancel sets state 4 and a declared cancel sets state 9.
        // finishSelfIfStriveSuccess treats both as ended.
        if (!isDeclareCancel) {
            currentOrder.mOrderState.setState(4);
        } else {
            currentOrder.mOrderState.setState(9);
        }
        if (mIsNavigating) {
            stopNavigation(false);
        }

        FragmentManager fragmentMngr = getSupportFragmentManager();
        FragmentTransaction trans = fragmentMngr.beginTransaction();
        OrderCancelFragment orderCancelFrag = new OrderCancelFragment();
        Bundle args = new Bundle();
        args.putString("extra_oid", tripOrder.mTripId);
        orderCancelFrag.setArguments(args);
        // The "order_cancel" tag lets onBackPressed close the screen while this fragment is shown.
        trans.add(R.id.go_pick_main_layout, orderCancelFrag, "order_cancel");
        trans.addToBackStack((String) null);
        trans.commit();
    }

    @Override
    protected void showOrderPopView(OrderModel orderModel) {
        super.showOrderPopView(orderModel);
        // The title menu is closed and other screens are told through a local broadcast. The
        // analytics event name depends on whether navigation was on.
        titleView.dismissMenu();

        Intent intent = new Intent("action_show_order_pop");
        LocalBroadcastManager.getInstance(BaseApplication.getAppContext()).sendBroadcast(intent);

        ArrayMap<String, Object> args = new ArrayMap<>(2);
        args.put("oid", orderModel.getOrderInfo().mPublishId);
        args.put("did", AppConfig.getInstance().getDriverId());
        if (mIsNavigating) {
            OmegaTracker.trackEvent("taxi_d_x_navibroadcast_map01_sw",
                    "订单地图页面导航状态下播单次数", args);
        } else {
            OmegaTracker.trackEvent("taxi_d_x_notnavibroadcast_map01_sw",
                    "订单地图页面非导航状态下播单次数", args);
        }
    }

    /**
     * 司机确认乘客下车，是否拼车成功
     */
    private void confirmCarpool(int result) {
        // Always sends the get-off report with flag 1. result only goes to the analytics event.
        Order order = tripOrder.mOrders.get(0);
        String currentOid = order.mOrderId;
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder(this).build();
        }
        loadingDialog.show();

        NetRequests.reportGetOff(getOffCallback, null, currentOid, 1, order.mIsFastCar);

        Map<String, Object> args = new HashMap<>(2);
        args.put("order_id", currentOid);
        args.put("is_suc_group", result);
        OmegaTracker.trackEvent("taxi_d_x_trip_sucgroup_ck", "司机确认是否拼车成功",
                args);
    }

    /**
     * Counts waiting seconds shown on the map, resuming from the start time that nearbyCallback
     * recorded.
     */
    private final class WaitTimeCounter implements Runnable {
        /**
         * Starts at 1 when no usable start time exists.
         */
        private long seconds = 1;

        public WaitTimeCounter(String oid) {
            long startTime = OrderController.getInstance().getWaitStartTime(oid);
            long nowTime = System.currentTimeMillis();
            // Only a start time in the past is used. Example: a start 90,500 ms ago gives 90,
            // since integer division drops the remainder.
            if (startTime > 0 && startTime < nowTime) {
                this.seconds = (nowTime - startTime) / 1000;
            }
        }

        @Override
        public void run() {
            if (mMapView != null) {
                // Shows the current count, then increments it for the next tick one second later.
                mMapView.showWaitTime(seconds);
            }

            seconds++;
            // Keeps running until MainThreadHelper.remove is called, even while mMapView is null.
            MainThreadHelper.postDelayed(this, 1000);
        }
    }
}
