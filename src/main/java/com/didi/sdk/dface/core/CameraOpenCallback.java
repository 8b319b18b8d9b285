/*
 * Single-method callback that receives a boolean result through onChanged.
 */
package com.didi.sdk.dface.core;

public interface CameraOpenCallback {
    void onChanged(boolean result);
}
