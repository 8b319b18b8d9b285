/*
 * Holds the current toggle map and loads it through a ConfigLoader. getToggle returns the mapped
 * toggle, or a disabled DefaultToggle when no data is loaded or the key is missing. It reports
 * only enabled toggles. start builds the loader once, loads local data if none is present,
 * refreshes on first load and starts the shared UpdateScheduler. That scheduler calls refresh
 * periodically, and each successful refresh swaps the map and notifies listeners.
 */
package com.didichuxing.apollo;

import android.content.Context;
import android.util.Log;

import com.didichuxing.apollo.core.cache.CacheStore;
import com.didichuxing.apollo.core.fetch.ConfigFetcher;
import com.didichuxing.apollo.core.fetch.ConfigLoader;
import com.didichuxing.apollo.core.listener.ToggleListener;
import com.didichuxing.apollo.core.model.ConfigData;
import com.didichuxing.apollo.core.report.ApolloLog;
import com.didichuxing.apollo.core.report.EventReporter;
import com.didichuxing.apollo.core.report.ReporterAdapter;
import com.didichuxing.apollo.core.report.ToggleEvent;
import com.didichuxing.apollo.core.util.NetworkUtils;

import java.util.Map;
import java.util.Vector;

public class ApolloManager implements ApolloProvider {
    private Context context;
    private CacheStore cacheStore;
    private ConfigSource config;
    private EventReporter reporter;
    private ConfigFetcher loader;
    /**
     * Replaced as a whole from fetch callbacks and never modified here; null means no data has
     * been loaded yet. Volatile so readers on other threads see the new map.
     */
    private volatile Map<String, Toggle> toggles;
    private volatile String configVersion;
    private String version;
    private boolean pollingEnabled = true;
    /**
     * Zero keeps the scheduler's own interval; startInternal applies this value only when it is
     * positive.
     */
    private long pollingInterval = 0;

    private final Vector<ToggleListener> listeners = new Vector<>();

    public ApolloManager() {
    }

    public ApolloManager(Context context) {
        this.context = context;
    }

    @Override
    public Toggle getToggle(String key) {
        // Without data, a one-off loader with the current version, config and cache store is
        // fetched. Unless its callback runs before fetch returns, this call still returns a
        // DefaultToggle.
        if (toggles == null) {
            ConfigLoader loader = new ConfigLoader(context, version, config, cacheStore);
            loader.fetch(new ConfigFetcher.FetchCallback<ConfigData>() {

                @Override
                public void onSuccess(ConfigData data) {
                    ApolloLog.log("apollo", "IGetCallback onGetData: " + data);
                    toggles = data.toggles;
                    configVersion = data.version;
                }

                @Override
                public void onFailure() {

                }
            });
        }

        Toggle toggle;
        if (toggles == null) {
            toggle = new DefaultToggle();
        } else {
            toggle = toggles.get(key);
            if (toggle == null) {
                toggle = new DefaultToggle();
            }

            // report
            if (toggle.isEnabled() && reporter != null) {
                reporter.report(new ToggleEvent(toggle, configVersion));
            }
        }

        return toggle;
    }

    @Override
    public void setReporter(EventReporter reporter) {
        // The loader path gets the adapter, while ApolloLog gets the raw reporter.
        this.reporter = new ReporterAdapter(reporter);
        ApolloLog.setReporter(reporter);
    }

    @Override
    public void setConfig(ConfigSource config) {
        this.config = config;
    }


    @Override
    public void refresh() {
        // Does nothing before startInternal has built the loader, or while the network is
        // unavailable, so offline scheduler ticks are skipped.
        if (loader == null || !NetworkUtils.isAvailable()) {
            return;
        }

        loader.fetch(new ConfigFetcher.FetchResultCallback<ConfigData>() {
            @Override
            public void onSuccess(ConfigData data) {
                Log.i("apollo", "server data:" + data.toggles.toString());
                toggles = data.toggles;
                configVersion = data.version;
                Log.i("apollo", "mDataProvider.update");
                // Only refresh notifies listeners; the initial loads in getToggle and
                // startInternal do not.
                notifyListeners();
            }

            @Override
            public void onFailure() {}

            @Override
            public void onComplete() {}
        });

    }

    @Override
    public void setCacheStore(CacheStore cacheStore) {
        this.cacheStore = cacheStore;

        // loader is only ever assigned a ConfigLoader, in startInternal, which makes this cast
        // hold.
        if (loader != null) {
            ((ConfigLoader) loader).setCacheStore(cacheStore);
        }
    }

    @Override
    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public void setPolling(boolean enabled, long interval) {
        this.pollingEnabled = enabled;
        this.pollingInterval = interval;
    }

    @Override
    public void start() {
        startInternal(true, null);
    }

    /**
     * Builds the loader, loads local data, refreshes when firstLoad is true, then starts polling
     * when it is enabled and the network is available.
     */
    public void startInternal(final boolean firstLoad, final Callback callback) {
        ApolloLog.log("startup");

        // init
        if (loader == null) {

            // Version, config, cache store and reporter are captured now; later setters reach this
            // loader only for the cache store, through setCacheStore.
            ConfigLoader configLoader = new ConfigLoader(context, this.version, this.config, this.cacheStore);
            configLoader.setReporter(reporter);
            ConfigLoader.LoadOptions options = new ConfigLoader.LoadOptions();
            options.timeout = 0;
            configLoader.setOptions(options);
            loader = configLoader;
        }

        // 初始化本地数据
        if (toggles == null) {
            // The callback's onDone fires only when this fetch runs, after success or failure; if
            // toggles is already loaded it is never called.
            loader.fetch(new ConfigFetcher.FetchCallback<ConfigData>() {
                @Override
                public void onSuccess(ConfigData data) {
                    ApolloLog.log("apollo", "IGetCallback onGetData: " + data);
                    toggles = data.toggles;
                    configVersion = data.version;
                    if (callback != null) {
                        callback.onDone();
                    }
                }

                @Override
                public void onFailure() {
                    ApolloLog.log("apollo", "IGetCallback onFail");
                    if (callback != null) {
                        callback.onDone();
                    }
                }
            });
        }

        if (firstLoad) {
            refresh();
        }

        // 轮询
        if (pollingEnabled && NetworkUtils.isAvailable()) {
            // The scheduler is a process-wide singleton bound to the provider passed when it was
            // first created; later calls get that same instance.
            UpdateScheduler scheduler = UpdateScheduler.getInstance(this);
            if (pollingInterval > 0) {
                scheduler.setInterval(pollingInterval);
            }

            scheduler.start();
        }
    }

    @Override
    public synchronized void addListener(ToggleListener listener) {
        Log.i("apollo", "addToggleStateChangeListener");
        listeners.add(listener);
        Log.i("apollo ", "listeners.size : " + listeners.size());
    }

    private void notifyListeners() {
        Log.i("apollo", "notifyToggleStateChange");
        // Listeners run in registration order on the thread that delivers the refresh result.
        for (ToggleListener listener : listeners) {
            listener.onToggleChanged();
        }
    }

    public Vector<ToggleListener> getListeners() {
        // Returns the live Vector, not a copy; rebuild reads it to move listeners to the new
        // manager.
        return this.listeners;
    }

    public CacheStore getCacheStore() {
        return cacheStore;
    }
}
