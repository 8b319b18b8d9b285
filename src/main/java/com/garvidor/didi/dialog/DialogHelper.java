/*
 * Keeps at most one DiDiDialog in its field and shows it only when the context is an Activity that
 * is not finishing. Each show method first dismisses and drops any current dialog, so a new call
 * replaces the old one instead of stacking. If the context check then fails, nothing is shown and
 * the field stays null. showInfoDialog builds a single-button INFO dialog, and showDialog builds a
 * confirm and cancel dialog with the given icon. Both pass button text through only when it is
 * non-empty, leaving DiDiDialog's defaults otherwise.
 */
package com.garvidor.didi.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.text.TextUtils;

@Deprecated
public class DialogHelper {

    private Context context;
    private DiDiDialog dialog = null;
    private ProgressDialog progressDialog = null;
    private boolean cancelled = false;
    private OnCancelListener cancelListener = new OnCancelListener() {

        @Override
        public void onCancel(DialogInterface dialog) {
            cancelled = false;
        }
    };

    public DialogHelper(Context context) {
        this.context = context;
    }



    public void showInfoDialog(String message, String buttonStr, DialogActionListener l) {
        if (dialog != null) {
            // Any exception from dismiss is printed and the reference is still cleared, so a
            // failed dismiss never blocks the next dialog.
            try {
                dialog.dismiss();
            } catch (Exception e){
                e.printStackTrace();
            }
            dialog = null;
        }

        if (context == null) {
            return ;
        }

        // A dialog window needs a live Activity, so other contexts and finishing activities return
        // with nothing shown.
        if (!(context instanceof Activity) || ((Activity)context).isFinishing()) {
            return;
        }
        dialog = new DiDiDialog(context, DiDiDialog.IconType.INFO, l);
        dialog.setModal(true);

        if (!TextUtils.isEmpty(buttonStr)) {
            dialog.setConfirmText(buttonStr);
        }
        // 禁止取消
        dialog.setCancelable(false);
        dialog.setMessage(message);

        dialog.show();
    }

    public void showDialog(String message,String buttonStr,String buttonCancelStr, DiDiDialog.IconType iconType , final DialogActionListener l) {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e){
                e.printStackTrace();
            }
            dialog = null;
        }

        if (context == null) {
            return ;
        }

        if (!(context instanceof Activity) || ((Activity)context).isFinishing()) {
            return;
        }

        dialog = new DiDiDialog(context, iconType, l);
        // Routes a cancel to l.onCancel. setCancelable(false) below blocks back and outside
        // touches, so this fires only on an explicit cancel() call.
        dialog.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
                if (l != null) {
                    l.onCancel();
                }
            }
        });

        if (!TextUtils.isEmpty(buttonStr)) {
            dialog.setConfirmText(buttonStr);
        }

        if (!TextUtils.isEmpty(buttonCancelStr)) {
            dialog.setCancelText(buttonCancelStr);
        }
        dialog.setCancelable(false);
        dialog.setMessage(message);

        dialog.show();

    }

    public void dismissDialog() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog = null;
        }

    }

    /**
     * False when no dialog exists, or when one exists but is not showing.
     */
    public boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

}
