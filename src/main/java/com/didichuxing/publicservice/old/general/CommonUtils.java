package com.didichuxing.publicservice.old.general;

import android.content.Context;
import android.util.Log;

import com.didichuxing.publicservice.old.network.HttpHelper;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class CommonUtils {
    private static final String TAG = "NumberProtect";
    private static final String PREFERENCES = "number_protect";

    /** Reads the data of a server answer into the given type; null when it does not fit. */
    public static <T> T parseResult(HttpHelper.HttpResult result, Class<T> type) {
        if (result == null || result.data == null) {
            return null;
        }
        try {
            return new Gson().fromJson(result.data, type);
        } catch (JsonParseException e) {
            logError("bad answer: " + e.getMessage());
            return null;
        }
    }

    public static String getPreference(Context context, String key) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void setPreference(Context context, String key, String value) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void logError(String msg) {
        Log.e(TAG, msg);
    }
}
