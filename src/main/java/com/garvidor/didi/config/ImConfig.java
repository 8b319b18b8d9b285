/*
 * Keeps the driver's account, session and assorted UI and feature state in one private
 * SharedPreferences file, behind a lazily created singleton bound to the application context.
 * Every setter writes through one shared Editor and calls commit, so each change is on disk before
 * it returns, and getters read the same file with a default when a key is absent. The login token
 * is stored encrypted through SecurityLib and decrypted once into an in-memory cache, while the
 * password can be saved plain or RSA-encrypted under the same key. resetConfig clears account
 * fields here, and logout also clears state held by the other config and data singletons.
 */
package com.garvidor.didi.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.database.AnnounceManager;
import com.garvidor.didi.database.OrderDatabase;
import com.garvidor.didi.gui.manager.AnalyticsManager;
import com.garvidor.didi.lib.SecurityLib;
import com.garvidor.didi.util.RsaUtils;

public class ImConfig {
    private static final String TAG = ImConfig.class.getSimpleName();

    private static ImConfig instance = null;
    private SharedPreferences prefs;
    /**
     * One Editor shared by all methods; anything one method stages on it is written by whichever
     * commit runs next, so methods that stage several changes finish with a single commit.
     */
    private SharedPreferences.Editor editor;

    private ImConfig(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        prefs = context.getSharedPreferences("imconfig", 0);
        editor = prefs.edit();
    }

    /**
     * Only creation is synchronized; the getters and setters below take no lock. The first call
     * needs BaseApplication's context to be available.
     */
    public static synchronized ImConfig getInstance() {
        if (instance == null) {
            instance = new ImConfig(BaseApplication.getAppContext());
        }
        return instance;
    }

    public void setCurAppVersionCode(int versionCode) {
        editor.putInt("curAppVersionCode", versionCode);
        editor.commit();
    }

    public void setSeq(long seq) {
        editor.putLong("seq", seq);
        editor.commit();
    }

    public void setPassengerAddress(String address) {
        // An empty or null value removes the key rather than storing an empty string, so reads
        // fall back to the default; the other string setters here follow the same put-or-remove
        // pattern.
        if (!TextUtils.isEmpty(address)) {
            editor.putString("psnger_address", address);
            editor.commit();
        } else {
            editor.remove("psnger_address");
            editor.commit();
        }
    }

    public String getDriverPhone() {
        return prefs.getString("driver_phone", null);
    }

