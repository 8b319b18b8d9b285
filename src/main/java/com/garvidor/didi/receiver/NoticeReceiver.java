package com.garvidor.didi.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.basemodule.file.TimeUtils2;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.player.PlayTask;
import com.garvidor.didi.player.PlayTaskManager;
import com.garvidor.didi.util.DeviceInfoUtil;

/**
 * Reminds the driver of a booked order: an hour before its start, half an hour before, and at
 * the start, each reminder setting up the next one.
 */
public class NoticeReceiver extends BroadcastReceiver {

    public static final String ACTION_ORDER_NOTICE = "com.garvidor.didi.action.ORDER_NOTICE";
    private static final String EXTRA_ORDER_ID = "extra_order_id";
    private static final String EXTRA_START = "extra_start_time";
    private static final String EXTRA_STAGE = "extra_stage";

    private static final int STAGE_HOUR = 0;
    private static final int STAGE_HALF_HOUR = 1;
    private static final int STAGE_START = 2;
    private static final long[] LEAD_MILLIS = {60 * 60 * 1000L, 30 * 60 * 1000L, 0L};

    public static void scheduleNoticeHourBefore(String orderId, long startMillis) {
        schedule(orderId, startMillis, STAGE_HOUR);
    }

    public static void scheduleNoticeHalfHourBefore(String orderId, long startMillis) {
        schedule(orderId, startMillis, STAGE_HALF_HOUR);
    }

    public static void scheduleNoticeAtStart(String orderId, long startMillis) {
        schedule(orderId, startMillis, STAGE_START);
    }

    /** Drops the reminders still set for the order. */
    public static void cancelNotice(String orderId) {
        Context context = BaseApplication.getAppContext();
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pending(context, orderId, 0, STAGE_HOUR));
    }

    public static void cancelAlarm(String orderId) {
        cancelNotice(orderId);
    }

    private static PendingIntent pending(Context context, String orderId, long startMillis, int stage) {
        Intent intent = new Intent(context, NoticeReceiver.class);
        intent.setAction(ACTION_ORDER_NOTICE);
        // One alarm an order: the data uri tells the orders apart.
        intent.setData(Uri.parse("order://" + orderId));
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        intent.putExtra(EXTRA_START, startMillis);
        intent.putExtra(EXTRA_STAGE, stage);
        return PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private static void schedule(String orderId, long startMillis, int stage) {
        Context context = BaseApplication.getAppContext();
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long at = startMillis - LEAD_MILLIS[stage];
        am.set(AlarmManager.RTC_WAKEUP, at, pending(context, orderId, startMillis, stage));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION_ORDER_NOTICE.equals(intent.getAction())) {
            return;
        }
        String orderId = intent.getStringExtra(EXTRA_ORDER_ID);
        long start = intent.getLongExtra(EXTRA_START, 0);
        int stage = intent.getIntExtra(EXTRA_STAGE, STAGE_START);
        int textId = stage == STAGE_HOUR ? R.string.order_notice_hour
                : stage == STAGE_HALF_HOUR ? R.string.order_notice_half_hour : R.string.order_notice_start;
        if (!DeviceInfoUtil.isInCall()) {
            PlayTaskManager.getInstance(context).enqueue(context.getString(textId),
                    PlayTask.TaskType.TASK_TYPE_ORDER);
        }
        if (stage < STAGE_START && start > TimeUtils2.nowMillis()) {
            schedule(orderId, start, stage + 1);
        }
    }
}
