/*
 * Runs the driver's main screen: it checks the login token, applies the day or night theme, and
 * connects the order card (OrderFragment) and the ControlPanel buttons through listener fields.
 * Order pushes arrive as intents through onCreate, onNewIntent or the ACTION_ORDER_RELATIVE_MSG
 * broadcast, and all of them go to handleIntent. handleIntent decodes the protobuf payload, stores
 * a new OrderStriveSession in TripOrderManager, hides MainView and shows the order card. The
 * session's StriveListener ticks then drive the countdown buttons on the panel. Process-wide
 * AppState flags (mAtWork, mIsSetting, mIsCurrentPageNotSupportOrder) decide whether orders are
 * taken or dropped. The local broadcast receiver is registered in onCreate, after initViews has
 * filled the view fields, and is unregistered in onDestroy.
 */
package com.garvidor.didi.gui.main;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import com.ddtaxi.common.tracesdk.TraceManager;
import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.analytics.OmegaTracker;
import com.garvidor.didi.analytics.OrderLifeCycle;
import com.garvidor.didi.base.AppState;
import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.base.RawActivity;
import com.garvidor.didi.basemodule.file.TimeUtils2;
import com.garvidor.didi.config.DebugSettings;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.config.OrderSettings;
import com.garvidor.didi.config.ServerConfig;
import com.garvidor.didi.dialog.OrderDenyReasonDialog;
import com.garvidor.didi.gui.H5.ChargePopUrlH5Activity1;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.gui.controller.OrderFetcher;
import com.garvidor.didi.gui.controller.TripOrderManager;
import com.garvidor.didi.gui.main.controlpanel.ControlPanel;
import com.garvidor.didi.gui.main.fragment.OrderFragment;
import com.garvidor.didi.gui.main.setting.SettingEmptyCarFragment;
import com.garvidor.didi.gui.manager.AnalyticsManager;
import com.garvidor.didi.gui.manager.BitmapCacheManager;
import com.garvidor.didi.gui.manager.IMChatManager;
import com.garvidor.didi.gui.manager.NumSecurityManager;
import com.garvidor.didi.gui.manager.ScanAppManager;
import com.garvidor.didi.helper.AccountKickHelper;
import com.garvidor.didi.locate.LocateManager;
import com.garvidor.didi.locate.LocateMonitor;
import com.garvidor.didi.model.BaseModel;
import com.garvidor.didi.model.DayInfoResponse;
import com.garvidor.didi.model.Order;
import com.garvidor.didi.model.OrderStriveSession;
import com.garvidor.didi.model.StriveOrderResult;
import com.garvidor.didi.model.TripOrder;
import com.garvidor.didi.net.ResponseParser;
import com.garvidor.didi.net.UrlUtils;
import com.garvidor.didi.player.PlayTask;
import com.garvidor.didi.player.PlayTaskManager;
import com.garvidor.didi.protobuf.BinaryMsg;
import com.garvidor.didi.protobuf.PushMessageParser;
import com.garvidor.didi.push.PushManager;
import com.garvidor.didi.receiver.AssistantReceiver;
import com.garvidor.didi.receiver.MediaButtonReceiver;
import com.garvidor.didi.tracking.LocationUploader;
import com.garvidor.didi.ui.AnnouncePopupView;
import com.garvidor.didi.ui.dialog.DialogCallback;
import com.garvidor.didi.ui.dialog.TextDialogHelper;
import com.garvidor.didi.update.UpgradeManager;
import com.garvidor.didi.util.AppConstants;
import com.garvidor.didi.util.DeviceInfoUtil;
import com.garvidor.didi.util.FileUtil2;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.IOException;
import java.lang.ref.SoftReference;

public class MainActivity extends RawActivity {

    /**
     * Action names handled by mBroadcastReceiver; every constant declared here is added to the
     * IntentFilter in onCreate, so a sender only has to post one through LocalBroadcastManager.
     */
    public static final String ACTION_LINK_STATE_OFFLINE = "action_link_state_offline";
    public static final String ACTION_LINK_STATE_ONLINE = "action_link_state_online";
    public static final String ACTION_STRIVE_ORDER = "action_strive_order";

    public static final String ACTION_ORDER_RELATIVE_MSG = "action_order_relative_msg";// 收到和订单相关的推送消息
    public static final String ACTION_GO_OFFLINE = "action_go_offline";
    public static final String ACTION_REFRESH_CONTROL_PANEL = "refresh_control_panel";

    public static final String ACTION_SHOW_OPEN_GPS_TIPS = "show_open_gps_tips";// 开启GPS
    public static final String ACTION_DISABLE_TRACE_SDK = "disable_trace_sdk";
    public static final String ACTION_CHARGE_POP_URL = "action_charge_pop_url";
    public static final String ACTION_SWITCH_TO_EMPTY_CAR_GUI = "switch_to_empty_car";// 切换到空车状态的GUI界面
    public static final String ACTION_DOWNLOAD_POPUP_SUCCESS = "download_popup_success";// 下载弹窗成功
    public static final String ACTION_CHANGE_THEME ="action_mainactivity_change_theme";//切换日间夜间的Action
    /**
     * Set to GONE whenever handleIntent shows an order card, and made visible again by
     * mOnCloseClickListener when the card closes.
     */
    private MainView mMainView;

