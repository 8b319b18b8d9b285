package com.didi.sdk.net.rpc;

import com.didi.sdk.net.UserAgentReference;

public interface RpcServiceInvocationHandler extends UserAgentReference,
        RpcServiceProxyListener {

    /**
     * Executes the RPC request
     * 执行RPC请求
     *
     * @param target the {@link RpcServiceInvocationTarget} instance
     * @return the RPC response
     * @throws java.lang.Throwable the {@link java.lang.Throwable} instance
     */
    Object invoke(RpcServiceInvocationTarget target) throws Throwable;

    /**
     * Cancels the request
     *
     * @param tag the unique tag
     */
    void cancel(Object tag);

    /**
     * Cancels all requests
     *
     * @param ref the proxy reference
     */
    void cancelAll(Object ref);

    /**
     * Retrieves the scheme
     *
     * @return the scheme
     */
    @Deprecated
    String getScheme();

    /**
     * Retrieves the supported schemes
     *
     * @return the supported schemes
     */
    String[] getSupportedSchemes();
}
