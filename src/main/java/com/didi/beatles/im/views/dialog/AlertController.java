package com.didi.beatles.im.views.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

/**
 * Holds what an alert shows (icon, title, message, buttons) and puts it on a dialog.
 */
public class AlertController {

    /** The kinds of icon an alert can carry instead of its own picture. */
    public enum IconType {
        INFO(android.R.drawable.ic_dialog_info),
        ALERT(android.R.drawable.ic_dialog_alert);

        final int resId;

        IconType(int resId) {
            this.resId = resId;
        }
    }

    Drawable icon;
    int iconResId = -1;
    CharSequence title;
    CharSequence message;
    CharSequence positiveText;
    CharSequence negativeText;
    AlertDialogFragment.OnClickListener positiveListener;
    AlertDialogFragment.OnClickListener negativeListener;

    AlertDialog build(Context context, final AlertDialogFragment fragment) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (icon != null) {
            builder.setIcon(icon);
        } else if (iconResId != -1) {
            builder.setIcon(iconResId);
        }
        if (title != null) {
            builder.setTitle(title);
        }
        if (message != null) {
            builder.setMessage(message);
        }
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, listener(fragment, positiveListener));
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, listener(fragment, negativeListener));
        }
        return builder.create();
    }

    private static DialogInterface.OnClickListener listener(final AlertDialogFragment fragment,
                                                            final AlertDialogFragment.OnClickListener l) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (l != null) {
                    l.onClick(fragment, ((AlertDialog) dialog).getButton(which));
                }
            }
        };
    }
}
