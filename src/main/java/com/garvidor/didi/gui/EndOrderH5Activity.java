/*
 * Shows a web page for one trip, loaded from OrderDatabase by the id in the extra_trip_id intent
 * extra, and exposes four bridge functions: current position, order cancellation, and showing and
 * hiding a progress dialog. onCreate must find the trip before any handler is registered; with a
 * missing id or no stored trip the activity finishes and registers none. The cancellation handler
 * rewrites order statuses and a flag in the database and sets an OK result, while the dialog
 * handlers share the inherited shareDialog field.
 */
package com.garvidor.didi.gui;

import android.os.Bundle;
import android.text.TextUtils;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.database.OrderDatabase;
import com.garvidor.didi.dialog.GrabOrderDialog;
import com.garvidor.didi.locate.LocateManager;
import com.garvidor.didi.model.Order;
import com.garvidor.didi.model.TripOrder;
import com.garvidor.didi.webview.JsHandler;
import com.garvidor.didi.webview.WebActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class EndOrderH5Activity extends WebActivity {

    private String tripId;
    /**
     * Set only in onCreate; it is non-null whenever the handlers are registered, which
     * cancelOrderHandler relies on.
     */
    private TripOrder tripOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tripId = getIntent().getStringExtra("extra_trip_id");
        if (!TextUtils.isEmpty(tripId)) {
            tripOrder = OrderDatabase.getInstance(getApplicationContext()).getTripOrder(tripId);
        }
        // A null or empty id skips the lookup, so tripOrder stays null and this branch closes the
        // activity; the return keeps initViews from running.
        if (tripOrder == null) {
            finish();
            return;
        }

        initViews();
    }

    private void initViews() {
        jsBridge.addFunction("getCurrentPosition", locationHandler);
        jsBridge.addFunction("cancelOrderSuccess", cancelOrderHandler);
        jsBridge.addFunction("showProgressHUD", showProgressHandler);
        jsBridge.addFunction("hideProgressHUD", hideProgressHandler);
    }

    private JsHandler locationHandler = new JsHandler() {

        @Override
        public Object handle(JSONObject data) {
            double lng = LocateManager.getInstance().getLongitude(false);
            double lat = LocateManager.getInstance().getLatitude();

            String result = "";
            // Both coordinates must exceed 0.1; any other position, including zero or negative
            // values, gives the page an empty string.
            if (lng > 0.1f && lat > 0.1f) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("lat", lat);
                    jsonObject.put("lng", lng);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                result = jsonObject.toString();
            }
            return result;
        }
    };

    private JsHandler cancelOrderHandler = new JsHandler() {
        @Override
        public Object handle(JSONObject data) {

            List<Order> list = tripOrder.mOrders;
            // Example: orders A in state 9 and B in state 2 leave A unchanged and set B to status
            // 4 under the trip's id.
            for (Order o : list) {
                String orderId = o.mOrderId;
                // orders in state 9 keep their status
                if (o.mOrderState.getState() != 9) {
                    OrderDatabase.getInstance(getApplicationContext()).updateOrderStatus(tripOrder.mTripId,
                            orderId, 4);
                }
            }
            // Flag 1 goes on the first order whatever its state, so the trip must hold at least
            // one order; get(0) on an empty list throws IndexOutOfBoundsException.
            OrderDatabase.getInstance(BaseApplication.getAppContext()).setOrderFlag(tripOrder.mOrders.get(0).mOrderId, 1);

            // Hands back the launching intent, extras included, as the result; nothing here
            // finishes the activity, so the page stays open.
            EndOrderH5Activity.this.setResult(RESULT_OK, getIntent());
            return null;
        }
    };

    private JsHandler showProgressHandler = new JsHandler() {
        @Override
        public Object handle(JSONObject data) {
            String message = null;
            if (data != null) {
                try {
                    message = data.getString("title");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Any open dialog is dismissed before a new one replaces it, so only one is tracked at
            // a time.
            if (shareDialog != null) {
                shareDialog.dismissDialog();
            }
            shareDialog = new GrabOrderDialog(EndOrderH5Activity.this);
            shareDialog.showDialog(false, message);

            return null;
        }
    };

    private JsHandler hideProgressHandler = new JsHandler() {
        @Override
        public Object handle(JSONObject data) {
            if (shareDialog != null) {
                shareDialog.dismissDialog();
                // Clearing the field makes repeated hides do nothing.
                shareDialog = null;
            }

            return null;
        }
    };
}
