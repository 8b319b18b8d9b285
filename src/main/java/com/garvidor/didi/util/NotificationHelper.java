/*
 * Singleton built on the application context. It alerts the user by sound and vibration according
 * to the ringer mode. It also posts and cancels status-bar notifications that open StartActivity
 * when tapped. showBroadcastNotification uses the caller's id when it is non-zero and otherwise
 * the running counter mNotificationID.
 */
package com.garvidor.didi.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Build;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.gui.main.StartActivity;
import com.garvidor.didi.player.DDPlayer;
import com.garvidor.didi.player.PlayData;
import com.garvidor.didi.player.PlayTask;

import java.util.ArrayList;

/**
 *
 * 该类封装 震动 铃声 通知栏的相关操作
 *
 */
public class NotificationHelper {

    /**
     * Evaluates to 10000; its unit depends on the callers.
     */
    public static final int IM_GAP = 10 * 1000;

    private static NotificationHelper mInstance = null;
    private Context mContext = null;
    /**
     * Next id for notifications shown with id 0; it starts at 0 and grows by one per such call.
     */
    private int mNotificationID = 0;

    private NotificationHelper() {
        mContext = BaseApplication.getAppContext();
    }

    public synchronized static NotificationHelper getInstance() {
        if (mInstance == null) {
            mInstance = new NotificationHelper();
        }

        return mInstance;
    }

    /**
     * Normal mode plays the notice sound through DDPlayer and vibrates for 500 ms, vibrate mode
     * only vibrates, and silent mode does nothing.
     */
    public void ringOrVibrate() {
        AudioManager mAudioManager = (AudioManager) mContext
                .getSystemService(Context.AUDIO_SERVICE);
        int ringMode = mAudioManager.getRingerMode();

        if (ringMode == AudioManager.RINGER_MODE_NORMAL) { // 铃声模式
            // 播放
            ArrayList<PlayData> arr = new ArrayList<PlayData>();
            PlayData data = new PlayData(R.raw.notice);
            arr.add(data);

            PlayTask task = new PlayTask(mContext,
                    PlayTask.TaskType.TASK_TYPE_PUSH_MSG, arr, null);
            DDPlayer.getInstance(mContext).play(task);

            Vibrator vib = (Vibrator) mContext
                    .getSystemService(Context.VIBRATOR_SERVICE);
            vib.vibrate(500l);
        } else if (ringMode == AudioManager.RINGER_MODE_VIBRATE) { // 震动模式
            Vibrator vib = (Vibrator) mContext
                    .getSystemService(Context.VIBRATOR_SERVICE);
            vib.vibrate(500l);
        }
    }

    /**
     * 显示广播消息
     * @param title
     * @param content
     * @param notificationId
     */
    public void showBroadcastNotification(String title, String content, int notificationId) {
        Resources res = mContext.getResources();
        // content must not be null; trimming strips surrounding whitespace from the displayed
        // text.
        String s = content.trim();

        Notification n;

        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_LAUNCHER);
        i.setClass(mContext, StartActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        // Request code is the notification id with FLAG_ONE_SHOT: each notification's intent opens
        // the start activity once.
        PendingIntent pt = PendingIntent.getActivity(mContext,
                notificationId != 0 ? notificationId : mNotificationID, i,
                PendingIntent.FLAG_ONE_SHOT);

        // Below API 11 the legacy Notification constructor and setLatestEventInfo are used; newer
        // systems go through NotificationCompat.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            n = new Notification(R.drawable.ic_notification, title,
                    com.garvidor.didi.basemodule.file.TimeUtils2.nowMillis());
            n.setLatestEventInfo(mContext, title, s, pt);
        } else { //3.0支持
            // 折叠消息用当前NotificationCompat.BigTextStyle模式
            NotificationCompat.BigTextStyle textStyle = new NotificationCompat.BigTextStyle();
            textStyle.setBigContentTitle(title);
            textStyle.bigText(s);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext);
            builder.setStyle(textStyle);

            // The large icon is decoded again on every call.
            Bitmap largeIcon = BitmapFactory.decodeResource(res, R.drawable.ic_launcher);
            builder.setLargeIcon(largeIcon);
            builder.setContentTitle(title);
            builder.setContentText(s);
            // Auto-cancel removes the notification once it is tapped, and maximum priority ranks
            // it above others.
            builder.setAutoCancel(true);
            builder.setContentIntent(pt);
            builder.setPriority(NotificationCompat.PRIORITY_MAX);

            n = builder.build();
            // Setting icon after build() sets the small status-bar icon on the built notification.
            n.icon = R.drawable.ic_notification;
        }

        NotificationManager nm = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // A non-zero id replaces any notification with that id. With id 0, successive calls use 0,
        // 1, 2 and so on, so each stays separate until cancelled.
        if (notificationId != 0) {
            nm.notify(notificationId, n);
        } else {
            nm.notify(mNotificationID, n);
            mNotificationID++;
        }

    }

    /**
     * 取消通知
     */
    public void cancelNotification(int id) {
        NotificationManager nm = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels by id; for auto-numbered notifications the caller must know which counter value
        // was used.
        nm.cancel(id);
    }

}
