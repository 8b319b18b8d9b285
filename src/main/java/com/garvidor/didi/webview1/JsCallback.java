package com.garvidor.didi.webview1;

import android.webkit.WebView;

import org.json.JSONObject;

/**
 * The callback a page passed along with a bridge call; {@link #apply(Object)} hands a result back
 * to it.
 */
public class JsCallback {
    private final WebView mWebView;
    private final String mCallbackId;

    public JsCallback(WebView webView, String callbackId) {
        mWebView = webView;
        mCallbackId = callbackId;
    }

    public void apply(final Object result) {
        final String value = result instanceof JSONObject ? result.toString() : JSONObject.quote(String.valueOf(result));
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl("javascript:" + JsBridge.BRIDGE_NAME + "._callback(" + JSONObject.quote(mCallbackId) + "," + value + ")");
            }
        });
    }
}
