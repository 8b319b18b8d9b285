/*
 * Wraps a private SharedPreferences file as a process-wide store of string settings; getInstance
 * builds it from BaseModule.appContext, which must be set before the first call, and saveString
 * writes each value synchronously.
 */
package com.garvidor.didi.basemodule.net;

import android.content.Context;
import android.content.SharedPreferences;

import com.garvidor.didi.basemodule.BaseModule;

public class NetConfigStore {

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    private NetConfigStore(Context context) {
        preferences = context.getSharedPreferences("NetModuleconfig", Context.MODE_PRIVATE);
        // One editor is kept and reused for every write.
        editor = preferences.edit();
    }


    // ===========================================全局private static 变量==========================================================================
    private static NetConfigStore instance = null;

    public static synchronized NetConfigStore getInstance() {
        if (instance == null) {
            instance = new NetConfigStore(BaseModule.appContext);
        }
        return instance;
    }


    // ===========================================成员函数==========================================================================
    public void saveString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public String getString(String key) {
        // Returns null for a key that was never saved.
        return preferences.getString(key, null);
    }
    
}
