/*
 * Shows the driver's bound bank card and its verification status, or sends the driver to
 * BankCardBindActivity. Card data comes from the DriverInfoPrefs cache when present. Otherwise
 * onResume fetches it through ApiRequests.getBankcard, and netCallback caches the parsed result
 * before showing it. showCardInfo uses the status code to decide whether to display the card, open
 * the bind page, or close.
 */
package com.garvidor.didi.gui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garvidor.didi.base.RawActivity;
import com.garvidor.didi.config.DriverInfoPrefs;
import com.garvidor.didi.model.BankCardResponse;
import com.garvidor.didi.model.BaseResponse;
import com.garvidor.didi.net.ApiRequests;
import com.garvidor.didi.net.ResponseParser;
import com.garvidor.didi.net.ResultCallback;
import com.garvidor.didi.ui.MaskedEditText;
import com.garvidor.didi.ui.SupportBankView;
import com.garvidor.didi.ui.TitleView;
import com.garvidor.didi.ui.dialog.LoadingHelper;
import com.garvidor.didi.util.StringUtil;
import com.garvidor.didi.util.ScreenUtils;
import com.garvidor.didi.util.ToastUtils;

public class BankCardActivity extends RawActivity {

    private TitleView titleView;
    private View bankInfoView;
    private TextView checkHintView;
    private MaskedEditText cardNumberView;
    private Button bindButton;

    /**
     * Card status last read from the cache or the network; showCardInfo returns early while it is
     * null.
     */
    private BankCardResponse cardResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bankcard);
    }

    @Override
    protected void onResume() {
        super.onResume();
        cardResponse = DriverInfoPrefs.getInstance(this).getBankCardInfo();
        // A cache miss triggers a network fetch; the bind screen clears the cache after a
        // successful bind, so this screen fetches fresh status when reopened.
        if (cardResponse == null) {
            LoadingHelper.show(this);
            ApiRequests.getBankcard(netCallback);
        } else {
            showCardInfo();
        }
    }

    private ResultCallback netCallback = new ResultCallback() {
        @Override
        public void onResponse(String operationTag, BaseResponse response) {
            LoadingHelper.dismissLoading(BankCardActivity.this);
            if (!TextUtils.isEmpty(response.mErrMsg)) {
                ToastUtils.getInstance().showLong(response.mErrMsg);
            }
            finish();
        }

        @Override
        public void onString(String operationTag, String response) {
            LoadingHelper.dismissLoading(BankCardActivity.this);
            BankCardResponse resp = ResponseParser.parseBankCard(response);
            if (resp != null) {
                if (resp.mErrCode == 0) {
                    cardResponse = resp;
                    // Caching here lets the next onResume skip the network request.
                    DriverInfoPrefs.getInstance(BankCardActivity.this)
                            .setBankCardInfo(resp.mStatus, resp.mDriverName,
                                    resp.mBankCard, resp.mStatusText);
                    // Status 3 and above is displayed here; lower statuses open the bind page and
                    // this screen closes.
                    if (resp.mStatus >= 3) {
                        cardResponse = resp;
                        showCardInfo();
                        return;
                    } else {
                        openBindPage();
                    }
                } else if (!TextUtils.isEmpty(resp.mErrMsg)) {
                    ToastUtils.getInstance().showLong(resp.mErrMsg);
                }
            }
            finish();
        }
    };

    private void showCardInfo() {
        if (cardResponse == null) {
            return;
        }
        // Views are looked up here on each call, after card data is known, not in onCreate.
        titleView = (TitleView) findViewById(R.id.layout_bank_card_title_view);
        titleView.setTitleText(getString(R.string.bank_card_title));

        bankInfoView = findViewById(R.id.layout_bank_card_info);

        checkHintView = (TextView) findViewById(R.id.tv_bank_card_check_hint);
        cardNumberView = (MaskedEditText) findViewById(R.id.tv_bank_card_number);

        bindButton = (Button) findViewById(R.id.btn_bank_bind_change);

        SupportBankView supportBankView = (SupportBankView)
                findViewById(R.id.layout_bank_card_support_bank);
        supportBankView.setTitle(getString(R.string.bank_card_bound));
        ScreenUtils.setListViewHeightByChildren(supportBankView.getListView());

        if (TextUtils.isEmpty(cardResponse.mStatusText)) {
            checkHintView.setVisibility(View.INVISIBLE);
        } else {
            checkHintView.setVisibility(View.VISIBLE);
            checkHintView.setText(cardResponse.mStatusText);
        }
        // Status 3 shows the card with changing disabled, and statuses 4 and 5 allow changing. Any
        // other status closes the screen, first opening the bind page when the status is below 3.
        if (cardResponse.mStatus == 4) {
            bindButton.setEnabled(true);
        } else if (cardResponse.mStatus == 3) {
            bindButton.setEnabled(false);
        } else if (cardResponse.mStatus == 5) {
            bindButton.setEnabled(true);
        } else {
            if (cardResponse.mStatus < 3) {
                openBindPage();
            }
            finish();
        }

        // Status 5 shows the stored number as given; other statuses pass it through
        // StringUtil.formatCardNumber.
        if (cardResponse.mStatus == 5){
            cardNumberView.setText(cardResponse.mBankCard);
        } else {
            cardNumberView.setText(StringUtil.formatCardNumber(cardResponse.mBankCard));
        }

        bindButton.setOnClickListener(bindClickListener);
    }

    private View.OnClickListener bindClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            openBindPage();
        }
    };

    private void openBindPage() {
        Intent intent = new Intent(this, BankCardBindActivity.class);
        startActivity(intent);
    }
}
