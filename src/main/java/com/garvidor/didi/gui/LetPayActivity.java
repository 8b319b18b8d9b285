package com.garvidor.didi.gui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvidor.didi.base.RawActivity;
import com.garvidor.didi.database.OrderDatabase;
import com.garvidor.didi.model.BaseResponse;
import com.garvidor.didi.model.LetPayResponse;
import com.garvidor.didi.model.TripOrder;
import com.garvidor.didi.net.ApiRequests;
import com.garvidor.didi.net.ResponseParser;
import com.garvidor.didi.net.ResultCallback;
import com.garvidor.didi.ui.LetPayEditText;
import com.garvidor.didi.ui.TitleView;
import com.garvidor.didi.ui.dialog.LoadingHelper;
import com.garvidor.didi.util.NumberUtils;
import com.garvidor.didi.util.ToastUtils;

import java.io.Serializable;

/**
 * 代付: the driver enters the fare (and other fees) and asks the passenger to pay online.
 * Opened from the trip screen after the passenger got off, or for a result (500) from the
 * trip finished page.
 */
public class LetPayActivity extends RawActivity {

    protected TitleView titleView;
    protected TextView warningView;
    protected LinearLayout fareLayout;
    protected LetPayEditText fareEdit;
    protected LetPayEditText otherEdit;
    protected Button submitButton;

    protected String tripId;
    protected String orderId;
    protected boolean fromTrip;
    protected TripOrder tripOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_let_pay);

        Intent intent = getIntent();
        tripId = intent.getStringExtra("extra_trip_id");
        orderId = intent.getStringExtra("extra_oid");
        fromTrip = intent.getBooleanExtra("extra_from_trip", false);
        if (!TextUtils.isEmpty(tripId)) {
            tripOrder = OrderDatabase.getInstance(getApplicationContext()).getTripOrder(tripId);
        }
        if (tripOrder == null || tripOrder.mOrder == null) {
            finish();
            return;
        }
        if (TextUtils.isEmpty(orderId)) {
            orderId = tripOrder.mOrder.mOrderId;
        }

        titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setTitleWithBack(getString(R.string.let_pay_title), backListener);
        warningView = (TextView) findViewById(R.id.txt_let_pay_warning);
        fareLayout = (LinearLayout) findViewById(R.id.llt_let_pay_fare);
        submitButton = (Button) findViewById(R.id.btn_let_pay_submit);
        submitButton.setOnClickListener(submitListener);

        String warning = intent.getStringExtra("extra_warning_content");
        if (!TextUtils.isEmpty(warning)) {
            warningView.setText(warning);
            if (intent.getIntExtra("extra_warning_content_highlight", 0) == 1) {
                warningView.setTextColor(Color.RED);
            }
            warningView.setVisibility(View.VISIBLE);
        }
        initFareViews(intent);
    }

    protected void initFareViews(Intent intent) {
        fareEdit = new LetPayEditText(this, getString(R.string.let_pay_fare), intent.getStringExtra("extra_price"));
        fareEdit.setHint(getString(R.string.let_pay_fare_hint));
        fareLayout.addView(fareEdit);
        // input_change 1 from the server: the fare it gives may not be changed.
        if (intent.getIntExtra("extra_price_disable", 0) == 1) {
            fareEdit.setEnabled(false);
        }
        otherEdit = new LetPayEditText(this, getString(R.string.let_pay_other), null);
        otherEdit.setHint(getString(R.string.let_pay_other_hint));
        fareLayout.addView(otherEdit);
    }

    protected void submit() {
        float fare = NumberUtils.parseFloatSafe(fareEdit.getValue());
        if (fare <= 0) {
            ToastUtils.getInstance().showShort(getString(R.string.let_pay_fare_empty));
            return;
        }
        float other = NumberUtils.parseFloatSafe(otherEdit.getValue());
        LoadingHelper.showWithResId(this, R.string.wait_net);
        ApiRequests.letPay(letPayCallback, orderId, fare, other);
    }

    /**
     * After a successful request the order keeps the fare asked and waits for the passenger to pay
     * (13); 15 when the server says it is paid already.
     */
    protected void onLetPaySuccess(LetPayResponse response, int state) {
        OrderDatabase.getInstance(getApplicationContext()).updateOrderFare(orderId, response.mPayInfo.mTotalFee,
                tripOrder.mOrder.mReward, state);
        if (getCallingActivity() != null) {
            Intent data = new Intent();
            data.putExtra("extra_pay_info", response.mPayInfo);
            setResult(RESULT_OK, data);
        } else {
            Intent intent = new Intent();
            intent.setClass(this, OrderDetailActivity.class);
            intent.putExtra("extra_oid", orderId);
            intent.putExtra("extra_trip_id", tripId);
            intent.putExtra("extra_from_trip", fromTrip);
            Serializable contact = getIntent().getSerializableExtra("extra_contact_extra_info");
            if (contact != null) {
                intent.putExtra("extra_contact_extra_info", contact);
            }
            startActivity(intent);
        }
        finish();
    }

    protected ResultCallback letPayCallback = new ResultCallback() {
        @Override
        public void onResponse(String url, BaseResponse response) {
            LoadingHelper.dismissLoading(LetPayActivity.this);
            if (response != null) {
                ToastUtils.getInstance().showLong(response.mErrMsg);
            }
        }

        @Override
        public void onString(String url, String data) {
            LoadingHelper.dismissLoading(LetPayActivity.this);
            LetPayResponse response = ResponseParser.parseLetPay(data);
            if (response == null) {
                return;
            }
            if (response.mErrCode == 0) {
                onLetPaySuccess(response, 13);
            } else if (response.mErrCode == 1005009) {
                onLetPaySuccess(response, 15);
            } else if (response.mErrCode == 1005007) {
                // The order was cancelled meanwhile, as the trip screen treats this code.
                OrderDatabase.getInstance(getApplicationContext()).updateOrderStatus(tripId, orderId, 9);
                ToastUtils.getInstance().showLong(response.mCancelReason);
                finish();
            } else {
                ToastUtils.getInstance().showLong(response.mErrMsg);
            }
        }
    };

    private View.OnClickListener submitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            submit();
        }
    };

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
}
