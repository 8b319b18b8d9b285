package com.tencent.tencentmap.navisdk.navigation.route;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps downloaded image bytes as files (one per url, in the configured folder, under a version
 * folder) and their decoded bitmaps in memory.
 */
public class ImageDiskCache {
    /** What the cache asks of its owner. */
    public interface Callbacks {
        CacheConfig getConfig();

        int getVersion();

        String getFileName(String url);

        Bitmap decode(byte[] data);
    }

    private final Callbacks callbacks;
    private final Map<String, Bitmap> memory = new HashMap<String, Bitmap>();

    public ImageDiskCache(Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    private File fileOf(String url) {
        CacheConfig config = callbacks.getConfig();
        if (config == null || config.directory == null) {
            return null;
        }
        File dir = new File(config.directory, "v" + callbacks.getVersion());
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        return new File(dir, callbacks.getFileName(url));
    }

    /** The bitmap of url from memory or disk, or null. */
    public synchronized Bitmap get(String url) {
        Bitmap bitmap = memory.get(url);
        if (bitmap != null) {
            return bitmap;
        }
        File file = fileOf(url);
        if (file == null || !file.isFile()) {
            return null;
        }
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int n = 0;
            while (n < data.length) {
                int r = in.read(data, n, data.length - n);
                if (r < 0) break;
                n += r;
            }
        } catch (IOException e) {
            return null;
        }
        bitmap = callbacks.decode(data);
        if (bitmap != null) {
            memory.put(url, bitmap);
        }
        return bitmap;
    }

    /** Stores data for url (on disk when the folder is usable) and returns its bitmap. */
    public synchronized Bitmap put(String url, byte[] data) {
        File file = fileOf(url);
        CacheConfig config = callbacks.getConfig();
        if (file != null && (config == null || data.length <= config.maxBytes)) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
            } catch (IOException e) {
                file.delete();
            }
        }
        Bitmap bitmap = callbacks.decode(data);
        if (bitmap != null) {
            memory.put(url, bitmap);
        }
        return bitmap;
    }

    public synchronized void release() {
        memory.clear();
    }
}
