/*
 * Persists a JSON configuration string and a token in private shared preferences, and reads
 * per-host values out of that JSON. getInstance builds the singleton from BaseModule.appContext,
 * so BaseModule.init must run before the first call. The host getters all go through getValue,
 * which parses the stored JSON on first use and keeps the result.
 */
package com.garvidor.didi.basemodule.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.garvidor.didi.basemodule.BaseModule;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigStore {
    private static ConfigStore instance = null;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private JSONObject config;

    private ConfigStore(Context ctx){
        prefs = ctx.getSharedPreferences("BaseModuleconfig", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static synchronized ConfigStore getInstance(){
        if (instance == null){
            instance = new ConfigStore(BaseModule.appContext);
        }
        return instance;
    }

    public void saveConfig(String cfg){
        // Writes synchronously with commit; the parsed config field is not cleared here, so
        // getValue keeps using the JSON it parsed earlier.
        editor.putString("config", cfg);
        editor.commit();
    }

    public String getConfig(){
        return prefs.getString("config", "");
    }

    private String getValue(String k, String def) {
        // Parsing runs only while config is null; an empty or malformed stored string leaves it
        // null, so parsing is tried again on the next call.
        if(config == null) {
            String cfg = getConfig();
            if(!TextUtils.isEmpty(cfg)) {
                try {
                    config = new JSONObject(cfg);
                } catch (JSONException e) {
                }
            }
        }
        if(config != null) {
            // The has check guards only the try block; a missing key falls through to def.
            if(config.has(k))
            try {
                return  config.getString(k);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return def;
    }
    public String getApiHost() {
        return getValue("api.diditaxi.com.cn", "");
    }
    public String getCommonHost() {
        return getValue("common.diditaxi.com.cn", "");
    }
    public String getGwdHost() { return getValue("gwd.diditaxi.qq.com", ""); }
    public String getImCacheHost() {
        return getValue("imcache.diditaxi.com.cn", "");
    }

    public void saveToken(String token){
        editor.putString("a3_token_encrypt", token);
        editor.commit();
    }

    public String getToken(){
        return prefs.getString("a3_token_encrypt", "");
    }

}
