package com.garvidor.didi.basemodule.cache;

import android.content.Context;

import java.io.File;

/**
 * The local cache folders of the app's modules.
 */
public class LocalCacheManager {

    private static File sWebViewCacheDir;

    /**
     * Makes the folder that web pages cache into, once.
     */
    public static synchronized void initWebViewCache(Context context) {
        if (sWebViewCacheDir == null) {
            File dir = new File(context.getCacheDir(), "webview");
            if (dir.isDirectory() || dir.mkdirs()) {
                sWebViewCacheDir = dir;
            }
        }
    }
}
