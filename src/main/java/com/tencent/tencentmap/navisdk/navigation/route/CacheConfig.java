package com.tencent.tencentmap.navisdk.navigation.route;

/**
 * Where a disk image cache keeps its files and how many bytes it may hold.
 */
public class CacheConfig {
    public final String directory;
    public final long maxBytes;

    public CacheConfig(String directory, long maxBytes) {
        this.directory = directory;
        this.maxBytes = maxBytes;
    }
}
