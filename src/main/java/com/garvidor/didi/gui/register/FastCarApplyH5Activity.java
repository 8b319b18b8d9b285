/*
 * Web page host that exposes the JavaScript function "confirm_info_redirect". When the page calls
 * that function, this screen opens the certificate screen and then closes itself.
 */
package com.garvidor.didi.gui.register;

import android.os.Bundle;

import com.garvidor.didi.helper.ActivityHelper;
import com.garvidor.didi.webview1.JavaMethod;
import com.garvidor.didi.webview1.WebActivity1;

import org.json.JSONObject;

/**
 * 快车申请H5页面
 *
 */
public class FastCarApplyH5Activity extends WebActivity1{

    private static String confirmInfoFunction = "confirm_info_redirect";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the inherited webView, which must be ready once super.onCreate returns.
        webView.addFunction(confirmInfoFunction, confirmInfoHandler);
    }
    
    /*
     * 处理H5回调的handler,确认信息无误后的回调
     */
    JavaMethod confirmInfoHandler = new JavaMethod() {
        @Override
        public Object execute(JSONObject params) {
            ActivityHelper.openCertificate(FastCarApplyH5Activity.this);
            finish();
            return null;
        }
    };
}
