/*
 * Keeps one shared alarm SDK instance holding the configuration, an RPC alarm service, an audio
 * recorder, an uploader and a one-second record timer. `init` builds these once from a
 * `OneAlarmContext`, choosing a test or production endpoint. Until `init` completes, these fields
 * stay null, so `checkInAlarm`, `startUpload`, `stopRecordAndUpload` and `cancelAlarm` need it to
 * have run first. While the timer runs, each tick passes through the inner listener to
 * `startUpload`, which on the main thread cuts the current recording and queues it for upload at
 * most once per `UPLOAD_INTERVAL`. `login` asks the server whether an alarm is still active and
 * opens `RestoreAlarmActivity` if so; `logout` stops recording and uploading.
 */
package com.didi.sdk.onealarm;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.didi.sdk.net.rpc.RpcCallback;
import com.didi.sdk.net.rpc.RpcServiceFactory;
import com.didi.sdk.onealarm.audio.AudioRecordManager;
import com.didi.sdk.onealarm.net.AlarmResponse;
import com.didi.sdk.onealarm.net.AlarmService;
import com.didi.sdk.onealarm.util.Logger;

import java.util.Iterator;
import java.util.Map;

public class OneAlarmManager {

    /**
     * Values for `alarmState`; the default 0 means no active alarm, and `stopRecordAndUpload` and
     * `logout` act only when the state differs from it.
     */
    public static final int ALARM_STATE_DEFAULT = 0;

    public static final int ALARM_STATE_INALARM = 1;

    public static final int ALARM_STATE_CANCELALARM = 2;

    /**
     * The gap must strictly exceed 30000 ms, so with ticks one second apart a chunk is cut on
     * about every 31st tick.
     */
    public static final int UPLOAD_INTERVAL = 30 * 1000;// 默认30s上传一次录音

    private RpcServiceFactory rpcServiceFactory;

    public AlarmService alarmService;

    /**
     * Created lazily by `getInstance` and then shared by the whole process.
     */
    private static OneAlarmManager instance;

    public AudioRecordManager recordManager;

    public AudioUploader audioUploader;

    public RecordTimer recordTimer;

    /**
     * Optional outside listener, told of each tick before the upload check runs.
     */
    private RecordTimer.RecordTimerListener timerListener;

    /**
     * The listener `init` registers on `recordTimer`; it forwards ticks to the outside listener
     * and then to `startUpload`.
     */
    private RecordTimerListenerImpl recordTimerListener = new RecordTimerListenerImpl();

    private Context appContext;

    private OneAlarmContext context;

    private String phoneNum;

    private IEmergencyContactDelegate emergencyContactDelegate;//紧急联系人

    private AlarmLifecycleCallbacks callback;

    private boolean hasSimulation; // Simulation开关

    /**
     * Main-looper handler created in `init`; `startUpload` posts onto it so the recorder and
     * uploader are driven from the main thread, not the timer thread.
     */
    private Handler handler;

    private int alarmState;

    /**
     * Wall-clock milliseconds of the last cut; it starts at 0, so the first tick always uploads
     * because now - 0 exceeds 30000.
     */
    private long lastUploadTime;

    /**
     * Makes `init` run once; later calls keep the first context and services.
     */
    private boolean isInited;

    private OneAlarmManager() {
    }

    /**
     * Synchronized so two threads calling at once cannot each create an instance.
     */
    public synchronized static OneAlarmManager getInstance() {
        if (instance == null) {
            instance = new OneAlarmManager();
        }
        return instance;
    }

    public void setTimerListener(RecordTimer.RecordTimerListener listener) {
        timerListener = listener;
    }

    class RecordTimerListenerImpl implements RecordTimer.RecordTimerListener {

        @Override
        public void onTick() {
            // Runs on the `Timer`'s background thread, so the outside listener is called on that
            // thread too.
            if (timerListener != null) {
                timerListener.onTick();
            }
            startUpload();
        }
    }

    public synchronized void init(Context context, OneAlarmContext oneAlarmContext, boolean hasSimulation) {
        // The flag is set even when the instance was already initialized, so a later call
        // overrides an earlier value.
        init(context, oneAlarmContext);
        this.hasSimulation = hasSimulation;
    }

