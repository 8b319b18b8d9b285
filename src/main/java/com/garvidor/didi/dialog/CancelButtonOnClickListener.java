/*
 * Callback for a cancel click, run by XJDialog after it has dismissed the dialog.
 */
package com.garvidor.didi.dialog;

import android.app.Dialog;

public interface CancelButtonOnClickListener {
    public void click(Dialog dialog);
}
