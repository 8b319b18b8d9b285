/*
 * Shows a short toast only while isShow is true; isShow starts false and nothing in this class
 * changes it, so calls show nothing.
 */
package com.didi.sdk.numsecurity.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {

    private static boolean isShow = false;

    public static void show(Context context, String msg) {
        if(context != null) {
            if(isShow) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
