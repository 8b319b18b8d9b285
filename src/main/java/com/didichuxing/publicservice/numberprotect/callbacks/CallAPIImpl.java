/*
 * Starts a number-protected call. makeCall loads the config from NumberProtectManager and then
 * does one of two things. It either dials directly, or, when the config allows it, opens
 * WaitingCallActivity, plays an audio hint, starts a one-second timer and sends a signed request
 * whose reply fills shared static state (token, call, call id, display number). Either an incoming
 * call from that display number, seen by the phone-state listener, ends the wait, or the timer
 * passing its limit makes the main-thread handler query the call status, which may fall back to
 * direct dialing. A user cancel posted to the same handler stops the timer and audio and sends a
 * cancel request. Most state is static, so all instances share one timer, context, listener and
 * current call, and the last constructed instance's context and listener are the ones used.
 */
package com.didichuxing.publicservice.numberprotect.callbacks;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.android.internal.telephony.ITelephony;
import com.didi.sdk.numsecurity.R;
import com.didichuxing.publicservice.numberprotect.activities.WaitingCallActivity;
import com.didichuxing.publicservice.numberprotect.manager.NumberProtectManager;
import com.didichuxing.publicservice.numberprotect.pojo.Call;
import com.didichuxing.publicservice.numberprotect.pojo.CallAttr;
import com.didichuxing.publicservice.numberprotect.pojo.ProtectConfig;
import com.didichuxing.publicservice.numberprotect.utils.PhoneContactUtils;
import com.didichuxing.publicservice.numberprotect.utils.ProtectUtils;
import com.didichuxing.publicservice.old.general.ConstantUtils;
import com.didichuxing.publicservice.old.general.DeviceInfo;
import com.didichuxing.publicservice.old.general.SignatureUtils;
import com.didichuxing.publicservice.old.general.CommonUtils;
import com.didichuxing.publicservice.old.network.HttpHelper;
import com.didichuxing.publicservice.old.network.TaskManager;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class CallAPIImpl implements CallAPI {

    /**
     * Guards against suspending the audio hint twice: set when it is suspended, cleared only when
     * a new hint starts playing.
     */
    private static boolean mTtsStopped = false;
    /**
     * Token and call of the last request whose reply parsed; static so the static main-thread
     * handler can reuse them for status and cancel requests.
     */
    private static String mToken;
    private static Call mCall;
    private TelephonyManager mTelephonyManager;
    private ITelephony mITelephony;
    /**
     * Server call id from the last successful reply; makeCall resets it to 0, and 0 means no
     * cancel request is sent.
     */
    private static long mCallId;
    /**
     * Static, so each new instance replaces the context used by every static method here.
     */
    private static Context mContext;
    private String mTtsStr;
    private String mDisplayNum;
    /**
     * Number of one-second timer ticks allowed before the status query; the first tick runs at
     * once, so the 21st tick, at about 20 s, is the first whose count exceeds 20.
     */
    private static int MAX_WAITING_TIME = 20;
    private AtomicInteger mTimeCount;
    /**
     * Shared across instances and set to null whenever cancelled, because a cancelled
     * java.util.Timer rejects new schedules.
     */
    private static Timer mTimer;
    private static OnProtectCallListener mOnCallListener;
    /**
     * Built in the constructor from the context; shows the first-use tip, the frequent-call tip
     * and the customer service dialog.
     */
    private final DiDiDialogApi mDialogApi;
    private ProtectConfig mConfig;

    /**
     * Ends the wait when a matching number rings: calls from numbers neither in the manager's
     * number list nor equal to mDisplayNum are ignored.
     */
    class CallListener extends PhoneStateListener {

        private boolean isShowing;

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            // Idle and offhook changes are ignored; only ringing can end the wait.
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    try {
                        ProtectUtils.log(TAG + " 响铃======= 返回acme显示号码mDisplayNum：" + mDisplayNum + ", 来电号码：" + incomingNumber);
                        // Example: the list lacks the number and it differs from mDisplayNum, so
                        // return; the list contains it or it equals mDisplayNum, so continue. A
                        // null list counts as not containing it.
                        if ((NumberProtectManager.getManager().mNumList == null
                                || !NumberProtectManager.getManager().mNumList.contains(incomingNumber))
                                && !incomingNumber.equals(mDisplayNum)) {
                            return;
                        }

                        //收到来电后，关闭activity，停止tts播报 及其倒计时
                        closeWaitingActivityOnDelay(true, ProtectUtils.CallState.SUCCESS);

                        // The hang-up flag, set by the user-cancel message, only picks which log
                        // line is written; the wait has already been closed either way.
                        if (ProtectUtils.getHangUp()) {
                            ProtectUtils.log(TAG + "==== user cancel acme call....");
                            break;
                        }

                        ProtectUtils.log(TAG + "==== automatically answer acme call....");

                    } catch (Exception e) {
                        Log.e(TAG, e.toString());
                    }
                    break;
            }
        }
    }

    public interface OnProtectCallListener {
        public void onStartCallRequest();//开始请求服务端接口
        public void onCallRequestFeedback(ProtectUtils.CallState state);//服务端接口回调 成功、失败、用户取消
        public void onSuspendAudioHint();//暂停tts音频
        public void onPlayAudioHint(String text);//播放tts
        public void trackEvent(String eventId, String key, Map<String, Object> params);//上报事件
    }

    /**
     * Separate thread so contact updates do not run on the caller's thread or the main looper.
     */
    private HandlerThread mHandlerThread = new HandlerThread("child");
    private Handler mChildHandler;

    /**
     * Runs once per instance, from the constructor; starting the same HandlerThread a second time
     * throws.
     */
    private void workHandler() {
        mHandlerThread.start();
        mChildHandler = new Handler(mHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Writes the display number into the contact entry and adds it to the
                    // manager's number list, which the ringing check in CallListener reads.
                    case MSG_UPDATE_CONTACTS:
                        String displaynum = (String) msg.obj;
                        PhoneContactUtils.updateContactNumber(mContext, mContext.getString(R.string.didi_phone_line), displaynum);
                        NumberProtectManager.getManager().mNumList.add(mDisplayNum);
                        ProtectUtils.log(TAG + " = ==== make call success === ");
                        Log.d("kim", "handleMessage() " + Thread.currentThread().getName());
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    /**
     * Codes 1 to 3 are handled by mHandler, code 4 by mChildHandler.
     */
    private static final int MSG_EXCEED_50_SECONDS = 1;
    public static final int MSG_WAITING_ACTIVITY_DESTROY = 2;
    public static final int MSG_USER_CANCEL_CALL = 3;
    public static final int MSG_UPDATE_CONTACTS = 4;


    /**
     * Runs on the main looper and touches only static state, since one instance serves every
     * CallAPIImpl.
     */
    public static Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_EXCEED_50_SECONDS://等待超时，查询通话状态
                    ProtectUtils.log(TAG + " ========== wait to receive call over 50s, now get call status");
                    // Uses the token, call and id stored by the last parsed reply; while mCall is
                    // still null the query is skipped.
                    getCallStatus(mToken, mCall, mCallId);
                    break;
                case MSG_WAITING_ACTIVITY_DESTROY://等待接通activity销毁，以便取消倒计时。

                    setOnWaitingCallDestroy();

                    break;
                case MSG_USER_CANCEL_CALL://用户取消呼叫
                    // Order matters: the hang-up flag and mStopTimer are set before the teardown
                    // so the timer is cancelled and the ringing check sees the cancel; the cancel
                    // request then goes out only if a call id was received.
                    ProtectUtils.setHangUp(true);

                    mStopTimer = true;
                    setOnWaitingCallDestroy(ProtectUtils.CallState.CANCEL);

                    sendCancelRequest(mToken, mCall, mCallId);
                    break;
            }
        }
    };

    /**
     * Tears down the wait, then reports the given state to the listener if one is set.
     */
    private static void setOnWaitingCallDestroy(ProtectUtils.CallState state) {
        setOnWaitingCallDestroy();

        if (mOnCallListener != null) {
            mOnCallListener.onCallRequestFeedback(state);
        }
    }


    /**
     * Cancels the timer only when mStopTimer is set, suspends the audio hint at most once per
     * playback and only for TTS calls, and cancels all tasks in the TaskManager executor and
     * queue.
     */
    private static void setOnWaitingCallDestroy() {
        if (mStopTimer && mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (mOnCallListener != null && !mTtsStopped && mCall != null && mCall.useTTS) {
            mTtsStopped = true;
            mOnCallListener.onSuspendAudioHint();
        }

        TaskManager.getInstance().getExecutor().cancelAll();
        TaskManager.getInstance().getQueue().cancelAll();
    }

    /**
     * mContext must be set first, since the phone-state listener and the dialog helper are built
     * from it; the child thread starts last.
     */
    public CallAPIImpl(Context context, OnProtectCallListener listener) {
        mContext = context;
        initCallListener();
        mDialogApi = new DiDiDialogApi(mContext);
        mOnCallListener = listener;
        workHandler();
    }

    /**
     * 监听来电状态
     */
    private void initCallListener() {
        // Registers a new CallListener for call-state changes with the system telephony service.
        mTelephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        CallListener listener = new CallListener();
        mTelephonyManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
        try {
            // Fetches the telephony binder through android.os.ServiceManager by reflection; any
            // failure is only logged and mITelephony stays null.
            Method m = Class.forName("android.os.ServiceManager").getMethod(
                    "getService", String.class);
            IBinder binder = (IBinder) m.invoke(null, new Object[]{Context.TELEPHONY_SERVICE});
            mITelephony = ITelephony.Stub.asInterface(binder);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    private static String TAG = CallAPIImpl.class.getSimpleName();

    /**
     * Returns true only for srcActor 2001 with a loaded config and the first-use preference still
     * true (default true); it then clears the preference so later calls pass, and shows the tip
     * dialog with the config's teach note.
     */
    private boolean driverFirstLogin(Call call) {
        boolean isFirstLogin;

        if (call.srcActor == 2001 && mConfig != null &&
                ProtectUtils.getBooleanFromSPrerence(mContext, ProtectUtils.PREFERENCE_KEY_DRIVER_FIRST_USE, true)) {
            isFirstLogin = true;
            ProtectUtils.setBooleanToSPreference(mContext, ProtectUtils.PREFERENCE_KEY_DRIVER_FIRST_USE, false);

            // mConfig is loaded by makeCall before this check; without it the first use is kept
            // for a later call.
            if (mDialogApi != null && mConfig != null) {
                mDialogApi.setWait4CallTipDialogDriverText(mConfig.driverTeachNote);
                mDialogApi.showWait4CallTipDialog();
            }
        } else {
            isFirstLogin = false;
        }

        return isFirstLogin;
    }

    /**
     * Treats orderEndTime and the limit as seconds: with orderEndTime 1000 and a limit of 600, the
     * call is overdue once the clock passes 1,600,000 ms, and the customer service dialog is
     * shown. A value of 0 or less never counts as overdue; mConfig must be loaded.
     */
    private boolean checkTimeOverdue(Call call) {
        if (call.orderEndTime > 0) {
            if ((call.orderEndTime + mConfig.orderOverCallLimitTimes) * 1000 < System.currentTimeMillis()) {
                mDialogApi.showCallDialog(call.didiCustomerServiceNumber);
                return true;
            }
        }

        return false;
    }

    @Override
    public String makeCall(String token, final Call call) {
        // A null call is rejected with an unchecked exception, not ignored.
        if (call == null) {
            throw new RuntimeException("Call can't be null");
        }

        // Reloaded on every call so driverFirstLogin and the mode choice below see the current
        // config.
        mConfig = NumberProtectManager.getManager().getConfig();

        // On the first driver use only the tip dialog is shown and nothing is dialed; the caller
        // gets an empty string.
        if (driverFirstLogin(call)) {
            return "";
        }

        // Cleared so a cancel before the new reply arrives sends no request for an older call id,
        // and so an earlier hang-up does not affect this call.
        mCallId = 0;
        ProtectUtils.setHangUp(false);

        // Without a config, or when isSupportMP is not 1, the number is dialed directly and a
        // config load is started for later calls.
        if (mConfig != null && mConfig.isSupportMP == 1) {
            makeCallRequest(token, call);
        } else {
            ProtectUtils.log(TAG + " ======= config null ...");
            ProtectUtils.makeDirectCall(mContext, "" + call.dst);
            NumberProtectManager.getManager().loadConfig(mContext.getApplicationContext(),
                    token, NumberProtectManager.mLat, NumberProtectManager.mLng, call.src, NumberProtectManager.mAppId);
        }

        // mTtsStr is only assigned for TTS calls with srcActor 2001 or 2002; otherwise it keeps
        // the value from an earlier call on this instance, null at first.
        return mTtsStr;
    }

    /**
     * Read by setOnWaitingCallDestroy to decide whether to cancel the timer; set by the close
     * paths and by the user-cancel message.
     */
    private static boolean mStopTimer = false;

    private void makeCallRequest(final String token, final Call call) {
        // Timer and counter are reused if present; the count restarts at zero for each wait.
        if (mTimer == null) {
            mTimer = new Timer();
        }

        if (mTimeCount == null) {
            mTimeCount = new AtomicInteger();
        }
        mTimeCount.set(0);

        // Ticks run on the timer thread while the counter is reset here, so it is atomic.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // On exceeding the limit the status query is handed to the main-thread handler,
                // and the timer is cancelled from inside its own task.
                if (mTimeCount.incrementAndGet() > MAX_WAITING_TIME) {
                    mHandler.sendEmptyMessage(MSG_EXCEED_50_SECONDS);
                    if (mTimer != null) {
                        mTimer.cancel();
                        mTimer = null;
                    }
                }
            }
        }, 0, 1000);

        Intent intent = new Intent(mContext, WaitingCallActivity.class);
        mContext.startActivity(intent);

        // With TTS the text goes to the listener to speak and mTtsStopped is cleared so it can be
        // suspended again; otherwise ProtectUtils plays a hint chosen by srcActor.
        if (call.useTTS) {
            if (call.srcActor == 2001) {
                mTtsStr = mContext.getResources().getString(R.string.audio_text_contact_passenger);
            } else if (call.srcActor == 2002) {
                mTtsStr = mContext.getResources().getString(R.string.audio_text_contact_driver);
            }

            if (mOnCallListener != null) {
                mTtsStopped = false;
                mOnCallListener.onPlayAudioHint(mTtsStr);
            }
        } else {
            ProtectUtils.playAudioHint(mContext, call.srcActor);
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("src", call.src);
        params.put("dst", call.dst);
        params.put("serviceId", "" + call.serviceId);
        params.put("orderId", call.orderId);

        // A cityId of 0 is replaced by the config's city; without a config the string "0" is sent.
        if (call.cityId == 0 && mConfig != null) {
            params.put("cityId", mConfig.cityId);
        } else {
            params.put("cityId", "" + call.cityId);
        }

        params.put("srcActor", "" + call.srcActor);
        params.put("dstActor", "" + call.dstActor);
        params.put("orderEndTime", "" + call.orderEndTime);
        params.put("resolutionLength", "" + DeviceInfo.getResolutionLength(mContext));
        params.put("resolutionWidth", "" + DeviceInfo.getResolutionWidth(mContext));
        params.put("phoneType", DeviceInfo.getPhoneType());
        params.put("phoneModel", DeviceInfo.getPhoneModel());
        params.put("appId", "" + NumberProtectManager.mAppId);
        params.put("appVersion", DeviceInfo.getAppVersion(mContext));
        params.put("sdkVersion", "" + DeviceInfo.getSdkVersion());
        params.put("make", DeviceInfo.getMake());
        params.put("OSType", DeviceInfo.getOsType());
        params.put("OSVersion", DeviceInfo.getOsVersion());
        params.put("ppi", "" + DeviceInfo.getPpi(mContext));
        params.put("carrier", DeviceInfo.getCarrier(mContext));
        params.put("connnectiontype", DeviceInfo.getConnectionType(mContext));
        params.put("imei", DeviceInfo.getImei(mContext));

        // Every parameter must be in the map before this call, since the signature covers exactly
        // the map that becomes the query string; sig is appended last.
        String sig = SignatureUtils.getInstance().generateSignature(params, "SIGN_SECRET_PLACEHOLDER");
        String paramsStr = ProtectUtils.map2UrlString(params);
        String url = ConstantUtils.BASE_URL + ConstantUtils.CALL_PATH
                + paramsStr + "&sig=" + sig;

        ProtectUtils.log(TAG + " = ==== url : === " + ConstantUtils.BASE_URL + ConstantUtils.CALL_PATH);

        // The listener learns that the request started before it is sent.
        if (mOnCallListener != null) {
            mOnCallListener.onStartCallRequest();
        }

        HttpHelper.sendRequest(url, new HttpHelper.ResultCallback() {
            @Override
            public void onSuccess(final HttpHelper.HttpResult result) {
                // Only code 0 with a parsed body stores the shared state that the timeout and
                // cancel paths use. A body that fails to parse stores an empty Call instead, and
                // the wait continues until a call rings or the timer runs out.
                if (result.status.code == 0) {
                    CallAttr rs = CommonUtils.parseResult(result, CallAttr.class);
                    if (rs != null) {
                        mCall = call;
                        mCallId = rs.callId;
                        mToken = token;
                        mDisplayNum = rs.displayNum;
                        Message msg = mChildHandler.obtainMessage();
                        msg.what = MSG_UPDATE_CONTACTS;
                        msg.obj = mDisplayNum;
                        // Put at the front of the child queue so the contact and number list are
                        // updated ahead of any other queued message; the ringing check depends on
                        // the list.
                        mChildHandler.sendMessageAtFrontOfQueue(msg);
                    } else {
                        mCall = new Call();
                    }
                } else {
                    // Code 103 shows the frequent-call tip, 102 the customer service dialog, and
                    // any other nonzero code dials directly; each then closes the wait as FAIL.
                    if (result.status.code == 103) {
                        if (mDialogApi != null) {
                            mDialogApi.showFrequentCallTipDialog(call.didiCustomerServiceNumber);
                        }
                    } else if (result.status.code == 102) {
                        if (mDialogApi != null) {
                            mDialogApi.showCallDialog(call.didiCustomerServiceNumber);
                        }
                    } else {
                        CommonUtils.logError(TAG + " other error code: " + result.status.code
                                + ", error message: " + result.status.message);
                        ProtectUtils.makeDirectCall(mContext, call.dst);
                    }

                    closeWaitingActivityOnDelay(true, ProtectUtils.CallState.FAIL);
                }
            }

            @Override
            public void onFail() {
                // A failed request falls back to a direct call to dst and closes the wait as FAIL.
                ProtectUtils.makeDirectCall(mContext, call.dst);

                closeWaitingActivityOnDelay(true, ProtectUtils.CallState.FAIL);
            }
        }, true, 2);

    }

    /**
     * Sets mStopTimer before posting so the later teardown cancels the timer, waits 300 ms on the
     * calling thread, then posts message 4 to the manager's handler; the listener gets the state
     * even when that handler is null.
     */
    private void closeWaitingActivityOnDelay(boolean stopTimer, ProtectUtils.CallState state) {
        //通知界面关闭activity
        if (NumberProtectManager.getManager().getHandler() != null) {
            mStopTimer = stopTimer;
            SystemClock.sleep(300);
            NumberProtectManager.getManager().getHandler().
                    sendEmptyMessage(4);
        }

        if (mOnCallListener != null) {
            mOnCallListener.onCallRequestFeedback(state);
        }
    }

    /**
     * Static and run from mHandler after the timeout. Code 0 with isCall 1 marks the order as
     * degraded and dials directly; isCall 0 or absent (optInt gives 0) dials nothing; any other
     * code marks and dials. Unlike closeWaitingActivityOnDelay, the listener is told only when the
     * manager's handler exists.
     */
    private static void getCallStatus(String token, final Call call, long callId) {

        if (call == null) {
            ProtectUtils.log(TAG + "  ====== Numberprotect ======== getCallStatus, call can't be null..");
            return;
        }
        final String orderId = call.orderId;
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("src", call.src);
        params.put("callId", "" + callId);
        params.put("serviceId", "" + call.serviceId);
        params.put("srcActor", "" + call.srcActor);
        params.put("resolutionLength", "" + DeviceInfo.getResolutionLength(mContext));
        params.put("resolutionWidth", "" + DeviceInfo.getResolutionWidth(mContext));
        params.put("phoneType", DeviceInfo.getPhoneType());
        params.put("phoneModel", DeviceInfo.getPhoneModel());
        params.put("appId", "" + NumberProtectManager.mAppId);
        params.put("appVersion", DeviceInfo.getAppVersion(mContext));
        params.put("sdkVersion", "" + DeviceInfo.getSdkVersion());
        params.put("make", DeviceInfo.getMake());
        params.put("OSType", DeviceInfo.getOsType());
        params.put("OSVersion", DeviceInfo.getOsVersion());
        params.put("ppi", "" + DeviceInfo.getPpi(mContext));
        params.put("carrier", DeviceInfo.getCarrier(mContext));
        params.put("connnectiontype", DeviceInfo.getConnectionType(mContext));
        params.put("imei", DeviceInfo.getImei(mContext));

        String sig = SignatureUtils.getInstance().generateSignature(params, "SIGN_SECRET_PLACEHOLDER");
        String paramsStr = ProtectUtils.map2UrlString(params);
        String url = ConstantUtils.BASE_URL + ConstantUtils.CALL_STATUS_PATH
                + paramsStr + "&sig=" + sig;

        ProtectUtils.log(TAG + " ========== get call status === " + ConstantUtils.BASE_URL + ConstantUtils.CALL_STATUS_PATH);

        HttpHelper.sendRequest(url, new HttpHelper.ResultCallback() {
            @Override
            public void onSuccess(final HttpHelper.HttpResult result) {
                if (result.status.code == 0) {
                    //说明状态查询成功
                    try {
                        JSONObject jsonObject = new JSONObject(result.data);
                        int isCall = jsonObject.optInt("isCall");
                        if (isCall == 1) {
                            markDegradation(orderId);
                            ProtectUtils.makeDirectCall(mContext, "" + call.dst);
                            ProtectUtils.log(TAG + " get status result======= make direct call");
                            // Blocks the callback thread 700 ms after starting the direct call,
                            // before the close message below is posted.
                            SystemClock.sleep(700);
                        } else {
                            ProtectUtils.log(TAG + " get status result======= 0 , dont call");
                        }

                    } catch (JSONException e) {
                        // Malformed data is rethrown as an unchecked exception, so the close
                        // message and feedback below are skipped.
                        throw new RuntimeException(TAG + " ====== isCall maybe wrongly written");
                    }
                } else {
                    markDegradation(orderId);
                    ProtectUtils.makeDirectCall(mContext, "" + call.dst);
                }

                if (NumberProtectManager.getManager().getHandler() != null) {
                    // Set before posting, as in closeWaitingActivityOnDelay, so the later teardown
                    // cancels the timer.
                    mStopTimer = true;
                    NumberProtectManager.getManager().getHandler().
                            sendEmptyMessage(4);

                    if (mOnCallListener != null) {
                        mOnCallListener.onCallRequestFeedback(ProtectUtils.CallState.SUCCESS);
                    }
                }
            }

            @Override
            public void onFail() {
                // A network failure is handled like a nonzero code but reported as FAIL, not
                // SUCCESS.
                markDegradation(orderId);

                ProtectUtils.makeDirectCall(mContext, "" + call.dst);

                if (NumberProtectManager.getManager().getHandler() != null) {
                    mStopTimer = true;
                    NumberProtectManager.getManager().getHandler().
                            sendEmptyMessage(4);

                    if (mOnCallListener != null) {
                        mOnCallListener.onCallRequestFeedback(ProtectUtils.CallState.FAIL);
                    }
                }
            }
        }, false, 0);
    }

    /**
     * Sends the cancel only when a call id was received; with 0 nothing is sent. The outcome is
     * only logged.
     */
    private static void sendCancelRequest(String token, Call call, long callId) {
        if (callId != 0) {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", token);
            params.put("src", call.src);
            params.put("callId", "" + callId);
            params.put("serviceId", "" + call.serviceId);
            params.put("srcActor", "" + call.srcActor);
            params.put("resolutionLength", "" + DeviceInfo.getResolutionLength(mContext));
            params.put("resolutionWidth", "" + DeviceInfo.getResolutionWidth(mContext));
            params.put("phoneType", DeviceInfo.getPhoneType());
            params.put("phoneModel", DeviceInfo.getPhoneModel());
            params.put("appId", "" + NumberProtectManager.mAppId);
            params.put("appVersion", DeviceInfo.getAppVersion(mContext));
            params.put("sdkVersion", "" + DeviceInfo.getSdkVersion());
            params.put("make", DeviceInfo.getMake());
            params.put("OSType", DeviceInfo.getOsType());
            params.put("OSVersion", DeviceInfo.getOsVersion());
            params.put("ppi", "" + DeviceInfo.getPpi(mContext));
            params.put("carrier", DeviceInfo.getCarrier(mContext));
            params.put("connnectiontype", DeviceInfo.getConnectionType(mContext));
            params.put("imei", DeviceInfo.getImei(mContext));

            String sig = SignatureUtils.getInstance().generateSignature(params, "SIGN_SECRET_PLACEHOLDER");
            String paramsStr = ProtectUtils.map2UrlString(params);
            String url = ConstantUtils.BASE_URL + ConstantUtils.CANCEL_CALL_PATH
                    + paramsStr + "&sig=" + sig;

            ProtectUtils.log(TAG + " ========== cancel url === " + ConstantUtils.BASE_URL + ConstantUtils.CANCEL_CALL_PATH);
            HttpHelper.sendRequest(url, new HttpHelper.ResultCallback() {
                @Override
                public void onSuccess(final HttpHelper.HttpResult result) {
                    ProtectUtils.log(TAG + " ========== cancel success === ");
                }

                @Override
                public void onFail() {
                    ProtectUtils.log(TAG + " ========== cancel fail === ");
                }
            }, false, 0);
        }
    }

    /**
     * Holds one order id at a time; each markDegradation replaces the previous one.
     */
    private static String sDeradationOrderId = "";

    private static void markDegradation(String orderId) {
        sDeradationOrderId = orderId;
    }

    /**
     * True only for a non-empty orderId equal to the last marked one, so null or empty never
     * matches.
     */
    public static boolean isDeradationOrderId(String orderId) {
        if (!TextUtils.isEmpty(orderId) && orderId.equals(sDeradationOrderId)) {
            return true;
        }

        return false;
    }

}
