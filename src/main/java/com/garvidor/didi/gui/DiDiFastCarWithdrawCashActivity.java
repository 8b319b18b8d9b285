/*
 * Drives a driver's fast-car cash withdrawal. On creation it prefills the saved bank card number
 * and requests the withdraw permit, which fills in the name, daily limit and available balance.
 * Text watchers keep the withdraw button enabled only while card, password and amount all hold
 * text, and they trim the amount to two decimals. A click checks the amount and opens a reusable
 * confirm dialog; confirming submits the withdrawal with a per-driver serial id read from
 * DriverInfoPrefs and then advanced there. A zero error code swaps the form for a success view,
 * whose lazily found button also tells finish() to return RESULT_OK.
 */
package com.garvidor.didi.gui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.base.RawActivity;
import com.garvidor.didi.config.DriverInfoPrefs;
import com.garvidor.didi.dialog.WithdrawCashAffirmDialog;
import com.garvidor.didi.helper.AccountKickHelper;
import com.garvidor.didi.model.BaseResponse;
import com.garvidor.didi.model.CheckFastCarWithDrawPermitResponse;
import com.garvidor.didi.model.KuaicheWithdrawResult;
import com.garvidor.didi.net.ApiRequests;
import com.garvidor.didi.net.ResponseParser;
import com.garvidor.didi.net.ResultCallback;
import com.garvidor.didi.ui.BankEditText;
import com.garvidor.didi.ui.SupportBankView;
import com.garvidor.didi.ui.TitleView;
import com.garvidor.didi.ui.dialog.LoadingHelper;
import com.garvidor.didi.ui.dialog.TextDialogHelper;
import com.garvidor.didi.util.HighlightUtils;
import com.garvidor.didi.util.ScreenUtils;
import com.garvidor.didi.util.ToastUtils;

/**
 * 滴滴快车提现
 */
public class DiDiFastCarWithdrawCashActivity extends RawActivity {
    private TitleView titleView;
    private SupportBankView supportBankView;
    private TextView alertTitleText;
    private TextView accountNameText;
    private BankEditText bankNumEdit;
    private TextView upperLimitText;
    private TextView balanceText;
    private EditText amountEdit;
    private EditText passwordEdit;
    private Button withdrawButton;

    private DriverInfoPrefs userConfig;
    /**
     * Created on first use in showPasswordDialog and reused for later withdrawals, so its
     * listeners are set only once.
     */
    private WithdrawCashAffirmDialog passwordDialog;

    // 提现成功界面
    private ViewStub successViewStub;
    /**
     * Stays null until showSuccessView runs, so finish() treats a non-null value as the sign that
     * a withdrawal succeeded.
     */
    private Button successIKnowButton;
    private TextView successNameText;
    private TextView successCardNumberText;
    private TextView successAmountText;
    private TextView successPostingTimeText;