    public synchronized void init(Context context, OneAlarmContext oneAlarmContext) {
        // Thrown before the try block, so the caller receives it, unlike failures inside the
        // block, which are only printed.
        if (oneAlarmContext == null) {
            throw new RuntimeException("oneAlarmContext can not be null");
        }
        try {
            if (!isInited) {
                // The application context outlives any activity; `checkInAlarm` later starts an
                // activity from it.
                appContext = context.getApplicationContext();
                this.context = oneAlarmContext;

                rpcServiceFactory = new RpcServiceFactory(context);
                Logger.setDebug(this.context.isTestEnv());
                String url;
                if (this.context.isTestEnv()) {
                    url = "https://alarm-test.example/rd";
                } else {
                    url = "https://alarm.example";
                }
                alarmService = rpcServiceFactory.newRpcService(AlarmService.class, url);
                // The recording path is read through `this.context`, so this must come after that
                // field is assigned.
                recordManager = new AudioRecordManager(getAudioFilePath());
                audioUploader = new AudioUploader(context, this);
                recordTimer = new RecordTimer();
                handler = new Handler(Looper.getMainLooper());
                recordTimer.setRecordTimerListener(recordTimerListener);
                // Set only after every step succeeded; if any step throws, the flag stays false
                // and the next `init` call starts over.
                isInited = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void init(Context context, boolean hasSimulation, Map<String, Object> props, OneAlarmContext oneAlarmContext) {
        // The phone number is stored before `init` runs; a map without the key sets it to null.
        if (props != null) {
            getInstance().setPhoneNum((String) props.get("phoneNum"));
        }
        init(context, oneAlarmContext, hasSimulation);
    }

    public void setHasSimulation(boolean hasSimulation) {
        this.hasSimulation = hasSimulation;
    }

    public void setEmergencyDelegate(IEmergencyContactDelegate emergencyDelegate) {
        emergencyContactDelegate = emergencyDelegate;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setAlarmState(int state) {
        alarmState = state;
    }

    public int getAlarmState() {
        return alarmState;
    }

    public void setLastUploadTime(long lastUploadTime) {
        this.lastUploadTime = lastUploadTime;
    }

    /**
     * Always null, so every request below sends a null sign.
     */
    public String getSign() {
        return null;
    }

    public String getToken() {
        // These getters return null (or 0 for the product id) until `init` has stored a context.
        return context != null ? context.getToken() : null;
    }

    public GeoPoint getLocation() {
        return context != null ? context.getLocation() : null;
    }

    public String getAudioFilePath() {
        return context != null ? context.getAudioFilePath() : null;
    }


    public String getDaijiaToken() {
        return context != null ? context.getDaijiaToken() : null;
    }

    public String getDaijiaPid() {
        return context != null ? context.getDaijiaPid() : null;
    }

    public int getProductId() {
        if (context != null) {
            OneAlarmContext.OneAlarmParam param = context.getParam();
            if (param != null) {
                return param.productId;
            }
        }
        return 0;
    }

    /**
     * Joins the oids with commas: for "a","b" the loop builds "a,b," and the substring drops the
     * last comma, giving "a,b". Returns null when there are no oids.
     */
    public String getOid() {
        if (context != null) {
            OneAlarmContext.OneAlarmParam param = context.getParam();
            if (param != null && param.oids != null && param.oids.size() > 0) {
                Iterator iterator = param.oids.iterator();
                String oid = "";
                while (iterator.hasNext()) {
                    oid = oid + (String) iterator.next() + ",";
                }
                return oid.substring(0, oid.length() - 1);
            }
        }
        return null;
    }

    public void setCallback(AlarmLifecycleCallbacks callback) {
        this.callback = callback;
    }

    /**
     * Each notify method logs and forwards only when a callback is set; otherwise it does nothing.
     */
    public void notifyAlarmStart() {
        if (callback != null) {
            Log.d("onealarm", "call onAlarmStart");
            callback.onAlarmStart();
        }
    }

    public void notifyAlarmStop() {
        if (callback != null) {
            Log.d("onealarm", "call onAlarmStop");
            callback.onAlarmStop();
        }
    }

    public void notifyRecordStart() {
        if (callback != null) {
            Log.d("onealarm", "call onRecordStart");
            callback.onRecordStart();
        }
    }

    public void notifyRecordStop() {
        if (callback != null) {
            Log.d("onealarm", "call onRecordStop");
            callback.onRecordStop();
        }
    }

    public void notifyPageIn() {
        if (callback != null) {
            Log.d("onealarm", "call notifyPageIn");
            callback.onPageIn();
        }
    }

    public void notifyPageOut() {
        if (callback != null) {
            Log.d("onealarm", "call notifyPageOut");
            callback.onPageOut();
        }
    }

    public boolean isInited() {
        return isInited;
    }

    public void checkInAlarm() {
        // Without a token no request is sent; the service call below also needs `init` to have set
        // `alarmService`.
        if (getToken() == null) {
            Log.w("onealarm", "checkInAlarm token is null");
            return;
        }

        alarmService.isAlarming(getToken(), getSign(), new RpcCallback<AlarmResponse>() {

            @Override
            public void onSuccess(Object tag, AlarmResponse response) {
                // errno 0 means the request succeeded; alarming 1 means the server still holds an
                // active alarm for this token.
                if (response != null && response.errno == 0) {
                    if (response.alarming == 1) {
                        Intent intent = new Intent(appContext, RestoreAlarmActivity.class);
                        // Starting an activity from the application context rather than an
                        // activity requires `FLAG_ACTIVITY_NEW_TASK`.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (response.hint != null && !response.hint.equals("")) {
                            intent.putExtra(RestoreAlarmActivity.EXTRA_HINT, response.hint);
                        }
                        appContext.startActivity(intent);
                    } else {
                        Log.i("onealarm", "not in alarm");
                    }
                } else {
                    // A null response or non-zero errno is logged the same way as a network
                    // failure, and the user sees nothing.
                    doFail();
                }
            }

            @Override
            public void onFailure(Object tag, Throwable throwable) {
                doFail();
            }

            private void doFail() {
                Log.w("onealarm", "request isAlarming fail");
            }
        });
    }

    /**
     * Does nothing in the default state, so repeated stops and a stop after logout are harmless.
     * The last file goes to the uploader, which quits its thread once the files queued before it
     * are sent; the timer is stopped after that, and the stop callback fires last.
     */
    public void stopRecordAndUpload() {
        if (alarmState != ALARM_STATE_DEFAULT) {
            String lastFile = recordManager.stopAudioRecord();
            audioUploader.sendLastUploadFileMessage(lastFile);
            recordTimer.stopTimer();
            setAlarmState(ALARM_STATE_DEFAULT);
            notifyRecordStop();
        }
    }

    /**
     * Package-private; `RestoreAlarmActivity` calls it when the user chooses to end the alarm. The
     * result arrives asynchronously.
     */
    void cancelAlarm() {
        alarmService.cancelAlarm(getOid(), getToken(), getSign(), new RpcCallback<AlarmResponse>() {
            @Override
            public void onSuccess(Object tag, AlarmResponse response) {
                Logger.log("cancelAlarm onSuccess");
                if (response != null && response.errno == 0) {
                    // Local state resets only when the server confirms; on any failure the state
                    // stays unchanged. Recording is not touched here.
                    setAlarmState(ALARM_STATE_DEFAULT);
                } else {
                    cancelAlarmFail();
                }
            }

            @Override
            public void onFailure(Object tag, Throwable throwable) {
                Logger.log("cancelAlarm onFailure");
                throwable.printStackTrace();
                cancelAlarmFail();
            }

            private void cancelAlarmFail() {
                Log.w("onealarm", "cancelAlarmFail");
            }
        });
    }

    /**
     * 设置登录成功状态下的OneAlarm状态
     */
    public void login() {
        // 检查是否处于报警状态，
        // 如果处于则弹框提示用户，是否要恢复录音
        // 否，不操作
        checkInAlarm();
    }

    /**
     * 设置注销状态下的OneAlarm状态
     */
    public void logout() {
        // 如果处于报警状态，停止录音上传逻辑
        if (alarmState != ALARM_STATE_DEFAULT) {
            stopRecordAndUpload();
        }
    }

    public boolean hasEmergencyContact() {
        return emergencyContactDelegate == null ? false : emergencyContactDelegate.hasEmergencyContact();
    }

    public void uploadEmergencyContact(Intent intent) {
        if (emergencyContactDelegate != null) {
            emergencyContactDelegate.uploadEmergencyContact(intent);
        }
    }

    public String getEmergencyContact() {
        return emergencyContactDelegate == null ? null : emergencyContactDelegate.getEmergencyContact();
    }

    public boolean isHasSimulation() {
        return hasSimulation;
    }

    /**
     * Falls back to an empty string, unlike `getEmergencyContact`, which falls back to null.
     */
    public String getEmcName(Intent data) {
        return emergencyContactDelegate == null ? "" : emergencyContactDelegate.getEmcNmae(data);
    }

    public void startUpload() {
        // Captured on the caller's thread (the timer thread for ticks) before posting, so the
        // interval compares tick times, not the times the posted runnables run.
        final long now = System.currentTimeMillis();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Example: with lastUploadTime 10000, a tick at 40000 gives a gap of 30000, which
                // is not greater, so nothing happens; the tick at 41000 gives 31000, uploads, and
                // sets lastUploadTime to 41000.
                if (now - lastUploadTime > UPLOAD_INTERVAL) {
                    // Pausing yields the path of the finished segment, which is queued for upload
                    // before recording resumes.
                    String path = recordManager.pauseAudioRecord();
                    audioUploader.sendUploadFileMessage(path);
                    recordManager.resumeAudioRecord();
                    lastUploadTime = now;
                }
            }
        });
    }

    /**
     * Hooks that the host app implements to follow alarm, recording and page events; the notify
     * methods above call them.
     */
    public interface AlarmLifecycleCallbacks {
        void onAlarmStart();

        void onAlarmStop();

        void onRecordStart();

        void onRecordStop();

        void onPageIn();

        void onPageOut();
    }
}
