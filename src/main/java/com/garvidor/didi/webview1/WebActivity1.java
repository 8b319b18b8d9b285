package com.garvidor.didi.webview1;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.base.RawActivity;
import com.garvidor.didi.gui.R;

import org.json.JSONObject;

/**
 * The web page screen that the app opens with the extras {@code web_activity_url} and
 * {@code web_activity_title} ({@code need_useragent} tags the user agent, {@code discard_order}
 * keeps order pops away). Subclasses add the functions their page calls with
 * {@code jsBridge.addFunction(name, method)} after {@code super.onCreate}.
 */
public class WebActivity1 extends RawActivity {
    private static final int REQUEST_FILE_CHOOSER = 5200;

    protected CommonWebViewEx webView;
    /** The page's functions are registered on the web view itself. */
    protected CommonWebViewEx jsBridge;

    private TextView mTitleText;
    private View mErrorView;
    private String mTitle;
    private ValueCallback mUploadMessage;

    private View.OnClickListener mBackClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    private View.OnClickListener mReloadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mErrorView.setVisibility(View.GONE);
            webView.reload();
        }
    };

    private WebViewCallback mWebViewCallback = new WebViewCallback() {
        @Override
        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            mUploadMessage = uploadMsg;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType(TextUtils.isEmpty(acceptType) ? "image/*" : acceptType);
            startActivityForResult(Intent.createChooser(intent, null), REQUEST_FILE_CHOOSER);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The page title only replaces an empty caller title.
            if (TextUtils.isEmpty(mTitle) && !TextUtils.isEmpty(title)) {
                mTitleText.setText(title);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            mErrorView.setVisibility(View.GONE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            if (url.startsWith("tel:")) {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                return true;
            }
            if (url.startsWith("http:") || url.startsWith("https:") || url.startsWith("file:")
                    || url.startsWith("javascript:")) {
                return false;
            }
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                DriverLog.logException(e);
            }
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            DriverLog.logDebug("WebActivity1 error " + errorCode + " " + description + " " + failingUrl);
            mErrorView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onBackKeyDown() {
            webView.goBack();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web1);
        findViewById(R.id.web_title_back).setOnClickListener(mBackClickListener);
        mTitleText = (TextView) findViewById(R.id.web_title_name);
        mErrorView = findViewById(R.id.error_view);
        mErrorView.setOnClickListener(mReloadClickListener);
        webView = (CommonWebViewEx) findViewById(R.id.web_view);
        webView.setWebViewCallBack(mWebViewCallback);
        jsBridge = webView;

        Intent intent = getIntent();
        if (intent.getBooleanExtra("need_useragent", false)) {
            String version = "";
            try {
                version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                DriverLog.logException(e);
            }
            String userAgent = webView.getSettings().getUserAgentString() + " "
                    + getString(R.string.webview_useragent_tag) + "_" + version;
            webView.getSettings().setUserAgentString(userAgent);
        }
        if (intent.getBooleanExtra("discard_order", false)) {
            setPermanentInterceptOrderPush();
        }
        openUrl(intent.getStringExtra("web_activity_url"), intent.getStringExtra("web_activity_title"));
    }

    /**
     * Shows the title and loads the page; an empty address loads nothing.
     */
    protected void openUrl(String url, String title) {
        mTitle = title;
        mTitleText.setText(title == null ? "" : title);
        if (!TextUtils.isEmpty(url)) {
            DriverLog.logDebug("WebActivity1 url:" + url);
            webView.loadUrl(url);
        }
    }

    /**
     * Calls the page's global function {@code functionName} with {@code data}.
     */
    protected void callJsFunction(String functionName, JSONObject data) {
        final String script = "javascript:if(typeof window." + functionName + "==='function'){"
                + functionName + "(" + (data == null ? "null" : data.toString()) + ");}";
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(script);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FILE_CHOOSER && mUploadMessage != null) {
            Uri result = (resultCode == RESULT_OK && data != null) ? data.getData() : null;
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack() && mErrorView.getVisibility() != View.VISIBLE) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ViewGroup parent = (ViewGroup) webView.getParent();
        if (parent != null) {
            parent.removeView(webView);
        }
        webView.destroy();
    }
}
