/*
 * Web page screen that lets its page start a WeChat Pay payment. The page's "wxPayRequest" call
 * passes its JSON to WXPayHelper.sendPay. When the payment result arrives, the listener sends its
 * errCode, under "statCode", back to the page function of the same name through callJsFunction.
 * payHelper is created in onCreate and is null until then.
 */
package com.garvidor.didi.gui.H5;

import android.os.Bundle;

import com.garvidor.didi.webview1.JavaMethod;
import com.garvidor.didi.webview1.WebActivity1;
import com.tencent.mm.sdk.modelpay.PayResp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加油H5界面
 */
public class RefuelH5Activity extends WebActivity1 {

    /**
     * The page function that receives pay results; it has the same name as the request registered
     * in onCreate.
     */
    private final String payFunctionName = "wxPayRequest";
    com.garvidor.didi.gui.wxapi.WXPayHelper payHelper;

    private JavaMethod payCallback = new JavaMethod() {

        com.garvidor.didi.gui.wxapi.WXPayHelper.PayCallback listener = new com.garvidor.didi.gui.wxapi.WXPayHelper.PayCallback() {

            @Override
            public void onPayResult(PayResp resp) {
                // A null response sends nothing back to the page, so the page gets no status for
                // that payment.
                if (resp != null) {
                    JSONObject jsonObj = new JSONObject();
                    try {
                        jsonObj.put("statCode", resp.errCode);
                        RefuelH5Activity.this.callJsFunction(payFunctionName, jsonObj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        @Override
        public Object executeWithCallback(JSONObject jsonData, com.garvidor.didi.webview1.JsCallback callback) {
            super.executeWithCallback(jsonData, callback);
            payHelper.sendPay(jsonData, listener);
            return null;
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jsBridge.addFunction("wxPayRequest", payCallback);
        payHelper = new com.garvidor.didi.gui.wxapi.WXPayHelper(this);
    }

}
