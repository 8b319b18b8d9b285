/*
 * Hosts a web page in a WebActivity1 and gives its script one bridge function, closeWindow, whose
 * handler finishes the activity and returns null to the page.
 */
package com.garvidor.didi.gui;

import android.os.Bundle;

import com.garvidor.didi.webview.JsHandler;
import com.garvidor.didi.webview1.WebActivity1;

import org.json.JSONObject;

public class ChargePopUrlH5Activity1 extends WebActivity1 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        registerBridgeFunctions();
    }

    private void registerBridgeFunctions() {
        jsBridge.addFunction("closeWindow", closeHandler);
    }

    /**
     * Field initializers run before onCreate, so this handler already exists when
     * registerBridgeFunctions hands it to the bridge.
     */
    private JsHandler closeHandler = new JsHandler() {
        @Override
        public Object handle(JSONObject data) {
            finish();
            return null;
        }
    };
}
