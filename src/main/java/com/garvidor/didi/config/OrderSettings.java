/*
 * Stores the driver's order-taking preferences in the private "OrderSettings" SharedPreferences
 * file behind a lazily created singleton, committing each change as it is made. Several getters
 * combine stored choices with ServerConfig values: when the server hides a switch, or a key was
 * never set, the server's default is used instead of the local value. Coordinates are kept as
 * strings and parsed on read, and booking time bounds are stored in seconds and returned in
 * milliseconds. The go-home start time lives only in memory and feeds an OmegaTracker duration
 * event.
 */
package com.garvidor.didi.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.basemodule.file.TimeUtils2;
import com.garvidor.didi.analytics.OmegaTracker;
import com.garvidor.didi.util.StringUtil;

public class OrderSettings {

    private SharedPreferences prefs;
    /**
     * Shared by all setters; each commit also writes whatever another method staged on it.
     */
    private SharedPreferences.Editor editor;
    private static OrderSettings instance = null;

    private OrderSettings() {
        prefs = BaseApplication.getAppContext().getSharedPreferences("OrderSettings", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static synchronized OrderSettings getInstance() {
        if (instance == null) {
            instance = new OrderSettings();
        }
        return instance;
    }

    public void enableListenPattern() {
        // Writes only when the flag reads false; since the default is true, a missing key stays
        // missing and still reads as true.
        boolean listenPattern = isListenPattern();
        if (!listenPattern) {
            editor.putBoolean("listen_pattern", true);
            editor.commit();
        }
    }

    public void setListenPattern(boolean use) {
        editor.putBoolean("listen_pattern", use);
        editor.commit();
    }

    public boolean isListenPattern() {
        return prefs.getBoolean("listen_pattern", true);
    }

    /** 语音提示方式, 0: 播报提示 */
    public int getVoiceTipMode() {
        return prefs.getInt("voice_tip_mode", 0);
    }

    public void setOrderMode(int mode) {
        // Only 1, 2 and 3 are stored; any other mode is ignored and the previous value, or the
        // default 3, remains.
        if (mode > 0 && mode < 4) {
            editor.putInt("order_mode1", mode);
            editor.commit();
        }
    }

    public int getOrderMode() {
        int type = prefs.getInt("order_mode1", 3);
        return type;
    }

    public void setOrderDist(int dst) {
        // Negative distances are clamped to 0 before storing.
        if (dst < 0) {
            dst = 0;
        }
        editor.putInt("order_dist", dst);
        editor.commit();
    }

    /**
     * 将接单距离重置为0
     */
    public void clearOrderDist() {
        setOrderDist(0);
    }

    public int getOrderDist() {
        return prefs.getInt("order_dist", 0);
    }

    /**
     * 地图同步目的地坐标
     */
    public void setSyncDest(String name, String lng, String lat, String address) {
        editor.putString("sync_dest_name", name);
        editor.putString("sync_dest_lng", lng);
        editor.putString("sync_dest_lat", lat);
        editor.putString("sync_dest_address", address);
        editor.commit();
    }

    /**
     * 地图同步目的地坐标
     */
    public void setSyncDestCoords(double lng, double lat, String address) {
        // The address is stored as the destination name and the numbers are turned into strings by
        // concatenation. sync_dest_address is not touched, so an address from an earlier
        // setSyncDest remains.
        editor.putString("sync_dest_name", address);
        editor.putString("sync_dest_lng", lng + "");
        editor.putString("sync_dest_lat", lat + "");
        editor.commit();
    }


    /**
     * 清除目的地数据
     */
    public void clearSyncDest() {
        editor.remove("sync_dest_name");
        editor.remove("sync_dest_lng");
        editor.remove("sync_dest_lat");
        editor.remove("sync_dest_address");
        editor.commit();
    }


    /**
     * 目的地名称
     */
    public String getSyncDestName() {
        return prefs.getString("sync_dest_name", null);
    }

    /**
     * 目的地经度
     */
    public double getSyncDestLng() {
        String str = prefs.getString("sync_dest_lng", "");
        // A missing, empty or unparsable value gives 0, so a result of 0 also covers the case of
        // no destination; the latitude and on-board getters follow the same rule.
        double latOrLng = 0;
        if (!StringUtil.isEmpty(str)) {
            try {
                latOrLng = Double.parseDouble(str);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return latOrLng;
    }

    /**
     * 目的地纬度
     */
    public double getSyncDestLat() {
        String str = prefs.getString("sync_dest_lat", "");
        double latOrLng = 0;
        if (!StringUtil.isEmpty(str)) {
            try {
                latOrLng = Double.parseDouble(str);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return latOrLng;
    }


    public void setOnBoard(int onBoardType) {
        editor.putInt("on_board", onBoardType);
        editor.commit();
    }

    public int getOnBoard() {
        int orderId = prefs.getInt("on_board", 0);
        return orderId;
    }

    /**
     * 设置上车点
     */
    public void setOnBoardDest(String name, String lng, String lat, String address) {
        editor.putString("on_board_dest_name", name);
        editor.putString("on_board_dest_lng", lng);
        editor.putString("on_board_dest_lat", lat);
        editor.putString("on_board_dest_address", address);
        editor.commit();
    }

    /**
     * 清除上车点
     */
    public void clearOnBoardDest() {
        editor.remove("on_board_dest_name");
        editor.remove("on_board_dest_lng");
        editor.remove("on_board_dest_lat");
        editor.remove("on_board_dest_address");
        editor.commit();
    }


    /**
     * 上车点经度
     */
    public double getOnBoardDestLng() {
        String str = prefs.getString("on_board_dest_lng", "");
        double latOrLng = 0;
        if (!StringUtil.isEmpty(str)) {
            try {
                latOrLng = Double.parseDouble(str);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return latOrLng;
    }

    /**
     * 上车点纬度
     */
    public double getOnBoardDestLat() {
        String str = prefs.getString("on_board_dest_lat", "");
        double latOrLng = 0;
        if (!StringUtil.isEmpty(str)) {
            try {
                latOrLng = Double.parseDouble(str);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return latOrLng;
    }

    /**
     * 设置可接预约单时间段From
     */
    public void setAsyncFromTime(long timestamp) {
        // Stored in whole seconds, so precision below a second is lost, while -1 is kept as is so
        // it survives the round trip. Example: 1500 ms is stored as 1 and read back as 1000 ms.
        if (timestamp != -1) {
            editor.putLong("async_from_time", timestamp / 1000);
        } else {
            editor.putLong("async_from_time", timestamp);
        }
        editor.commit();
    }

    /**
     * 清除可接预约单时间段From
     */
    public void clearAsyncFromTime() {
        // Writes 0, which reads back as 0 rather than the -1 value.
        setAsyncFromTime(0);
    }


    /**
     * 获取可接预约单时间段From
     */
    public long getAsyncFromTime() {
        long timestamp = prefs.getLong("async_from_time", 0);
        // Reverses the setter: -1 comes back unchanged and anything else is multiplied by 1000; a
        // value never set reads as 0.
        if (timestamp == -1) {
            return timestamp;
        } else {
            return timestamp * 1000;
        }
    }

    /**
     * 设置可接预约单时间段To
     */
    public void setAsyncToTime(long timestamp) {
        // Same seconds storage and -1 handling as setAsyncFromTime.
        if (timestamp != -1) {
            editor.putLong("async_to_time", timestamp / 1000);
        } else {
            editor.putLong("async_to_time", timestamp);
        }
        editor.commit();
    }

    /**
     * 清除可接预约单时间段To
     */
    public void clearAsyncToTime() {
        setAsyncToTime(0);
    }

    /**
     * 获取可接预约单时间段To
     */
    public long getAsyncToTime() {
        long timestamp = prefs.getLong("async_to_time", 0);
        if (timestamp == -1) {
            return timestamp;
        } else {
            return timestamp * 1000;
        }
    }

    /**
     * 设置是否启用顺路单
     */
    public void setEnableCarpool(boolean enable) {
        editor.putBoolean("enable_carpool", enable);
        editor.commit();
    }

    /**
     * 是否启用了顺路单
     *
     * @return false - 没有启用
     */
    public boolean isEnableCarpool() {
        // Reads true when never set.
        return prefs.getBoolean("enable_carpool", true);
    }

    /**
     * 只接停泊时间超过N秒的自由时段
     */
    public void setOnlyStartPre(int seconds) {
        editor.putInt("only_start_pre", seconds);
        editor.commit();
    }


    /**
     * 只接停泊时间超过N秒的自由时段
     */
    public int getOnlyStartPre() {
        return prefs.getInt("only_start_pre", 0);
    }


    /**
     * 重置停泊时间筛选条件
     */
    public void resetOnlyStartPre() {
        editor.putInt("only_start_pre", 0);
        editor.commit();
    }

    public int getGoHome() {
        return prefs.getInt("go_home", 0);
    }

    /**
     * Start of the current go-home period in milliseconds, held only in memory; 0 means nothing is
     * being timed, and the value is lost when the process ends.
     */
    private long goHomeStartTime = 0;

    public void setGoHome(int status) {
        editor.putInt("go_home", status);
        editor.commit();
        // Status 1 starts or restarts timing, and status 0 with a recorded start reports the
        // elapsed time and resets it; other statuses are stored without timing. Example: set 1 at
        // 10000 ms and 0 at 70000 ms, and the event carries a duration of "60000".
        if (status == 1) {
            goHomeStartTime = TimeUtils2.nowMillis();
        } else if (status == 0 && goHomeStartTime > 0) {
            long costTime = TimeUtils2.nowMillis() - goHomeStartTime;
            goHomeStartTime = 0;
            android.support.v4.util.ArrayMap<String, Object> hashMap = new android.support.v4.util.ArrayMap<String, Object>(2);
            // The event is sent only when a user token is present, but the timer has already been
            // reset either way.
            if (!TextUtils.isEmpty(ImConfig.getInstance().getUserToken())) {
                hashMap.put("duration", costTime + "");
                OmegaTracker.trackEvent("taxi_d_x_menu_back_ck", "开启顺风回家的时长", hashMap);
            }
        }
    }

    public void resetGoHome() {
        // Writes 0 without tracking and leaves goHomeStartTime as it is, so a later setGoHome(0)
        // still reports from the old start.
        editor.putInt("go_home", 0);
        editor.commit();
    }

    /**
     * 使用传值方式取
     */
    public int getAssignStatus() {
        return prefs.getInt("assign_status", 0);
    }

    public int getAssignStatusOrDefault() {
        // 如果服务器控制"将指派方式展示"只要任何一个为0，就使用服务器下发的默认值
        if (ServerConfig.getInstance().getListenModelShow() == 0
                || ServerConfig.getInstance().getListenModelChange() == 0) {
            return ServerConfig.getInstance().getListenModelDefaultValue();
        }
        return getAssignStatus();
    }

    /**
     * 使用传值方式取
     */
    public void setAssignStatus(int status) {
        editor.putInt("assign_status", status);
        editor.commit();
    }

    // 指派方式引导提示次数
    public int getAssignModeGuideHint() {
        return prefs.getInt("assign_mode_guide_hint", 3);
    }

    public void setAssignModeGuideHint(int hintNumber) {
        // Negative counts are ignored; when never set the count reads 3.
        if (hintNumber >= 0) {
            editor.putInt("assign_mode_guide_hint", hintNumber);
            editor.commit();
        }
    }

    // 极速版配置
    public int getFastCar() {
        // With no stored choice this falls back to the server default, so after clearGrabSettings
        // it follows the server again.
        return prefs.getInt("fast_car", ServerConfig.getInstance().getFastcarDefaultOn());
    }

    public void setFastCar(int fastCar) {
        editor.putInt("fast_car", fastCar);
        editor.commit();
    }

    public int getEffectiveFastCar() {
        // The stored choice counts only when the server's show flag is 1.
        if (ServerConfig.getInstance().getFastcarShow() == 1) {
            // 显示功能
            return getFastCar();
        } else {
            // 不显示功能就使用默认的开关
            return ServerConfig.getInstance().getFastcarDefaultOn();
        }
    }

    // 抢单自动抢
    public int getAutoGrabOrder() {
        return prefs.getInt("auto_grab_order", ServerConfig.getInstance().getFastcarFstriveDefaultOn());
    }

    public void setAutoGrabOrder(int autoGrab) {
        editor.putInt("auto_grab_order", autoGrab);
        editor.commit();
    }

    /**
     * 判断是否开启自动抢单功能
     */
    public boolean isAutoGrabEnabled() {
        // 如果极速版开启，并跟随极速版默认开启，则根据极速版开关来决定
        boolean isOn = false;
        // Linkage with an effective fast-car value of 1 turns auto grab on whatever its own switch
        // says. Otherwise the stored choice decides when the server shows the auto-grab switch,
        // and the server default decides when it does not. Example: linkage off, show 1, stored 0
        // gives false even if the server default is 1.
        if (ServerConfig.getInstance().isFastcarLinkage()
                && getEffectiveFastCar() == 1) {
            isOn = true;
        } else {
            if (ServerConfig.getInstance().getFastcarFstriveShow() == 1) {
                // 根据自动抢单开关来决定
                if (getAutoGrabOrder() == 1) {
                    isOn = true;
                }
            } else {
                // 使用默认的自动抢单开关
                if (ServerConfig.getInstance().getFastcarFstriveDefaultOn() == 1) {
                    isOn = true;
                }
            }
        }
        return isOn;
    }

    /**
     * 清除抢单相关配置
     */
    public void clearGrabSettings() {
        // Removing the keys instead of writing 0 lets getFastCar and getAutoGrabOrder fall back to
        // the server defaults.
        editor.remove("fast_car");
        editor.remove("auto_grab_order");
        editor.commit();
    }

    /**
     * 接送单提醒次数
     */
    public int getLetPayNoticeHint() {
        // Reads 10 when never set.
        return prefs.getInt("let_pay_notice_hint", 10);
    }

    public void setLetPayNoticeHint(int hintNumber) {
        editor.putInt("let_pay_notice_hint", hintNumber);
        editor.commit();
    }

}
