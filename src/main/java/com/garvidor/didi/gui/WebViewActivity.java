/*
 * Shows the page named by the "webview_url" intent extra in a WebView that is created in code and
 * added to a layout container. When network acceleration is on, Proxy.supportWebview runs before
 * setupWebView, so it happens before the first loadUrl. A loading dialog appears when setup begins
 * and closes when the page finishes or an SSL error arrives. A load error shows an error image,
 * loads a bundled error page and shows a toast. Both the hardware back key and the title's back
 * button step through WebView history unless the error image is visible.
 */
package com.garvidor.didi.gui;

import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.albetor.sdk.proxy.Proxy;
import com.garvidor.didi.base.RawActivity;
import com.garvidor.didi.dialog.GrabOrderDialog;
import com.garvidor.didi.basemodule.file.DebugLog;
import com.garvidor.didi.net.NetworkConfig;
import com.garvidor.didi.ui.TitleView;
import com.garvidor.didi.util.ToastUtils;

public class WebViewActivity extends RawActivity{

    private String url;
    private String title;
    private WebView webView;
    private FrameLayout container;
    // loading
    private GrabOrderDialog loadingDialog;
    /**
     * Its visibility also acts as a flag: once it is visible, both back paths stop stepping
     * through WebView history.
     */
    private ImageView errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        initViews();
        if(NetworkConfig.getInstance().isAccelerateEnabled()) {
            DebugLog.log("WebViewActivity", "start accelerate");
            Proxy.supportWebview(this);
        }
        else{
            DebugLog.log("WebViewActivity", "no accelerate");
        }
        setupWebView();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        hideLoading();
        // The WebView is detached from its container and its clients are removed before destroy is
        // called, and the fields are nulled afterwards.
        container.removeView(webView);
        container.removeAllViews();
        webView.clearCache(true);
        webView.removeAllViews();
        webView.clearView();
        webView.setWebViewClient(null);
        webView.setWebChromeClient(null);
        webView.destroyDrawingCache();
        webView.clearFormData();
        webView.destroy();
        webViewClient = null;
        webView = null;
        container = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;
        // Back first steps through WebView history, and only falls through to the default handling
        // when there is none or the error view is shown.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()
                && errorView.getVisibility() != View.VISIBLE) {
            webView.goBack();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    private void initViews() {
        url = getIntent().getStringExtra("webview_url");
        title = getIntent().getStringExtra("webview_title");
        TitleView titleView = (TitleView) findViewById(R.id.grid_view_title_view);
        titleView.setup(title, backClickListener);
        container = (FrameLayout) findViewById(R.id.grid_view_webview);
        errorView = (ImageView) findViewById(R.id.iv_error);
        // Built with the application context, so the WebView's own context is the application
        // rather than this activity.
        webView = new WebView(getApplicationContext());
        container.addView(webView);
        DebugLog.log("WebViewActivity", "url:" + url);
    }

    private void setupWebView() {
        showLoading();
        final WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true); // 启用js
        // Every load goes to the network instead of using the WebView cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 设置支持DOM Storage
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(url);
        webView.setWebViewClient(webViewClient);
    }

    /**
     * This field is initialized when the activity is constructed, so it is already set when
     * onCreate reaches setupWebView.
     */
    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets this WebView load every navigation itself instead of handing it
            // off.
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            hideLoading();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                SslError error) {
            // The default WebViewClient handling cancels the load, so only the loading dialog
            // needs closing here.
            super.onReceivedSslError(view, handler, error);
            hideLoading();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                String failingUrl) {
            // Showing the error image here is what turns off history navigation for both back
            // paths; the local error page then replaces the failed one.
            errorView.setVisibility(View.VISIBLE);
            webView.loadUrl("file:///android_asset/connect_error.html");
            ToastUtils.getInstance().showShort(R.string.webview_net_error);
        }
    };

    /**
     * Applies the same rule as onKeyDown, but closes the activity instead of falling back to
     * default key handling.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (webView.canGoBack() == true
                    && errorView.getVisibility() != View.VISIBLE) {
                webView.goBack();
            } else {
                finish();
            }
        }
    };

    private void showLoading() {
        if (null == loadingDialog) {
            loadingDialog = new GrabOrderDialog(this);
        }
        loadingDialog.show(true, getString(R.string.loading));
    }

    /**
     * Clearing the field means the next showLoading builds a new dialog, and a repeated call just
     * skips dismiss.
     */
    private void hideLoading() {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

}
