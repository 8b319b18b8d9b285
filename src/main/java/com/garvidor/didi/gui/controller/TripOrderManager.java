/*
 * Holds in memory the driver's current trip orders, one pending order offer (the strive session),
 * and a single listener and callback for passenger events. The constructor registers a local
 * broadcast receiver for passenger payment and cancellation, which nudges location tracking for
 * the order in progress and then notifies the listener and callback. updateTripOrders is the way
 * in for fresh lists: it picks the fast-car order to track, replaces the list, and, once
 * enableListen has been called, syncs trips and busy status to the server before broadcasting a
 * refresh. The remaining methods derive modes, status codes, screens and texts from that list.
 */
package com.garvidor.didi.gui.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.base.AppState;
import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.database.OrderDatabase;
import com.garvidor.didi.gui.NewGoPickActivity;
import com.garvidor.didi.gui.OrderDetailActivity;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.gui.manager.OrderSettingManager;
import com.garvidor.didi.locate.LocateManager;
import com.garvidor.didi.model.Order;
import com.garvidor.didi.model.OrderState;
import com.garvidor.didi.model.OrderStriveSession;
import com.garvidor.didi.model.PayInfo;
import com.garvidor.didi.model.StriveOrderResult;
import com.garvidor.didi.model.TripOrder;
import com.garvidor.didi.net.ApiRequests;
import com.garvidor.didi.tracking.LocationUploader;
import com.garvidor.didi.util.DateTimeFormatUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TripOrderManager {
    private static TripOrderManager sInstance = null;

    public synchronized static TripOrderManager getInstance() {
        if (sInstance == null) {
            sInstance = new TripOrderManager();
        }

        return sInstance;
    }

    public interface OrderChangeCallback {
        public void onOrderChanged();
    }

    public interface OrderActionListener {
        public void onPaySuccess(String tripId, String orderId, PayInfo info);

        public void onOrderCancelled(String tripId, String orderId, String reason);
    }


    /**
     * Only one offer is kept; setModel will not replace it while it is still unexpired.
     */
    private OrderStriveSession model = null; // 待抢单
    private List<TripOrder> tripOrders = new ArrayList<TripOrder>();
    private OrderActionListener listener;
    private OrderChangeCallback callback;

    private PendingRequest pendingRequest;
    /**
     * Gates the server sync in updateTripOrders; only enableListen sets it, and nothing in this
     * class sets it back to false.
     */
    private boolean listenEnabled = false;

    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            String oid = intent.getStringExtra("extra_oid");
            String tripId = intent.getStringExtra("extra_trip_id");
            String reason = intent.getStringExtra("extra_cancel_order_reason");

            // Both actions follow the same path: tracking is nudged only when the latest order is
            // in progress and its trip id matches the extra, but the listener and callback are
            // told in every case.
            if (action.equals("action_passenger_pay_success")) {
                PayInfo payInfo = (PayInfo) intent
                        .getSerializableExtra("extra_pay_info");
                TripOrder currentOrder = getLatestOrder();
                if (null != currentOrder) {
                    if (isOrderInProgress(currentOrder)) {
                        if (!TextUtils.isEmpty(tripId)
                                && tripId.equals(currentOrder.mTripId)) {
                            LocationUploader.getInstance().onUserOperation();
                            LocateManager.getInstance().refreshFrequency();
                        }
                    }
                }

                if (null != listener) {
                    listener.onPaySuccess(tripId, oid, payInfo);
                }

                if (null != callback) {
                    callback.onOrderChanged();
                }

            } else if (action.equals("action_passenger_cancel_order")) {
                TripOrder currentOrder = getLatestOrder();
                if (null != currentOrder) {
                    if (isOrderInProgress(currentOrder)) {
                        if (!TextUtils.isEmpty(tripId)
                                && tripId.equals(currentOrder.mTripId)) {
                            LocationUploader.getInstance().onUserOperation();
                            LocateManager.getInstance().refreshFrequency();
                        }
                    }
                }



                if (null != listener) {
                    listener.onOrderCancelled(tripId, oid, reason);
                }

                if (null != callback) {
                    callback.onOrderChanged();
                }

            }
        }
    };
    private Comparator<TripOrder> tripOrderComparator = new Comparator<TripOrder>() {

        @Override
        public int compare(TripOrder lhs, TripOrder rhs) {
            // Arguments are swapped, so sorting with this comparator gives the reverse of
            // compareTripOrder's own order.
            return rhs.compareTripOrder(lhs);
        }
    };

    private TripOrderManager() {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(BaseApplication.getAppContext());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_passenger_pay_success");
        intentFilter.addAction("action_passenger_cancel_order");
        // The receiver is registered once, when the singleton is first built, and is not
        // unregistered in this class.
        manager.registerReceiver(actionReceiver, intentFilter);
    }

    // 返回是否有待抢单（在有效时间内）
    public synchronized boolean isOrderComing() {
        if (null != model && !model.isExpired()) {
            DriverLog
                    .writeAppLog("OrderComing mModel.getOrder():" + model.getTripOrder().mTripId);
            return true;
        }

        return false;
    }


    /**
     * Returns false and keeps the old offer when the new one is null or when the current offer has
     * not yet expired; an expired offer is replaced and true is returned.
     */
    public synchronized boolean setModel(OrderStriveSession model) {
        if (model != null) {
            if (null != this.model && !this.model.isExpired()) {
                DriverLog
                        .writeAppLog("OrderComing mModel.getOrder():" + this.model.getTripOrder().mTripId);
                return false;
            }
            this.model = model;
            return true;
        }
        return false;
    }

    public void setListener(OrderActionListener listener) {
        this.listener = listener;
    }

    /**
     * Clears the listener only if the caller passes the same instance, so an older screen cannot
     * remove a newer screen's listener.
     */
    public void removeListener(OrderActionListener listener) {
        if (listener == this.listener) {
            this.listener = null;
        }
    }

    public void setCallback(OrderChangeCallback callback) {
        this.callback = callback;
    }

    public void clearCallback() {
        this.callback = null;
    }

    public OrderStriveSession getModel() {
        return model;
    }

    // 返回是否有待抢单（在有效时间内）
    public boolean isModelActive() {
        if (null != model && !model.isExpired()) {
            return true;
        }
        return false;
    }


    /**
     * A null list is ignored entirely, with no tracking change and no broadcast. The list
     * comparison, the tracking choice and the old listen status are all taken from the previous
     * list, so they must run before it is replaced. For example, old [A in state 1] and new [A in
     * state 2] count as the same list, so no trip sync runs; both have listen status 1, so no
     * resync either, yet the refresh broadcast is still sent.
     */
    public void updateTripOrders(List<TripOrder> orders) {
    	if(orders != null){
	    	// 如果列表都一样的话，即使状态改变了，也就不发了。 
	    	boolean isSameList = isSameOrderList(tripOrders, orders);
    	
	        // 确定需要轨迹上传的订单ID
    	
	        String orderIdToSync = pickOrderIdToSync(tripOrders, orders);
	        // Tracking restarts only when the uploader is idle or is tracking a different order
	        // id.
	        if (!TextUtils.isEmpty(orderIdToSync)) {
	            // 判断轨迹上传器是否上传当前订单
	            String trackingId = com.garvidor.didi.upload.LocationUploader.getInstance().getTrackingId();
	            if (TextUtils.isEmpty(trackingId) || !trackingId.equals(orderIdToSync)) {
	                com.garvidor.didi.upload.LocationUploader.getInstance().startTracking(orderIdToSync);
	            }
	        }
	
	        int oldMode = getListenStatus();
	        // The list is refilled in place, so the manager keeps its own list object rather than
	        // holding the caller's.
	        tripOrders.clear();
	        tripOrders.addAll(orders);
	
	
	        if(!isSameList){
	        	// 有变化
    			if(listenEnabled == true)syncOrdersToServer();
    		}
	    	
    		// A change in busy state (0 none, 1 busy, 2 orders but idle) makes the order settings
    		// resync.
    		if(oldMode != getListenStatus()){
    			if(listenEnabled == true ){
	    			DriverLog.writeAppLog("司机的忙碌状态发生了变化，需要同步给服务端");
    				DriverLog.logInfo("setlistenmodel", "bb1");
    				OrderSettingManager.getInstance().resync();
    			}
    		}

            Intent intent = new Intent("action_fresh_on_trip_order");
            LocalBroadcastManager.getInstance(BaseApplication.getAppContext()).sendBroadcast(intent);
    	}
    }

    public boolean hasTripOrders() {
        return tripOrders.size() > 0;
    }

    /**
     * Keeps the order that compareTripOrder ranks highest; ties keep the earlier entry, and an
     * empty list gives null.
     */
    public TripOrder getEarliestOrder() {
        TripOrder latestOrder = null;
        if (!tripOrders.isEmpty()) {
            for (TripOrder order : tripOrders) {
                if (latestOrder != null) {
                    if (order.compareTripOrder(latestOrder) > 0) {
                        latestOrder = order;
                    }
                } else {
                    latestOrder = order;
                }
            }
        }
        return latestOrder;
    }

    /**
     * Mirror of getEarliestOrder: keeps the order that compareTripOrder ranks lowest, or null on
     * an empty list.
     */
    public TripOrder getLatestOrder() {
        TripOrder latestOrder = null;
        if (!tripOrders.isEmpty()) {
            for (TripOrder order : tripOrders) {
                if (latestOrder != null) {
                    if (order.compareTripOrder(latestOrder) < 0) {
                        latestOrder = order;
                    }
                } else {
                    latestOrder = order;
                }
            }
        }
        return latestOrder;
    }

    /**
     * With several orders, finds the one compareTripOrder ranks highest. If it has trip type 0,
     * only it is returned; otherwise every type 1 order is. For example [type 1 X, type 1 Y, type
     * 0 Z] gives [Z] when Z ranks highest and [X, Y] when X does. An empty list gives an empty
     * result.
     */
    public List<TripOrder> getCurrentOrders() {
        List<TripOrder> tripOrderList = new ArrayList<TripOrder>();
        int size = tripOrders.size();

        if (size == 1) {
            tripOrderList.addAll(tripOrders);
        } else if (size > 1) {
            TripOrder earliestOrder = null;
            for (TripOrder order : tripOrders) {
                if (earliestOrder != null) {
                    if (order.compareTripOrder(earliestOrder) > 0) {
                        earliestOrder = order;
                    }
                } else {
                    earliestOrder = order;
                }
            }

            if (earliestOrder.mTripType == 0) {
                tripOrderList.add(earliestOrder);
            } else {
                for (TripOrder order : tripOrders) {
                    if (order.mTripType == 1) {
                        tripOrderList.add(order);
                    }
                }
            }
        }

        return tripOrderList;
    }

    /**
     * Searches only what getCurrentOrders returns, so a trip held in the list but filtered out
     * there counts as absent.
     */
    public boolean containsTrip(String tripId) {
        if (!TextUtils.isEmpty(tripId)) {
            for (TripOrder order : getCurrentOrders()) {
                if (order != null && !TextUtils.isEmpty(order.mTripId) && order.mTripId.equals(tripId)) {
                    return true;
                }
            }
        }

        return false;
    }

    public Class getActivityClassForTrip(String tripId) {
        // The trip is read from the database rather than memory; an unknown id falls back to
        // OrderDetailActivity.
        TripOrder order = OrderDatabase.getInstance(BaseApplication.getAppContext()).getTripOrder(tripId);
        if (null != order) {
            return getActivityClass(order);
        }

        return OrderDetailActivity.class;
    }

    public Class getActivityClass(TripOrder order) {
        Order iorder = order.mOrder;
        // Orders in progress, and type 1 orders in state 1, open NewGoPickActivity; every other
        // order opens OrderDetailActivity.
        if (iorder.isInProgress()) {
            return NewGoPickActivity.class;
        } else if (iorder.mOrderType == 1
                && iorder.mOrderState.getState() == 1) {
            return NewGoPickActivity.class;
        }

        return OrderDetailActivity.class;
    }

    /**
     * Returns 0 with no orders, 1 with four or more, and 1 with two or three if any has trip type
     * 0 (otherwise 0). A single order gives 2 only when it has trip type 0 and is in progress. For
     * example, two type 1 trips give 0, which still lets OrderFetcher fetch new orders.
     */
    public int getOrderMode() {
        if (tripOrders.isEmpty()) {
            return 0;
        }

        int size = tripOrders.size();
        if (size >= 4) {
            return 1;
        } else if (size >= 2) {
            for (TripOrder order : tripOrders) {
                if (order.mTripType == 0) {
                    return 1;
                }
            }
            return 0;
        } else if (size == 1) {
            TripOrder order = tripOrders.get(0);
            if (order.mTripType == 0 && isOrderInProgress(order)) {
                return 2;
            }
        }

        return 0;
    }

    public boolean isOnTripOnly() {
        // True only when exactly one order is held and its state is 3.
        return tripOrders.size() == 1 && tripOrders.get(0).getOrderState().getState() == 3;
    }

    /**
     * Returns 0 with no orders, 1 as soon as any order is busy, and 2 otherwise. Sub-state 0 is
     * busy in state 1 or 2; other sub-states are busy in state 2, or in state 1 once server time
     * reaches mStartTime. For example, a sub-state 1 order in state 1 whose start is still ahead
     * gives 2 until its start time passes.
     */
    public int getListenStatus() {
        if (tripOrders.size() > 0) {
            for (TripOrder order : tripOrders) {
                int trip_type = order.getOrderState().getSubState();
                int status = order.getOrderState().getState();
                if (trip_type == 0) {
                    if (status == 1 || status == 2) {
                        return 1;
                    }

                } else {
                    if (status == 2) {
                        return 1;
                    } else if (status == 1 &&
                            DateTimeFormatUtils.getServerTimeSeconds() >= order.mStartTime) {
                        return 1;
                    }
                }
            }

            return 2;
        }

        return 0;
    }

    /**
     * Gives 1 off work and 2 at work with no orders. Otherwise the first order that matches
     * decides: sub-state 0 gives 3 in state 1 and 4 in state 2, other sub-states give 4 in state
     * 2. With no match it gives 5. The list order therefore matters: [sub-state 0 state 2,
     * sub-state 0 state 1] gives 4.
     */
    public int getDispatchStatus() {
        if (!AppState.mAtWork) {
            return 1;
        } else if (tripOrders.size() > 0) {
            for (TripOrder order : tripOrders) {
                int trip_type = order.getOrderState().getSubState();
                int status = order.getOrderState().getState();
                if (trip_type == 0) {
                    if (status == 1) {
                        return 3;
                    }
                    if (status == 2) {
                        return 4;
                    }
                } else {
                    if (status == 2) {
                        return 4;
                    }
                }
            }

            return 5;
        }

        return 2;
    }

    /**
     * Inner class, so each instance is tied to the manager; it pairs a trip id with a timestamp.
     */
    public class PendingRequest {
        public final String tripId;
        public final long timestamp;

        public PendingRequest(String tripId, long timestamp) {
            this.tripId = tripId;
            this.timestamp = timestamp;
        }
    }




    /**
     * 格式化订单状态
     */
    public String getOrderStatusText(TripOrder order) {
        if (order == null)
            return "";
        int state = order.getOrderState().getState();
        int isfastcar = order.mOrder.mIsFastCar;
        int pushOrderLetPay = order.mOrder.mPushOrderLetPay;
        String status = "";
        Context context = BaseApplication.getAppContext();
        // Unlisted states leave the text empty, as a null order does.
        switch (state) {
            case 3:// 已开车
                status = context.getString(R.string.on_trip);
                break;


            case 14:// 订单完成
            case 15:
                status = context.getString(R.string.completed);
                break;


            case 4: // 订单已取消
            case 9:
                status = context.getString(R.string.canceled);
                break;


            case 1:// 司机来接驾
                status = context.getString(R.string.meet_passenger);
                break;


            case 2:
                status = context.getString(R.string.wait_passenger);
                break;


            case 12:
                status = context.getString(R.string.wait_launch_pay);

                // 快车单或者司机主动发起支付时显示行程中
                if (isfastcar == 1 || pushOrderLetPay == 1) {
                    status = context.getString(R.string.on_trip);
                }
                break;


            case 13:// 等待支付
                status = context.getString(R.string.wait_pay);
                break;


            case 16:
            case 17:
                status = context.getString(R.string.time_out);
                break;

            default:
                break;
        }
        return status;
    }

    public void setPendingRequest(String tripId, long timestamp) {
        // Replaces any earlier pending request.
        pendingRequest = new PendingRequest(tripId, timestamp);
    }

    public boolean isSameOrder(TripOrder tripOrder, final StriveOrderResult response) {
        // Matches on trip id or on publish id; empty values on either side never count as a match.
        if ((!TextUtils.isEmpty(tripOrder.mTripId)
                && !TextUtils.isEmpty(response.tripId)
                && tripOrder.mTripId.equals(response.tripId))
                || (!TextUtils.isEmpty(tripOrder.mPublishId)
                && !TextUtils.isEmpty(response.publishId)
                && tripOrder.mPublishId.equals(response.publishId))) {
            return true;
        }
        return false;
    }

    /**
     * The trips in progress from memory and the stored ones still ahead, sorted.
     */
    public List<TripOrder> getAllOrders() {
        List<TripOrder> allOrderList = new ArrayList<TripOrder>();
        allOrderList.addAll(tripOrders);

        List<TripOrder> sqlOrderList;
        sqlOrderList = OrderDatabase.getInstance(BaseApplication.getAppContext()).getAllTripOrders();

        allOrderList.addAll(sqlOrderList);

        // Memory orders come first, so database orders are appended before the
        // reverse-compareTripOrder sort.
        Collections.sort(allOrderList, tripOrderComparator);

        return allOrderList;
    }

    public void enableListen() {
        listenEnabled = true;
    }

    /**
     * 判断司机是否正在接待乘客
     *
     * @return 是否有订单在进行中
     */
    private boolean isOrderInProgress(final TripOrder tripOrder) {
        if (tripOrder != null) {
            OrderState orderState = tripOrder.getOrderState();
            if (tripOrder.mOrder.mOrderType == 0
                    && (orderState.getState() == 1 || orderState.getState() == 2)) {
                return true;
            } else if (tripOrder.mOrder.mOrderType == 1
                    && orderState.getState() == 2) {
                return true;
            }
        }

        return false;
    }

    public void syncOrdersToServer() {
        // When no trips are held, ids is null and empty strings are sent; a slot with no trips of
        // that type stays null.
        String[] ids = buildTripIdParams();
        if (ids != null) {
            ApiRequests.getCarpool(ids[0], ids[1]);
        } else {
            // 尝试获取所有单
            ApiRequests.getCarpool("", "");
        }
    }

    // 比较订单列表是否相同
    private boolean isSameOrderList(List<TripOrder> oldList, List<TripOrder> newList) {
    	if(oldList == null && newList == null)return true;
    	if(oldList == null || newList == null)return false;
    	if(oldList.size()!= newList.size())return false;
    	
    	for(TripOrder order_old: oldList){
    		boolean isInNew = false;
    		for(TripOrder order_new: newList){
    			if((order_old.mTripId != null && order_new.mTripId != null && order_old.mTripId.equals(order_new.mTripId)) ){
    				isInNew = true;
    				break;
    			}
    		}
    		if(isInNew == false)return false;
    	}
    			
        return true;
    }
    
    /**
     * Among the new list's fast-car orders, keeps the one that compareOrderState ranks highest.
     * Its id is returned when its state is neither 1 nor 2. Otherwise, including when there is no
     * fast-car order, tracking is stopped and null is returned. For example, a fast-car order in
     * state 3 is tracked, while one in state 1 stops tracking.
     */
    private String pickOrderIdToSync(List<TripOrder> tripOrders, List<TripOrder> newList) {
        Order latestOldOrder = null;
        Order latestNewOrder = null;
        if (newList != null) {
	        for (TripOrder order : newList) {
	            Order iorder = order.mOrder;
	            if (iorder.mIsFastCar == 1) {
	                if (latestNewOrder != null) {
	                    if (latestNewOrder.compareOrderState(iorder) < 0) {
	                        latestNewOrder = iorder;
	                    }
	                } else {
	                    latestNewOrder = iorder;
	                }
	            }
	        }
        }
        
        if (tripOrders != null) {
        	for (TripOrder order : tripOrders) {
        		Order iorder = order.mOrder;
        		if (iorder.mIsFastCar == 1) {
        			if (latestOldOrder != null) {
        				if (latestOldOrder.compareOrderState(iorder) < 0) {
        					latestOldOrder = iorder;
        				}
        			} else {
        				latestOldOrder = iorder;
        			}
        		}
        	}
        }

        String orderIdToSync = null;
        if (latestNewOrder != null && latestNewOrder.mOrderState.getState() != 1
                && latestNewOrder.mOrderState.getState() != 2) {
            orderIdToSync = latestNewOrder.mOrderId;
        }
        else {
        	com.garvidor.didi.upload.LocationUploader.getInstance().stopTracking();
        }
        return orderIdToSync;
    }

    // 添加订单id参数
    private String[] buildTripIdParams() {
        String[] tripIds = null;
        if (tripOrders != null && !tripOrders.isEmpty()) {
            tripIds = new String[2];
            StringBuilder commonIds = new StringBuilder();
            StringBuilder carpoolIds = new StringBuilder();
            for (TripOrder order : tripOrders) {
                if (!TextUtils.isEmpty(order.mTripId)) {
                    if (order.mTripType == 0) {
                        commonIds.append(order.mTripId).append("_");
                    } else if (order.mTripType == 1) {
                        carpoolIds.append(order.mTripId).append("_");
                    }
                }
            }

            if (commonIds.length() > 0) {
                String s = commonIds.toString();
                tripIds[0] = s.substring(0, s.length() - 1);
            }

            if (carpoolIds.length() > 0) {
                String s = carpoolIds.toString();
                tripIds[1] = s.substring(0, s.length() - 1);
            }
        }

        return tripIds;
    }
}
