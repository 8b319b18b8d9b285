package com.garvidor.didi.webview;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebView;

/**
 * What {@link CommonWebViewEx} reports to the screen that holds it.
 */
public interface WebViewCallback {

    void onPageStarted(WebView webView, String url, Bitmap bitmap);

    void onPageFinished(WebView view, String message);

    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

    boolean shouldOverrideUrlLoading(WebView view, String callback);

    void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType);

    void onReceivedTitle(WebView view, String text);

    /** The back key was pressed while the page has history. */
    void onGoBack();
}
