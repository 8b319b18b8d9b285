/*
 * Web registration page that exposes the JavaScript function "register_success". When the page
 * reports success, the handler saves the phone and token into ImConfig. If the phone differs from
 * the one already saved, it first logs out and wipes the order database. When a positive uid is
 * also present, it stores the uid and district info, resets the server config, syncs time, then
 * opens MainActivity and closes this page.
 */
package com.garvidor.didi.gui.register;

import android.content.Intent;
import android.os.Bundle;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.config.DriverInfoPrefs;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.config.ServerConfig;
import com.garvidor.didi.database.OrderDatabase;
import com.garvidor.didi.gui.main.MainActivity;
import com.garvidor.didi.util.StringUtil;
import com.garvidor.didi.webview1.JavaMethod;
import com.garvidor.didi.webview1.WebActivity1;

import org.json.JSONObject;

/**
 * H5注册页面，加入注册成功后的回调
 *
 */
public class NewRegisterH5Activity extends WebActivity1 {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerJsFunctions();
    }

    private final String registerSuccessFunction = "register_success";

    /**
     * 注册js方法
     */
    private void registerJsFunctions() {
        webView.addFunction(registerSuccessFunction, registerSuccessHandler);
    }

    /*
     * 处理H5回调的handler,注册成功的回调
     */
    private JavaMethod registerSuccessHandler = new JavaMethod() {
        @Override
        public Object execute(JSONObject params) {
            if (params != null) {
                String token = params.optString("token");
                String phone = params.optString("phone");
                // optString returns an empty string for a missing key, so a missing phone or token
                // stops here with nothing saved.
                if (StringUtil.isEmpty(phone) || StringUtil.isEmpty(token)) return null;

                // 换了手机号则清空之前用户的数据
                String savedPhone = ImConfig.getInstance().getDriverPhone();
                // Compared without regard to case. A null saved phone, as on a first registration,
                // skips the wipe.
                if (savedPhone != null && !phone.equalsIgnoreCase(savedPhone)) {
                    ImConfig.getInstance().logout();
                    OrderDatabase.getInstance(BaseApplication.getAppContext()).clearAll();
                }
                ImConfig.getInstance().setDriverPhone(phone);
                ImConfig.getInstance().setUserToken(token);
                // optLong gives 0 when the key is absent. In that case phone and token are kept,
                // but the page stays open.
                long uid = params.optLong("uid");
                if (uid > 0) {
                    //保存uid和districtInfo
                    ImConfig.getInstance().setUserId(uid);
                    // The driver ID is the same uid written as a string.
                    ImConfig.getInstance().setDriverId("" + uid);
                    JSONObject districtObj = params.optJSONObject("districtInfo");
                    if (districtObj != null) {
                        // Any missing field is saved as an empty string.
                        String driverAreaCode = districtObj.optString("no");
                        String driverCityId = districtObj.optString("cityId");
                        String driverCityName = districtObj.optString("cityName");
                        DriverInfoPrefs.getInstance(BaseApplication.getAppContext()).setDriverAreaCode(driverAreaCode);
                        DriverInfoPrefs.getInstance(BaseApplication.getAppContext()).setDriverCityId(driverCityId);
                        DriverInfoPrefs.getInstance(BaseApplication.getAppContext()).setDriverCityName(driverCityName);
                    }
                     /*
                        #############################################################################
                        # server配置相关
                        #############################################################################
                     */
                    // 清空本地的server-config
                    ServerConfig.getInstance().clearConfig();
                    // 同步时间请求
                    ServerConfig.getInstance().syncTimeNow();

                    // 注册成功后进入主页
                    Intent intent = new Intent(NewRegisterH5Activity.this, MainActivity.class);
                    // Opened only after the server config has been cleared and a time sync
                    // requested.
                    startActivity(intent);

                    finish();
                }

            }
            // The JavaScript call gets nothing back, whichever branch ran.
            return null;
        }
    };
}
