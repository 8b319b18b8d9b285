/*
 * Presents a full-screen dialog in which the driver changes order-receiving preferences. Each
 * control writes its change straight into the OrderSettings singleton and speaks it aloud. On
 * creation the current settings are copied into the OrderFilter snapshot mSettings. Sections are
 * then shown or hidden from ServerConfig and OrderSettings, and the snapshot is loaded into the
 * controls. The done button or a released Back key compares the live settings with the snapshot:
 * if they are equal the exit animation runs at once; otherwise a server sync starts under a
 * timestamp mark, and its callbacks either close the dialog or offer retry or abandon, where
 * abandon may write the snapshot back. The end of the exit animation broadcasts a refresh and
 * dismisses the dialog.
 */
package com.garvidor.didi.gui.main.setting;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.base.AppState;
import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.base.BaseDialogFragment;
import com.garvidor.didi.basemodule.file.TimeUtils2;
import com.garvidor.didi.config.DriverInfoPrefs;
import com.garvidor.didi.config.OrderSettings;
import com.garvidor.didi.config.ServerConfig;
import com.garvidor.didi.gui.FreeRideActivity;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.gui.SearchActivity;
import com.garvidor.didi.gui.manager.OrderSettingManager;
import com.garvidor.didi.helper.AccountKickHelper;
import com.garvidor.didi.model.OrderFilter;
import com.garvidor.didi.model.SearchPoi;
import com.garvidor.didi.player.PlayTask;
import com.garvidor.didi.player.PlayTaskManager;
import com.garvidor.didi.threading.MainThreadHelper;
import com.garvidor.didi.ui.LeftTextAndRightImgBtn;
import com.garvidor.didi.ui.SwitchButton;
import com.garvidor.didi.ui.TextViewWithDel;
import com.garvidor.didi.ui.dialog.DialogCallback;
import com.garvidor.didi.ui.dialog.LoadingHelper;
import com.garvidor.didi.ui.dialog.TextDialogHelper;
import com.garvidor.didi.ui.slider.SlideChangeListener;
import com.garvidor.didi.ui.slider.SlideSwitch2State;
import com.garvidor.didi.ui.slider.SlideSwitch3State;
import com.garvidor.didi.ui.slider.SlideSwitchBar;
import com.garvidor.didi.util.DeviceInfoUtil;
import com.garvidor.didi.util.StringUtil;
import com.garvidor.didi.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import net.simonvt.timepicker.DayHourPickerDialog;

public class SettingEmptyCarFragment extends BaseDialogFragment {

    /**
     * Number of days ahead within which reservation start and end times may lie. The pickers use
     * it as their day budget, and initData uses it to drop stored times outside that window. It is
     * public, static and not final, so any code can change it at runtime.
     */
    public static int MAX_SETTING_DAY = 2;

    /**
     * Twelve dp converted to pixels once, when the fragment instance is constructed.
     */
    private int mMarginLeftParent = DeviceInfoUtil.dpToPx(12.0F);

    /**
     * 3,600,000 ms. The end-time picker adds it to the stored start, or to now, so the earliest
     * selectable end is one hour later.
     */
    private final int ONE_HOUR_MILLISECOND = 60 * 60 * 1000;

    /**
     * Snapshot of OrderSettings taken in onCreateView before any control is touched.
     * isSettingChanged compares against it and restorePreference writes it back. Its fields act as
     * slots under unrelated names; for example vehicleType holds the order distance and
     * maxDistance holds the assign status.
     */
    private OrderFilter mSettings = new OrderFilter();

    /**
     * Assign status read in onCreate, before any control can change it. The exit animation
     * compares it with the final status to decide whether to play the assign-mode guide hint.
     */
    private int mInitAssignStatus = 0;

    /**
     * Becomes true only when a success callback arrives for the current mUploadSettingMark. An
     * abandon choice after a failure restores the snapshot only while it is still false. Every new
     * upload resets it to false.
     */
    private boolean mAsyncAtSameTimeSuc = false;

    /**
     * True until the first distance-slider or auto-checkbox event has been handled. Events fired
     * while setItemsVisiblity sets up those controls therefore stay silent, and every later one
     * speaks.
     */
    private boolean mIsSyncDistAutoInit = true;

    private TextViewWithDel mAsyncTimeStart;
    private TextViewWithDel mAsyncTimeTo;
    private LeftTextAndRightImgBtn mSyncDestInput;

    private SwitchButton mOnlyStartPreSwitchButton;
    private View mOnlyStartPreFrame;
    private SlideSwitch3State mOrderPreferSelector;
    private SlideSwitchBar mSyncDistSelector;
    private CheckBox mSyncDistAutoCheckBox;

    private View mAsyncLayout;
    private View mAsyncSetTimeLayout;
    private SlideSwitch2State mFullOrderPatternSelector;
    private SwitchButton mGoHomeSwitchButton;
    private View mSetCompleteLayout;
    private View mLayoutFastCar;
    private View mLayoutFastStrive;
    private View mOrderModeIndicator;
    private View mOrderPatternLayout;
    private View mOrderPatternDivider;
    private View mSyncLayout;
    private View mSyncDestLayout;
    private View mSyncDistLayout;
    private View mAllSettingLayout;
    private View mAssignSettingLayout;
    private LinearLayout mGrabSettingLayout;
    private View mAssignGrabLayout;

    private Animation mAnimationScale;


    private SwitchButton mSwitchBtnFastCar;
    private SwitchButton mSwitchBtnFastStrive;
    private SlideSwitch2State mAssignOrderPatternSelector;

    private View mAssignGoHomeLayout;
    private SwitchButton mAssignGoHomeSwitchButton;
    /**
     * 本次上传设置的标记，用于匹配上传结果回调
     */
    private String mUploadSettingMark;

    /**
     * Reads the assign status here, before the view exists and before any listener can write
     * OrderSettings, so mInitAssignStatus reflects the state on entry.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.ZeroDialogTheme);
        mInitAssignStatus = OrderSettings.getInstance().getAssignStatus();
    }

    /**
     * Raises the global AppState.mIsSetting flag while the fragment is attached; onCreateView
     * raises it again, and onDetach lowers it.
     */
    @Override
	public void onAttach(Activity activity) {
       super.onAttach(activity);
       AppState.mIsSetting  = true;
	}
    
    /**
     * The order of these steps matters. init must bind the views before anything touches them. The
     * snapshot is taken before setItemsVisiblity and initData, which may clear or normalise
     * distance, destination and reservation times, so those edits count as changes in
     * isSettingChanged. readSettings then positions the controls from the snapshot. The key and
     * sync listeners are registered before the driver can finish.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppState.mIsSetting  = true;
        View view = inflater.inflate(R.layout.activity_setting_empty_car, container, false);
        init(view);
        fillOrderSettings(mSettings); // 获取当前订单提醒参数
        setItemsVisiblity();
        readSettings();
        // Back-key handling goes through mOnKeyListener, which runs the same finish path as the
        // done button.
        getDialog().setOnKeyListener(mOnKeyListener);
        // Registers mOnCompleteListener with the manager so upload results tagged with
        // mUploadSettingMark come back to this fragment.
        OrderSettingManager.getInstance().setListener(mOnCompleteListener);
        startScaleZoomInAnimation();
        
        String title = getString(R.string.main_control_pannel_order_settings);
        playTTS(title);
        return view;
    }

    /**
     * Posts mRunnable so the order-mode indicator is made visible on a later main-thread turn
     * rather than inside onResume itself.
     */
    @Override
    public void onResume() {
        super.onResume();
        MainThreadHelper.post(mRunnable);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        AppState.mIsSetting  = false;
    }

