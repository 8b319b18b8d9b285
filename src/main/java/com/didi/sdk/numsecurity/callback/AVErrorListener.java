/*
 * Single-method callback that receives an integer error code.
 */
package com.didi.sdk.numsecurity.callback;

public interface AVErrorListener {
    void onError(final int err);
}
