/*
 * Holds registration data in the private "registerconfig" preferences file behind a lazily created
 * singleton; the only operation here is clearAll, which empties that file.
 */
package com.garvidor.didi.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.garvidor.didi.base.BaseApplication;

public class RegisterConfig {
    private static RegisterConfig instance = null;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private RegisterConfig(Context context) {
        prefs = context.getSharedPreferences("registerconfig", 0);
        editor = prefs.edit();
    }

    public static synchronized RegisterConfig getInstance() {
        if (instance == null) {
            instance = new RegisterConfig(BaseApplication.getAppContext());
        }
        return instance;
    }

    public static void clearAll() {
        // Both calls reach the same instance, so clear and commit act on one editor and every key
        // in the file is removed.
        getInstance().editor.clear();
        getInstance().editor.commit();
    }
}
