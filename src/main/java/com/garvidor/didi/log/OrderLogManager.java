/*
 * Tracks each incoming order's life in memory and writes one OrderLog line summarizing it when it
 * is destroyed. onReceiveOrder must come first, because every other callback ignores ids not in
 * the map. onOrderDestroy removes the entry, so callbacks arriving after it are ignored too.
 * Timestamps come from TimeUtils2.nowMillis, and any field that was never set is written as 0.
 */
package com.garvidor.didi.log;

import android.text.TextUtils;

import com.garvidor.didi.basemodule.file.TimeUtils2;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class OrderLogManager {

    /**
     * Created lazily inside the synchronized instance method.
     */
    private static OrderLogManager mInstance = null;

    /**
     * Discard reason codes; onOrderDiscard stores whichever int it is given and the summary writes
     * it as a number.
     */
    public final static int DISCARD_REASON_IS_CALLING = 1;
    public final static int DISCARD_REASON_IS_THERE_ACTIVE_ORDER = 2;
    public final static int DISCARD_REASON_IS_SETTING = 3;
    public final static int DISCARD_REASON_LISTEN_MODE_DISMATCH = 4;
    public final static int DISCARD_REASON_CURRENT_END_OFF = 5;
    public final static int DISCARD_REASON_CURRENT_PAGE_DO_NOT_SUPPORT = 6;

    /**
     * Completion reason codes: onOrderShow presets NORMAL_FINISH, onOrderPrepareToDestroy
     * overwrites it, and hasStrived tests for ORDER_STRIVED.
     */
    public final static int COMPLETE_REASON_NORMAL_FINISH = 1;
    public final static int COMPLETE_REASON_STOP_BY_USER = 2;
    public final static int COMPLETE_REASON_STRIVE_ORDER = 3;
    public final static int COMPLETE_REASON_ORDER_CANCELED = 4;
    public final static int COMPLETE_REASON_ORDER_STRIVED = 5;

    /**
     * Keyed by order id; the map handles concurrent lookups and removal, but the fields of each
     * OrderInfo are plain, non-volatile fields.
     */
    private ConcurrentMap<String, OrderInfo> mOrders = new ConcurrentHashMap<String, OrderInfo>();

    public synchronized static OrderLogManager instance() {
        if (mInstance == null) {
            mInstance = new OrderLogManager();
        }
        return mInstance;
    }

    /**
     * A duplicate id is ignored, so the first receive time is kept.
     */
    public void onReceiveOrder(String oid) {
        if (TextUtils.isEmpty(oid) || mOrders.containsKey(oid)) {
            return;
        } else {
            OrderInfo order = new OrderInfo(oid);
            order.mRevTime = TimeUtils2.nowMillis();
            mOrders.put(oid, order);
        }
    }

    public void onOrderDiscard(String oid, int reason) {
        if (TextUtils.isEmpty(oid) || !mOrders.containsKey(oid)) {
            return;
        } else {
            OrderInfo order = mOrders.get(oid);
            order.mDiscardReason = reason;
        }
    }

    /**
     * Resets the completion reason to NORMAL_FINISH, so a show that follows
     * onOrderPrepareToDestroy replaces the reason that call set.
     */
    public void onOrderShow(String oid) {
        if (TextUtils.isEmpty(oid) || !mOrders.containsKey(oid)) {
            return;
        } else {
            OrderInfo order = mOrders.get(oid);
            order.mShow = 1;
            order.mPlayStartTime = TimeUtils2.nowMillis();
            order.mOrderCompleteReason = COMPLETE_REASON_NORMAL_FINISH;
        }
    }

    public void onOrderPlayComplete(String oid) {
        if (TextUtils.isEmpty(oid) || !mOrders.containsKey(oid)) {
            return;
        } else {
            OrderInfo order = mOrders.get(oid);
            order.mPlayEndTime = TimeUtils2.nowMillis();
        }
    }

    public boolean hasStrived(String oid) {
        if (TextUtils.isEmpty(oid) || !mOrders.containsKey(oid)) {
            return false;
        } else {
            OrderInfo order = mOrders.get(oid);
            return order.mOrderCompleteReason == COMPLETE_REASON_ORDER_STRIVED;
        }
    }

    public void onOrderPrepareToDestroy(String oid, int reason) {
        if (TextUtils.isEmpty(oid) || !mOrders.containsKey(oid)) {
            return;
        } else {
            OrderInfo order = mOrders.get(oid);
            order.mOrderCompleteReason = reason;
        }
    }

    /**
     * Removes the entry, stamps the completion time and writes a line such as
     * [eventTypeStr=dtxordlife_sw][oid=...] with every tracked field; writeOrderLog adds the
     * prefix and common device fields.
     */
    public void onOrderDestroy(String oid) {
        if (TextUtils.isEmpty(oid) || !mOrders.containsKey(oid)) {
            return;
        } else {
            OrderInfo order = mOrders.remove(oid);
            order.mOrderCompleteTime = TimeUtils2.nowMillis();
            StringBuffer sb = new StringBuffer();
            sb.append("[eventTypeStr=dtxordlife_sw]");
            sb.append("[oid=" + order.mOid +"]");
            sb.append("[rcvTime=" + order.mRevTime + "]");
            sb.append("[show=" + order.mShow + "]");
            sb.append("[discardReason=" + order.mDiscardReason + "]");
            sb.append("[playStartTime=" + order.mPlayStartTime + "]");
            sb.append("[playEndTime=" + order.mPlayEndTime + "]");
            sb.append("[orderCompleteTime=" + order.mOrderCompleteTime + "]");
            sb.append("[orderCompleteReason=" + order.mOrderCompleteReason + "]");
            ActionLog.writeOrderLog(sb.toString());
        }
    }

    /**
     * Per-order record; a value of 0 means not set for every time and reason field, and mShow
     * becomes 1 once onOrderShow runs.
     */
    private class OrderInfo {
        public final String mOid;
        public long mRevTime;
        public int mShow = 0;               // 1.show, 0.hide
        public int mDiscardReason = 0;      // 订单被丢弃的原因
        public long mPlayStartTime = 0l;
        public long mPlayEndTime = 0l;
        public long mOrderCompleteTime = 0l;
        public int mOrderCompleteReason = 0;

        public OrderInfo(String oid) {
            mOid = oid;
        }
    }

}