    /**
     * Receives the destination chosen in SearchActivity, which mLeftBtnClickListener starts with
     * request code 1. The request code is not checked. Only a RESULT_OK with a non-null Intent
     * updates the label, stores the destination and speaks it. In every case the superclass is
     * called afterwards.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode && data != null) {
            SearchPoi poi = new SearchPoi();
            poi.name = data.getStringExtra("name");
            poi.city = data.getStringExtra("address");
            // Stores the extra named "longitude" in poi.lat and the one named "latitude" in
            // poi.lng, and passes them to setSyncDest in that order; keep this consistent with how
            // fillOrderSettings reads the coordinates back.
            poi.lat = data.getDoubleExtra("longitude", 0);
            poi.lng = data.getDoubleExtra("latitude", 0);

            // 设置目的地
            mSyncDestInput.setLeftText(poi.name);
            OrderSettings.getInstance().setSyncDest(poi.name, Double.toString(poi.lat), Double.toString(poi.lng), poi.city);
            
            // 播报设置的同向目的地名
            Resources resources = getResources();
            String playStart = resources.getString(R.string.mode_addvanced_setting_order_hobby_sync_dest_tip_begin_tts);
            String playEnd = resources.getString(R.string.mode_addvanced_setting_order_hobby_sync_dest_tip_end_tts);
            String playText = playStart + poi.name + playEnd;
            playTTS(playText);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Plain factory with no arguments or bundle; synchronized only serialises calls to this static
     * method.
     */
    public static synchronized SettingEmptyCarFragment newInstance() {
        SettingEmptyCarFragment emptyCarFragment = new SettingEmptyCarFragment();
        return emptyCarFragment;
    }
    
    /**
     * Looks up every view the fragment uses and attaches all listeners, before readSettings
     * positions the controls. Any widget setter that notifies its listener therefore reaches these
     * handlers; an example is CheckBox.setChecked, which notifies only when the state changes. The
     * two go-home switches share one switch listener and one intercept listener, so both write the
     * same OrderSettings field.
     */
    private void init(View contentView) {
        mSetCompleteLayout = contentView.findViewById(R.id.setting_button);

        mOrderPreferSelector = (SlideSwitch3State) contentView.findViewById(R.id.full_order_prefer_selector);
        mAssignOrderPatternSelector = (SlideSwitch2State) contentView.findViewById(R.id.full_order_assign_selector);
        mOrderPatternDivider = contentView.findViewById(R.id.iv_order_pattern_divider);
        mOrderPatternLayout = contentView.findViewById(R.id.ll_order_pattern_selector);
        mFullOrderPatternSelector = (SlideSwitch2State) contentView.findViewById(R.id.order_pattern_selector);
        mOrderModeIndicator = contentView.findViewById(R.id.order_mode_indicator);
        mSyncLayout = contentView.findViewById(R.id.ll_sync);
        mSyncDistLayout = contentView.findViewById(R.id.ll_sync_dist); // 同向顺路距离容器层
        mSyncDistSelector = (SlideSwitchBar) contentView.findViewById(R.id.sync_dist_switcher); // 同向顺路距离选择器
        mSyncDestLayout = contentView.findViewById(R.id.ll_sync_dest);
        mSyncDistAutoCheckBox = (CheckBox) contentView.findViewById(R.id.cb_sync_dist_auto); // 同向顺路距离自动选择复选框
        mSyncDestInput = (LeftTextAndRightImgBtn) contentView.findViewById(R.id.sync_dest_input); // 同向目的地按钮
        mSyncDestInput.setOnLeftTextClickListener(mLeftBtnClickListener);
        mSyncDestInput.setOnRightBtnClickListener(mRightBtnClickListener);
        mAsyncLayout = contentView.findViewById(R.id.ll_async);
        mAsyncSetTimeLayout = contentView.findViewById(R.id.ll_async_set_time); // 异向预约时间区域容器
        mAsyncTimeStart = (TextViewWithDel) contentView.findViewById(R.id.async_time_start);
        mAsyncTimeTo = (TextViewWithDel) contentView.findViewById(R.id.async_time_to);
        mAsyncTimeStart.setDefaultText(R.string.mode_addvanced_setting_async_time_start);
        mAsyncTimeTo.setDefaultText(R.string.mode_addvanced_setting_async_time_to);
        mAsyncTimeStart.setOnTextClickListener(mStartTimeClickListener);
        mAsyncTimeTo.setOnTextClickListener(mToTimeClickListener);
        mAsyncTimeStart.setOnDelClickListener(mFromTimeOnDelClickListener);
        mAsyncTimeTo.setOnDelClickListener(mToTimeOnDelClickListener);
        mFullOrderPatternSelector.setOnSlideListener(mPatternChangeListener); // 听单/看单模式选择器
        mSyncDistSelector.setOnSlideListener(mSyncDistChangeListener); // 同向顺路距离确定选择器
        mSyncDistAutoCheckBox.setOnCheckedChangeListener(mSyncDistOnCheckedChangeListener); // 同向顺路距离自动确定选择器
        mAllSettingLayout = contentView.findViewById(R.id.ll_setting);
        mSetCompleteLayout.setOnClickListener(mSetCompleteOnClickListener); // 设置完成确定按钮

        // Go-home switch shown in the grab layout; its twin mAssignGoHomeSwitchButton, bound
        // below, sits in the assign layout.
        mGoHomeSwitchButton = (SwitchButton) contentView.findViewById(R.id.cb_go_home);
        mGoHomeSwitchButton.setSwitchListener(mGoHomeSwitchListener);
        mGoHomeSwitchButton.setInterceptListener(mGoHomeInterceptListener);

        mOnlyStartPreFrame = contentView.findViewById(R.id.ll_only_start_pre);
        mOnlyStartPreSwitchButton = (SwitchButton) contentView.findViewById(R.id.btn_only_start_pre);
        mOnlyStartPreSwitchButton.setSwitchListener(mOnlyStartPreSwitchListener);
        mOnlyStartPreSwitchButton.setInterceptListener(mOnlyStartPreInterceptListener);

        // 听单设置
        mAssignSettingLayout = contentView.findViewById(R.id.ll_assign);
        mGrabSettingLayout = (LinearLayout) contentView.findViewById(R.id.ll_full_grab_setting);
        mAssignGrabLayout = contentView.findViewById(R.id.ll_assign_grab);
        mOrderPreferSelector.setOnSlideListener(mOrderPreferChangedListener);
        // Selector labels for assign and grab modes. They are applied at the end of init and again
        // in readSettings.
        String assignFlag = BaseApplication.getAppContext().getString(R.string.mode_advanced_setting_assign_mode);
        String grabFlag = BaseApplication.getAppContext().getString(R.string.mode_advanced_setting_grab_mode);


        mLayoutFastCar = contentView.findViewById(R.id.ll_empty_setting_fast_car);
        mSwitchBtnFastCar = (SwitchButton) contentView.findViewById(R.id.btn_empty_setting_fast_car);
        mSwitchBtnFastCar.setSwitchListener(mFastCarSwitchListener);

        mLayoutFastStrive = contentView.findViewById(R.id.ll_empty_setting_fast_strive);
        mSwitchBtnFastStrive = (SwitchButton) contentView.findViewById(R.id.btn_empty_setting_fast_strive);

        // 获取顺风回家布局并添加控制事件
        mAssignGoHomeLayout = contentView.findViewById(R.id.ll_assign_go_home);
        mAssignGoHomeSwitchButton = (SwitchButton) contentView.findViewById(R.id.cb_assign_go_home);

        mSwitchBtnFastStrive.setSwitchListener(mFastStriveListener);
        mAssignGoHomeSwitchButton.setSwitchListener(mGoHomeSwitchListener);
        mAssignGoHomeSwitchButton.setInterceptListener(mGoHomeInterceptListener);

        mAssignOrderPatternSelector.setOnSlideListener(mAssignChangeListener);
        mAssignOrderPatternSelector.setLabels(assignFlag, grabFlag);
    }

    /**
     * Shared finish path for the done button and the Back key. It speaks msg, or the completion
     * phrase when msg is null or empty, as an order-type task. If the live settings differ from
     * the snapshot it shows a loading dialog and starts a sync, leaving the dialog open until a
     * callback decides; otherwise it closes with the exit animation. It returns false on every
     * path.
     */
    private boolean onFinishSetting(String msg) {
        String ttsStr = getString(R.string.complete_empty_car_setting_tts);

        if(TextUtils.isEmpty(msg)) {
            msg = ttsStr;
        }
        PlayTaskManager.getInstance(getActivity()).playNow(msg, PlayTask.TaskType.TASK_TYPE_ORDER);

        if (isSettingChanged()) {
            LoadingHelper.show(getActivity());
            // A fresh mark per upload lets the callbacks ignore results from earlier uploads. The
            // success flag is cleared before the sync, so only a success carrying this mark can
            // set it again.
            mUploadSettingMark = "" + TimeUtils2.nowMillis();
            mAsyncAtSameTimeSuc = false;
            OrderSettingManager.getInstance().syncWithServer(mUploadSettingMark);
        } else {
            startScaleZoomOutAnimation();
        }
        return false;
    }
    
