/*
 * Screen for withdrawing an entered amount to the user's bank card. onResume takes card info from
 * configManager, or from bankCardListener when none is there, and updateStatusView shows the
 * identity, bind-card or card-number row according to the card status. A withdrawal takes two
 * calls: the withdraw button sends the amount in cents with withdrawListener, whose success opens
 * the confirmation dialog, and that dialog's confirmCallback sends again with a serial number
 * through submitListener, whose success shows the success view. bankCardInfo feeds the input
 * watcher and both sends, and knowButton being non-null marks a completed withdrawal for finish().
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
import android.widget.ImageView;
import android.widget.TextView;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.base.RawActivity;
import com.garvidor.didi.config.g;
import com.garvidor.didi.config.j;
import com.garvidor.didi.d.c;
import com.garvidor.didi.dialog.k;
import com.garvidor.didi.gui.more.settings.PersonalCertificateActivity;
import com.garvidor.didi.model.BankCardResponse;
import com.garvidor.didi.model.BankCheckInfo;
import com.garvidor.didi.model.BaseResponse;
import com.garvidor.didi.net.b;
import com.garvidor.didi.net.d;
import com.garvidor.didi.net.f;
import com.garvidor.didi.ui.TitleView;
import com.garvidor.didi.util.v;
import com.garvidor.didi.webview.WebActivity;
import com.garvidor.didi.webview1.WebActivity1;

import java.util.HashMap;
import java.util.Map;

/**
 * 提现activity
 */
public class WithdrawCashActivity extends RawActivity {

    private TextView accountNameText;
    private EditText passwordEdit;
    private EditText amountEdit;
    private ViewStub successViewStub;
    private Button withdrawButton;
    /**
     * Null until the success view is first shown; showSuccessView uses it as a one-time lookup
     * guard and finish() as the sign that a withdrawal went through.
     */
    private Button knowButton;
    //已提现
    private TextView successNameText, //姓名
            successBankNameText, //银行名称
            successCardNumberText, //卡号
            successAmountText; //提现金额
    private ImageView accountNameHintIcon; //提现姓名的提示icon
    private k confirmDialog;//弹框
    private com.garvidor.didi.ui.a.b loadingDialog;
    private BankCardResponse bankCardInfo;//银行卡信息
    private com.garvidor.didi.config.b configManager;
    /**
     * Set by withdrawListener from the first response; its a() value is passed to the confirmation
     * dialog as bankName and shown on the success view, and it stays null if that response never
     * arrives.
     */
    private BankCheckInfo checkInfo;
    private TitleView titleView;

    private TextView idHintText;
    private TextView bindIdText;
    private TextView bindBankText;
    private View bankNumberLayout;
    private TextView bankNumberText;
    private TextView bankNumberLabelText;

    /**
     * After a successful withdrawal, returns RESULT_OK to the calling screen; in every other case
     * no result is set here.
     */
    @Override
    public void finish() {
        if (knowButton != null) {
            Intent intent = new Intent(WithdrawCashActivity.this, MyBalanceActivity.class);
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_cash);
        configManager = com.garvidor.didi.config.b.a(BaseApplication.getAppContext());
        titleView = (TitleView) findViewById(R.id.withdraw_cash_title_view);
        String title = getString(R.string.withdraw_cash);
        String rightText = getString(R.string.need_help);
        // The back action finishes the screen and the orange right-hand text opens the help page.
        titleView.setTitleAndRightText(title, rightText, backClickListener, helpClickListener);
        titleView.setRightTextColor(getResources().getColor(R.color.c_orange_ff8b01));

        successViewStub = (ViewStub) findViewById(R.id.withdraw_cash_viewstub_success);
        accountNameText = (TextView) findViewById(R.id.withdraw_cash_txt_account_name);
        withdrawButton = (Button) findViewById(R.id.withdraw_cash_btn_withdraw_deposit);
        amountEdit = (EditText) findViewById(R.id.withdraw_cash_et_withdraw_amount);
        passwordEdit = (EditText) findViewById(R.id.withdraw_cash_et_login_password);
        successViewStub = (ViewStub) findViewById(R.id.withdraw_cash_viewstub_success);
        withdrawButton = (Button) findViewById(R.id.withdraw_cash_btn_withdraw_deposit);
        withdrawButton.setOnClickListener(withdrawClickListener);
        // The amount field carries two watchers: amountWatcher trims extra decimals and
        // inputWatcher rechecks whether the button may be enabled. The password field only needs
        // the latter.
        amountEdit.addTextChangedListener(amountWatcher);
        amountEdit.addTextChangedListener(inputWatcher);
        passwordEdit.addTextChangedListener(inputWatcher);
        accountNameHintIcon = (ImageView) findViewById(R.id.withdraw_cash_iv_account_name_hint);
        accountNameHintIcon.setOnClickListener(accountNameHintClickListener);

        idHintText = (TextView) findViewById(R.id.tv_withdraw_cash_id_hint);
        bindIdText = (TextView) findViewById(R.id.tv_withdraw_cash_bind_id);
        bindBankText = (TextView) findViewById(R.id.tv_withdraw_cash_bind_bank);
        bankNumberLayout = findViewById(R.id.layout_withdraw_cash_bank_number);
        bankNumberText = (TextView) findViewById(R.id.tv_withdraw_cash_bank_number);
        bankNumberLabelText = (TextView) findViewById(R.id.tv_withdraw_cash_bank_number_label);
    }

