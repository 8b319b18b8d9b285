/*
 * Contract that ApolloFacade delegates to: toggle lookup, refreshing data, change listeners, and
 * settings for reporting, caching, config, version and polling. UpdateScheduler calls refresh on
 * it periodically.
 */
package com.didichuxing.apollo;

import com.didichuxing.apollo.core.cache.CacheStore;
import com.didichuxing.apollo.core.listener.ToggleListener;
import com.didichuxing.apollo.core.report.EventReporter;

public interface ApolloProvider {
    /**
     * 根据key获取开关
     *
     * @param key 开关名
     * @return Toggle对象
     */
    Toggle getToggle(String key);

    void refresh();

    void setReporter(EventReporter reporter);

    void setCacheStore(CacheStore cacheStore);

    void addListener(ToggleListener listener);

    void setConfig(ConfigSource source);

    void setPolling(boolean enabled, long interval);

    String getVersion();

    void setVersion(String version);

    void start();

}