    /**
     * Brings the stored distance and the reservation times back into range before they are shown.
     * A distance matching no server option is replaced by the option nearest to it; with no
     * parsable options it becomes 0. A time is kept only if it is positive, compareDateTime
     * against now allows it, and isExpiredAfterDays(now, time, MAX_SETTING_DAY) returns true.
     * Otherwise it is zeroed and its field cleared.
     */
    private void initData() {
        // 初始化“同向顺路距离”配置
        if (!isDistValid()) {
            // Example: options "1:2.5" parse to 1000 and 2500. A stored 2000 gives differences
            // 1000 and 500, so index 1 is chosen and 2500 is stored. A stored 0 with options
            // present gives index -1 and stays 0.
            int distIndex = getOrderDistValue(getOrderDistIndex());
            OrderSettings.getInstance().setOrderDist(distIndex);
        }

        // 初始化订单时间设置
        long fromTime = OrderSettings.getInstance().getAsyncFromTime();
        long toTime = OrderSettings.getInstance().getAsyncToTime();
        Calendar settingTime = Calendar.getInstance();
        settingTime.setTimeInMillis(fromTime);
        if (fromTime > 0 
                && TimeUtils2.compareDateTime(fromTime, TimeUtils2.nowMillis()) > -1
                && TimeUtils2.isExpiredAfterDays(TimeUtils2.nowMillis(), fromTime, MAX_SETTING_DAY)) {
            int[] dayAndHour = TimeUtils2.getDayAndHour(fromTime);
            String startTimeContent = getString(R.string.mode_addvanced_setting_start_time_format, "" + dayAndHour[0], "" + dayAndHour[1]);
            mAsyncTimeStart.setContent(startTimeContent);            
            // Runs only when the start is kept. Zeroing toTime here also sends the end check below
            // to its else branch, which clears it a second time without harm.
            if (toTime < fromTime) {
                OrderSettings.getInstance().setAsyncToTime(0);
                mAsyncTimeTo.clearText();
                toTime = 0;
            }
        } else {
            OrderSettings.getInstance().setAsyncFromTime(0);
            mAsyncTimeStart.clearText();
        }

        // The end needs compareDateTime strictly above 0, while the start above accepts 0 (greater
        // than -1). So an end equal to now is dropped, but a start equal to now is kept.
        if (toTime > 0 
                && TimeUtils2.compareDateTime(toTime, TimeUtils2.nowMillis()) > 0
                && TimeUtils2.isExpiredAfterDays(TimeUtils2.nowMillis(), toTime, MAX_SETTING_DAY)) {
            int[] dayAndHour = TimeUtils2.getDayAndHour(toTime);
            String toTimeContent = getString(R.string.mode_addvanced_setting_to_time_format, "" + dayAndHour[0], "" + dayAndHour[1]);
            mAsyncTimeTo.setContent(toTimeContent);
        } else {
            OrderSettings.getInstance().setAsyncToTime(0);
            mAsyncTimeTo.clearText();
        }
    }
    
    /**
     * 初始化订单设置项可用状态
     */
    private void setItemsVisiblity() {
        // Shows or hides each section from ServerConfig flags. For any feature the server turns
        // off, it also clears the matching OrderSettings values so hidden options are not kept. It
        // then chooses the assign or grab layout from the assign status, and the sync/async
        // sections from the order mode. An order mode other than 1, 2 or 3 calls none of the
        // section setters and leaves those layouts as inflated.
        ServerConfig config = ServerConfig.getInstance();
        boolean showSyncDist = true;
        if (TextUtils.isEmpty(config.getRealTimeLimit())) {
            showSyncDist = false;
        }
        boolean showSyncDest = config.isRealTimeDestination();
        if (showSyncDist) {
            mSyncDistLayout.setVisibility(View.VISIBLE);
            // 设置“顺路距离”
            String[] syncDistList = config.getRealTimeLimit().split(":");
            int syncDistIndex = getOrderDistIndex();
            
            // A negative index means the stored distance is 0, which is automatic mode, so the
            // auto box is ticked. Ticking notifies mSyncDistOnCheckedChangeListener, which stores
            // 0, clears the slider and disables the box; mIsSyncDistAutoInit keeps that first
            // event from speaking.
            if (syncDistIndex < 0) {
                mSyncDistAutoCheckBox.setChecked(true);
            } else {
                mSyncDistAutoCheckBox.setChecked(false);
            }
            mSyncDistSelector.setItems(syncDistList, syncDistIndex);
        } else {
            OrderSettings.getInstance().clearOrderDist();
            mSyncDistLayout.setVisibility(View.GONE);
        }

        if (showSyncDest) {
            mSyncDestLayout.setVisibility(View.VISIBLE);
            String sdestName = OrderSettings.getInstance().getSyncDestName();
            if (TextUtils.isEmpty(sdestName)) {
                String hint = getString(R.string.mode_addvanced_setting_sync_dest_input_hint);
                sdestName = hint;
            }
            mSyncDestInput.setLeftText(sdestName);
        } else {
            OrderSettings.getInstance().clearSyncDest();
            mSyncDestLayout.setVisibility(View.GONE);
        }

        if (config.isReservation()) {
            mAsyncSetTimeLayout.setVisibility(View.VISIBLE); // 异向预约设置时间容器可见
        } else {
            OrderSettings.getInstance().clearAsyncFromTime();
            OrderSettings.getInstance().clearAsyncToTime();
            mAsyncSetTimeLayout.setVisibility(View.GONE); // 异向预约设置时间容器不可见
        }

        // 听单设置
        if (ServerConfig.getInstance().getFastcarShow() == 1) {
            mLayoutFastCar.setVisibility(View.VISIBLE);
        } else {
            mLayoutFastCar.setVisibility(View.GONE);
        }
        if (ServerConfig.getInstance().getFastcarFstriveShow() == 1) {
            mLayoutFastStrive.setVisibility(View.VISIBLE);
        } else {
            mLayoutFastStrive.setVisibility(View.GONE);
        }
        if (ServerConfig.getInstance().getListenModelShow() == 1) {
            mAssignGrabLayout.setVisibility(View.VISIBLE);
        } else {
            mAssignGrabLayout.setVisibility(View.GONE);

        }

        // Assign status 1 shows the assign layout and hides the grab layout, the listen/watch
        // pattern row and its divider; any other value does the opposite. mAssignChangeListener
        // toggles the same four views in the same way.
        if (OrderSettings.getInstance().getAssignStatusOrDefault() == 1) {
            mAssignSettingLayout.setVisibility(View.VISIBLE);
            mGrabSettingLayout.setVisibility(View.GONE);
            mOrderPatternLayout.setVisibility(View.GONE);
            mOrderPatternDivider.setVisibility(View.GONE);
        } else {
            mAssignSettingLayout.setVisibility(View.GONE);
            mGrabSettingLayout.setVisibility(View.VISIBLE);
            mOrderPatternLayout.setVisibility(View.VISIBLE);
            mOrderPatternDivider.setVisibility(View.VISIBLE);
        }

        // 设置“接单设置”的选项
        if (OrderSettings.getInstance().getOrderMode() == 3) {
            setAllAdvancedSetting();
        } else if (OrderSettings.getInstance().getOrderMode() == 1) {
            setSyncAdvancedSetting();
        } else if (OrderSettings.getInstance().getOrderMode() == 2) {
            setAsyncAdvancedSetting();
        }
    }
    
