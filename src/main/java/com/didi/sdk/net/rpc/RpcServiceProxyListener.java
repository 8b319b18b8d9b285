package com.didi.sdk.net.rpc;

import java.util.EventListener;

public interface RpcServiceProxyListener extends EventListener {

    /**
     * Notify when a service proxy is ready
     *
     * @param event the proxy event
     */
    void onReady(RpcServiceProxyEvent event);

}
