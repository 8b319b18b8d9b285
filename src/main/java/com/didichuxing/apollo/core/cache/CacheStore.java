package com.didichuxing.apollo.core.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the last config the server sent, as its JSON text.
 */
public class CacheStore {
    private static final String KEY = "config";
    private final SharedPreferences preferences;

    public CacheStore(Context context) {
        preferences = context.getSharedPreferences("apollo_cache", Context.MODE_PRIVATE);
    }

    public String load() {
        return preferences.getString(KEY, null);
    }

    public void save(String json) {
        preferences.edit().putString(KEY, json).apply();
    }
}
