package com.garvidor.didi.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.text.TextUtils;

import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.config.Preferences;
import com.garvidor.didi.lib.PushLib;
import com.garvidor.didi.push.PushManager;

import java.util.Calendar;

/**
 * Keeps the time of day for the screens' backgrounds while the main screen is up, and while the
 * push link runs checks it once a minute and starts it again when it dropped.
 */
public class AssistantReceiver extends BroadcastReceiver {

    public static final String ACTION_CHECK_PUSH = "com.garvidor.didi.action.CHECK_PUSH";
    private static final long CHECK_INTERVAL = 60 * 1000;

    private static AssistantReceiver timeReceiver;
    private static AssistantReceiver pushReceiver;
    private static int timePeriod = periodOf(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));

    /** 0 night (20-5 h), 1 morning (6-10 h), 2 noon (11-16 h), 3 evening (17-19 h). */
    static int periodOf(int hour) {
        if (hour >= 20 || hour < 6) {
            return 0;
        } else if (hour < 11) {
            return 1;
        } else if (hour < 17) {
            return 2;
        }
        return 3;
    }

    public static int getTimePeriod() {
        return timePeriod;
    }

    /** The period of the current hour, read now. */
    public static int checkBackgroundIndex() {
        timePeriod = periodOf(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
        return timePeriod;
    }

    /** Follows the clock while the main screen is up. */
    public static synchronized void register() {
        if (timeReceiver != null) {
            return;
        }
        checkBackgroundIndex();
        timeReceiver = new AssistantReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        BaseApplication.getAppContext().registerReceiver(timeReceiver, filter);
    }

    public static synchronized void unregister() {
        if (timeReceiver != null) {
            BaseApplication.getAppContext().unregisterReceiver(timeReceiver);
            timeReceiver = null;
        }
    }

    private static PendingIntent checkIntent(Context context) {
        Intent intent = new Intent(ACTION_CHECK_PUSH).setPackage(context.getPackageName());
        return PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** Checks the push link once a minute until stop. */
    public static synchronized void start() {
        Context context = BaseApplication.getAppContext();
        if (pushReceiver == null) {
            pushReceiver = new AssistantReceiver();
            context.registerReceiver(pushReceiver, new IntentFilter(ACTION_CHECK_PUSH));
        }
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + CHECK_INTERVAL, CHECK_INTERVAL, checkIntent(context));
    }

    public static synchronized void stop() {
        Context context = BaseApplication.getAppContext();
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(checkIntent(context));
        if (pushReceiver != null) {
            context.unregisterReceiver(pushReceiver);
            pushReceiver = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_CHECK_PUSH.equals(action)) {
            boolean connected;
            try {
                connected = PushLib.isConnected();
            } catch (UnsatisfiedLinkError e) {
                connected = false;
            }
            String phone = Preferences.getInstance().getDriverPhone();
            String token = Preferences.getInstance().getToken();
            if (!connected && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(token)) {
                DriverLog.logPush("AssistantReceiver: push link down, starting again");
                PushManager.getInstance(context).startPush(phone, token);
            }
        } else {
            checkBackgroundIndex();
        }
    }
}
