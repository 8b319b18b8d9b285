package com.didi.sdk.net.rpc;

import com.didi.sdk.reflect.TypeOf;

/**
 * Each tagged callback forwards to its deprecated untagged overload, so subclasses may override
 * either form.
 */
public abstract class RpcCallback<T> extends TypeOf<T> {

    /**
     * Notify when the response is ready
     *
     * @param result the result of RPC call
     */
    @Deprecated
    public void onSuccess(T result) { /* no-op */ }

    /**
     * Notify when the response is ready
     *
     * @param tag    the unique tag
     * @param result the result of RPC call
     */
    public void onSuccess(Object tag, T result) {
        onSuccess(result);
    }

    /**
     * Notify when the request is failed
     *
     * @param error the exception raises during the call
     */
    @Deprecated
    public void onFailure(Throwable error) { /* no-op */ }

    /**
     * Notify when the request is failed
     *
     * @param tag   the unique tag
     * @param error the exception raises during the call
     */
    public void onFailure(Object tag, Throwable error) {
        onFailure(error);
    }

}
