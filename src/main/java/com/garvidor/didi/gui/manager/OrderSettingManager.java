/*
 * Keeps the driver's order-mode settings in step with the server. checkOrderSetting runs at most
 * once per checkInterval. It compares the values carried in an order Bundle with local
 * OrderSettings, the TripOrderManager listen status and the autograb flag, and on any mismatch
 * pushes the local settings with updateFlag 1. Every send goes through sendSettingRequest, which
 * builds the request Bundle from local state, packs a request key, mark and sync flag into a JSON
 * params string, records the key with OrderSettingSyncManager and calls
 * ApiRequests.setListenModel. requestCallback parses those params back to match each reply, clears
 * the pending key on success and notifies the single listener.
 */
package com.garvidor.didi.gui.manager;

import android.os.Bundle;
import android.text.TextUtils;

import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.basemodule.file.TimeUtils2;
import com.garvidor.didi.config.OrderSettings;
import com.garvidor.didi.config.ServerConfig;
import com.garvidor.didi.gui.controller.TripOrderManager;
import com.garvidor.didi.model.BaseResponse;
import com.garvidor.didi.model.OrderSettingResponse;
import com.garvidor.didi.net.ApiRequests;
import com.garvidor.didi.net.ResponseParser;
import com.garvidor.didi.net.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 司机订单设置管理类，与服务器同步司机的订单模式设置
 */
public class OrderSettingManager {
    /**
     * Keys of the JSON params string. The callbacks parse the params they receive using these same
     * keys to recover the request key, mark and sync flag.
     */
    private final String featureKey = "extra_feature";
    private final String markKey = "extra_mark";
    private final String syncKey = "extra_sync";
    private final int hourInterval = 60 * 60 * 1000;
    /**
     * Minimum gap between two runs of checkOrderSetting: 5 × 60 × 1000 = 300000 ms.
     */
    private final int checkInterval = 5 * 60 * 1000;
    /**
     * Minimum gap between two ServerConfig.syncTimeNow calls triggered by error 2021002, also
     * 300000 ms.
     */
    private final int resetInterval = 5 * 60 * 1000;

    /**
     * Both start at 0, so the first check and the first time re-sync run at once.
     */
    private long lastCheckTime;
    private long lastResetTime;
    /**
     * Mark from the last syncWithServer call. Later non-sync requests carry it in their params
     * until clearMark resets it.
     */
    private String lastMark;

    private OrderSettingListener listener;

    /**
     * 同步司机个人设置回调
     */
    public interface OrderSettingListener {
        public void onSettingSynced(String mark);

        public void onSettingSyncFailed(String mark, int errCode, String errMsg);
    }

