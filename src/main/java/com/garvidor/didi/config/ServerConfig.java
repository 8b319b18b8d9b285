/*
 * Holds the server-issued driver configuration as one JSON object, kept in a private preferences
 * file, and works out the offset between server and device clocks. The lazily created singleton
 * loads the stored JSON when it is built and registers for system clock-change broadcasts. Each
 * sync, whether started by a call, by a clock change or by a delayed retry, sends the same config
 * request to the shared callback. A reply with errno 0 goes through updateConfig and sets the
 * clock offset; other replies schedule a retry 20 seconds later. The many getters read single keys
 * or nested objects from the current config, each falling back to its own default when the config,
 * the key or a usable value is absent.
 */
package com.garvidor.didi.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.basemodule.config.ConfigStore;
import com.garvidor.didi.basemodule.file.TimeUtils2;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.gui.manager.OrderSettingManager;
import com.garvidor.didi.model.BaseResponse;
import com.garvidor.didi.model.ErrorInfo;
import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.net.ApiRequests;
import com.garvidor.didi.net.ResultCallback;
import com.garvidor.didi.player.PlayTask;
import com.garvidor.didi.player.PlayTaskManager;
import com.garvidor.didi.threading.MainThreadHelper;
import com.garvidor.didi.util.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerConfig {

    /**
     * Set on the first getInstance call and then reused; getInstance is synchronized, so
     * concurrent first calls build only one instance.
     */
    private static ServerConfig instance;

    /**
     * Assigned in loadConfig, which the constructor runs first, so every other method may use
     * prefs and editor without checking for null.
     */
    private SharedPreferences prefs;
    /**
     * A single editor is reused for every write; each write site commits right after putting or
     * clearing.
     */
    private SharedPreferences.Editor editor;

    /**
     * Raw text of the current config, kept in step with config at each write site so what is
     * stored matches what is parsed.
     */
    private String configJson;

    /**
     * Parsed config that every getter reads; null until valid JSON is loaded or received, and
     * every getter falls back to its default while it is null.
     */
    private JSONObject config;

    /**
     * Server UTC seconds minus device seconds; stays 0 until a successful sync.
     */
    private long timeOffset = 0;
    /**
     * Once true it stays true, so failed replies later on no longer schedule retries.
     */
    private boolean timeSynced = false;
    /**
     * Only ever incremented and never reset, so the instance schedules at most 10 delayed retries
     * over its whole life.
     */
    private int syncRetryCount = 0;

    /**
     * Shared by every sync trigger, so a retry and a fresh request may be in flight at the same
     * time.
     */
    private ResultCallback timeSyncCallback = new ResultCallback() {
        @Override
        public void onResponse(String requestName, BaseResponse response) {
            // Path for replies that are not handed over as a string; retries while no sync has yet
            // succeeded.
            if (!timeSynced) {
                if (syncRetryCount < 10) {
                    syncRetryCount++;
                    // Posts the shared runnable, which sends the config request again after 20,000
                    // ms.
                    MainThreadHelper.postDelayed(syncRunnable, 20 * 1000);
                }
            }
        }

        @Override
        public void onBytes(String s, byte[] bytes) {
        }

        @Override
        public void onString(String requestName, String json) {
            // Stays false when the JSON fails to parse or errno is not 0; either case falls
            // through to the retry check below.
            boolean success = false;
            try {
                JSONObject object = new JSONObject(json);
                // optInt returns 0 when errno is missing, so a reply with no errno key also counts
                // as success.
                if (object != null && object.optInt("errno") == 0) {
                    success = true;
                    timeSynced = true;
                    // The whole reply is passed as the new config before the clock offset is set,
                    // so its config keys and its utc field come from the same body.
                    updateConfig(json);
                    //同步时间
                    long localTime = TimeUtils2.nowSeconds();
                    // For example, utc 1,700,000,100 with a device time of 1,700,000,000 gives an
                    // offset of +100; a missing utc reads as 0 and yields a large negative offset.
                    timeOffset = object.optLong("utc") - localTime;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Retries follow the same rule as onResponse: only while unsynced and while fewer than
            // 10 retries have been scheduled.
            if (!success) {
                if (!timeSynced) {
                    if (syncRetryCount < 10) {
                        syncRetryCount++;
                        MainThreadHelper.postDelayed(syncRunnable, 20 * 1000);
                    }
                }
            }
        }
    };

    /**
     * Needs the application context to be available, since both loading the preferences and
     * registering the receiver go through it.
     */
    private ServerConfig() {
        loadConfig();

        // Any change to the device clock starts a new sync, so the offset follows manual clock
        // changes.
        BroadcastReceiver timeSetReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                ApiRequests.getConfig(timeSyncCallback);
            }

        };
        // Registered on the application context, so it lasts as long as the process rather than
        // any single screen.
        BaseApplication.getAppContext().registerReceiver(timeSetReceiver, new IntentFilter(
                Intent.ACTION_TIME_CHANGED));
    }

    /**
     * The first call does the preferences read and receiver registration on the calling thread.
     */
    public synchronized static ServerConfig getInstance() {
        if (instance == null) {
            instance = new ServerConfig();
        }
        return instance;
    }

    /**
     * Both public entry points send the same request as a retry; they differ only in name.
     */
    public void syncTimeOnStart() {
        ApiRequests.getConfig(timeSyncCallback);
    }

    public void syncTimeNow() {
        ApiRequests.getConfig(timeSyncCallback);
    }

    /**
     * Re-sends the config request; posted with a delay only by the callback's retry paths.
     */
    private Runnable syncRunnable = new Runnable() {

        @Override
        public void run() {
            ApiRequests.getConfig(timeSyncCallback);
        }
    };

    /**
     * Reads the "config" entry from the private preferences file; an empty entry leaves config
     * null so getters give defaults.
     */
    private void loadConfig() {
        prefs = BaseApplication.getAppContext().getSharedPreferences("NewServerConfig", Context.MODE_PRIVATE);
        editor = prefs.edit();
        configJson = prefs.getString("config", "");
        if (!TextUtils.isEmpty(configJson)) {
            try {
                // On malformed stored JSON the exception is logged and config stays null, while
                // configJson still holds the unparsed text.
                config = new JSONObject(configJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears every entry in the preferences file, not only "config"; getVersion then returns null,
     * so the next updateConfig replaces the config outright.
     */
    public void clearConfig() {
        config = null;
        configJson = null;
        editor.clear();
        editor.commit();
    }

    /**
     * Returns the default when there is no config, no such key or a value that cannot be read; the
     * other typed readers below follow the same pattern.
     */
    private String getString2(String name, String defaultValue) {
        if (config != null && config.has(name)) {
            try {
                defaultValue = config.getString(name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    /**
     * A key whose value cannot be read as an int logs the exception and keeps the caller's
     * default.
     */
    private int getInt(String name, int defaultValue) {
        if (config != null && config.has(name)) {
            try {
                defaultValue = config.getInt(name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    private double getDouble(String name, double defaultValue) {
        if (config != null && config.has(name)) {
            try {
                defaultValue = config.getDouble(name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    private long getLong(String name, long defaultValue) {
        if (config != null && config.has(name)) {
            try {
                defaultValue = config.getLong(name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    /**
     * A value that cannot be read as a boolean logs the exception and returns the default.
     */
    private boolean getBoolean(String name, boolean defaultValue) {
        if (config != null && config.has(name)) {
            try {
                defaultValue = config.getBoolean(name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    public String getPushIp() {
        // A config without new_push_ip returns the fixed host literal.
        return getString2("new_push_ip", "push.example");
    }

    public int getPushPort() {
        // Both a missing key and a non-positive value give 25270; for example a stored 0 or -1 is
        // replaced by it.
        int port = getInt("new_push_port", 25270);
        if (port <= 0) {
            port = 25270;
        }
        return port;
    }

    /**
     * 和系统时间的差值
     */
    public long getTimeOffset() {
        return timeOffset;
    }

    /**
     * Does nothing while config is null; otherwise a failed put is ignored and the unchanged
     * config is still written back.
     */
    public void setChargePopUrl(String url) {
        if (config != null) {
            try {
                config.put("charge_pop_url", url);
            } catch (JSONException e1) {
            }
            // Re-serialises the whole config so the stored text includes the new URL.
            configJson = config.toString();

            editor.putString("config", configJson);
            editor.commit();
        }

    }

    public String getChargePopUrl() {
        return getString2("charge_pop_url", "");
    }

    public int getRNormal() {
        return getInt("r_normal", 3);
    }

    /** Longest collect interval (s) at which locations are still sent. */
    public int getCollectMaxOff() {
        // Default of 60 applies when the key is absent.
        return getInt("r_max_off", 60);
    }

    /** Seconds the grab button stays disabled after an order comes in. */
    public int getGrabForbidTime() {
        return getInt("grab_forbid_time", 0);
    }

    /** Whether requests may go through the accelerating proxy on a slow network. */
    public boolean startAccelerate() {
        return getBoolean("start_accelerate", false);
    }

    public int getRDistanceOff() {
        return getInt("r_distance_off", 50);
    }

    public int getHeartBeatSec() {
        return getInt("iHeartBeatSec", 30);
    }

    public int getHeartBeatRetryCount() {
        return getInt("iHeartBeatRetryCount", 3);
    }

    public int getHeartBeatRetrySec() {
        return getInt("iHeartBeatRetrySec", 5);
    }

    public int getOnlineMode() {
        return getInt("online_mode", 1);
    }

    public float getSpeedMax() {
        // Read as a double and narrowed to float; the default is 20.
        return (float) getDouble("speed_max", 20.0f);
    }

    public int getMinSpeedTime() {
        return getInt("min_speed_time", 30);
    }

    public int getLocTimes() {
        return getInt("loc_times", 2);
    }

    public String getVersion() {
        return getString2("version", null);
    }

    /**
     * The default 20 applies only when applist_config itself is missing; if the object exists
     * without delay_times, optInt yields 0.
     */
    public int getApplistDelayTimes() {
        int applist_time = 20;
        if (config != null) {
            JSONObject set_applist = config.optJSONObject("applist_config");
            if (set_applist != null) {
                applist_time = set_applist.optInt("delay_times");
            }
        }
        return applist_time;
    }

    /**
     * Gives 0 when applist_config or its day_times entry is missing.
     */
    public int getApplistDayTimes() {
        int applist_time = 0;
        if (config != null) {
            JSONObject set_applist = config.optJSONObject("applist_config");
            if (set_applist != null) {
                applist_time = set_applist.optInt("day_times");
            }
        }
        return applist_time;
    }

    public int getApplistWeekTimes() {
        int applist_time = 0;
        if (config != null) {
            JSONObject set_applist = config.optJSONObject("applist_config");
            if (set_applist != null) {
                applist_time = set_applist.optInt("week_times");
            }
        }
        return applist_time;
    }

    /**
     * True only when applist_config.is_listener is exactly 1; any other value, or no object, gives
     * false.
     */
    public boolean isApplistListener() {
        boolean applist_listener = false;
        if (config != null) {
            JSONObject set_applist = config.optJSONObject("applist_config");

            int is_listener = 0;
            if (set_applist != null) {
                is_listener = set_applist.optInt("is_listener");
            }
            if (is_listener == 1) {
                applist_listener = true;
            }
        }
        return applist_listener;
    }

    /**
     * The broadcast carries no extras; receivers learn only that a non-empty URL arrived and have
     * to read it back through getChargePopUrl.
     */
    public void notifyChargePopUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent("action_charge_pop_url");
            LocalBroadcastManager.getInstance(BaseApplication.getAppContext()).sendBroadcast(intent);
        }
    }

    public int getOpenChangePhone() {
        return getInt("open_changephone", 0);
    }

    public int getAutoTrack() {
        return getInt("auto_track", 1);
    }

    public boolean isForceCloseMockGps() {
        return getBoolean("force_close_mock_gps", false);
    }

    public boolean isAllowMediaBtnStrive() {
        return getBoolean("allow_media_btn_strive", true);
    }

    public boolean isRealTimeDestination() {
        return getBoolean("real_time_destination", false);
    }

    public String getRealTimeLimit() {
        return getString2("real_time_limit", null);
    }

    public boolean isReservation() {
        return getBoolean("reservation", false);
    }

    /** The type sent when the driver ends an order for reason 0 (agreed), 1 (complaint) or 2 (accident); 0 means none. */
    public int getFinishId(int index) {
        // Builds the key from the index; with no stored value index 0 gives 1 and index 2 gives 3.
        return getInt("finish_id_" + index, index + 1);
    }

    public boolean isEnableTraceSdk() {
        return getBoolean("enable_trace_sdk", true);
    }

    public int getUseParamSwitch() {
        return getInt("use_param_switch", 0);
    }

    public int getDelay() {
        return getInt("delay", 6);
    }

    /**
     * The fallback comes from the app's string resources, so it needs the application context.
     */
    public String getTaxiTipTitle() {
        return getString2("taxi_tip_title",
                BaseApplication.getAppContext().getString(R.string.common_tip));
    }

    public long getOrderFreeWaitTime() {
        // 订单等待免费时长
        return getLong("order_free_wait_time", 10 * 60);
    }


    public int getNearbyTime() {
        return getInt("nearbyTime", 900);
    }

    /**
     * Returns null, not an empty list, when there is no config or no deny_order_reason key.
     */
    public List<ErrorInfo> getDenyOrderReasons() {
        if (config == null || !config.has("deny_order_reason")) {
            return null;
        }
        try {
            // optJSONArray returns null for a non-array value; the resulting NullPointerException
            // is caught below and also yields null.
            JSONArray arr = config.optJSONArray("deny_order_reason");
            List<ErrorInfo> errorInfos = new ArrayList<ErrorInfo>();
            for (int i = 0; i < arr.length(); i++) {
                JSONObject object = arr.getJSONObject(i);
                ErrorInfo info = new ErrorInfo();
                // Missing id or reason read as 0 and an empty string rather than failing.
                info.setErrCode(object.optInt("id"));
                info.setErrMsg(object.optString("reason"));
                errorInfos.add(info);
            }
            return errorInfos;
        } catch (Exception e) {
            return null;
        }
    }

    public String getDenyOrderNotice() {
        return getString2("deny_order_notice", "");
    }

    /**
     * 听单模式是否展示
     */
    public int getListenModelShow() {
        // Defaults here (show 0, change 1, default_value 0) match those that updateConfig uses
        // when listenmodel_switch is absent.
        if (config != null) {
            JSONObject set_listenmodel = config.optJSONObject("listenmodel_switch");
            if (set_listenmodel != null) {
                return set_listenmodel.optInt("show");
            }
        }
        return 0;
    }

    /**
     * 听单模式能否修改
     */
    public int getListenModelChange() {
        // Unlike its siblings the fallback is 1, so the mode stays changeable when nothing is
        // configured.
        if (config != null) {
            JSONObject set_listenmodel = config.optJSONObject("listenmodel_switch");
            if (set_listenmodel != null) {
                return set_listenmodel.optInt("change");
            }
        }
        return 1;
    }

    /**
     * 听单模式开关默认值
     */
    public int getListenModelDefaultValue() {
        if (config != null) {
            JSONObject set_listenmodel = config.optJSONObject("listenmodel_switch");
            if (set_listenmodel != null) {
                return set_listenmodel.optInt("default_value");
            }
        }
        return 0;
    }

    public String getUrgeTimeLimit() {
        return getString2("urge_time_limit", "2小时");
    }

    // 快车相关

    public int getFastcarShow() {
        // The fastcar getters below walk fastcar, then a child object, then an int field,
        // returning 0 if any level is missing.
        if (config != null) {
            JSONObject jsonObject = config.optJSONObject("fastcar");
            if (jsonObject != null) {
                JSONObject object = jsonObject.optJSONObject("fastcar_sw");
                if (object != null) {
                    return object.optInt("show", 0);
                }
            }
        }
        return 0;
    }

    public int getFastcarDefaultOn() {
        if (config != null) {
            JSONObject jsonObject = config.optJSONObject("fastcar");
            if (jsonObject != null) {
                JSONObject object = jsonObject.optJSONObject("fastcar_sw");
                if (object != null) {
                    return object.optInt("default_on", 0);
                }
            }
        }
        return 0;
    }

    public int getFastcarFstriveShow() {
        if (config != null) {
            JSONObject jsonObject = config.optJSONObject("fastcar");
            if (jsonObject != null) {
                JSONObject object = jsonObject.optJSONObject("fastcar_fstrive");
                if (object != null) {
                    return object.optInt("show", 0);
                }
            }
        }
        return 0;
    }

    public int getFastcarFstriveDefaultOn() {
        if (config != null) {
            JSONObject jsonObject = config.optJSONObject("fastcar");
            if (jsonObject != null) {
                JSONObject object = jsonObject.optJSONObject("fastcar_fstrive");
                if (object != null) {
                    return object.optInt("default_on", 0);
                }
            }
        }
        return 0;
    }

    /**
     * Reads fastcar.linkage directly and gives false when either level is missing.
     */
    public boolean isFastcarLinkage() {
        if (config != null) {
            JSONObject jsonObject = config.optJSONObject("fastcar");
            if (jsonObject != null) {
                return jsonObject.optBoolean("linkage", false);
            }
        }
        return false;
    }

    /** 1 when the number of riders is reported with the car state. */
    public int getOpenOnBoard() {
        return getInt("open_on_board", 0);
    }

    public int getOpenReport() {
        return getInt("open_report", 0);
    }

    public String getDriverRecommendTip() {
        return getString2("driver_recommend_tip", "");
    }

    public String getPassengerRecommendTip() {
        return getString2("passenger_recommend_tip", "");
    }

    /**
     * The isTrip flag picks between the complaint_msg_trip and complaint_msg objects.
     */
    public String getComplaintMsgTitle(boolean isTrip) {
        String key = isTrip ? "complaint_msg_trip" : "complaint_msg";
        if (config != null) {
            JSONObject object = config.optJSONObject(key);
            if (object != null) {
                // An empty or missing title becomes null, so callers see no separate empty-string
                // case.
                String title = object.optString("title");
                if (!TextUtils.isEmpty(title)) {
                    return title;
                }
            }
        }
        return null;
    }

    public String getComplaintMsgId(boolean isTrip) {
        String key = isTrip ? "complaint_msg_trip" : "complaint_msg";
        if (config != null) {
            JSONObject object = config.optJSONObject(key);
            if (object != null) {
                String id = object.optString("id");
                if (!TextUtils.isEmpty(id)) {
                    return id;
                }
            }
        }
        return null;
    }

    public String getComplaintInfoTitle() {
        if (config != null) {
            JSONObject object = config.optJSONObject("complaint_info");
            if (object != null) {
                // The same fallback is used when complaint_info is missing and when only its title
                // is.
                return object.optString("title", "投诉");
            }
        }
        return "投诉";
    }

    public String getComplaintInfoUrl() {
        if (config != null) {
            JSONObject object = config.optJSONObject("complaint_info");
            if (object != null) {
                return object.optString("url",
                        "http://static.example/driver/pages/complaint.html");
            }
        }
        return "http://static.example/driver/pages/complaint.html";
    }

    /**
     * Any non-zero int turns the feature on, not only 1.
     */
    public boolean isOpenComment() {
        return getInt("open_comment", 0) != 0;
    }

    public int getCommentMaxNum() {
        return getInt("comment_max_num", 64);
    }

    public String getWithdrawCashUrl() {
        return getString2("withdraw_cash_url", "");
    }

    public String getDrivergradeUrl() {
        return getString2("drivergrade_url", "http://static.example/driver/pages/degree/index.htm");
    }

    public String getDrivergradeV2Url() {
        return getString2("drivergrade_v2_url", "");
    }

    /**
     * The resource array is read first so it can act as the fallback once the config has been
     * looked at.
     */
    public List<String> getBankList() {
        String[] banks = BaseApplication.getAppContext()
                .getResources().getStringArray(R.array.withdraw_bank_default_list);
        List<String> list = new ArrayList<String>();
        if (config != null) {
            try {
                JSONArray bankArray = config.optJSONArray("bank_list");
                // A config without bank_list gives a null array; the NullPointerException is
                // caught and the defaults are used.
                for (int i = 0; i < bankArray.length(); ++i) {
                    String bankName = bankArray.getString(i);
                    if (!TextUtils.isEmpty(bankName)) {
                        list.add(bankName);
                    }
                }
            } catch (Exception e) {
                // Entries read before a failure are dropped so a partial list is never returned.
                list.clear();
            }
        }
        // An empty result, whether from an absent, empty or all-blank array, is replaced by the
        // bundled default list.
        if (list.size() == 0) {
            list.addAll(Arrays.asList(banks));
        }
        return list;
    }

    public List<String> getFastcarBankList() {
        String[] banks = BaseApplication.getAppContext()
                .getResources().getStringArray(R.array.withdraw_bank_default_list);
        List<String> list = new ArrayList<String>();
        if (config != null) {
            try {
                JSONObject fastCarBankListObj = config.optJSONObject("fastcar");
                // Unlike getBankList, a missing fastcar object skips the loop without throwing;
                // the defaults still fill the empty list afterwards.
                if (fastCarBankListObj != null) {
                    JSONArray banksArray = fastCarBankListObj.optJSONArray("bank_list");
                    for (int i = 0; i < banksArray.length(); ++i) {
                        String bank = banksArray.getString(i);
                        if (!TextUtils.isEmpty(bank)) {
                            list.add(bank);
                        }
                    }
                }

            } catch (Exception e) {
                list.clear();
            }
        }
        if (list.size() == 0) {
            list.addAll(Arrays.asList(banks));
        }
        return list;
    }

    public String getScanUrl() {
        return getString2("scan_url", null);
    }

    public String getScanGuideUrl() {
        return getString2("scan_guide_url", null);
    }

    public String getScanCouponTxt() {
        return getString2("scan_coupon_txt", null);
    }

    public int getScanCouponShowType() {
        return getInt("scan_coupon_show_type", 0);
    }

    public String getTrackRatio() {
        return getString2("track_ratio", "1000:2:1,500:5:3,100:5:4");
    }

    public int getMaxPoints() {
        return getInt("max_points", 50);
    }

    /**
     * Seconds are converted to milliseconds, so the default 10 becomes 10,000.
     */
    public int getUploadRateMs() {
        return getInt("upload_rate", 10) * 1000;
    }

    /**
     * True only when fastcar.display_withdraw is present and reads as exactly 1.
     */
    public boolean isDisplayWithdraw() {
        boolean isDisPlay = false;
        try {
            if (config != null) {
                JSONObject jsonObject = config.optJSONObject("fastcar");
                if (jsonObject != null && jsonObject.has("display_withdraw")) {
                    // getInt throws for a value that cannot be read as an int; the catch turns
                    // that into false.
                    if (jsonObject.getInt("display_withdraw") == 1) {
                        isDisPlay = true;
                    } else {
                        isDisPlay = false;
                    }
                }
            }
        } catch (JSONException e) {
            isDisPlay = false;
        }

        return isDisPlay;
    }

    public boolean isApplyFastcar() {
        // Only the value 1 enables it; 2 or any other value reads as false.
        return getInt("apply_fastcar", 0) == 1;
    }

    public String getProfileUpdateH5Url() {
        return getString2("profile_update_h5_url", "");
    }

    /**
     * 更新服务端Config配置
     */
    public void updateConfig(String json) {
        // Empty input is ignored, leaving the stored config and ConfigStore untouched.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(json);
            // A reply without version gives an empty string, which differs from any stored
            // non-empty version and so counts as a new version.
            String version = object.optString("version");
            // Read before any assignment, so it reflects the config from before this update.
            String localVersion = getVersion();
            // With no stored version (no config, a cleared one, or one without version) the reply
            // replaces everything in the final branch.
            if (!TextUtils.isEmpty(localVersion)) {
                // A differing version triggers the side effects below, each comparing the new
                // reply with the still-current old config before config is replaced.
                if (!localVersion.equals(version)) {
                    boolean playOrderTip = false;
                    try {
                        // The broadcast fires only on a switch from enabled to disabled; a missing
                        // key reads as true and never triggers it.
                        boolean enableTraceSdk = object.optBoolean("enable_trace_sdk", true);
                        if (!enableTraceSdk && isEnableTraceSdk()) {
                            Intent intent = new Intent("disable_trace_sdk");
                            LocalBroadcastManager.getInstance(BaseApplication.getAppContext()).sendBroadcast(intent);
                        }

                        // The new reply's listen-mode switch is read with the same defaults as the
                        // listen-model getters.
                        int listenmodel_show, listenmodel_change, default_listenmodel;
                        JSONObject jsonObject = object;
                        if (jsonObject != null
                                && (jsonObject = jsonObject.optJSONObject("listenmodel_switch"))
                                != null) {

                            listenmodel_show = jsonObject.optInt("show");
                            listenmodel_change = jsonObject.optInt("change");
                            default_listenmodel = jsonObject.optInt("default_value");
                        } else {
                            listenmodel_show = 0;
                            listenmodel_change = 1;
                            default_listenmodel = 0;
                        }

                        // Acts only when the mode is hidden or locked and the new default differs
                        // from the current assign status, so the driver cannot change it back
                        // themselves.
                        if ((listenmodel_show == 0 || listenmodel_change == 0)
                                && default_listenmodel != OrderSettings.getInstance().getAssignStatusOrDefault()) {

                            // A default of 0 announces by voice and toast that the assign mode is
                            // closed; any other value announces the switch to assign mode.
                            if (default_listenmodel == 0) {
                                //停止接指派模式
                                if (this.config != null) {
                                    PlayTaskManager.getInstance(BaseApplication.getAppContext()).enqueue(
                                            BaseApplication.getAppContext().getString(R.string.mode_addvanced_setting_assign_close_hint_tts), PlayTask.TaskType.TASK_TYPE_ORDER);
                                    // Marks that the order setting must be resent once the new
                                    // config is saved.
                                    playOrderTip = true;
                                    ToastUtils.getInstance().showLong(R.string.mode_addvanced_setting_assign_close_hint_tts);
                                    DriverLog.writeAppLog("指派模式已关，而且不是认证司机，司机当前处于指派模式, 需要将司机切换到抢单模式");

                                } else {
                                    playOrderTip = true;
                                }
                            } else {
                                //转为接指派模式
                                if (this.config != null) {
                                    PlayTaskManager.getInstance(BaseApplication.getAppContext()).enqueue(
                                            BaseApplication.getAppContext().getString(R.string.mode_addvanced_setting_assign_vip_hint_tts), PlayTask.TaskType.TASK_TYPE_ORDER);
                                    ToastUtils.getInstance().showLong(R.string.mode_addvanced_setting_assign_vip_hint_tts);
                                    DriverLog.writeAppLog("当前是认证司机（只能听指派单）,并且司机当前是抢单模式，强制将司机切换到指派模式");
                                }
                                // Set whatever the config check above found, so both mode switches
                                // lead to the setting being resent.
                                playOrderTip = true;
                            }
                        }

                        // Compared with the old config's auto_track; the one-letter call below
                        // runs only on a change, with true when the new value is 1.
                        int autoTrack = object.optInt("auto_track", 1);
                        if (autoTrack != getAutoTrack()) {
                            if (autoTrack == 1) {
                                com.didichuxing.omega.sdk.b.a.b(true);
                            } else {
                                com.didichuxing.omega.sdk.b.a.b(false);
                            }
                        }

                        // The replacement is parsed again from the raw text rather than reusing
                        // object, and is committed before the setting is resent.
                        config = new JSONObject(json);
                        configJson = json;
                        editor.putString("config", configJson);
                        editor.commit();
                        // Runs after the commit, so anything reading this config while sending the
                        // setting sees the new values.
                        if (playOrderTip) {
                            OrderSettingManager.getInstance().sendSetting(1);
                        }
                        // The full new config text is also handed to ConfigStore on every version
                        // change.
                        ConfigStore.getInstance().saveConfig(configJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Same version: only these three keys are copied from the reply into the
                    // existing config, and other keys in the reply are ignored.
                    if (object != null && config != null) {
                        boolean needSave = false;
                        if (object.has("open_report")) {
                            // A failing put throws JSONException, which the outer catch logs; the
                            // keys already copied stay in memory unsaved and the URL broadcast is
                            // skipped.
                            config.put("open_report", object.get("open_report"));
                            needSave = true;
                        }
                        if (object.has("charge_pop_url")) {
                            config.put("charge_pop_url", object.get("charge_pop_url"));
                            needSave = true;
                        }
                        if (object.has("force_close_mock_gps")) {
                            config.put("force_close_mock_gps", object.get("force_close_mock_gps"));
                            needSave = true;
                        }
                        // Writes back only when at least one of the three keys was present.
                        if (needSave) {
                            configJson = config.toString();
                            editor.putString("config", configJson);
                            editor.commit();
                        }
                    }
                    // ConfigStore is filled only if it is still empty, so an unchanged version
                    // does not overwrite what it already holds.
                    if (TextUtils.isEmpty(ConfigStore.getInstance().getConfig())) {
                        ConfigStore.getInstance().saveConfig(configJson);
                    }
                }
            } else {
                // First-time or post-clear path: the reply is stored whole with no listen-mode,
                // trace or auto-track side effects.
                try {
                    config = new JSONObject(json);
                    configJson = json;
                    editor.putString("config", configJson);
                    editor.commit();
                    ConfigStore.getInstance().saveConfig(configJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Reached after any branch that did not throw, so each accepted reply with a non-empty
            // charge_pop_url sends the broadcast.
            notifyChargePopUrl(object.optString("charge_pop_url"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
