package com.garvidor.didi.webview;

import com.garvidor.didi.webview1.JavaMethod;

import org.json.JSONObject;

/**
 * A native function that a page calls by name; it is registered on a {@link JavascriptBridge}
 * (or, being a {@link JavaMethod}, on a {@code webview1.CommonWebViewEx}).
 */
public abstract class JsHandler extends JavaMethod {

    public abstract Object handle(JSONObject args);

    @Override
    public Object execute(JSONObject params) {
        return handle(params);
    }
}
