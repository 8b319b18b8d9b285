package com.didichuxing.apollo.core.fetch;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.didichuxing.apollo.ConfigSource;
import com.didichuxing.apollo.core.cache.CacheStore;
import com.didichuxing.apollo.core.model.ConfigData;
import com.didichuxing.apollo.core.report.ApolloLog;
import com.didichuxing.apollo.core.report.EventReporter;
import com.didichuxing.apollo.core.util.NetworkUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads the config from the cache store, or from the toggle server and then keeps it there.
 */
public class ConfigLoader implements ConfigFetcher {

    /** The toggle server when the host sets no {@link ConfigSource}; reached through the proxy setting. */
    public static final String DEFAULT_URL = "http://toggle.example/apollo/v1/config";

    public static class LoadOptions {
        /** Connect and read timeout in ms; 0 or less means 15 s. */
        public int timeout;
    }

    private final String version;
    private final ConfigSource source;
    private CacheStore cacheStore;
    private EventReporter reporter;
    private LoadOptions options = new LoadOptions();
    private volatile String configVersion;

    public ConfigLoader(Context context, String version, ConfigSource source, CacheStore cacheStore) {
        this.version = version;
        this.source = source;
        this.cacheStore = cacheStore == null && context != null ? new CacheStore(context) : cacheStore;
        NetworkUtils.init(context);
    }

    public void setCacheStore(CacheStore cacheStore) {
        this.cacheStore = cacheStore;
    }

    public void setReporter(EventReporter reporter) {
        this.reporter = reporter;
    }

    public void setOptions(LoadOptions options) {
        this.options = options;
    }

    @Override
    public void fetch(final FetchCallback<ConfigData> callback) {
        if (callback instanceof FetchResultCallback) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    fetchFromServer((FetchResultCallback<ConfigData>) callback);
                }
            }, "apollo-fetch").start();
        } else {
            fetchFromCache(callback);
        }
    }

    private void fetchFromCache(FetchCallback<ConfigData> callback) {
        final String json = cacheStore == null ? null : cacheStore.load();
        ConfigData data = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                data = ConfigData.parse(json);
            } catch (Exception e) {
                ApolloLog.log("apollo", "bad cache: " + e);
            }
        }
        if (data != null) {
            configVersion = data.version;
            callback.onSuccess(data);
        } else {
            callback.onFailure();
        }
    }

    private void fetchFromServer(FetchResultCallback<ConfigData> callback) {
        ConfigData data = null;
        String json = null;
        try {
            final String base = source != null && !TextUtils.isEmpty(source.getUrl()) ? source.getUrl() : DEFAULT_URL;
            final Uri.Builder uri = Uri.parse(base).buildUpon();
            if (version != null) {
                uri.appendQueryParameter("app_version", version);
            }
            if (configVersion != null) {
                uri.appendQueryParameter("config_version", configVersion);
            }
            final HttpURLConnection conn = (HttpURLConnection) new URL(uri.build().toString()).openConnection();
            final int timeout = options.timeout > 0 ? options.timeout : 15000;
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            try {
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new java.io.IOException("HTTP " + conn.getResponseCode());
                }
                final InputStream in = conn.getInputStream();
                final ByteArrayOutputStream out = new ByteArrayOutputStream();
                final byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                json = out.toString("UTF-8");
                data = ConfigData.parse(json);
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            ApolloLog.log("apollo", "fetch failed: " + e);
        }
        if (data != null) {
            configVersion = data.version;
            if (cacheStore != null) {
                cacheStore.save(json);
            }
            callback.onSuccess(data);
        } else {
            callback.onFailure();
        }
        callback.onComplete();
    }
}
