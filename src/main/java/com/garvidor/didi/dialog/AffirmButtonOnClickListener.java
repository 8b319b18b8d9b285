/*
 * Callback for an affirm click; it receives the dialog, which XJDialog leaves open.
 */
package com.garvidor.didi.dialog;

import android.app.Dialog;

public interface AffirmButtonOnClickListener {
    public void click(Dialog dialog);
}
