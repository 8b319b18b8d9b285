/*
 * Shows the payment details of one finished trip. The trip id and a serialized PayInfo arrive as
 * intent extras, and the trip order is loaded from the local order database. The screen is filled
 * only when that order and its inner Order are both present. The total fee and the bill breakdown
 * come from the PayInfo. For fast-car orders, a price-rule link opens an in-app web page.
 */
package com.garvidor.didi.gui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.base.RawActivity;
import com.garvidor.didi.config.DriverInfoPrefs;
import com.garvidor.didi.database.OrderDatabase;
import com.garvidor.didi.model.Order;
import com.garvidor.didi.model.PayInfo;
import com.garvidor.didi.model.TripOrder;
import com.garvidor.didi.ui.DetailBillView;
import com.garvidor.didi.ui.TitleView;
import com.garvidor.didi.util.DeviceInfoUtil;
import com.garvidor.didi.util.NumberUtils;
import com.garvidor.didi.util.StringUtil;
import com.garvidor.didi.webview1.WebActivity1;

/**
 * @file PayDetailActivity.java
 * @brief 查看支付详情页面
 */
public class PayDetailActivity extends RawActivity {

    private TextView mTotalFareView = null;

    private LinearLayout mFirstPayLayout = null;

    private DetailBillView mDetailBillFir = null;

    private TextView mPayDetailPriceRule = null;

    /**
     * Loaded from OrderDatabase using the "extra_trip_id" extra; stays null when the extra is
     * empty or the lookup finds nothing.
     */
    private TripOrder mTripOrder = null;
    /**
     * Deserialized from the "extra_pay_info" extra; when null, showOrderDetail leaves the fare and
     * bill views at their layout defaults.
     */
    private PayInfo mPayInfo = null;

    private View.OnClickListener mCloseListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };

    //快车规则
    private View.OnClickListener mFastCarRuleListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            String appVersion = DeviceInfoUtil.getAppVersionName();
            // The city id is read from the driver preferences on each click, so the page always
            // gets the current value.
            String cityId = DriverInfoPrefs.getInstance(BaseApplication.getAppContext())
                    .getDriverCityId();

            Intent intent = new Intent(PayDetailActivity.this, WebActivity1.class);
            intent.putExtra("web_activity_title",
                    getString(R.string.let_pay_price_rule));
            // The app version and city id are appended to the query string as they are, while
            // flier and user_type are fixed at 1. WebActivity1 reads the page title and URL from
            // these two extra keys.
            intent.putExtra("web_activity_url",
                    "http://static.driver-app.example/taxi-driver/pages/chuanliu/price-rule.html?appversion="
                    + appVersion + "&cityid=" + cityId + "&flier=1&user_type=1");
            startActivity(intent);
        }
    };

    /**
     * Stores the order and draws the details only when it holds an inner Order. A null argument
     * returns at once and leaves mTripOrder untouched.
     */
    private void bindOrder(TripOrder order) {
        if(order == null) {
            return;
        }
        mTripOrder = order;
        if (mTripOrder.mOrder != null) {
            showOrderDetail();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so these two calls
        // cannot be swapped.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_pay_detail);
        initViews();
    }

    /**
     * @brief 初始化界面
     */
    private void initViews() {
        ((TitleView) findViewById(R.id.title_income_detail))
                .setTitleWithBack(getString(R.string.check_pay_detail), mCloseListener);
        mTotalFareView = (TextView) findViewById(R.id.tv_total_fare);
        mFirstPayLayout = (LinearLayout) findViewById(R.id.llt_1st_pay);
        mDetailBillFir = (DetailBillView) findViewById(R.id.dbv_1st_bill);
        mPayDetailPriceRule = (TextView) findViewById(R.id.tv_pay_detail_price_rule);

        // Both extras are read before bindOrder runs, because showOrderDetail needs mPayInfo to be
        // set already.
        if (getIntent() != null) {
            String tripId = getIntent().getStringExtra("extra_trip_id");
            mPayInfo = (PayInfo) getIntent().getSerializableExtra("extra_pay_info");
            if (!StringUtil.isEmpty(tripId)) {
                mTripOrder = OrderDatabase.getInstance(getApplicationContext()).getTripOrder(tripId);  //获取订单记录

            }
        }

        bindOrder(mTripOrder);
    }

    /**
     * @brief 显示费用详情
     */
    private void showOrderDetail() {
        // Only called from bindOrder after it has checked that mOrder is non-null.
        Order order = mTripOrder.mOrder;
        checkFare(order.mTotalFare);
    
        if (mTripOrder.mOrder != null) {
            if (mPayInfo != null) {
                // The total shown is the PayInfo fee, not the order's own fare. The fee is turned
                // into text by string concatenation, so 12.5 shows as "12.5".
                mTotalFareView.setText("" + mPayInfo.mTotalFee);
                mDetailBillFir.setPayInfo(mPayInfo);
                
                // The price-rule link is visible and clickable only when mIsFastCar is exactly 1;
                // any other value hides it.
                if (order.mIsFastCar == 1) { //显示快车规则
                    mPayDetailPriceRule.setVisibility(View.VISIBLE);
                    mPayDetailPriceRule.setOnClickListener(mFastCarRuleListener);
                } else {
                    mPayDetailPriceRule.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 格式化车费,若为无效值返回null
     */
    private String checkFare(float fare) {
        // Returns NumberUtils.formatYuan's text for the fare, or null when the formatter returns
        // null.
        String result = null;
        result = NumberUtils.formatYuan(fare);
        if(result == null) {
            return null;
        }
        return result;
    }
}
