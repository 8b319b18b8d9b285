/*
 * Stores fee data as raw bytes per order id in the private "fee" preferences file. Each array is
 * encoded as Base64 text so it fits a string preference. LocationUploader reads the data back by
 * tracking id when it sends locations.
 */
package com.garvidor.didi.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.garvidor.didi.base.BaseApplication;

/**
 * 费用本地保存类，根据OrderId保存
 */
public class FeePrefs {
    private static FeePrefs instance = null;

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private FeePrefs(Context context) {
        prefs = context.getSharedPreferences("fee", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static synchronized FeePrefs getInstance() {
        if (instance == null) {
            instance = new FeePrefs(BaseApplication.getAppContext());
        }
        return instance;
    }

    public void saveBytes(String orderId, byte[] data) {
        // An empty order id or a null array writes nothing, leaving any earlier entry in place.
        if (!TextUtils.isEmpty(orderId) && data != null) {
            String base64 = Base64.encodeToString(data, Base64.DEFAULT);
            editor.putString(orderId, base64);
            editor.commit();
        }
    }

    public byte[] getBytes(String orderId) {
        byte[] data = null;

        // Returns null for an empty id or when no entry exists for it.
        if (!TextUtils.isEmpty(orderId)) {
            String base64 = prefs.getString(orderId, null);
            if (!TextUtils.isEmpty(base64)) {
                data = Base64.decode(base64, Base64.DEFAULT);
            }
        }
        
        return data;
    }

    /**
     * Drops the stored entries for every order in a single commit.
     */
    public void clearAll(){
    	editor.clear();
    	editor.commit();
    }
}
