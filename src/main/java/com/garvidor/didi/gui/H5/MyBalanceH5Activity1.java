/*
 * Web page screen that lets its page store the driver's balance locally: the "balanceShare" call
 * parses the value it is given and saves it through DriverInfoPrefs.
 */
package com.garvidor.didi.gui.H5;

import android.os.Bundle;
import android.text.TextUtils;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.webview1.JavaMethod;
import com.garvidor.didi.webview1.WebActivity1;

import org.json.JSONObject;

public class MyBalanceH5Activity1 extends WebActivity1 {

    private JavaMethod balanceShareCallback = new JavaMethod() {
        @Override
        public Object execute(JSONObject param) {
            if (param != null) {
                // optString gives an empty string when "balance" is absent, so nothing is saved.
                // Only a plain integer string is stored: "1250" is saved as 1250, while "12.50"
                // fails to parse, is logged, and leaves the stored balance unchanged.
                String b = param.optString("balance");
                if (!TextUtils.isEmpty(b)) {
                    try {
                        int balance = Integer.parseInt(b);
                        com.garvidor.didi.config.DriverInfoPrefs.getInstance(BaseApplication.getAppContext()).setDriverBalance(balance);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerJsFunctions();
    }

    private void registerJsFunctions() {
        jsBridge.addFunction("balanceShare", balanceShareCallback);
    }

}
