/*
 * Callbacks reporting stop completion, a completion result code, and error codes.
 */
package com.didi.sdk.numsecurity.callback;

public interface AVContextListener {
    void  onStopComplete();
    void onComplete(int result);
    void onError(final int err);
}
