/*
 * Drives the emergency-alarm screen: it finishes at once unless OneAlarmManager is initialised and
 * holds a token, then moves the UI among the alarm states kept in the manager (0 default, 1
 * alarming, 2 cancelled while recording continues). Starting an alarm calls the alarm service and,
 * on success, starts audio recording, the upload thread and the record timer. Cancelling calls the
 * cancel service and posts PendingStopRecordTask on a shared Handler to stop recording one minute
 * later. Tick and upload listeners are attached in onResume and removed in onPause, and a Timer
 * counts down the lock-out that hides the start button. Static fields keep the record start time,
 * hint, handler and pending stop task across activity instances.
 */
package com.didi.sdk.onealarm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.didi.sdk.net.rpc.RpcCallback;
import com.didi.sdk.onealarm.net.AlarmResponse;
import com.didi.sdk.onealarm.util.AlarmRecordUtil;
import com.didi.sdk.onealarm.util.Logger;
import com.didi.sdk.onealarm.util.TimeUtil;
import com.didi.sdk.view.dialog.AlertDialogFragment;
import com.didi.sdk.view.tips.TipsContainer;
import com.didi.sdk.view.tips.TipsView;
import com.didichuxing.omega.sdk.analytics.OmegaSdk;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements OnClickListener itself, so onClick tells the start/stop, back and simulation buttons
 * apart by comparing the clicked view.
 */
public class AlarmActivity extends AppCompatActivity implements View.OnClickListener{
    public static final int UPLOAD_INTERVAL = 30 * 1000; // 录音文件上传间隔（单位ms）
    /**
     * Delay between a successful cancel and PendingStopRecordTask stopping the recording; a new
     * alarm inside this window removes the pending stop and keeps the same recording going.
     */
    public static final int PENDING_RECORD_TIME = 60 * 1000; // 取消信号到达后，需要继续录音时间ms

    // for activity communication
    public static final String EXTRA_CONTINUE = "EXTRA_CONTINUE";
    /**
     * Read only when EXTRA_CONTINUE is true; its value replaces the static hint shown under the
     * SMS row.
     */
    public static final String EXTRA_HINT = "EXTRA_HINT";

    /**
     * Same singleton as OneAlarmManager.getInstance(); the alarm state lives there, not in the
     * activity, so it outlives this instance.
     */
    private OneAlarmManager alarmManager;

    private boolean isAlive = true; // whether the activity is alive now, for controlling dialog

    private TextView fusingHintTv;
    private ImageView ivLock;
    private Button onealarmFusingBtn;
    private Button startStopBtn;
    private TextView title;
    private TextView description;
    private ViewGroup content;
    private View contentUploadAudio;
    private TextView contentUploadAudioTitle;
    private TextView contentUploadAudioDes;
    private View contentUploadAudioIcon;
    private View contentSendSms;
    private TextView contentSendSmsDes;
    private View contentUploadPosition;
    private TextView contentRecordTime;
    private View recordImage; // 录音动画
    private View backBtn; // 返回按钮
    private View simulationBtn;
    /**
     * Static so one task outlives any single activity: a stop posted by one instance can run after
     * another has attached itself through setAlarmActivity, and it updates whichever activity is
     * attached at run time.
     */
    private static PendingStopRecordTask pendingStopRecordTask = new PendingStopRecordTask();
    /**
     * Static so the elapsed time shown by updateRecordTime and onTick carries across instances;
     * set in startRecord and set again in onTick when audio first appears after the no-permission
     * state.
     */
    private static long startRecordTime; // 记录录音开始时间，录音权限恢复后重新计算起始点
    private AudioUploadListenerImpl audioUploadListener = new AudioUploadListenerImpl();
    private AlertDialogFragment cancelDlg;
    private AlertDialogFragment failDlg;

    private boolean isDialogShowed;
    /**
     * Set in onSaveInstanceState and cleared in onResume; while true, showAlarmFailDialog defers
     * the dialog instead of showing a fragment after state is saved.
     */
    private boolean isStateSaved;
    /**
     * Set when a fail dialog was requested while isStateSaved was true; onResume consumes it and
     * shows the dialog once.
     */
    private boolean isFailDialogPending;