    private ResultCallback requestCallback = new ResultCallback() {

        @Override
        public void onString(String params, String data) {
            // If params fails to parse, requestId and mark stay null and sync stays false, so the
            // only notification that can follow is onSettingSynced with a null mark. When params
            // parses but has no mark key, optString yields an empty string, not null.
            String requestId = null;
            String mark = null;
            boolean sync = false;
            try {
                JSONObject json = new JSONObject(params);
                requestId = json.optString(featureKey);
                mark = json.optString(markKey);
                sync = json.optBoolean(syncKey);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            OrderSettingResponse resp = ResponseParser.parseOrderSetting(data);
            if (resp != null) {
                if (resp.mErrCode != 0) {
                    DriverLog.writeAppLog("changemodel | mode setting | errno |" + resp.mErrCode);
                    // Re-syncs server time at most once per resetInterval. Because lastResetTime
                    // starts at 0, the first such error always triggers a sync.
                    if (resp.mErrCode == 2021002) {
                        if (TimeUtils2.nowMillis() - lastResetTime > resetInterval) {
                            lastResetTime = TimeUtils2.nowMillis();
                            ServerConfig.getInstance().syncTimeNow();
                        }
                    }
                } else {
                    // Clears the pending key only if requestId equals, ignoring case, the key
                    // recorded by the most recent send.
                    OrderSettingSyncManager.getInstance().onSyncSuccess(requestId);
                }
                // A sync request reports every result to onSettingSyncFailed, code 0 meaning done
                // (the settings dialog closes on it); a non-sync request reports only a success.
                if (sync) {
                    if (listener != null) {
                        listener.onSettingSyncFailed(mark, resp.mErrCode, resp.mErrMsg);
                    }
                } else if (resp.mErrCode == 0) {
                    if (listener != null) {
                        listener.onSettingSynced(mark);
                    }
                }
            } else {
                // A reply that cannot be parsed reaches the listener only for sync requests,
                // reported as code -1 with an empty message.
                if (sync) {
                    if (listener != null) {
                        listener.onSettingSyncFailed(mark, -1, "");
                    }
                }
            }
        }

        // Unlike onString, this reports a failure whether or not the request was a sync. getString
        // throws when the mark key is absent, which leaves mark null.
        @Override
        public void onResponse(String params, BaseResponse response) {
            String mark = null;
            try {
                JSONObject json = new JSONObject(params);
                mark = json.getString(markKey);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (listener != null) {
                listener.onSettingSyncFailed(mark, response.mErrCode, response.mErrMsg);
            }
        }
    };

    /**
     * Holder idiom: the instance is built the first time getInstance touches InstanceHolder, and
     * class initialization runs only once. The public constructor still lets callers make separate
     * instances, each with its own check times and mark.
     */
    private static class InstanceHolder {
        private static final OrderSettingManager instance = new OrderSettingManager();
    }

    public OrderSettingManager() {

    }

    public static final OrderSettingManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Only one listener is kept. A new call replaces the old one, and passing null stops
     * notifications.
     */
    public void setListener(OrderSettingListener listener) {
        this.listener = listener;
    }

    /**
     * 检查本地司机的订单模式和服务器是否一致</br>
     * 不一致时以本地设置重新同步服务器</br>
     */
    public void checkOrderSetting(Bundle bundle) {
        // lastCheckTime moves only when a check actually runs. A call within 5 minutes of the last
        // run is ignored entirely, Bundle included.
        if (TimeUtils2.nowMillis() - lastCheckTime >= checkInterval) {
            lastCheckTime = TimeUtils2.nowMillis();
            boolean settingValid = false;
            // Bundle.getInt returns 0 for a missing key, so an absent field is compared as 0.
            int nBusy = bundle.getInt("busy");
            int assignStatus = bundle.getInt("assignStatus");
            int kuaicheSw = bundle.getInt("kuaiche_sw");
            int autoGrabFlag = bundle.getInt("auto_grab_flag");

            // busy 2 selects checkLoadCustomerBundle and any other value selects
            // checkPreferBundle. The four fields below are compared in both cases, so busy 2 with
            // a matching destination but kuaiche_sw 1 against a local 0 still triggers a resync.
            if (nBusy == 2) {
                settingValid = checkLoadCustomerBundle(bundle);
            } else {
                settingValid = checkPreferBundle(bundle);
            }
            if (nBusy != TripOrderManager.getInstance().getListenStatus()) {
                DriverLog.writeAppLog(
                        "订单带下来的busy字段和本地不一致" + nBusy + "," + TripOrderManager.getInstance().getListenStatus());
                settingValid = false;
            }
            if (assignStatus != OrderSettings.getInstance().getAssignStatusOrDefault()) {
                DriverLog.writeAppLog(
                        "订单带下来的assignStatus字段和本地不一致" + assignStatus + ","
                                + OrderSettings.getInstance().getAssignStatusOrDefault());
                settingValid = false;
            }
            if (kuaicheSw != OrderSettings.getInstance().getEffectiveFastCar()) {
                DriverLog.writeAppLog(
                        "订单带下来的是否听快车单字段和本地不一致" + kuaicheSw + ","
                                + OrderSettings.getInstance().getEffectiveFastCar());
                settingValid = false;
            }
            // The Bundle carries autograb as an int, so the local boolean is mapped to 1 or 0
            // before comparing.
            int autoGrabEnabled = 0;
            if (OrderSettings.getInstance().isAutoGrabEnabled()) {
                autoGrabEnabled = 1;
            }
            if (autoGrabFlag != autoGrabEnabled) {
                DriverLog.writeAppLog(
                        "订单带下来的是否极速接单字段和本地不一致" + autoGrabFlag + ","
                                + autoGrabEnabled);
                settingValid = false;
            }
            // Sends with updateFlag 1, while resync uses 0.
            if (!settingValid) {
                DriverLog.writeAppLog("订单带下来的设置和本地不一致");
                // 使用本地的司机订单设置去同步，而不是使用订单带下来的
                sendSetting(1);
            }
        }
    }

    /**
     * After this call, non-sync requests stop carrying the last sync mark.
     */
    public void clearMark() {
        lastMark = null;
    }

    /**
     * Returns false at the first mismatch after logging it, and later fields are not examined. A
     * -1 for distance, destination or reservation times causes the local value to be cleared
     * instead of compared. Those clears happen only for fields reached before a mismatch returns.
     * A missing key reads as 0, not -1, so it is compared rather than cleared.
     */
    private boolean checkPreferBundle(Bundle bundle) {
        // 订单模式（实时、全部、预约）
        final int mode = bundle.getInt("orderMode");
        // 是否是听单模式
        final boolean isListen = bundle.getBoolean("isListen");
        // 接单范围
        final int preferDistance = bundle.getInt("preferDistance");
        // 目的地经度
        final double preferLongitude = bundle.getDouble("preferLongitude");
        // 目的地纬度
        final double preferLatitude = bundle.getDouble("preferLatitude");
        // 预约接单开始时间
        final long preferStartTime = bundle.getLong("preferStartTime");
        // 预约接单结束时间
        final long preferToTime = bundle.getLong("preferToTime");
        // 是否只听出门预约单
        final int onlyStartPre = bundle.getInt("only_start_pre");
        // 是否顺风回家
        final int goHome = bundle.getInt("go_home");

        OrderSettings settings = OrderSettings.getInstance();
        if (isListen != settings.isListenPattern()) {
            DriverLog.writeAppLog(
                    "订单带下来的听单、看单字段和本地不一致" + isListen + ","
                            + settings.isListenPattern());
            return false;
        }
        if (mode != settings.getOrderMode()) {
            DriverLog.writeAppLog(
                    "订单带下来的实时、全部、预约字段和本地不一致" + mode + ","
                            + settings.getOrderMode());
            return false;
        }
        if (preferDistance != -1) {
            if (preferDistance != settings.getOrderDist()) {
                DriverLog.writeAppLog(
                        "订单带下来的听单距离字段和本地不一致" + preferDistance + ","
                                + settings.getOrderDist());
                return false;
            }
        } else {
            settings.clearOrderDist();
        }
        // Doubles are compared with a tolerance of 0.00001. A preferLongitude of -1.000001 still
        // counts as -1, while 116.3 is checked against the stored sync longitude.
        if (Math.abs(preferLongitude - -1) > 0.00001) {
            if (Math.abs(preferLongitude - settings.getSyncDestLng()) > 0.00001) {
                DriverLog.writeAppLog(
                        "订单带下来的实时目的地的经度字段和本地不一致" + preferLongitude + ","
                                + settings.getSyncDestLng());
                return false;
            }
        } else {
            settings.clearSyncDest();
        }
        // Longitude runs first. A -1 longitude therefore clears the destination before latitude is
        // compared against it.
        if (Math.abs(preferLatitude - -1) > 0.00001) {
            if (Math.abs(preferLatitude - settings.getSyncDestLat()) > 0.00001) {
                DriverLog.writeAppLog(
                        "订单带下来的实时目的地的纬度字段和本地不一致" + preferLatitude + ","
                                + settings.getSyncDestLat());
                return false;
            }
        } else {
            settings.clearSyncDest();
        }
        if (preferStartTime != -1) {
            if (preferStartTime != settings.getAsyncFromTime()) {
                DriverLog.writeAppLog(
                        "订单带下来的预约单开始时间字段和本地不一致" + preferStartTime + ","
                                + settings.getAsyncFromTime());
                return false;
            }
        } else {
            settings.clearAsyncFromTime();
        }
        if (preferToTime != -1) {
            if (preferToTime != settings.getAsyncToTime()) {
                DriverLog.writeAppLog(
                        "订单带下来的预约单结束时间字段和本地不一致" + preferToTime + ","
                                + settings.getAsyncToTime());
                return false;
            }
        } else {
            settings.clearAsyncToTime();
        }
        if (onlyStartPre != settings.getOnlyStartPre()) {
            DriverLog.writeAppLog(
                    "订单带下来的只听出门预约单字段和本地不一致" + onlyStartPre + ","
                            + settings.getOnlyStartPre());
            return false;
        }
        if (goHome != settings.getGoHome()) {
            DriverLog.writeAppLog(
                    "订单带下来的顺风回家字段和本地不一致" + goHome + ","
                            + settings.getGoHome());
            return false;
        }
        return true;
    }

    /**
     * Checks only the on-board destination, against the on-board fields, using the same -1 rule
     * and tolerance as checkPreferBundle. It clears the destination when either coordinate is -1.
     */
    private boolean checkLoadCustomerBundle(Bundle bundle) {
        final double preferLongitude = bundle.getDouble("preferLongitude");
        final double preferLatitude = bundle.getDouble("preferLatitude");
        OrderSettings settings = OrderSettings.getInstance();
        if (Math.abs(preferLongitude - -1) > 0.00001) {
            if (Math.abs(preferLongitude - settings.getOnBoardDestLng()) > 0.00001) {
                DriverLog.writeAppLog(
                        "订单带下来的载客目的地经度字段和本地不一致" + preferLongitude + ","
                                + settings.getOnBoardDestLng());
                return false;
            }
        } else {
            settings.clearOnBoardDest();
        }
        if (Math.abs(preferLatitude - -1) > 0.00001) {
            if (Math.abs(preferLatitude - settings.getOnBoardDestLat()) > 0.00001) {
                DriverLog.writeAppLog(
                        "订单带下来的载客目的地纬度字段和本地不一致" + preferLatitude + ","
                                + settings.getOnBoardDestLat());
                return false;
            }
        } else {
            settings.clearOnBoardDest();
        }
        return true;
    }

    /**
     * 以当前本地的设置同步服务器
     */
    public void resync() {
        // Re-sends the current local settings with no mark and updateFlag 0.
        // OrderSettingSyncManager.syncPendingSetting calls this while a request is unconfirmed.
        sendSetting(0);
    }

    /**
     * 以接收的参数同步服务器
     *
     * @param mark 本次同步的标记
     */
    public void syncWithServer(String mark) {
        // The mark is stored before sending, so this and every later non-sync request carries it.
        lastMark = mark;
        sendSettingRequest(mark, true, 0);
    }

    /**
     * Built only from local state. Optional groups depend on ServerConfig: real_time_limit is
     * added when getRealTimeLimit is non-empty, and it sends the local order distance, not that
     * string. The destination is added only when isRealTimeDestination, and the reservation window
     * only when isReservation. All other keys are always present.
     */
    public Bundle buildSettingBundle() {
        Bundle orderSetting = new Bundle();
        OrderSettings settings = OrderSettings.getInstance();
        orderSetting.putInt("model", settings.getOrderMode());
        // listen_method is 1 for listen pattern and 2 otherwise.
        if (settings.isListenPattern()) {
            orderSetting.putInt("listen_method", 1);
        } else {
            orderSetting.putInt("listen_method", 2);
        }
        ServerConfig serverConfig = ServerConfig.getInstance();
        if (!TextUtils.isEmpty(serverConfig.getRealTimeLimit())) {
            orderSetting.putInt("real_time_limit", settings.getOrderDist());
        }
        if (serverConfig.isRealTimeDestination()) {
            orderSetting.putDouble("destination_lat", settings.getSyncDestLat());
            orderSetting.putDouble("destination_lng", settings.getSyncDestLng());
        }
        if (serverConfig.isReservation()) {
            orderSetting.putLong("reservation_start_time", settings.getAsyncFromTime());
            orderSetting.putLong("reservation_end_time", settings.getAsyncToTime());
        }
        orderSetting.putDouble("on_board_destination_lat", settings.getOnBoardDestLat());
        orderSetting.putDouble("on_board_destination_lng", settings.getOnBoardDestLng());
        orderSetting.putInt("only_start_pre", settings.getOnlyStartPre());
        orderSetting.putInt("go_home", settings.getGoHome());
        orderSetting.putInt("busy", TripOrderManager.getInstance().getListenStatus());
        orderSetting.putInt("assign_type", settings.getAssignStatusOrDefault());
        orderSetting.putInt("fastcar_sw", settings.getEffectiveFastCar());
        // 是否是极速抢单
        orderSetting.putInt("auto_grab_flag", settings.isAutoGrabEnabled() ? 1 : 0);
        return orderSetting;
    }

    public void sendSetting(int updateFlag) {
        sendSettingRequest(null, false, updateFlag);
    }

    private void sendSettingRequest(String mark, boolean sync, int updateFlag) {
        Bundle orderSetting = buildSettingBundle();
        // The key is orderMode_listenStatus, so mode 1 with listen status 0 gives "1_0". Identical
        // settings give identical keys, so onSyncSuccess cannot tell two such requests apart.
        String requestKey = OrderSettings.getInstance().getOrderMode() + "_" + TripOrderManager.getInstance().getListenStatus();
        String params = null;
        JSONObject json = new JSONObject();
        try {
            json.put(featureKey, requestKey);
            // A sync request carries its own mark, and a non-sync request carries lastMark
            // instead. A sync request with an empty mark has no mark key at all.
            if (!TextUtils.isEmpty(mark)) {
                json.put(markKey, mark);
            }
            json.put(syncKey, sync);
            if (!sync && !TextUtils.isEmpty(lastMark)) {
                json.put(markKey, lastMark);
            }
            params = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The key is recorded before the request goes out. syncPendingSetting treats it as pending
        // until a success reply with the same key arrives.
        OrderSettingSyncManager.getInstance().setLastRequestId(requestKey);
        ApiRequests.setListenModel(requestCallback, params, orderSetting, updateFlag);
    }
}
