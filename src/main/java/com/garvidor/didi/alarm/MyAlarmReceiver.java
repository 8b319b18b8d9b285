/*
 * Broadcast receiver registered for alarm broadcasts; it has an empty constructor and an empty
 * onReceive, so it does nothing with them.
 */
package com.garvidor.didi.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyAlarmReceiver extends BroadcastReceiver {

    public MyAlarmReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }

}
