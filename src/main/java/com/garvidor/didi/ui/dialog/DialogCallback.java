/*
 * Empty default hooks, so callers override only the events they need.
 */
package com.garvidor.didi.ui.dialog;

public abstract class DialogCallback {
    public void onPositive() {}
    public void onNegative() {}
    public void onDismiss() {}
}
