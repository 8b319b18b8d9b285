/*
 * Wraps the singleton image disk cache and tracks which preloads are still running. preloadImage
 * starts a download only for a URL that is not cached, and adds the URL to pendingUrls only when
 * the cache accepts the download. The inner listener, registered on the cache in the constructor,
 * takes finished URLs out of pendingUrls, calls closeCache once none remain, and passes success
 * and failure events on to listeners added here. isCached, hasCache and getBitmap pass straight
 * through to the cache.
 */
package com.garvidor.didi.gui.manager;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.garvidor.didi.gui.lrucache.ImageDiskCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 位图缓存管理类</br>
 */
public class BitmapCacheManager {

    /**
     * Receivers of forwarded download events. addListener ignores null, and a listener added twice
     * is called twice per event.
     */
    private List<ImageDiskCache.CacheListener> listeners;
    private ImageDiskCache.CacheListener cacheListener = new ImageDiskCache.CacheListener() {

        @Override
        public void onDownloadSucceeded(Bundle data) {
            // A URL is removed from pendingUrls when its download finishes. Once the list is
            // empty, the disk cache is written out (it stays open).
            if (data != null) {
                String url = (String) data.get("url");
                if (!TextUtils.isEmpty(url)) {
                    pendingUrls.remove(url);
                }
                // A download started outside preloadImage also reaches this check and can write out
                // the cache early; it stays open all the same.
                if (pendingUrls.size() == 0) {
                    ImageDiskCache.getInstance().closeCache();
                }
                // Successes are forwarded only when data is non-null, so a success with a null
                // Bundle reaches no listener. Failures are forwarded as given.
                for (ImageDiskCache.CacheListener listener : listeners) {
                    listener.onDownloadSucceeded(data);
                }
            }
        }

        @Override
        public void onDownloadFailed(Bundle data) {
            for (ImageDiskCache.CacheListener listener : listeners) {
                listener.onDownloadFailed(data);
            }
        }
    };

    private static BitmapCacheManager instance;
    private ImageDiskCache cache;

    // 等待下载的列表
    private List<String> pendingUrls;

    private BitmapCacheManager() {
        cache = ImageDiskCache.getInstance();
        cache.addListener(cacheListener);
        pendingUrls = new ArrayList<String>();
        listeners = new ArrayList<ImageDiskCache.CacheListener>();
    }

    public void addListener(ImageDiskCache.CacheListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(ImageDiskCache.CacheListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Created on the first call. The constructor registers the forwarding listener on the disk
     * cache once for each instance it builds.
     */
    public static final BitmapCacheManager getInstance() {
        if (instance == null) {
            instance = new BitmapCacheManager();
        }
        return instance;
    }

    public boolean isCached(String key) {
        return cache.isCached(key);
    }

    public Bitmap getBitmap(String url) {
        return cache.getBitmap(url);
    }

    /**
     * 缓存是否已经存在该位图
     */
    public boolean hasCache(String url) {
        return cache.isCached(url);
    }

    /**
     * 下载图片进缓存
     */
    public void preloadImage(String url) {
        Bundle data = new Bundle();
        data.putString("url", url);
        if (!cache.isCached(url)) {
            // pendingUrls grows only when startDownload returns true. A rejected download
            // therefore never holds back the empty-list check in the success callback.
            if (cache.startDownload(url, data)) {
                pendingUrls.add(url);
            }
        }
    }

}
