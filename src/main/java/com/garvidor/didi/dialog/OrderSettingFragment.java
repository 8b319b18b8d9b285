/*
 * Dialog for the driver's order-listening preferences: listen pattern, order mode (now, booking or
 * all), real-time distance, real-time destination and a booking time window. On attach it
 * snapshots the stored OrderPreference values into mSettings. Every control then writes its change
 * straight into OrderPreference and speaks a TTS cue. When the dialog closes through the complete
 * button or a cancel, it re-reads the preferences, calls OrderSettingManager.resync only if they
 * differ from the snapshot, and sends the local broadcast "action_fresh_order_setting_data".
 * ServerConfig decides whether the half or the full layout appears and which advanced frames show.
 * AppState.mIsSetting is true from onAttach until onDetach.
 */
package com.garvidor.didi.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garvidor.didi.base.AppState;
import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.config.OrderPreference;
import com.garvidor.didi.config.ServerConfig;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.gui.SearchActivity;
import com.garvidor.didi.gui.SearchActivity.SearchUsageCode;
import com.garvidor.didi.gui.main.controlpanel.AssistButton;
import com.garvidor.didi.gui.manager.OrderSettingManager;
import com.garvidor.didi.threading.MainThreadHelper;
import com.garvidor.didi.model.OrderSetting;
import com.garvidor.didi.player.DDPlayer;
import com.garvidor.didi.player.PlayData;
import com.garvidor.didi.player.PlayTask;
import com.garvidor.didi.player.PlayTask.TaskType;
import com.garvidor.didi.protobuf.LocalUseProtobuf.POI;
import com.garvidor.didi.receiver.AssistantReceiver;
import com.garvidor.didi.ui.CheckButton;
import com.garvidor.didi.ui.DDTextView;
import com.garvidor.didi.ui.LeftTextAndRightImgBtn;
import com.garvidor.didi.ui.TextViewWithDel;
import com.garvidor.didi.ui.TextViewWithDel.OnDelClickListener;
import com.garvidor.didi.ui.slider.IOnSlideSelectedChangedListener;
import com.garvidor.didi.ui.slider.SlideSwitch2State;
import com.garvidor.didi.ui.slider.SlideSwitch3State;
import com.garvidor.didi.ui.slider.SlideSwitchBar;
import com.garvidor.didi.basemodule.file.TimeUtils2;
import com.garvidor.didi.util.ToastHelper;
import com.garvidor.didi.util.ScreenUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import net.simonvt.timepicker.DayHourPickerDialog;

/**
 * 听单设置界面
 */
public class OrderSettingFragment extends DialogFragment {

    private static final String TAG = OrderSettingFragment.class.getSimpleName();

    /**
     * 预约设置的最大天数
     */
    private int MAX_SETTING_DAY = 3;
    /**
     * 60 * 60 * 1000 = 3,600,000 ms; the end-time picker keeps the end at least this far after the
     * start, or after now when no start is set.
     */
    private final int ONE_HOUR_MILLISECOND = 60 * 60 * 1000;
    /**
     * Snapshot taken by readSettings in onAttach. isSettingChanged compares against it, and
     * initView uses its pattern and mode to preselect the sliders, so onAttach must run before
     * onCreateView.
     */
    private OrderSetting mSettings = new OrderSetting();

    /**
     * initView makes exactly one of these two frames visible. The half frame carries only pattern
     * and mode sliders; the full frame also hosts the advanced settings.
     */
    private View mHalfContentFrame;
    private View mFullContentFrame;
    private DDTextView mHalfResetDefault;
    /**
     * Pattern sliders use index 0 for listen and 1 for the other pattern. Mode sliders use 0 for
     * now, 1 for booking and 2 for all; getOrderModeIndex maps stored mode values onto these
     * indexes.
     */
    private SlideSwitch2State mHalfOrderPatternSelector;
    private SlideSwitch3State mHalfOrdeModeSelector;
    private DDTextView mFullResetDefault;
    private SlideSwitch2State mFullOrderPatternSelector;
    private SlideSwitch3State mFullOrdeModeSelector;
    private AssistButton mCompleteButton;

    /**
     * Outer container for the sync and async frames below; setSyncAdvancedSetting,
     * setAsyncAdvancedSetting and setAllAdvancedSetting toggle it together with the inner frames.
     */
    private View mAdvancedSettingFrame;
    /**
     * Marker under the full mode slider; updateOrderModeIndicatorPos moves it by its left margin.
     */
    private View mOrderModeIndicator;
    // 同时设置页
    private View mSyncSetFrame;
    /**
     * mSyncDistFrame shows only when the server sends a real-time limit string, and mSyncDestFrame
     * only when real-time destination is enabled.
     */
    private View mSyncDistFrame;
    private View mSyncDestFrame;
    private SlideSwitchBar mSyncDistSelector;
    private CheckButton mSyncDistAuto;
    /**
     * Left text shows the chosen destination name or the input hint. Tapping the text opens the
     * search page; tapping the right button clears the destination.
     */
    private LeftTextAndRightImgBtn mSyncDestInput;
    // 异步设置页
    private View mAsyncSetFrame;
    /**
     * Start and end of the booking window. A stored time of 0 means unset, and resetContent
     * returns the view to its default text.
     */
    private TextViewWithDel mAsyncTimeStart;
    private TextViewWithDel mAsyncTimeTo;

    /**
     * DialogFragment needs a public no-argument constructor so the framework can re-create it.
     */
    public OrderSettingFragment() {
    }

    /**
     * Returns a new instance on every call; no argument bundle is attached, because all state
     * comes from OrderPreference.
     */
    public synchronized static OrderSettingFragment newInstance() {
        return new OrderSettingFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is built, so the slide animation
        // style takes effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogSlideAnim);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Cleared again in onDetach, so the flag is true only while this dialog is attached.
        AppState.mIsSetting = true;

        // 读取设定值
        readSettings();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Order matters: the background is chosen first. init looks up every view and normalizes
        // stored values in initData, and initView depends on those fields when it selects the
        // sliders.
        View v = inflater.inflate(R.layout.order_setting, container, false);
        updateBackground(v);
        init(v);
        initView();

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Deferred through MainThreadHelper instead of running inline, because the indicator
        // position reads the indicator width and the slider cursor location, and both depend on
        // layout.
        MainThreadHelper.post(mRunnable);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        AppState.mIsSetting = false;
    }

