/*
 * Asks the user to confirm a cash withdrawal, showing the account name, bank, card number and
 * amount from a Bundle. Views are looked up, and the window sized to 85% of the display width, in
 * onCreate, which runs on the first show; bindData therefore works only after show(). Each button
 * closes the dialog and then calls its listener's no-argument method if one is set.
 */
package com.garvidor.didi.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.garvidor.didi.gui.R;

public class WithdrawCashAffirmDialog extends Dialog {
    private TextView accountNameText, constantBankNameText, bankNameText,
            cardNumberText, withdrawAmountText;
    private Button confirmButton, cancelButton;

    private Activity activity;

    public WithdrawCashAffirmDialog(Context context) {
        super(context);
        // The context must be an Activity; onCreate uses its window manager for the dialog width.
        activity = (Activity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, because window features cannot be requested once content is
        // set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_withdraw_cash_affirm);

        initViews();

        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // For example, a 720 px wide display yields a 612 px wide dialog.
        lp.width = (int) (display.getWidth() * 0.85);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setAttributes(lp);
        // Only the two buttons close the dialog.
        setCancelable(false);
    }

    public void initViews() {
        accountNameText = (TextView) findViewById(R.id.withdraw_cash_affirm_txt_name);
        constantBankNameText = (TextView) findViewById(R.id.withdraw_cash_affirm_txt_constant_bank_name);
        bankNameText = (TextView) findViewById(R.id.withdraw_cash_affirm_txt_bank_name);
        cardNumberText = (TextView) findViewById(R.id.withdraw_cash_affirm_txt_card_number);
        withdrawAmountText = (TextView) findViewById(R.id.withdraw_cash_affirm_txt_withdraw_cash);
        confirmButton = (Button) findViewById(R.id.withdraw_cash_affirm_btn_affirm);
        cancelButton = (Button) findViewById(R.id.withdraw_cash_affirm_btn_cancel);

        confirmButton.setOnClickListener(confirmClickListener);
        cancelButton.setOnClickListener(cancelClickListener);
    }

    public void bindData(Bundle bundle) {
        accountNameText.setText(bundle.getString("accountName"));

        // The "" default makes a missing key and an empty value alike, so either case hides both
        // the bank label and the bank value.
        String bankName = bundle.getString("bankName", "");
        if (!TextUtils.isEmpty(bankName)) {
            bankNameText.setText(bankName);
        } else {
            bankNameText.setVisibility(View.GONE);
            constantBankNameText.setVisibility(View.GONE);
        }

        cardNumberText.setText(bundle.getString("cardNumber"));
        withdrawAmountText.setText(bundle.getString("withdrawCashAmount"));
    }

    private ConfirmListener confirmListener;
    private CancelListener cancelListener;

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    private View.OnClickListener confirmClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Closing happens before onConfirm, so the listener runs with the dialog already gone.
            dismiss();
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
        }
    };

    public interface ConfirmListener {
        public void onConfirm();
    }

    private View.OnClickListener cancelClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Mirrors confirm: close first, then call onCancel only if a cancel listener has been
            // set.
            dismiss();
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
        }
    };

    public interface CancelListener {
        public void onCancel();
    }
}
