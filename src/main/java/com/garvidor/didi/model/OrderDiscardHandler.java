/*
 * Decides whether an incoming order push must be dropped, using the fields the push carried and
 * global app state. shouldDiscard walks a fixed chain of checks and stops at the first one that
 * applies: a phone call, off duty, an order already shown, an order being fetched, settings being
 * edited, an unsupported page, an order type mismatch, then the trip mode and the top activity.
 * Each drop is logged and records a numeric reason for the publish id. matchesOrderType compares
 * the push's kind, service type and valid state with the dispatch settings under one of three
 * match modes. The only state shared across instances is the time of the last off-duty report.
 */
package com.garvidor.didi.model;

import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.analytics.OrderLifeCycle;
import com.garvidor.didi.base.AppState;
import com.garvidor.didi.base.RawActivity;
import com.garvidor.didi.basemodule.file.TimeUtils2;
import com.garvidor.didi.config.OrderSettings;
import com.garvidor.didi.gui.controller.TripOrderManager;
import com.garvidor.didi.gui.main.MainActivity;
import com.garvidor.didi.gui.manager.OrderComingManager;
import com.garvidor.didi.net.ApiRequests;
import com.garvidor.didi.util.DeviceInfoUtil;

import java.math.BigInteger;

/**
 * 推送过来的通知的封装
 *
 */
public class OrderDiscardHandler {
    /**
     * Selects the rule set in matchesOrderType: 0 and 1 have their own checks, and any other value
     * matches every order.
     */
    public int matchMode;
    public String publishId;
    public BigInteger seqId;
    public int orderKind;
    public int serviceType;
    public int validState;
    public int pickupFlag;

    /**
     * Static, so the off-duty report to the server is throttled across all pushes, not per
     * handler; it starts at zero.
     */
    private static long lastOffDutyNoticeTime = 0;

    /**
     * 订单消息处理
     *
     * @return boolean 是否强制丢弃订单 true 丢弃, false 不丢弃
     */
    public boolean shouldDiscard() {
        // Starts as discard. Only the final branch, reached when every check passes and the top
        // page accepts orders, clears it.
        boolean bOrderDiscard = true;
        if (DeviceInfoUtil.isInCall()) {
            DriverLog.logPush("Order Msg discard while calling. seqID:" + seqId);
            DriverLog.writeAppLog("Order Msg discard while calling. seqID:" + seqId);

            // 电话进行中.
            DriverLog.logPush("Order discard while calling.");
            DriverLog.writeAppLog("Order discard while calling.");
            // Reason codes recorded: 1 during a call, 2 for an order already shown or being
            // fetched, 3 while editing settings, 6 for a page that refuses orders, 4 for a type
            // mismatch, 8 and 7 for trip modes 1 and 2, and 5 when off duty.
            OrderLifeCycle.getInstance().discardRecord(publishId, 1);
        } else if (AppState.mAtWork) {

            // The first check that applies wins: an order already on screen is dropped with reason
            // 2 even if settings are also being edited.
            if (TripOrderManager.getInstance().isOrderComing()) {
                // 当前有订单存在.
                DriverLog.logPush("Order discard while there is active order. seqID:" + seqId);
                DriverLog.writeAppLog("Order discard while there is active order. seqID:" + seqId);
                DriverLog.logInfo("orderorderrr", "there is active order");
                OrderLifeCycle.getInstance().discardRecord(publishId, 2);
            } else if (OrderComingManager.getInstance().hasPendingOrder()) {
                // 正在拉取订单.
                DriverLog.logPush("Order discard while pulling order. seqID:" + seqId);
                DriverLog.writeAppLog("Order discard while pulling order. seqID:" + seqId);
                DriverLog.logInfo("orderorderrr", "pulling order");
                OrderLifeCycle.getInstance().discardRecord(publishId, 2);
            } else if (AppState.mIsSetting) {
                // 处于设置中.
                DriverLog.logPush("Order discard while change order settings.");
                DriverLog.writeAppLog("Order discard while change order settings.");
                OrderLifeCycle.getInstance().discardRecord(publishId, 3);
            } else if (AppState.mIsCurrentPageNotSupportOrder) {
                // 当前页面不支持.
                DriverLog.logPush("Order discard while current page not support.");
                DriverLog.writeAppLog("Order discard while current page not support.");
                OrderLifeCycle.getInstance().discardRecord(publishId, 6);
            } else if (!matchesOrderType()) {
                // 订单的类型跟监听模式和派单状态不匹配.
                DriverLog.logPush("Order discard because of different order type.");
                DriverLog.writeAppLog("Order discard because of different order type.");
                OrderLifeCycle.getInstance().discardRecord(publishId, 4);
            } else {
                int orderMode = TripOrderManager.getInstance().getOrderMode();
                // A positive trip mode other than 1 or 2 logs nothing and records no reason, but
                // the result stays true, so the order is still dropped.
                if (orderMode > 0) {
                    if (orderMode == 1) {
                        // 正在接驾中.
                        DriverLog.logPush("Order discard because of is getting passenger");
                        DriverLog.writeAppLog("Order discard because of is getting passenger");
                        OrderLifeCycle.getInstance().discardRecord(publishId, 8);
                    } else if (orderMode == 2) {
                        // 存在多个进行中的订单.
                        DriverLog.logPush("Order discard because of multiple active orders");
                        DriverLog.writeAppLog("Order discard because of multiple active orders");
                        OrderLifeCycle.getInstance().discardRecord(publishId, 7);
                    }
                } else {
                    // 当前页面无法接受订单.
                    RawActivity top = RawActivity.getTopActivity();
                    // The order is kept when there is no top activity, when the main screen is on
                    // top, or when the top page asks for new orders; any other page drops it with
                    // reason 6.
                    if (top == null || (top instanceof MainActivity) || top.shouldListenToNewOrder()) {
                        bOrderDiscard = false;
                    } else {
                        DriverLog.logPush("OrderComing RawActivity discard order"
                                + top.getClass().getName());
                        DriverLog.writeAppLog("OrderComing RawActivity discard order"
                                + top.getClass().getName());
                        OrderLifeCycle.getInstance().discardRecord(publishId, 6);
                    }
                }
            }
        } else {
            bOrderDiscard = true;
            DriverLog.writeAppLog("收车状态收到订单，再次告诉服务器已收车");
            long currentTime = TimeUtils2.nowMillis();
            // Reports offline at most once per 300000 ms. A push 200000 ms after the last report
            // only records reason 5; a push at 400000 ms also sends the status and restarts the
            // window.
            if (currentTime - lastOffDutyNoticeTime > 5 * 60 * 1000) {
                lastOffDutyNoticeTime = currentTime;
                ApiRequests.setOnlineStatus(null, false);
            }
            OrderLifeCycle.getInstance().discardRecord(publishId, 5);
        }

        return bOrderDiscard;
    }

