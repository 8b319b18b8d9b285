package com.didi.sdk.numsecurity.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.didi.sdk.numsecurity.R;

/**
 * Either confirms the number the call goes out from (with a link to use another one), or, in
 * edit mode, asks for that other number.
 */
public class NsDialogForChangeNumber extends Dialog {

    public NsDialogForChangeNumber(Context context) {
        super(context, R.style.Ns_Dialog_NoTitle);
    }

    public static class Builder {
        private final Context context;
        private final NsDialogForChangeNumber dialog;
        private final EditText editText;
        private final TextView errorView;
        private final Button positiveButton;
        private boolean editShow;

        public Builder(Context context) {
            this.context = context;
            dialog = new NsDialogForChangeNumber(context);
            dialog.setContentView(R.layout.v_ns_dialog_for_change_number);
            editText = (EditText) dialog.findViewById(R.id.ns_dialog_no_icon_edittext);
            errorView = (TextView) dialog.findViewById(R.id.ns_dialog_no_icon_message);
            positiveButton = (Button) dialog.findViewById(R.id.ns_cp_dialog_positiveBtn);
            setIsEditShow(false);
        }

        public Builder setIsEditShow(boolean show) {
            editShow = show;
            dialog.findViewById(R.id.ns_dialog_content_no_icon).setVisibility(show ? View.VISIBLE : View.GONE);
            dialog.findViewById(R.id.ns_dialog_content_icon).setVisibility(show ? View.GONE : View.VISIBLE);
            return this;
        }

        public Builder setPhoneNum(String phone) {
            ((TextView) dialog.findViewById(R.id.ns_dialog_phone_num)).setText(phone);
            return this;
        }

        public Builder setIconTitle(String title) {
            ((TextView) dialog.findViewById(R.id.ns_dialog_icon_title)).setText(title);
            return this;
        }

        public Builder setIconMessage(String message) {
            ((TextView) dialog.findViewById(R.id.ns_dialog_icon_message)).setText(message);
            return this;
        }

        public Builder setNoIconTitle(String title) {
            ((TextView) dialog.findViewById(R.id.ns_dialog_no_icon_title)).setText(title);
            return this;
        }

        /** The hint shown under the field while the typed number is not a valid mobile number. */
        public Builder setNoIconMessage(int resId) {
            errorView.setText(resId);
            errorView.setVisibility(View.INVISIBLE);
            return this;
        }

        public Builder setNoIconBottomHintString(String hint) {
            ((TextView) dialog.findViewById(R.id.ns_dialog_no_icon_bottom_hint)).setText(hint);
            return this;
        }

        /** Enables the confirm button only for an 11-digit number, and shows the error hint otherwise. */
        public Builder initTextWatcher() {
            positiveButton.setEnabled(false);
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String digits = s.toString().replaceAll(" ", "");
                    boolean valid = digits.matches("^1\\d{10}$");
                    positiveButton.setEnabled(valid);
                    errorView.setVisibility(valid || digits.length() < 11 ? View.INVISIBLE : View.VISIBLE);
                }
            });
            dialog.findViewById(R.id.ns_dialog_no_icon_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editText.setText("");
                }
            });
            return this;
        }

        public String getEditString() {
            return editText.getText().toString();
        }

        public Builder setModifyPhoneClickListener(final DialogInterface.OnClickListener listener) {
            dialog.findViewById(R.id.ns_dialog_icon_message).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                }
            });
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            NsDialog.bind(dialog, positiveButton, text, listener, DialogInterface.BUTTON_POSITIVE);
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            NsDialog.bind(dialog, (Button) dialog.findViewById(R.id.ns_cp_dialog_negativeBtn), text,
                    listener, DialogInterface.BUTTON_NEGATIVE);
            return this;
        }

        public NsDialogForChangeNumber create() {
            return dialog;
        }

        /** Opens the keyboard on the number field; call after the dialog is shown. */
        public void showSoftPan() {
            if (!editShow) {
                return;
            }
            editText.requestFocus();
            if (dialog.getWindow() != null) {
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }
}
