/*
 * Keeps one poll counter for the order in active push and one for the order in the waiting queue,
 * and drives the pushRelation requests for both. A start call sends the first request and replaces
 * its counter. When a reply carries error 102, or a -2 error with a mark bundle, the shared
 * callback resends for the same order. It does this for the active kind while the order still
 * matches, and for the waiting kind only while its count is under 2. Starting one kind for an
 * order invalidates the other kind's counter for that same order.
 */
package com.garvidor.didi.net;

import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.model.BaseResponse;
import com.garvidor.didi.model.NamedCounter;
import com.garvidor.didi.model.PassengerPushRelationInfo;

public class PushRelationManager {
    private NamedCounter activeRelation;
    private NamedCounter waitingRelation;

    /**
     * Class initialization of SingletonHolder builds the single instance the first time this is
     * called.
     */
    public static final PushRelationManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 开启主动推送关系
     *
     * @param orderID
     */
    public void startPushRelation(String orderID, boolean isBackup, int delay) {
        // Relation type 1 marks the active kind. The callback reads it back from the reply to
        // choose which counter to check.
        ApiRequests.pushRelation(new RelationCallback(isBackup, delay), 1, orderID, isBackup, delay);
        activeRelation = new NamedCounter(orderID);
        // 移除正在任务的排队计数
        if (waitingRelation != null) {
            String name = waitingRelation.getName();
            if (name.equals(orderID)) {
                waitingRelation.markInvalid();
            }
        }
    }

    /**
     * 开启排队请求时，计数开始
     * @param orderID
     * @param delay
     */
    public void startWaitingRelation(String orderID, int delay) {
        // Type 0 is the waiting kind. The false flag here is also what every waiting resend
        // passes.
        ApiRequests.pushRelation(new RelationCallback(false, delay), 0, orderID, false, delay);
        waitingRelation = new NamedCounter(orderID);
        // 移除从排队切换到主动推送时的任务计数
        if (activeRelation != null) {
            String name = activeRelation.getName();
            if (name.equals(orderID)) {
                activeRelation.markInvalid();
            }
        }
    }

    /**
     * 取消这个订单的pushRelation轮训拉单请求
     *
     * @param orderID
     */
    public void cancelRelation(String orderID) {
        // With no active counter there is nothing to cancel. A matching order is marked invalid,
        // while any other order just drops the held counter.
        if (activeRelation == null) return;
        String name = activeRelation.getName();
        if (name.equals(orderID)) {
            activeRelation.markInvalid();
        } else {
            activeRelation = null;
        }
    }

    /**
     * The same instance is reused as the callback of each resend, so the flag and int given at
     * start travel with every later poll of that order.
     */
    private class RelationCallback extends ResultCallback {
        private boolean autoRetry;
        private int retryLimit;

        RelationCallback(boolean autoRetry, int retryLimit) {
            this.autoRetry = autoRetry;
            this.retryLimit = retryLimit;
        }

        @Override
        public void onString(String url, String response) {
            DriverLog.logInfo("pushRelationTest", response);
            PassengerPushRelationInfo info = ResponseParser.parsePushRelationInfo(response);
            if (info == null) {
                return;
            }
            // 102 is the reply that asks for another poll. The order and kind are taken from the
            // parsed reply, not from the counters.
            if (info.mErrCode == 102) {
                int pushRelationType = info.getRelationType();
                String orderID = info.getOrderId();

                if (pushRelationType == 1) {
                    if(activeRelation != null){
                        String name = activeRelation.getName();
                        if (name.equals(orderID)) {
                            ApiRequests.pushRelation(this, pushRelationType, orderID, autoRetry, retryLimit);
                            activeRelation.increment();
                        }
                    }
                } else {
                    if(waitingRelation != null){
                        String name = waitingRelation.getName();
                        // With getCount() at 0 or 1 the poll is resent and counted. At 2 the
                        // waiting polling stops.
                        if (name.equals(orderID) && waitingRelation.getCount() < 2) {     // 只比较判断排队轮训2次
                            ApiRequests.pushRelation(this, pushRelationType, orderID, false, retryLimit);
                            waitingRelation.increment();
                        }
                    }
                }
            }
        }

        @Override
        public void onBytes(String url, byte[] response) {
        }

        @Override
        public void onResponse(String url, BaseResponse resultModel) {
            // RequestHelper's error path fills mMarkParamBundle from the message extras. The
            // bundle must carry pushRelationType and orderID, and a missing type reads as 0 from
            // getInt, which is the waiting kind.
            if (resultModel.mErrCode == -2 &&
                    resultModel.mMarkParamBundle != null) {
                int pushRelationType = resultModel.mMarkParamBundle.getInt("pushRelationType");
                String orderID = resultModel.mMarkParamBundle.getString("orderID");

                if (pushRelationType == 1) {
                    if(activeRelation != null){
                        String name = activeRelation.getName();
                        if (name.equals(orderID)) {
                            ApiRequests.pushRelation(this, pushRelationType, orderID, autoRetry, retryLimit);
                            activeRelation.increment();
                        }
                    }
                } else {
                    if(waitingRelation != null){
                        String name = waitingRelation.getName();
                        if (name.equals(orderID) && waitingRelation.getCount() < 2) {     // 只比较判断排队轮训2次
                            ApiRequests.pushRelation(this, pushRelationType, orderID, false, retryLimit);
                            waitingRelation.increment();
                        }
                    }
                }
            }
        }
    }

    private static class SingletonHolder {
        private static final PushRelationManager instance = new PushRelationManager();
    }
}