    /**
     * Mode 0 with a positive assign status matches any non-zero kind. Otherwise a non-zero valid
     * state matches outright. Failing that, the service type must equal the listen status, and
     * then order mode 1 rejects kind 1, mode 2 rejects kind 0, and any other mode accepts.
     */
    private boolean matchesOrderType() {
        boolean match = false;

        if (matchMode == 0) {
            if (OrderSettings.getInstance().getAssignStatusOrDefault() > 0) {
                if (orderKind != 0) {
                    match = true;
                }
            } else {
                if (validState != 0) {
                    match = true;
                } else if (serviceType != TripOrderManager.getInstance().getListenStatus()) {
                    // 监听状态不匹配.
                } else if (OrderSettings.getInstance().getOrderMode() == 1) {
                    if (orderKind != 1) {
                        match = true;
                    }
                } else if (OrderSettings.getInstance().getOrderMode() == 2) {
                    if (orderKind != 0) {
                        match = true;
                    }
                } else {
                    match = true;
                }
            }
        } else if (matchMode == 1) {
            // Mode 1 needs all of these: the pickup-flag and capability test passes, the assign
            // status is enabled, the service type equals the listen status, and the kind is not
            // excluded by order mode 1 or 2, using the same exclusions as mode 0.
            OrderSettings orderSettings = OrderSettings.getInstance();
            TripOrderManager tripOrderManager = TripOrderManager.getInstance();

            // Any non-zero status counts as enabled here, including a negative one, unlike the
            // positive-only test in mode 0.
            boolean strivingEnabled = orderSettings.getAssignStatusOrDefault() != 0;

            boolean orderDurationEnabled = serviceType == tripOrderManager.getListenStatus();

            if (OrderSettings.getInstance().getOrderMode() == 1) {
                if (orderKind == 1) {
                    orderDurationEnabled = false;
                }
            } else if (OrderSettings.getInstance().getOrderMode() == 2) {
                if (orderKind == 0) {
                    orderDurationEnabled = false;
                }
            }

            int capability = orderSettings.getEffectiveFastCar();
            // pickupFlag 1 with capability 0 fails here even if everything else matches;
            // pickupFlag 0 skips the capability test.
            if (pickupFlag == 1 && capability != 1) {
                // 不匹配.
            } else if (!strivingEnabled) {
                // 不匹配.
            } else if (orderDurationEnabled) {
                match = true;
            }
        } else {
            // 匹配所有订单.
            match = true;
        }
        return match;
    }
}
