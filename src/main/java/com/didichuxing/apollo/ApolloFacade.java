/*
 * Static entry point that forwards each call to the ApolloProvider held in impl, reading impl at
 * call time. impl starts as an ApolloManager without a Context. init and rebuild replace it with
 * one bound to the application context. Only the listeners and the cache store are copied to the
 * new instance. A reporter, config, version or polling setting made before a rebuild stays with
 * the discarded instance.
 */
package com.didichuxing.apollo;

import android.content.Context;

import com.didichuxing.apollo.core.cache.CacheStore;
import com.didichuxing.apollo.core.listener.ToggleListener;
import com.didichuxing.apollo.core.report.EventReporter;

import java.util.Vector;

/**
 * 产品线使用apollo的入口
 */
public class ApolloFacade {
    /**
     * rebuild casts impl to ApolloManager, so impl must stay an ApolloManager.
     */
    private static ApolloProvider impl = new ApolloManager();

    /**
     * 重建实例
     */
    public static void rebuild(Context context) {
        // Read from the old instance before it is replaced, so registered listeners are not lost.
        Vector<ToggleListener> listeners = ((ApolloManager) impl).getListeners();
        CacheStore cacheStore = ((ApolloManager) impl).getCacheStore();
        // The application context is kept rather than the caller's context.
        impl = new ApolloManager(context.getApplicationContext());

        // 复制listener
        for (ToggleListener l : listeners) {
            impl.addListener(l);
        }
        // 复制CachStore
        impl.setCacheStore(cacheStore);
    }

    public static void init(Context context) {
        rebuild(context);
    }


    // *********************************************************************************************
    // 以下是委托给Provider实现的方法
    // *********************************************************************************************
    public static Toggle getToggle(String key) {
        return impl.getToggle(key);
    }

    public static void setReporter(EventReporter reporter) {
        impl.setReporter(reporter);
    }

    public static void setConfig(ConfigSource config) {
        impl.setConfig(config);
    }

    public static void refresh() {
        impl.refresh();
    }

    public static void setVersion(String version) {
        impl.setVersion(version);
    }

    public static String getVersion() {
        return impl.getVersion();
    }

    public static void setPolling(boolean aBoolean, long l) {
        impl.setPolling(aBoolean, l);
    }

    public static void start() {
        impl.start();
    }
}
