/*
 * Routes each call made on an RPC service proxy. For every call it looks up the invocation handler
 * for the URI's scheme. Built-in methods go directly to that handler or to the factory: cancel,
 * cancel all, user agent and tag. Any other method becomes a new invocation target. Interceptors
 * named on the method may inspect the target before the invocation executes it.
 */
package com.didi.sdk.net.rpc;

import android.content.Context;
import android.net.Uri;

import com.didi.sdk.net.UserAgentReference;
import com.didi.sdk.net.rpc.annotation.Interception;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

class RpcServiceInvocationDispatcher implements InvocationHandler {

    private static final Set<Method> METHODS_OF_CANCELABLE;

    private static final Set<Method> METHODS_OF_BATCH_CANCELABLE;

    private static final Set<Method> METHODS_OF_USER_AGENT_REFERENCE;

    private static final Set<Method> METHODS_OF_RPC_SERVICE_BUILDER;

    static {
        METHODS_OF_CANCELABLE = Collections.unmodifiableSet(new HashSet<Method>(
                Arrays.asList(Cancelable.class.getMethods())));
        // On an interface, getMethods includes inherited members, so this set also holds the
        // Cancelable methods. The Cancelable check in invoke must come first, or cancel(tag) would
        // be routed to cancelAll.
        METHODS_OF_BATCH_CANCELABLE = Collections.unmodifiableSet(new HashSet<Method>(
                Arrays.asList(BatchCancelable.class.getMethods())));
        METHODS_OF_USER_AGENT_REFERENCE = Collections.unmodifiableSet(new HashSet<Method>(
                Arrays.asList(UserAgentReference.class.getMethods())));
        METHODS_OF_RPC_SERVICE_BUILDER = Collections.unmodifiableSet(new HashSet<Method>(
                Arrays.asList(RpcServiceBuilder.class.getMethods())));
    }

    private final RpcServiceFactory mFactory;

    private final RpcServiceProxy mProxy;

    private final Class<? extends RpcService> mClazz;

    private final Uri mUri;

    private final Map<String, String> mProperties;

    public RpcServiceInvocationDispatcher(RpcServiceFactory factory, RpcServiceProxy proxy,
                                          Class<? extends RpcService> clazz, Uri uri, Map<String, String> properties) {
        mFactory = factory;
        mProxy = proxy;
        mClazz = clazz;
        mUri = uri;
        mProperties = properties == null ? Collections.<String, String>emptyMap() : properties;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Object result = null;

        final Context context = mFactory.getContext();
        // The handler is looked up on every call. A scheme with no registered handler throws
        // UnsupportedSchemeException before any branch runs.
        final RpcServiceInvocationHandler invocationHandler = RpcServiceInvocationHandlerFactoryService.getInstance(context).getRpcServiceInvocationHandler(mUri);

        /* 系统默认方法 */
        if (METHODS_OF_CANCELABLE.contains(method)) {
            // args[0] is the tag given to cancel.
            invocationHandler.cancel(args[0]);
        } else if (METHODS_OF_BATCH_CANCELABLE.contains(method)) {
            // The proxy's reference selects which requests are cancelled.
            invocationHandler.cancelAll(mProxy.mRef);
        } else if (METHODS_OF_USER_AGENT_REFERENCE.contains(method)) {
            result = invocationHandler.getUserAgent();
        } else if (METHODS_OF_RPC_SERVICE_BUILDER.contains(method)) {
            // tag(tag) asks the factory for a new service with the same class, URI and properties,
            // passing the tag as the last argument.
            result = mFactory.newRpcService(mClazz, mUri, mProperties,
                    args[0]);
        }
        /* 业务开发方法 */
        else {
            // The proxy reference becomes the target's id. When it is null, the target assigns the
            // next counter value.
            final RpcServiceInvocationTarget target = new RpcServiceInvocationTarget(context, mProxy.mRef, mUri, mProperties,
                    mClazz, method, args);
            final RpcServiceInvocation invocation = new RpcServiceInvocation(target, invocationHandler);

            if (method.isAnnotationPresent(Interception.class)) {
                @SuppressWarnings("unchecked")
                Class<? extends RpcServiceInvocationInterceptor>[] interceptors = method
                        .getAnnotation(Interception.class).value();
                if (interceptors != null && interceptors.length > 0) {
                    for (Class<? extends RpcServiceInvocationInterceptor> interceptor : interceptors) {
                        RpcServiceInvocationInterceptor interceptorImpl;
                        try {
                            Constructor<? extends RpcServiceInvocationInterceptor> constructor = interceptor
                                    .getDeclaredConstructor(Object[].class);
                            constructor.setAccessible(true);
                            interceptorImpl = constructor
                                    .newInstance((Object) target.getUnannotatedArguments());
                        } catch (NoSuchMethodException e) {
                            Constructor<? extends RpcServiceInvocationInterceptor> constructor = interceptor
                                    .getDeclaredConstructor();
                            constructor.setAccessible(true);
                            interceptorImpl = constructor.newInstance();
                        }
                        // Interceptors run in annotation order, and the first that returns false
                        // skips the rest. The invocation below still executes either way.
                        if (!interceptorImpl.intercept(target)) {
                            break;
                        }
                    }

                }
            }
            result = invocation.execute();
        }
        return result;
    }
}
