/*
 * Stores strings and ints in one private SharedPreferences file, and defines the key names other
 * classes use with it. Writes use commit, so each one finishes before the call returns.
 */
package com.didi.sdk.numsecurity.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtills {

    /**
     * SharedPreferences 名称
     */
    private static final String NAME = "ns_config";

    /**
     * 缓存号码
     */
    public static final String KEY_CACHE_NUMBER = "cacheNumber";
    /**
     * 缓存被叫号码
     */
    @Deprecated
    public static final String KEY_CACHE_CALLED_NUMBER = "cacheCalledNumber";

    /**
     * 修改号码时存储
     */
    public static final String KEY_MODIFY_TEL = "ns_modify_tel";

    /**
     * Counter key, meant for pushInt and addOne rather than the string methods.
     */
    public static final String KEY_TECH_DIALOG_SHOW_TIMES = "ns_tech_show_times";


    /**
     * business Id
     */
    public static final String KEY_BUSINESS_ID = "key_business_id";

    /**
     * config
     */
    public static final String KEY_CONFIG = "config";

    /**
     * 新配置字段
     */
    public static final String KEY_NEW_CONFIG = "new_config";


    /**
     * order Id
     */
    public static final String KEY_ORDER_ID = "key_order_id";

    /**
     * Value getInt returns for a missing key.
     */
    public static final int DEFAULT_VALUE_ZERO = 0;


    public static void push(String key, String value, Context context) {
        final SharedPreferences shared =
                context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putString(key, value);
        // commit writes synchronously on the calling thread, including when it is called from a
        // network callback.
        editor.commit();
    }

    public static String get(String key, Context context) {
        // Returns null for a missing key.
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE)
                .getString(key, null);
    }

    public static void pushInt(String key, int value, Context context) {
        final SharedPreferences shared =
                context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static int getInt(String key, Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE)
                .getInt(key, DEFAULT_VALUE_ZERO);
    }

    /**
     * A missing key counts as 0, so the first call stores 1; reading and writing are separate
     * steps, not one atomic update.
     */
    public static void addOne(String key, Context context) {
        int value = getInt(key, context);
        pushInt(key, ++value, context);
    }

}
