package com.didi.sdk.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

/**
 * A message dialog with an icon and up to two buttons, kept in a fragment.
 */
public class AlertDialogFragment extends DialogFragment {

    private Builder builder;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (builder == null) {
            // Recreated by the system without its builder: nothing to show
            setShowsDialog(false);
            dismissAllowingStateLoss();
            return super.onCreateDialog(savedInstanceState);
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        if (builder.icon != 0) {
            dialog.setIcon(builder.icon);
        }
        dialog.setMessage(builder.message);
        if (builder.positiveText != 0) {
            dialog.setPositiveButton(builder.positiveText, relay(builder.positiveListener));
        }
        if (builder.negativeText != 0) {
            dialog.setNegativeButton(builder.negativeText, relay(builder.negativeListener));
        }
        if (builder.closeVisible) {
            dialog.setNeutralButton("×", null);
        }
        setCancelable(builder.cancelable);
        return dialog.create();
    }

    private static DialogInterface.OnClickListener relay(final View.OnClickListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onClick(null);
                }
            }
        };
    }

    public static class Builder {
        private final Context context;
        private int icon;
        private String message;
        private boolean cancelable = true;
        private boolean closeVisible;
        private int positiveText;
        private int negativeText;
        private View.OnClickListener positiveListener;
        private View.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setIcon(int icon) {
            this.icon = icon;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** Adds a close mark that only closes the dialog. */
        public Builder setCloseVisible(boolean visible) {
            closeVisible = visible;
            return this;
        }

        public Builder setPositiveButton(int text, View.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        /** Makes the positive button the default one, which the platform dialog already does. */
        public Builder setPositiveButtonDefault() {
            return this;
        }

        public Builder setNegativeButton(int text, View.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public AlertDialogFragment create() {
            AlertDialogFragment fragment = new AlertDialogFragment();
            fragment.builder = this;
            return fragment;
        }
    }
}
