package com.garvidor.didi.webview;

import org.json.JSONObject;

/**
 * Receives the result of a handler that native code ran through
 * {@link WebActivity#callHandler(android.webkit.WebView, String, JSONObject, NewJsCallback)}.
 */
public interface NewJsCallback {

    void onResult(JSONObject result) throws JsCallbackException;

    class JsCallbackException extends Exception {
        public JsCallbackException(String message) {
            super(message);
        }
    }
}
