/*
 * Keeps at most one tracked loading dialog per activity by storing it as a tag on the activity
 * window's decor view. showLoading dismisses and clears any tagged dialog, then builds a new one,
 * tags it and shows it; dismissLoading and isLoading read the same tag. Show calls do nothing for
 * a null or finishing activity.
 */
package com.garvidor.didi.ui.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.garvidor.didi.gui.R;

public class LoadingHelper {

    public static void show(Activity activity) {
        // A null message gets the default wait text; show() and both convenience methods make the
        // dialog non-cancellable.
        LoadingHelper.showLoading(activity, null, false);
    }

    public static void showWithResId(Activity activity, int resId) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        LoadingHelper.showLoading(activity, activity.getString(resId), false);
    }

    public static void showWithMessage(Activity activity, String message) {
        showLoading(activity, message, false);
    }

    public static void showLoading(Activity activity, String message, boolean cancellable) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dismissExisting(activity);
        LoadingDialog dialog = createDialog(activity, message, cancellable);
        // The tag is set before show() so a later call can find and replace this dialog.
        tagDialog(activity, dialog);
        dialog.show();
    }

    public static void dismissLoading(Activity activity) {
        // Unlike showing, dismissal is not skipped for a finishing activity.
        if (activity == null) {
            return;
        }
        dismissExisting(activity);
    }

    public static boolean isLoading(Activity activity) {
        if (activity == null)
            return false;

        View tmpView = activity.getWindow().getDecorView();
        Object tagObj = tmpView.getTag(R.id.loading_dialog_tag);
        return tagObj != null && tagObj instanceof LoadingDialog && ((LoadingDialog)tagObj).isShowing();
    }

    private static void dismissExisting(Activity activity) {
        View view = activity.getWindow().getDecorView();
        Object obj = view.getTag(R.id.loading_dialog_tag);
        if (obj == null) {
            return;
        }
        // A tag that is not a LoadingDialog is left in place.
        if (obj instanceof LoadingDialog) {
            LoadingDialog loadingDialog = (LoadingDialog)obj;
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            view.setTag(R.id.loading_dialog_tag, null);
        }
    }

    private static LoadingDialog createDialog(Activity activity, String message, boolean cancellable) {
        return new LoadingDialog.LoadingDialogBuilder(activity)
                                .setMessage(!TextUtils.isEmpty(message) ? message : activity.getString(R.string.wait_net))
                                .setCancelable(cancellable)
                                .build();
    }

    private static void tagDialog(Activity activity, LoadingDialog dialog) {
        View view = activity.getWindow().getDecorView();
        view.setTag(R.id.loading_dialog_tag, dialog);
    }

}
