/*
 * Shows why a trip order was cancelled, with links to the rule page, to the cancel-reason form and
 * to an optional dimi section. onCreateView loads the trip from OrderDatabase by the trip id
 * argument and reads the detail response from the arguments. If either is missing, it finishes the
 * activity and returns the bare layout; otherwise it finds the views and fills them in bindViews.
 * The reason form is opened for a result, and an OK result hides the declare link. onBackPressed
 * always reports the key as not handled.
 */
package com.garvidor.didi.gui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.basemodule.file.NetworkUtils;
import com.garvidor.didi.database.OrderDatabase;
import com.garvidor.didi.gui.H5.EndOrderH5Activity1;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.model.ContactInfo;
import com.garvidor.didi.model.Order;
import com.garvidor.didi.model.OrderDetailResponse;
import com.garvidor.didi.model.TripOrder;
import com.garvidor.didi.net.ApiRequests;
import com.garvidor.didi.net.RequestHelper;
import com.garvidor.didi.net.UrlUtils;
import com.garvidor.didi.webview1.WebActivity1;

import java.util.HashMap;

public class OrderCancelFragment extends BackHandledFragment {
    public ImageView iconView;
    public TextView descriptionView;
    public TextView ruleView;
    public TextView declareView;
    public TextView dimiView;
    public TextView dimiStatusView;
    public View dimiLayout;

    private TripOrder trip;
    private OrderDetailResponse detailResponse;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_cancel, container, false);

        // Defaults to an empty id when the argument is absent, but getArguments itself must not be
        // null.
        String tripId = getArguments().getString(
                "extra_trip_id", "");
        trip = OrderDatabase.getInstance(BaseApplication.getAppContext()).getTripOrder(
                tripId);
        detailResponse = (OrderDetailResponse) getArguments().getSerializable(
                "extra_order_detail_response");
        // The view fields stay null on this path because bindViews is skipped.
        if (trip == null || detailResponse == null) {
            this.getActivity().finish();
            return view;
        }

        iconView = (ImageView) view.findViewById(R.id.iv_order_detail_cancel_icon);
        descriptionView = (TextView) view.findViewById(R.id.tv_order_detail_cancel_description);
        ruleView = (TextView) view.findViewById(R.id.tv_order_detail_cancel_rule);
        declareView = (TextView) view.findViewById(R.id.tv_order_detail_cancel_declare);

        dimiView = (TextView) view.findViewById(R.id.tv_order_detail_cancel_dimi);
        dimiStatusView = (TextView) view.findViewById(R.id.tv_order_detail_cancel_dimi_status);
        dimiLayout = view.findViewById(R.id.llt_order_detail_cancel_dimi);

        bindViews();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Opens the cancel-reason web form; it is attached only while mMyComment is 0.
     */
    private View.OnClickListener reasonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            openCancelReason();
        }
    };

    /**
     * Opens the fixed rule page in WebActivity1 under the rule title string.
     */
    private View.OnClickListener ruleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), WebActivity1.class);
            intent.putExtra ("web_activity_title", getString (R.string.txt_dispose_rule));
            intent.putExtra ("web_activity_url", "http://static.taxi.example/site/pages/taxi-mis/1844.html");
            startActivity(intent);
        }
    };

    private View.OnClickListener dimiClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String rule_url = "http://static.driver.example/taxi-driver/pages/driver3.0/dimirule.html";
            UrlUtils.buildUrlWithCommonParams(rule_url);

            // Opens the dimi rule page with an empty title.
            Intent intent = new Intent(getActivity(), WebActivity1.class);
            intent.putExtra("web_activity_title", "");
            intent.putExtra("web_activity_url", rule_url);
            startActivity(intent);
        }
    };

    private void bindViews() {
        // State 4 selects the driver-cancel icon and state 9 the passenger-cancel icon; any other
        // state finishes the activity.
        int s = trip.mOrder.mOrderState.getState();
        if (s == 4) {
            iconView.setBackgroundResource(R.drawable.order_detail_driver_cancel);
        } else if (s == 9) {
            iconView.setBackgroundResource(R.drawable.order_detail_passenger_cancel);
        } else {
            getActivity().finish();
        }
        descriptionView.setText(detailResponse.mJudgeText);

        ruleView.setOnClickListener (ruleClickListener);

        // When mMyComment is 0, the declare link is shown and wired to the reason form; any other
        // value hides it.
        if (this.detailResponse.mMyComment == 0) {
            declareView.setVisibility(View.VISIBLE);
            declareView.setOnClickListener(reasonClickListener);
        } else {
            declareView.setVisibility(View.GONE);
        }

        // The dimi row, its status text and its click target appear only when mDimi has text.
        if (TextUtils.isEmpty(detailResponse.mDimi)) {
            this.dimiLayout.setVisibility (View.GONE);
        } else {
            this.dimiLayout.setVisibility (View.VISIBLE);

            this.dimiView.setText (detailResponse.mDimi);
            this.dimiStatusView.setText (detailResponse.mDimiStatus);
            this.dimiLayout.setOnClickListener (dimiClickListener);
        }
    }

    private void openCancelReason() {
        Intent intent = new Intent(getActivity(), EndOrderH5Activity1.class);

        // Fast-car orders (mIsFastCar 1) use a different path. Both paths are appended to
        // ApiRequests.getBaseUrl and end in a question mark so the query can follow.
        String url = ApiRequests.getBaseUrl() + "d_cancel_reason?";
        Order order = trip.mOrder;
        if (order.mIsFastCar == 1) {
            url = ApiRequests.getBaseUrl() + "d_guide/dDriverCancel?";
        }
        // Common parameters from both helpers go in first, then the order fields. The signature is
        // computed over all of them and added last, so it must stay after every other put.
        HashMap<String, String> param = new HashMap<String, String>();
        RequestHelper.addCommonParams(param);
        UrlUtils.addCommonParams(param);
        param.put("oid", order.mOrderId);
        param.put("trip_id", trip.mTripId);
        param.put("trip_type", "" + trip.mTripType);
        param.put("is_fastcar", "" + order.mIsFastCar);
        ContactInfo contactInfo = order.mCarUserContactInfo;
        // The passenger phone is sent only when contact info exists.
        if (contactInfo != null) {
            param.put("p_phone", contactInfo.mPhone);
        }
        param.put("signature", NetworkUtils.signParams(param, null));
        url = UrlUtils.buildUrl(url, param);
        intent.putExtra("web_activity_url", url);
        intent.putExtra("web_activity_title", getString(R.string.title_end_order_txt));
        // The trip id travels alongside the signed URL as its own extra.
        intent.putExtra("extra_trip_id", trip.mTripId);

        // Uses request code 1. onActivityResult hides the declare link on RESULT_OK for any
        // request code.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Logs every result before the result code is checked.
        DriverLog.logInfo ("weburltest", "onActivityResult()");

        if (resultCode == Activity.RESULT_OK) {
            declareView.setVisibility(View.GONE);
        }
    }

}
