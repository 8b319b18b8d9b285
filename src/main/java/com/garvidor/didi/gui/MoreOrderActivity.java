/*
 * Shows the trip order named by the launching intent at the top of a list. When the screen was
 * opened from a trip, or TripOrderManager already holds that trip, the other stored trip orders
 * follow it, sorted by orderComparator. onCreate loads the orders from OrderDatabase and requests
 * extra info for each other order; netCallback writes each result back onto the matching entry in
 * otherOrders. A local broadcast receiver, registered in onCreate and unregistered in finish,
 * applies pay and cancel notices. orderList keeps the main order at index 0, because every removal
 * skips it and every rebuild adds it first.
 */
package com.garvidor.didi.gui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.garvidor.didi.adapter.MoreOrderAdapter;
import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.base.RawActivity;
import com.garvidor.didi.database.OrderDatabase;
import com.garvidor.didi.gui.controller.TripOrderManager;
import com.garvidor.didi.gui.manager.OneAlarmController;
import com.garvidor.didi.model.BaseResponse;
import com.garvidor.didi.model.CreditExtraInfo;
import com.garvidor.didi.model.Order;
import com.garvidor.didi.model.StriveOrderResult;
import com.garvidor.didi.model.TripOrder;
import com.garvidor.didi.net.ApiRequests;
import com.garvidor.didi.net.ResponseParser;
import com.garvidor.didi.net.ResultCallback;
import com.garvidor.didi.ui.PsngerInfoView;
import com.garvidor.didi.ui.TitleView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 显示当前订单及其他订单列表
 */

public class MoreOrderActivity extends RawActivity {
    private TitleView titleView;

    private ListView listView;

    /**
     * Main order for the trip id in the intent; the activity finishes at once if the database has
     * no such order.
     */
    private TripOrder tripOrder;

    private MoreOrderAdapter adapter;

    /**
     * Backs the adapter; the main order comes first, then the other orders in sorted order.
     */
    private List<TripOrder> orderList = new ArrayList<TripOrder>();

    private boolean fromTrip = false;