    public void setDriverPhone(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            editor.putString("driver_phone", phone);
            editor.commit();
        } else {
            editor.remove("driver_phone");
            editor.commit();
        }
    }

    public String getUserPasswd() {
        // Returns whatever setUserPasswd or setEncryptedUserPasswd wrote last, since both use this
        // key; the stored value alone does not show which form it is in.
        return prefs.getString("user_passwd1", null);
    }

    /**
     * 保存明文密码
     */
    public void setUserPasswd(String passwd) {
        if (!TextUtils.isEmpty(passwd)) {
            editor.putString("user_passwd1", passwd);
            editor.commit();
        } else {
            editor.remove("user_passwd1");
            editor.commit();
        }
    }

    /**
     * Encrypts with RsaUtils before storing under the same key as the plain password. If
     * encryption throws, the method returns without writing, so the previous value stays; null or
     * empty removes the key.
     */
    public void setEncryptedUserPasswd(String passwd) {
        if (!TextUtils.isEmpty(passwd)) {
            try {
                passwd = RsaUtils.encryptRsa(passwd);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            editor.putString("user_passwd1", passwd);
            editor.commit();
        } else {
            editor.remove("user_passwd1");
            editor.commit();
        }
    }

    public void clearUserPasswd(){
        editor.remove("user_passwd1");
        editor.commit();
    }

    public boolean hasUserToken() {
        // Checks only that the encrypted entry exists; it neither decrypts nor validates it.
        return prefs.contains("user_token3");
    }

    /**
     * Decrypted token kept in memory so decryptToken runs only on a cache miss; setUserToken
     * empties it so the next read decrypts the newly stored value.
     */
    private String cachedToken;

    public String getUserToken() {
        String userToken;
        // Any empty cache, including one left by a missing stored value, leads to a fresh read and
        // decrypt on the next call. The log line records only whether the encrypted value was
        // empty and masks it otherwise.
        if (TextUtils.isEmpty(cachedToken)) {
            String encryptToken = prefs.getString("user_token3", null);
            DriverLog.writeAppLog("EncryptToken:" + (TextUtils.isEmpty(encryptToken) ? "empty" : "***"));

            if (TextUtils.isEmpty(encryptToken)) {
                cachedToken = null;
                userToken = cachedToken;
            } else {
                cachedToken = SecurityLib.decryptToken(
                        BaseApplication.getAppContext(), encryptToken);
                userToken = cachedToken;
            }
        } else {
            userToken = cachedToken;
        }
        return userToken;
    }

    public void setDriverId(String driverId) {
        editor.putString("driver_id", driverId);
        editor.commit();
    }

    public String getDriverId() {
        return prefs.getString("driver_id", null);
    }

    public void setUserToken(String userToken) {
        // Clearing the cache first makes the next getUserToken decrypt the value written here
        // instead of returning the old token. A non-empty token is encrypted and stored; an empty
        // one removes the key.
        cachedToken = null;
        if (!TextUtils.isEmpty(userToken)) {
            String encryptToken = SecurityLib.encryptToken(
                    BaseApplication.getAppContext(), userToken);
            DriverLog.writeAppLog("setEncryptToken:" + (TextUtils.isEmpty(encryptToken) ? "empty" : "***"));

            editor.putString("user_token3", encryptToken);
            editor.commit();
        } else {
            editor.remove("user_token3");
            editor.commit();
        }
    }

    public void setUserId(long userId) {
        editor.putLong("user_id", userId);
        editor.commit();
    }

    public long getUserId() {
        // -1 stands for no user id; resetConfig writes the same value.
        return prefs.getLong("user_id", -1);
    }

    public String getCompany() {
        return prefs.getString("company", null);
    }

    public void setCompany(String company) {
        if (!TextUtils.isEmpty(company)) {
            editor.putString("company", company);
            editor.commit();
        } else {
            editor.remove("company");
            editor.commit();
        }
    }

    public String getSerial() {
        return prefs.getString("serial", null);
    }

    public void setSerial(String serial) {
        if (!TextUtils.isEmpty(serial)) {
            editor.putString("serial", serial);
            editor.commit();
        } else {
            editor.remove("serial");
            editor.commit();
        }
    }

    public String getLicense() {
        return prefs.getString("license", null);
    }

    public void setLicense(String license) {
        if (!TextUtils.isEmpty(license)) {
            editor.putString("license", license);
            editor.commit();
        } else {
            editor.remove("license");
            editor.commit();
        }
    }

    public String getName() {
        return prefs.getString("name", null);
    }

    public void setName(String name) {
        if (!TextUtils.isEmpty(name)) {
            editor.putString("name", name);
            editor.commit();
        } else {
            editor.remove("name");
            editor.commit();
        }
    }

    public boolean isNewVersionShown() {
        // Reads true until setNewVersionShown stores a value.
        return prefs.getBoolean("is_show_new_version_3_0_0", true);
    }

    public void setNewVersionShown(boolean show) {
        editor.putBoolean("is_show_new_version_3_0_0", show);
        editor.commit();
    }

    /**
     * 获取TTS的通知设置
     * 通知时机(0: 什么都不通知 1:只通知通知起点 2:只通知终点 3:通知起点和终点);
     *
     * @return 通知时机(0: 什么都不通知 1:只通知通知起点 2:只通知终点 3:通知起点和终点);
     */
    public int getTtsNoticePassengerAddress() {
        // When never set, returns 3, the start-and-end choice.
        return prefs.getInt("tts_notice_passenger_address", 3);
    }

    /**
     * 设置TTS的通知设置
     *
     * @param ttsNoticePassengerAddress 通知时机(0: 什么都不通知 1:只通知通知起点 2:只通知终点 3:通知起点和终点);
     */
    public void setTtsNoticePassengerAddress(int ttsNoticePassengerAddress) {
        editor.putInt("tts_notice_passenger_address", ttsNoticePassengerAddress);
        editor.commit();
    }

    /**
     * @return 上一次推送lost的order stat的订单Id
     */
    public String getTtsPushStateOrderId() {
        // Returns an empty string, not null, when no order id has been stored.
        return prefs.getString("tts_push_state_order_id", "");
    }

    /**
     * 设置上一次推送lost的order stat的订单Id
     */
    public void setTtsPushStateOrderId(String orderId) {
        editor.putString("tts_push_state_order_id", orderId);
        editor.commit();
    }

    /**
     * 是否被过度派单
     * 返回更新前是否一致
     */
    public boolean updateForbiddenStatus(int newStatus) {
        // The old value is read before the write, so the result is true when the status did not
        // change; the new value is written either way. Example: stored 0 and newStatus 2 returns
        // false and stores 2; a second call with 2 returns true.
        boolean isSameStatus = getForbiddenStatus() == newStatus;
        editor.putInt("forbidden_status", newStatus);
        editor.commit();
        return isSameStatus;
    }

    public int getForbiddenStatus() {
        return prefs.getInt("forbidden_status", 0);
    }

    /**
     * 存储白天部分的信息用于计算弹框
     */
    private final static String DAY_INFO_STR = "day_info_str";

    public String getDayInfoStr() {
        return prefs.getString(DAY_INFO_STR, "");
    }

    public boolean updateDayInfoStr(String dayInfoStr) {
        // Unlike updateForbiddenStatus, this writes only when the value differs, and
        // TextUtils.equals treats two nulls as equal. Example: stored "a" and new "b" returns
        // false and stores "b"; calling again with "b" returns true and writes nothing.
        boolean isSameStatus = TextUtils.equals(dayInfoStr, getDayInfoStr());
        if (!isSameStatus) {
            editor.putString(DAY_INFO_STR, dayInfoStr);
            editor.commit();
        }
        return isSameStatus;
    }

    /**
     * 存储阈值作为备份数据
     */
    private final static String DAY_INFO_DIMI = "day_info_dimi";

    public void setDayInfoDimi(String dimi) {
        editor.putString(DAY_INFO_DIMI, dimi);
        editor.commit();
    }

    public String getDayInfoDimi() {
        return prefs.getString(DAY_INFO_DIMI, null);
    }

    /**
     * 快到达阈值弹框标识
     */
    private final static String DAY_INFO_POP_UP_SHOW = "day_info_pop_up_show";

    public void setDayInfoPopUpShow(String popUpShow) {
        editor.putString(DAY_INFO_POP_UP_SHOW, popUpShow);
        editor.commit();
    }

    public String getDayInfoPopUpShow() {
        return prefs.getString(DAY_INFO_POP_UP_SHOW, "");
    }

    /**
     * 更新顶部信息
     */
    private final static String DAY_INFO_LAST_DECLARATION = "day_info_last_declaration";

    public void setDayInfoLastDeclaration(String declaration) {
        editor.putString(DAY_INFO_LAST_DECLARATION, declaration);
        editor.commit();
    }

    public String getDayInfoLastDeclaration() {
        return prefs.getString(DAY_INFO_LAST_DECLARATION, "");
    }

    /**
     * 当前界面是否显示了导航界面
     */
    public boolean isNavOn() {
        return prefs.getBoolean("is_nav_on", false);
    }

    public void setNavOn(boolean show) {
        editor.putBoolean("is_nav_on", show);
        editor.commit();
    }

    /**
     * 获取用户选择的导航app，未选择时为空串
     */
    public String getNaviPkgSel() {
        return prefs.getString("navi_pkg_sel", "");
    }

    /**
     * 设置用户选择的导航app
     */
    public void setNaviPkgSel(String naviPkgSel) {
        editor.putString("navi_pkg_sel", naviPkgSel);
        editor.commit();
    }

    /**
     * 是否开启夜间导航模式
     */
    public boolean isNightMode() {
        return prefs.getBoolean("is_night_mode", false);
    }

    public void setNightMode(boolean isNightMode) {
        editor.putBoolean("is_night_mode", isNightMode);
        editor.commit();
    }

    public void setTraceLogEnable(int enable) {
        editor.putInt("trace_log_enable", enable);
        editor.commit();
    }

    public int getLogEnable() {
        // Reads 1 when never set; resetConfig also writes 1.
        return prefs.getInt("log_enable", 1);
    }

    public void setLogEnable(int enable) {
        editor.putInt("log_enable", enable);
        editor.commit();
    }

    public void resetConfig() {
        // Returns account fields to their empty state: most keys are removed, the user id becomes
        // -1, the driver id is stored as an empty string rather than removed, and both log
        // switches go back to 1. The password key is removed twice, by clearUserPasswd and by the
        // null call to setEncryptedUserPasswd, and setUserToken(null) also empties the token
        // cache. Each call commits on its own.
        setPassengerAddress(null);
        clearUserPasswd();
        setEncryptedUserPasswd(null);
        setUserToken(null);
        setUserId(-1);
        setCompany(null);
        setSerial(null);
        setLicense(null);
        setName(null);
        setDriverId("");
        setLogEnable(1);
        setTraceLogEnable(1);
    }

    /**
     * 退出时的处理
     */
    public void logout() {
        // getInstance returns this same singleton. The forbidden status goes back to its default
        // of 0 and the threshold backup is set to null.
        ImConfig.getInstance().setNavOn(false);
        ImConfig.getInstance().updateDayInfoStr("");
        ImConfig.getInstance().setDayInfoDimi(null);
        ImConfig.getInstance().updateForbiddenStatus(0);

        // 司机信息
        DriverInfoPrefs.getInstance(BaseApplication.getAppContext()).clearAllDriverInfo();
        // 清空订单数据
        OrderDatabase.getInstance(BaseApplication.getAppContext()).clearAll();
        // 重置听单状态
        OrderSettings.getInstance().setAssignStatus(0);
        // 清除抢单设置
        OrderSettings.getInstance().clearGrabSettings();
        // 服务器配置
        ServerConfig.getInstance().clearConfig();
        // The server config is cleared before the immediate time sync is requested.
        ServerConfig.getInstance().syncTimeNow();

        // 日志相关
        AnalyticsManager.getInstance().clearLastResponse();
        AnalyticsManager.getInstance().flush();

        // 内消息
        AnnounceManager.getInstance(BaseApplication.getAppContext()).clearAnnounces();
        // 费用方面的处理
        FeePrefs.getInstance().clearAll();
    }

    public void setRecentScanTime(long recentScanTime) {
        editor.putLong("recent_scan_time", recentScanTime);
        editor.commit();
    }

    public long getRecentScanTime() {
        // Reads 0 when no scan time has been stored.
        return prefs.getLong("recent_scan_time", 0);
    }

    public void setScanAppCountPerDay(int scanAppCountPerDay) {
        editor.putInt("scan_app_count_per_day", scanAppCountPerDay);
        editor.commit();
    }

    public int getScanAppCountPerDay() {
        return prefs.getInt("scan_app_count_per_day", 0);
    }

    public void setScanAppCountPerWeek(int scanAppCountPerWeek) {
        editor.putInt("scan_app_count_per_week", scanAppCountPerWeek);
        editor.commit();
    }

    public int getScanAppCountPerWeek() {
        return prefs.getInt("scan_app_count_per_week", 0);
    }

    public String getCpuSerial() {
        return prefs.getString("cpuSerial", "");
    }

    public void setCpuSerial(String cpuSerial) {
        editor.putString("cpuSerial", cpuSerial);
        editor.commit();
    }

    /**
     * 是否开启sdcard上缓存
     */
    public void setSdcardCacheEnable(boolean enable) {
        editor.putBoolean("sdcard_cache_enable", enable);
        editor.commit();
    }

    public boolean isSdcardCacheEnable() {
        // Reads true when never set.
        return prefs.getBoolean("sdcard_cache_enable", true);
    }

    public void incrementFastcarHintNum() {
        // Read-modify-write with no lock; shouldShowFastcarHint turns false once the count reaches
        // 2.
        int fastcarHintNum = prefs.getInt("fastcar_hint_num", 0);
        editor.putInt("fastcar_hint_num", fastcarHintNum + 1);
        editor.commit();
    }

    public boolean shouldShowFastcarHint() {
        // Example: a count of 0 or 1 returns true; after two calls to incrementFastcarHintNum the
        // count is 2 and this returns false.
        int fastcarHintNum = prefs.getInt("fastcar_hint_num", 0);
        return fastcarHintNum < 2;
    }

    /**
     * 保存闪屏文字
     */
    public void setSplashJsonStr(String splashJsonStr) {
        editor.putString("splash_json_str", splashJsonStr);
        editor.commit();
    }

    public String getSplashJsonStr() {
        return prefs.getString("splash_json_str", "");
    }

    //------------------新手引导相关----------------------------------------------

    private void setGuideFlags(int flags) {
        // All guide flags live as bits of one int under this key; each setter ORs its bit in, and
        // nothing here clears a bit.
        editor.putInt("com.mainactivity.guide", flags);
        editor.commit();
    }

    private int getGuideFlags() {
        return prefs.getInt("com.mainactivity.guide", 0);
    }

    public boolean hasGuideFlag2() {
        // Example: after setGuideFlag4 and setGuideFlag16 the stored value is 0x14, so the checks
        // for 4 and 16 return true and those for 2, 8 and 32 return false.
        return (getGuideFlags() & 0x2) == 0x2;
    }

    public void setGuideFlag2() {
        // Reads then rewrites the whole int without a lock, so two setters running on different
        // threads at once can lose a bit.
        setGuideFlags(getGuideFlags() | 0x2);
    }

    public boolean hasGuideFlag4() {
        return (getGuideFlags() & 0x4) == 0x4;
    }

    public void setGuideFlag4() {
        setGuideFlags(getGuideFlags() | 0x4);
    }

    public boolean hasGuideFlag8() {
        return (getGuideFlags() & 0x8) == 0x8;
    }

    public void setGuideFlag8() {
        setGuideFlags(getGuideFlags() | 0x8);
    }

    public boolean hasGuideFlag16() {
        return (getGuideFlags() & 0x10) == 0x10;
    }

    public void setGuideFlag16() {
        setGuideFlags(getGuideFlags() | 0x10);
    }

    public boolean hasGuideFlag32() {
        return (getGuideFlags() & 0x20) == 0x20;
    }

    public void setGuideFlag32() {
        setGuideFlags(getGuideFlags() | 0x20);
    }

    //------------------近耗相关----------------------------------------------


    public void setNearbyTime(String orderId, long time) {
        // Zero or negative times are ignored, leaving any earlier time for that order.
        if (time <= 0) {
            return;
        }
        // Times are stored with the order id itself as the key, and the ids seen are kept as one
        // '_'-joined string so the oldest can be evicted; an id containing '_' would split into
        // extra elements.
        String KEY_LIST = "nearby_time_oid_list";
        //如果不包含此oid
        if (!prefs.contains(orderId)) {
            String oidList = prefs.getString(KEY_LIST, "");
            String[] oids = oidList.split("_");
            // Starting from no list, each append adds '_' plus the id, so the list begins with an
            // empty element and the first trim comes when the split has six elements. Example:
            // "_A_B_C_D_E" plus F becomes "A_B_C_D_E_F"; adding G then removes A's time and leaves
            // "B_C_D_E_F_G", so six ids are kept from then on.
            if (oids.length > 5) {//大于5个要删除一个
                //删除最早的oid,并删除字符串
                editor.remove(oids[0]);
                // Drops the first id together with the '_' that follows it.
                oidList = oidList.substring(oids[0].length() + 1);
            }
            oidList = oidList + "_" + orderId;
            editor.putString(KEY_LIST, oidList);
        }
        // The staged list changes and the time go out in this one commit.
        editor.putLong(orderId, time);
        editor.commit();
    }

    public long getTimeByKey(String key){
        // Returns 0 when no time was stored under the key.
        return prefs.getLong(key,0);
    }
}
