/*
 * A foreground service that keeps the push connection alive and shows its link state in the status
 * bar. onStartCommand reads the "cmd_action" extra. "start_push" saves the login, applies the
 * heartbeat settings and opens the connect channel. It then hands the intent to the base class,
 * which queues it so that handleIntent runs the blocking PushLib.startLoop on the worker thread.
 * The "show_*" actions replace the foreground notification and broadcast the link state locally.
 * "stop_push" drops queued work and stops the service. onDestroy closes the connection if the loop
 * is still running, and releases the phone listener and location updates.
 */
package com.garvidor.didi.push;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.base.AppState;
import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.basemodule.file.TimeUtils2;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.config.Preferences;
import com.garvidor.didi.config.ServerConfig;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.gui.main.StartActivity;
import com.garvidor.didi.helper.PhoneHelper;
import com.garvidor.didi.lib.PushLib;
import com.garvidor.didi.locate.LocateManager;
import com.garvidor.didi.receiver.AssistantReceiver;

public class PushEngine extends PushService {

    /**
     * Login for the push connection. It comes from the "start_push" extras or, after a system
     * restart, from ImConfig.
     */
    private String accountId;

    private String token;

    /**
     * False only while handleIntent is inside PushLib.startLoop. It is volatile because the worker
     * thread writes it and the main thread reads it in onStartCommand and onDestroy.
     */
    private volatile boolean loopIdle = true;

    /**
     * 15 * 60 = 900. It is passed to cancelPushConnectTimeoutLog in onDestroy.
     */
    private final int defaultDelay = 15 * 60;

    public PushEngine() {
        super(System.currentTimeMillis() + "");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The base handler calls stopSelf(lastStartId) once its queue is empty, so recording every
        // start id makes that call target the newest start.
        setLastStartId(startId);
        // The base onStartCommand will then return START_REDELIVER_INTENT. A redelivered intent
        // arrives with START_FLAG_REDELIVERY, fails the flags check below and takes the restore
        // branch.
        setRedeliverIntent(true);
        // Only an exact 0 (first delivery) or START_FLAG_RETRY counts as a fresh command. A null
        // intent or any other flag value goes to the restore path.
        if (intent != null && (flags == 0 || flags == Service.START_FLAG_RETRY)) {
            String act = intent.getStringExtra("cmd_action");
            DriverLog.writeAppLog("PushEngine|onStartCommand act:" + act + " time:" + TimeUtils2.nowMillis());
            if (act.equalsIgnoreCase("start_push")) {
                // A start request is ignored while the loop is running or while a start is already
                // queued as message 0. It then falls through to the final return without queuing
                // anything.
                if (loopIdle && !handler.hasMessages(0)) {
                    accountId = intent.getStringExtra("extra_account");
                    token = intent.getStringExtra("extra_token");

                    // If either credential is empty, nothing is started and the call returns
                    // START_REDELIVER_INTENT.
                    if (!TextUtils.isEmpty(accountId) && !TextUtils.isEmpty(token)) {
                        // the push manager connects, and reconnects, with the login it keeps
                        Preferences.getInstance().setDriverPhone(accountId);
                        Preferences.getInstance().setToken(token);
                        AssistantReceiver.start();
                        configurePushSdk();
                        PushManager manager = PushManager.getInstance(getApplicationContext());
                        manager.startConnectChannel(null, false);
                        // Records the connect attempt time so that onDestroy can cancel the
                        // pending timeout log.
                        manager.writeDelayPushConnectTimeoutLog(TimeUtils2.nowMillis());
                        // The base class calls the overridden onStart below. That call queues this
                        // intent for handleIntent and also shows the connecting notification and
                        // starts location.
                        return super.onStartCommand(intent, flags, startId);
                    }
                }
            } else if (act.equalsIgnoreCase("stop_push")) {
                AssistantReceiver.stop();
                // Dropping queued message 0 keeps a pending start from reaching PushLib.startLoop
                // after the stop. A loop that is already running is closed in onDestroy.
                if (handler.hasMessages(0)) {
                    handler.removeMessages(0);
                }
                stopForeground(true);
                stopSelf();
            } else if (act.equalsIgnoreCase("show_online")) {
                showOnlineNotification();
            } else if (act.equalsIgnoreCase("show_start_off")) {
                // Uses the same notification as "show_online". showOnlineNotification picks its
                // text from AppState.mAtWork.
                showOnlineNotification();
            } else if (act.equalsIgnoreCase("show_end_off")) {
                showEndOffNotification();
            } else if (act.equalsIgnoreCase("show_offline")) {
                showOfflineNotification();
            }
        } else {
            // restarted by the system: restore the credentials from the saved config
            ImConfig conf = ImConfig.getInstance();
            accountId = conf.getDriverPhone();
            token = conf.getUserToken();
            // Without a saved login the service cannot reconnect, so it stops instead of starting
            // the loop.
            if (TextUtils.isEmpty(accountId) || TextUtils.isEmpty(token)) {
                if(ImConfig.getInstance().getLogEnable() == 1){
                    DriverLog.writeAppLog("PushEngine|onStartCommand restart by system 2 time:" + TimeUtils2.nowMillis());
                }
                stopSelf();
            } else {
                if(ImConfig.getInstance().getLogEnable() == 1){
                    DriverLog.writeAppLog("PushEngine|onStartCommand restart by system 1 time:" + TimeUtils2.nowMillis());
                }
                // Unlike the "start_push" path, this does not write Preferences, because the
                // values were just read from saved config. It also writes no connect-timeout log.
                AssistantReceiver.start();
                configurePushSdk();
                PushManager.getInstance(getApplicationContext()).startConnectChannel(null, false);
                return super.onStartCommand(intent, flags, startId);
            }

        }
        // Every path that does not queue a start returns here.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // Runs for each start that reaches the base onStartCommand. The super call has already
        // queued the intent for the worker.
        DriverLog.writeAppLog("PushEngine onStart mIsOnline:" + PushManager.mIsOnline);
        if (!PushManager.mIsOnline) {
            // This makes the service foreground with the "connecting" text until a "show_online"
            // command replaces it.
            showConnectingNotification();
        }
        PhoneHelper.getInstance().registerListener();
        // The check avoids restarting location on repeated starts.
        if(!LocateManager.getInstance().isLocating()){
            LocateManager.getInstance().startLocate();
        }
    }

