package com.didi.sdk.net.rpc;

/**
 * Runs before an invocation named in {@link com.didi.sdk.net.rpc.annotation.Interception};
 * returning false skips the interceptors after it.
 */
public interface RpcServiceInvocationInterceptor {

    boolean intercept(RpcServiceInvocationTarget target);

}
