/*
 * Web page screen that its page can close: after the base activity is created, the page's
 * "closeWindow" call is bound to a callback that finishes this activity.
 */
package com.garvidor.didi.gui.H5;

import android.os.Bundle;

import com.garvidor.didi.webview1.JavaMethod;
import com.garvidor.didi.webview1.WebActivity1;

import org.json.JSONObject;

public class ChargePopUrlH5Activity1 extends WebActivity1 {
    public ChargePopUrlH5Activity1() {}

    private JavaMethod closeWindowCallback = new JavaMethod() {

        @Override
        public Object execute(JSONObject jsonData) {
            // Ignores the JSON argument and returns null; ending the activity is the call's only
            // effect.
            finish();

            return null;
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerJsFunctions();
    }

    private void registerJsFunctions() {
        jsBridge.addFunction("closeWindow", closeWindowCallback);
    }

}
