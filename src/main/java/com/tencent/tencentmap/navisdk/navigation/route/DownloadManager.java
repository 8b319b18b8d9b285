/*
 * Callers set the data source and callback, then enqueue urls; each task reads both fields when it
 * runs, not when queued, and enqueue does nothing after release.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads queued urls one at a time on a background thread, through the data source, and hands
 * each result to the callback.
 */
public class DownloadManager {
    private ImageDataSource dataSource;
    private ImageLoadCallback callback;
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    public void setDataSource(ImageDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public void setCallback(ImageLoadCallback callback) {
        this.callback = callback;
    }

    public synchronized void enqueue(final String url) {
        if (executor == null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Local copies keep a concurrent release from nulling them mid-task; if either is
                // unset, the url is dropped without any callback.
                ImageLoadCallback cb = callback;
                ImageDataSource source = dataSource;
                if (cb == null || source == null) {
                    return;
                }
                cb.onLoadStart(url);
                byte[] bytes = source.loadBytes(url);
                // A null or zero-length result counts as failure, so save only receives non-empty
                // bytes.
                if (bytes != null && bytes.length > 0) {
                    cb.save(url, bytes);
                } else {
                    cb.onLoadFailed(url);
                }
            }
        });
    }

    public synchronized void release() {
        if (executor != null) {
            // Queued urls are discarded without callbacks; the null executor then turns later
            // enqueue calls into no-ops.
            executor.shutdownNow();
            executor = null;
        }
        callback = null;
        dataSource = null;
    }
}
