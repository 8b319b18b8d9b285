/*
 * Alerts the user to a new message according to the phone's ringer mode, through a lazily created
 * singleton that keeps the application context.
 */
package com.garvidor.didi.util;

import android.content.Context;
import android.media.AudioManager;
import android.os.Vibrator;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.player.PlayData;
import com.garvidor.didi.player.PlayTask;
import com.garvidor.didi.player.PlayTaskManager;

import java.util.ArrayList;
import java.util.List;

public class RingerNotifier {

    private static RingerNotifier instance = null;

    private Context context;

    private int lastRingerMode = AudioManager.RINGER_MODE_SILENT;

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized RingerNotifier getInstance() {
        if (instance == null) {
            instance = new RingerNotifier();
        }
        return instance;
    }

    private RingerNotifier() {
        // Keeps the application context rather than an activity's, since the static instance lives
        // as long as the process.
        context = BaseApplication.getAppContext();
    }

    public void notifyNewMessage() {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int ringerMode = am.getRingerMode();
        // In normal mode it queues the notice sound as a push-message task and vibrates for 500
        // ms. In vibrate mode it only vibrates, and in silent mode it does nothing.
        if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
            // 播放提示音
            List<PlayData> list = new ArrayList<>();
            list.add(new PlayData(R.raw.notice));
            PlayTask pt = new PlayTask(context, PlayTask.TaskType.TASK_TYPE_PUSH_MSG, list, null);
            PlayTaskManager.getInstance(context).enqueue(pt);
            // 震动
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(500);
        } else if (ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
            // 震动
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(500);
        }
    }
}
