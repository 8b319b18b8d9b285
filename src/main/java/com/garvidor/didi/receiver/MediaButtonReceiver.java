package com.garvidor.didi.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;

import com.garvidor.didi.config.ServerConfig;
import com.garvidor.didi.gui.main.MainActivity;

/**
 * A press of the headset button grabs the order on show, as the grab button does.
 */
public class MediaButtonReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            return;
        }
        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        if (event == null || event.getAction() != KeyEvent.ACTION_DOWN) {
            return;
        }
        int code = event.getKeyCode();
        if ((code == KeyEvent.KEYCODE_HEADSETHOOK || code == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
                && ServerConfig.getInstance().isAllowMediaBtnStrive()) {
            LocalBroadcastManager.getInstance(context)
                    .sendBroadcast(new Intent(MainActivity.ACTION_STRIVE_ORDER));
        }
    }
}
