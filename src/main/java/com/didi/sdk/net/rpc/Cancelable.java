package com.didi.sdk.net.rpc;

/**
 * A service whose requests can be cancelled by tag.
 */
public interface Cancelable {

    /**
     * Cancels the request with the given tag
     *
     * @param tag the unique tag
     */
    void cancel(Object tag);

}
