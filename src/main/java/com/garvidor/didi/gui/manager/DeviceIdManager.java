package com.garvidor.didi.gui.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.garvidor.didi.base.BaseApplication;

import java.util.UUID;

/**
 * The phone's mark sent with each request: made once, kept in the app's preferences.
 */
public class DeviceIdManager {

    private static final DeviceIdManager INSTANCE = new DeviceIdManager();
    private static final String PREFS = "device_id";
    private static final String KEY = "a3_mark";

    private String deviceId;

    public static DeviceIdManager getInstance() {
        return INSTANCE;
    }

    public synchronized String getDeviceId() {
        if (deviceId == null) {
            SharedPreferences prefs = BaseApplication.getAppContext()
                    .getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            deviceId = prefs.getString(KEY, null);
            if (deviceId == null) {
                deviceId = UUID.randomUUID().toString();
                prefs.edit().putString(KEY, deviceId).apply();
            }
        }
        return deviceId;
    }
}
