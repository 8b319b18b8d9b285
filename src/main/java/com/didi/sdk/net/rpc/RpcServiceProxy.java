/*
 * Invocation handler behind each RPC service proxy. At construction it maps every public method of
 * the service interface, inherited ones included, to a dispatcher that shares this proxy.
 * Dispatchers read mRef from it for target ids and batch cancellation. invoke forwards mapped
 * methods and answers equals, hashCode and toString itself. Any other method throws
 * NoSuchMethodException.
 */
package com.didi.sdk.net.rpc;

import android.net.Uri;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.LinkedHashMap;
import java.util.Map;

class RpcServiceProxy implements InvocationHandler {

    final Object mRef;

    final Class<? extends RpcService> mClazz;

    final Map<Method, InvocationHandler> mHandlers;

    RpcServiceProxy(RpcServiceFactory factory, Class<? extends RpcService> clazz, Uri uri, Map<String, String> properties, Object ref) {
        mRef = ref;
        mClazz = clazz;
        mHandlers = new LinkedHashMap<>();
        // For an interface, getMethods omits Object's methods, so equals, hashCode and toString
        // fall through to the fallback in invoke.
        final Method[] methods = clazz.getMethods();
        for (int i = 0, l = methods.length; i < l; i++) {
            // Each method gets its own dispatcher, all built with identical arguments.
            mHandlers.put(methods[i], new RpcServiceInvocationDispatcher(factory, this, clazz, uri, properties));
        }
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Object result;
        final InvocationHandler handler = mHandlers.get(method);
        if (handler != null) {
            result = handler.invoke(proxy, method, args);
        } else {
            if (Object.class.getMethod("equals", Object.class).equals(method)) {
                // Compares the handler with the argument's handler when the argument is a proxy.
                Object other = args[0];
                // An argument that is not a proxy is compared directly with this handler.
                if (other != null && Proxy.isProxyClass(other.getClass())) {
                    other = Proxy.getInvocationHandler(other);
                }
                result = equals(other);
            } else if (Object.class.getMethod("hashCode").equals(method)) {
                result = hashCode();
            } else if (Object.class.getMethod("toString").equals(method)) {
                result = toString();
            } else {
                throw new NoSuchMethodException(method.toGenericString());
            }
        }
        return result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        if (!(object instanceof RpcServiceProxy)) {
            return false;
        }

        RpcServiceProxy other = (RpcServiceProxy) object;
        // The dispatcher class defines no equals, so dispatchers compare by identity. Handler maps
        // of two separately built proxies therefore differ.
        return mClazz.equals(other.mClazz)
                && mHandlers.equals(other.mHandlers);
    }

    @Override
    public int hashCode() {
        // Consistent with equals, this hash depends on the dispatchers' identity hashes.
        return (mClazz.hashCode() + 16337) * 31 + mHandlers.hashCode();
    }

    @Override
    public String toString() {
        return "Proxy for " + mClazz.getName();
    }
}
