/*
 * Shows the income detail of one trip order: it loads the order by the trip id in the launching
 * intent, then fills a large total-fare view, a first-segment price line and a paid or unpaid
 * badge. onCreate inflates the layout and looks up every view before setTripOrder runs. That order
 * matters because setTripOrder binds only once totalPriceView exists and the trip carries an inner
 * Order. Each bind hides the second-segment price, the second payment badge and both bill views. A
 * title button opens a web page that explains the charge, using a signed request built from the
 * order id.
 */
package com.garvidor.didi.gui;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvidor.didi.base.RawActivity;
import com.garvidor.didi.basemodule.file.NetworkUtils;
import com.garvidor.didi.database.OrderDatabase;
import com.garvidor.didi.model.Order;
import com.garvidor.didi.model.OrderState;
import com.garvidor.didi.model.TripOrder;
import com.garvidor.didi.net.ApiRequests;
import com.garvidor.didi.net.RequestHelper;
import com.garvidor.didi.net.UrlUtils;
import com.garvidor.didi.ui.DetailBillView;
import com.garvidor.didi.ui.TitleView;
import com.garvidor.didi.util.NumberUtils;
import com.garvidor.didi.util.ScreenUtils;
import com.garvidor.didi.util.StringUtil;
import com.garvidor.didi.webview1.WebActivity1;

import java.util.HashMap;

/**
 * 收入详情
 */
public class IncomeDetailActivity extends RawActivity {
    private TextView totalPriceView; // 总金额
    private TextView firstPriceView; // 首段金额
    private TextView secondPriceView; // 非首段金额
    private TextView firstPayPriceView; // 首段支付金额
    private LinearLayout firstPayLayout; // 首段支付金额布局
    private TextView secondPayPriceView; // 非首段支付金额
    private LinearLayout secondPayLayout; // 非首段支付金额布局

    private DetailBillView firstBillView; // 首段账单视图
    private DetailBillView secondBillView; // 非首段账单视图

    /**
     * Null until it is loaded from the order database or passed to setTripOrder. Binding and the
     * price-explain button both read its inner mOrder.
     */
    private TripOrder tripOrder;

    /**
     * A null argument is ignored, so it never clears a stored order. A non-null order is always
     * stored, but binding is skipped while the views are not yet looked up or when the trip has no
     * inner Order.
     */
    public void setTripOrder(TripOrder order) {
        if (order == null) {
            return;
        }
        this.tripOrder = order;
        if (totalPriceView != null && tripOrder.mOrder != null) {
            bindOrderDetails();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, or the framework
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_income_detail);
        initViews();
    }

    private void initViews() {
        TitleView titleView = (TitleView) findViewById(R.id.title_income_detail);
        titleView.setTitleWithButtons(getString(R.string.title_income_detail),
                getString(R.string.title_price_explain),
                backClickListener, priceExplainClickListener);

        totalPriceView = (TextView) findViewById(R.id.tv_total_price);
        firstPriceView = (TextView) findViewById(R.id.tv_1st_price);
        secondPriceView = (TextView) findViewById(R.id.tv_2nd_price);
        firstPayPriceView = (TextView) findViewById(R.id.tv_1st_pay_price);
        secondPayPriceView = (TextView) findViewById(R.id.tv_2nd_pay_price);
        firstPayLayout = (LinearLayout) findViewById(R.id.llt_1st_pay);
        secondPayLayout = (LinearLayout) findViewById(R.id.llt_2nd_pay);
        firstBillView = (DetailBillView) findViewById(R.id.dbv_1st_bill);
        secondBillView = (DetailBillView) findViewById(R.id.dbv_2nd_bill);
        // When the trip id extra is missing or empty, or the database finds no match, tripOrder
        // stays null. setTripOrder(null) then returns and the layout keeps its default text.
        if (getIntent() != null) {
            String tripId = getIntent().getStringExtra("extra_trip_id");
            com.garvidor.didi.analytics.DriverLog.logInfo("rocincome", "income tripId="+tripId);
            if (!StringUtil.isEmpty(tripId)) {
                tripOrder = OrderDatabase.getInstance(getApplicationContext()).getTripOrder(tripId);
                com.garvidor.didi.analytics.DriverLog.logInfo("rocincome", "income if (tripId=  mTripOrder=" + tripOrder);
            }
        }
        setTripOrder(tripOrder);
    }

