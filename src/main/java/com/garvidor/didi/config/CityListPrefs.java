/*
 * Keeps a city-list payload and its version string in a private preferences file. Access goes
 * through one lazily created instance that is opened with the application context.
 */
package com.garvidor.didi.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.garvidor.didi.base.BaseApplication;

/**
 * 城市列表本地保存配置
 */
public class CityListPrefs {
    private static CityListPrefs instance = null;

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private CityListPrefs(Context context) {
        prefs = context.getSharedPreferences("GetAllCityResponsePref", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * Synchronized so that concurrent first callers share one instance and one editor.
     */
    public static synchronized CityListPrefs getInstance() {
        if (instance == null) {
            instance = new CityListPrefs(BaseApplication.getAppContext());
        }
        return instance;
    }

    public String getVersion() {
        return prefs.getString("version", "");
    }

    public void setVersion(String version) {
        // An empty or null version is ignored, so the previously stored version survives.
        if (!TextUtils.isEmpty(version)) {
            editor.putString("version", version);
            editor.commit();
        }
    }

    public String getCityData() {
        // Returns null when nothing was stored, unlike getVersion, which returns an empty string.
        return prefs.getString("data", null);
    }

    public void setCityData(String data) {
        if (!TextUtils.isEmpty(data)) {
            editor.putString("data", data);
            editor.commit();
        }
    }
}
