package com.garvidor.didi.webview;

import org.json.JSONObject;

/**
 * Hands the result of an {@link JavascriptBridge.AsyncJsHandler} to its caller's callback, if any.
 */
public class JsCallbackWrapper {
    private final NewJsCallback mCallback;

    public JsCallbackWrapper(NewJsCallback callback) {
        mCallback = callback;
    }

    public void apply(JSONObject result) throws NewJsCallback.JsCallbackException {
        if (mCallback != null) {
            mCallback.onResult(result);
        }
    }
}
