package com.garvidor.didi.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.util.DeviceInfoUtil;

/**
 * The driver's app settings as the trip, chat and poll screens read them. Values kept elsewhere
 * (account in ImConfig, chat phrases and input mode in Preferences) are read from there.
 */
public class AppConfig {

    private static AppConfig instance;
    private final SharedPreferences prefs;

    private AppConfig(Context context) {
        prefs = context.getSharedPreferences("app_config", 0);
    }

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig(BaseApplication.getAppContext());
        }
        return instance;
    }

    // ---- account ----

    public String getPhone() {
        return ImConfig.getInstance().getDriverPhone();
    }

    public String getDriverId() {
        return ImConfig.getInstance().getDriverId();
    }

    public long getUserId() {
        return ImConfig.getInstance().getUserId();
    }

    public String getUserToken() {
        return ImConfig.getInstance().getUserToken();
    }

    public String getDeviceId() {
        return DeviceInfoUtil.getDeviceId(BaseApplication.getAppContext());
    }

    public boolean isNightMode() {
        return ImConfig.getInstance().isNightMode();
    }

    public void setOnline(boolean online) {
        prefs.edit().putBoolean("online", online).apply();
    }

    // ---- trip ----

    public boolean isAutoNavi() {
        return ImConfig.getInstance().isNavOn();
    }

    public boolean isAutoNaviEnabled() {
        return isAutoNavi();
    }

    /** The route planning mode the server set; "local" plans on the device. */
    public String getRouteMode() {
        return prefs.getString("route_mode", "local");
    }

    /** The user guide voice plays this many more times (three at first). */
    public int getGuideTtsCount() {
        return prefs.getInt("guide_tts_count", 3);
    }

    public void setGuideTtsCount(int count) {
        prefs.edit().putInt("guide_tts_count", count).apply();
    }

    public int getGuideTtsLeftTimes() {
        return getGuideTtsCount();
    }

    public void setGuideTtsLeftTimes(int count) {
        setGuideTtsCount(count);
    }

    public boolean shouldShowFastCarHint() {
        return ImConfig.getInstance().shouldShowFastcarHint();
    }

    public void setFastCarHintShown() {
        ImConfig.getInstance().incrementFastcarHintNum();
    }

    /** The order whose arrival notice was already spoken. */
    public String getNoticedOrderId() {
        return ImConfig.getInstance().getTtsPushStateOrderId();
    }

    public void setNoticedOrderId(String orderId) {
        ImConfig.getInstance().setTtsPushStateOrderId(orderId);
    }

    public String getNearNoticeOrderId() {
        return prefs.getString("near_notice_oid", null);
    }

    public void setNearNoticeOrderId(String orderId) {
        prefs.edit().putString("near_notice_oid", orderId).apply();
    }

    // ---- chat ----

    public boolean isKeyboardMode() {
        return Preferences.getInstance().getImIsTxtInputMode();
    }

    public void setKeyboardMode(boolean keyboard) {
        Preferences.getInstance().setImIsTxtInputMode(keyboard);
    }

    public void saveCommonList(String json) {
        Preferences.getInstance().setIMCommonList(json);
    }

    public String[] getCommonLanguages() {
        return Preferences.getInstance().getIMCommonList();
    }

    public String getCommonListVersion() {
        return Preferences.getInstance().getIMCommonListCodeVersion();
    }

    // ---- background restart ----

    /** Whether the poll service may come back after the system stopped it (on by default). */
    public boolean isRestartEnabled() {
        return prefs.getBoolean("restart_enabled", true);
    }

    public int getRestartMode() {
        return prefs.getInt("restart_mode", 0);
    }
}
