/*
 * A WebView whose WebViewBridge methods addJsInterface, load, canBack and back each forward
 * directly to the matching WebView call. The one-argument constructor only installs the touch and
 * long-click listeners. The attribute constructor only installs the chrome client and the
 * settings. A view inflated from XML therefore gets JavaScript, DOM storage and the wide viewport
 * but not the listeners, and a view built in code gets the reverse.
 */
package com.garvidor.didi.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class TencentWebViewEX extends WebView implements View.OnTouchListener, WebViewBridge{
 
	public TencentWebViewEX(Context context) {
		super(context);   
    
        // Field initializers run before this body, so longClickListener is already built when it
        // is attached here.
        setOnTouchListener(this);
        
        setOnLongClickListener(longClickListener);
	}

    public TencentWebViewEX(Context context, AttributeSet attrs) {
        super(context, attrs);
 
        setWebChromeClient(chromeClient);

        WebSettings webSettings = getSettings();
        // JavaScript must be on for objects added through addJsInterface to be reachable from page
        // scripts.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);

        webSettings.setBuiltInZoomControls(true);
        webSettings.setBlockNetworkImage(false);

        // Wide viewport together with overview mode lets pages honour their viewport tag and start
        // zoomed out to fit the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
		webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Logs every action at error level. The switch branches do nothing, and returning false
		// leaves the touch to the WebView's own handling.
		Log.e("DemoWebView", "onTouch " + event.getAction());
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			break;
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		}
		return false;
	}
	
    /**
     * Built as a field initializer, so it already exists when the attribute constructor passes it
     * to setWebChromeClient.
     */
    WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public final void onReceivedTitle(WebView view, String title) {
        }
 
        @Override
        public final void onProgressChanged(WebView view, int progress) {
             
        }
 
        @Override
        public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }
    };
    
    OnLongClickListener longClickListener = new OnLongClickListener() {
		
		@Override
		public boolean onLongClick(View v) {
			// Returning false means the long click is not consumed, so the WebView's default
			// long-press behaviour still runs.
			Log.e("DemoWebView", "DemoWebView-onLongClick()");
			return false;
		}
	};


    @Override
    public void addJsInterface(Object o, String s) {
        addJavascriptInterface(o, s);
    }

    @Override
    public void load(String url) {
        loadUrl(url);
    }

    @Override
    public boolean canBack() {
        return canGoBack();
    }

    @Override
    public void back() {
        goBack();
    }
}
