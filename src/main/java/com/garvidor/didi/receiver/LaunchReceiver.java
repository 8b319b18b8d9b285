/*
 * Starts BizService whenever this receiver gets any broadcast it is registered for. The intent's
 * action and extras are ignored, so every delivery means one more start command.
 */
package com.garvidor.didi.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garvidor.didi.service.BizService;

/**
 * 广播接收器，启动服务
 *
 */
public class LaunchReceiver extends BroadcastReceiver {

    public LaunchReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, BizService.class));
    }
}
