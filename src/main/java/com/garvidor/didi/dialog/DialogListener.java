/*
 * Single-method callback that reports an event along with its Dialog.
 */
package com.garvidor.didi.dialog;

import android.app.Dialog;

public interface DialogListener {
    void onDialogEvent(Dialog dialog);
}
