package com.garvidor.didi.dialog;

import android.content.Context;

/**
 * The older screens' name for the dialog holder: a question or a notice, and a waiting spinner.
 */
public class MyDialog extends GrabOrderDialog {

    public MyDialog(Context context) {
        super(context);
    }

    public void removeDialog() {
        dismissDialog();
    }

    public boolean isShown() {
        return isDialogShowing();
    }

    public void showLoadingDialog(boolean cancelable, String message) {
        showDialog(cancelable, message);
    }

    public void removeLoadingDialog() {
        dismissDialog();
    }
}
