/*
 * Drives a work-state control panel made of a start button, a listening button, a grab button, a
 * grab-forbid countdown button, an order-settings view and an off-work view, showing one group at
 * a time inside a themed frame. On construction it reads AppState.mAtWork and switches to online
 * or offline mode. Tapping the start button asks the server to go online, and only a zero errno in
 * that reply sets mAtWork, shows the listening button, starts the order loop and plays a start
 * prompt. Tapping off-work clears mAtWork at once, reports offline, plays a stop sound and stops
 * the loop. Screen-lock flags, GPS checks and location tracking follow the mode, and callers plug
 * in callbacks for grab, off-work and settings taps.
 */
package com.garvidor.didi.gui.main.controlpanel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.base.AppState;
import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.config.OrderSettings;
import com.garvidor.didi.config.ServerConfig;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.gui.controller.OrderFetcher;
import com.garvidor.didi.gui.main.MainActivity;
import com.garvidor.didi.gui.manager.AnalyticsManager;
import com.garvidor.didi.gui.manager.UnioneAppUpdater;
import com.garvidor.didi.locate.LocateManager;
import com.garvidor.didi.model.BaseResponse;
import com.garvidor.didi.net.ApiRequests;
import com.garvidor.didi.net.ResultCallback;
import com.garvidor.didi.player.PlayData;
import com.garvidor.didi.player.PlayTask;
import com.garvidor.didi.player.PlayTaskManager;
import com.garvidor.didi.push.PushManager;
import com.garvidor.didi.threading.MainThreadHelper;
import com.garvidor.didi.tracking.LocationUploader;
import com.garvidor.didi.ui.dialog.DialogCallback;
import com.garvidor.didi.ui.dialog.LoadingHelper;
import com.garvidor.didi.ui.dialog.TextDialogHelper;
import com.garvidor.didi.util.DeviceInfoUtil;
import com.garvidor.didi.util.StringUtil;
import com.garvidor.didi.util.ToastUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ControlPanel extends RelativeLayout {
    private GrabButton mGrabButton;
    private ListeningButton mListeningButton;
    private TextView mAtWorkBtn;
    private GrabForbidButton mGrabForbidButton;
    private View mOffWork;
    private View mFrame;
    private View mOrderSettings;

    /**
     * Kept for theme lookups of control_panel_bkg when the frame background is restored.
     */
    private Context mContext;

    public ControlPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
        setupListeners();
    }

    public ControlPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        setupListeners();
    }

    public ControlPanel(Context context) {
        super(context);
        init(context);
        setupListeners();
    }

    /**
     * initViews must come first, because both mode switches touch the views. Each constructor
     * calls setupListeners only after this.
     */
    private void init(Context context) {
        mContext = context;
        initViews(context);

        DriverLog.writeAppLog("应用启动控件初始化");
        if (AppState.mAtWork) {
            DriverLog.writeAppLog("根据之前保存的状态，控件初始化为出车状态");
            // Restoring the online state still re-sends the online request. Because mAtWork is
            // already true, the reply handler's start flag is false and no start prompt plays.
            switchOnlineDefault();
        } else {
            DriverLog.writeAppLog("根据之前保存的状态，控件初始化为收车状态");
            // Passes false so a restored offline state is applied locally without telling the
            // server.
            switchOfflineDefault(false);
        }
    }

    /**
     * showListeningButton does nothing while mAtWork is false, so on a fresh start the listening
     * button appears only once the server reply succeeds. The loading dialog opened by the start
     * tap is dismissed only in the reply handler.
     */
    public void switchOnlineDefault() {
        showListeningButton();
        blockScreenLock();
        checkGPS();
        DeviceInfoUtil.switchMobileData(getContext(), true);
        mListeningButton.startLinking();
        ApiRequests.setOnlineStatus(mAtWorkResponseListener, true);

        LocationUploader.getInstance().onDepart();
        LocateManager.getInstance().startLocate();
    }

    /**
     * Callers pass true only for a user-driven off-work; its reply handler only reports errors.
     */
    public void switchOfflineDefault(boolean upload) {
        unblockScreenLock();
        showStartOnlineButton();
        PushManager.getInstance(BaseApplication.getAppContext()).showEndOffNotification();
        if (upload) {
            ApiRequests.setOnlineStatus(mOffWorkListener, false);
        }
        LocationUploader.getInstance().onFinish();
        LocateManager.getInstance().stopLocate();
    }

    private StriveOrderCallback mStriveOrderCallback = null;
    private OffWorkCallback mOffWorkCallback;
    private OrderSettingsCallback mOrderSettingsCallback;

    /**
     * A null callback is ignored and the previous one is kept; the other two setters accept null.
     */
    public void setStriveOrderCallback(StriveOrderCallback callback) {
        if (callback != null) {
            mStriveOrderCallback = callback;
        }
    }

    public void setOrderSettingsCallback(OrderSettingsCallback callback) {
        mOrderSettingsCallback = callback;
    }

    public void setOffWorkCallback(OffWorkCallback callback) {
        mOffWorkCallback = callback;
    }

    /**
     * Has no effect unless mAtWork is true. Linking is stopped here only if push is already
     * online; otherwise it continues until stopLinking is called.
     */
    public void showListeningButton() {
        // 界面同步
        if (AppState.mAtWork) {
            mAtWorkBtn.setVisibility(View.GONE);
            mGrabForbidButton.hide();
            mGrabButton.hide();
            mListeningButton.setVisibility(View.VISIBLE);

            if (PushManager.isOnline()) {
                mListeningButton.stopLinking();
            }

            mOrderSettings.setVisibility(View.VISIBLE);

            TypedValue value = new TypedValue();
            mContext.getTheme().resolveAttribute(R.attr.control_panel_bkg, value, true);
            mFrame.setBackgroundResource(value.resourceId);
            mOffWork.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Acts only while the grab button is enabled; disableGrabBtn and disable turn it off until
     * enableGrabBtn runs. The frame background is cleared so only the grab button shows. curTime
     * goes to the button's show(int) before its plain show().
     */
    public void showGrabButton(int curTime) {
        if (mGrabButton.isEnabled()) {
            mAtWorkBtn.setVisibility(View.GONE);
            mGrabForbidButton.hide();
            mListeningButton.setVisibility(View.GONE);
            mOrderSettings.setVisibility(View.GONE);

            mFrame.setBackgroundResource(android.R.color.transparent);
            mGrabButton.show(curTime);
            mGrabButton.show();
        }
    }

    public void showGrabButton() {
        mGrabButton.show();
    }

    /**
     * The listening group and frame background are cleared only when the listening button is
     * visible, but the countdown is shown whenever the forbid button is enabled.
     */
    public void showGrabForbidButton(int countdown) {
        if (mGrabForbidButton.isEnabled()) {
            if (mListeningButton.getVisibility() == View.VISIBLE) {
                mListeningButton.setVisibility(View.GONE);
                mOrderSettings.setVisibility(View.GONE);
                mFrame.setBackgroundResource(android.R.color.transparent);
            }

            mGrabForbidButton.show(countdown);
        }
    }

    public void enableGrabForbidButton() {
        mGrabForbidButton.setEnabled(true);
    }

    public void enableGrabBtn() {
        mGrabButton.setEnabled(true);
    }

    /**
     * Acts only while a grab or forbid button is showing. The grab button stays visible but
     * disabled, so further taps do nothing until enableGrabBtn.
     */
    public void disableGrabBtn() {
        if (mGrabForbidButton.getVisibility() == View.VISIBLE || mGrabButton.getVisibility() == View.VISIBLE) {
            mListeningButton.setVisibility(View.GONE);
            mOrderSettings.setVisibility(View.GONE);
            mAtWorkBtn.setVisibility(View.GONE);
            mGrabForbidButton.hide();
            mGrabButton.setEnabled(false);
        }
    }

    public void startLinking() {
        // The visibility check keeps linking from starting on a hidden listening button.
        if (mListeningButton != null && mListeningButton.getVisibility() == View.VISIBLE) {
            mListeningButton.startLinking();
        }
    }

    public void stopLinking() {
        if (mListeningButton != null && mListeningButton.getVisibility() == View.VISIBLE) {
            mListeningButton.stopLinking();
        }

    }

    public void refresh() {
        mListeningButton.refresh();

    }

    /**
     * Unlike disableGrabBtn, this runs whatever is currently visible. It leaves the grab button
     * shown but disabled, together with the forbid button.
     */
    public void disable() {
        mListeningButton.setVisibility(View.GONE);
        mOrderSettings.setVisibility(View.GONE);
        mAtWorkBtn.setVisibility(View.GONE);
        mGrabForbidButton.hide();
        mGrabButton.setVisibility(View.VISIBLE);

        mGrabForbidButton.setEnabled(false);
        mGrabButton.setEnabled(false);
    }

    private void initViews(Context context) {
        View contentView = inflate(context, R.layout.main_control_panel_layout, this);
        mFrame = contentView.findViewById(R.id.ctrl_pannel_frame);
        mAtWorkBtn = (TextView) contentView.findViewById(R.id.btn_at_work);
        mGrabForbidButton = (GrabForbidButton) contentView.findViewById(R.id.btn_count_down);
        mListeningButton = (ListeningButton) contentView.findViewById(R.id.btn_listening);
        mGrabButton = (GrabButton) contentView.findViewById(R.id.btn_grab);
        mOrderSettings = contentView.findViewById(R.id.order_settings);
        mOffWork = contentView.findViewById(R.id.off_work);
    }

    private void setupListeners() {
        mAtWorkBtn.setOnClickListener(mAtWorkClickListener);
        mOffWork.setOnClickListener(mOffWorkClickListener);
        mGrabButton.setOnClickListener(mOnGrabClickListener);
        mOrderSettings.setOnClickListener(mOrderSettingsClickListener);
    }

    private OnClickListener mOrderSettingsClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOrderSettingsCallback != null) {
                mOrderSettingsCallback.onClick();
            }

        }
    };

    /**
     * The grab button is disabled before the strive callback runs, so it cannot be tapped again
     * until enableGrabBtn is called.
     */
    private OnClickListener mOnGrabClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            disableGrabBtn();
            if (mStriveOrderCallback != null) {
                mStriveOrderCallback.onOrderStrive();
            }

        }
    };

    private OnClickListener mAtWorkClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // When this feature flag is on, the tap only shows the updater and never goes online.
            if (AnalyticsManager.getInstance().isFeatureEnabled("Driver_To_Unione_Draft")) {
                UnioneAppUpdater.getInstance().show((Activity) getContext());
            } else {
                LoadingHelper.show((Activity) getContext());

                DriverLog.writeAppLog("用户点击开始听单按钮");

                // Push is started only when it is offline and both phone and token are non-empty;
                // going online proceeds either way.
                if (!PushManager.isOnline()) {
                    ImConfig config = ImConfig.getInstance();
                    String username = config.getDriverPhone();
                    String pwd = config.getUserToken();
                    if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(pwd)) {
                        PushManager.getInstance(BaseApplication.getAppContext()).startPush(
                                username, pwd);
                    }
                }

                switchOnlineDefault();
            }
        }
    };

    private OnClickListener mOffWorkClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            DriverLog.writeAppLog("用户点击停止听单按钮");

            // Cleared before the server replies, so the panel goes offline even if the offline
            // request fails.
            AppState.mAtWork = false;

            switchOfflineDefault(true);

            ArrayList<PlayData> list = new ArrayList<>();
            list.add(new PlayData(R.raw.stop_order));
            PlayTask task = new PlayTask(getContext(), PlayTask.TaskType.TASK_TYPE_ORDER, list, null);
            PlayTaskManager.getInstance(getContext()).playNow(task);

            OrderFetcher.getInstance().stopLoop();
            if (mOffWorkCallback != null) {
                mOffWorkCallback.onClick();
            }
        }
    };

    /**
     * Both reply methods dismiss the loading dialog opened by the start tap. In onString a missing
     * errno defaults to 0, so a JSON body without it counts as success. An empty or unparsable
     * body, or an empty errmsg, ends in the generic server-error toast.
     */
    private ResultCallback mAtWorkResponseListener = new ResultCallback() {

        @Override
        public void onResponse(String resourceId, BaseResponse res) {
            LoadingHelper.dismissLoading((Activity) getContext());

            ToastUtils.getInstance().showLong(res.mErrMsg);
        }

        @Override
        public void onString(String resourceId, String res) {
            LoadingHelper.dismissLoading((Activity) getContext());

            String errMsg = null;
            if (!TextUtils.isEmpty(res)) {
                try {
                    JSONObject jsonData = new JSONObject(res);
                    int errno = jsonData.optInt("errno", 0);
                    if (errno == 0) {
                        // start is true only on an offline-to-online change, so the prompt plays
                        // on a user start but not when a saved online state is restored.
                        boolean start = !AppState.mAtWork;
                        AppState.mAtWork = true;
                        showListeningButton();

                        PushManager.getInstance(BaseApplication.getAppContext()).showStartOffNotification();
                        OrderFetcher.getInstance().startLoop();

                        if (start) {
                            // A non-zero listen-mode value selects a spoken text prompt; zero
                            // plays the start_order sound instead.
                            if (ServerConfig.getInstance().getListenModelShow() != 0) {
                                String msg = getContext().getString(R.string.main_order_start_off_in_grab_mode_tts);
                                String suffix = "";
                                OrderSettings settings = OrderSettings.getInstance();
                                // With assign status 1, the message depends on whether auto-grab
                                // is on. The guide hint is appended while its stored counter is
                                // positive and the counter is decremented each time: a counter of
                                // 2 adds the hint to the next two starts.
                                if (settings.getAssignStatusOrDefault() == 1) {
                                    msg = settings.isAutoGrabEnabled() ? getContext().getString(
                                            R.string.main_order_start_off_in_auto_grab_mode_tts) : getContext().getString(
                                            R.string.main_order_start_off_in_assign_mode_tts);
                                    int guideHint = OrderSettings.getInstance().getAssignModeGuideHint();
                                    if (guideHint > 0) {
                                        suffix = ", " + getContext().getString(R.string.assign_order_guide_hint);
                                        OrderSettings.getInstance().setAssignModeGuideHint(--guideHint);
                                    }
                                }
                                PlayTaskManager.getInstance(getContext()).playNow(msg + suffix, PlayTask.TaskType.TASK_TYPE_PUSH_MSG);
                            } else {
                                ArrayList<PlayData> list = new ArrayList<>();
                                list.add(new PlayData(R.raw.start_order));
                                PlayTask tips = new PlayTask(getContext(), PlayTask.TaskType.TASK_TYPE_PUSH_MSG, list, null);
                                PlayTaskManager.getInstance(getContext()).playNow(tips);
                            }
                        }
                        // Returning here skips the error toast below.
                        return;
                    } else {
                        errMsg = jsonData.optString("errmsg");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (TextUtils.isEmpty(errMsg)) {
                errMsg = StringUtil.getString(R.string.server_err_2000);
            }

            ToastUtils.getInstance().showLong(errMsg);
        }
    };

    /**
     * Parses the reply the same way as the online handler, but success does nothing and there is
     * no loading dialog to dismiss.
     */
    private ResultCallback mOffWorkListener = new ResultCallback() {

        @Override
        public void onResponse(String resourceId, BaseResponse res) {
            ToastUtils.getInstance().showLong(res.mErrMsg);
        }

        @Override
        public void onString(String resourceId, String res) {
            String errMsg = null;

            if (!TextUtils.isEmpty(res)) {
                try {
                    JSONObject jsonData = new JSONObject(res);
                    int errno = jsonData.optInt("errno", 0);
                    if (errno == 0) {
                        return;
                    } else {
                        errMsg = jsonData.optString("errmsg");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (TextUtils.isEmpty(errMsg)) {
                errMsg = StringUtil.getString(R.string.server_err_2000);
            }

            ToastUtils.getInstance().showLong(errMsg);
        }
    };

    /**
     * Offline layout: the start button and order settings are visible, off-work is hidden, and the
     * themed frame background is restored.
     */
    private void showStartOnlineButton() {
        mListeningButton.setVisibility(View.GONE);
        mGrabForbidButton.hide();
        mGrabButton.hide();
        mOrderSettings.setVisibility(View.VISIBLE);

        TypedValue value = new TypedValue();
        mContext.getTheme().resolveAttribute(R.attr.control_panel_bkg, value, true);
        mFrame.setBackgroundResource(value.resourceId);
        mAtWorkBtn.setVisibility(View.VISIBLE);
        mOffWork.setVisibility(View.GONE);
    }

    /**
     * Acts only when GPS is off in settings. With a GPS provider on SDK 8 or below it sends the
     * settings widget broadcast; on newer SDKs it shows the open-GPS dialog after 1000 ms. Without
     * a provider it shows the no-GPS dialog after the same delay.
     */
    private void checkGPS() {
        boolean gps = DeviceInfoUtil.isGpsEnabledInSettings();
        boolean provide = DeviceInfoUtil.hasGpsProvider();

        if (!gps) {
            if (provide) {
                if (DeviceInfoUtil.getSdkVersion() <= 8) {
                    DeviceInfoUtil.sendSettingsWidgetBroadcast(getContext());
                } else {
                    MainThreadHelper.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showOpenGpsDialog();
                        }
                    }, 1000);
                }
            } else {
                MainThreadHelper.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showChangePhoneDialog();
                    }
                }, 1000);
            }
        }
    }

    private void showChangePhoneDialog() {
        // Returns early while the main activity is paused, so the delayed dialog is not raised
        // over a backgrounded screen.
        if (MainActivity.getMainActivity().isPaused())
            return;

        String content = StringUtil.getString(R.string.dialog_tip_no_gps);
        String positive = StringUtil.getString(R.string.dialog_btn_know);
        TextDialogHelper.showConfirmWithButton((Activity) getContext(), content, positive, null);
    }

    /**
     * The two flags are combined with OR, so they are added together here and cleared together in
     * unblockScreenLock.
     */
    private void blockScreenLock() {
        Activity activity = MainActivity.getMainActivity();
        // 在锁屏上显示并解除键盘锁
        if (activity != null) {
            activity.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
    }

    private void unblockScreenLock() {
        Activity activity = MainActivity.getMainActivity();
        // 开启锁屏
        if (activity != null) {
            activity.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
    }

    private void showOpenGpsDialog() {
        if (MainActivity.getMainActivity().isPaused())
            return;

        String content = StringUtil.getString(R.string.dialog_tip_open_gps);
        String positive = StringUtil.getString(R.string.dialog_btn_open);

        // The positive button opens the system location settings from the main activity.
        TextDialogHelper.showConfirmWithButton((Activity) getContext(), content, positive, new DialogCallback() {
            @Override
            public void onPositive() {
                DeviceInfoUtil.openLocationSettings(MainActivity.getMainActivity());
            }
        });
    }

    public interface StriveOrderCallback {
        public void onOrderStrive();
    }

    public interface OffWorkCallback {
        public void onClick();
    }

    public interface OrderSettingsCallback {
        public void onClick();
    }

    /**
     * Sends a local broadcast with this action so that any registered receivers can refresh
     * order-setting data.
     */
    private void updateAnnounceFragmentDestAndTimeTextView() {
        Intent filter1 = new Intent("action_fresh_order_setting_data");
        LocalBroadcastManager.getInstance(BaseApplication.getAppContext()).sendBroadcast(filter1);

    }
}
