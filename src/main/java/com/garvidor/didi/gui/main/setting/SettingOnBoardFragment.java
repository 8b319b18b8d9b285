/*
 * Shows a dialog where the driver picks, clears or keeps a destination for carpool pickup, stored
 * in OrderPreference. onAttach snapshots the stored coordinates into mSettings. Every later change
 * is judged against that snapshot: when the rotate button turns inactive or Back is released, a
 * detected change is reported to CarpoolManager and synced. The zoom-out bubble animation then
 * closes the dialog. A destination chosen in SearchActivity returns through onActivityResult and
 * is written straight to the preference. The go-offline button skips the animation and closes at
 * once.
 */
package com.garvidor.didi.gui.main.setting;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvidor.didi.base.AppState;
import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.base.BaseDialogFragment;
import com.garvidor.didi.config.AppConfig;
import com.garvidor.didi.config.OrderPreference;
import com.garvidor.didi.config.OrderSettings;
import com.garvidor.didi.analytics.OmegaTracker;
import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.gui.SearchActivity;
import com.garvidor.didi.gui.controller.ControllerManager;
import com.garvidor.didi.gui.main.MainActivity;
import com.garvidor.didi.gui.manager.CarpoolManager;
import com.garvidor.didi.model.SearchPoi;
import com.garvidor.didi.player.PlayData;
import com.garvidor.didi.player.PlayTaskManager;
import com.garvidor.didi.player.PlayTask;
import com.garvidor.didi.receiver.AssistantReceiver;
import com.garvidor.didi.ui.LeftTextAndRightImgBtn;
import com.garvidor.didi.ui.TitleView;
import com.garvidor.didi.ui.xbutton.SettingRotateButton;
import com.garvidor.didi.ui.xbutton.ISettingButtonListener;
import com.garvidor.didi.util.StringUtil;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;

public class SettingOnBoardFragment extends BaseDialogFragment {
    private RelativeLayout mBubbleLinearLayout;
    private SettingRotateButton mSettingRotateButton;
    /**
     * Snapshot of the stored destination taken in readSettings; both axes within 0.00001 of zero
     * counts as no destination.
     */
    private LatLng mSettings = new LatLng(0, 0);
    private LeftTextAndRightImgBtn mSyncDestInput;
    private Animation mAnimationScale;
    private TextView mGoOfflineTextView;
    /**
     * Cleared on each attach and set only after a successful search result, so the tracking event
     * fires only when a destination was actually picked here.
     */
    private boolean mSaveDesData;

    /**
     * Active starts the bubble zoom-in; inactive reports any change since the snapshot and then
     * closes via the zoom-out animation.
     */
    private ISettingButtonListener mISettingButtonListener = new ISettingButtonListener() {
        @Override
        public void onChanged(boolean actived) {
            if (actived) {
                startScaleZoomInAnimation();
            } else {
                // Runs only if the stored coordinates moved by more than 0.00001 on either axis
                // since attach.
                if (isSettingChanged()) {
                    OrderPreference config = OrderPreference.getInstance();
                    LatLng settings = new LatLng(0, 0);
                    settings.latitude = config.getOnBoardDestLat();
                    settings.longitude = config.getOnBoardDestLng();

                    // Snapshot empty means a destination was added: opening with none, then
                    // picking (39.9, 116.4), takes this branch and passes 3.
                    if (Math.abs(mSettings.latitude) < 0.00001 && Math.abs(mSettings.longitude) < 0.00001) {
                        DriverLog.writeAppLog("用户添加载客模式的目的地经纬度");

                        // 添加经纬度
                        CarpoolManager.getInstance().notifyDestEvent(3);
                        if (mSaveDesData) {
                            OmegaTracker.trackEvent("taxi_d_x_listen_dest_ck", "载客目的地选择");
                        }

                    } else if (Math.abs(settings.latitude) < 0.00001 && Math.abs(settings.longitude) < 0.00001){
                        DriverLog.writeAppLog("用户删除载客模式的目的地经纬度");

                        // 删除经纬度
                        CarpoolManager.getInstance().notifyDestEvent(4);

                    } else {
                        DriverLog.writeAppLog("用户修改了载客模式的目的地经纬度");

                        // 更新经纬度
                        CarpoolManager.getInstance().notifyDestEvent(5);
                        if (mSaveDesData) {
                            OmegaTracker.trackEvent("taxi_d_x_listen_dest_ck", "载客目的地选择");
                        }
                    }
                    // Whichever branch ran, the current stored name is synced.
                    CarpoolManager.getInstance().syncDest(null, config.getOnBoardDestName());
                }
                // Zoom-out runs even when nothing changed, so deactivating always ends the dialog.
                startScaleZoomOutAnimation();
            }
        }
    };

