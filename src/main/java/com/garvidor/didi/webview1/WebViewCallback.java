package com.garvidor.didi.webview1;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebView;

/**
 * What {@link CommonWebViewEx} reports to the screen that holds it.
 */
public interface WebViewCallback {
    void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType);

    void onReceivedTitle(WebView view, String title);

    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onPageFinished(WebView view, String url);

    boolean shouldOverrideUrlLoading(WebView view, String url);

    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

    void onBackKeyDown();
}
