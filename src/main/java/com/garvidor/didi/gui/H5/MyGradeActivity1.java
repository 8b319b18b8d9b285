/*
 * Web page screen that registers a "get_welfare" call for its page; the callback has no effect.
 */
package com.garvidor.didi.gui.H5;

import android.os.Bundle;

import com.garvidor.didi.webview1.JavaMethod;
import com.garvidor.didi.webview1.WebActivity1;

import org.json.JSONObject;

public class MyGradeActivity1 extends WebActivity1 {
	private JavaMethod welfareCallback = new JavaMethod() {

        @Override
        public Object execute(JSONObject arg0) {
            return null;
        }
		
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerJsFunctions();
    }
	
	private void registerJsFunctions() {
		jsBridge.addFunction("get_welfare", welfareCallback);
	}
}
