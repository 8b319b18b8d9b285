package com.tencent.tencentmap.navisdk.navigation.route;

/**
 * Where the download manager gets an image's bytes from.
 */
public interface ImageDataSource {
    byte[] loadBytes(String url);
}