    /**
     * 读取接单提醒参数，在view中显示
     */
    private void readSettings() {
        // 初始化参数
        initData();
        // initData above has already normalised the distance and times in OrderSettings; from here
        // the controls are positioned from the snapshot without animation. Values that initData
        // changed after the snapshot therefore count as changes when finishing.
        ServerConfig config = ServerConfig.getInstance();
        String assignFlag = BaseApplication.getAppContext().getString(R.string.mode_advanced_setting_assign_mode);
        String grabFlag = BaseApplication.getAppContext().getString(R.string.mode_advanced_setting_grab_mode);
        // 设置听单/看单模式
        int position = mSettings.enabled ? 0 : 1;
        mFullOrderPatternSelector.setPosition(position, false);
        // 设置“接单设置”的选项
        if (mSettings.level == 1) {
            mOrderPreferSelector.setPosition(0, false);
        } else if (mSettings.level == 2) {
            mOrderPreferSelector.setPosition(1, false);
        } else if (mSettings.level == 3) {
            mOrderPreferSelector.setPosition(2, false);
        }

        // When the server disallows changing the listen model, sliding is turned off and the
        // server's default value is passed as the disabled index.
        if (config.getListenModelChange() == 0) {
            mAssignOrderPatternSelector.setSlide(false);
            int changeValue = config.getListenModelDefaultValue();
            mAssignOrderPatternSelector.setDisableIndex(changeValue);
        }
        mAssignOrderPatternSelector.setLabels(assignFlag, grabFlag);
        // 设置“是否开启听单”的选项
        if (mSettings.maxDistance == 0) {
            mAssignOrderPatternSelector.setPosition(1, false);
        } else {
            mAssignOrderPatternSelector.setPosition(0, false);
        }

        // minFare holds the fast-car flag; only the value 1 shows the switch on.
        mSwitchBtnFastCar.setInitState(mSettings.minFare == 1);

        // Linkage rule: if the fast-strive row is enabled by the server, linkage is on and the
        // effective fast-car value is 1, auto-grab is forced on. It is written to both the
        // snapshot and OrderSettings, so this forced value does not count as a driver change in
        // isSettingChanged.
        if (config.getFastcarFstriveShow() == 1) {
            boolean isFastStriveChecked = (mSettings.maxFare  == 1);
            if (!isFastStriveChecked && config.isFastcarLinkage()
                    && OrderSettings.getInstance().getEffectiveFastCar() == 1) {
                mSettings.maxFare = 1;
                OrderSettings.getInstance().setAutoGrabOrder(1);
            }
            mSwitchBtnFastStrive.setInitState(mSettings.maxFare == 1);
        }
        // 设置是否开启“顺风回家”
        if (mSettings.minDistance == 1) {
            mAssignGoHomeSwitchButton.setInitState(true);
        } else {
            mAssignGoHomeSwitchButton.setInitState(false);
        }

        // 设置是否开启“顺风回家”
        if (mSettings.minDistance == 1) {
            mGoHomeSwitchButton.setInitState(true);
        } else {
            mGoHomeSwitchButton.setInitState(false);
        }

        // 设置是否仅接起点附近回头单
        if (mSettings.priority == 1) {
            mOnlyStartPreSwitchButton.setInitState(true);
        } else {
            mOnlyStartPreSwitchButton.setInitState(false);
        }
    }

    /**
     * 获取当前订单提醒参数，填入业务参数设置项
     */
    private void fillOrderSettings(OrderFilter filter) {
        // Copies the live OrderSettings into filter, using OrderFilter fields as slots. level is
        // the order mode, vehicleType the distance, createTime/expireTime the reservation window,
        // nightOnly carpool, priority only-start-pre, minDistance go-home, maxDistance assign
        // status, minFare fast car and maxFare auto-grab. startLat is filled from getSyncDestLng
        // and startLng from getSyncDestLat. A setting not copied here is invisible to
        // isSettingChanged and is not restored by restorePreference.
        OrderSettings settings = OrderSettings.getInstance();
        filter.enabled = settings.isListenPattern();
        filter.level = settings.getOrderMode();
        filter.vehicleType = settings.getOrderDist();
        filter.startLat = settings.getSyncDestLng();
        filter.startLng = settings.getSyncDestLat();
        filter.cityName = settings.getSyncDestName();
        filter.createTime = settings.getAsyncFromTime();
        filter.expireTime = settings.getAsyncToTime();
        filter.nightOnly  = settings.isEnableCarpool();
        filter.priority = settings.getOnlyStartPre();
        filter.minDistance = settings.getGoHome();
        filter.maxDistance = settings.getAssignStatusOrDefault();
        filter.minFare = settings.getFastCar();
        filter.maxFare = settings.getAutoGrabOrder();
    }

    /**
     * 恢复进入页面时的设置
     */
    private void restorePreference() {
        // Writes every snapshot slot back to the same setting fillOrderSettings read it from. It
        // runs only when the driver abandons after a failed upload and no success for the current
        // mark has arrived. The destination goes back through setSyncDestCoords using the
        // snapshot's two coordinates and name.
        OrderSettings settings = OrderSettings.getInstance();
        settings.setListenPattern(mSettings.enabled);
        settings.setOrderMode(mSettings.level);
        settings.setOrderDist(mSettings.vehicleType);
        settings.setSyncDestCoords(mSettings.startLat, mSettings.startLng, mSettings.cityName);
        settings.setAsyncFromTime(mSettings.createTime);
        settings.setAsyncToTime(mSettings.expireTime);
        settings.setEnableCarpool(mSettings.nightOnly);
        settings.setOnlyStartPre(mSettings.priority);
        settings.setGoHome(mSettings.minDistance);
        settings.setAssignStatus(mSettings.maxDistance);
        settings.setFastCar(mSettings.minFare);
        settings.setAutoGrabOrder(mSettings.maxFare);
    }

    /**
     * 检查设置是否改变
     */
    private boolean isSettingChanged() {
        // Fills a fresh filter from the live settings and compares it with the snapshot through
        // OrderFilter.equals. Any difference triggers an upload in onFinishSetting, including
        // normalisation by initData or clearing by setItemsVisiblity.
        OrderFilter settingsAfter = new OrderFilter();
        fillOrderSettings(settingsAfter);
        if (mSettings.equals(settingsAfter)) {
            return false;
        } else {
            return true;
        }   
    }
      
    /**
     * Maps order mode 2 to index 0, 3 to 1 and any other mode to 2. This is a different ordering
     * from the 1/2/3 to 0/1/2 mapping that readSettings and mOrderPreferChangedListener use.
     */
    @SuppressWarnings("unused")
    private int getOrderModeIndex(int orderMode) {
        int index = 0;
        
        switch(orderMode) {
            case 2:
                index = 0;
                break;
            case 3:
                index = 1;
                break;
            default:
                index = 2;
                break;
        }
        return index;
    }


    /**
     * Run through mRunnable after onResume; makes the order-mode indicator visible.
     */
    private void updateOrderModeIndicatorPos() {
        mOrderModeIndicator.getWidth();
        mOrderModeIndicator.setVisibility(View.VISIBLE);
    }

