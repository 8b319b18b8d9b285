/*
 * Web page for ending a trip order. createIntent builds a signed page URL from the order and puts
 * it into the intent with a title and the trip id. onCreate reads the trip id back and loads the
 * TripOrder from OrderDatabase. If no order is found, the activity finishes at once; otherwise it
 * registers four page callbacks. The callbacks share the tripOrder field, which is set before they
 * are registered. When the page reports a successful cancel, the stored order status is updated
 * and RESULT_OK is set with the trip id for the caller.
 */
package com.garvidor.didi.gui.H5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.garvidor.didi.basemodule.file.NetworkUtils;
import com.garvidor.didi.database.OrderDatabase;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.locate.LocateManager;
import com.garvidor.didi.model.ContactInfo;
import com.garvidor.didi.model.Order;
import com.garvidor.didi.model.TripOrder;
import com.garvidor.didi.net.ApiRequests;
import com.garvidor.didi.net.RequestHelper;
import com.garvidor.didi.net.UrlUtils;
import com.garvidor.didi.ui.dialog.LoadingHelper;
import com.garvidor.didi.webview1.JavaMethod;
import com.garvidor.didi.webview1.WebActivity1;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EndOrderH5Activity1 extends WebActivity1 {
	/**
	 * Loaded in onCreate. It is non-null whenever the callbacks are registered, and the cancel
	 * callback dereferences it without a check.
	 */
	private TripOrder tripOrder;

    private JavaMethod getPositionCallback = new JavaMethod() {
        @Override
        public Object execute(JSONObject jsonData) {
            double lng = LocateManager.getInstance().getLongitude(false);
            double lat = LocateManager.getInstance().getLatitude();
            String loc = "";
            // A longitude or latitude at or below 0.1 is treated as no fix and gives an empty
            // string. Otherwise the result is a JSON string with "lat" and "lng".
            if (lng > 0.1f && lat > 0.1f) {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("lat", lat);
                    obj.put("lng", lng);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loc = obj.toString();
            }
            return loc;
        }
    };

    private JavaMethod cancelOrderCallback = new JavaMethod() {
        @Override
        public Object execute(JSONObject jsonData) {
            Order order = tripOrder.mOrder;
            String orderId = order.mOrderId;
            // An order already in state 9 keeps its stored status; an order in any other state is
            // written as status 4 for this trip and order id.
            if (order.mOrderState.getState() != 9) {
                OrderDatabase.getInstance(getApplicationContext()).updateOrderStatus(tripOrder.mTripId, orderId, 4);
            }

            // Reuses the launching intent, which already carries extra_trip_id from createIntent.
            // A new Intent is made only when there is none.
            Intent intent = getIntent();
            if (intent == null) {
                intent = new Intent();
            }
            intent.putExtra("extra_trip_id", tripOrder.mTripId);
            // Sets the result but does not finish, so the page stays open after reporting the
            // cancel.
            setResult(Activity.RESULT_OK, intent);

            return null;
        }
    };

    private JavaMethod showProgressCallback = new JavaMethod() {
        @Override
        public Object execute(JSONObject jsonData) {
            String title = null;
            // A missing "title" makes getString throw; the error is logged and the indicator is
            // shown with a null message.
            if (jsonData != null) {
                try {
                    title = jsonData.getString("title");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            LoadingHelper.showWithMessage(EndOrderH5Activity1.this, title);
            return null;
        }
    };

    private JavaMethod hideProgressCallback = new JavaMethod() {
        @Override
        public Object execute(JSONObject jsonData) {
            LoadingHelper.dismissLoading(EndOrderH5Activity1.this);
            return null;
        }
    };

	public EndOrderH5Activity1() {
	}

	/**
	 * Fast-car orders (mIsFastCar == 1) open d_guide/dDriverCancel and all others open
	 * d_cancel_reason. The query holds the common parameters from both helpers, plus the order id,
	 * trip id, trip type, fast-car flag and, when contact info exists, the passenger phone.
	 */
	public static Intent createIntent(Context context, TripOrder tripOrder) {
		Intent intent = new Intent(context, EndOrderH5Activity1.class);
		String url = ApiRequests.getBaseUrl() + "d_cancel_reason?";
		if (tripOrder.mOrder.mIsFastCar == 1) {
            url = ApiRequests.getBaseUrl() + "d_guide/dDriverCancel?";
        }
		HashMap<String, String> params = new HashMap<String, String>();
		RequestHelper.addCommonParams(params);
		UrlUtils.addCommonParams(params);
		Order order = tripOrder.mOrder;
		params.put("oid", order.mOrderId);
		params.put("trip_id", tripOrder.mTripId);
		params.put("trip_type", tripOrder.mTripType + "");
        params.put("is_fastcar", order.mIsFastCar + "");
		ContactInfo info = order.mCarUserContactInfo;
		if (info != null) {
			params.put("p_phone", info.mPhone);
		}
		// The signature covers every parameter added so far. It is put in last, just before the
		// URL is built, so a parameter added after this line would not be covered by it.
		String baseString = NetworkUtils.signParams(params, null);
		params.put("signature", baseString);
		url = UrlUtils.buildUrl(url, params);

		// extra_trip_id is the key onCreate reads back to reload the order from the database.
		intent.putExtra("web_activity_url", url);
		intent.putExtra("web_activity_title",
				context.getString(R.string.title_end_order_txt));
		intent.putExtra("extra_trip_id", tripOrder.mTripId);
		intent.putExtra("extra_declare", true);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		String tripId = intent.getStringExtra("extra_trip_id");
		// An empty or missing trip id leaves tripOrder null, and the next check finishes the
		// activity.
		if (!TextUtils.isEmpty(tripId)) {
			tripOrder = OrderDatabase.getInstance(getApplicationContext()).getTripOrder(tripId);
		}

		// Finishing without registering the callbacks means none of them can run with a null
		// tripOrder.
		if (tripOrder == null) {
			finish();
		} else {
            registerJsFunctions();
        }
	}

    private void registerJsFunctions() {
        jsBridge.addFunction("getCurrentPosition", getPositionCallback);
        jsBridge.addFunction("cancelOrderSuccess", cancelOrderCallback);
        jsBridge.addFunction("showProgressHUD", showProgressCallback);
        jsBridge.addFunction("hideProgressHUD", hideProgressCallback);
    }
}
