/*
 * A progress dialog that outside code can create only through its nested builder. The builder
 * holds the message, cancel flag and dismiss listener and applies them in setup() right after
 * construction.
 */
package com.garvidor.didi.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.garvidor.didi.gui.R;

class LoadingDialog extends ProgressDialog {

    private LoadingDialog(Context context) {
        super(context);
    }

    private void setup(String message, boolean cancelable, OnDismissListener listener) {

        // An empty or null message falls back to the wait_net string resource.
        setMessage(!TextUtils.isEmpty(message) ? message : getContext().getString(R.string.wait_net));
        setCancelable(cancelable);
        setOnDismissListener(listener);
    }

    @Override
    public void dismiss() {
        // An IllegalArgumentException from the platform, such as when the dialog's window is no
        // longer attached, is swallowed so callers can dismiss without checking state.
        try {
            super.dismiss();
        } catch (IllegalArgumentException e) {
            // ignore it
        }
    }

    public static class LoadingDialogBuilder {
        private String message;
        /**
         * Unless this is set, the back key cannot cancel the dialog.
         */
        private boolean cancelable = false;
        private OnDismissListener dismissListener;
        private Context context;

        public LoadingDialogBuilder(Context ctx) {
            this.context = ctx;
        }

        public LoadingDialog build() {
            LoadingDialog dialog = new LoadingDialog(context);
            dialog.setup(this.message, this.cancelable, this.dismissListener);

            return dialog;
        }

        public LoadingDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public LoadingDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }
    }
}
