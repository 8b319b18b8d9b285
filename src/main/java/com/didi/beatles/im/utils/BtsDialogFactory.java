/*
 * Builds BtsDialog wrappers around dialog fragments. Each confirm and OK overload fills its own
 * subset of icon, title, message and button texts and passes -1 or null for the rest into
 * getDialogInternal. getDialogInternal configures an AlertDialogFragment.Builder and installs the
 * built fragment into a new BtsDialog. Button clicks dismiss the wrapper first and then report
 * onSubmit or onCancel to the optional callback. The loading variants wrap a
 * ProgressDialogFragment instead.
 */
package com.didi.beatles.im.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.didi.beatles.im.views.dialog.AlertController;
import com.didi.beatles.im.views.dialog.AlertDialogFragment;
import com.didi.beatles.im.views.dialog.BtsDialog;
import com.didi.beatles.im.views.dialog.ProgressDialogFragment;

/**
 * dialogFragment 帮助类，实际工作为借助AlertDialogFragment实现的一个简单封装
 */
public class BtsDialogFactory {

    /**
     * Private constructor: the class is used only through its static factory methods.
     */
    private BtsDialogFactory() {
    }

    /**
     * No title or icon; each button appears only when its text is non-empty.
     */
    public static BtsDialog getConfirmDialog(Activity context, String message,
                                             String positiveButtonText,
                                             String negativeButtonText,
                                             final BtsDialog.Callback callback) {
        return getDialogInternal(context, null, -1, null, null, message, positiveButtonText, negativeButtonText, callback);
    }

    public static BtsDialog getConfirmDialog(Activity context, String title, String message,
                                             String positiveButtonText,
                                             String negativeButtonText,
                                             final BtsDialog.Callback callback) {
        return getDialogInternal(context, null, -1, null, title, message, positiveButtonText, negativeButtonText, callback);
    }

    /**
     * Drawable icon; the resource-id and IconType slots are passed as -1 and null so they stay
     * unset.
     */
    public static BtsDialog getConfirmDialog(Activity context, Drawable icon, String message,
                                             String positiveButtonText,
                                             String negativeButtonText,
                                             final BtsDialog.Callback callback) {
        return getDialogInternal(context, icon, -1, null, null, message, positiveButtonText, negativeButtonText, callback);
    }

    /**
     * icon is a drawable resource id; passing -1 gives no icon, because getDialogInternal treats
     * -1 as absent.
     */
    public static BtsDialog getConfirmDialog(Activity context, int icon, String message,
                                String positiveButtonText,
                                String negativeButtonText,
                                final BtsDialog.Callback callback) {
        return getDialogInternal(context, null, icon, null, null, message, positiveButtonText, negativeButtonText, callback);
    }

    /**
     * Uses a predefined AlertController.IconType in place of a drawable or resource id.
     */
    public static BtsDialog getConfirmDialog(Activity context, AlertController.IconType iconType, String message,
                                String positiveButtonText,
                                String negativeButtonText,
                                final BtsDialog.Callback callback){
        return getDialogInternal(context, null, -1, iconType, null, message, positiveButtonText, negativeButtonText, callback);
    }

    /**
     * Passes null as the negative text, so only the positive button is added and no button ever
     * calls onCancel.
     */
    public static BtsDialog getOkDialog(Activity context, String message, String positiveButtonText,
                                final BtsDialog.Callback callback) {
        return getDialogInternal(context, null, -1, null, null, message, positiveButtonText, null, callback);
    }

    public static BtsDialog getOkDialog(Activity context, int icon, String message, String positiveButtonText,
                                        final BtsDialog.Callback callback) {
        return getDialogInternal(context, null, icon, null, null, message, positiveButtonText, null, callback);
    }

    public static BtsDialog getOkDialog(Activity context, String title, String message, String positiveButtonText,
                                        final BtsDialog.Callback callback) {
        return getDialogInternal(context, null, -1, null, title, message, positiveButtonText, null, callback);
    }

    /**
     * Icon sources are applied in the order Drawable, resource id, IconType, and each public
     * overload supplies only one of them. Texts that TextUtils.isEmpty reports as empty (null or
     * length 0) are skipped, so e.g. an empty title leaves the builder's default in place.
     */
    private static BtsDialog getDialogInternal(Activity context, Drawable icon, int resId, AlertController.IconType iconType, String title, String message,
                                String positiveButtonText, String negativeButtonText,
                                final BtsDialog.Callback callback) {
        // Created before the listeners so they can capture it and dismiss it when clicked.
        final BtsDialog dialog = new BtsDialog(context);
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(context);
        if (icon != null) {
            builder.setIcon(icon);
        }
        if (resId != -1){
            builder.setIcon(resId);
        }
        if (iconType != null) {
            builder.setIcon(iconType);
        }
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        if (!TextUtils.isEmpty(positiveButtonText)) {
            builder.setPositiveButton(positiveButtonText, new AlertDialogFragment.OnClickListener() {
                @Override
                public void onClick(AlertDialogFragment dialogFragment, View view) {
                    // Dismisses before the callback, so onSubmit runs with the dialog already
                    // dismissed.
                    dialog.dismiss();
                    if (callback != null) {
                        callback.onSubmit();
                    }
                }
            });
        }
        if (!TextUtils.isEmpty(negativeButtonText)) {
            builder.setNegativeButton(negativeButtonText, new AlertDialogFragment.OnClickListener() {
                @Override
                public void onClick(AlertDialogFragment dialogFragment, View view) {
                    // Same order as the positive button: dismiss first, then onCancel.
                    dialog.dismiss();
                    if (callback != null) {
                        callback.onCancel();
                    }
                }
            });
        }
        // The fragment is attached only after every listener is set; the listeners reach it
        // through the captured wrapper.
        dialog.setDialog(builder.create());
        return dialog;
    }

    public static BtsDialog getLoadingDialog(Activity context, int message, boolean cancelable) {
        // Resolves the string resource through the activity, then delegates; an invalid id makes
        // getString throw Resources.NotFoundException.
        return getLoadingDialog(context, context.getString(message), cancelable);
    }

    public static BtsDialog getLoadingDialog(Activity context, String message, boolean cancelable) {
        BtsDialog dialog = new BtsDialog(context);
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        // cancelable is handed to the fragment, which decides whether the loading dialog can be
        // dismissed by the user.
        fragment.setContent(message, cancelable);
        dialog.setDialog(fragment);
        return dialog;
    }
}
