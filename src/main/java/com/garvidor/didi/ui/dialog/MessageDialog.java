/*
 * A dialog whose content comes entirely from a MessageDialogParams object that only the nested
 * builder fills. The builder hands its params to the new dialog by reference. onCreate, which runs
 * on first show, reads them to show or hide the icon, title and message and to choose between one
 * modal button and an ok/cancel pair. With autoDismiss set, a button click dismisses first and
 * then calls the callback; dismiss() itself reports onDismiss.
 */
package com.garvidor.didi.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.gui.R;

class MessageDialog extends Dialog {

    private MessageDialogParams params;

    private TextView titleView;
    private TextView messageView;
    private ImageView iconView;
    private View buttonLayout;
    private Button okButton;
    private Button cancelButton;
    private Button modalButton;

    private MessageDialog(Context context) {
        super(context, R.style.Dialog);
    }

    private void setParams(MessageDialogParams paramsToSet) {
        this.params = paramsToSet;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.didi_dialog);

        iconView = (ImageView) findViewById(R.id.ivIcon);
        // Only a positive resource id shows the icon; the default 0 hides it.
        if (params.iconRes > 0) {
            iconView.setImageResource(params.iconRes);
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
        }

        titleView = (TextView) findViewById(R.id.tvTitle);
        // An empty or null title or message is hidden rather than shown blank.
        if (TextUtils.isEmpty(params.title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(params.title);
            titleView.setVisibility(View.VISIBLE);
        }

        messageView = (TextView) findViewById(R.id.tvMsg);
        if (TextUtils.isEmpty(params.message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setText(params.message);
            messageView.setVisibility(View.VISIBLE);
        }

        buttonLayout = findViewById(R.id.layoutBtn);
        okButton = (Button) findViewById(R.id.btnOk);
        cancelButton = (Button) findViewById(R.id.btnCancel);
        modalButton = (Button) findViewById(R.id.btnModal);
        // An empty negative text selects the single modal button, labelled with positiveText.
        // Otherwise the two-button row is shown and the modal button is hidden.
        if (TextUtils.isEmpty(params.negativeText)) {
            buttonLayout.setVisibility(View.GONE);
            modalButton.setVisibility(View.VISIBLE);
            modalButton.setText(params.positiveText);
            modalButton.setOnClickListener(positiveListener);
        } else {
            buttonLayout.setVisibility(View.VISIBLE);
            modalButton.setVisibility(View.GONE);
            okButton.setText(params.positiveText);
            okButton.setOnClickListener(positiveListener);
            cancelButton.setText(params.negativeText);
            cancelButton.setOnClickListener(negativeListener);
        }

        // Cancelling with the back key follows params.cancelable, which is false by default.
        setCancelable(params.cancelable);

        // The ok button is styled even in single-button mode, where it is hidden; true gives it
        // the left-button drawable and text color.
        if (params.positiveStyleLeft) {
            okButton.setBackgroundResource(R.drawable.dialog_lbtn);
            okButton.setTextColor(getContext().getResources().getColor(R.color.dialog_lbtn_txt_color));
        } else {
            okButton.setBackgroundResource(R.drawable.dialog_rbtn);
            okButton.setTextColor(getContext().getResources().getColor(R.color.dialog_rbtn_txt_color));
        }

        // Swapping puts the negative text and listener on the ok button and the positive ones on
        // the cancel button, and replaces the styling set just above.
        if (params.swapButtons) {
            okButton.setBackgroundResource(R.drawable.dialog_rbtn);
            cancelButton.setBackgroundResource(R.drawable.dialog_lbtn);
            Context ctx = getContext();
            okButton.setTextColor(ctx.getResources().getColor(R.color.dialog_rbtn_txt_color));
            cancelButton.setTextColor(ctx.getResources().getColor(R.color.dialog_lbtn_txt_color));
            okButton.setOnClickListener(negativeListener);
            cancelButton.setOnClickListener(positiveListener);
            okButton.setText(params.negativeText);
            cancelButton.setText(params.positiveText);
        }
    }

    private View.OnClickListener positiveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With autoDismiss on, dismiss() runs first, so a positive click calls onDismiss and
            // then onPositive.
            if (params.autoDismiss) {
                dismiss();
            }
            if (params.callback != null) {
                params.callback.onPositive();
            }
        }
    };

    private View.OnClickListener negativeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (params.autoDismiss) {
                dismiss();
            }
            if (params.callback != null) {
                params.callback.onNegative();
            }
        }
    };

    @Override
    public void dismiss() {
        // onDismiss is called only if super.dismiss() returns normally; an exception from either
        // call is logged, not thrown.
        try {
            super.dismiss();

            if (params.callback != null) {
                params.callback.onDismiss();
            }
        } catch (Exception ex) {
            DriverLog.logError(ex.toString());
        }
    }

    /**
     * A plain holder read by onCreate and both click listeners, where a null string means that
     * part is absent.
     */
    private static class MessageDialogParams {
        /**
         * May be null; every use checks it first.
         */
        public DialogCallback callback;
        public Context context;
        public boolean cancelable = false;
        public int iconRes;
        public String title;
        public CharSequence message;
        public String positiveText;
        public String negativeText;
        public boolean autoDismiss = true;
        public boolean swapButtons = false;
        public boolean positiveStyleLeft = true;
    }

    public static class MessageDialogBuilder {

        private MessageDialogParams params;

        public MessageDialogBuilder(Context context) {
            params = new MessageDialogParams();
            params.context = context;
        }

        /**
         * The dialog keeps this builder's params object rather than a copy, so changes made
         * through the builder after build() reach the dialog, and building twice gives two dialogs
         * that share one set of params.
         */
        public MessageDialog build() {
            MessageDialog dialog = new MessageDialog(params.context);
            dialog.setParams(this.params);

            return dialog;
        }

        public MessageDialogBuilder setCallback(DialogCallback callback) {
            this.params.callback = callback;
            return this;
        }

        public MessageDialogBuilder setIconRes(int icon) {
            this.params.iconRes = icon;
            return this;
        }

        public MessageDialogBuilder setTitle(String title) {
            this.params.title = title;
            return this;
        }

        public MessageDialogBuilder setMessage(CharSequence message) {
            this.params.message = message;
            return this;
        }

        public MessageDialogBuilder setPositiveText(String text) {
            this.params.positiveText = text;
            return this;
        }

        public MessageDialogBuilder setNegativeText(String text) {
            this.params.negativeText = text;
            return this;
        }

        public MessageDialogBuilder setPositiveStyleLeft(boolean positiveStyleLeft) {
            this.params.positiveStyleLeft = positiveStyleLeft;
            return this;
        }
    }
}