    /**
     * Runs on every return to this screen, so a card bound in another screen is picked up here.
     * When configManager.B() gives nothing, loading is shown and the status view is filled later
     * by bankCardListener's success callback.
     */
    @Override
    protected void onResume() {
        super.onResume();

        bankCardInfo = configManager.B();

        if (bankCardInfo == null) {
            showLoading();

            b.d(bankCardListener);
        } else {
            updateStatusView();
        }
    }

    /**
     * 根据返回的银行卡信息状态, 显示界面
     */
    private void updateStatusView() {
        // A missing result or status -1 leaves the layout as inflated.
        if (bankCardInfo == null || bankCardInfo.mStatus == -1) {
            return;
        }
        TextView infoText = (TextView) findViewById(R.id.withdraw_cash_info);
        String moreInfoText = configManager.p();
        // Falls back to the built-in hint string when configManager.p() is empty.
        infoText.setText(TextUtils.isEmpty(moreInfoText) ? getString(R.string.withdraw_cash_hint2) : moreInfoText);

        accountNameText.setText(bankCardInfo.mDriverName);

        int status = bankCardInfo.mStatus;
        // 有提示文字就显示
        if (TextUtils.isEmpty(bankCardInfo.mStatusText)) {
            idHintText.setVisibility(View.GONE);
        } else {
            idHintText.setVisibility(View.VISIBLE);
            idHintText.setText(bankCardInfo.mStatusText);
        }

        // Status values 0 to 5 choose which rows are visible; any other value keeps the visibility
        // set earlier.
        switch (status) {
            // Identity not confirmed: the server text is replaced by a fixed hint, the identity
            // link opens certification, and the bank entry is greyed with no click handler.
            case 0:
                idHintText.setVisibility(View.VISIBLE);
                bindIdText.setVisibility(View.VISIBLE);
                bankNumberLayout.setVisibility(View.GONE);
                bindBankText.setVisibility(View.VISIBLE);
                idHintText.setText(getString(R.string.bind_bank_id_not_confirm_hint));
                bindIdText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(WithdrawCashActivity.this,
                                com.garvidor.didi.gui.more.settings.PersonalCertificateActivity.class));
                    }
                });
                bindBankText.setTextColor(getResources().getColor(R.color.c_gray_adadad));
                break;
            // Only a greyed bank entry is shown, and this branch sets no click handler.
            case 1:
                bindIdText.setVisibility(View.GONE);
                bankNumberLayout.setVisibility(View.GONE);
                bindBankText.setVisibility(View.VISIBLE);
                bindBankText.setTextColor(getResources().getColor(R.color.c_gray_adadad));
                break;
            // The bank entry turns orange and opens BankCardBindActivity so a card can be bound.
            case 2:
                bindIdText.setVisibility(View.GONE);
                bankNumberLayout.setVisibility(View.GONE);
                bindBankText.setVisibility(View.VISIBLE);
                bindBankText.setTextColor(getResources().getColor(R.color.c_orange_ff8b01));
                bindBankText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(WithdrawCashActivity.this, BankCardBindActivity.class));
                    }
                });
                break;
            // The card number is shown greyed with no click handler.
            case 3:
                bindIdText.setVisibility(View.GONE);
                bankNumberLayout.setVisibility(View.VISIBLE);
                bindBankText.setVisibility(View.GONE);
                bankNumberText.setText(bankCardInfo.mBankCard);
                bankNumberText.setTextColor(getResources().getColor(R.color.c_gray_adadad));
                bankNumberLabelText.setTextColor(getResources().getColor(R.color.c_gray_adadad));
                break;
            // The card number is shown and opens BankCardActivity. This is the only status for
            // which inputWatcher enables the withdraw button.
            case 4:
                bindIdText.setVisibility(View.GONE);
                bankNumberLayout.setVisibility(View.VISIBLE);
                bindBankText.setVisibility(View.GONE);
                bankNumberText.setText(bankCardInfo.mBankCard);
                bankNumberLayout.setOnClickListener(bankCardClickListener);
                break;
            // Same layout as status 4, but inputWatcher keeps the button disabled.
            case 5:
                bindIdText.setVisibility(View.GONE);
                bankNumberLayout.setVisibility(View.VISIBLE);
                bindBankText.setVisibility(View.GONE);
                bankNumberText.setText(bankCardInfo.mBankCard);
                bankNumberLayout.setOnClickListener(bankCardClickListener);
                break;
        }
    }

    /**
     * Called only after submitListener makes the stub visible, because these views exist only once
     * the stub layout is inflated. The lookups and the click handler are set up once.
     */
    private void showSuccessView() {
        if (knowButton == null) {
            knowButton = (Button) findViewById(R.id.withdraw_cash_success_btn_i_know);
            successNameText = (TextView) findViewById(R.id.withdraw_cash_success_txt_name);
            successBankNameText = (TextView) findViewById(R.id.withdraw_cash_success_txt_bank_name);
            successCardNumberText = (TextView) findViewById(R.id.withdraw_cash_success_txt_card_number);
            successAmountText = (TextView) findViewById(R.id.withdraw_cash_success_txt_withdraw_cash_amount);
            knowButton.setOnClickListener(closeClickListener);
        }
        // Hiding the withdraw button stops the same withdrawal from being sent again.
        withdrawButton.setVisibility(View.GONE);
        successNameText.setText(accountNameText.getText());
        successCardNumberText.setText(bankCardInfo.mBankCard);
        // The amount is parsed again for display, so "12.5" becomes "12.5元"; if parsing fails, the
        // amount text is left unset.
        try {
            float amount = Float.parseFloat(amountEdit.getText().toString());
            successAmountText.setText(amount + "元");
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Without a first-request result, the bank name stays empty.
        if (checkInfo != null) {
            successBankNameText.setText(checkInfo.a());
        }
    }

    /**
     * The dialog is created once and reused. Its show listener hides the loading dialog that the
     * withdraw click left open.
     */
    private void showConfirmDialog(String bankName) {
        if (confirmDialog == null) {
            confirmDialog = new k(this);
            confirmDialog.a(confirmCallback);
            confirmDialog.setOnShowListener(showListener);
        }
        confirmDialog.show();
        // The bundle is built after show() and handed over through confirmDialog.a(bundle).
        Bundle bundle = new Bundle();
        bundle.putString("accountName", accountNameText.getText().toString());
        bundle.putString("bankName", bankName);
        bundle.putString("cardNumber", bankCardInfo.mBankCard);
        // When the amount cannot be parsed, the withdrawCashAmount key is left out of the bundle.
        try {
            float amount = Float.parseFloat(amountEdit.getText().toString());
            bundle.putString("withdrawCashAmount", amount + "元");
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        confirmDialog.a(bundle);
    }

    /**
     * One loading dialog is reused, and the isShowing check stops a second show() while it is
     * already up.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new com.garvidor.didi.ui.a.b.a(this).a();
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void hideLoading() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Handles the card-info lookup started in onResume. The screen cannot work without card info,
     * so every outcome except an accepted result closes it.
     */
    private f bankCardListener = new f() {

        //获取银行卡信息失败结果
        @Override
        public void a(String t, BaseResponse paramResultBase) {
            hideLoading();
            // A message is shown only when one is present; the screen closes either way.
            if (!TextUtils.isEmpty(paramResultBase.mErrMsg)) {
                v.a().b(paramResultBase.mErrMsg);
            }
            finish();
        }

        //获取银行卡信息成功结果
        @Override
        public void a(String t, String response) {
            hideLoading();
            BankCardResponse result = d.F(response);
            if (result != null) {
                // A result is accepted only with error code 0 and a non-negative status. It is
                // then handed to configManager.a and drawn.
                if (result.mErrCode == 0 && result.mStatus >= 0) {
                    bankCardInfo = result;
                    configManager.a(bankCardInfo.mStatus, bankCardInfo.mDriverName, bankCardInfo.mBankCard,
                            bankCardInfo.mStatusText);
                    updateStatusView();
                    return;
                }
                if (!TextUtils.isEmpty(result.mErrMsg)) {
                    v.a().b(result.mErrMsg);
                }
            }
            // This is reached on an unparsable (null) result, a non-zero error code, or a negative
            // status.
            finish();
        }

    };
    /**
     * 猜银行名请求监听器
     */
    private f withdrawListener = new f() {
        @Override
        public void a(String t, byte[] bytes) {

        }

        @Override
        public void a(String t, BaseResponse paramResultBase) {
            hideLoading();
            v.a().a(paramResultBase.mErrMsg);
        }

        @Override
        public void a(String t, String response) {
            // The raw response is logged under the tag "errormsg" before it is parsed.
            c.b("errormsg", response);
            checkInfo = d.k(response);
            // Error code 0 leads to confirmation; any other code hides the loading dialog and
            // passes the server message to v.a().a.
            if (checkInfo.mErrCode == 0) {
                showConfirmDialog(checkInfo.a());
            } else {
                hideLoading();
                v.a().a(checkInfo.mErrMsg);
            }
        }
    };


    /**
     * 确定提现监听器
     */
    private f submitListener = new f() {
        @Override
        public void a(String t, byte[] bytes) {

        }

        @Override
        public void a(String t, BaseResponse paramResultBase) {
            hideLoading();
            v.a().a(paramResultBase.mErrMsg);
        }

        // Handles the confirmed withdrawal. Error code 0 shows the success screen, 1007 forces a
        // new login, and other codes pass the server message on.
        @Override
        public void a(String t, String response) {
            hideLoading();
            BaseResponse result = d.i(response);
            // An unparsable response only hides the loading dialog.
            if (result == null) {
                return;
            }
            if (result.mErrCode == 0) {
                // Making the stub visible inflates it, which must happen before showSuccessView
                // looks up its views.
                successViewStub.setVisibility(View.VISIBLE);
                showSuccessView();
            } else if (result.mErrCode == 1007) {//序列号错误 : 1007
                v.a().a(R.string.withdraw_cash_relogin);
                // The values held by g.a() are reset to null and -1 before LoginActivity is
                // started. NEW_TASK is needed because the intent is built from the application
                // context.
                g.a().f(null);
                g.a().b(-1L);
                Intent intent = new Intent();
                intent.setClass(BaseApplication.getAppContext(), LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                c.c("infsreq:serialIdError-WithdrawCash");
            } else {
                v.a().a(result.mErrMsg);
            }
        }
    };

    //关闭窗口
    private View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Validates the amount and sends the first request; a confirmed withdrawal happens only later,
     * in confirmCallback.
     */
    private View.OnClickListener withdrawClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            float num;
            try {
                num = Float.parseFloat(amountEdit.getText().toString());
            } catch (NumberFormatException e) {
                num = 0;
            }
            // Converts yuan to cents and truncates: "12.5" gives 1250, and "0.005" gives 0, which
            // is rejected as zero.
            int amount = (int) (num * 100);
            if (amount == 0) {
                v.a().a(R.string.withdraw_cash_zero_hint);
            } else {
                showLoading();
                String pwd = passwordEdit.getText().toString();
                b.a(withdrawListener, bankCardInfo.mBankCard, accountNameText.getText().toString(), amount,
                        pwd);
            }
        }
    };
    /**
     * Limits the amount to two decimal places. The editing flag blocks re-entry, because setText
     * below fires afterTextChanged again.
     */
    private TextWatcher amountWatcher = new TextWatcher() {
        private boolean editing = false;

        @Override
        public void afterTextChanged(Editable s) {
            if (!editing) {
                editing = true;
                String str = s.toString();
                if (str.contains(".")) {
                    int dotIndex = str.indexOf(".");
                    // Anything beyond two digits after the dot is cut off: for "3.456", dotIndex
                    // is 1 and 1+3=4 < 5, so the text becomes "3.45". The cursor then moves to the
                    // end.
                    if (dotIndex + 2 + 1 < str.length()) {
                        str = str.substring(0, dotIndex + 2 + 1);
                        amountEdit.setText(str);
                        amountEdit.setSelection(str.length());
                    }
                }
                editing = false;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    };

    //再次确定提现
    private k.a confirmCallback = new k.a() {

        @Override
        public void a() {
            confirmDialog.dismiss();
            showLoading();
            // A serial equal to Integer.MAX_VALUE restarts at 1, so the stored serial+1 below can
            // never overflow.
            int serial = configManager.o();
            if (serial == Integer.MAX_VALUE) {
                serial = 1;
            }
            String bankCardStr = bankCardInfo.mBankCard;
            // The amount is parsed again and sent in cents, the same way the withdraw click
            // computed it.
            int amount = (int) (Float.parseFloat(amountEdit.getText().toString()) * 100);
            String pwd = passwordEdit.getText().toString();
            b.a(submitListener, bankCardStr, accountNameText.getText().toString(), amount,
                    pwd, serial);
            // The stored serial is advanced after every submit, so the next confirmation sends a
            // new number.
            configManager.g(serial + 1);
        }
    };

    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // The button is enabled only when the status is 4 and the card number, amount and password
        // are all non-empty; every other combination disables it.
        @Override
        public void afterTextChanged(Editable s) {
            if (bankCardInfo.mStatus == 4
                    && bankNumberText.getText().toString().length() >= 1
                    && amountEdit.getText().toString().length() >= 1
                    && passwordEdit.getText().toString().length() >= 1) {
                withdrawButton.setEnabled(true);
            } else {
                withdrawButton.setEnabled(false);
            }
        }
    };

    /**
     * The loading dialog is hidden only once the confirmation dialog actually appears, so there is
     * no gap between the two dialogs.
     */
    private DialogInterface.OnShowListener showListener = new DialogInterface.OnShowListener() {

        @Override
        public void onShow(DialogInterface dialog) {
            hideLoading();
        }

    };

    //收款方提示
    private View.OnClickListener accountNameHintClickListener = new View.OnClickListener() {

        // Shows a one-button info dialog explaining the payee name.
        @Override
        public void onClick(View v) {
            new com.garvidor.didi.ui.a.c.a(WithdrawCashActivity.this).a(R.drawable.dialog_info)
                    .c(R.string.withdraw_cash_withdraw_cash_name_hint).d(R.string.common_i_know).a().show();
        }
    };

    //返回
    private View.OnClickListener backClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };

    private View.OnClickListener helpClickListener = new View.OnClickListener() {

        // j.a().z() decides which of the two web activities opens the help page.
        @Override
        public void onClick(View v) {
            Intent webIntent;
            if (j.a().z()) {
                webIntent = new Intent(getApplicationContext(),
                        WebActivity1.class);
            } else {
                webIntent = new Intent(getApplicationContext(),
                        WebActivity.class);
            }
            webIntent.putExtra("web_activity_title", getString(R.string.do_not_work_title));
            HashMap<String, String> param = new HashMap<String, String>();
            // The map goes to com.garvidor.didi.net.c.a before the fixed keys are added, so
            // source, businessType and qid keep their values here even if that call already put
            // them in.
            com.garvidor.didi.net.c.a(param);
            param.put("source", "app_czcsj_ruanjian");
            param.put("businessType", "2");// 业务
            param.put("qid", "1000013");
            // The page URL is built from the base address and the map, and passed as an extra.
            String url = com.garvidor.didi.net.c.a("http://help.example/static/questionList.html", param);
            webIntent.putExtra("web_activity_url", url);
            startActivity(webIntent);
        }
    };

    private View.OnClickListener bankCardClickListener = new View.OnClickListener() {

        // Opens BankCardActivity. It also passes one event name with the phone value from
        // g.a().d() to both overloads of com.garvidor.didi.d.a.a.
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(WithdrawCashActivity.this, BankCardActivity.class);
            startActivity(intent);

            Map<String, Object> map = new HashMap<String, Object>();
            map.put("phone", g.a().d());
            map.put("banque", "banque102");

            com.garvidor.didi.d.a.a("taxi_driver_bank_ck", map);
            com.garvidor.didi.d.a.a("taxi_driver_bank_ck", "司机更改银行卡", map);
        }
    };
}
