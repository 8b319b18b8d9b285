/*
 * Builds a ProgressDialog showing the message given to setContent, which also sets whether the
 * dialog is cancelable.
 */
package com.didi.beatles.im.views.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class ProgressDialogFragment extends DialogFragment {

    private String mMessage;

    public void setContent(String msg, boolean cancelable) {
        mMessage = msg;
        setCancelable(cancelable);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        // If setContent was never called, the message is null.
        progressDialog.setMessage(mMessage);
        return progressDialog;
    }
}
