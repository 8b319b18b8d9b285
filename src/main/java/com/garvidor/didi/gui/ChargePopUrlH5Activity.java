/*
 * Hosts a web page in a WebActivity and gives its script one bridge function, closeWindow, whose
 * handler finishes the activity and returns null to the page.
 */
package com.garvidor.didi.gui;

import android.os.Bundle;

import com.garvidor.didi.webview.JsHandler;
import com.garvidor.didi.webview.WebActivity;

import org.json.JSONObject;

public class ChargePopUrlH5Activity extends WebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
    }

    private void initViews() {
        jsBridge.addFunction("closeWindow", closeHandler);
    }

    /**
     * Field initializers run before onCreate, so this handler already exists when initViews hands
     * it to the bridge.
     */
    private JsHandler closeHandler = new JsHandler() {
        @Override
        public Object handle(JSONObject data) {
            finish();
            return null;
        }
    };
}