    /**
     * Attached to each new session in handleIntent, and attached again to a surviving session when
     * the activity is re-entered without an order payload, so ticks always reach the current
     * activity instance.
     */
    private OrderStriveSession.StriveListener mTickCountListener =
            new OrderStriveSession.StriveListener() {
                @Override
                public void onFirstPhaseTick(int count) {
                    OrderStriveSession session =
                            TripOrderManager.getInstance().getModel();
                    // Checks the session currently held by TripOrderManager rather than the one
                    // that ticked; once that session expires or is cleared, late ticks leave the
                    // panel unchanged.
                    if (session != null && !session.isExpired()) {
                        DriverLog.logDebug("TimerTick", "grabForbidTick:" + count);
                        if (mControlPanel != null) {
                            mControlPanel.showGrabForbidButton(count);
                        }
                    }
                }

                @Override
                public void onSecondPhaseTick(int count) {
                    OrderStriveSession session =
                            TripOrderManager.getInstance().getModel();
                    if (session != null && !session.isExpired()) {
                        DriverLog.logDebug("TimerTick", "grabWaitTick:" + count);
                        if (mControlPanel != null) {
                            mControlPanel.showGrabButton(count);
                        }
                    }
                }

                @Override
                public void onOrderResult(BaseModel model, boolean hasOrderEnd) {
                    // A null model returns the panel to listening; the card is closed only when
                    // hasOrderEnd is true, so a null result without an order end leaves the card
                    // on screen.
                    if (model == null) {
                        if (mControlPanel != null) {
                            mControlPanel.showListeningButton();
                        }
                        if (hasOrderEnd) {
                            mOrderFragment.closeOrderCard(true);
                        }

                    } else if (model instanceof StriveOrderResult) {
                        mControlPanel.showGrabButton();
                        disableGrabBtn();
                        StriveOrderResult type =
                                (StriveOrderResult) model;
                        if (mOrderFragment != null) {
                            mOrderFragment.handleStriveOrderResult(type);
                        }
                    }
                }
            };
    private ControlPanel mControlPanel;
    private OrderFragment mOrderFragment;
    /**
     * Brings back the main view that handleIntent hid when the order card appeared.
     */
    private OrderFragment.OrderFragmentCloseListener mOnCloseClickListener =
            new OrderFragment.OrderFragmentCloseListener() {
                @Override
                public void onOrderFragmentClosed() {
                    if (mMainView != null) {
                        mMainView.setVisibility(View.VISIBLE);
                    }
                }
            };
    private OrderFragment.OrderFragmentInvalidListener mOnInvalidClickListener =
            new OrderFragment.OrderFragmentInvalidListener() {
                @Override
                public void onOrderFragmentInvalid() {
                    mControlPanel.disableGrabBtn();
                }
            };
    private OrderFragment.OrderFragmentEnableGrabListener mOrderFragmentEnableGrabListener =
            new OrderFragment.OrderFragmentEnableGrabListener() {
                @Override
                public void onOrderFragmentEnableGrab() {
                    mControlPanel.enableGrabBtn();
                }
            };

    /**
     * Inflated at most once: after inflate() the stub leaves the view tree and getParent() returns
     * null, which showPopup checks before inflating.
     */
    private ViewStub mViewStubPopup;//弹窗的ViewStub

