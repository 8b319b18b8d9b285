/*
 * Keeps one process-wide disk cache of downloaded images, keyed by the MD5 of each URL.
 * Construction picks external or internal storage from free space and a config flag, opens a
 * DiskLruCache there and attaches an ImageDownloader whose completion notices reach CacheObserver.
 * Those notices are reposted to the main thread, where registered CacheListeners learn success or
 * failure from the download_result flag in the request's Bundle. isCached, openStream,
 * getCachePath and getBitmap read entries, while startDownload queues writes and may first reopen
 * the cache on internal storage.
 */
package com.garvidor.didi.gui.lrucache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.threading.MainThreadHelper;
import com.garvidor.didi.util.DeviceInfoUtil;
import com.garvidor.didi.util.Md5Util;
import com.garvidor.didi.util.ToastUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ImageDiskCache extends Observable {

    /**
     * Holder idiom: the instance is built on the first getInstance call, and class initialisation
     * ensures it is built once.
     */
    private static class InstanceHolder {
        private final static ImageDiskCache INSTANCE = new ImageDiskCache();
    }

    private final int threshold = 100; // 切换至内部缓存的阈值（M）
    private final int externalMaxSize = 30 * 1024 * 1024; // 30M
    private final int internalMaxSize = 5 * 1024 * 1024; // 5M
    private boolean useExternal = true; // 是否使用外置存储空间

    /**
     * The defaults set here are overwritten by resolveCacheDir inside initCache, so the opened
     * cache's limit matches the chosen storage.
     */
    private ImageDiskCache() {
        useExternal = true;
        maxSize = externalMaxSize;
        listeners = new ArrayList<CacheListener>();
        initCache();
    }

    public final static ImageDiskCache getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Instance field initialisers run before the constructor body, so this observer already exists
     * when the constructor's initCache registers it.
     */
    private CacheObserver cacheObserver = new CacheObserver(); // 磁盘缓存的观察者，不要弱引用
    private DiskLruCache diskCache; // 磁盘缓存
    private ImageDownloader downloader; // 下载器
    private String cacheDir;
    private int maxSize;

    /**
     * Also called from startDownload to move to internal storage; when the open succeeds,
     * diskCache and downloader are replaced with new instances on the freshly resolved directory.
     */
    private void initCache() {
        DriverLog.logNet("DiskLruCache.Editor init");
        cacheDir = resolveCacheDir();
        File file = new File(cacheDir);
        if (!file.exists()) {
            file.mkdirs();
        } else if (!file.isDirectory()) {
            file.delete();
            file.mkdirs();
        }

        try {
            // The third argument gives each entry a single value, which is why every read here and
            // every write in the downloader uses index 0.
            diskCache = DiskLruCache.open(file, 2, 1, maxSize);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // If no cache has ever opened, diskCache stays null: lookups report nothing cached and
        // startDownload returns false because no downloader exists.
        if (diskCache == null) {
            ToastUtils.getInstance().showLong(R.string.lru_cache_error);
        } else {
            downloader = new ImageDownloader(diskCache);
            downloader.addObserver(cacheObserver);
        }
    }

    public interface CacheListener {

        void onDownloadSucceeded(Bundle extras);

        void onDownloadFailed(Bundle extras);
    }

    private List<CacheListener> listeners;

    public void addListener(CacheListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(CacheListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    /**
     * External storage is chosen only when more than 100 MB is free and the config allows it, with
     * useExternal and maxSize set to match. For example, 150 MB free with the flag on gives the
     * external directory and 30 MB, and 80 MB free gives the internal directory and 5 MB.
     */
    private String resolveCacheDir() {
        String cacheDir = null;
        if (DeviceInfoUtil.getExternalStorageFreeMb() > threshold && ImConfig.getInstance().isSdcardCacheEnable()) {
            try {
                cacheDir = BaseApplication.getAppContext().getExternalCacheDir().getCanonicalPath();
            } catch (IOException e) {
                e.printStackTrace();
            }
            useExternal = true;
            maxSize = externalMaxSize;
        } else {
            try {
                cacheDir = BaseApplication.getAppContext().getCacheDir().getCanonicalPath();
            } catch (IOException e) {
                e.printStackTrace();
            }
            useExternal = false;
            maxSize = internalMaxSize;
        }
        return cacheDir + File.separator + "file";
    }

    /**
     * 指定url的图片是否缓存
     */
    public boolean isCached(String url) {
        boolean isCached = false;
        if (diskCache != null && !TextUtils.isEmpty(url)) {
            // This is the same MD5 key startDownload gives the downloader, so finished downloads
            // are found here.
            String key = Md5Util.md5(url);
            DiskLruCache.Snapshot snapshot = null;
            try {
                snapshot = diskCache.get(key);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (snapshot != null) {
                isCached = true;
                snapshot.close();
            }
        }
        return isCached;
    }

    /**
     * 返回缓存中的数据流 <b>从缓存中读，注意关闭</b>
     */
    public InputStream openStream(String url) throws IOException {
        // Returns null when there is no cache or no entry. The snapshot is left open and the
        // caller owns the returned stream. Unlike isCached, this method does not check for an
        // empty URL.
        FileInputStream is = null;
        if (diskCache != null) {
            String key = Md5Util.md5(url);
            DiskLruCache.Snapshot snapshot = diskCache.get(key);
            if (snapshot != null) {
                is = (FileInputStream) snapshot.getInputStream(0);
            }
        }
        return is;
    }

    /**
     * Writes the cache out when its preloads are done. It stays open: this one instance serves the
     * whole process, and a closed DiskLruCache refuses every later lookup.
     */
    public void closeCache() {
        if (diskCache != null) {
            try {
                diskCache.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 返回指定图片的缓存位置
     */
    public String getCachePath(String url) {
        String path = null;
        if (diskCache != null) {
            String key = Md5Util.md5(url);
            DiskLruCache.Snapshot snapshot = null;
            try {
                snapshot = diskCache.get(key);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (snapshot != null) {
                // 无法通过snapshot直接获取指定文件路径
                // 这里采用校验方案
                FileInputStream is = (FileInputStream) snapshot.getInputStream(0);
                if (is != null) {
                    snapshot.close();
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Builds the path from the cache's naming for value 0, so key k becomes
                    // cacheDir/k.0. The path is returned only after the entry's stream opened.
                    path = cacheDir + File.separator + key + ".0";
                }
            }
        }
        return path;
    }

    /**
     * 获取指定url的bitmap
     */
    public Bitmap getBitmap(String url) {
        // Decodes straight from the cached file's descriptor and returns null on a miss, an I/O
        // error or undecodable data; the stream is closed in finally in each case.
        FileInputStream is = null;
        try {
            is = (FileInputStream) openStream(url);
            if (is != null) {
                FileDescriptor fd = is.getFD();
                if (fd != null) {
                    return BitmapFactory.decodeFileDescriptor(fd);
                }
            }
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 异步下载指定url的图片至缓存中
     */
    public boolean downloadImage(String url) {
        return startDownload(url, new Bundle());
    }

    /**
     * 开始下载
     */
    public boolean startDownload(String url, Bundle extras) {
        // An empty URL is refused. While on external storage, free space below 100 MB or the SD
        // flag being off (the downloader turns it off when it cannot write a temporary file)
        // reinitialises the cache, and resolveCacheDir then picks internal storage with its 5 MB
        // limit.
        if (!TextUtils.isEmpty(url)) {
            if (useExternal) {
                if (DeviceInfoUtil.getExternalStorageFreeMb() < threshold || !ImConfig.getInstance().isSdcardCacheEnable()) {
                    // 外置存储空间不足或不可用时，切换到内部存储空间
                    initCache();
                }
            }
            // True only when a new task was queued. When a task for the same URL is already
            // pending, submitDownload returns null.
            if (downloader != null
                    && downloader.submitDownload(url, Md5Util.md5(url), extras) != null) {
                return true;
            }
        }
        return false;
    }

    private class CacheObserver implements Observer {

        @Override
        public void update(Observable observable, Object data) {
            // update runs on the downloader's pool thread; posting moves the listener callbacks
            // onto the main thread.
            MainThreadHelper.post(new NotifyRunnable(data));
        }
    }

    private class NotifyRunnable implements Runnable {

        private Object payload;

        NotifyRunnable(Object data) {
            payload = data;
        }

        @Override
        public void run() {
            Bundle extras = (Bundle) payload;
            // download_result is absent when the downloader got no editor, so getBoolean's false
            // default routes those requests to onDownloadFailed.
            if (extras.getBoolean("download_result")) {
                // Iterating over a copy lets a listener add or remove listeners during its
                // callback without breaking the loop.
                for (CacheListener listener : new ArrayList<CacheListener>(listeners)) {
                    if (listener != null) {
                        listener.onDownloadSucceeded(extras);
                    }
                }
            } else {
                for (CacheListener listener : new ArrayList<CacheListener>(listeners)) {
                    if (listener != null) {
                        listener.onDownloadFailed(extras);
                    }
                }
            }
        }
    }
}
