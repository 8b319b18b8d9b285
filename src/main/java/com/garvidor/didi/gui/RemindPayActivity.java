/*
 * Drives the payment-reminder screen for one order, using the order id, source type and total fare
 * taken from the intent. On create, it queries the server for the reminder state and fills the
 * title, contents and service phone from the reply. If that query fails, the screen closes. In
 * status 2, the remind button and fare field show; pressing remind commits the reminder. On
 * success the screen switches to status 3 and hides them. Leaving through the back key or the
 * title back button in status 3 returns RESULT_OK with the original intent.
 */
package com.garvidor.didi.gui;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvidor.didi.adapter.RemindPayAdapter;
import com.garvidor.didi.analytics.OmegaTracker;
import com.garvidor.didi.base.RawActivity;
import com.garvidor.didi.model.BaseResponse;
import com.garvidor.didi.model.RemindPayResponse;
import com.garvidor.didi.net.ApiRequests;
import com.garvidor.didi.net.ResponseParser;
import com.garvidor.didi.net.ResultCallback;
import com.garvidor.didi.ui.TitleView;
import com.garvidor.didi.ui.dialog.LoadingHelper;
import com.garvidor.didi.util.StringUtil;
import com.garvidor.didi.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 催单页面
 *
 */
public class RemindPayActivity extends RawActivity {

    private TitleView mTitleView;
    private ImageView mIconView;
    private TextView mTitleText;
    private TextView mContentView;
    private ListView mContentList;
    private RemindPayAdapter mContentAdapter;
    private RelativeLayout mPhoneLayout;
    private TextView mPhoneText;
    private LinearLayout mFareLayout;
    private EditText mFareInput;
    private Button mRemindButton;

    private String mOrderId;
    private int mSourceType;
    private float mTotalFare;

    private String mServicePhone;
    /**
     * The adapter is built on this list and on mContents, so both are refilled in place and never
     * reassigned.
     */
    private List<String> mSubTitles = new ArrayList<String>();
    private List<String> mContents = new ArrayList<String>();
    // 1: 初始状态, 2: 可催款, 3: 已催款
    private int mPayStatus = 1;