    /**
     * Form area that is hidden once the success view is shown.
     */
    private RelativeLayout writeInfoArea;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_didi_fast_car_withdraw_cash);
        titleView = (TitleView) findViewById(R.id.withdraw_cash_title_view);
        supportBankView = (SupportBankView) findViewById(R.id.withdraw_cash_support_bank);
        writeInfoArea = (RelativeLayout) findViewById(R.id.withdraw_cash_write_info_area);
        alertTitleText = (TextView) findViewById(R.id.withdraw_alert_title);

        accountNameText = (TextView) findViewById(R.id.withdraw_cash_txt_account_name);
        bankNumEdit = (BankEditText) findViewById(R.id.withdraw_cash_bank_num_edit);
        upperLimitText = (TextView) findViewById(R.id.withdraw_cash_every_day_upper_limit);
        balanceText = (TextView) findViewById(R.id.withdraw_cash_balance);

        amountEdit = (EditText) findViewById(R.id.withdraw_cash_get_balance_edit);
        passwordEdit = (EditText) findViewById(R.id.withdraw_cash_login_password_edit);
        withdrawButton = (Button) findViewById(R.id.withdraw_cash_btn_withdraw_deposit);

        successViewStub = (ViewStub) findViewById(R.id.withdraw_cash_viewstub_success);

        // Starts disabled; inputWatcher enables it only once all three inputs hold text.
        withdrawButton.setEnabled(false);
        bankNumEdit.addTextChangedListener(inputWatcher);
        passwordEdit.addTextChangedListener(inputWatcher);
        amountEdit.addTextChangedListener(inputWatcher);
        // The amount field carries both watchers: inputWatcher updates the button and
        // decimalWatcher trims extra decimals.
        amountEdit.addTextChangedListener(decimalWatcher);
        withdrawButton.setOnClickListener(withdrawClickListener);
        findViewById(R.id.withdraw_cash_iv_account_name_hint).setOnClickListener(accountHintListener);

        userConfig = DriverInfoPrefs.getInstance(BaseApplication.getAppContext());

        ScreenUtils.setListViewHeightByChildren(supportBankView.getListView());
        supportBankView.setTitle(getString(R.string.withdraw_cash_support_bank));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = getResources().getDimensionPixelSize(R.dimen.support_bank_padding_left);
        supportBankView.setTitleLayoutParams(params);
        supportBankView.setHintColor(getResources().getColor(R.color.c_orange_fa8919));

        alertTitleText.setText(R.string.withdraw_cash_didi_fast_car_alert);

        String titleStr = getString(R.string.withdraw_cash);
        titleView.setTitleAndRight(titleStr, "", finishListener, null);
        titleView.setRightTextColor(getResources().getColor(R.color.c_orange_ff8b01));

        // Prefills the card saved by the last confirmed withdrawal and puts the cursor at its end;
        // with nothing saved the field stays empty.
        String bankCardNum = userConfig.getFastCarBankCardNum();
        if (!TextUtils.isEmpty(bankCardNum)) {
            bankNumEdit.setInitNum(bankCardNum);
            bankNumEdit.setSelection(bankCardNum.length());
        }
        // 加载数据
        LoadingHelper.show(this);
        // The loading indicator shown above is dismissed by whichever of the two callbacks the
        // request completes with.
        ApiRequests.requestKuaicheWithdrawPermit(new ResultCallback() {
            @Override
            public void onString(String url, String response) {
                super.onString(url, response);
                LoadingHelper.dismissLoading(DiDiFastCarWithdrawCashActivity.this);
                CheckFastCarWithDrawPermitResponse result = ResponseParser.parseCheckFastCarWithdrawPermit(response);
                accountNameText.setText(userConfig.getDriverName());
                // The daily limit and the balance strings are formatted from the parsed result and
                // passed through highlightBraces; the balance line is the available-balance string
                // followed by the withdraw title in parentheses.
                upperLimitText.setText(HighlightUtils.highlightBraces(getString(R.string.withdraw_cash_didi_fast_car_upper_limit, result.withdrawLimit)));
                StringBuilder stringBuilder = new StringBuilder(256);
                stringBuilder.append(getString(R.string.withdraw_cash_didi_fast_car_available_balance, result.money))
                             .append("(").append(result.withdrawTitle).append(")");
                balanceText.setText(HighlightUtils.highlightBraces(stringBuilder.toString()));
                // A non-zero error code still fills the fields above and then shows the server
                // message.
                if (result.mErrCode != 0) {
                    ToastUtils.getInstance().showLong(result.mErrMsg);
                }
            }

            @Override
            public void onResponse(String url, BaseResponse response) {
                // When the callback delivers a BaseResponse rather than a string, only its message
                // is shown and the fields stay unfilled.
                LoadingHelper.dismissLoading(DiDiFastCarWithdrawCashActivity.this);
                ToastUtils.getInstance().showLong(response.mErrMsg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bankNumEdit.removeTextChangedListener(inputWatcher);
        passwordEdit.removeTextChangedListener(inputWatcher);
        amountEdit.removeTextChangedListener(inputWatcher);
        amountEdit.removeTextChangedListener(decimalWatcher);
    }

    @Override
    public void finish() {
        // 提现成功界面已显示时返回结果
        if (successIKnowButton != null) {
            Intent intent = new Intent(this, DriverBalanceActivity.class);
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    private View.OnClickListener finishListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Re-reads all three fields whichever one changed, so the button always reflects the
            // whole form.
            String bankNum = bankNumEdit.getNum();
            String pwd = passwordEdit.getText().toString();
            String wthdrawAmount = amountEdit.getText().toString();
            if (TextUtils.isEmpty(bankNum) || TextUtils.isEmpty(pwd) || TextUtils.isEmpty(wthdrawAmount)) {
                withdrawButton.setEnabled(false);
            } else {
                withdrawButton.setEnabled(true);
            }
        }
    };

    /**
     * 提现的金额只取两位小数
     */
    private TextWatcher decimalWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            // Keeps at most two digits after the first dot. E.g. "12.345": index 2, and 2 + 3 = 5
            // < 6, so the text becomes "12.34" with the cursor at the end. setText fires this
            // watcher again, but then 5 < 5 fails and nothing more changes.
            if (text.contains(".")) {
                int index = text.indexOf(".");
                if (index + 3 < text.length()) {
                    String suggestText = text.substring(0, index + 3);
                    amountEdit.setText(suggestText);
                    amountEdit.setSelection(suggestText.length());
                }
            }
        }
    };

    // region Password dialog
    private DialogInterface.OnShowListener dialogShowListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            // Clears any loading indicator still visible once the confirm dialog appears.
            LoadingHelper.dismissLoading(DiDiFastCarWithdrawCashActivity.this);
        }
    };
    // endregion

    // region Success view callbacks
    private View.OnClickListener successFinishListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
    // endregion

    // region Withdraw logic

    /**
     * 提现按钮点击事件
     */
    private View.OnClickListener withdrawClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A zero or negative amount gets a hint toast; text that is not a number, such as a
            // lone ".", is only logged and opens nothing.
            String inputRecharge = amountEdit.getText().toString();
            if (TextUtils.isEmpty(inputRecharge)) {
                ToastUtils.getInstance().showShort(R.string.withdraw_cash_zero_hint);
            } else {
                try {
                    float parsedAmount = Float.parseFloat(inputRecharge);
                    if (parsedAmount <= 0) {
                        ToastUtils.getInstance().showShort(R.string.withdraw_cash_zero_hint);
                    } else {
                        showPasswordDialog();
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private void showPasswordDialog() {
        // Lazy creation keeps one dialog instance; its confirm and show listeners are wired only
        // here.
        if (passwordDialog == null) {
            passwordDialog = new WithdrawCashAffirmDialog(this);
            passwordDialog.setConfirmListener(passwordDialogCallback);
            passwordDialog.setOnShowListener(dialogShowListener);
        }
        Bundle dialogData = new Bundle();
        dialogData.putString("accountName", accountNameText.getText().toString());
        String bankCardNum = bankNumEdit.getNum();
        // Falls back to the saved card number when the field reports none.
        dialogData.putString("cardNumber", TextUtils.isEmpty(bankCardNum) ? userConfig.getFastCarBankCardNum() : bankCardNum);
        try {
            float parsedAmount = Float.parseFloat(amountEdit.getText().toString());
            // The amount is shown as its float value followed by 元, e.g. "12.50" becomes "12.5元";
            // on a parse failure the key is left out of the bundle.
            dialogData.putString("withdrawCashAmount", parsedAmount + "元");
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        passwordDialog.show();
        passwordDialog.bindData(dialogData);
    }

    private WithdrawCashAffirmDialog.ConfirmListener passwordDialogCallback = new WithdrawCashAffirmDialog.ConfirmListener() {
        @Override
        public void onConfirm() {
            // The dialog is dismissed and loading is shown before the request; withdrawCallback
            // dismisses the loading when the response arrives.
            passwordDialog.dismiss();
            LoadingHelper.show(DiDiFastCarWithdrawCashActivity.this);
            int serialId = userConfig.getDriverSerialId();
            // Wraps the serial id before it can overflow: at Integer.MAX_VALUE it restarts at 1,
            // so the next stored id is 2 rather than a negative number.
            if (serialId == Integer.MAX_VALUE) {
                serialId = 1;
            }
            String bankCardNum = bankNumEdit.getNum();
            // Submission, the serial update and the card saving happen only when a card number is
            // present.
            if (!TextUtils.isEmpty(bankCardNum)) {
                float wthdrawAmount = Float.parseFloat(amountEdit.getText().toString());
                String password = passwordEdit.getText().toString();
                String name = accountNameText.getText().toString();
                ApiRequests.submitKuaicheWithdraw(withdrawCallback, bankCardNum, name, wthdrawAmount, password, serialId);
                // The next serial id is stored right after the request is sent, without waiting
                // for its result, so each confirm uses a new id.
                userConfig.setDriverSerialId(serialId + 1);
                // Saving the card when it changed lets the next onCreate prefill it.
                if (!TextUtils.equals(userConfig.getFastCarBankCardNum(), bankCardNum)) {
                    userConfig.setFastCarBankCardNum(bankCardNum);
                }
            }
        }
    };

    private ResultCallback withdrawCallback = new ResultCallback() {
        @Override
        public void onResponse(String url, BaseResponse response) {
            LoadingHelper.dismissLoading(DiDiFastCarWithdrawCashActivity.this);
            ToastUtils.getInstance().showShort(response.mErrMsg);
        }

        @Override
        public void onBytes(String url, byte[] bytes) {
        }

        @Override
        public void onString(String url, String response) {
            LoadingHelper.dismissLoading(DiDiFastCarWithdrawCashActivity.this);
            // A null parse result only dismisses the loading indicator.
            KuaicheWithdrawResult result = ResponseParser.parseKuaicheWithdraw(response);
            if (result != null) {
                if (result.mErrCode == 0) {      // 申请提现成功
                    // Making the ViewStub visible inflates its layout, which has to happen before
                    // showSuccessView looks up the success views by id.
                    successViewStub.setVisibility(View.VISIBLE);
                    writeInfoArea.setVisibility(View.GONE);
                    showSuccessView(result);
                } else if (result.mErrCode == 2112) {       // 过期登录
                    AccountKickHelper.logoutWithMessage(getString(R.string.withdraw_cash_relogin));
                } else {
                    ToastUtils.getInstance().showShort(result.mErrMsg);
                }
            }
        }
    };

    private void showSuccessView(KuaicheWithdrawResult result) {
        // The views inside the inflated stub are looked up once; later calls reuse them.
        if (successIKnowButton == null) {
            successIKnowButton = (Button) findViewById(R.id.withdraw_cash_success_btn_i_know);
            successNameText = (TextView) findViewById(R.id.withdraw_cash_success_txt_name);
            successCardNumberText = (TextView) findViewById(R.id.withdraw_cash_success_txt_card_number);
            successAmountText = (TextView) findViewById(R.id.withdraw_cash_success_txt_withdraw_cash_amount);
            successPostingTimeText = (TextView) findViewById(R.id.withdraw_cash_success_txt_constant_posting_time);
            successIKnowButton.setOnClickListener(successFinishListener);
        }
        // Hides the withdraw button along with the form area the caller already hid.
        withdrawButton.setVisibility(View.GONE);
        successNameText.setText(accountNameText.getText());
        String bankNum = bankNumEdit.getNum();
        successCardNumberText.setText(bankNum);
        successPostingTimeText.setText(result.withdrawTimeNotice);
        try {
            // The amount is formatted the same way as in showPasswordDialog, e.g. "100" shows as
            // "100.0元".
            float parsedAmount = Float.parseFloat(amountEdit.getText().toString());
            successAmountText.setText(parsedAmount + "元");
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
    // endregion

    // region Dialog helpers
    private View.OnClickListener accountHintListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Explains the account name in a single-button confirm dialog, passing null as the
            // last argument.
            String message = getString(R.string.withdraw_cash_withdraw_cash_name_hint);
            String button = getString(R.string.common_i_know);
            TextDialogHelper.showConfirmWithButton(DiDiFastCarWithdrawCashActivity.this, message, button, null);
        }
    };
    // endregion
}
