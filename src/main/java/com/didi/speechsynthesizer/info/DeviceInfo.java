package com.didi.speechsynthesizer.info;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.UUID;

/**
 * The device facts the statistics carry.
 */
public class DeviceInfo {

    public static String getVoiceConfig() {
        return "{\"language\":\"zh\",\"speaker\":\"default\"}";
    }

    /**
     * A random id made on first use and kept in the "tts" preferences.
     */
    public static String getUuid(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("tts", Context.MODE_PRIVATE);
        String uuid = preferences.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            preferences.edit().putString("uuid", uuid).commit();
        }
        return uuid;
    }

    public static String getSystem() {
        return "Android " + Build.VERSION.RELEASE;
    }

    public static String getDevice() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