    /**
     * Opens the deny-reason dialog; while it is showing, handleIntent drops every incoming order
     * message.
     */
    private OrderFragment.OrderFragmentDenyListener mOrderDenyListener =
            new OrderFragment.OrderFragmentDenyListener() {
                @Override
                public void onOrderDeny(final Order order) {
                    // Any earlier deny dialog is dismissed and dropped first, so only one instance
                    // is live and the dismiss callback below always reads the newest one.
                    if(mOrderDenyReasonDialog != null){
                        if (mOrderDenyReasonDialog.isShowing()) {
                            mOrderDenyReasonDialog.dismiss();
                        }
                        mOrderDenyReasonDialog = null;
                    }
                    mOrderDenyReasonDialog = new OrderDenyReasonDialog(MainActivity.this, order.mOrderId, order.mIsFastCar);
                    mOrderDenyReasonDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (mOrderDenyReasonDialog != null) {
                                // Reason id 1 (going off work, per the comment below) runs the
                                // ACTION_GO_OFFLINE branch by calling the receiver directly and
                                // synchronously, without a broadcast; needUploadSettings therefore
                                // defaults to true.
                                if (mOrderDenyReasonDialog.getSelectedReasonId() == 1) {
                                    // 1=我要下班
                                    mBroadcastReceiver.onReceive(MainActivity.this,
                                                                new Intent(ACTION_GO_OFFLINE));
                                }
                                String noticeUrl = mOrderDenyReasonDialog.getSubmitNotice();
                                // A non-empty submit notice is shown as a confirm dialog.
                                // mIsCurrentPageNotSupportOrder stays true until that dialog is
                                // dismissed, and a local "action.get.dayinfo" broadcast is sent
                                // alongside it.
                                if (!TextUtils.isEmpty(noticeUrl)) {
                                    AppState.mIsCurrentPageNotSupportOrder = true;
                                    String title =
                                        MainActivity.this.getString(R.string.dialog_btn_i_kown);
                                    TextDialogHelper.showConfirmWithButton(MainActivity.this,
                                                                          noticeUrl, title,
                                                                          new DialogCallback() {
                                                                              @Override
                                                                              public void onDismiss() {
                                                                                  AppState.mIsCurrentPageNotSupportOrder =
                                                                                      false;
                                                                              }
                                                                          });
                                    LocalBroadcastManager.getInstance(MainActivity.this)
                                        .sendBroadcast(new Intent("action.get.dayinfo"));
                                }
                            }
                        }
                    });
                    mOrderDenyReasonDialog.show();
                }
            };
    /**
     * Runs when the panel's grab button is pressed. The button is disabled only if grabOrder()
     * reports success, but the click event is tracked either way, using the order id from the
     * fragment's current trip order.
     */
    private ControlPanel.StriveOrderCallback mStriveOrderCallback =
            new ControlPanel.StriveOrderCallback() {
                @Override
                public void onOrderStrive() {
                    if (mOrderFragment.grabOrder()) {
                        disableGrabBtn();
                    }
                    android.support.v4.util.ArrayMap<String, Object> eventMap = new android.support.v4.util.ArrayMap<>();
                    eventMap.put("order_id", mOrderFragment.getTripOrder().mOrder.mOrderId);
                    eventMap.put("driver_id", ImConfig.getInstance().getDriverId());
                    OmegaTracker.trackEvent("taxi_d_x_trip_order_ck", "行程中点击抢单",
                                            eventMap);
                }
            };
    /**
     * Off-work press: when a session exists, its publish id is recorded with completion reason 2
     * before the card is destroyed, and then showPopup runs; the popup appears only if
     * AppState.mAtWork is already false.
     */
    private ControlPanel.OffWorkCallback mOffWorkCallback = new ControlPanel.OffWorkCallback() {
        @Override
        public void onClick() {
            OrderStriveSession session =
                    TripOrderManager.getInstance().getModel();
            if (session != null) {
                OrderLifeCycle.getInstance().setOrderCompleteReason(
                        session.getTripOrder().mPublishId, 2);
            }
            mOrderFragment.destroyOrder(false);
            showPopup();
        }
    };

    /**
     * Debounced to one accepted click per 1000 ms; for example, a click at 5000 is accepted, one
     * at 5600 is ignored and one at 6000 is accepted again. Setting AppState.mIsSetting makes
     * handleIntent drop orders while the settings fragment is open.
     */
    private ControlPanel.OrderSettingsCallback mOrderSettingsCallback =
            new ControlPanel.OrderSettingsCallback() {

                @Override
                public void onClick() {
                    long now = TimeUtils2.nowMillis();
                    if (now - mLastOrderSetTime >= 1000) {
                        mLastOrderSetTime = now;
                        AppState.mIsSetting = true;
                        OrderStriveSession session = TripOrderManager.getInstance().getModel();
                        if (session != null) {
                            // The current order is closed with reason 2, the same reason as
                            // off-work, before the settings fragment is added under the tag
                            // "EmptyCarModeSet" without a container view.
                            OrderLifeCycle.getInstance()
                                          .setOrderCompleteReason(session.getTripOrder().mPublishId,
                                                                  2);
                        }
                        mOrderFragment.destroyOrder(false);
                        SettingEmptyCarFragment fragment = SettingEmptyCarFragment.newInstance();
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.add(fragment, "EmptyCarModeSet");
                        transaction.commit();
                    }
                }
            };
    /**
     * True between onStart and onStop; the charge-pop branch opens its page only while this is
     * set.
     */
    private boolean mActivityIsVisble;
    /**
     * Theme used when this instance was created; ACTION_CHANGE_THEME compares it with the stored
     * preference to decide whether to recreate.
     */
    private boolean mIsNightMode;//是否是夜间模式
    /**
     * Time of the last accepted settings click. It starts at 0, so the first click passes the 1000
     * ms check.
     */
    private long mLastOrderSetTime;
    /**
     * A static soft reference, so getMainActivity can reach the latest instance without the static
     * field keeping it in memory. It is set only when onCreate finds a token, and it can be null
     * or cleared.
     */
    private static SoftReference<MainActivity> mActivity;
    /**
     * Assigned only on the token path of onCreate; onResume reads it without a null check.
     */
    private ImConfig mPref;
    private OrderDenyReasonDialog mOrderDenyReasonDialog;
    /**
     * Dispatches on the action name. Most branches compare without regard to case, but the last
     * two use equals, so their names must match exactly. A null or empty action is ignored.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }

            if (action.equalsIgnoreCase(ACTION_LINK_STATE_ONLINE)) {
                if (mControlPanel != null) {
                    mControlPanel.stopLinking();
                }
            } else if (action.equalsIgnoreCase(ACTION_LINK_STATE_OFFLINE)) {
                if (mControlPanel != null) {
                    mControlPanel.startLinking();
                }
            } else if (action.equalsIgnoreCase(ACTION_STRIVE_ORDER)) {
                System.out.println("Do strive action");
                if (mOrderFragment.grabOrder()) {
                    disableGrabBtn();
                }
            } else if (action.equalsIgnoreCase(ACTION_ORDER_RELATIVE_MSG)) {
                handleIntent(intent);
            } else if (action.equalsIgnoreCase(ACTION_GO_OFFLINE)) {
                if (mOrderFragment.isShown()) {
                    DriverLog.writeAppLog("收车关掉订单");
                    mOrderFragment.destroyOrder(false);
                }

                // Senders may set "extra_need_upload_setting" to false to keep the panel's offline
                // switch from uploading settings; when the extra is absent, it defaults to true.
                boolean needUploadSettings =
                        intent.getBooleanExtra("extra_need_upload_setting",
                                               true);
                AppState.mAtWork = false;
                OrderFetcher.getInstance().stopLoop();
                mControlPanel.switchOfflineDefault(needUploadSettings);
                OrderSettings.getInstance().setOnBoard(0);
                OrderSettings.getInstance().clearOnBoardDest();

                if (ServerConfig.getInstance().getOnlineMode() == 2) {
                    PushManager.getInstance(BaseApplication.getAppContext()).stopPush();
                }

            } else if (action.equalsIgnoreCase(ACTION_SHOW_OPEN_GPS_TIPS)) {
                // The "dimi" extra selects the dialog. With 0 nothing is shown. A positive value
                // shows the no-GPS-or-network text with cancel and set labels. A negative value,
                // for example -1, swaps in the "don't close GPS" text and a confirm label. In
                // every shown case onNegative opens the location settings.
                final int muti = intent.getIntExtra("dimi", 0);
                if (muti != 0) {
                    String content = getString(R.string.go_pick_no_gps_or_net_content);
                    String cancel = getString(R.string.cancel);
                    String set = getString(R.string.set);
                    if (muti < 0) {
                        content = getString(R.string.dialog_tip_dont_close_gps_spent);
                        cancel = getString(R.string.confirm);
                    }
                    TextDialogHelper.showConfirmWithText(MainActivity.this, content, cancel, set,
                                                      new DialogCallback() {
                                                          @Override
                                                          public void onNegative() {
                                                              DeviceInfoUtil.openLocationSettings(
                                                                  MainActivity.this);
                                                          }
                                                      });
                }

            } else if (action.equalsIgnoreCase(ACTION_DISABLE_TRACE_SDK)) {
                TraceManager.getInstance(MainActivity.this).stopTrace();
            } else if (action.equalsIgnoreCase(ACTION_CHARGE_POP_URL)) {
                // The charge page opens only while the activity is visible and both the stored URL
                // and the user token are non-empty; otherwise the URL stays stored and is left for
                // a later attempt.
                String popUrl = ServerConfig.getInstance().getChargePopUrl();
                String userToken = ImConfig.getInstance().getUserToken();

                if (!mActivityIsVisble || TextUtils.isEmpty(popUrl) || TextUtils
                    .isEmpty(userToken)) {
                    return;
                }

                // The token is added as a "token" query parameter, and the page is started with
                // request code 1.
                String url = UrlUtils.appendParam(popUrl, "token", userToken);

                Intent i = new Intent();
                i.setClass(MainActivity.this, ChargePopUrlH5Activity1.class);
                i.putExtra("web_activity_url", url);
                i.putExtra("web_activity_title", "");
                startActivityForResult(i, 1);

                // The stored URL is cleared after launch, so the same pop page is opened once.
                ServerConfig.getInstance().setChargePopUrl("");
            } else if (action.equalsIgnoreCase(ACTION_SWITCH_TO_EMPTY_CAR_GUI)) {
                // 切换到空车状态的GUI界面
                OrderSettings.getInstance().setOnBoard(0);
                OrderSettings.getInstance().clearOnBoardDest();
            } else if (action.equalsIgnoreCase(ACTION_REFRESH_CONTROL_PANEL)) {
                mControlPanel.refresh();
            } else if (action.equals(ACTION_DOWNLOAD_POPUP_SUCCESS)) {
                showPopup();
            }else if(action.equals(ACTION_CHANGE_THEME)){
                // The activity is recreated only when the stored mode differs from the mode it was
                // built with, which avoids a pointless rebuild on a duplicate broadcast.
                boolean isNightMode = ImConfig.getInstance().isNightMode();
                if(mIsNightMode != isNightMode){
                    recreate();
                    mIsNightMode = isNightMode;
                }
            }
        }
    };

    /**
     * Each location dialog is shown at most once per activity instance, however many times
     * onResume runs.
     */
    private boolean hasShownNoLocPermDialog = false;
    private boolean hasShownLocFailDialog = false;

    /**
     * Without a user token, the config is reset, the user is logged out with a re-login message
     * and the activity finishes. None of the views, listeners or receivers below are set up on
     * that path.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int newVersionCode = DeviceInfoUtil.getAppVersionCode();
        if (!ImConfig.getInstance().hasUserToken()) {
            DriverLog.writeAppLog("MainActivity当前没有token 收车");
            ImConfig.getInstance().resetConfig();
            AccountKickHelper.logoutWithMessage(getString(R.string.re_login));
            finish();
        } else {
            ImConfig.getInstance().setCurAppVersionCode(newVersionCode);

            // The theme is chosen before setContentView so that the layout inflates with the day
            // or night styles.
            boolean isNightMode = ImConfig.getInstance().isNightMode();
            if (isNightMode) {
                setTheme(R.style.NightTheme);
            }else{
                setTheme(R.style.DayTheme);
            }
            mIsNightMode = isNightMode;
            setContentView(R.layout.main_activity_layout);
            String driverId = ImConfig.getInstance().getDriverId();
            if (!TextUtils.isEmpty(driverId)) {
                CrashReport.setUserId(driverId);
            }
            mPref = ImConfig.getInstance();
            LocationUploader.getInstance().onUserOperation();

            // Must run before the listener wiring below, because mOrderFragment, mControlPanel and
            // mMainView are null until initViews assigns them.
            initViews();
            setSyncTime();
            mOrderFragment.setOrderFragmentCloseListener(mOnCloseClickListener);
            mOrderFragment.setOrderFragmentInvalidListener(mOnInvalidClickListener);
            mOrderFragment.setOrderFragmentEnableGrabListener(mOrderFragmentEnableGrabListener);
            mOrderFragment.setOrderDenyListener(mOrderDenyListener);

            mMainView.setFragmentManager(getSupportFragmentManager());
            mControlPanel.setStriveOrderCallback(mStriveOrderCallback);
            mControlPanel.setOffWorkCallback(mOffWorkCallback);
            mControlPanel.setOrderSettingsCallback(mOrderSettingsCallback);
            mActivity = new SoftReference<>(this);
            ServerConfig.getInstance();
            FileUtil2.makeDirs(
                    DeviceInfoUtil.getExternalStorageRoot() + AppConstants.appStorageDir);

            DriverLog.writeAppLog("------mainactivity onCreate--");
            AssistantReceiver.register();
            // Starts with the main view visible and the order card hidden, before the launch
            // intent is handled.
            mMainView.setVisibility(View.VISIBLE);
            mOrderFragment.hide(false);

            UpgradeManager.getInstance().start(this, false);

            String driverPhone = ImConfig.getInstance().getDriverPhone();
            String userToken = ImConfig.getInstance().getUserToken();
            // Push is started only when both the driver phone and the user token are present;
            // onResume applies the same check when it restarts push.
            if (!TextUtils.isEmpty(driverPhone) && !TextUtils.isEmpty(userToken)) {
                PushManager.getInstance(BaseApplication.getAppContext())
                        .startPush(driverPhone, userToken);
            }

            // Processes an order carried by the launching intent. handleIntent strips the payload,
            // so a repeated call with the same intent takes the no-payload path.
            handleIntent(getIntent());

            // Registered on the application context's LocalBroadcastManager, so only in-app local
            // broadcasts reach it; onDestroy unregisters it from the same instance.
            LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(BaseApplication.getAppContext());
            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_LINK_STATE_OFFLINE);
            filter.addAction(ACTION_LINK_STATE_ONLINE);
            filter.addAction(ACTION_STRIVE_ORDER);
            filter.addAction(ACTION_ORDER_RELATIVE_MSG);
            filter.addAction(ACTION_GO_OFFLINE);
            filter.addAction(ACTION_SHOW_OPEN_GPS_TIPS);
            filter.addAction(ACTION_DISABLE_TRACE_SDK);
            filter.addAction(ACTION_CHARGE_POP_URL);
            filter.addAction(ACTION_SWITCH_TO_EMPTY_CAR_GUI);
            filter.addAction(ACTION_REFRESH_CONTROL_PANEL);
            filter.addAction(ACTION_DOWNLOAD_POPUP_SUCCESS);
            filter.addAction(ACTION_CHANGE_THEME);
            lbm.registerReceiver(mBroadcastReceiver, filter);

            AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
            am.registerMediaButtonEventReceiver(
                    new ComponentName(getPackageName(), MediaButtonReceiver.class.getName()));

            ServerConfig.getInstance().syncTimeOnStart();

            //初始化扫描app的管理者
            ScanAppManager.getInstance().init(ServerConfig.getInstance().getApplistDelayTimes() * 1000);
            //初始化TraceSDK
            if (ServerConfig.getInstance().isEnableTraceSdk()) {
                // Tracing starts only when the server config enables it, with level 2 and the
                // driver id as UID; ACTION_DISABLE_TRACE_SDK stops it later.
                TraceManager trace_sdk = TraceManager.getInstance(this);
                trace_sdk.setLevel(2);
                trace_sdk.setUID(ImConfig.getInstance().getDriverId());
                trace_sdk.startTrace();
            }

            //初始化小号保护
            NumSecurityManager.getInstance().initConfig();

            //IM Login
            IMChatManager.getInstance().login();
            OrderSettings.getInstance().resetOnlyStartPre();
            OrderSettings.getInstance().resetGoHome();

            //启动AnalyticsSDK
            AnalyticsManager.getInstance().start();
        }
    }

    /**
     * Runs on every return to the screen. It may show the day-info popup, checks mock GPS only
     * below Android M (API 23), restarts push if the service is not running while at work or in
     * online mode 1, and then checks location state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showPopup();
        mControlPanel.setVisibility(View.VISIBLE);
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            checkMockGpsSwitch();
        }
        String driverPhone = mPref.getDriverPhone();
        String userToken = mPref.getUserToken();
        if (!TextUtils.isEmpty(driverPhone) && !TextUtils.isEmpty(userToken)) {
            if (!PushManager.isPushServiceRunning(BaseApplication.getAppContext())) {
                if (AppState.mAtWork || ServerConfig.getInstance().getOnlineMode() ==
                        1) {
                    PushManager.getInstance(BaseApplication.getAppContext())
                            .startPush(driverPhone, userToken);
                }
            }
        }
        checkLocateModel();

        DriverLog.writeAppLog("------mainactivity onResume--");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set before the stored charge URL is passed to notifyChargePopUrl, so a charge-pop
        // broadcast handled after this line passes the visibility check.
        mActivityIsVisble = true;

        String chargePopUrl = ServerConfig.getInstance().getChargePopUrl();
        ServerConfig.getInstance().notifyChargePopUrl(chargePopUrl);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mActivityIsVisble = false;
        DriverLog.writeAppLog("------mainactivity onStop--");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Orders delivered to an already running instance follow the same path as those in the
        // launch intent.
        handleIntent(intent);
    }

    @Override
    protected void onDestroy() {
        DriverLog.writeAppLog("------mainactivity onDestroy--");
        AssistantReceiver.unregister();

        // Must match the registration in onCreate; otherwise the receiver would keep a reference
        // to this destroyed activity.
        LocalBroadcastManager.getInstance(BaseApplication.getAppContext())
            .unregisterReceiver(mBroadcastReceiver);

        super.onDestroy();
    }

    /**
     * Empty, and super is not called, so the framework saves no instance state for this activity.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onBackPressed() {
        // With an order card showing, Back marks the order as manually deleted and destroys it.
        // When off work with push not running, Back exits the app; in all other cases the task
        // moves to the background and the activity stays alive.
        if (mOrderFragment.isShown()) {
            DriverLog.writeAppLog("通过返回键关掉订单");
            mOrderFragment.setCurOrderManualDelete();
            mOrderFragment.destroyOrder(true);
        } else if (!PushManager.isPushServiceRunning(BaseApplication.getAppContext())
                && !AppState.mAtWork) {
            exitApp();
        } else {
            moveTaskToBack(true);
        }
    }

    public void switchToDriverInfo() {
        mMainView.switchToDriverInfo();
    }

    /*
     * 使用模拟位置，强制关掉
     */
    private void checkMockGpsSwitch() {
        boolean isMockGpsOpened = LocateManager.getInstance().isMockLocationOn();
        if (isMockGpsOpened && ServerConfig.getInstance().isForceCloseMockGps()) {
            String tipStr = getString(R.string.dialog_tip_disable_mock_gps);
            String confirmStr = getString(R.string.dialog_btn_disable_mock_gps);
            TextDialogHelper.showConfirmWithButton(this, tipStr, confirmStr, new DialogCallback() {
                @Override
                public void onPositive() {
                    Intent intent =
                            new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException localActivityNotFoundException) {
                        localActivityNotFoundException.printStackTrace();
                        intent = new Intent();
                        intent.setClassName("com.android.settings",
                                            "com.android.settings.DevelopmentSettings");
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }

                    }
                }
            });

        }
    }

    /**
     * Returns null when no instance has set the reference (for example, when there was no token)
     * or when the soft reference has been cleared.
     */
    public static MainActivity getMainActivity() {
        return mActivity != null ? mActivity.get() : null;
    }

    public void disableGrabBtn() {
        if (mControlPanel != null) {
            mControlPanel.disableGrabBtn();
        }
    }

    public void enableGrabBtn() {
        if (mControlPanel != null) {
            mControlPanel.enableGrabBtn();
        }
    }

    /**
     * Returns 1 when the main view is not yet set.
     */
    public int getCurrentItem() {
        return mMainView != null ? mMainView.getCurrentItem() : 1;
    }

    private void initViews() {
        mMainView = (MainView) findViewById(R.id.main_view);
        mControlPanel = (ControlPanel) findViewById(R.id.main_control_panel);
        // The order card is a fragment declared in the layout, so it is looked up through the
        // fragment manager rather than with findViewById.
        mOrderFragment =
                (OrderFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.main_order_fragment);
        mViewStubPopup = (ViewStub) findViewById(R.id.viewstub_main_activity_pop_up);
    }

    /**
     * Writes 1 to the automatic time and automatic time zone system settings; any exception, such
     * as one caused by a missing permission, is printed and ignored.
     */
    private void setSyncTime() {
        try {
            Settings.System.putInt(getContentResolver(), "auto_time", 1);
            Settings.System.putInt(getContentResolver(), "auto_time_zone", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the day-info announcement only while off work, only when its image URL differs from
     * the one stored as already shown, and only when the bitmap is already cached. For example,
     * with URL A cached and B stored it shows; with A stored it does not.
     */
    private void showPopup() {
        if (!AppState.mAtWork) {
            final DayInfoResponse dayInfo =
                    ResponseParser.parseDayInfo(ImConfig.getInstance().getDayInfoStr());
            if (dayInfo != null) {
                DayInfoResponse.AnnounceInfo popupInfo = dayInfo.mPopupInfo;
                if (popupInfo != null) {
                    String imgUrl = popupInfo.url;
                    String cachedUrl = mPref.getDayInfoPopUpShow();
                    boolean isUrlEqual = TextUtils.equals(imgUrl, cachedUrl);
                    if (!isUrlEqual && BitmapCacheManager.getInstance().isCached(imgUrl)) {
                        // Posted to the main view's queue, and both conditions are checked again
                        // when it runs, because the driver may have gone on work, or the stub may
                        // have been inflated by an earlier post, in the meantime.
                        mMainView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!AppState.mAtWork && mViewStubPopup.getParent() != null) {
                                    final View view = mViewStubPopup.inflate();
                                    AnnouncePopupView popup = new AnnouncePopupView(MainActivity.this, view,
                                            dayInfo.mPopupInfo);
                                    popup.show();
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Order messages are dropped, in this order, when off work, while the settings fragment is
     * open, or while the deny-reason dialog is showing. In those cases the payload is not removed
     * from the intent.
     */
    public void handleIntent(Intent intent) {
        DriverLog.logDebug("GoPick", "handleIntent");

        DriverLog.writeAppLog("MainActivity handleIntent");

        if (!AppState.mAtWork) {
            DriverLog.writeAppLog("MainActivity discard order msg while End Off State");
            return;
        }

        if (AppState.mIsSetting) {
            DriverLog.writeAppLog("MainActivity discard order msg while Setting Order State");
            return;
        }
        if (mOrderDenyReasonDialog != null && mOrderDenyReasonDialog.isShowing()) {
            DriverLog.writeAppLog(
                "MainActivity discard order msg while select deny order reason");
            return;
        }

        byte[] bytes = intent.getByteArrayExtra("msg_extra_protobuf_bytes");
        // The payload is removed once it has been read, so a later pass over the same intent is
        // treated as re-entry from another page rather than as a new order.
        intent.removeExtra("msg_extra_protobuf_bytes");
        BinaryMsg orderMessage = null;
        if (bytes != null) {
            try {
                // If decoding fails, orderMessage stays null, and the intent falls through to the
                // re-entry branch below.
                orderMessage = BinaryMsg.ADAPTER.decode(bytes);
            } catch (IOException e1) {
                e1.printStackTrace();
                DriverLog.logException(e1);
            }
        }
        if (orderMessage != null) {
            DriverLog.writeAppLog("OrderComing MainActivity json is not null");
            BaseModel model = PushMessageParser.parseMessage(orderMessage);
            if (model != null) {
                DriverLog.writeAppLog("OrderComing MainActivity msg != null");
                if (model instanceof TripOrder) {
                    DriverLog.writeAppLog("OrderComing MainActivity new Order");
                    OrderStriveSession session = new OrderStriveSession((TripOrder) model,
                        this.mTickCountListener);

                    // TripOrderManager decides whether the new session replaces the current one; a
                    // refused order is only logged.
                    boolean accept = TripOrderManager.getInstance().setModel(session);

                    if (accept) {
                        if (this.mControlPanel != null) {
                            mControlPanel.enableGrabForbidButton();
                            mControlPanel.enableGrabBtn();
                            // The first countdown comes from mWaitRob in listen pattern or when
                            // the assign status is above 0, and from mWaitRob4Look otherwise.
                            if (OrderSettings.getInstance().isListenPattern() ||
                                    OrderSettings.getInstance().getAssignStatusOrDefault()> 0) {
                                mControlPanel.showGrabForbidButton(session.getTripOrder().mWaitRob);
                            } else {
                                mControlPanel
                                        .showGrabForbidButton(session.getTripOrder().mWaitRob4Look);
                            }
                        }

                        DriverLog.writeAppLog(
                            "OrderComing MainActivity MainActivity startTickCount()");
                        session.startTicking();
                        this.mMainView.setVisibility(View.GONE);
                        this.mOrderFragment.showOrder(session);
                        // Auto-grab applies only when it is enabled and the order's assign type is
                        // 1. A successful grab disables the whole panel, not just the grab button.
                        if (OrderSettings.getInstance().isAutoGrabEnabled() &&
                                session.getTripOrder().mOrder.mAssignType == 1) {
                            if (mOrderFragment.grabOrder()) {
                                if (this.mControlPanel != null) {
                                    this.mControlPanel.disable();
                                }
                            }
                        }

                        // Only in debug mode with the debug strive switch on, a global broadcast
                        // carries the publish id, presumably for test tooling.
                        if (BaseApplication.isDebugMode() &&
                            DebugSettings.getInstance().isStriveOrderEnabled()) {
                            Intent intent2 = new Intent();
                            intent2.setAction("action.debug.strive_order");
                            intent2.putExtra("publish_id", session.getTripOrder().mPublishId);
                            sendBroadcast(intent2);
                        }
                    } else {
                        DriverLog.writeAppLog(
                            "OrderComing MainActivity Order discard:"
                                + ((TripOrder) model).mPublishId);
                    }
                } else if (model instanceof StriveOrderResult) {
                    StriveOrderResult result = (StriveOrderResult) model;
                    DriverLog.writeAppLog(
                        "OrderComing MainActivity StriveOrderResult:"
                            + result.publishId + " code:" + result.getResultCode());

                    OrderStriveSession session = TripOrderManager.getInstance().getModel();
                    // A strive result is applied only when its publish id matches the current
                    // session's, compared without regard to case; results for other or older
                    // orders are ignored.
                    if (session != null &&
                        session.getTripOrder().mPublishId.equalsIgnoreCase(
                            result.publishId)) {
                        if (this.mOrderFragment != null) {
                            this.mOrderFragment.preHandleStriveOrderResult(result);
                        }
                    }
                }
            }
        } else {
            // No payload means the activity was re-entered. A live session is shown again with
            // this instance's tick listener attached.
            DriverLog.writeAppLog("OrderComing MainActivity From Other Page To MainActivity");
            OrderStriveSession session = TripOrderManager.getInstance().getModel();
            if ((session != null) && !session.isExpired()) {
                DriverLog.writeAppLog(
                    "OrderComing MainActivity !model.isExpired():"
                        + session.getTripOrder().mPublishId);
                session.setListener(this.mTickCountListener);
                boolean isSess2Start = session.isTickPending();
                int tickCount = session.getRemainingTicks();

                // When isTickPending() is false, the forbid countdown is shown with the remaining
                // ticks. Otherwise the card is shown again only if ticks remain or a strive is in
                // progress; for example, with 0 ticks and no strive, nothing is shown and the main
                // view stays visible.
                if (!isSess2Start) {
                    if (mControlPanel != null) {
                        mControlPanel.enableGrabBtn();
                        mControlPanel.showGrabForbidButton(tickCount);
                    }
                    this.mMainView.setVisibility(View.GONE);
                    this.mOrderFragment.showOrder(session);
                } else {
                    if (tickCount > 0 || session.isStriving()) {
                        if (mControlPanel != null) {
                            mControlPanel.enableGrabBtn();
                            mControlPanel.showGrabButton(tickCount);
                        }
                        this.mMainView.setVisibility(View.GONE);
                        this.mOrderFragment.showOrder(session);
                    }
                }
            } else {
                DriverLog.writeAppLog(
                    "OrderComing MainActivity model == null or model.isExpired():");
            }
        }
    }

    /**
     * Queues non-null text as a push-message speech task; null is ignored.
     */
    private void playTTS(String content) {
        if (content != null) {
            PlayTaskManager.getInstance(this).enqueue(content, PlayTask.TaskType.TASK_TYPE_PUSH_MSG);
        }
    }

    private void checkLocateModel() {
        // Skipped while an order card is showing, so location dialogs never cover an order.
        if (mOrderFragment.isShown()) {
            return;
        }

        // The permission dialog takes priority and returns early, so at most one location dialog
        // appears per resume; the failure dialog can show on a later resume.
        if (!hasShownNoLocPermDialog) {
            if (!LocateMonitor.getInstance().isLocationAllowed()) {
                hasShownNoLocPermDialog = true;
                showNoLocPermDialog();
                return;
            }
        }

        if (!hasShownLocFailDialog) {
            if (LocateMonitor.getInstance().isLocateFailed()) {
                hasShownLocFailDialog = true;
                showLocFailDialog();
            }
        }

    }

    /**
     * Informational only: the callback is null, so dismissing it triggers nothing.
     */
    private void showNoLocPermDialog() {
        String tipStr = getResources().getString(R.string.dialog_tip_no_locate_permission);
        String confirmStr = getResources().getString(R.string.dialog_btn_i_kown);
        TextDialogHelper.showConfirmWithButton(this, tipStr, confirmStr, null);
    }

    private void showLocFailDialog() {
        String tipStr = getResources().getString(R.string.dialog_tip_gps_fail);
        String confirmStr = getResources().getString(R.string.dialog_btn_restart_didi);
        String cancelStr = getResources().getString(R.string.dialog_btn_i_kown);
        // The confirm button restarts the app, and the cancel button only closes the dialog.
        TextDialogHelper.showConfirmWithText(this, tipStr, confirmStr, cancelStr,
                                             new DialogCallback() {
                                                 @Override
                                                 public void onPositive() {
                                                     DeviceInfoUtil.restartMainApp();
                                                 }
                                             });
    }
}
