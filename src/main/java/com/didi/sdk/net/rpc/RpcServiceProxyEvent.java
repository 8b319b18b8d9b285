package com.didi.sdk.net.rpc;

import java.util.EventObject;

/**
 * Tells a handler that a service proxy was created; the source is the proxy.
 */
public class RpcServiceProxyEvent extends EventObject {

    public RpcServiceProxyEvent(Object proxy) {
        super(proxy);
    }
}
