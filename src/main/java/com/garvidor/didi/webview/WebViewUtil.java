package com.garvidor.didi.webview;

import android.os.Build;
import android.webkit.WebView;

public class WebViewUtil {

    /**
     * Lets a desktop debugger inspect the app's web views.
     */
    public static void enableDebug(WebView webView) {
        if (Build.VERSION.SDK_INT >= 19) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }
}
