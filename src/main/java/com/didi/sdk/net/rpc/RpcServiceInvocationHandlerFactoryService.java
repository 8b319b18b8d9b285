/*
 * Process-wide registry that maps URI schemes to invocation handlers. The first getInstance call
 * loads each RpcServiceInvocationHandlerFactory through ServiceLoader, using the given context's
 * class loader. It asks each factory for a handler and registers that handler under every scheme
 * it reports. Later calls get the same instance and ignore their context. Lookups then resolve a
 * URI, or a bare scheme name, to its handler.
 */
package com.didi.sdk.net.rpc;

import android.content.Context;
import android.net.Uri;

import com.didi.sdk.logging.Logger2;
import com.didi.sdk.logging.LoggerFactory;
import com.didi.sdk.net.UnsupportedSchemeException;
import com.didi.sdk.net.rpc.spi.RpcServiceInvocationHandlerFactory;

import java.io.IOException;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.ServiceLoader;

class RpcServiceInvocationHandlerFactoryService {

    private static final Logger2 sLogger = LoggerFactory.getLogger("TheOneNetRPC");

    /**
     * When two handlers report the same scheme, the one loaded later replaces the earlier one.
     */
    private static final Map<String, RpcServiceInvocationHandler> sHandlers =
            Collections.synchronizedMap(new HashMap<String, RpcServiceInvocationHandler>());

    private static RpcServiceInvocationHandlerFactoryService sInstance = null;

    private final ServiceLoader<RpcServiceInvocationHandlerFactory> mLoader;

    public static synchronized RpcServiceInvocationHandlerFactoryService getInstance(final Context context) {
        if (sInstance == null) {
            sInstance = new RpcServiceInvocationHandlerFactoryService(context);
        }
        return sInstance;
    }

    private RpcServiceInvocationHandlerFactoryService(final Context context) {
        final ClassLoader classLoader = context.getClassLoader();
        sLogger.info("Loading service %s", RpcServiceInvocationHandlerFactory.class.getName());
        try {
            // The resource URLs are only logged for diagnostics. Registration below does not use
            // them.
            final Enumeration<URL> urls = classLoader.getResources(
                    "META-INF/services/" + RpcServiceInvocationHandlerFactory.class.getName());
            sLogger.info(String.valueOf(Collections.list(urls)));
        } catch (IOException e) {
            sLogger.debug("Service %s not found", RpcServiceInvocationHandlerFactory.class.getName());
        }
        // ServiceLoader instantiates the factories lazily while the loop below iterates.
        mLoader = ServiceLoader.load(RpcServiceInvocationHandlerFactory.class, classLoader);
        for (RpcServiceInvocationHandlerFactory factory : mLoader) {
            final RpcServiceInvocationHandler handler = factory.newRpcServiceInvocationHandler(context);
            final String[] schemes = handler.getSupportedSchemes();
            // A handler that reports null schemes is never registered.
            if (schemes != null) {
                for (String scheme : schemes) {
                    sHandlers.put(scheme, handler);
                }
            }
        }
    }

    public synchronized RpcServiceInvocationHandler getRpcServiceInvocationHandler(Uri uri)
            throws UnsupportedSchemeException {
        final String scheme = uri.getScheme();
        // An unregistered scheme throws UnsupportedSchemeException instead of returning null.
        if (!sHandlers.containsKey(scheme)) {
            throw new UnsupportedSchemeException(scheme);
        }
        return sHandlers.get(scheme);
    }

    public synchronized RpcServiceInvocationHandler getRpcServiceInvocationHandler(String scheme)
            throws UnsupportedSchemeException {
        // A bare scheme name parses with no scheme; "name:" gives it as the scheme.
        final Uri uri = Uri.parse(scheme);
        return getRpcServiceInvocationHandler(uri.getScheme() != null ? uri : Uri.parse(scheme + ":"));
    }
}
