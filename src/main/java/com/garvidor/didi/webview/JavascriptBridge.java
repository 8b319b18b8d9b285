package com.garvidor.didi.webview;

import android.text.TextUtils;
import android.webkit.WebView;

import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.threading.MainThreadHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The native side of the page bridge: a page calls
 * {@code DidiJSBridge.callHandler(name, message, callbackName)}; the handler registered under
 * {@code name} runs on the main thread with {@code message} parsed as JSON, and a result that is
 * not null goes back to the page's global function {@code callbackName}.
 */
public class JavascriptBridge {

    /** A handler that answers later through the callback it is given. */
    public interface AsyncJsHandler {
        void handle(JSONObject args, JsCallbackWrapper callback) throws NewJsCallback.JsCallbackException;
    }

    private final WebView mWebView;
    private final Map<String, JsHandler> mHandlers = new HashMap<String, JsHandler>();

    public JavascriptBridge(WebView webView) {
        mWebView = webView;
    }

    public void init() {
        mHandlers.clear();
        mWebView.getSettings().setJavaScriptEnabled(true);
    }

    public void registerHandler(String name, JsHandler handler) {
        mHandlers.put(name, handler);
    }

    public void addFunction(String name, JsHandler handler) {
        registerHandler(name, handler);
    }

    public Map<String, JsHandler> getHandlers() {
        return mHandlers;
    }

    /**
     * Runs the handler {@code handlerName} at once and returns its result.
     */
    public Object callHandler(String handlerName, String message, Object data) {
        JsHandler handler = mHandlers.get(handlerName);
        return handler == null ? null : handler.handle(parse(message));
    }

    /**
     * A call from the page: runs the handler on the main thread and hands a result to the page's
     * callback function named by {@code data}.
     */
    public void handleJsCall(final String handlerName, final String message, final Object data) {
        MainThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                final JsHandler handler = mHandlers.get(handlerName);
                if (handler == null) {
                    DriverLog.logDebug("JavascriptBridge no handler:" + handlerName);
                    return;
                }
                final String callbackName = data == null ? null : String.valueOf(data);
                if (handler instanceof AsyncJsHandler) {
                    try {
                        ((AsyncJsHandler) handler).handle(parse(message), new JsCallbackWrapper(new NewJsCallback() {
                            @Override
                            public void onResult(JSONObject result) {
                                callback(callbackName, result);
                            }
                        }));
                    } catch (NewJsCallback.JsCallbackException e) {
                        DriverLog.logException(e);
                    }
                } else {
                    callback(callbackName, handler.handle(parse(message)));
                }
            }
        });
    }

    private void callback(String callbackName, Object result) {
        if (TextUtils.isEmpty(callbackName) || result == null) {
            return;
        }
        String value = result instanceof JSONObject ? result.toString() : JSONObject.quote(String.valueOf(result));
        mWebView.loadUrl("javascript:if(typeof window." + callbackName + "==='function'){"
                + callbackName + "(" + value + ");}");
    }

    private static JSONObject parse(String message) {
        if (TextUtils.isEmpty(message)) {
            return null;
        }
        try {
            return new JSONObject(message);
        } catch (JSONException e) {
            return null;
        }
    }
}
