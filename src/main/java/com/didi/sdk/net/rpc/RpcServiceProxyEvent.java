package com.didi.sdk.net.rpc;

import java.util.EventObject;

/**
 * Tells a handler that a service proxy was created; the source is the proxy.
 */
public class RpcServiceProxyEvent extends EventObject {

    private final Class<? extends RpcService> mServiceClass;

    public RpcServiceProxyEvent(Object proxy, Class<? extends RpcService> serviceClass) {
        super(proxy);
        mServiceClass = serviceClass;
    }

    public Class<? extends RpcService> getServiceClass() {
        return mServiceClass;
    }
}