    /**
     * Cancel path, for example back or a tap outside. It repeats the complete button's steps
     * except dismiss, since a cancel already closes the dialog.
     */
    @Override
    public void onCancel(DialogInterface dialog) {

        // 对话框销毁时播放语音
        playTTS(getResources().getString(R.string.mode_addvanced_setting_order_pattern_exit_tts));

        // 判断设置是否发生变化
        if (isSettingChanged()) {
            // 如果有变化则上传到服务端
            OrderSettingManager.getInstance().resync();
        }

        // Runs after the resync check so the comparison still uses the preferences as the user
        // left them.
        super.onCancel(dialog);
        
        // 发送广播
        Intent i = new Intent("action_fresh_order_setting_data");
        // A local broadcast only reaches receivers registered in this app process.
        LocalBroadcastManager lb = LocalBroadcastManager.getInstance(BaseApplication.getAppContext());
        lb.sendBroadcast(i);
    }

    private Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            updateOrderModeIndicatorPos();
        }
    };

    /**
     * Opens SearchActivity in empty-car-destination usage with request code 1. Using
     * startActivityFromFragment routes the result back to this fragment's onActivityResult.
     */
    private OnClickListener mLeftBtnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), SearchActivity.class);
            intent.putExtra("SearchUsageCode", SearchUsageCode.EMPTY_CAR_DEST.ordinal());
            getActivity().startActivityFromFragment(OrderSettingFragment.this, intent, 1);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // requestCode is not checked, so any OK result carrying data is taken as the new real-time
        // destination.
        if (resultCode == Activity.RESULT_OK && data != null) {

            // The POI builder only gathers the extras. Missing coordinates default to 0.0.
            POI.Builder mCurPoi = POI.newBuilder();
            mCurPoi.setName(data.getStringExtra("name"));
            // 搜索页里, 经度的关键字是longitude, 纬度是latitude
            mCurPoi.setAddress(data.getStringExtra("address"));
            mCurPoi.setLng(data.getDoubleExtra("longitude", 0.0));
            mCurPoi.setLat(data.getDoubleExtra("latitude", 0.0));
            
            // 空车目的地
            mSyncDestInput.setLeftText(mCurPoi.getName());
            
            // 设置目的地，并播放提示
            OrderPreference pref = OrderPreference.getInstance();
            // Coordinates are stored as decimal strings; for example, a longitude of 116.4 is
            // stored as "116.4". This writes the preference right away, and close-time resync
            // picks it up if the coordinates changed.
            pref.setSyncDest(
                    mCurPoi.getName(),
                    Double.toString(mCurPoi.getLng()),
                    Double.toString(mCurPoi.getLat()),
                    mCurPoi.getAddress());

            Resources res = getResources();
            String ttsHobbyDestBegin = res
                    .getString(R.string.mode_addvanced_setting_order_hobby_sync_dest_tip_begin_tts);
            String ttsHobbyDestEnd = res
                    .getString(R.string.mode_addvanced_setting_order_hobby_sync_dest_tip_end_tts);

            // Spoken as begin phrase + place name + end phrase.
            playTTS(ttsHobbyDestBegin + mCurPoi.getName() + ttsHobbyDestEnd);

        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Removes the stored destination and puts back the input hint. Nothing is spoken here.
     */
    private OnClickListener mRightBtnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            OrderPreference pref = OrderPreference.getInstance();
            pref.removeSyncDest();
            mSyncDestInput.setLeftText(getString(R.string.mode_addvanced_setting_sync_dest_input_hint));
        }
    };

    /**
     * Same sequence as onCancel, plus dismiss. The resync check runs before dismiss, because
     * dismiss leads to onDetach clearing AppState.mIsSetting.
     */
    private OnClickListener mComleteButtonOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            
            // 提示完成听单设置
            playTTS(getResources().getString(R.string.mode_addvanced_setting_order_pattern_exit_tts));
            
			// 判断设置是否发生变化
			if (isSettingChanged()) {
				// 如果有变化则上传到服务端
				OrderSettingManager.getInstance().resync();
			}
            
            // 对话框销毁
            dismiss();
            
            // 发送广播
            Intent i = new Intent("action_fresh_order_setting_data");
            LocalBroadcastManager lb = LocalBroadcastManager.getInstance(BaseApplication.getAppContext());
            lb.sendBroadcast(i);
        }
    };

    /**
     * Shared by the half and full reset links. resetSettings has already written the defaults, so
     * the remaining steps only adjust the view.
     */
    private OnClickListener mResetDefaultClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // 恢复默认设置
            resetSettings();

            // 播放恢复默认提示
            playTTS(getResources().getString(R.string.mode_addvanced_setting_recover_default));

            mFullOrdeModeSelector.setSelected(2, false);

            // Moves the indicator under the "all" option, which matches order mode 1 written by
            // resetSettings.
            updateOrderModeIndicatorPos();

            // Shows every advanced frame the server allows, the same as selecting the "all" mode
            // by hand.
            setAllAdvancedSetting();
        }
    };

    private DayHourPickerDialog.OnTimeSetListener mStartTimeSetListener = new DayHourPickerDialog.OnTimeSetListener() {

        @Override
        public void onTimeSet(long time) {
            // The picked time goes through TimeUtils2.truncateToHour. That value is both displayed
            // and stored, so the view and the preference always agree.
            long trimMinute = TimeUtils2.truncateToHour(time);
            // The two elements of getDayAndHour fill the two placeholders of the start-time
            // format.
            int[] dayHour = TimeUtils2.getDayAndHour(trimMinute);
            String content = getString(R.string.mode_addvanced_setting_start_time_format,
                    dayHour[0] + "", dayHour[1] + "");
            // 更新视图
            mAsyncTimeStart.setContent(content);
            // 保存异步听单开始时间
            OrderPreference.getInstance()
                    .setAsyncFromTime(trimMinute);

            // 读取异步听单结束时间
            long toTime = OrderPreference.getInstance()
                    .getAsyncToTime();

            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(trimMinute);
            // 如果用户设置的结束时间小于开始时间，则删除以前设置的结束时间
            cal.setTimeInMillis(toTime);
            // Clears an end time that is earlier than the new start. For example, with start Tue
            // 10:00 and stored end Tue 09:00, the end is reset. An unset end (0) also passes this
            // test and is simply reset again.
            if (toTime < trimMinute) {
                OrderPreference.getInstance()
                        .setAsyncToTime(0);
                mAsyncTimeTo.resetContent();
            }

            // Speaks the whole window; either side that is unset is spoken with its default
            // phrase.
            playTimeTTS();
        }
    };

    /**
     * Unlike the start listener, this does not compare against the start, because the end picker's
     * minimum is already start + 1 hour.
     */
    private DayHourPickerDialog.OnTimeSetListener mToTimeSetListener = new DayHourPickerDialog.OnTimeSetListener() {

        @Override
        public void onTimeSet(long time) {
            long trimMinute = TimeUtils2.truncateToHour(time);
            int[] dayHour = TimeUtils2.getDayAndHour(trimMinute);
            String content = getString(R.string.mode_addvanced_setting_to_time_format,
                    dayHour[0] + "", dayHour[1] + "");
            // 更新视图
            mAsyncTimeTo.setContent(content);
            // 保存异步听单结束时间
            OrderPreference.getInstance()
                    .setAsyncToTime(trimMinute);

            playTimeTTS();
        }
    };

    private OnClickListener mStartTimeClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Minute field locked; earliest selectable time is now; latest is MAX_SETTING_DAY days
            // ahead.
            DayHourPickerDialog timePickerDialog = new DayHourPickerDialog(getActivity(),
                    mStartTimeSetListener,
                    0, 0, true);
            timePickerDialog.setMinuteEditable(false);
            timePickerDialog.setMinSettingTime(TimeUtils2.nowMillis());
            timePickerDialog.setMaxSettingDay(MAX_SETTING_DAY);

            Calendar calendar = Calendar.getInstance();
            // Number of days in the current month. The picker uses it as its display bound, and
            // the day offset below also depends on it.
            int maxDayOfMonth = calendar.getActualMaximum(Calendar.DATE);
            timePickerDialog.setMaxDayDisplayValue(maxDayOfMonth);

            // 当前月的月份数
            int month = calendar.get(Calendar.MONTH);

            // 读取异步听单开始时间
            long from = OrderPreference.getInstance()
                    .getAsyncFromTime();
            // A stored start greater than 0 means one was set before, and the picker opens on it.
            // Otherwise the picker opens on the current day and hour.
            if (from > 0) {
                // 听单设置已经设置过开始时间
                int[] dayHour = TimeUtils2.getDayAndHour(from);
                calendar.setTimeInMillis(from);
                // 设置时间所在的月份
                int settingMonth = calendar.get(Calendar.MONTH);
                // 如果当前设置的时间与基准时间不在同一个月
                if (settingMonth != month) {
                    // A start in another month gets its day shifted by this month's length, so the
                    // picker's day value keeps counting past month end. Example: today is 30 Jan,
                    // the month has 31 days, and the stored start is 1 Feb at 08:00; the picker
                    // gets day 1 + 31 = 32, hour 8.
                    timePickerDialog.updateTime(dayHour[0] + maxDayOfMonth, dayHour[1]);
                } else
                // 如果当前设置的时间与基准时间在同一个月
                if (settingMonth == month) {
                    timePickerDialog.updateTime(dayHour[0], dayHour[1]);
                }
            } else {
                // 听单设置没有设定开始时间
                int[] dayHour = TimeUtils2.getDayAndHour(TimeUtils2.nowMillis());
                timePickerDialog.updateTime(dayHour[0], dayHour[1]);
            }

            timePickerDialog.show();
        }
    };

    private OnClickListener mToTimeClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // The end picker works like the start picker, but its lower bound and its day range
            // depend on the stored start.
            DayHourPickerDialog timePickerDialog = new DayHourPickerDialog(getActivity(),
                    mToTimeSetListener,
                    0, 0, true);

            // 读取异步听单开始时间
            long from = OrderPreference.getInstance().getAsyncFromTime();

            timePickerDialog.setMinuteEditable(false);
            // Earliest end is one hour after the start, or one hour after now with no start.
            // Example: start 10:00 gives earliest end 11:00.
            if (from > 0) {
                timePickerDialog.setMinSettingTime(ONE_HOUR_MILLISECOND + from);
            } else {
                timePickerDialog.setMinSettingTime(TimeUtils2.nowMillis()
                        + ONE_HOUR_MILLISECOND);
            }
            timePickerDialog.setMaxSettingDay(MAX_SETTING_DAY);

            Calendar calendar = Calendar.getInstance();
            int maxDayOfMonth = calendar.getActualMaximum(Calendar.DATE);
            timePickerDialog.setMaxDayDisplayValue(maxDayOfMonth);

            // 当前月的月份数
            int month = calendar.get(Calendar.MONTH);

            // 获取差距天数
            int days = TimeUtils2.daysBetween(TimeUtils2.nowMillis(), from);
            // Replaces the limit set above: the days between now and the start are taken off
            // MAX_SETTING_DAY. For example, a start two days ahead leaves 3 - 2 = 1 day.
            timePickerDialog.setMaxSettingDay(MAX_SETTING_DAY - days);

            if (from > 0) {
                // 间隔一小时后的时间戳
                int[] dayHour = TimeUtils2.getDayAndHour(ONE_HOUR_MILLISECOND + from);
                // Same month shift as the start picker, applied to start + 1 hour.
                calendar.setTimeInMillis(ONE_HOUR_MILLISECOND + from);
                // 设置时间所在的月份
                int settingMonth = calendar.get(Calendar.MONTH);
                // 如果当前设置的时间与基准时间不在同一个月
                if (settingMonth != month) {
                    timePickerDialog.updateTime(dayHour[0] + maxDayOfMonth, dayHour[1]);
                } else
                // 如果当前设置的时间与基准时间在同一个月
                if (settingMonth == month) {
                    timePickerDialog.updateTime(dayHour[0], dayHour[1]);
                }
                // The picker opens only when this range check on start + 1 hour passes. Otherwise
                // a toast says the booking time must fall within MAX_SETTING_DAY days.
                if (TimeUtils2.isExpiredAfterDays(TimeUtils2.nowMillis(),
                        ONE_HOUR_MILLISECOND + from, MAX_SETTING_DAY)) {
                    timePickerDialog.show();
                } else {
                    ToastHelper.getInstance().showLong("预约设置时间只能在" + MAX_SETTING_DAY + "天内");
                }
            } else {
                // With no start set, the picker opens on now + 1 hour and is always shown.
                int[] dayHour = TimeUtils2
                        .getDayAndHour(TimeUtils2.nowMillis()
                                + ONE_HOUR_MILLISECOND);
                timePickerDialog.updateTime(dayHour[0], dayHour[1]);
                timePickerDialog.show();
            }

        }
    };

    /**
     * Index 0 stores listen pattern true; any higher index stores false. The half and full sliders
     * share this listener, so both write the same preference.
     */
    private IOnSlideSelectedChangedListener mPatternChangeListener = new IOnSlideSelectedChangedListener() {

        @Override
        public void onSelectedChanged(int checked) {
            if (checked > 0) {
                playTTS(getResources().getString(
                        R.string.mode_addvanced_setting_order_pattern_watch_tts));
                OrderPreference.getInstance()
                        .setListenPattern(false);
            } else {
                playTTS(getResources().getString(
                        R.string.mode_addvanced_setting_order_pattern_listen_tts));
                OrderPreference.getInstance()
                        .setListenPattern(true);
            }
        }
    };

	/**
	 * The slider index maps to stored order modes: 0 to 2 (now), 1 to 3 (booking), any other index
	 * to 1 (all). This is the inverse of getOrderModeIndex, and each branch also shows the
	 * matching advanced frames.
	 */
	private IOnSlideSelectedChangedListener mModeChangeListener = new IOnSlideSelectedChangedListener() {

		@Override
		public void onSelectedChanged(int checked) {

			// Moved before the switch so the marker follows the slider whatever the index.
			updateOrderModeIndicatorPos();

			switch (checked) {
			case 0:
				playTTS(getResources().getString(R.string.model_now));
				OrderPreference.getInstance().setOrderMode(2);
				setSyncAdvancedSetting();
				break;
			case 1:
				playTTS(getResources().getString(R.string.model_bookiing));
				OrderPreference.getInstance().setOrderMode(3);
				setAsyncAdvancedSetting();
				break;
			default:
				playTTS(getResources().getString(R.string.model_all));
				OrderPreference.getInstance().setOrderMode(1);
				setAllAdvancedSetting();
				break;
			}
		}
	};

    /**
     * Any index above 0 stores the configured distance at that index; index 0 stores 0, the same
     * value the auto button and reset use. Example: with config "0:1:3", index 2 stores 3000.
     */
    private IOnSlideSelectedChangedListener mSyncDistChangeListener = new IOnSlideSelectedChangedListener() {

        @Override
        public void onSelectedChanged(int checked) {
            if (checked > 0) {
                String ttsHobbyDisBegin = getResources()
                        .getString(
                                R.string.mode_addvanced_setting_order_hobby_distance_begin_tts);
                String ttsHobbyDisEnd = getResources().getString(
                        R.string.mode_addvanced_setting_order_hobby_distance_end_tts);
                String[] arrarKm = mSyncDistSelector.getTextArray();
                if (arrarKm != null) {
                    // The spoken label is read at the slider's current selection, from the raw
                    // config strings shown on the bar.
                    String seleKm = arrarKm[mSyncDistSelector.getSelected()];
                    playTTS(ttsHobbyDisBegin + seleKm + ttsHobbyDisEnd);
                }
                // A manual pick unticks auto, keeping the auto button and a non-zero distance from
                // both showing as active.
                mSyncDistAuto.setChecked(false);
                
                int value = getOrderDistValue(checked);
                OrderPreference.getInstance()
                    .setOrderDist(value);
            } else {
                OrderPreference.getInstance()
                        .setOrderDist(0);
            }
        }
    };

    /**
     * Choosing auto moves the bar back to index 0 and stores 0, matching the else branch of
     * mSyncDistChangeListener.
     */
    private OnClickListener mSyncDistAutoClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            playTTS(getResources().getString(
                    R.string.mode_addvanced_setting_order_hobby_distance_best_tts));
            mSyncDistAuto.setChecked(true);
            mSyncDistSelector.setSelected(0);
            OrderPreference.getInstance()
                    .setOrderDist(0);
        }
    };

    /**
     * A deleted start is stored as 0, the value treated as unset everywhere. The summary spoken
     * afterwards then uses the default start phrase.
     */
    private OnDelClickListener mFromTimeOnDelClickListener = new OnDelClickListener() {

        @Override
        public void onDelClick() {
            OrderPreference.getInstance()
                    .setAsyncFromTime(0);
            
            playTimeTTS();
        }
    };

    /**
     * Same as the start delete, for the end time.
     */
    private OnDelClickListener mToTimeOnDelClickListener = new OnDelClickListener() {

        @Override
        public void onDelClick() {
            OrderPreference.getInstance()
                    .setAsyncToTime(0);

            playTimeTTS();
        }
    };

    /**
     * 初始化视图
     * 
     * @param v
     */
    private void init(View v) {

        // 初始化播放提示
        playTTS(getResources().getString(R.string.mode_addvanced_setting_order_pattern_enter_tts));

        // 按键面板
        View pannel = v.findViewById(R.id.btn_pannel);
        
        // 完成按键
        mCompleteButton = (AssistButton) v.findViewById(R.id.mode_advanced_setting_btn_complete);
        // The text is set before resizeRecursively scales the button panel.
        mCompleteButton.setText(R.string.mode_addvanced_setting_complete);
        ScreenUtils.resizeRecursively(pannel);

        mCompleteButton.setVisibility(View.VISIBLE);

        // Both layouts' controls are looked up together, because listeners and reset update both
        // sets whichever is visible.
        mHalfContentFrame = v.findViewById(R.id.half_content);
        mFullContentFrame = v.findViewById(R.id.full_content);
        mHalfResetDefault = (DDTextView) v.findViewById(R.id.half_reset_default);
        mHalfOrderPatternSelector = (SlideSwitch2State) v
                .findViewById(R.id.half_order_pattern_selector);
        mHalfOrdeModeSelector = (SlideSwitch3State) v.findViewById(R.id.half_order_mode_selector);
        
        mFullResetDefault = (DDTextView) v.findViewById(R.id.full_reset_default);
        mFullOrderPatternSelector = (SlideSwitch2State) v
                .findViewById(R.id.full_order_pattern_selector);
        mFullOrdeModeSelector = (SlideSwitch3State) v.findViewById(R.id.full_order_mode_selector);

        mAdvancedSettingFrame = v.findViewById(R.id.order_mode_advanced_set);
        mOrderModeIndicator = v.findViewById(R.id.order_mode_indicator);

        mSyncSetFrame = v.findViewById(R.id.sync_set_frame);
        mSyncDistFrame = v.findViewById(R.id.sync_dist_fram);
        mSyncDestFrame = v.findViewById(R.id.sync_dest_fram);
        mSyncDistSelector = (SlideSwitchBar) v.findViewById(R.id.sync_dist_switcher);
        mSyncDistAuto = (CheckButton) v.findViewById(R.id.sync_dist_auto);
        mSyncDestInput = (LeftTextAndRightImgBtn) v.findViewById(R.id.sync_dest_input);
        // Left text opens the destination search; the right button clears the destination.
        mSyncDestInput.setOnLeftTextClickListener(mLeftBtnClickListener);
        mSyncDestInput.setOnRightBtnClickListener(mRightBtnClickListener);

        mAsyncSetFrame = v.findViewById(R.id.async_set_frame);
        mAsyncTimeStart = (TextViewWithDel) v.findViewById(R.id.async_time_start);
        mAsyncTimeTo = (TextViewWithDel) v.findViewById(R.id.async_time_to);
        mAsyncTimeStart.setDefaultText(R.string.mode_addvanced_setting_async_time_start);
        mAsyncTimeTo.setDefaultText(R.string.mode_addvanced_setting_async_time_to);

        // Text taps open the pickers and delete icons clear the stored time; each path ends by
        // speaking the new window.
        mAsyncTimeStart.setOnTextClickListener(mStartTimeClickListener);
        mAsyncTimeTo.setOnTextClickListener(mToTimeClickListener);

        mAsyncTimeStart.setOnDelClickListener(mFromTimeOnDelClickListener);
        mAsyncTimeTo.setOnDelClickListener(mToTimeOnDelClickListener);

        // 监听器
        mHalfResetDefault.setOnClickListener(mResetDefaultClickListener);
        // The half and full reset links share one listener.
        mFullResetDefault.setOnClickListener(mResetDefaultClickListener);
        mCompleteButton.setOnClickListener(mComleteButtonOnClickListener);

        // 初始化数据
        initData();

        // 接单方式监听器
        mHalfOrderPatternSelector.setOnSlideSelectedChangedListener(mPatternChangeListener);
        // Listeners are attached only after initData has corrected the stored distance and times.
        mFullOrderPatternSelector.setOnSlideSelectedChangedListener(mPatternChangeListener);

        // 接单模式
        mHalfOrdeModeSelector.setOnSlideSelectedChangedListener(mModeChangeListener);
        // The half and full mode sliders share mModeChangeListener, so either one writes the same
        // order mode. The indicator, though, always follows the full slider.
        mFullOrdeModeSelector.setOnSlideSelectedChangedListener(mModeChangeListener);
        mSyncDistSelector.setOnSlideSelectedChangedListener(mSyncDistChangeListener);
        mSyncDistAuto.setOnClickListener(mSyncDistAutoClickListener);

    }

    /**
     * 初始化设置
     */
    private void initData() {
        // 初始化距离
        if (!isDistValid()) {
            // 距离无效，则取最接近的有效值
            int index = getOrderDistIndex();
            // A stored distance that is not in the server list is snapped to the nearest entry.
            // Example: config "1:3:5" gives 1000, 3000 and 5000; a stored 2600 becomes 3000. With
            // no usable config, both calls return 0, so the distance becomes 0.
            int value = getOrderDistValue(index);
            OrderPreference.getInstance()
                    .setOrderDist(value);
        }

        // 读取异步听单开始时间
        long fromTime = OrderPreference.getInstance()
                .getAsyncFromTime();
        // 读取异步听单结束时间
        long toTime = OrderPreference.getInstance()
                .getAsyncToTime();

        // Unless every check below passes, the stored start is cleared to 0 and its view reset.
        Calendar cal = Calendar.getInstance();

        cal.setTimeInMillis(fromTime);
        // 听单开始时间和结束时间都要在3天内
        if (fromTime > 0
                && TimeUtils2.compareDateTime(fromTime, TimeUtils2.nowMillis()) > -1
                && TimeUtils2.isExpiredAfterDays(TimeUtils2.nowMillis(), fromTime, MAX_SETTING_DAY)) {
            // 听单开始时有设置
            int[] dayHour = TimeUtils2.getDayAndHour(fromTime);
            String content = getString(R.string.mode_addvanced_setting_start_time_format,
                    dayHour[0] + "", dayHour[1] + "");
            // Only a start that is set, not before now by compareDateTime, and inside the
            // MAX_SETTING_DAY range is shown.
            mAsyncTimeStart.setContent(content);

            // 如果用户设置的结束时间小于开始时间，则删除以前设置的结束时间
            if (toTime < fromTime) {
                // An end earlier than the kept start is cleared, and toTime is zeroed so the end
                // check below also treats it as unset.
                OrderPreference.getInstance()
                        .setAsyncToTime(0);
                toTime = 0;
                mAsyncTimeTo.resetContent();
            }
        } else {
            // 删除异步听单设置的开始时间
            OrderPreference.getInstance()
                    .setAsyncFromTime(0);
            // Clearing the start leaves the end for the next check to judge on its own.
            mAsyncTimeStart.resetContent();
        }

        // The end must compare strictly after now (> 0), where the start only needs > -1, and it
        // must also be inside the MAX_SETTING_DAY range.
        if (toTime > 0
                && TimeUtils2.compareDateTime(toTime, TimeUtils2.nowMillis()) > 0
                && TimeUtils2.isExpiredAfterDays(TimeUtils2.nowMillis(), toTime, MAX_SETTING_DAY)) {
            // 听单结束时间有设置
            int[] dayHour = TimeUtils2.getDayAndHour(toTime);
            String content = getString(R.string.mode_addvanced_setting_to_time_format,
                    dayHour[0] + "", dayHour[1] + "");
            mAsyncTimeTo.setContent(content);
        } else {
            // 删除异步听单设置的结束时间
            OrderPreference.getInstance()
                    .setAsyncToTime(0);
            mAsyncTimeTo.resetContent();
        }
    }

    /**
     * 根据服务端的配置初始设置界面（默认选中已经保存的数据）
	 * 若无同步距离、同步目的地和预约配置，显示半界面；否则显示全界面
     */
    private void initView() {

        // The three server switches decide the layout: the half layout when none is on, the full
        // layout otherwise.
        ServerConfig c = ServerConfig.getInstance();
        boolean distLimit = !TextUtils.isEmpty(c.getRealTimeLimit());
        boolean syncDest = c.isRealTimeDestination();
        boolean asyncTime = c.isReservation();
        
        // 服务端配置不显示同步距离、同步目的地和预约模式
		if (!distLimit && !syncDest && !asyncTime) {
			// 显示半界面
			mHalfContentFrame.setVisibility(View.VISIBLE);
			// In the half layout, only the two half sliders are preselected from mSettings; the
			// advanced frames are not touched.
			mFullContentFrame.setVisibility(View.GONE);
			// 设置半界面接单方式默认值
			mHalfOrderPatternSelector.setSelected(mSettings.mListenPattern ? 0
					: 1, false);
			// 设置半界面接单模式默认值
			mHalfOrdeModeSelector.setSelected(
					getOrderModeIndex(mSettings.mOrderMode), false);
		} else {
			// 显示完整界面
			mHalfContentFrame.setVisibility(View.GONE);
			mFullContentFrame.setVisibility(View.VISIBLE);
			// 设置完整界面接单方式默认值
			mFullOrderPatternSelector.setSelected(
					mSettings.mListenPattern ? 0 : 1, false);
			// 设置完整界面接单模式默认值
			int index = getOrderModeIndex(mSettings.mOrderMode);
			// The preselected mode index picks which advanced frames show; 2 or any other index
			// shows all allowed frames.
			mFullOrdeModeSelector.setSelected(index, false);
			// 根据接单模式显示相应的布局
			switch (index) {
			// 同步模式
			case 0:
				setSyncAdvancedSetting();
				break;
			// 异步模式
			case 1:
				setAsyncAdvancedSetting();
				break;
			default:
				setAllAdvancedSetting();
				break;
			}
		}

    }

    /**
     * 初始化听单设置背景
     * 
     * @param v
     */
    private void updateBackground(View v) {
        // Background index: 0 night, 1 morning, 2 noon; any other value falls to evening.
        int index = AssistantReceiver.checkBackgroundIndex();
        switch (index) {
            case 0:
                v.setBackgroundResource(R.drawable.common_bg_night);
                break;
            case 1:
                v.setBackgroundResource(R.drawable.common_bg_morning);
                break;
            case 2:
                v.setBackgroundResource(R.drawable.common_bg_noon);
                break;
            default:
                v.setBackgroundResource(R.drawable.common_bg_evening);
                break;
        }
    }

    /**
     * 读取保存的设置值
     */
    private void readSettings() {
        // Keep these seven fields in step with isSettingChanged. The destination name and address
        // are not captured, so only the destination coordinates count toward a change.
        OrderPreference pref = OrderPreference.getInstance();
        mSettings.mListenPattern = pref.isListenPattern();
        mSettings.mOrderMode = pref.getOrderMode();
        mSettings.mOrderDist = pref.getOrderDist();
        mSettings.mSyncLng = pref.getSyncDestLng();
        mSettings.mSyncLat = pref.getSyncDestLat();
        mSettings.mAsyncFromTime = pref.getAsyncFromTime();
        mSettings.mAsyncToTime = pref.getAsyncToTime();
    }

    /**
     * 判断设置值是否发生变化
     * 
     * @return
     */
    private boolean isSettingChanged() {
        // Re-reads the same seven preference fields and returns true if any one differs from the
        // snapshot taken in onAttach.
        OrderPreference pref = OrderPreference.getInstance();
        OrderSetting set = new OrderSetting();

        set.mListenPattern = pref.isListenPattern();
        set.mOrderMode = pref.getOrderMode();
        set.mOrderDist = pref.getOrderDist();
        set.mSyncLng = pref.getSyncDestLng();
        set.mSyncLat = pref.getSyncDestLat();
        set.mAsyncFromTime = pref.getAsyncFromTime();
        set.mAsyncToTime = pref.getAsyncToTime();

        return mSettings.mListenPattern != set.mListenPattern
                || mSettings.mOrderMode != set.mOrderMode
                || mSettings.mOrderDist != set.mOrderDist
                || mSettings.mSyncLng != set.mSyncLng
                || mSettings.mSyncLat != set.mSyncLat
                || mSettings.mAsyncFromTime != set.mAsyncFromTime
                || mSettings.mAsyncToTime != set.mAsyncToTime;
    }

    /**
     * Defaults: listen pattern (index 0), order mode 1 with slider index 2, distance 0 with auto
     * ticked, no destination, and both times 0. Each preference write is paired with its view so
     * the half and full controls stay consistent.
     */
    private void resetSettings() {
        OrderPreference pref = OrderPreference.getInstance();
        pref.setListenPattern(true);
        mHalfOrderPatternSelector.setSelected(0, false);
        mFullOrderPatternSelector.setSelected(0, false);
        pref.setOrderMode(1);
        mHalfOrdeModeSelector.setSelected(2, false);
        mFullOrdeModeSelector.setSelected(2, false);
        pref.setOrderDist(0);
        mSyncDistSelector.setSelected(0);
        mSyncDistAuto.setChecked(true);
        pref.removeSyncDest();
        mSyncDestInput.setLeftText(getString(R.string.mode_addvanced_setting_sync_dest_input_hint));
        pref.setAsyncFromTime(0);
        pref.setAsyncToTime(0);
        mAsyncTimeStart.resetContent();
        mAsyncTimeTo.resetContent();
    }

	/** 
	 * 返回订单模式index值
	 */
	private int getOrderModeIndex(int mod) {
		// Stored mode 2 maps to 0 and 3 maps to 1; 1 and any unknown value fall through to 2, the
		// "all" position.
		int index = 2;
		switch (mod) {
		case 2:
			index = 0;
			break;
		case 3:
			index = 1;
			break;
		default:
			break;
		}
		return index;
	}

    /**
     * 更新接单模式滑条指示位置
     */
    private void updateOrderModeIndicatorPos() {
        // The left margin centres the marker under the full slider's cursor. Example: cursor
        // centre 540 px and marker width 40 px give a margin of 520. The cast requires the
        // marker's parent to be a LinearLayout.
        int w = mOrderModeIndicator.getWidth();
        LinearLayout.LayoutParams param = (android.widget.LinearLayout.LayoutParams) mOrderModeIndicator
                .getLayoutParams();
        param.leftMargin = mFullOrdeModeSelector.getCursorCenterLocationOnScreen() - w / 2;
        mOrderModeIndicator.setLayoutParams(param);
        mOrderModeIndicator.setVisibility(View.VISIBLE);
    }

	/**
	 * 根据服务配置显示同步模式布局项
	 */
	private void setSyncAdvancedSetting() {
		// Real-time mode shows the advanced frame if the distance list or the destination is
		// enabled. The booking frame is always hidden in this mode.
		ServerConfig c = ServerConfig.getInstance();
		boolean distLimit = !TextUtils.isEmpty(c.getRealTimeLimit());
		boolean syncDest = c.isRealTimeDestination();
		// 读取服务端配置显示同步模式
		if (distLimit || syncDest) {
			mAdvancedSettingFrame.setVisibility(View.VISIBLE);
			// 不显示预约模式
			mAsyncSetFrame.setVisibility(View.GONE);
			// 显示同步距离
			if (distLimit) {
				mSyncDistFrame.setVisibility(View.VISIBLE);
				// 同步距离配置字符串
				String[] distanceArray = c.getRealTimeLimit().split(":");
				// 距离配置值索引
				int index = getOrderDistIndex();
				// 使用最优值
				if (index == 0) {
					// Index 0, the first config entry, counts as the best choice, so auto is
					// ticked.
					mSyncDistAuto.setChecked(true);
					mSyncDistSelector.setTextArray(distanceArray, 0);
				} else {
					mSyncDistAuto.setChecked(false);
					mSyncDistSelector.setTextArray(distanceArray, index);
				}
			} else {
				mSyncDistFrame.setVisibility(View.GONE);
			}
			// 显示同步目的地
			if (syncDest) {
				mSyncDestFrame.setVisibility(View.VISIBLE);
				// An empty stored name falls back to the input hint.
				String name = OrderPreference.getInstance().getSyncDestName();
				if (TextUtils.isEmpty(name)) {
					name = getString(R.string.mode_addvanced_setting_sync_dest_input_hint);
				}
				mSyncDestInput.setLeftText(name);
			} else {
				mSyncDestFrame.setVisibility(View.GONE);
			}
		} else {
			// With neither real-time option enabled, every advanced frame is hidden.
			mAdvancedSettingFrame.setVisibility(View.GONE);	
			mSyncDistFrame.setVisibility(View.GONE);
			mSyncDestFrame.setVisibility(View.GONE);
			mAsyncSetFrame.setVisibility(View.GONE);
		}
	}

    /**
     * 判断距离是否有效
     * 
     * @return
     */
    private boolean isDistValid() {
        // A stored distance is valid only if it equals one of the configured values. When the
        // config is missing or fails to parse, only 0 is valid.
        int dist = OrderPreference.getInstance()
                .getOrderDist();

        int[] arr = getOrderDistConfig();
        if (arr != null) {
            for (int i = 0; i < arr.length; i++) {
                if (dist == arr[i]) {
                    return true;
                }
            }
        } else {
            if (dist == 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * 获取听单设置同步距离
     * 
     * @param index
     * @return
     */
    private int getOrderDistValue(int index) {
        // Returns 0 when the index is negative, out of range, or the config is unusable.
        int dist = 0;
        int[] arr = getOrderDistConfig();
        if (index >= 0 && arr != null && arr.length > index) {
            dist = arr[index];
        }
        return dist;
    }

    /**
     * 获取已经保存的同步距离索引值
     * 
     * @return
     */
    private int getOrderDistIndex() {
        // Returns 0 with no usable config. Otherwise it returns the index of the closest
        // configured value; because the test is a strict <, ties keep the lower index. Example:
        // for [1000, 3000] and stored 2000, both differences are 1000, so the result is 0.
        int[] arr = getOrderDistConfig();

        if (arr == null) {
            return 0;
        }

        int index = 0;
        int dist = (int) OrderPreference.getInstance()
                .getOrderDist();

        // 找出最接近的距离配置值所在的索引
        int diff = Integer.MAX_VALUE;
        int d = 0;
        for (int i = 0; i < arr.length; i++) {
            d = Math.abs(dist - arr[i]);
            if (d < diff) {
                diff = d;
                index = i;
            }
        }

        return index;
    }
    
    /**
     * 获取听单设置同步距离配置值
     * 
     * @return
     */
    private int[] getOrderDistConfig() {
        // Parses the colon-separated server string and multiplies each entry by 1000, truncating
        // to int. Example: "0.5:1:3" gives [500, 1000, 3000]. An empty string gives null.
        String cfg = ServerConfig.getInstance().getRealTimeLimit();
        if (TextUtils.isEmpty(cfg)) {
            return null;
        }

        String[] distanceArray = cfg.split(":");

        int[] arr = new int[distanceArray.length];
        try {
            for (int i = 0; i < arr.length; i++) {
                arr[i] = (int) (Float.valueOf(distanceArray[i]) * 1000f);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return null;
        }
        return arr;
    }

    /**
     * 根据服务配置显示异步模式
     */
	private void setAsyncAdvancedSetting() {
		// Booking mode shows only the booking frame. When reservation is off, only the outer frame
		// is hidden, and with it everything inside.
		ServerConfig c = ServerConfig.getInstance();
		boolean asyncTime = c.isReservation();
		// 读取服务端配置显示预约模式
		if (asyncTime) {
			mAdvancedSettingFrame.setVisibility(View.VISIBLE);
			// 不显示同步模式
			mSyncDistFrame.setVisibility(View.GONE);
			mSyncDestFrame.setVisibility(View.GONE);
			mAsyncSetFrame.setVisibility(View.VISIBLE);
		} else {
			mAdvancedSettingFrame.setVisibility(View.GONE);
		}
	}

    /**
     * 全界面模式时，根据服务配置显示同步和异步模式
     */
    private void setAllAdvancedSetting() {
        // The "all" mode shows every advanced part the server enables, or hides the outer frame
        // and all inner frames when none is enabled.
        ServerConfig c = ServerConfig.getInstance();
        boolean distLimit = !TextUtils.isEmpty(c.getRealTimeLimit());
        boolean syncDest = c.isRealTimeDestination();
        boolean asyncTime = c.isReservation();

        if (!distLimit && !syncDest && !asyncTime) {
            mAdvancedSettingFrame.setVisibility(View.GONE);
            mSyncDistFrame.setVisibility(View.GONE);
            mSyncDestFrame.setVisibility(View.GONE);
            mAsyncSetFrame.setVisibility(View.GONE);
        } else {
            mAdvancedSettingFrame.setVisibility(View.VISIBLE);

            // 同步设置
            // 显示同步距离
            if (distLimit) {
                mSyncDistFrame.setVisibility(View.VISIBLE);
                // 同步距离配置字符串
                String[] distanceArray = c.getRealTimeLimit().split(":");
                // 距离配置值索引
                int index = getOrderDistIndex();
                // 使用最优值
                if (index == 0) {
                    mSyncDistAuto.setChecked(true);
                    mSyncDistSelector.setTextArray(distanceArray, 0);
                } else {
                    mSyncDistAuto.setChecked(false);
                    mSyncDistSelector.setTextArray(distanceArray, index);
                }
            } else {
                mSyncDistFrame.setVisibility(View.GONE);
            }
            // 显示同步目的地
            if (syncDest) {
                mSyncDestFrame.setVisibility(View.VISIBLE);
                String name = OrderPreference.getInstance()
                        .getSyncDestName();
                if (TextUtils.isEmpty(name)) {
                    name = getString(R.string.mode_addvanced_setting_sync_dest_input_hint);
                }
                mSyncDestInput.setLeftText(name);
            } else {
                mSyncDestFrame.setVisibility(View.GONE);
            }

            // 预约模式
            if (asyncTime) {
                // The booking frame follows the reservation switch alone, independently of the
                // sync parts.
                mAsyncSetFrame.setVisibility(View.VISIBLE);
            } else {
                mAsyncSetFrame.setVisibility(View.GONE);
            }
        } 
    }

    /**
     * 播放提示音
     * 
     * @param txt
     */
    private void playTTS(String txt) {
        // Null text is ignored. Otherwise the text is wrapped as a single PlayData in a
        // push-message PlayTask and started through DDPlayer.manualPlay.
        if (txt == null) {
            return;
        }
        ArrayList<PlayData> arr = new ArrayList<PlayData>();
        PlayData data = new PlayData(txt);
        arr.add(data);
        PlayTask task = new PlayTask(this.getActivity(), TaskType.TASK_TYPE_PUSH_MSG, arr, null);
        DDPlayer.getInstance(getActivity()).manualPlay(task);
    }

    /**
     * Builds begin phrase + start + "to" phrase + end + closing phrase, with times in "dd日HH时"
     * form in the default time zone, such as "05日14时". A start or end of 0 or less is replaced by
     * its default phrase.
     */
    private String generateTimeTtsContent() {
        String ttsHobbyTimeBegin = getResources().getString(
                R.string.mode_addvanced_setting_order_hobby_time_begin_tts);
        String ttsHobbyTimeTo = getResources().getString(
                R.string.mode_addvanced_setting_order_hobby_time_to_tts);
        String ttsHobbyTimeEnd = getResources().getString(
                R.string.mode_addvanced_setting_order_hobby_time_end_tts);

        java.text.SimpleDateFormat timeFormat = new java.text.SimpleDateFormat("dd日HH时");

        String timeBegin = timeFormat.format(new Date(
                OrderPreference.getInstance().getAsyncFromTime()));
        if (OrderPreference.getInstance()
                        .getAsyncFromTime() <= 0) {
            timeBegin = getResources().getString(R.string.mode_addvanced_setting_async_time_default_start_tts);
        } else {
            timeBegin = timeFormat.format(new Date(
                    OrderPreference.getInstance().getAsyncFromTime()));
        }
        String timeEnd;
        if (OrderPreference.getInstance()
                        .getAsyncToTime() <= 0) {
            timeEnd = getResources().getString(R.string.mode_addvanced_setting_async_time_default_to_tts);
        } else {
            timeEnd = timeFormat.format(new Date(
                    OrderPreference.getInstance().getAsyncToTime()));
        }

        String ttsHobbyTime = ttsHobbyTimeBegin + timeBegin
                + ttsHobbyTimeTo + timeEnd
                + ttsHobbyTimeEnd;

        return ttsHobbyTime;
    }

    /**
     * Called after every booking-time change, so the driver always hears the full current window.
     */
    private void playTimeTTS() {
        String ttsContent = generateTimeTtsContent();
        playTTS(ttsContent);
    }
}