    private RecordTimerListenerImpl recordTimerListener = new RecordTimerListenerImpl(); // 录音计时监听器（用于显示录音时长）
    private ProgressBar loading;
    private boolean isInPage; // 当前页面显示状态
    /**
     * Static so a hint from an earlier response or EXTRA_HINT is still shown by
     * updateViewToInAlarmState in a later instance; null or blank text hides the SMS row.
     */
    private static String hint; // 求助成功后显示的提示内容

    /**
     * onCreate creates it only if null, but showSimulation, which runs first, assigns a new
     * Handler when it posts the first-visit tip.
     */
    private static Handler uiHandler; // 负责延迟任务（显示提示、停止录音）

    private Timer fusingTimer;
    /**
     * A non-null task marks a running countdown; checkFusing schedules a new one only when this is
     * null.
     */
    private FusingimerTask fusingTimerTask;

    private TipsContainer tipsContainer;

    private int recordState; // 判断当前录音状态（0：正常状态 1：录音初始未启动状态）
    private boolean isFirstTime = true;
    /**
     * recordState takes this value when a tick first sees an empty record file; onTick then
     * restarts the clock once the file has data.
     */
    private static final int STATE_NO_PERMISSION = 1;
    /**
     * Fixed id, so each back press during an alarm replaces the same notification instead of
     * adding another.
     */
    private static final int NOTIFICATION_ID = 1111;

    /**
     * Called from startRecord so every new recording gets one fresh empty-file check in onTick.
     */
    private void resestRecordState() {
        isFirstTime = true;
        recordState = 0;
    }

    private boolean isEmptyOrNull(String string) {
        return string == null || "".equals(string);
    }

