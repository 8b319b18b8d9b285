package com.didi.sdk.numsecurity.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.TextView;

import com.didi.sdk.numsecurity.R;

/**
 * The first-use guide: tells the user the other side sees a virtual number.
 */
public class NsTeachDialog extends Dialog {

    public NsTeachDialog(Context context) {
        super(context, R.style.Ns_Dialog_NoTitle);
    }

    public static class Builder {
        private final Context context;
        private String phone;
        private String title;
        private String message;
        private String positiveText;
        private DialogInterface.OnClickListener positiveListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPhone(String phone) {
            this.phone = phone;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public NsTeachDialog create() {
            final NsTeachDialog dialog = new NsTeachDialog(context);
            dialog.setContentView(R.layout.v_ns_tech_dialog);
            ((TextView) dialog.findViewById(R.id.ns_dialog_title)).setText(title);
            ((TextView) dialog.findViewById(R.id.ns_dialog_content)).setText(message);
            ((TextView) dialog.findViewById(R.id.ns_dialog_phone)).setText(phone);
            NsDialog.bind(dialog, (Button) dialog.findViewById(R.id.ns_dialog_positiveBtn), positiveText,
                    positiveListener, DialogInterface.BUTTON_POSITIVE);
            return dialog;
        }
    }
}
