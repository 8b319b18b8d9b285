/*
 * Single-method callback that hands back the Dialog producing a result.
 */
package com.garvidor.didi.dialog;

import android.app.Dialog;

public interface DialogCallback {
    void onDialogResult(Dialog dialog);
}
