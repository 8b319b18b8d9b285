package com.didi.sdk.net.rpc;

/**
 * A cancelable service that can also cancel every request issued through its own proxy.
 */
public interface BatchCancelable extends Cancelable {

    /**
     * Cancels all requests that have been sent out
     */
    void cancelAll();

}
