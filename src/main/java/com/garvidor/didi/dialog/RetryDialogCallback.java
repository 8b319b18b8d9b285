package com.garvidor.didi.dialog;

/**
 * Answer to the "send again?" question: confirm resends, cancel leaves the message failed.
 */
public interface RetryDialogCallback extends DialogActionListener {
}
