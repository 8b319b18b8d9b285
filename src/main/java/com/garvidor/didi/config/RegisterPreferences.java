/*
 * Stores registration data in its own private SharedPreferences file, "registerconfig", separate
 * from the main settings. Static helpers all go through one lazily created instance and its shared
 * editor, and every write commits at once. getString returns "" and getInt returns -1 for absent
 * keys. The registration step is an int stored under reg_step, so getRegStep reads -1 before
 * setRegStep is called and after clearRegStep or clear.
 */
package com.garvidor.didi.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.garvidor.didi.base.BaseApplication;

public class RegisterPreferences {
    private static final String PREF_KEY_REG_STEP = "reg_step";
    private SharedPreferences mPref;
    private SharedPreferences.Editor mEditor;
    private static RegisterPreferences instance = null;

    private RegisterPreferences(Context context) {
        mPref = context.getSharedPreferences("registerconfig", Context.MODE_PRIVATE);
        mEditor = mPref.edit();
    }

    public static synchronized RegisterPreferences getInstance() {
        if (instance == null) {
            instance = new RegisterPreferences(BaseApplication.getAppContext());
        }
        return instance;
    }

    /**
     * Each helper calls getInstance, so the first helper call creates the instance; both calls
     * here return the same object.
     */
    public static void putString(String key, String value) {
        getInstance().mEditor.putString(key, value);
        getInstance().mEditor.commit();
    }

    public static String getString(String key) {
        return getInstance().mPref.getString(key, "");
    }

    public static void removeString(String key) {
        // Delegates to removeKey, which removes the key whatever type its value has.
        removeKey(key);
    }

    public static void putInt(String key, int value) {
        getInstance().mEditor.putInt(key, value);
        getInstance().mEditor.commit();
    }

    public static int getInt(String key) {
        return getInstance().mPref.getInt(key, -1);
    }

    public static void removeKey(String key) {
        getInstance().mEditor.remove(key);
        getInstance().mEditor.commit();
    }

    public static void clear() {
        // Removes every key in "registerconfig", reg_step included; the "imconfig" file used by
        // Preferences is not touched.
        getInstance().mEditor.clear();
        getInstance().mEditor.commit();
    }

    public static void setRegStep(int step) {
        putInt(PREF_KEY_REG_STEP, step);
    }

    public static int getRegStep() {
        return getInt(PREF_KEY_REG_STEP);
    }

    public static void clearRegStep() {
        removeKey(PREF_KEY_REG_STEP);
    }
}
