package com.garvidor.didi.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The web view of {@link WebActivity}: it reports page events to a {@link WebViewCallback} and
 * keeps the page's {@link JavascriptBridge}.
 */
public class CommonWebViewEx extends WebView {

    private WebViewCallback mWebViewCallBack;
    private JavascriptBridge mJavascriptBridge;
    private WebViewModel mWebViewModel;

    private WebChromeClient mWebChromeClient = new WebChromeClient() {

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            if (mWebViewCallBack != null) {
                mWebViewCallBack.openFileChooser(uploadMsg, acceptType);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (mWebViewCallBack != null) {
                mWebViewCallBack.onReceivedTitle(view, title);
            }
        }
    };

    private WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (mWebViewCallBack != null) {
                mWebViewCallBack.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (mWebViewCallBack != null) {
                mWebViewCallBack.onPageFinished(view, url);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return mWebViewCallBack != null && mWebViewCallBack.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (mWebViewCallBack != null) {
                mWebViewCallBack.onReceivedError(view, errorCode, description, failingUrl);
            }
        }
    };

    public CommonWebViewEx(Context context) {
        super(context);
        init();
    }

    public CommonWebViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setWebChromeClient(mWebChromeClient);
        setWebViewClient(mWebViewClient);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("UTF-8");
    }

    public void setWebViewCallBack(WebViewCallback webViewCallBack) {
        mWebViewCallBack = webViewCallBack;
    }

    public void setJavascriptBridge(JavascriptBridge javascriptBridge) {
        mJavascriptBridge = javascriptBridge;
    }

    public JavascriptBridge getJavascriptBridge() {
        return mJavascriptBridge;
    }

    public void setWebViewModel(WebViewModel webViewModel) {
        mWebViewModel = webViewModel;
    }

    public WebViewModel getWebViewModel() {
        return mWebViewModel;
    }

    public boolean customCanGoBack() {
        return canGoBack();
    }

    public void customGoBack() {
        goBack();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && canGoBack() && mWebViewCallBack != null) {
            mWebViewCallBack.onGoBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
