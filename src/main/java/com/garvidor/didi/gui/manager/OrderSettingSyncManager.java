/*
 * Tracks whether the latest settings request is still unconfirmed. OrderSettingManager records
 * each request key before sending and clears it on a success reply with the same key, ignoring
 * case. While a key remains, syncPendingSetting re-sends the local settings.
 */
package com.garvidor.didi.gui.manager;

import android.text.TextUtils;

import com.garvidor.didi.analytics.DriverLog;

/**
 * 订单设置同步管理器</br>
 */
public class OrderSettingSyncManager {

    private static OrderSettingSyncManager instance = new OrderSettingSyncManager();
    private String lastRequestId;

    public static OrderSettingSyncManager getInstance() {
        return instance;
    }

    public void setLastRequestId(String mLastRequestId) {
        DriverLog.writeAppLog("OrderSettingSyncManager setLastRequestId:" + mLastRequestId);
        this.lastRequestId = mLastRequestId;
    }

    public void onSyncSuccess(String requestID) {
        DriverLog.writeAppLog("OrderSettingSyncManager syncSuccess:" + requestID + " mRequestId:" + lastRequestId);
        // A null or empty id, or one that differs, leaves the pending key in place.
        if (!TextUtils.isEmpty(requestID) && !TextUtils.isEmpty(lastRequestId) && requestID.equalsIgnoreCase(lastRequestId)) {
            lastRequestId = null;
        }
    }

    /**
     * 同步听单状态
     */
    public void syncPendingSetting() {
        if (!TextUtils.isEmpty(lastRequestId)) {
            DriverLog.writeAppLog("OrderSettingSyncManager 向服务器同步听单设置");
            OrderSettingManager.getInstance().resync();
        }
    }

}