    /**
     * Finishes before setContentView when the manager is not initialised or when both the token
     * and the daijia token are null or empty; either token alone is enough to go on, and on early
     * exit no view field is set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(!OneAlarmManager.getInstance().isInited()){
            Log.w("onealarm", "one alarm not init");
            finish();
            return;
        }

        String token = OneAlarmManager.getInstance().getToken();
        String daijaToken = OneAlarmManager.getInstance().getDaijiaToken();
        if (isEmptyOrNull(token) && isEmptyOrNull(daijaToken)) {
            Log.w("onealarm", "token & daijaToken is empty or null");
            finish();
            return;
        }

        setContentView(R.layout.onealarm_main);

        fusingHintTv = (TextView) findViewById(R.id.fusing_hint_tv);
        ivLock = (ImageView) findViewById(R.id.iv_lock);
        onealarmFusingBtn = (Button) findViewById(R.id.onealarm_fusing_btn);
        startStopBtn = (Button) AlarmActivity.this.findViewById(R.id.onealarm_start_stop_btn);
        title = (TextView) AlarmActivity.this.findViewById(R.id.onealarm_title);
        description = (TextView) AlarmActivity.this.findViewById(R.id.onealarm_description);
        content = (ViewGroup) AlarmActivity.this.findViewById(R.id.onealarm_content);
        backBtn = AlarmActivity.this.findViewById(R.id.onealarm_back);
        // Runs before uiHandler is checked below, so a first-visit tip may already have created
        // the handler.
        showSimulation();
        contentUploadAudio = AlarmActivity.this.findViewById(R.id.onealarm_content_uploadaudio);
        contentSendSms = AlarmActivity.this.findViewById(R.id.onealarm_content_sendsms);
        contentUploadPosition = AlarmActivity.this.findViewById(R.id.onealarm_content_uploadposition);
        contentRecordTime = (TextView) AlarmActivity.this.findViewById(R.id.onealarm_content_record_time);
        contentUploadAudioTitle = (TextView) AlarmActivity.this.findViewById(R.id.onealarm_content_uploadaudio_title);
        contentUploadAudioIcon = AlarmActivity.this.findViewById(R.id.onealarm_content_uploadaudio_icon);
        contentUploadAudioDes = (TextView) AlarmActivity.this.findViewById(R.id.onealarm_content_uploadaudio_des);
        contentSendSmsDes = (TextView) AlarmActivity.this.findViewById(R.id.onealarm_content_sendsms_des);
        recordImage = AlarmActivity.this.findViewById(R.id.onealarm_record_image);
        loading = (ProgressBar) AlarmActivity.this.findViewById(R.id.onealarm_btn_progress);
        startStopBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);

        alarmManager = OneAlarmManager.getInstance();
        if (uiHandler == null) {
            uiHandler = new Handler();
        }

        // Rebinds the static stop task to this instance so a stop still pending from a cancel
        // updates the current screen.
        pendingStopRecordTask.setAlarmActivity(this);
        pendingStopRecordTask.setAlarmManager(alarmManager);

        startRecordAni();

        // Paired with notifyPageOut in onBackPressed or onDestroy; isInPage makes sure that is
        // sent at most once per instance.
        isInPage = true;
        alarmManager.notifyPageIn();

        // continue alarm if necessary
        if (getIntent().hasExtra(EXTRA_CONTINUE) && getIntent().getBooleanExtra(EXTRA_CONTINUE, false)) {
            // A missing EXTRA_HINT keeps the static hint from before; continueAlarm then starts a
            // fresh recording and sets state 1 without calling the alarm service or adding a
            // lock-out record.
            if (getIntent().hasExtra(EXTRA_HINT)) {
                hint = getIntent().getStringExtra(EXTRA_HINT);
            }
            continueAlarm();
        }
    }

    /**
     * Loops the record-sound animation forever at constant speed; only stopRecordAni, called from
     * the no-permission tick, clears it.
     */
    private void startRecordAni() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.onealarm_record_sound);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        recordImage.startAnimation(animation);
    }
    private void stopRecordAni() {
        recordImage.clearAnimation();
    }

    /**
     * Shows the simulation entry only when the manager enables it; the tip bubble is posted only
     * while the "simulation_tip" flag is false, and the flag is committed true right after
     * posting, so later visits skip it.
     */
    private void showSimulation() {
        simulationBtn = AlarmActivity.this.findViewById(R.id.onealarm_simulation_btn);
        if (OneAlarmManager.getInstance().isHasSimulation()) {
            simulationBtn.setOnClickListener(this);
            simulationBtn.setVisibility(View.VISIBLE);

            SharedPreferences sp = getSharedPreferences("simulation_tip", Context.MODE_PRIVATE);
            if (sp.getBoolean("simulation_tip", false) == false) {
                uiHandler = new Handler();
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tipsContainer = new TipsContainer(AlarmActivity.this);
                        TipsView view = new TipsView(getApplication());
                        view.setTips(getString(R.string.onealarm_simulation_btn_tip));
                        tipsContainer.showTips(view, simulationBtn, 2, 0);
                    }
                }, 200);

                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("simulation_tip", true);
                editor.commit();
            }
        }
    }

    private void continueAlarm() {
        startRecord();
        OneAlarmManager.getInstance().setAlarmState(1);
        updateViewToInAlarmState();
    }

    private void hideSimulation() {
        simulationBtn.setVisibility(View.GONE);
    }

    /**
     * Re-reads the state from the manager each time, so the view follows changes made while
     * paused, such as the pending stop moving the state to 0.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isStateSaved = false;
        // A fail dialog deferred while state was saved is shown here, once.
        if (isFailDialogPending) {
            isFailDialogPending = false;
            showAlarmFailDialog();
        }

        // set listeners
        alarmManager.setTimerListener(recordTimerListener);
        // Listeners are attached only between onResume and onPause, so timer ticks and upload
        // results touch views only while the screen is in front.
        alarmManager.audioUploader.setListener(audioUploadListener);

        // update view
        int state = alarmManager.getAlarmState();
        if (state == 1) {
            hideSimulation();
            updateViewToInAlarmState();
        } else if (state == 0) {
            updateViewToDefaultState();
        } else if (state == 2){
            hideSimulation();
            updateViewToAlarmMoreState();
        }

        // The lock-out is checked only outside state 1; during an active alarm the lock views are
        // hidden and startStopBtn remains the cancel button.
        if (state != 1) {
            checkFusing();
        } else {
            ivLock.setVisibility(View.GONE);
            onealarmFusingBtn.setVisibility(View.GONE);
            fusingHintTv.setVisibility(View.GONE);
        }
    }

    /**
     * isfusing yields -1 or a remaining lock time in ms, and only more than 60000 locks the
     * screen. Example: 150000 shows its HM text, hides startStopBtn and schedules a task; a minute
     * later the task lowers it to 90000 and updates the text, and at 30000 it calls back here to
     * recompute from stored records. Values of -1 or at most 60000 show the start button and drop
     * any timer.
     */
    private void checkFusing() {
        long fusingTime = AlarmRecordUtil.getFusingTime(this); // 获取每次熔断时间
        long limitTime = AlarmRecordUtil.getLimitTime(this); // 获取有效期限
        long remainTime = 0;
        remainTime = AlarmRecordUtil.isfusing(this, OneAlarmManager.getInstance().getPhoneNum(), fusingTime, limitTime);

        if (remainTime != -1 && remainTime > 60000L) {
            ivLock.setVisibility(View.VISIBLE);
            onealarmFusingBtn.setVisibility(View.VISIBLE);
            startStopBtn.setVisibility(View.GONE);
            onealarmFusingBtn.setText(TimeUtil.formatDuringToHM(remainTime));
            fusingHintTv.setVisibility(View.VISIBLE);
            // Only one countdown task runs; a repeat call while locked keeps the existing task
            // with its own remaining time.
            if (fusingTimerTask == null ) {
                if (fusingTimer == null) {
                    fusingTimer = new Timer();
                }
                fusingTimerTask = new FusingimerTask();
                fusingTimerTask.setAlarmActivity(this);
                fusingTimerTask.setremainTime(remainTime);
                // First decrement comes one minute after the text set above, then every minute.
                fusingTimer.schedule(fusingTimerTask, 60000L, 60000L);
            }
        } else {
            startStopBtn.setVisibility(View.VISIBLE);
            ivLock.setVisibility(View.GONE);
            onealarmFusingBtn.setVisibility(View.GONE);
            fusingHintTv.setVisibility(View.GONE);
            // Both fields are cleared because a cancelled Timer cannot schedule again, so a later
            // lock needs fresh ones.
            if (fusingTimer != null) {
                fusingTimer.cancel();
                fusingTimer = null;
            }
            if (fusingTimerTask != null) {
                fusingTimerTask = null;
            }
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        isStateSaved = true;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // remove listeners
        alarmManager.setTimerListener(null);
        alarmManager.audioUploader.setListener(null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (fusingTimer != null) {
            fusingTimer.cancel();
        }
        if (fusingTimerTask != null) {
            fusingTimer = null;
            fusingTimerTask = null;
        }
    }

    /**
     * Layout for state 0, used by onResume and by PendingStopRecordTask after recording stops.
     */
    private void updateViewToDefaultState() {
        contentRecordTime.setText("00:00:00");
        startStopBtn.setText(R.string.onealarm_onealarm);
        startStopBtn.setBackgroundResource(R.drawable.onealarm_btn_alarm);
        startStopBtn.setTextColor(Color.parseColor("#ffffff"));
        title.setVisibility(View.VISIBLE);
        description.setVisibility(View.VISIBLE);
        content.setVisibility(View.GONE);
        title.setText(R.string.onealarm_title1);
        loading.setVisibility(View.GONE);
    }

    /**
     * Layout for state 1; the SMS row appears only when the hint has non-blank text.
     */
    private void updateViewToInAlarmState() {
        startStopBtn.setText(R.string.onealarm_cancelalarm);
        startStopBtn.setBackgroundResource(R.drawable.onealarm_btn_alarm_cancel);
        startStopBtn.setTextColor(Color.parseColor("#ff3341"));
        title.setText(R.string.onealarm_title2);
        contentUploadAudioTitle.setText(R.string.onealarm_uploadaudio);
        description.setVisibility(View.GONE);
        content.setVisibility(View.VISIBLE);
        contentSendSms.setVisibility(View.VISIBLE);
        contentUploadPosition.setVisibility(View.VISIBLE);
        contentUploadAudioDes.setVisibility(View.GONE);
        loading.setVisibility(View.GONE);

        if (hint == null || hint.trim().equals("")) {
            contentSendSmsDes.setVisibility(View.GONE);
            contentSendSms.setVisibility(View.GONE);
        } else {
            contentSendSmsDes.setText(hint);
            contentSendSmsDes.setVisibility(View.VISIBLE);
            contentSendSms.setVisibility(View.VISIBLE);
        }

        updateRecordTime();
    }

    /**
     * Layout for state 2: recording may still run until the pending stop fires, so the elapsed
     * time stays visible while the SMS and position rows are hidden.
     */
    private void updateViewToAlarmMoreState() {
        title.setText(R.string.onealarm_title3);
        startStopBtn.setText(R.string.onealarm_alarmmore);
        startStopBtn.setBackgroundResource(R.drawable.onealarm_btn_alarm);
        startStopBtn.setTextColor(Color.parseColor("#ffffff"));
        content.setVisibility(View.VISIBLE);
        contentUploadAudioTitle.setText(R.string.onealarm_uploadaudio2);
        contentUploadAudioDes.setVisibility(View.VISIBLE);
        contentUploadAudioDes.setText(R.string.onealarm_uploadaudio_des);
        contentRecordTime.setVisibility(View.VISIBLE);
        updateRecordTime();
        description.setVisibility(View.GONE);
        contentSendSms.setVisibility(View.GONE);
        contentUploadPosition.setVisibility(View.GONE);
        contentSendSmsDes.setVisibility(View.GONE);
        loading.setVisibility(View.GONE);
    }

    /**
     * Elapsed time since the static startRecordTime; besides the ticks, this refresh happens only
     * on entering states 1 and 2.
     */
    private void updateRecordTime() {
        String duration = TimeUtil.formatDuring(System.currentTimeMillis() - startRecordTime);

        contentRecordTime.setText(duration);
    }

    /**
     * In state 1 the main button asks for confirmation before cancelling; in states 0 and 2 it
     * starts a new alarm at once and clears the simulation tip if one was shown.
     */
    @Override
    public void onClick(View v) {
        if(v == startStopBtn) {
            if (OneAlarmManager.getInstance().getAlarmState() == 1) {
                showCancelAlarmDialog();
            } else {
                startAlarm();
                if (tipsContainer != null) {
                    tipsContainer.clearAllTips();
                }
            }
        } else if (v == backBtn) {
            onBackPressed();
        } else if (v.getId() == R.id.onealarm_simulation_btn) {
            toAlarmSimulationPage();
        }
    }

    /**
     * Records the "ehelp_try" analytics event and opens AlarmSimulationActivity.
     */
    private void toAlarmSimulationPage() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("order_id", alarmManager.getOid());
        OmegaSdk.trackEvent("ehelp_try");
        Intent intent = new Intent(this, AlarmSimulationActivity.class);
        startActivity(intent);
    }

    /**
     * isDialogShowed stops repeated taps from stacking cancel dialogs; the dialog is not
     * cancelable, so only its two buttons close it and clear the flag, and only confirm goes on to
     * cancelAlarm.
     */
    private void showCancelAlarmDialog() {
        if (isFinishing() || !isAlive || isDialogShowed) {
            return;
        }

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("order_id", alarmManager.getOid());
        OmegaSdk.trackEvent("ehelp_cancel", map);
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(this);
        builder.setIcon(R.drawable.common_dialog_icon_info)
                .setCancelable(false)
                .setMessage(getResources().getString(R.string.onealarm_is_safe))
                .setPositiveButton(R.string.confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelDlg.dismiss();
                        isDialogShowed = false;
                        cancelAlarm();
                    }
                })
                .setPositiveButtonDefault()
                .setNegativeButton(R.string.cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelDlg.dismiss();
                        isDialogShowed = false;
                    }
                });
        cancelDlg = builder.create();
        cancelDlg.show(getSupportFragmentManager(), "AlarmActivity");
        isDialogShowed = true;
    }

    private void startAlarm() {
        OmegaSdk.trackEvent("ehelp_ck");

        hideSimulation();

        // Empty label, spinner and disabled button until the service answers, so a second tap
        // cannot send another request.
        startStopBtn.setText("");
        loading.setVisibility(View.VISIBLE);
        startStopBtn.setEnabled(false);

        // Without a location from the manager the request carries 0,0 coordinates.
        float curLat = 0;
        float curLon = 0;

        GeoPoint gp = alarmManager.getLocation();
        if (gp != null) {
            curLat = (float) gp.getLat();
            curLon = (float) gp.getLon();
        }

        // Sends product id, order id, both tokens, daijia pid, sign and coordinates; only a
        // non-null response with errno 0 counts as success, anything else goes to alarmFail.
        alarmManager.alarmService.alarm(alarmManager.getProductId(), alarmManager.getOid(), alarmManager.getToken(), alarmManager.getDaijiaToken(), alarmManager.getDaijiaPid(), alarmManager.getSign(), curLon, curLat, new RpcCallback<AlarmResponse>() {
            @Override
            public void onSuccess(Object requestId, AlarmResponse response) {
                Logger.log("alarm onSuccess");
                if(response != null) {
                    Logger.log("alarm response:" + response.errno + "," + response.errmsg + "," + response.hint);
                }

                startStopBtn.setEnabled(true);
                if (response != null && response.errno == 0) {
                    loading.setVisibility(View.GONE);

                    // In state 2 the earlier recording is still running under a pending stop, so
                    // the stop is removed and that recording continues; from state 0 a new
                    // recording starts.
                    if (OneAlarmManager.getInstance().getAlarmState() == 2) {
                        uiHandler.removeCallbacks(pendingStopRecordTask);
                    } else {
                        startRecord();
                    }

                    OneAlarmManager.getInstance().setAlarmState(1);

                    // Stored in the static field so later instances show the same text.
                    hint = response.hint;

                    AlarmRecordUtil.saveFusingParam(AlarmActivity.this, response.period, response.duration);

                    updateViewToInAlarmState();
                } else {
                    alarmFail();
                }
            }

            @Override
            public void onFailure(Object requestId, Throwable error) {
                Logger.log("alarm onFailure");
                error.printStackTrace();
                alarmFail();
            }

            // Restores the label for the state the request came from; startAlarm is reached only
            // from states 0 and 2, and the state is left unchanged.
            private void alarmFail() {
                startStopBtn.setEnabled(true);
                if (alarmManager.getAlarmState() == 0) {
                    startStopBtn.setText(R.string.onealarm_onealarm);
                } else if (alarmManager.getAlarmState() == 2) {
                    startStopBtn.setText(R.string.onealarm_alarmmore);
                }
                loading.setVisibility(View.GONE);

                showAlarmFailDialog();
            }
        });

        // 求助记录（用于熔断逻辑）
        AlarmRecordUtil.addRecord(this, OneAlarmManager.getInstance().getPhoneNum());

        // The alarm record is added and notifyAlarmStart sent as soon as the request is issued,
        // before any response, so failed requests are recorded too.
        alarmManager.notifyAlarmStart();
    }

    /**
     * isAlive and isFinishing guard this dialog. A callback arriving after destroy shows
     * nothing; one arriving after the state is saved is shown on the next onResume.
     */
    private void showAlarmFailDialog() {
        if (isFinishing() || !isAlive) {
            return;
        }
        if (isStateSaved) {
            isFailDialogPending = true;
            return;
        }
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(this);
        builder.setIcon(R.drawable.common_dialog_icon_info)
                .setCancelable(false)
                .setCloseVisible(true)
                .setMessage(getResources().getString(R.string.onealarm_fail_net))
                .setPositiveButton(R.string.onealarm_fail_call_110, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        failDlg.dismiss();
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still places the call.
                        Uri telUri = Uri.parse("tel:110");
                        Intent intent = new Intent(Intent.ACTION_DIAL, telUri);
                        startActivity(intent);
                    }
                })
                .setPositiveButtonDefault()
                .setNegativeButton(R.string.onealarm_fail_send_ms, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        failDlg.dismiss();
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // Opens the messaging app through the SMS MIME type, with no recipient or
                        // body.
                        intent.setType("vnd.android-dir/mms-sms");
                        startActivity(intent);
                    }
                });
        failDlg = builder.create();

        failDlg.show(getSupportFragmentManager(), "showAlarmFailDialog");
    }

    private void cancelAlarm() {
        loading.setVisibility(View.VISIBLE);
        startStopBtn.setText("");
        startStopBtn.setEnabled(false);
        // Cancel sends only order id, token and sign; the button stays disabled until a callback
        // re-enables it.
        alarmManager.alarmService.cancelAlarm(alarmManager.getOid(), alarmManager.getToken(), alarmManager.getSign(), new RpcCallback<AlarmResponse>() {
            @Override
            public void onSuccess(Object requestId, AlarmResponse response) {
                Logger.log("cancelAlarm onSuccess");
                startStopBtn.setEnabled(true);
                if (response != null && response.errno == 0) {
                    loading.setVisibility(View.GONE);
                    // State 2 rather than 0, because recording goes on for PENDING_RECORD_TIME;
                    // checkFusing then shows the lock-out at once if one applies.
                    alarmManager.setAlarmState(2);

                    updateViewToAlarmMoreState();
                    pendingStopRecord();
                    checkFusing();
                } else {
                    cancelAlarmFail();
                }
            }

            @Override
            public void onFailure(Object requestId, Throwable error) {
                Logger.log("cancelAlarm onFailure");
                error.printStackTrace();
                cancelAlarmFail();
            }

            // Leaves the state at 1, so the button keeps offering cancel and the user can retry.
            private void cancelAlarmFail() {
                loading.setVisibility(View.GONE);
                startStopBtn.setEnabled(true);
                startStopBtn.setText(R.string.onealarm_cancelalarm);
                Toast.makeText(AlarmActivity.this, "求助取消失败", Toast.LENGTH_SHORT).show();
            }
        });

        // notify alarm manager
        alarmManager.notifyAlarmStop();
    }

    private void startRecord() {
        Toast.makeText(this, "录音开始", Toast.LENGTH_SHORT).show();

        alarmManager.recordManager.startAudioRecord();
        alarmManager.notifyRecordStart();
        alarmManager.audioUploader.startUploadThread();
        startRecordTime = System.currentTimeMillis();
        alarmManager.setLastUploadTime(startRecordTime);
        alarmManager.recordTimer.startTimer();
        resestRecordState();
    }

    /**
     * Posted on the static handler; startAlarm in state 2 removes it before it runs.
     */
    private void pendingStopRecord() {
        uiHandler.postDelayed(pendingStopRecordTask, PENDING_RECORD_TIME);
    }

    /**
     * Static nested class that reaches the activity only through setAlarmActivity, which
     * onBackPressed sets to null; appContext is kept from the last non-null activity so the toast
     * still works after detaching.
     */
    private static class PendingStopRecordTask implements Runnable {
        private OneAlarmManager alarmManager;
        private AlarmActivity alarmActivity;
        private Context appContext;

        public void setAlarmActivity(AlarmActivity alarm) {
            alarmActivity = alarm;
            if (alarmActivity != null) {
                appContext = alarmActivity.getApplicationContext();
            }
        }

        public void setAlarmManager(OneAlarmManager manager) {
            alarmManager = manager;
        }

        @Override
        public void run() {
            // In state 0 there is nothing left to stop, so a late run does nothing.
            if (alarmManager.getAlarmState() == 0) {
                return;
            }

            Toast.makeText(appContext, "录音结束", Toast.LENGTH_SHORT).show();

            // The last file from stopAudioRecord is queued as the final upload before the timer
            // stops and the state returns to 0.
            String lastMp3File = alarmManager.recordManager.stopAudioRecord();

            alarmManager.audioUploader.sendLastUploadFileMessage(lastMp3File);
            // stop timer and reset state
            alarmManager.recordTimer.stopTimer();
            alarmManager.setAlarmState(0);
            // notify
            alarmManager.notifyRecordStop();

            if (alarmActivity != null) {
                alarmActivity.updateViewToDefaultState();
            }
        }

    }

    /**
     * Success restores the title for the current state and shows the ok icon; failure shows the
     * fail icon and title until a later success.
     */
    class AudioUploadListenerImpl implements AudioUploader.AudioUploadListener {

        @Override
        public void onUploadSuccess() {
            if (alarmManager.getAlarmState() == 1) {
                contentUploadAudioTitle.setText(R.string.onealarm_uploadaudio);
            } else if (alarmManager.getAlarmState() == 2) {
                contentUploadAudioTitle.setText(R.string.onealarm_uploadaudio2);
            }

            contentUploadAudioIcon.setBackgroundResource(R.drawable.onealarm_red_ok);
        }

        @Override
        public void onUploadFail() {
            contentUploadAudioIcon.setBackgroundResource(R.drawable.onealarm_red_fail);
            contentUploadAudioTitle.setText(R.string.onealarm_uploadaudio_fail);
        }
    }

    class RecordTimerListenerImpl implements RecordTimer.RecordTimerListener {

        /**
         * Runs once per record-timer tick, with all view work sent through runOnUiThread. Example
         * sequence: the first tick sees an existing empty file, so recordState becomes
         * STATE_NO_PERMISSION, a toast shows and the animation stops; later ticks with an empty
         * file return early; the first tick with data resets startRecordTime, the last upload time
         * and the timer, so the shown time counts from that moment.
         */
        @Override
        public void onTick() {
            final File recordFile = alarmManager.recordManager.getFile();
            // 首次检测到录音文件为空，视为没有录音权限
            if (isFirstTime && recordFile != null && recordFile.length() == 0) {
                // isFirstTime is cleared only here, so this branch fires at most once per
                // recording; ticks that find data leave it armed.
                recordState = STATE_NO_PERMISSION;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(AlarmActivity.this, getResources().getString(R.string.onealarm_no_audio_permission), Toast.LENGTH_SHORT).show();
                        stopRecordAni();
                        contentRecordTime.setText("00:00:00");
                    }
                });
                isFirstTime = false;
                return;
            }

            // A missing or still empty file leaves nothing to show.
            if (recordFile == null || recordFile.length() == 0) {
                return;
            }

            if (recordState == STATE_NO_PERMISSION) {
                recordState = 0;
                startRecordTime = System.currentTimeMillis();
                alarmManager.setLastUploadTime(AlarmActivity.startRecordTime);
                // Stop then start restarts the record timer from the moment audio appeared.
                alarmManager.recordTimer.stopTimer();
                alarmManager.recordTimer.startTimer();
            }

            final String spendTimeStr = TimeUtil.formatDuring(System.currentTimeMillis() - startRecordTime);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    contentRecordTime.setText(spendTimeStr);
                }
            });
        }
    }

    /**
     * Runs on the Timer thread, so it only lowers its own remainTime there and hands view work to
     * the UI thread. Once its count reaches 60000 or less, checkFusing recomputes from stored
     * records and either unlocks or keeps this task running.
     */
    private static class FusingimerTask extends TimerTask {
        AlarmActivity alarmActivity;
        long remainTime;

        public void setAlarmActivity(AlarmActivity activity) {
            alarmActivity = activity;
        }

        public void setremainTime(long remTime) {
            remainTime = remTime;
        }

        @Override
        public void run() {
            remainTime = remainTime - 60000L;
            alarmActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (remainTime > 60000L) {
                        alarmActivity.onealarmFusingBtn.setText(TimeUtil.formatDuringToHM(remainTime));
                    } else {
                        alarmActivity.checkFusing();
                    }
                }
            });
        }
    }

    /**
     * isAlive false makes both dialog methods ignore callbacks that arrive later; notifyPageOut is
     * sent here only if onBackPressed has not sent it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        isAlive = false;

        if (isInPage) {
            alarmManager.notifyPageOut();
            isInPage = false;
        }
    }

    /**
     * While the alarm is in state 1 or 2, leaving posts a notification whose PendingIntent reopens
     * AlarmActivity without extras, so the new instance rebuilds its view from the manager state
     * in onResume.
     */
    @Override
    public void onBackPressed() {
        if (alarmManager.getAlarmState() == 1 ||
                alarmManager.getAlarmState() == 2) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            Intent notificationIntent = new Intent(this, AlarmActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
            Notification notification = null;
            // 解决Android版本兼容性问题
            if (Build.VERSION.SDK_INT >= 11) {
                notification = new Notification.Builder(this)
                        .setSmallIcon(R.drawable.onealarm_notification_smallicon)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.onealarm_notification_icon))
                        .setTicker("紧急求助正在运行")
                        .setContentTitle("紧急求助")
                        .setContentText("您已成功发起求助，点击返回")
                        .setContentIntent(pendingIntent).getNotification();
            } else {
                notification = new Notification();
                notification.tickerText = "紧急求助正在运行";
                notification.setLatestEventInfo(this, "紧急求助", "您已成功发起求助，点击返回", pendingIntent);
                notification.icon = R.drawable.onealarm_notification_icon;
            }
            // AUTO_CANCEL removes the notification when tapped; NO_CLEAR keeps the clear-all
            // action from removing it.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.flags |= Notification.FLAG_NO_CLEAR;
            notificationManager.notify(NOTIFICATION_ID, notification);
        }

        if (isInPage) {
            alarmManager.notifyPageOut();
            isInPage = false;
        }

        // Detaches the static stop task so a stop that fires later no longer updates this finished
        // activity.
        pendingStopRecordTask.setAlarmActivity(null);

        finish();
    }

}