    /**
     * Every loaded trip order except the main one, plus orders won later through
     * showOrderStriveResult; netCallback looks for results only in this list.
     */
    private List<TripOrder> otherOrders = new ArrayList<TripOrder>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_order);
        Intent intent = getIntent();
        String tripId = intent.getStringExtra("extra_trip_id");
        fromTrip = intent.getBooleanExtra("extra_from_trip", false);

        OrderDatabase database = OrderDatabase.getInstance(BaseApplication.getAppContext());
        // initTitle also binds listView, so it must run before setAdapter further down.
        tripOrder = database.getTripOrder(tripId);
        if (tripOrder != null) {
            orderList.add(tripOrder);
            initTitle();
            if (fromTrip || TripOrderManager.getInstance().containsTrip(tripOrder.mTripId)) {
                // This local list shadows the field, which is why the field is reached through
                // this.orderList afterwards.
                List<TripOrder> orderList = OrderDatabase.getInstance(BaseApplication.getAppContext()).loadTripOrders();
                Order od;
                for (TripOrder order : orderList) {
                    // TextUtils.equals also counts two null ids as equal, so an order with a null
                    // trip id is skipped when tripId is null.
                    if (!TextUtils.equals(order.mTripId, tripId)) {
                        otherOrders.add(order);
                        od = order.mOrder;
                        // One extra-info request goes out per other order; the answers arrive
                        // later, in any order, through netCallback.
                        ApiRequests.getExtraInfo(netCallback, od.mOrderId, od.mIsFastCar, 0);
                    }
                }
                // The other orders are sorted before they are appended, so the main order stays
                // first and only the rest are ordered.
                Collections.sort(otherOrders, orderComparator);
                this.orderList.addAll(otherOrders);
            }

            adapter = new MoreOrderAdapter(MoreOrderActivity.this, this.orderList);
            adapter.setRetrieveListener(passengerInfoListener);
            listView.setAdapter(adapter);
            registerPayReceiver();
        } else {
            finish();
        }
    }

    private void initTitle() {
        listView = (ListView) findViewById(R.id.lv_more_order);
        titleView = (TitleView) findViewById(R.id.title);
        String mainTitle = getString(R.string.title_more_txt);
        // The urgent-help action appears only for orders whose mIsFastCar is not 1 and which are
        // still in progress; any other order gets a plain title with a back button.
        if (tripOrder.mOrder.mIsFastCar != 1 && tripOrder.mOrder.isInProgress()) {
            String subTitle = getString(R.string.title_one_alarm_txt);
            titleView.setTitleWithBackAndAction(mainTitle, subTitle, backListener, urgentHelpListener);
        } else {
            titleView.setTitleWithBack(mainTitle, backListener);
        }
    }

    private View.OnClickListener backListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };

    private View.OnClickListener urgentHelpListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The order id is handed to OneAlarmController before the screen starts, so that
            // screen knows which order the alarm is for.
            OneAlarmController.getInstance().setOrderId(tripOrder.mOrder.mOrderId);
            DriverLog.writeAppLog("\u7d27\u6025\u6c42\u52a9");
            Intent intent = new Intent("com.didi.sdk.onealarm");
            // Setting the package limits resolution of the action to components inside this app.
            intent.setPackage(getPackageName());
            startActivity(intent);
        }
    };

    /**
     * Marks fetch status 1 on a parsed result whose error code is 0, and 2 on any failure, so rows
     * can tell success from failure. The request tag is matched against trip ids in otherOrders
     * only, so a result for an order outside that list changes nothing.
     */
    private ResultCallback netCallback = new ResultCallback() {
        @Override
        public void onResponse(String requestTag, BaseResponse response) {
            TripOrder order = findOtherOrder(requestTag);
            if (order != null) {
                order.mFetchCreditExtraInfoStatus = 2;
            }
        }

        @Override
        public void onString(String requestTag, String jsonStr) {
            CreditExtraInfo info = ResponseParser.parseCreditExtraInfo(jsonStr);
            TripOrder order = findOtherOrder(requestTag);
            if (info != null && info.mErrCode == 0) {
                if (order != null) {
                    order.mFetchCreditExtraInfoStatus = 1;
                    order.mCreditExtraInfo = info;
                    order.mOrder.mHasFetchContactInfo = true;
                    order.mOrder.mCarUserContactInfo = info.mCarUserContactInfo;
                    order.mOrder.mCarCallerContactInfo = info.mCarCallerContactInfo;
                    // The list is redrawn only after a successful fetch; failures just change the
                    // status field.
                    adapter.notifyDataSetChanged();
                }
            } else {
                if (order != null) {
                    order.mFetchCreditExtraInfoStatus = 2;
                }
            }
        }
    };

    private PsngerInfoView.RetrieveClickListener passengerInfoListener = new PsngerInfoView.RetrieveClickListener() {
        @Override
        public void onRetrieveClick(String orderId, int isFastCar) {
            // A retry from a list row reuses netCallback, so its result is applied the same way as
            // the fetches started in onCreate.
            ApiRequests.getExtraInfo(netCallback, orderId, isFastCar, 0);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void finish() {
        super.finish();
        // Unregistering here covers every path that goes through finish, including the back button
        // and the cancel result.
        unregisterPayReceiver();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The returned extra carries a trip id. For the main order, any state other than 9
            // returns cancel_order=true to the caller and closes this screen; 9 is the state the
            // cancel broadcast sets. For any other order, the row is removed.
            if (requestCode == 401 && data != null) {
                String orderId = data.getStringExtra("extra_trip_id");
                TripOrder currentItem = null;
                for (TripOrder od : orderList) {
                    if (TextUtils.equals(orderId, od.mTripId)) {
                        currentItem = od;
                        break;
                    }
                }
                if (currentItem != null) {
                    if (TextUtils.equals(orderId, tripOrder.mTripId)) {
                        if (tripOrder.mOrder.mOrderState.getState() != 9) {
                            Intent intent = getIntent();
                            if (intent == null) {
                                intent = new Intent();
                            }
                            intent.putExtra("cancel_order", true);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    } else {
                        orderList.remove(currentItem);
                    }
                    // This redraw runs in both branches, even after finish has been called.
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void showOrderStriveResult(TripOrder order, StriveOrderResult result) {
        super.showOrderStriveResult(order, result);

        // On a successful strive, the won order joins otherOrders and orderList is rebuilt with
        // the main order first and the re-sorted others after it.
        if (result.getResultCode() == StriveOrderResult.StriveOrderResultCode.SUCCESS) {
            otherOrders.add(order);
            Collections.sort(otherOrders, orderComparator);
            orderList.clear();
            orderList.add(tripOrder);
            orderList.addAll(otherOrders);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The arguments are swapped, so compare(a, b) returns b.compareTripOrder(a); this reverses
     * TripOrder's own ordering, and the sort comes out descending.
     */
    private Comparator<TripOrder> orderComparator = new Comparator<TripOrder>() {

        @Override
        public int compare(TripOrder lhs, TripOrder rhs) {
            return compareOrders(lhs, rhs);
        }

        public int compareOrders(TripOrder order1, TripOrder order2) {
            return order2.compareTripOrder(order1);
        }

    };

    /**
     * Both actions follow one pattern: find the row by trip id, set its state (15 for pay success,
     * 9 for cancel), then drop the row unless it is the main order, which stays and shows the new
     * state. An empty or unknown trip id is ignored.
     */
    private BroadcastReceiver payStatusReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                String tripId = intent.getStringExtra("extra_trip_id");
                if ("action_passenger_pay_success".equals(action)) {
                    if (!TextUtils.isEmpty(tripId)) {
                        TripOrder foundTripOrder = null;
                        for (TripOrder order : orderList) {
                            if (TextUtils.equals(tripId, order.mTripId)) {
                                foundTripOrder = order;
                                break;
                            }
                        }
                        if (foundTripOrder != null) {
                            foundTripOrder.mOrder.mOrderState.setState(15);
                            if (!TextUtils.equals(tripOrder.mTripId, tripId)) {
                                orderList.remove(foundTripOrder);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else if (action.equals("action_passenger_cancel_order")) {
                    if (!TextUtils.isEmpty(tripId)) {
                        TripOrder foundTripOrder = null;
                        for (TripOrder order : orderList) {
                            if (TextUtils.equals(tripId, order.mTripId)) {
                                foundTripOrder = order;
                                break;
                            }
                        }
                        if (foundTripOrder != null) {
                            foundTripOrder.mOrder.mOrderState.setState(9);
                            if (!TextUtils.equals(tripOrder.mTripId, tripId)) {
                                orderList.remove(foundTripOrder);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    };

    private void registerPayReceiver() {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(BaseApplication.getAppContext());
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_passenger_pay_success");
        filter.addAction("action_passenger_cancel_order");
        localBroadcastManager.registerReceiver(payStatusReceiver, filter);
    }

    private void unregisterPayReceiver() {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(BaseApplication.getAppContext());
        localBroadcastManager.unregisterReceiver(payStatusReceiver);
    }

    /**
     * Linear search of otherOrders that compares the argument with mTripId and returns the first
     * match, or null.
     */
    private TripOrder findOtherOrder(String orderId) {
        TripOrder result = null;
        for (TripOrder order : otherOrders) {
            if (TextUtils.equals(order.mTripId, orderId)) {
                result = order;
                break;
            }
        }
        return result;
    }
}