    /**
     * 返回按钮点击监听
     */
    private View.OnClickListener mBackListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Only a completed reminder reports RESULT_OK; otherwise the caller gets the default
            // result. onBackPressed makes the same check, so both ways of leaving behave alike.
            if (mPayStatus == 3) {
                setResult(RESULT_OK, getIntent());
            }
            finish();
        }
    };

    /**
     * 催单按钮点击监听
     */
    private View.OnClickListener mRemindListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The loading dialog is dismissed in both callback methods of mRemindCallback,
            // whichever one fires.
            LoadingHelper.showWithResId(RemindPayActivity.this, R.string.wait_net);
            ApiRequests.commitUrge(mRemindCallback, mOrderId, mSourceType);
        }
    };

    /**
     * 查询是否能催单的网络回调
     */
    private ResultCallback mQueryCallback = new ResultCallback() {

        @Override
        public void onResponse(String tag, BaseResponse response) {
            // Without reminder details there is nothing to show, so a failed query closes the
            // screen after showing the message.
            LoadingHelper.dismissLoading(RemindPayActivity.this);
            ToastUtils.getInstance().showLong(response.mErrMsg);
            RemindPayActivity.this.finish();
        }

        @Override
        public void onString(String tag, String response) {
            LoadingHelper.dismissLoading(RemindPayActivity.this);
            BaseResponse baseResponse = ResponseParser.parseRemindPay(response);
            // A null parse result or a non-zero error code closes the screen. A toast is shown
            // only when there is a message to show.
            if (baseResponse != null && baseResponse.mErrCode == 0) {
                // The cast expects parseRemindPay to return a RemindPayResponse whenever the error
                // code is 0.
                RemindPayResponse remindPayResponse = (RemindPayResponse) baseResponse;
                mPayStatus = remindPayResponse.mStatus;
                mServicePhone = remindPayResponse.mServicePhone;

                mTitleText.setText(remindPayResponse.mTitle);
                // Clearing and refilling the shared lists in place keeps the adapter pointing at
                // the same data before refreshViews notifies it.
                mSubTitles.clear();
                mSubTitles.addAll(remindPayResponse.mSubTitles);
                mContents.clear();
                mContents.addAll(remindPayResponse.mContents);
                refreshViews();
            } else {
                if (baseResponse != null) {
                    ToastUtils.getInstance().showLong(baseResponse.mErrMsg);
                }
                RemindPayActivity.this.finish();
            }
        }
    };

    /**
     * 催单的网络回调
     */
    private ResultCallback mRemindCallback = new ResultCallback() {

        @Override
        public void onResponse(String tag, BaseResponse response) {
            // A failed reminder only shows a message; the screen stays open and the button stays
            // visible, so the user can try again.
            LoadingHelper.dismissLoading(RemindPayActivity.this);
            ToastUtils.getInstance().showLong(response.mErrMsg);
        }

        @Override
        public void onString(String tag, String response) {
            LoadingHelper.dismissLoading(RemindPayActivity.this);
            BaseResponse baseResponse = ResponseParser.parseRemindPay(response);
            if (baseResponse != null && baseResponse.mErrCode == 0) {
                RemindPayResponse remindPayResponse = (RemindPayResponse) baseResponse;
                // Status becomes 3 whatever the response says. The title and service phone are not
                // updated here and keep the values from the query.
                mPayStatus = 3;
                mSubTitles.clear();
                mSubTitles.addAll(remindPayResponse.mSubTitles);
                mContents.clear();
                mContents.addAll(remindPayResponse.mContents);
                refreshViews();

                // The tracking map holds a single entry, the order id, so it is sized for one.
                Map<String, Object> param = new HashMap<String, Object>(1);
                param.put("orderid", mOrderId);
                OmegaTracker.trackEvent("taxi_d_x_tripe_repay_sw",
                        "\u50ac\u6b3e\u6210\u529f\u9875\u9762\u663e\u793a", param);
            } else {
                if (baseResponse != null) {
                    ToastUtils.getInstance().showLong(baseResponse.mErrMsg);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_pay);

        initViews();

        LoadingHelper.showWithResId(RemindPayActivity.this, R.string.wait_net);
        // mOrderId and mSourceType must already be read from the intent by initViews.
        ApiRequests.getUrgeDetail(mQueryCallback, mOrderId, mSourceType);
    }

    @Override
    public void onBackPressed() {
        if (mPayStatus == 3) {
            setResult(RESULT_OK, getIntent());
        }
        super.onBackPressed();
    }

    /**
     * 初始化
     */
    private void initViews() {
        if (getIntent() != null) {
            mOrderId = getIntent().getStringExtra("extra_oid");
            // The "extra_is_fastcar" int is stored as the source type, defaulting to 0, and passed
            // to both the query and the reminder requests.
            mSourceType = getIntent().getIntExtra("extra_is_fastcar", 0);
            // The fare defaults to 0 when the extra is missing. It is only used to prefill the
            // fare input in status 2.
            mTotalFare = getIntent().getFloatExtra("total_fare", 0);
        }

        mTitleView = (TitleView) findViewById(R.id.title_view);
        mIconView = (ImageView) findViewById(R.id.iv_icon);
        mTitleView.setTitleWithBack(getString(R.string.remind_pay_detail), mBackListener);
        mTitleText = (TextView) findViewById(R.id.tv_title);
        mContentView = (TextView) findViewById(R.id.tv_content);
        mContentList = (ListView) findViewById(R.id.lv_contents);
        mPhoneLayout = (RelativeLayout) findViewById(R.id.rl_phone);
        mPhoneText = (TextView) findViewById(R.id.tv_phone);
        mFareLayout = (LinearLayout) findViewById(R.id.ll_fare);
        mFareInput = (EditText) findViewById(R.id.et_fare);
        mRemindButton = (Button) findViewById(R.id.btn_remind_pay);

        // The adapter shares mSubTitles and mContents, so later changes need only
        // notifyDataSetChanged.
        mContentAdapter = new RemindPayAdapter(this, mSubTitles, mContents);
        mContentList.setAdapter(mContentAdapter);

        mRemindButton.setOnClickListener(mRemindListener);
    }

    /**
     * 刷新界面
     */
    private void refreshViews() {
        mContentAdapter.notifyDataSetChanged();
        if (!TextUtils.isEmpty(mServicePhone)) {
            mPhoneText.setText(mServicePhone);
            mPhoneLayout.setVisibility(View.VISIBLE);
        } else {
            mPhoneLayout.setVisibility(View.GONE);
        }

        // With no content, both views are hidden. With exactly one item, it is shown as formatted
        // text in mContentView. With two or more, the list is shown instead. For example, three
        // contents show the ListView and hide the single text view.
        if (mContents.size() == 0) {
            mContentView.setVisibility(View.GONE);
            mContentList.setVisibility(View.GONE);
        } else if (mContents.size() == 1) {
            mContentView.setVisibility(View.VISIBLE);
            mContentList.setVisibility(View.GONE);
            SpannableStringBuilder span = StringUtil.formatSpannable(mContents.get(0));
            mContentView.setText(span);
        } else {
            mContentView.setVisibility(View.GONE);
            mContentList.setVisibility(View.VISIBLE);
        }

        // Status 3 shows the icon and hides the fare input and remind button. Status 2 does the
        // opposite. Status 1 or any other value leaves these three views as they were.
        if (mPayStatus == 3) {
            mIconView.setVisibility(View.VISIBLE);
            mFareLayout.setVisibility(View.GONE);
            mRemindButton.setVisibility(View.GONE);
        } else if (mPayStatus == 2) {
            mFareLayout.setVisibility(View.VISIBLE);
            mRemindButton.setVisibility(View.VISIBLE);
            mIconView.setVisibility(View.GONE);
            // The float is turned into text by concatenation, so a fare of 25 is prefilled as
            // "25.0" and 25.5 as "25.5".
            mFareInput.setText("" + mTotalFare);
        }
    }

}