    private Animation.AnimationListener mNotActivedAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        // End of the zoom-out: confirm by voice, tell listeners to refresh order settings, then
        // dismiss, allowing state loss so it can close even after state was saved.
        @Override
        public void onAnimationEnd(Animation animation) {
            Resources res = getResources();
            playTTS(res.getString(R.string.complete_on_board_setting_tts));
            Intent freshIntent = new Intent("action_fresh_order_setting_data");
            LocalBroadcastManager.getInstance(BaseApplication.getAppContext()).sendBroadcast(freshIntent);
            dismissAllowingStateLoss();
        }
    };

    private Animation.AnimationListener mActivedAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        // Shows the stored name only when non-empty; otherwise the hint text set in init stays.
        @Override
        public void onAnimationEnd(Animation animation) {
            String syncDest = OrderPreference.getInstance().getOnBoardDestName();
            if (!StringUtil.isEmpty(syncDest)) {
                mSyncDestInput.setText(syncDest);
            }

            Resources res = getResources();
            String tips = res.getString(R.string.on_board_setting1_tts);
            playTTS(tips);
        }
    };

    /**
     * Opens the search screen for this purpose with request code 1; onActivityResult does not
     * check the request code.
     */
    private View.OnClickListener mLeftBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent i = new Intent();
            i.setClass(getActivity(), SearchActivity.class);
            i.putExtra("SearchUsageCode", SearchActivity.SearchUsageCode.ON_BOARD_DEST.ordinal());
            startActivityForResult(i, 1);
        }
    };

    /**
     * Clears the stored destination only; reporting and syncing wait until the button deactivates
     * or Back is pressed, where isSettingChanged sees the difference.
     */
    private View.OnClickListener mRightBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 删除经纬度
            OrderPreference.getInstance().removeOnBoardDest();

            // 更新UI显示
            mSyncDestInput.setText(getString(R.string.mode_addvanced_setting_on_board_input_hint));
        }
    };

    /**
     * Queues the stop sound, marks the app offline in config, controller and AppState, then
     * broadcasts offline and refresh and dismisses without the change sync or zoom-out.
     */
    private View.OnClickListener mGoOfflineClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ArrayList<PlayData> list = new ArrayList<PlayData>();
            list.add(new PlayData(R.raw.stop_order));
            PlayTask task = new PlayTask(getActivity(), PlayTask.TaskType.TASK_TYPE_ORDER, list, null);
            PlayTaskManager.getInstance(getActivity()).enqueue(task);

            AppConfig.getInstance().setOnline(false);

            ControllerManager.getInstance().goOffline();
            AppState.mAtWork = false;

            DriverLog.writeAppLog("载客设置页，点击收车按钮");

            Intent onLineIntent = new Intent("action_go_offline");
            LocalBroadcastManager bm = LocalBroadcastManager.getInstance(BaseApplication.getAppContext());
            bm.sendBroadcast(onLineIntent);

            Intent freshIntent = new Intent("action_fresh_order_setting_data");
            bm.sendBroadcast(freshIntent);

            dismissAllowingStateLoss();
        }
    };

    /**
     * Back is handled here; other keys return false so the dialog processes them normally.
     */
    private DialogInterface.OnKeyListener mOnKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            boolean result = false;

            if (keyCode == KeyEvent.KEYCODE_BACK) {

                // The down event is consumed without action so only the release triggers the sync
                // and close, once per press.
                if (event.getAction() != KeyEvent.ACTION_UP) {
                    return true;
                }
                // Unlike the button path, Back reports only notifyBackPressed, not an add, remove
                // or update event.
                if (isSettingChanged()) {
                    DriverLog.writeAppLog("载客模式设置页面按返回键");
                    CarpoolManager.getInstance().notifyBackPressed();
                    String syncDest = OrderPreference.getInstance().getOnBoardDestName();
                    CarpoolManager.getInstance().syncDest(null, syncDest);
                }
                startScaleZoomOutAnimation();
                result = true;
            }

            return result;
        }
    };

    /**
     * Takes no arguments; all state comes from OrderPreference on attach.
     */
    public static synchronized SettingOnBoardFragment newInstance() {
        SettingOnBoardFragment fragment = new SettingOnBoardFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.ZeroDialogTheme);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The flag stays true from attach until onDetach clears it.
        AppState.mIsSetting = true;

        // Must run before any user edit so isSettingChanged has a baseline.
        readSettings();

        mSaveDesData = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppState.mIsSetting = true;

        View view = inflater.inflate(R.layout.activity_setting_on_board, container, false);
        updateBackground(view);
        init(view);

        TitleView titleView = (TitleView)view.findViewById(R.id.setting_on_board_title_view);
        // The host must be a MainActivity or this cast throws; pages 0 to 2 clear different title
        // listeners, other pages leave them as they are.
        MainActivity activity = (MainActivity)getActivity();
        if (activity != null) {
            int currentPage = activity.getCurrentItem();
            switch (currentPage) {
                case 0:
                    titleView.setLeftClickListener(null);
                    break;
                case 1:
                    titleView.setLeftAndRightClickListeners(null, null);
                    break;
                case 2:
                    titleView.setRightClickListener(null);
                    break;
                default:
                    break;
            }
        }

        // Installs the Back handling on the dialog.
        getDialog().setOnKeyListener(mOnKeyListener);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        AppState.mIsSetting = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores cancellation or an empty result; missing coordinate extras default to 0.0, which
        // the zero checks read as no destination.
        if (resultCode == android.app.Activity.RESULT_OK && data != null) {
            SearchPoi item = new SearchPoi();
            item.name = data.getStringExtra("name");
            item.address = data.getStringExtra("address");
            item.lng = data.getDoubleExtra("longitude", 0.0);
            item.lat = data.getDoubleExtra("latitude", 0.0);

            mSyncDestInput.setText(item.name);
            // Argument order is name, longitude, latitude, address, with both coordinates passed
            // as strings.
            OrderPreference.getInstance().setOnBoardDest(item.name, Double.toString(item.lng), Double.toString(item.lat), item.address);

            // Voice mode 0 speaks begin text + chosen name + end text.
            if (OrderSettings.getInstance().getVoiceTipMode() == 0) {
                Resources res = getResources();
                String begin =res.getString(R.string.on_board_setting_order_hobby_sync_dest_tip_begin_tts);
                String end =res.getString(R.string.on_board_setting_order_hobby_sync_dest_tip_end_tts);
                String tips = begin + item.name + end;
                playTTS(tips);
            }

            mSaveDesData = true;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void init(View v) {
        v.findViewById(R.id.setting_button);

        // The same time-based background goes on both the root view and the background image view.
        updateBackground(v.findViewById(R.id.img_background));

        mBubbleLinearLayout = (RelativeLayout)v.findViewById(R.id.line_bubble);
        // Hidden until startScaleZoomInAnimation shows it.
        mBubbleLinearLayout.setVisibility(View.INVISIBLE);

        mSettingRotateButton = (SettingRotateButton)v.findViewById(R.id.setting_rotate_button);
        mSettingRotateButton.setIsArrowRotateLeftOrRight(true);
        mSettingRotateButton.setActived(true);

        mSyncDestInput = (LeftTextAndRightImgBtn)v.findViewById(R.id.sync_dest_input);
        mGoOfflineTextView = (TextView)v.findViewById(R.id.setting_go_offline_btn);

        // 输入匹配词条的提示
        mSyncDestInput.setLeftTextHint(getString(R.string.mode_addvanced_setting_on_board_input_hint));

        // 载客设置文本默认状态
        mSyncDestInput.setText(getString(R.string.mode_addvanced_setting_on_board_input_hint));

        mSyncDestInput.setOnLeftTextClickListener(mLeftBtnClickListener);

        mSyncDestInput.setOnRightBtnClickListener(mRightBtnClickListener);

        mGoOfflineTextView.setOnClickListener(mGoOfflineClickListener);

        // The change listener is attached last, after all the views it touches are bound.
        mSettingRotateButton.setISettingButtonListener(mISettingButtonListener);
    }

    /**
     * Period 0 gives night, 1 morning, 2 noon, and any other value evening.
     */
    private void updateBackground(View view) {
        int timePeriod = AssistantReceiver.getTimePeriod();
        switch (timePeriod) {
            case 0:
                view.setBackgroundResource(R.drawable.common_bg_night);
                break;
            case 1:
                view.setBackgroundResource(R.drawable.common_bg_morning);
                break;
            case 2:
                view.setBackgroundResource(R.drawable.common_bg_noon);
                break;
            default:
                view.setBackgroundResource(R.drawable.common_bg_evening);
                break;
        }
    }

    /**
     * The bubble starts invisible, so it must be shown before it animates in.
     */
    private void startScaleZoomInAnimation(){
        mBubbleLinearLayout.setVisibility(View.VISIBLE);
        mAnimationScale = AnimationUtils.loadAnimation(getActivity(), R.anim.setting_right_scale_bubble_zoom_in);
        mAnimationScale.setAnimationListener(mActivedAnimationListener);
        mBubbleLinearLayout.startAnimation(mAnimationScale);
    }

    /**
     * The bubble is not hidden here; the listener dismisses the dialog when the animation ends.
     */
    private void startScaleZoomOutAnimation(){
        mAnimationScale = AnimationUtils.loadAnimation(getActivity(), R.anim.setting_right_scale_bubble_zoom_out);
        mAnimationScale.setAnimationListener(mNotActivedAnimationListener);
        mBubbleLinearLayout.startAnimation(mAnimationScale);
    }

    private void readSettings() {
        OrderPreference cm = OrderPreference.getInstance();
        mSettings.latitude = cm.getOnBoardDestLat();
        mSettings.longitude = cm.getOnBoardDestLng();
    }

    /**
     * Compares with a 0.00001-degree tolerance: a snapshot of 39.900000 against a stored 39.900008
     * differs by 0.000008, so this returns false.
     */
    private boolean isSettingChanged() {

        boolean res = false;
        OrderPreference cm = OrderPreference.getInstance();
        LatLng settings = new LatLng(0, 0);
        settings.latitude = cm.getOnBoardDestLat();
        settings.longitude = cm.getOnBoardDestLng();

        if (Math.abs(mSettings.latitude - settings.latitude) > 0.00001 ||
                Math.abs(mSettings.longitude - settings.longitude) > 0.00001 ) {
            res = true;
        }

        return res;
    }

    /**
     * Null text is skipped; speech is queued as a push-message task behind anything already
     * playing.
     */
    private void playTTS(String tips) {
        if (tips != null) {
            PlayTaskManager.getInstance(getActivity()).enqueue(tips, PlayTask.TaskType.TASK_TYPE_PUSH_MSG);
        }
    }
}