    /**
     * Right button of the destination input: clears the stored destination and puts the input hint
     * back as its text, the same text setItemsVisiblity shows when no destination name is stored.
     */
    private View.OnClickListener mRightBtnClickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
             OrderSettings.getInstance().clearSyncDest();
             mSyncDestInput.setLeftText(getString(R.string.mode_addvanced_setting_sync_dest_input_hint));
        }
    };

    /**
     * Delete icon on the start field: zeroes the stored start and speaks the time range, which
     * then uses the default start phrase.
     */
    private TextViewWithDel.OnDelClickListener mFromTimeOnDelClickListener = new TextViewWithDel.OnDelClickListener() {

        @Override
        public void onDelClick() {
            OrderSettings.getInstance().setAsyncFromTime(0);
            playTimeTTS();
        }
    };

    /**
     * Delete icon on the end field: zeroes the stored end and speaks the range with the default
     * end phrase.
     */
    private TextViewWithDel.OnDelClickListener mToTimeOnDelClickListener = new TextViewWithDel.OnDelClickListener() {

        @Override
        public void onDelClick() {
            OrderSettings.getInstance().setAsyncToTime(0);
            playTimeTTS();
        }
    };
    
    /**
     * Rounds the picked time with TimeUtils2.truncateToHour before it is both displayed and
     * stored, so both show the same value. Any stored end below the new start, including an unset
     * end of 0, is then zeroed and its field cleared. The range is spoken last.
     */
    private DayHourPickerDialog.OnTimeSetListener mStartTimeSetListener = new DayHourPickerDialog.OnTimeSetListener() {
        
        @Override
        public void onTimeSet(long timeInMillis) {
            long calculateTime = TimeUtils2.truncateToHour(timeInMillis);
            int dayAndHours[] = TimeUtils2.getDayAndHour(calculateTime);
            String startTimeContent = getString(R.string.mode_addvanced_setting_start_time_format, "" + dayAndHours[0], "" + dayAndHours[1]);
            mAsyncTimeStart.setContent(startTimeContent);
            OrderSettings.getInstance().setAsyncFromTime(calculateTime);            
            long oldEndTime = OrderSettings.getInstance().getAsyncToTime();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(calculateTime);
            calendar.setTimeInMillis(oldEndTime);
            if (oldEndTime < calculateTime) {
                OrderSettings.getInstance().setAsyncToTime(0);
                mAsyncTimeTo.clearText();
            }
            playTimeTTS();
        }
    };
    
    /**
     * Uses the same hour rounding as the start listener. It does not compare against the start,
     * because mToTimeClickListener gave the picker a minimum one hour after the start, or after
     * now.
     */
    private DayHourPickerDialog.OnTimeSetListener mToTimeSetListener = new DayHourPickerDialog.OnTimeSetListener() {
        
        @Override
        public void onTimeSet(long timeInMillis) {
            long calculateTime = TimeUtils2.truncateToHour(timeInMillis);
            int dayAndHours[] = TimeUtils2.getDayAndHour(calculateTime);
            String toTimeContent = getString(R.string.mode_addvanced_setting_to_time_format, "" + dayAndHours[0], "" + dayAndHours[1]);
            mAsyncTimeTo.setContent(toTimeContent);
            OrderSettings.getInstance().setAsyncToTime(calculateTime);
            playTimeTTS();
        }
    };
    
    /**
     * Positions 0, 1 and 2 write order modes 1, 2 and 3 and show the matching sections. Position 1
     * also turns go-home off in OrderSettings and resets both go-home switches through
     * setInitState, so the switches and the stored value agree.
     */
    private SlideChangeListener mOrderPreferChangedListener = new SlideChangeListener() {
        
        @Override
        public void onSlide(int position) {
            switch (position) {
                case 0:
                    playTTS(getResources().getString(R.string.model_now));
                    OrderSettings.getInstance().setOrderMode(1);
                    setSyncAdvancedSetting();
                    break;
                case 1:
                    playTTS(getResources().getString(R.string.model_bookiing));
                    OrderSettings.getInstance().setOrderMode(2);
                    setAsyncAdvancedSetting();
                    // 预约单模式下顺风回家重置为关闭
                    OrderSettings.getInstance().setGoHome(0);
                    mGoHomeSwitchButton.setInitState(false);
                    mAssignGoHomeSwitchButton.setInitState(false);
                    break;
                case 2:
                    playTTS(getResources().getString(R.string.model_all));
                    OrderSettings.getInstance().setOrderMode(3);
                    setAllAdvancedSetting();
                    break;
            
                default:
                    break;
            }
        }
    };

    /**
     * If isOn() is false the slide is not applied: a hint chosen by the current assign status is
     * spoken and toasted, and nothing is written. Otherwise any position above 0 selects grab and
     * stores assign status 0, and position 0 selects assign and stores 1. Both branches toggle the
     * same four views as setItemsVisiblity.
     */
    private SlideChangeListener mAssignChangeListener = new SlideChangeListener() {
        @Override
        public void onSlide(int position) {
            if (!mAssignOrderPatternSelector.isOn()) {
                if (OrderSettings.getInstance().getAssignStatusOrDefault() == 1) {
                    playTTS(getString(R.string.mode_addvanced_setting_only_assign_hint));
                    ToastUtils.getInstance().showLong(R.string.mode_addvanced_setting_only_assign_hint);
                } else {
                   playTTS(getString(R.string.mode_addvanced_setting_only_grab_hint));
                   ToastUtils.getInstance().showLong(R.string.mode_addvanced_setting_only_grab_hint);
                }
                return;
            }
            // 正常切换
            if (position > 0) {
                mAssignSettingLayout.setVisibility(View.GONE);
                mGrabSettingLayout.setVisibility(View.VISIBLE);
                OrderSettings.getInstance().setAssignStatus(0);
                mOrderPatternLayout.setVisibility(View.VISIBLE);
                mOrderPatternDivider.setVisibility(View.VISIBLE);
                String currentText = getResources().getString(R.string.mode_advanced_setting_grab_mode) ;
                playTTS(currentText);
            } else {
                mAssignSettingLayout.setVisibility(View.VISIBLE);
                mGrabSettingLayout.setVisibility(View.GONE);
                OrderSettings.getInstance().setAssignStatus(1);
                mOrderPatternLayout.setVisibility(View.GONE);
                mOrderPatternDivider.setVisibility(View.GONE);
                String currentText = getResources().getString(R.string.mode_advanced_setting_assign_mode) ;
                playTTS(currentText);
            }

        }
    };
    
    /**
     * Position 0 stores the listen pattern as true and any higher position stores false, matching
     * the mapping in readSettings; each choice is spoken.
     */
    private SlideChangeListener mPatternChangeListener = new SlideChangeListener() {
        
        @Override
        public void onSlide(int position) {
            if (position > 0) {
                String currentText = getResources().getString(R.string.mode_addvanced_setting_order_pattern_watch_tts) ;
                playTTS(currentText);
                OrderSettings.getInstance().setListenPattern(false);
            } else {
                String currentText = getResources().getString(R.string.mode_addvanced_setting_order_pattern_listen_tts) ;
                playTTS(currentText);
                OrderSettings.getInstance().setListenPattern(true);
            }
        }
    };
    
    /**
     * 获取服务端配置的“顺路距离”选项中指定位置的值，越界时返回0。
     * @param index
     * @return
     */
    private int getOrderDistValue(int index) {
        // Example: with "1:2.5" the values are 1000 and 2500, so index 1 gives 2500, while index 2
        // or -1 gives 0. A null config, from an empty or unparsable limit, also gives 0.
        int[] distConfig = getOrderDistConfig();
        if (index < 0 || distConfig == null || distConfig.length <= index) {
            return 0;
        }
        return distConfig[index];
    }
    
    /**
     * Returns -1 when the stored distance is 0 (automatic); otherwise it returns the index of the
     * option nearest to it. With no parsable options it returns 0.
     */
    private int getOrderDistIndex() {
        int index = 0;
        int[] distConfig = getOrderDistConfig();
        if (distConfig != null) {
            int distance = OrderSettings.getInstance().getOrderDist();

            if (distance == 0) {
                // 自动选择，没有选中项
                index = -1;
            } else {
                int diff = Integer.MAX_VALUE;
                // Only a strictly smaller difference replaces the pick, so ties keep the lower
                // index. Example: options 1000 and 3000 with a stored 2000 both differ by 1000, so
                // index 0 wins.
                for (int i = 0; i < distConfig.length; i++) {
                    int diffTemp = Math.abs(distance - distConfig[i]);
                    if (diffTemp < diff) {
                        diff = diffTemp;
                        index = i;
                    }
                }
            }
        }
        return index;
    }
    
    /**
     * True when the stored distance exactly equals one of the server options, or when there are no
     * options and the distance is 0. With options present, 0 is valid only if some option equals
     * 0; otherwise initData keeps it at 0 through the -1 index.
     */
    private boolean isDistValid() {
        boolean valid = false;
        int distance = OrderSettings.getInstance().getOrderDist();
        int[] distConfig = getOrderDistConfig();
        if (distConfig != null) {
            for (int i = 0; i < distConfig.length; ++i) {
                if (distance == distConfig[i]) {
                    return true;
                }
            }
        } else {
            if (distance == 0) {
                return true;
            }
        }
        
        return valid;
    }

    /**
     * 从服务端配置中获取顺路距离的选项（单位换算为米），解析失败时返回null。
     * @return
     */
    private int[] getOrderDistConfig() {
        // Returns null when the limit is empty, and initData, getOrderDistIndex and
        // getOrderDistValue all treat null as having no options.
        int[] distConfig = null;
        String limit = ServerConfig.getInstance().getRealTimeLimit();

        if (!TextUtils.isEmpty(limit)) {
            String[] lists = limit.split(":");
            int[] values = new int[lists.length];
            // Each entry is parsed as a float and multiplied by 1000. A single unparsable entry
            // throws before distConfig is assigned, so the whole result stays null; an empty entry
            // such as one from "1::3" is included.
            try {
                for (int i = 0; i < values.length; ++i) {
                    float f = Float.valueOf(lists[i]);
                    // The int cast truncates toward zero, so "2.75" gives 2750 and "0.5" gives
                    // 500.
                    values[i] = (int) (f * 1000);
                }
                distConfig = values;
            } catch (NumberFormatException e) {
                // 转换异常
                e.printStackTrace();
            } 
        }
        return distConfig;
    }
    
    /**
     * 设置同向接单设置
     */
    private void setSyncAdvancedSetting() {
        mSyncLayout.setVisibility(View.VISIBLE);
        mAsyncLayout.setVisibility(View.GONE);
    }

    /**
     * 设置异向接单设置
     */
    private void setAsyncAdvancedSetting() {
        mSyncLayout.setVisibility(View.GONE);
        mAsyncLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 设置全单模式接单设置
     */
    private void setAllAdvancedSetting() {
        mSyncLayout.setVisibility(View.VISIBLE);
        mAsyncLayout.setVisibility(View.VISIBLE);
    }
    
    /**
     * Negative positions, like the -1 set when the auto box is ticked, are ignored. For a real
     * position the listener stores that option's value, unticks the auto box and re-enables it so
     * it can be ticked again. The spoken phrase uses the raw label at that position, and only the
     * first event is silent. Unticking notifies mSyncDistOnCheckedChangeListener, which for an
     * unchecked state only clears the init flag.
     */
    private SlideChangeListener mSyncDistChangeListener = new SlideChangeListener() {
        
        @Override
        public void onSlide(int position) {
            DriverLog.logInfo("checkdist", position + "?");
            if (position >= 0) {
                String playBegin = getResources().getString(R.string.mode_addvanced_setting_order_hobby_distance_begin_tts);
                String playEnd = getResources().getString(R.string.mode_addvanced_setting_order_hobby_distance_end_tts);

                int distIndex = getOrderDistValue(position);
                String[] contentIndex = ServerConfig.getInstance().getRealTimeLimit().split(":");
                if (!mIsSyncDistAutoInit) {
                    playTTS(playBegin + contentIndex[position] + playEnd);
                }
                mIsSyncDistAutoInit = false;
                mSyncDistAutoCheckBox.setChecked(false);
                OrderSettings.getInstance().setOrderDist(distIndex);
                mSyncDistAutoCheckBox.setEnabled(true);
            }
        }
    };
    
    /**
     * Ticking selects automatic distance: it stores 0, clears the slider with position -1 and
     * disables the box, so only choosing a slider position can untick it. The flag is cleared on
     * every call, so only the first event stays silent.
     */
    private CompoundButton.OnCheckedChangeListener mSyncDistOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            if (isChecked) {
                if (!mIsSyncDistAutoInit) {
                    String playText = getResources().getString(R.string.mode_addvanced_setting_order_hobby_distance_best_tts);
                    playTTS(playText);
                }
                mSyncDistAutoCheckBox.setChecked(true);
                OrderSettings.getInstance().setOrderDist(0);
                mSyncDistSelector.setPosition(-1);
                mSyncDistAutoCheckBox.setEnabled(false);
            }

            mIsSyncDistAutoInit = false;
        }
    };
    
    /**
     * Null text is skipped. Other text goes to playNow as a push-message task, while
     * onFinishSetting uses the order task type for its completion phrase.
     */
    private void playTTS(String text) {
        if (null == text) {
            return;
        }
        PlayTaskManager.getInstance(getActivity()).playNow(text, PlayTask.TaskType.TASK_TYPE_PUSH_MSG);
    }
    
    /**
     * Joins begin phrase, start, "to" phrase, end and end phrase. A stored time of 0 or below uses
     * its default phrase; otherwise it is formatted as day and hour with the default locale and
     * time zone. For example, 15:00 on the 3rd becomes 03日15时.
     */
    private String generateTimeTtsContent() {
        String playStart = getResources().getString(R.string.mode_addvanced_setting_order_hobby_time_begin_tts);
        String playTo =  getResources().getString(R.string.mode_addvanced_setting_order_hobby_time_to_tts);
        String playEnd = getResources().getString(R.string.mode_addvanced_setting_order_hobby_time_end_tts);
        String startDefaultDesc = getResources().getString(R.string.mode_addvanced_setting_async_time_default_start_tts);
        String endDefaultDesc = getResources().getString(R.string.mode_addvanced_setting_async_time_default_to_tts);
        
        String startContent;
        String endContent;
        SimpleDateFormat sdf;
        sdf = new SimpleDateFormat("dd日HH时");
        String currentData = sdf.format(new Date(OrderSettings.getInstance().getAsyncFromTime()));
        if (OrderSettings.getInstance().getAsyncFromTime() <= 0) {
            startContent = startDefaultDesc;
        } else {
            startContent = sdf.format(new Date(OrderSettings.getInstance().getAsyncFromTime()));
        }
        if (OrderSettings.getInstance().getAsyncToTime() <= 0) {
            endContent = endDefaultDesc;
        } else {
            endContent = sdf.format(new Date(OrderSettings.getInstance().getAsyncToTime()));
        }
        String timeTtsCotent = playStart + startContent + playTo + endContent + playEnd;
        return timeTtsCotent;
    }
    
    /**
     * Called after every start or end change or deletion, so the driver always hears the whole
     * resulting range.
     */
    private void playTimeTTS() {
        playTTS(generateTimeTtsContent());
    }
    
    /**
     * Done button: runs the finish path with the default completion phrase.
     */
    private View.OnClickListener mSetCompleteOnClickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            boolean finished = onFinishSetting(null);

            if (finished) {
                DriverLog.writeAppLog("空车模式设置页面，完成按钮");
            }

        }
    };
    
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            updateOrderModeIndicatorPos();
        }
    };

    /**
     * Opens the start picker with minutes locked, the earliest time set to now, a
     * MAX_SETTING_DAY-day budget, and the day wheel's maximum set to the number of days in the
     * current month. The initial day and hour come from getDayAndHour of the stored start, or of
     * now when no start is set.
     */
    private View.OnClickListener mStartTimeClickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            DayHourPickerDialog picker = new DayHourPickerDialog(getActivity(), mStartTimeSetListener, 0, 0, true);
            picker.setMinuteEditable(false);
            picker.setMinSettingTime(TimeUtils2.nowMillis());
            picker.setMaxSettingDay(MAX_SETTING_DAY);
            Calendar calendar = Calendar.getInstance();
            int currentDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            picker.setMaxDayDisplayValue(currentDay);
            int currentMonth = calendar.get(Calendar.MONTH);
            long startTime = OrderSettings.getInstance().getAsyncFromTime();
            if (startTime > 0) {
                int dayAndHour[] = TimeUtils2.getDayAndHour(startTime);
                calendar.setTimeInMillis(startTime);
                int setMonth = calendar.get(Calendar.MONTH);
                if (setMonth != currentMonth) {
                    // A stored start in a different month than now has the current month's length
                    // added to its day, so the wheel continues past month end. For example day 2
                    // of next month, in a 31-day month, opens on 33.
                    picker.updateTime(dayAndHour[0] + currentDay, dayAndHour[1]);
                } else if (setMonth == currentMonth) {
                    picker.updateTime(dayAndHour[0], dayAndHour[1]);
                }
            } else {
                int dayAndHour[] = TimeUtils2.getDayAndHour(TimeUtils2.nowMillis());
                picker.updateTime(dayAndHour[0], dayAndHour[1]);
            }
            picker.show();
        }
    };

    /**
     * Opens the end picker with its earliest time one hour after the stored start, or one hour
     * after now when no start is set. The wheel's initial day and hour are that earliest time's,
     * with the same month-length shift as the start picker.
     */
    private View.OnClickListener mToTimeClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            DayHourPickerDialog picker = new DayHourPickerDialog(getActivity(), mToTimeSetListener, 0, 0, true);
            long AsyncFromTime = OrderSettings.getInstance().getAsyncFromTime();
            picker.setMinuteEditable(false);

            // 结束时间从开始时间（或当前时间）后一小时算起
            if (AsyncFromTime > 0) {
                picker.setMinSettingTime(AsyncFromTime + ONE_HOUR_MILLISECOND);
            } else {
                picker.setMinSettingTime(TimeUtils2.nowMillis() + ONE_HOUR_MILLISECOND);
            }
            Calendar calendar = Calendar.getInstance();

            int maxdayNum = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            picker.setMaxDayDisplayValue(maxdayNum);

            int currentMonth = calendar.get(Calendar.MONTH);
            if (AsyncFromTime > 0) {
                long now = TimeUtils2.nowMillis(); // 当前时间
                // The day budget shrinks by the days between now and the earliest end. For
                // example, if daysBetween returns 1 the picker allows MAX_SETTING_DAY minus 1,
                // which is 1 day with the default of 2.
                int dateSpace = TimeUtils2.daysBetween(now, AsyncFromTime + ONE_HOUR_MILLISECOND);
                picker.setMaxSettingDay(MAX_SETTING_DAY - dateSpace);
                
                int[] dateArray = TimeUtils2.getDayAndHour(AsyncFromTime + ONE_HOUR_MILLISECOND);
                calendar.setTimeInMillis(AsyncFromTime + ONE_HOUR_MILLISECOND);
                int currentChioceMonth = calendar.get(Calendar.MONTH);
                if (currentChioceMonth != currentMonth) {
                    picker.updateTime(dateArray[0] + maxdayNum, dateArray[1]);
                } else if (currentChioceMonth == currentMonth) {
                    picker.updateTime(dateArray[0], dateArray[1]);
                }
                // The picker opens only if isExpiredAfterDays accepts the earliest end; otherwise
                // a toast states the day limit and nothing opens.
                boolean isInCircle = TimeUtils2.isExpiredAfterDays(TimeUtils2.nowMillis(),
                        AsyncFromTime + ONE_HOUR_MILLISECOND,
                        MAX_SETTING_DAY);
                if (isInCircle) {
                    picker.show();
                } else {
                    ToastUtils.getInstance().showLong("预约设置时间只能在" + String.valueOf(MAX_SETTING_DAY) + "天内");
                }
            } else {
                // 如果起始时间为空
                long now = TimeUtils2.nowMillis();
                long nowAfterHour = TimeUtils2.nowMillis() + ONE_HOUR_MILLISECOND;
                int dateSpace = TimeUtils2.daysBetween(now, nowAfterHour);
                picker.setMaxSettingDay(MAX_SETTING_DAY - dateSpace);

                int[] dateArray = TimeUtils2.getDayAndHour(TimeUtils2.nowMillis() + ONE_HOUR_MILLISECOND);
                picker.updateTime(dateArray[0], dateArray[1]);
                picker.show();
            }
        }
    };
    
    /**
     * Opens SearchActivity for a destination, passing the EMPTY_CAR_DEST usage code as its
     * ordinal. The result arrives in onActivityResult with request code 1.
     */
    private View.OnClickListener mLeftBtnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), SearchActivity.class);
            intent.putExtra("SearchUsageCode",
                    SearchActivity.SearchUsageCode.EMPTY_CAR_DEST.ordinal());
            startActivityForResult(intent, 1);
        }

    };

    /**
     * 开始缩放进场动画
     */
    private void startScaleZoomInAnimation() {
        // mAnimationScale is reused for the exit animation, which replaces it.
        mAllSettingLayout.setVisibility(View.VISIBLE);
        mAnimationScale = AnimationUtils.loadAnimation(getActivity(), R.anim.setting_left_scale_bubble_zoom_in);
        mAllSettingLayout.startAnimation(mAnimationScale);
    }

    /**
     * 添加缩放退场动画
     */
    private void startScaleZoomOutAnimation() {
        // Guarded because upload callbacks and dialog buttons can reach it when no Activity is
        // attached; in that case nothing happens and the dialog is not dismissed by this path. The
        // manager's mark is cleared as soon as the exit starts.
        if (getActivity() != null) {
            mAnimationScale = AnimationUtils.loadAnimation(getActivity(), R.anim.setting_left_scale_bubble_zoom_out);
            mAnimationScale.setAnimationListener(mNotActivedAnimationListener);
            mAllSettingLayout.startAnimation(mAnimationScale);
            OrderSettingManager.getInstance().clearMark();
        }
    }
    
    /**
     * All closing work waits for the exit animation to end: the refresh broadcast, the optional
     * guide hint, then dismissal.
     */
    private Animation.AnimationListener mNotActivedAnimationListener = new Animation.AnimationListener() {
        
        @Override
        public void onAnimationStart(Animation animation) {
            
        }
        
        @Override
        public void onAnimationRepeat(Animation animation) {

        }
        
        @Override
        public void onAnimationEnd(Animation animation) {
            // 广播通知刷新订单设置数据
            Intent intent = new Intent("action_fresh_order_setting_data");
            LocalBroadcastManager.getInstance(BaseApplication.getAppContext()).sendBroadcast(intent);

            // 由非听单切换为听单时，播报听单引导提示
            if (OrderSettings.getInstance().getAssignStatus() == 1
                        && mInitAssignStatus == 0) {
                int guideHintCount = OrderSettings.getInstance().getAssignModeGuideHint();
                if (guideHintCount > 0) {
                    OrderSettings.getInstance().setAssignModeGuideHint(--guideHintCount);
                    String tts = getString(R.string.assign_order_guide_hint);
                    PlayTaskManager.getInstance(getActivity()).enqueue(tts, PlayTask.TaskType.TASK_TYPE_PUSH_MSG);
                }
            }

            // Dismissal allows state loss because the animation can end after the host has already
            // saved its instance state.
            dismissAllowingStateLoss();
        }
    };
    
    /**
     * Only KEYCODE_BACK is consumed. The finish path runs on key-up, and key-down is consumed
     * without action so the dialog's default Back handling does not close it. All other keys
     * return false and pass through.
     */
    private DialogInterface.OnKeyListener mOnKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            boolean consumed = true;
            switch(keyCode) {
                case KeyEvent.KEYCODE_BACK: 
                    if (event.getAction() != KeyEvent.ACTION_UP) {
                        break;
                    }
                    boolean finished = onFinishSetting(null);
                    if (finished) {
                        DriverLog.writeAppLog("空车模式设置页面，按返回键");
                    }
                    break;
                default:
                    consumed = false;
            }
            return consumed;
        }
    };

    /**
     * Stores 1 or 0 for only-start-pre and speaks an open or close phrase formatted with the
     * driver's two stored free-ride start-off values from DriverInfoPrefs.
     */
    private SwitchButton.SwitchListener mOnlyStartPreSwitchListener = new SwitchButton.SwitchListener() {
        @Override
        public void onOpen() {
            OrderSettings.getInstance().setOnlyStartPre(1);

            DriverInfoPrefs prefs = DriverInfoPrefs.getInstance(getActivity());
            String startagree = prefs.getFreeRideStartOffStart();
            String endagree = prefs.getFreeRideStartOffEnd();

            String tts = getString(R.string.open_start_pre, startagree, endagree);
            playTTS(tts);

        }

        @Override
        public void onClose() {
            OrderSettings.getInstance().setOnlyStartPre(0);

            DriverInfoPrefs prefs = DriverInfoPrefs.getInstance(getActivity());
            String startagree = prefs.getFreeRideStartOffStart();
            String endagree = prefs.getFreeRideStartOffEnd();

            String tts = getString(R.string.close_start_pre, startagree, endagree);
            playTTS(tts);
        }
    };

    /**
     * When isFreeRideReady is false, shows a confirm dialog (set / cancel) wired to
     * mHintDialogListener and returns true; when it is ready, returns false.
     */
    private SwitchButton.InterceptListener mOnlyStartPreInterceptListener = new SwitchButton.InterceptListener() {
        @Override
        public boolean canToggle() {
            DriverInfoPrefs prefs = DriverInfoPrefs.getInstance(getActivity());
            boolean freeRideReady = prefs.isFreeRideReady();
            if (!freeRideReady) {
                String interceptWarn = getString(R.string.mode_addvanced_setting_hint_start_pre);
                String confirmText = getString(R.string.set);
                String canceltext = getString(R.string.cancel);
                TextDialogHelper.showConfirmWithText(getActivity(), interceptWarn, confirmText, canceltext, mHintDialogListener);
                return true;
            }
            return false;
        }
    };

    /**
     * Confirm action of the free-ride hint dialog. With no stored driver city name the driver is
     * logged out with a re-login message; otherwise FreeRideActivity opens.
     */
    private DialogCallback mHintDialogListener = new DialogCallback() {
        @Override
        public void onPositive() {
            // 如果城市name为空, 弹重新登录对话框
            String cityName = DriverInfoPrefs.getInstance(BaseApplication.getAppContext()).getDriverCityName();
            if (StringUtil.isEmpty(cityName)) {
                DriverLog.writeAppLog("重新登录去取收车地点");
                AccountKickHelper.logoutWithMessage(getString(R.string.re_login));
            } else {
                // 跳转到收车布局
                Intent i = new Intent(getActivity(), FreeRideActivity.class);
                startActivity(i);
            }
        }
    };

    /**
     * Turning fast car on also turns auto-grab on, and speaks the linkage phrase instead of the
     * plain one, when all of these hold: linkage is on, the fast-strive row is visible, and its
     * switch is off. Turning fast car off leaves auto-grab unchanged.
     */
    private SwitchButton.SwitchListener mFastCarSwitchListener = new SwitchButton.SwitchListener() {
        @Override
        public void onOpen() {
            OrderSettings.getInstance().setFastCar(1);
            String tempString = getResources().getString(R.string.mode_advanced_setting_fast_car_order_open_tts);

            if (ServerConfig.getInstance().isFastcarLinkage()
                    && mLayoutFastStrive != null
                    && mLayoutFastStrive.getVisibility() == View.VISIBLE
                    && !mSwitchBtnFastStrive.isChecked()) {
                mSwitchBtnFastStrive.setInitState(true);
                OrderSettings.getInstance().setAutoGrabOrder(1);
                tempString = getResources().getString(R.string.mode_advanced_setting_fast_car_linkage_open_tts);
            }

            playTTS(tempString);
        }

        @Override
        public void onClose() {
            OrderSettings.getInstance().setFastCar(0);
            String tempString = getResources().getString(R.string.mode_advanced_setting_fast_car_order_close_tts);
            playTTS(tempString);
        }
    };

    /**
     * Closing auto-grab is refused while linkage is on and the effective fast-car value is 1. In
     * that case the reason is toasted and spoken and the switch is set back on without touching
     * OrderSettings; otherwise auto-grab is stored as 0.
     */
    private SwitchButton.SwitchListener mFastStriveListener = new SwitchButton.SwitchListener() {
        @Override
        public void onOpen() {
            OrderSettings.getInstance().setAutoGrabOrder(1);
            String tempString = getResources().getString(R.string.mode_advanced_setting_auto_grab_order_open_tts);
            playTTS(tempString);
        }

        @Override
        public void onClose() {
            if (ServerConfig.getInstance().isFastcarLinkage()
                    && OrderSettings.getInstance().getEffectiveFastCar() == 1) {
                String reason = getString(R.string.mode_advanced_setting_fast_car_linkage_close_tts);
                ToastUtils.getInstance().showShort(reason);
                playTTS(reason);
                mSwitchBtnFastStrive.setInitState(true);
            } else {
                OrderSettings.getInstance().setAutoGrabOrder(0);

                String tempString = getResources().getString(R.string.mode_advanced_setting_auto_grab_order_close_tts);
                playTTS(tempString);
            }
        }
    };

    /**
     * Shared by both go-home switches, so toggling either one writes the same go-home value. This
     * listener does not redraw the other switch. Closing speaks a phrase formatted with the stored
     * go-home start and end values.
     */
    private SwitchButton.SwitchListener mGoHomeSwitchListener = new SwitchButton.SwitchListener() {
        @Override
        public void onOpen() {
            DriverInfoPrefs prefs = DriverInfoPrefs.getInstance(getActivity());
            String goHomeAddress = prefs.getFreeRideAddress();
            OrderSettings.getInstance().setGoHome(1);

            String tts = getString(R.string.open_go_home);
            playTTS(tts);
            DriverLog.writeAppLog("开启顺风回家");

        }

        @Override
        public void onClose() {
            OrderSettings.getInstance().setGoHome(0);

            String start = DriverInfoPrefs.getInstance(getActivity()).getFreeRideGoHomeStart();
            String end = DriverInfoPrefs.getInstance(getActivity()).getFreeRideGoHomeEnd();
            String tempString = getResources().getString(R.string.close_go_home, start, end);
            playTTS(tempString);
            DriverLog.writeAppLog("关闭顺风回家");

        }
    };

    /**
     * Same readiness check and dialog as the only-start-pre intercept, but with the go-home
     * warning text.
     */
    private SwitchButton.InterceptListener mGoHomeInterceptListener = new SwitchButton.InterceptListener() {
        @Override
        public boolean canToggle() {
            DriverInfoPrefs prefs = DriverInfoPrefs.getInstance(getActivity());
            boolean freeRideReady = prefs.isFreeRideReady();
            if (!freeRideReady) {
                String interceptWarn = getString(R.string.mode_addvanced_setting_hint_go_home);
                String confirmText = getString(R.string.set);
                String canceltext = getString(R.string.cancel);
                TextDialogHelper.showConfirmWithText(getActivity(), interceptWarn, confirmText, canceltext, mHintDialogListener);
                return true;
            }
            return false;
        }
    };

    /**
     * Results are matched to the current upload by mark, so callbacks for older uploads, or
     * arriving while no mark is set, are ignored. onSettingSynced only records success: it neither
     * dismisses the loading dialog nor closes anything.
     */
    private OrderSettingManager.OrderSettingListener mOnCompleteListener = new OrderSettingManager.OrderSettingListener() {

        @Override
        public void onSettingSynced(String mark) {
            if (!TextUtils.isEmpty(mUploadSettingMark) && TextUtils.equals(mark, mUploadSettingMark)) {
                mAsyncAtSameTimeSuc = true;
            }
        }

        @Override
        public void onSettingSyncFailed(String mark, int erroNo, String errorMsg) {
            if (!TextUtils.isEmpty(mUploadSettingMark) && TextUtils.equals(mark, mUploadSettingMark)) {
                LoadingHelper.dismissLoading(getActivity());
                if (erroNo == 0) {
                    startScaleZoomOutAnimation();
                } else if (erroNo == 2021002){
                    if (getActivity() != null) {
                        String cancelSet = getString(R.string.cancel_set);
                        TextDialogHelper.showConfirmWithButton(getActivity(), errorMsg, cancelSet, mUploadParamErrorDidiDialogListener);
                    }
                } else {
                    // 显示重试/放弃设置对话框
                    if (getActivity() != null) {
                        String retry = getString(R.string.retry);
                        String cancelSet = getString(R.string.cancel_set);
                        TextDialogHelper.showConfirmWithText(getActivity(), errorMsg, retry, cancelSet, mUploadFailDidiDialogListener);
                    }
                    ToastUtils.getInstance().showLong(errorMsg);
                }
            }
        }
    };


    /**
     * Confirm on the error-2021002 dialog: keeps the live settings if a success for this mark has
     * already arrived; otherwise it restores the snapshot first. The dialog closes either way.
     */
    private DialogCallback mUploadParamErrorDidiDialogListener = new DialogCallback() {

        @Override
        public void onPositive() {
            if (mAsyncAtSameTimeSuc) {
                startScaleZoomOutAnimation();
            } else {
                restorePreference();
                startScaleZoomOutAnimation();
            }
        }

        @Override
        public void onNegative() {
        }
    };

    /**
     * 上传设置参数失败监听器
     */
    private DialogCallback mUploadFailDidiDialogListener = new DialogCallback() {

        // Retry starts a fresh upload under a new mark and clears the success flag, so any late
        // result of the failed attempt is ignored.
        @Override
        public void onPositive() {
            LoadingHelper.show(getActivity());
            mUploadSettingMark = "" + TimeUtils2.nowMillis();
            mAsyncAtSameTimeSuc = false;
            OrderSettingManager.getInstance().syncWithServer(mUploadSettingMark);
        }

        @Override
        public void onNegative() {
            // 放弃设置
            if (mAsyncAtSameTimeSuc) {
                startScaleZoomOutAnimation();
            } else {
                restorePreference();
                startScaleZoomOutAnimation();
            }
        }
    };
}
