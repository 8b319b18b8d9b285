/*
 * Shows message dialogs on an activity. The latest dialog is kept as a tag on the activity's decor
 * view, and its message text as the tag of the dialog's own decor view. Each public method skips a
 * null or finishing activity, fills default button texts from string resources, closes a showing
 * tracked dialog with the same message, then builds, tags and shows the new dialog. The methods
 * differ only in the title, icon, button texts and positive-button style they pass to
 * createDialog.
 */
package com.garvidor.didi.ui.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.garvidor.didi.gui.R;

public class TextDialogHelper {
    /**
     * Only a showing dialog whose text matches (ignoring case) is dismissed, but the activity tag
     * is cleared either way, so a different-text dialog stays open untracked. A null text never
     * matches.
     */
    private static void dismissDialogByTag(Activity activity, String text) {
        View view = activity.getWindow().getDecorView();
        Object tag = view.getTag(R.id.text_dialog_tag);
        if (tag == null) {
            return;
        }
        if (tag instanceof MessageDialog) {
            MessageDialog existingDialog = (MessageDialog)tag;
            if (existingDialog.isShowing()) {
                View decorView = existingDialog.getWindow().getDecorView();
                Object existingTextTag = decorView.getTag();
                // The cast relies on tagDialog having stored the message String there.
                if (existingTextTag != null && ((String)existingTextTag).equalsIgnoreCase(text)) {
                    existingDialog.dismiss();
                }
            }
            view.setTag(R.id.text_dialog_tag, null);
        }
    }

    private static MessageDialog createDialog(Activity activity, int icon, String title, String message, String positiveText,
                                              boolean lightColor, String negativeText, DialogCallback callback) {
        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(activity);

        // 0 selects the default info icon and a positive value is used as given. A negative value,
        // such as the -1 from showWithNegative, leaves iconRes at 0, so MessageDialog hides the
        // icon.
        if (icon == 0) {
            builder.setIconRes(R.drawable.dialog_info);
        } else if (icon > 0) {
            builder.setIconRes(icon);
        }

        // Empty strings are not set, which leaves null fields that MessageDialog hides; with no
        // negative text it shows a single button.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        if (!TextUtils.isEmpty(positiveText)) {
            builder.setPositiveText(positiveText);
        }

        // lightColor becomes positiveStyleLeft, which chooses the left-button look for the ok
        // button.
        builder.setPositiveStyleLeft(lightColor);

        if (!TextUtils.isEmpty(negativeText)) {
            builder.setNegativeText(negativeText);
        }

        return builder
                .setCallback(callback)
                .build();
    }

    private static void tagDialog(Activity activity, MessageDialog dialog, String text) {
        // Both tags are set before show(), so a call made while this dialog is up can find it.
        View view = dialog.getWindow().getDecorView();
        view.setTag(text);
        view = activity.getWindow().getDecorView();
        view.setTag(R.id.text_dialog_tag, dialog);
    }

    public static void showConfirm(Activity activity, String message, DialogCallback callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String confirm = activity.getString(R.string.confirm);
        String cancel = activity.getString(R.string.cancel);
        // A showing tracked dialog with the same message is closed first, so repeating a message
        // replaces the dialog rather than stacking a second one.
        dismissDialogByTag(activity, message);
        // The confirm and cancel texts make this a two-button dialog.
        MessageDialog dialog = createDialog(activity, 0, null, message, confirm, true, cancel, callback);
        tagDialog(activity, dialog, message);
        dialog.show();
    }

    public static void showConfirmWithText(Activity activity, String message, String positiveText, String negativeText, DialogCallback callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String confirm = TextUtils.isEmpty(positiveText) ? activity.getString(R.string.confirm) : positiveText;
        String cancel = TextUtils.isEmpty(negativeText) ? activity.getString(R.string.cancel) : negativeText;
        dismissDialogByTag(activity, message);
        MessageDialog dialog = createDialog(activity, 0, null, message, confirm, true, cancel, callback);
        tagDialog(activity, dialog, message);
        dialog.show();
    }

    public static void showConfirmWithButton(Activity activity, String message, String buttonText, DialogCallback callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String confirm = TextUtils.isEmpty(buttonText) ? activity.getString(R.string.confirm) : buttonText;
        dismissDialogByTag(activity, message);
        // A null negative text gives one button, labelled with buttonText or the confirm string.
        MessageDialog dialog = createDialog(activity, 0, null, message, confirm, true, null, callback);
        tagDialog(activity, dialog, message);
        dialog.show();
    }

    public static void showTitled(Activity activity, String title, String message, String buttonText, DialogCallback callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String confirm = TextUtils.isEmpty(buttonText) ? activity.getString(R.string.confirm) : buttonText;
        dismissDialogByTag(activity, message);
        // A non-empty title is shown above the message, but the same-message check still compares
        // only the message.
        MessageDialog dialog = createDialog(activity, 0, title, message, confirm, true, null, callback);
        tagDialog(activity, dialog, message);
        dialog.show();
    }

    public static void showCustom(Activity activity, String title, String message, String buttonText, boolean isInnerDialog,
                                  String negText, DialogCallback callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String confirm = TextUtils.isEmpty(buttonText) ? activity.getString(R.string.confirm) : buttonText;
        dismissDialogByTag(activity, message);
        // isInnerDialog sets the ok button style, and an empty negText yields a single button.
        MessageDialog dialog = createDialog(activity, 0, title, message, confirm, isInnerDialog, negText, callback);
        tagDialog(activity, dialog, message);
        dialog.show();
    }

    public static void showWithNegative(Activity activity, String title, String message, String buttonText, String negText, DialogCallback callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String confirm = TextUtils.isEmpty(buttonText) ? activity.getString(R.string.confirm) : buttonText;
        dismissDialogByTag(activity, message);
        // -1 hides the icon; the other methods pass 0 and get the default info icon.
        MessageDialog dialog = createDialog(activity, -1, title, message, confirm, true, negText, callback);
        tagDialog(activity, dialog, message);
        dialog.show();
    }
}