    /**
     * Relies on tripOrder and its mOrder being non-null, which setTripOrder checks before calling,
     * so the check on mOrder below always passes on that path.
     */
    private void bindOrderDetails() {
        // 设置总金额
        final float totalPrice = tripOrder.mOrder.mTotalFare;
        setTotalPrice(totalPrice);
        // 设置首段金额
        setPriceText(firstPriceView, 1, totalPrice);
        secondPriceView.setVisibility(View.GONE);
        if (tripOrder.mOrder != null) {
            setPaymentState(firstPayLayout, firstPayPriceView, tripOrder.mOrder);
            // 隐藏非首段支付金额及账单视图
            secondPayLayout.setVisibility(View.GONE);
            firstBillView.setVisibility(View.GONE);
            secondBillView.setVisibility(View.GONE);
        }
    }

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    private View.OnClickListener priceExplainClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Does nothing until an order with an inner Order is loaded, since the request needs
            // its order id.
            if (tripOrder == null || tripOrder.mOrder == null) {
                return;
            }
            String url = ApiRequests.getBaseUrl() + "d_getcharge?";
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("oid", tripOrder.mOrder.mOrderId);
            // The common parameters are added before signing so the signature covers them. The
            // signature is computed over the full map and only then added, so it is never part of
            // its own input.
            RequestHelper.addCommonParams(params);
            UrlUtils.addCommonParams(params);
            String sign = NetworkUtils.signParams(params, null);
            params.put("signature", sign);
            // The signed parameters are turned into the final URL, which the web screen opens
            // under the price-explain title.
            String encodeUrl = UrlUtils.buildUrl(url, params);
            Intent intent = new Intent(IncomeDetailActivity.this, WebActivity1.class);
            intent.putExtra("web_activity_title", getString(R.string.title_price_explain));
            intent.putExtra("web_activity_url", encodeUrl);
            startActivity(intent);
        }
    };

    // 设置分段金额
    private void setPriceText(TextView textView, int segment, float price) {
        String priceStr = NumberUtils.formatYuan(price);
        if (priceStr == null) {
            return;
        }
        // Worked sizes: "12.50" has 5 characters and gets 14dp. "1234.50" has 7 characters and
        // gets 10dp. Anything of 9 or more characters gets 9dp.
        if (priceStr.length() < 6) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        } else if (priceStr.length() < 7) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        } else if (priceStr.length() < 8) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        } else if (priceStr.length() < 9) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        }
        // Segment 1 picks the first-segment template. Any other value picks the second-segment
        // one.
        if (1 == segment) {
            textView.setText(String.format(getResources().getString(R.string.common_1st_number_yuan),
                    NumberUtils.formatYuan(price)));
        } else {
            textView.setText(String.format(getResources().getString(R.string.common_2nd_number_yuan),
                    NumberUtils.formatYuan(price)));
        }
    }

    // 设置总金额
    private void setTotalPrice(float totalPrice) {
        String total = NumberUtils.formatYuan(totalPrice);
        if (total == null) {
            return;
        }
        // Worked sizes: "88.00" (5 characters) gets 60dp, "12345.00" (8 characters) gets 40dp, and
        // 10 or more characters get 20dp.
        if (total.length() < 6) {
            totalPriceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 60);
        } else if (total.length() < 7) {
            totalPriceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 55);
        } else if (total.length() < 8) {
            totalPriceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 50);
        } else if (total.length() < 9) {
            totalPriceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40);
        } else if (total.length() < 10) {
            totalPriceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
        } else {
            totalPriceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        }
        totalPriceView.setText(total);
    }
   
    // 设置付款状态（15：线上支付，14：现金支付）
    private void setPaymentState(LinearLayout paymentStateLayout,
            TextView paymentStateText, Order order) {
        OrderState state = order.mOrderState;
        final int padding_top = ScreenUtils.dpToPx(6.0F);
        final int padding_bottom = ScreenUtils.dpToPx(6.0F);
        int orderState = state.getState();
        if (orderState == 14 || orderState == 15) {
            paymentStateLayout.setBackgroundResource(R.drawable.paid);
            // Padding is set again after the background, because setting a background drawable can
            // replace the view's padding with the drawable's own.
            paymentStateLayout.setPadding(0, padding_top, 0, padding_bottom);
            if (15 == orderState) {
                paymentStateText.setText(String.format(
                        getResources().getString(R.string.common_paid_by_net_number_yuan),
                        NumberUtils.formatYuan(order.mTotalFare)));

            } else {
                paymentStateText.setText(String.format(
                        getResources().getString(R.string.common_paid_by_cash_number_yuan),
                        NumberUtils.formatYuan(order.mTotalFare)));
            }
        } else {
            paymentStateLayout.setBackgroundResource(R.drawable.unpaid);
            // The unpaid branch repeats the same padding for the same reason, so both badges keep
            // equal spacing.
            paymentStateLayout.setPadding(0, padding_top, 0, padding_bottom);
            paymentStateText.setText(String.format(
                    getResources().getString(R.string.common_unpaid_number_yuan),
                    NumberUtils.formatYuan(order.mTotalFare)));
        }
    }

}
