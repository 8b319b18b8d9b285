package com.didi.sdk.net.rpc;

import android.content.Context;
import android.net.Uri;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.Map;

/**
 * Creates the dynamic proxies of the service interfaces for a base URL.
 */
public class RpcServiceFactory {

    private final Context mContext;

    public RpcServiceFactory(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return mContext;
    }

    public <T extends RpcService> T newRpcService(Class<T> clazz, String url) {
        return newRpcService(clazz, Uri.parse(url), Collections.<String, String>emptyMap());
    }

    public <T extends RpcService> T newRpcService(Class<T> clazz, Uri uri, Map<String, String> properties) {
        return newRpcService(clazz, uri, properties, null);
    }

    @SuppressWarnings("unchecked")
    <T extends RpcService> T newRpcService(Class<? extends RpcService> clazz, Uri uri, Map<String, String> properties, Object tag) {
        final RpcServiceInvocationHandler handler = RpcServiceInvocationHandlerFactoryService
                .getInstance(mContext).getRpcServiceInvocationHandler(uri);
        final RpcServiceProxy proxy = new RpcServiceProxy(this, clazz, uri, properties, tag);
        final T service = (T) Proxy.newProxyInstance(clazz.getClassLoader(), new Class<?>[]{clazz}, proxy);
        handler.onReady(new RpcServiceProxyEvent(service));
        return service;
    }
}