    @Override
    public void onDestroy() {
        if (!loopIdle) {
            // The connection is closed only while handleIntent is inside PushLib.startLoop. If the
            // loop has returned, there is nothing left to close.
            PushLib.ClosePushConnection();
        }
        loopIdle = true;
        PhoneHelper.getInstance().unregisterListener();
        if(LocateManager.getInstance().isLocating()){
            LocateManager.getInstance().stopLocate();
        }
        // Clears the shared online flag, so the next onStart shows the connecting notification
        // again.
        PushManager.mIsOnline = false;
        PushManager.getInstance(getApplicationContext()).cancelPushConnectTimeoutLog(defaultDelay);
        // The base onDestroy quits the worker looper, so this must come after the connection is
        // closed.
        super.onDestroy();
    }

    @SuppressLint("NewApi")
    private void showConnectingNotification() {
        String title = getString(R.string.push_notification_title);
        String msg = getString(R.string.push_notification_connecting_content);

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClass(getApplicationContext(), StartActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        Context context = BaseApplication.getAppContext();
        // FLAG_CANCEL_CURRENT with request code 0 replaces any earlier PendingIntent built by
        // these notification methods.
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        Resources res = context.getResources();
        Notification notify = null;
        // API levels below 11 have no Notification.Builder, so flags and event info are set on a
        // Notification directly.
        if (Build.VERSION.SDK_INT < 11) {
            notify = new Notification(R.drawable.ic_notification, msg, System.currentTimeMillis());
            notify.flags = Notification.FLAG_ONGOING_EVENT;
            notify.flags |= Notification.FLAG_HIGH_PRIORITY;
            notify.flags |= Notification.FLAG_FOREGROUND_SERVICE;
            notify.setLatestEventInfo(BaseApplication.getAppContext(), title, msg, pIntent);
        } else {
            Notification.Builder builder = new Notification.Builder(context);
            builder.setTicker(title);
            builder.setContentTitle(title);
            builder.setContentText(msg);
            builder.setAutoCancel(false);
            builder.setSmallIcon(R.drawable.ic_launcher);
            builder.setContentIntent(pIntent);
            notify = builder.getNotification();
            // Overrides the builder's small icon with the same drawable used on the older path.
            notify.icon = R.drawable.ic_notification;
        }
        // Every notification method uses the same id. Stopping and starting foreground again swaps
        // the visible notification.
        stopForeground(true);

        startForeground(com.tencent.sdk.R.string.app_name, notify);

        //发送网络连接状态broadcast
        AppState.mLinkState = 0;
        // Link state 0 plus the "offline" broadcast tells local listeners that the connection is
        // not up yet.
        DriverLog.logInfo("startoffstatus", "2");
        Intent bcIntent = new Intent("action_link_state_offline");
        LocalBroadcastManager.getInstance(BaseApplication.getAppContext()).sendBroadcast(
                bcIntent);
    }

    @SuppressLint("NewApi")
    private void showOnlineNotification() {
        String title = getString(R.string.push_notification_title);
        String msg;
        // The online text is shown only at work. Otherwise the end-off text is shown, while the
        // state is still broadcast as online.
        if (AppState.mAtWork) {
            msg = getString(R.string.push_notification_online_content);
        } else {
            msg = getString(R.string.push_notification_end_off_content);
        }

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClass(getApplicationContext(), StartActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        Context context = BaseApplication.getAppContext();
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        Notification notify = null;
        if (Build.VERSION.SDK_INT < 11) {
            notify = new Notification(R.drawable.ic_notification, msg, System.currentTimeMillis());
            notify.flags = Notification.FLAG_ONGOING_EVENT;
            notify.flags |= Notification.FLAG_HIGH_PRIORITY;
            notify.flags |= Notification.FLAG_FOREGROUND_SERVICE;
            notify.setLatestEventInfo(BaseApplication.getAppContext(), title, msg, pIntent);
        } else {
            Notification.Builder builder = new Notification.Builder(context);

            builder.setTicker(title);
            builder.setContentTitle(title);
            builder.setContentText(msg);
            builder.setAutoCancel(false);
            builder.setSmallIcon(R.drawable.ic_launcher);
            builder.setContentIntent(pIntent);
            notify = builder.getNotification();
            notify.icon = R.drawable.ic_notification;
        }
        stopForeground(true);

        startForeground(com.tencent.sdk.R.string.app_name, notify);

        //发送网络连接状态broadcast
        AppState.mLinkState = 1;
        Intent bcIntent = new Intent("action_link_state_online");
        LocalBroadcastManager.getInstance(BaseApplication.getAppContext()).sendBroadcast(bcIntent);
    }

    @SuppressLint("NewApi")
    private void showOfflineNotification() {
        String title = getString(R.string.push_notification_title);
        String msg = getString(R.string.push_notification_offline_content);

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClass(getApplicationContext(), StartActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        Context context = BaseApplication.getAppContext();
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        Resources res = context.getResources();
        Notification notify = null;
        if (Build.VERSION.SDK_INT < 11) {
            notify = new Notification(R.drawable.ic_notification, msg, System.currentTimeMillis());
            notify.flags = Notification.FLAG_ONGOING_EVENT;
            notify.flags |= Notification.FLAG_HIGH_PRIORITY;
            notify.flags |= Notification.FLAG_FOREGROUND_SERVICE;
            notify.setLatestEventInfo(BaseApplication.getAppContext(), title, msg, pIntent);
        } else {
            Notification.Builder builder = new Notification.Builder(context);
            // Only the offline notification sets a large icon and a different small icon. This is
            // the only use of res.
            builder.setLargeIcon(BitmapFactory
                    .decodeResource(res, R.drawable.ic_launcher));
            builder.setTicker(title);
            builder.setContentTitle(title);
            builder.setContentText(msg);
            builder.setAutoCancel(false);
            builder.setSmallIcon(R.drawable.notification_small_icon_transparent_shape);
            builder.setContentIntent(pIntent);
            notify = builder.getNotification();
            notify.icon = R.drawable.ic_notification;
        }
        stopForeground(true);

        startForeground(com.tencent.sdk.R.string.app_name, notify);

        //发送网络连接状态broadcast
        AppState.mLinkState = 0;
        DriverLog.logInfo("startoffstatus", "3");
        Intent bcIntent = new Intent("action_link_state_offline");
        LocalBroadcastManager.getInstance(BaseApplication.getAppContext()).sendBroadcast(
                bcIntent);
    }

    @SuppressLint("NewApi")
    private void showEndOffNotification() {
        String title = getString(R.string.push_notification_title);
        String msg = getString(R.string.push_notification_end_off_content);

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClass(getApplicationContext(), StartActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        Context context = BaseApplication.getAppContext();
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);

        Notification notify = null;
        if (Build.VERSION.SDK_INT < 11) {
            notify = new Notification(R.drawable.ic_notification, msg, System.currentTimeMillis());
            notify.flags = Notification.FLAG_ONGOING_EVENT;
            notify.flags |= Notification.FLAG_HIGH_PRIORITY;
            notify.flags |= Notification.FLAG_FOREGROUND_SERVICE;
            notify.setLatestEventInfo(BaseApplication.getAppContext(), title, msg, pIntent);
        } else {
            Notification.Builder builder = new Notification.Builder(context);

            builder.setTicker(title);
            builder.setContentTitle(title);
            builder.setContentText(msg);
            builder.setAutoCancel(false);
            builder.setSmallIcon(R.drawable.ic_launcher);
            builder.setContentIntent(pIntent);
            notify = builder.getNotification();
            notify.icon = R.drawable.ic_notification;
        }
        // Unlike the other three methods, this one changes neither AppState.mLinkState nor sends a
        // broadcast.
        stopForeground(true);

        startForeground(com.tencent.sdk.R.string.app_name, notify);
    }

    /**
     * Both start paths call this before opening the connect channel. The heartbeat interval, retry
     * count and retry interval from ServerConfig therefore apply to the next connection.
     */
    private void configurePushSdk() {
        // push-sdk 配置：心跳间隔、心跳重试次数、心跳重试间隔
        int ec_interval = ServerConfig.getInstance().getHeartBeatSec();
        int ec_retry_count = ServerConfig.getInstance().getHeartBeatRetryCount();
        int ec_interval_retry = ServerConfig.getInstance().getHeartBeatRetrySec();

        PushLib.pushSdkLiteConfig(getApplicationContext(), ec_interval, ec_retry_count,
                ec_interval_retry);
    }

    @Override
    protected void handleIntent(Intent intent) {
        // A null intent, which the restore branch can queue, is skipped. The base handler still
        // calls stopSelf if nothing else is queued.
        if (intent == null) {
            return;
        }
        String act = intent.getStringExtra("cmd_action");
        if (act.equalsIgnoreCase("start_push")) {
            // Set before the blocking call so that onStartCommand refuses new starts and onDestroy
            // knows to close the connection.
            loopIdle = false;
            DriverLog.logPush("PushLib.startLoop");

            // Blocks the worker thread until the push loop ends.
            int ret = PushLib.startLoop(getApplicationContext());

            DriverLog.logPush("PushLib.startLoop | returnCode:" + ret);
            loopIdle = true;
            if (ret == PushLib.NewPushRetCode.PushRetCode_LocalVerifyError.getValue()) {
                // Only a local verification error is reported. Message 404 goes to PushManager's
                // handler, and any other return code is just logged.
                PushManager.getInstance(BaseApplication.getAppContext()).mHandler
                        .sendEmptyMessage(404);
            }
        }
    }

}
