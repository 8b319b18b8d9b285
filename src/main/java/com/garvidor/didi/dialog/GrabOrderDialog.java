package com.garvidor.didi.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one dialog a screen keeps at hand: a question with confirm and cancel buttons (from
 * DialogHelper), or a waiting spinner with an optional message, shown for example while an order
 * is being grabbed.
 */
public class GrabOrderDialog extends DialogHelper {

    private final Context context;
    private ProgressDialog progressDialog;
    private boolean grabbing;

    public GrabOrderDialog(Context context) {
        super(context);
        this.context = context;
    }

    public void show(String message, String confirmText, String cancelText, DiDiDialog.IconType iconType,
                     DialogActionListener listener) {
        showDialog(message, confirmText, cancelText, iconType, listener);
    }

    public void showDialog(boolean cancelable) {
        showDialog(cancelable, null);
    }

    /** Shows the waiting spinner; a later call replaces it. */
    public void showDialog(boolean cancelable, String message) {
        dismissProgress();
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(cancelable);
        if (message != null) {
            progressDialog.setMessage(message);
        }
        progressDialog.show();
    }

    public void show(boolean cancelable, String message) {
        showDialog(cancelable, message);
    }

    @Override
    public void dismissDialog() {
        super.dismissDialog();
        dismissProgress();
    }

    public void dismiss() {
        dismissDialog();
    }

    /** Dismisses whatever shows and ends the grab. */
    public void close() {
        grabbing = false;
        dismissDialog();
    }

    public boolean isGrabbing() {
        return grabbing;
    }

    public void setGrabbing(boolean grabbing) {
        this.grabbing = grabbing;
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            progressDialog = null;
        }
    }
}
