package com.didi.sdk.net.rpc.spi;

import android.content.Context;

import com.didi.sdk.net.rpc.RpcServiceInvocationHandler;

/**
 * Service provider, listed in META-INF/services, of the handler for some URI schemes.
 */
public interface RpcServiceInvocationHandlerFactory {

    RpcServiceInvocationHandler newRpcServiceInvocationHandler(Context context);

}
