/*
 * Fetches arrow images in the background and keeps them in a disk-backed bitmap cache. prefetch
 * runs at most one BackgroundTask at a time. That task enqueues each arrow URL that is not yet
 * cached on the DownloadManager, adding a "?type=hwebp" suffix; the DownloadManager holds this
 * object as both its data source and its callback. loadBytes fetches bytes through NavManager's
 * route, save strips the suffix before storing, and getBitmap reads by the bare URL, so both sides
 * use the same key. The object lock guards the downloader, which release sets to null.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

import android.graphics.Bitmap;

public class ArrowImageProvider implements ImageDataSource, ImageLoadCallback, ArrowProvider {

    private DownloadManager downloader = new DownloadManager();
    private WebpImageCache imageCache;
    private BackgroundTask<Void, Void, Void> preloadTask;
    public ArrowImageProvider() {

        downloader.setDataSource(this);
        downloader.setCallback(this);

        String sessionId = NavManager.getInstance().sessionId;
        // The cache directory is the session id plus "/enlargewebp" and the size limit is 50L <<
        // 20 = 52,428,800 bytes; 6 is handed on as the version WebpImageCache reports.
        CacheConfig webpConfig = new CacheConfig(sessionId + "/enlargewebp", 50L << 20);
        imageCache = new WebpImageCache(webpConfig, 6);
    }

    @Override
    public byte[] loadBytes(String url) {
        byte[] bytes = null;
        try {
            // Any exception is swallowed and null is returned; save skips null results, so a
            // failed fetch stores nothing.
            bytes = NavManager.getInstance().route.fetch(url);
        } catch (Exception e) {
            // ignore
        }
        return bytes;
    }

    @Override
    public void onLoadStart(String url) {
    }

    @Override
    public void save(String url, byte[] result) {
        if (result != null) {
            int pos = url.indexOf("?type=hwebp");
            // Cutting off the suffix gives the key getBitmap looks up, e.g. "x/a.webp?type=hwebp"
            // is stored under "x/a.webp".
            String name = url.substring(0, pos);
            imageCache.putBitmap(name, result);
        }
    }

    @Override
    public void onLoadFailed(String url) {
    }

    @Override
    public synchronized void prefetch(final ArrowSource[] pair) {
        // While a task is still running, later calls return at once and their pair is not queued.
        if (preloadTask == null) {
            preloadTask = new BackgroundTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... params) {
                    for(ArrowSource source : pair) {
                        if (source != null) {
                            String imageUrl = source.imageUrl;
                            if (!TextUtil.isBlank(imageUrl)) {
                                if (getBitmap(source) == null) {
                                    synchronized (ArrowImageProvider.this) {
                                        // release sets the downloader to null under this same
                                        // lock, so a task that outlives release stops here instead
                                        // of enqueuing.
                                        if (downloader == null) {
                                            return null;
                                        }
                                        downloader.enqueue(imageUrl + "?type=hwebp");
                                    }
                                }
                            }
                        }
                    }
                    preloadTask = null;
                    return null;
                }
            };
            preloadTask.execute();
        }
    }

    @Override
    public synchronized Bitmap getBitmap(ArrowSource source) {
        String imageUrl = source.imageUrl;
        // A blank URL returns null without touching the cache.
        return TextUtil.isBlank(imageUrl) ? null : imageCache.getBitmap(imageUrl);
    }

    @Override
    public synchronized void release() {
        if (preloadTask != null) {
            preloadTask.cancel(true);
            preloadTask = null;
        }
        if (downloader != null) {
            downloader.release();
            downloader = null;
        }
        imageCache.release();
    }

}
