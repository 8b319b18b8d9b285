package com.garvidor.didi.webview1;

import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page side of the bridge: a script injected into every page defines
 * {@code NativeBridge.callHandler(name, params, callback)}, which sends
 * {@code {"method":..,"params":..,"callbackId":..}} through {@code prompt()}; the web view's chrome
 * client hands the message to {@link #handlePrompt(WebView, String)}, which runs the function the
 * screen registered on that web view and returns its result as the prompt's answer.
 */
public class JsBridge {
    public static final String BRIDGE_NAME = "NativeBridge";

    private static final JsBridge sInstance = new JsBridge();

    public static JsBridge getInstance() {
        return sInstance;
    }

    public String getInjectionScript() {
        return "javascript:(function(){if(window." + BRIDGE_NAME + ")return;"
                + "var b={_n:0,_cbs:{},"
                + "callHandler:function(m,p,cb){var id=null;if(typeof cb==='function'){id='cb'+(b._n++);b._cbs[id]=cb;}"
                + "return prompt(JSON.stringify({method:m,params:p||{},callbackId:id}));},"
                + "_callback:function(id,r){var f=b._cbs[id];if(f){delete b._cbs[id];f(r);}}};"
                + "window." + BRIDGE_NAME + "=b;})()";
    }

    public String handlePrompt(WebView view, String message) {
        if (!(view instanceof CommonWebViewEx) || message == null) {
            return "";
        }
        try {
            JSONObject call = new JSONObject(message);
            JavaMethod method = ((CommonWebViewEx) view).getJavaMethodMap().get(call.optString("method"));
            if (method == null) {
                return "";
            }
            String callbackId = call.isNull("callbackId") ? null : call.optString("callbackId", null);
            JsCallback callback = callbackId == null ? null : new JsCallback(view, callbackId);
            Object result = method.executeWithCallback(call.optJSONObject("params"), callback);
            return result == null ? "" : String.valueOf(result);
        } catch (JSONException e) {
            return "";
        }
    }
}
