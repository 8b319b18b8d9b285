package com.garvidor.didi.webview1;

import org.json.JSONObject;

/**
 * A native function that a page calls by name through the bridge. Pages register it with
 * {@link CommonWebViewEx#addFunction(String, JavaMethod)}; the returned value goes back to the page.
 */
public class JavaMethod {

    public Object execute(JSONObject params) {
        return null;
    }

    /**
     * Runs {@link #execute(JSONObject)} and hands its result to the page's callback, when the page
     * gave one.
     */
    public Object executeWithCallback(JSONObject params, JsCallback callback) {
        Object result = execute(params);
        if (callback != null && result != null) {
            callback.apply(result);
        }
        return result;
    }
}
