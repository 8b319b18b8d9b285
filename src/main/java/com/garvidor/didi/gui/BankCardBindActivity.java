/*
 * Lets the driver enter or change the bank card bound to the account. Like BankCardActivity,
 * onResume reads cached card status from DriverInfoPrefs or fetches it with unbindCallback, and
 * showBindForm then configures the form by status code. Submitting sends the phone, the cached
 * driver name and the entered number through ApiRequests.updateBankcard. On success, bindCallback
 * clears the cache and reopens BankCardActivity, which then fetches the new status. The submit
 * button stays disabled until the card field holds content.
 */
package com.garvidor.didi.gui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvidor.didi.base.RawActivity;
import com.garvidor.didi.config.DriverInfoPrefs;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.config.ServerConfig;
import com.garvidor.didi.helper.ActivityHelper;
import com.garvidor.didi.model.BankCardResponse;
import com.garvidor.didi.model.BaseResponse;
import com.garvidor.didi.net.ApiRequests;
import com.garvidor.didi.net.ResponseParser;
import com.garvidor.didi.net.ResultCallback;
import com.garvidor.didi.ui.BankEditText;
import com.garvidor.didi.ui.SimpleTextWatcher;
import com.garvidor.didi.ui.SupportBankView;
import com.garvidor.didi.ui.TitleView;
import com.garvidor.didi.ui.dialog.LoadingHelper;
import com.garvidor.didi.util.ScreenUtils;
import com.garvidor.didi.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BankCardBindActivity extends RawActivity {

    private TitleView titleView;
    private TextView idHintView;
    private TextView idView;
    private ImageView idDividerView;
    private EditText nameEdit;
    private BankEditText cardEdit;
    private Button submitButton;

    /**
     * Card status that drives the form; showBindForm dereferences it, so it must be set before
     * that call.
     */
    private BankCardResponse cardResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bankcard_bind);
    }

    @Override
    protected void onResume() {
        super.onResume();
        cardResponse = DriverInfoPrefs.getInstance(this).getBankCardInfo();
        if (cardResponse == null) {
            LoadingHelper.show(this);
            ApiRequests.getBankcard(unbindCallback);
        } else {
            showBindForm();
        }
    }

    private void showBindForm() {
        titleView = (TitleView) findViewById(R.id.layout_bank_bind_title_view);
        titleView.setTitleText(getString(R.string.bind_bank_title));

        idHintView = (TextView) findViewById(R.id.tv_bank_bind_id_hint);
        idView = (TextView) findViewById(R.id.tv_bank_bind_id);
        idDividerView = (ImageView) findViewById(R.id.iv_bank_bind_id_divider);
        SupportBankView supportBankView = (SupportBankView)
                findViewById(R.id.layout_bank_bind_support_bank);
        supportBankView.setTitle(getString(R.string.bind_bank_support_bank_title));
        ScreenUtils.setListViewHeightByChildren(supportBankView.getListView());

        // The name comes from the cached response and cannot be edited; submission also takes the
        // cached name, not the field's text.
        nameEdit = (EditText) findViewById(R.id.et_bank_bind_name);
        nameEdit.setEnabled(false);
        nameEdit.setText(cardResponse.mDriverName);
        cardEdit = (BankEditText) findViewById(R.id.et_bank_bind_card);
        cardEdit.addTextChangedListener(cardTextWatcher);

        submitButton = (Button) findViewById(R.id.btn_bank_bind_submit);
        // Starts disabled; cardTextWatcher enables it once the card field has content.
        submitButton.setEnabled(false);

        // The status text and its divider appear together; status 4 hides the text again further
        // down.
        if (TextUtils.isEmpty(cardResponse.mStatusText)) {
            idHintView.setVisibility(View.GONE);
            idDividerView.setVisibility(View.GONE);
        } else {
            idHintView.setVisibility(View.VISIBLE);
            idHintView.setText(cardResponse.mStatusText);
            idDividerView.setVisibility(View.VISIBLE);
        }
        // Status 0 offers the identity link and locks the card field; status 1 only locks it.
        // Neither branch attaches the submit listener, so the button has no click action there.
        if (cardResponse.mStatus == 0) {
            idDividerView.setVisibility(View.VISIBLE);
            idView.setVisibility(View.VISIBLE);
            idView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = ServerConfig.getInstance().getProfileUpdateH5Url();
                    // Clearing the cache when a profile update address exists makes the next
                    // onResume of either bank screen fetch fresh status after the certificate
                    // step.
                    if (!TextUtils.isEmpty(url)) {
                        DriverInfoPrefs.getInstance(BankCardBindActivity.this).clearBankCardInfo();
                    }
                    ActivityHelper.openCertificate(BankCardBindActivity.this);
                }
            });
            cardEdit.setEnabled(false);
        } else if (cardResponse.mStatus == 1) {
            idView.setVisibility(View.GONE);
            cardEdit.setEnabled(false);
        } else {
            // All other statuses prefill any stored number, put the cursor after it and attach the
            // submit listener.
            if (cardResponse.mStatus == 4) {
                // 状态4不显示顶部状态提示
                idHintView.setVisibility(View.GONE);
            }
            idView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(cardResponse.mBankCard)) {
                cardEdit.setCardNumber(cardResponse.mBankCard);
                cardEdit.setSelection(cardResponse.mBankCard.length());
            }
            submitButton.setOnClickListener(submitClickListener);
        }
    }

    private View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String phone = ImConfig.getInstance().getDriverPhone();
            String name = cardResponse.mDriverName;
            String number = cardEdit.getNum();
            // An empty number sends no request and shows no message.
            if (!TextUtils.isEmpty(number)) {
                LoadingHelper.show(BankCardBindActivity.this);
                ApiRequests.updateBankcard(bindCallback, phone, name, number);
            }
        }
    };

    private ResultCallback bindCallback = new ResultCallback() {
        @Override
        public void onResponse(String s, BaseResponse baseResponse) {
            // Error replies only dismiss loading and show the message; the form stays open for
            // another attempt.
            LoadingHelper.dismissLoading(BankCardBindActivity.this);
            if (!TextUtils.isEmpty(baseResponse.mErrMsg)) {
                ToastUtils.getInstance().showLong(baseResponse.mErrMsg);
            }
        }

        @Override
        public void onString(String s, String s1) {
            LoadingHelper.dismissLoading(BankCardBindActivity.this);
            try {
                JSONObject rootObj = new JSONObject(s1);
                // optInt returns 0 when "errno" is missing, so a reply without that key is treated
                // as success.
                int errNo = rootObj.optInt("errno");
                if (errNo == 0) {
                    // Clearing the cache before starting BankCardActivity makes it fetch the
                    // updated status instead of showing the old card.
                    DriverInfoPrefs.getInstance(BankCardBindActivity.this)
                            .clearBankCardInfo();
                    finish();
                    Intent intent = new Intent(BankCardBindActivity.this, BankCardActivity.class);
                    startActivity(intent);
                } else {
                    String errMsg = rootObj.optString("errmsg");
                    if (!TextUtils.isEmpty(errMsg)) {
                        ToastUtils.getInstance().showLong(errMsg);
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON is only logged; the form stays open with loading already
                // dismissed.
                e.printStackTrace();
            }
        }
    };

    private SimpleTextWatcher cardTextWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            // Uses the number returned by getNum rather than the raw text, so only that value
            // decides whether submission is enabled.
            int cardLength = cardEdit.getNum().length();
            if (cardLength < 1) {
                submitButton.setEnabled(false);
            } else {
                submitButton.setEnabled(true);
            }
        }
    };

    /**
     * Loads card status when the cache is empty; unlike netCallback in BankCardActivity, any
     * status with error code 0 is accepted and shown in the form.
     */
    private ResultCallback unbindCallback = new ResultCallback() {
        @Override
        public void onResponse(String operationTag, BaseResponse response) {
            LoadingHelper.dismissLoading(BankCardBindActivity.this);
            if (!TextUtils.isEmpty(response.mErrMsg)) {
                ToastUtils.getInstance().showLong(response.mErrMsg);
            }
            finish();
        }

        @Override
        public void onString(String operationTag, String response) {
            LoadingHelper.dismissLoading(BankCardBindActivity.this);
            BankCardResponse resp = ResponseParser.parseBankCard(response);
            if (resp != null) {
                if (resp.mErrCode == 0) {
                    cardResponse = resp;
                    DriverInfoPrefs.getInstance(BankCardBindActivity.this)
                            .setBankCardInfo(resp.mStatus, resp.mDriverName,
                                    resp.mBankCard, resp.mStatusText);
                    showBindForm();
                    return;
                } else if (!TextUtils.isEmpty(resp.mErrMsg)) {
                    ToastUtils.getInstance().showLong(resp.mErrMsg);
                }
            }
            // Non-zero error codes and unparsable replies close the screen, as does the onResponse
            // path.
            finish();
        }
    };

}
