package com.didi.sdk.login.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * A message dialog with one or two buttons that reports each button, cancel and dismiss to one
 * callback.
 */
public class CommonDialog {

    public enum ButtonType {
        ONE, TWO
    }

    public interface Callback {
        void onSingleClick();

        void onPositiveClick();

        void onNegativeClick();

        void onNeutralClick();

        void onCancel();

        void onDismiss();
    }

    private final Context context;
    private AlertDialog dialog;
    private boolean iconVisible = true;
    private String title;
    private String message;
    private ButtonType buttonType = ButtonType.ONE;
    private String positiveText;
    private String negativeText;
    private Callback callback;
    private boolean canceledOnTouchOutside = true;

    public CommonDialog(Context context) {
        this.context = context;
    }

    public void setIconVisible(boolean visible) {
        iconVisible = visible;
    }

    public void setTitleAndMessage(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public void setButtonType(ButtonType type) {
        buttonType = type;
    }

    public void setPositiveText(String text) {
        positiveText = text;
    }

    public void setNegativeText(String text) {
        negativeText = text;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (iconVisible) {
            builder.setIcon(android.R.drawable.ic_dialog_info);
        }
        builder.setMessage(message);
        builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (callback != null) {
                    if (buttonType == ButtonType.ONE) {
                        callback.onSingleClick();
                    } else {
                        callback.onPositiveClick();
                    }
                }
            }
        });
        if (buttonType == ButtonType.TWO) {
            builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (callback != null) {
                        callback.onNegativeClick();
                    }
                }
            });
        }
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
