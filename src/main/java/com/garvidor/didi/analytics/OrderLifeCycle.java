/*
 * Tracks each received order, keyed by its id, from arrival until it is discarded or completed.
 * While a record is open it collects show, play and map counts. On removal it reports all fields
 * as one OmegaTracker event, and a discard also sends an encoded filter message through
 * PushManager. Every method ignores empty ids and ids with no open record, so the calls only take
 * effect between createRecord and one of the two removing methods.
 */
package com.garvidor.didi.analytics;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.basemodule.file.TimeUtils2;
import com.garvidor.didi.protobuf.DispatchMessageEncoder;
import com.garvidor.didi.protobuf.MsgType;
import com.garvidor.didi.push.PushManager;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import okio.ByteString;

public class OrderLifeCycle {

    private static OrderLifeCycle instance = null;
    /**
     * Open records only; removal in discardRecord or completeRecord ends an order's tracking. A
     * concurrent map is used so calls from different threads can share it.
     */
    private ConcurrentMap<String, OrderRecord> records = new ConcurrentHashMap<>();

    /**
     * The payload, paramList and the four extra fields are kept only so discardRecord can pass
     * them unchanged to the filter encoder. The time fields are 0 until their events happen.
     */
    private class OrderRecord {
        public final String orderId;
        public ByteString payload;
        public String[] paramList;
        public int extraA;
        public int extraB;
        public String extraText;
        public int extraC;

        public long receiveTime;
        public int showFlag = 0;
        public int discardReason = 0;
        public long playStartTime = 0;
        public long playEndTime = 0;
        public long orderCompleteTime = 0;
        public int orderCompleteReason = 0;

        public int showMapCount = 0;

        public OrderRecord(String orderId, String[] paramList, ByteString payload,
                           int extraA, int extraB, String extraText, int extraC) {
            this.orderId = orderId;
            this.payload = payload;
            this.paramList = paramList;
            this.extraA = extraA;
            this.extraB = extraB;
            this.extraText = extraText;
            this.extraC = extraC;
        }
    }

    /**
     * Created lazily on first call; synchronized so only one instance is made.
     */
    public static synchronized OrderLifeCycle getInstance() {
        if (instance == null) {
            instance = new OrderLifeCycle();
        }
        return instance;
    }

    public void createRecord(String orderId, String[] paramList, ByteString payload,
                             int extraA, int extraB, String extraText, int extraC) {
        // A second create for an id already open is ignored, so the first payload and receive time
        // are kept.
        if (!TextUtils.isEmpty(orderId)) {
            if (!records.containsKey(orderId)) {
                OrderRecord record = new OrderRecord(orderId, paramList, payload, extraA, extraB, extraText, extraC);
                record.receiveTime = TimeUtils2.nowMillis();
                records.put(orderId, record);
            }
        }
    }

    public void discardRecord(String orderId, int discardReason) {
        if (!TextUtils.isEmpty(orderId)) {
            if (records.containsKey(orderId)) {
                // Removing before reporting means a later call with the same id has no effect.
                OrderRecord record = records.remove(orderId);
                record.discardReason = discardReason;
                ArrayMap<String, Object> map = new ArrayMap<String, Object>();
                map.put("oid", record.orderId);
                map.put("rcvTime", record.receiveTime);
                map.put("show", record.showFlag);
                map.put("discardReason", record.discardReason);
                map.put("playStartTime", record.playStartTime);
                map.put("playEndTime", record.playEndTime);
                map.put("showMap", record.showMapCount);
                map.put("orderCompleteTime", record.orderCompleteTime);
                map.put("orderCompleteReason", record.orderCompleteReason);
                OmegaTracker.trackEvent("taxi_d_x_order_life_sw", "订单生命周期相关", map);

                // 上传data
                byte[] data = DispatchMessageEncoder.encodeFilterOrder(orderId, record.paramList, discardReason, record.payload, record.extraA, record.extraB, record.extraText, record.extraC);
                if (data != null) {
                    MsgType type = MsgType.kMsgTypeDispatchSvrNoRspReq;
                    PushManager.getInstance(BaseApplication.getAppContext()).sendMsg(type.getValue(), data);
                }
            }
        }
    }

    public void markShown(String orderId) {
        if (!TextUtils.isEmpty(orderId)) {
            if (records.containsKey(orderId)) {
                OrderRecord record = records.get(orderId);
                record.showFlag = 1;
                record.playStartTime = TimeUtils2.nowMillis();

                // Showing an order sets its complete reason to 1, which setOrderCompleteReason can
                // later change.
                record.orderCompleteReason = 1;
            }
        }
    }

    public void markPlayEnd(String orderId) {
        if (!TextUtils.isEmpty(orderId)) {
            if (records.containsKey(orderId)) {
                OrderRecord record = records.get(orderId);
                record.playEndTime = TimeUtils2.nowMillis();
            }
        }
    }

    public boolean isOrderCompleted(String orderId) {
        if (!TextUtils.isEmpty(orderId)) {
            if (records.containsKey(orderId)) {
                OrderRecord record = records.get(orderId);
                // True only when the reason was set to 3 through setOrderCompleteReason; unknown
                // ids give false.
                return record.orderCompleteReason == 3;
            }
        }
        return false;
    }

    public void setOrderCompleteReason(String orderId, int reason) {
        if (!TextUtils.isEmpty(orderId)) {
            if (records.containsKey(orderId)) {
                OrderRecord record = records.get(orderId);
                record.orderCompleteReason = reason;
            }
        }
    }

    public void incrementShowMap(String orderId) {
        if (!TextUtils.isEmpty(orderId)) {
            if (records.containsKey(orderId)) {
                OrderRecord record = records.get(orderId);
                record.showMapCount++;
            }
        }
    }

    public void completeRecord(String orderId) {
        if (!TextUtils.isEmpty(orderId)) {
            if (records.containsKey(orderId)) {
                OrderRecord record = records.remove(orderId);
                // discardReason stays 0 in this report, since only discardRecord sets it and that
                // method removes the record.
                record.orderCompleteTime = TimeUtils2.nowMillis();
                ArrayMap<String, Object> map = new ArrayMap<>();
                map.put("oid", record.orderId);
                map.put("rcvTime", record.receiveTime);
                map.put("show", record.showFlag);
                map.put("discardReason", record.discardReason);
                map.put("playStartTime", record.playStartTime);
                map.put("playEndTime", record.playEndTime);
                map.put("showMap", record.showMapCount);
                map.put("orderCompleteTime", record.orderCompleteTime);
                map.put("orderCompleteReason", record.orderCompleteReason);
                OmegaTracker.trackEvent("taxi_d_x_order_life_sw", "订单生命周期相关", map);
            }
        }
    }
}
