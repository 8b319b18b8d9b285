/*
 * Reads two debug settings from a private preferences file through one shared instance: an integer
 * delay that is 0 when unset, and an on/off flag that is off when unset.
 */
package com.garvidor.didi.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.garvidor.didi.base.BaseApplication;

public class DebugSettings {
    private static DebugSettings instance = null;

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private DebugSettings() {
        prefs = BaseApplication.getAppContext().getSharedPreferences("DebugSettings", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static DebugSettings getInstance() {
        if (instance == null) {
            instance = new DebugSettings();
        }
        return instance;
    }

    public int getStriveOrderDelay() {
        return prefs.getInt("strive_order_delay", 0);
    }

    public boolean isMaxStriveDelay() {
        // True only when the stored delay is exactly 100; both 99 and 101 give false.
        return getStriveOrderDelay() == 100;
    }

    public boolean isStriveOrderEnabled() {
        return prefs.getBoolean("strive_order", false);
    }

}
