/*
 * Wraps an ImageDiskCache and supplies, through callbacks, its configuration, version number,
 * per-URL file name and byte-to-bitmap conversion. getBitmap and putBitmap pass straight through
 * to the disk cache's get and put, and release releases it.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

/**
 * WebP图片缓存
 */
public class WebpImageCache {

    private ImageDiskCache cache;

    /**
     * 初始化
     * @param config 缓存的配置
     */
    public WebpImageCache(final CacheConfig config, final int version) {
        cache = new ImageDiskCache(new ImageDiskCache.Callbacks() {

            @Override
            public CacheConfig getConfig() {
                return config;
            }

            @Override
            public int getVersion() {
                // 版本号
                return version;
            }

            @Override
            public String getFileName(String url) {
                // The file name is the text after the last '/' plus ".dat", e.g. "a/b/arrow1"
                // becomes "arrow1.dat"; with no '/', the whole string is used.
                String name = url.substring(url.lastIndexOf('/') + 1) + ".dat";
                return name;
            }

            @Override
            public Bitmap decode(byte[] data) {
                Bitmap bitmap = null;
                try {
                    int[] width = new int[]{0};
                    int[] height = new int[]{0};
                    byte[] pixels = com.google.webp.a.a(data, data.length, width, height);
                    if (pixels != null && pixels.length != 0) {
                        // Every 4 bytes become one int read big-endian, ByteBuffer's default
                        // order; the bitmap size is taken from width[0] and height[0] after the
                        // call.
                        int[] argb32Pixels = new int[pixels.length / 4];
                        ByteBuffer.wrap(pixels).asIntBuffer().get(argb32Pixels);
                        bitmap = Bitmap.createBitmap(argb32Pixels, width[0], height[0], Bitmap.Config.ARGB_8888);
                    }
                } catch (OutOfMemoryError e) {
                }
                // Null when the call yields no bytes or memory runs out.
                return bitmap;
            }

        });
    }

    /**
     * 获取url对应图片，缓存中没有时返回空
     * @param url url of bitmap
     * @return 位图或空
     */
    public Bitmap getBitmap(String url) {
        return cache.get(url);
    }

    /**
     * 将字节数据对应于url形成位图对象并存入缓存，返回位图
     * @param url url of bitmap
     * @param data raw data from download manager
     * @return 位图对象
     */
    public Bitmap putBitmap(String url, byte[] data) {
        return cache.put(url, data);
    }

    public void release() {
        cache.release();
    }

}
