package com.tencent.tencentmap.navisdk.navigation.route;

/**
 * Told how each download of the download manager goes; save receives the bytes of a finished one.
 */
public interface ImageLoadCallback {
    void onLoadStart(String url);

    void save(String url, byte[] result);

    void onLoadFailed(String url);
}
