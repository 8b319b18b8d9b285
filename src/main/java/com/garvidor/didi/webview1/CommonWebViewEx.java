/*
 * Provides a WebView that sets up its own chrome and page clients at construction and forwards
 * page events to one optional WebViewCallback. Once a page's load progress passes 25, a JsBridge
 * script is injected by loading it as a URL. Later JavaScript prompt calls go to
 * JsBridge.handlePrompt, and its return value is handed back to the page. The back key is consumed
 * while history exists, and the callback decides what happens next.
 */
package com.garvidor.didi.webview1;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.didichuxing.omega.sdk.analysis.OmegaWebChromeClient;
import com.didichuxing.omega.sdk.analysis.OmegaWebViewClient;
import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.webview.JavascriptBridge;
import com.garvidor.didi.webview.WebViewModel;

import java.util.HashMap;

public class CommonWebViewEx extends WebView {

    /**
     * Functions registered by name; adding a name again replaces the earlier method.
     */
    private HashMap<String, JavaMethod> mJavaMethodMap = new HashMap<String, JavaMethod>();

    private WebViewCallback mWebViewCallBack;
    private JavascriptBridge mJavascriptBridge;
    private WebViewModel mWebViewModel;

    private WebChromeClient mWebChromeClient = new OmegaWebChromeClient() {

        // Reset whenever progress falls back to 25 or below, so each new load injects the script
        // once.
        private boolean mIsInjectedJS;

        // The shorter overloads all lead to the two-argument form, which passes the request to the
        // callback; with no callback the request is not answered here.
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooser(uploadMsg, "");
        }

        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            if (mWebViewCallBack != null) {
                mWebViewCallBack.openFileChooser(uploadMsg, acceptType);
            }
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openFileChooser(uploadMsg, acceptType);
        }

        @Override
        public final void onProgressChanged(WebView view, int newProgress) {
            // Example: progress 10, 30, 80, 100 injects once at 30. Another load that reports 10
            // resets the flag, so the script is injected again.
            if (newProgress <= 25) {
                mIsInjectedJS = false;
            } else if (!mIsInjectedJS) {
                view.loadUrl(JsBridge.getInstance().getInjectionScript());//注入js
                mIsInjectedJS = true;
            }

            super.onProgressChanged(view, newProgress);
        }

        @Override
        public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            DriverLog.logInfo("jsprompttext", message);
            boolean isCommonWebViewRealize = view instanceof CommonWebViewEx;
            if (isCommonWebViewRealize) {
                String newRes = JsBridge.getInstance().handlePrompt(view, message);
                result.confirm(newRes);
                super.onJsPrompt(view, url, message, defaultValue, result);
            }
            return isCommonWebViewRealize;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);

        }

        @Override
        public final void onReceivedTitle(WebView view, String title) {
            if (mWebViewCallBack != null) {
                mWebViewCallBack.onReceivedTitle(view, title);

            }
        }

    };

    private WebViewClient mWebViewClient = new OmegaWebViewClient() {

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url,
                                           boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
        }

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
            // Images may be blocked while loading; they are turned back on once the page finishes.
            CommonWebViewEx.this.getSettings().setBlockNetworkImage(false);

            if (mWebViewCallBack != null) {
                mWebViewCallBack.onPageFinished(view, url);
            }

            if (view != null && mWebViewCallBack != null) {
                // The title is sent again after load, since onReceivedTitle may not fire for every
                // page.
                mWebViewCallBack.onReceivedTitle(view, view.getTitle());
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (mWebViewCallBack != null) {
                super.shouldOverrideUrlLoading(view, url);
                return mWebViewCallBack.shouldOverrideUrlLoading(view, url);
            }
            return false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (mWebViewCallBack != null) {
                super.onReceivedError(view, errorCode, description, failingUrl);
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

    public CommonWebViewEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressWarnings("deprecation")
    private void init() {

        super.setWebChromeClient(mWebChromeClient);
        super.setWebViewClient(mWebViewClient);
        WebSettings settings = this.getSettings();

        // Specify the level of plugin support
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setBlockNetworkImage(false);
        // Scale to make WebView as large as screen
        settings.setUseWideViewPort(true);
        // Scale to make WebView as large as screen
        settings.setLoadWithOverviewMode(true);
        // Specify project encoding
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setJavaScriptEnabled(true);
        // Should image be loaded automatically
        settings.setLoadsImagesAutomatically(true);
        settings.setBuiltInZoomControls(false);

        settings.setDomStorageEnabled(true);

        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);

        // Applies only on API levels 11 to 16; on other levels nothing is removed.
        removeSearchBoxImpl();
    }

    public void addFunction(String functionName, JavaMethod socialJavaMethod) {
        mJavaMethodMap.put(functionName, socialJavaMethod);
    }

    /**
     * Returns the live map, so changes made by callers affect this view's registrations.
     */
    public HashMap<String, JavaMethod> getJavaMethodMap() {
        return mJavaMethodMap;
    }

    public void setWebViewCallBack(WebViewCallback webViewCallBack) {
        this.mWebViewCallBack = webViewCallBack;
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

    public boolean customCanGoBack() {
        return canGoBack();
    }

    public void customGoBack() {
        goBack();
    }

    /**
     * 输入合理的url
     */
    @Override
    public void loadUrl(String url) {
        // Empty or null URLs are ignored, including an empty injection script from
        // onProgressChanged.
        if (!TextUtils.isEmpty(url)) {
            super.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The view does not go back itself here; any back navigation is left to onBackKeyDown, and
        // the key is consumed even when no callback is set.
        if (keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
            if (mWebViewCallBack != null) {
                mWebViewCallBack.onBackKeyDown();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private boolean removeSearchBoxImpl() {
        if (hasHoneycomb() && !hasJellyBeanMR1()) {
            removeJavascriptInterface("searchBoxJavaBridge_");
            return true;
        } else {
            return false;
        }
    }

    private boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    private boolean hasJellyBeanMR1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

}
