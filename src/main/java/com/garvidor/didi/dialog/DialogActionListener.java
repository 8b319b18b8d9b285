/*
 * Receives DiDiDialog button results: confirm or single button, and cancel.
 */
package com.garvidor.didi.dialog;

public interface DialogActionListener {
    void onConfirm();
    void onCancel();
}
