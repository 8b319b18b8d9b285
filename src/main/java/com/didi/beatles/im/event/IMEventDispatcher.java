package com.didi.beatles.im.event;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.didi.beatles.im.common.IMEventCenter;

import org.simple.eventbus.EventBus;

/**
 * Hands chat events to the app: new messages of a session on the event bus, and business pushes
 * (counts for the app's own badges) as a "taxi_push" local broadcast.
 */
public class IMEventDispatcher {
    public static final String ACTION_TAXI_PUSH = "taxi_push";
    public static final String IM_MESSAGE_EXTRA = "im_message_extra";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void dispatchMessageUpdate(final long sessionId) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(Long.valueOf(sessionId), IMEventCenter.IM_MESSAGE_FOR_UPDATE);
            }
        });
    }

    public static void dispatchBusinessPush(Context context, String json) {
        Intent intent = new Intent(ACTION_TAXI_PUSH);
        intent.putExtra(IM_MESSAGE_EXTRA, json);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
