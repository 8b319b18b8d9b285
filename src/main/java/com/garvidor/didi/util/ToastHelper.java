/*
 * Shows short or long toasts through one lazily created singleton. It reuses a single Toast,
 * setting its text, its duration and, for the centered variants, its gravity before each show.
 * Null or empty strings and resource ids of zero or below are ignored.
 */
package com.garvidor.didi.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.garvidor.didi.base.BaseApplication;

public class ToastHelper {
    private static ToastHelper mInstance = null;
    private Toast mToast = null;

    @SuppressLint("ShowToast")
    private ToastHelper() {
        // Built once with empty text on the application context; each show method replaces the
        // text.
        mToast = Toast.makeText(BaseApplication.getAppContext(), "", Toast.LENGTH_SHORT);
    }

    /**
     * Synchronized so concurrent first calls still create only one instance and one Toast.
     */
    public static synchronized ToastHelper getInstance() {
        if (mInstance == null)
            mInstance = new ToastHelper();
        return mInstance;
    }

    public void showShort(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            mToast.setText(msg);
            mToast.setDuration(Toast.LENGTH_SHORT);
            mToast.show();
        }
    }

    public void showShort(int resId) {
        if (resId > 0) {
            mToast.setText(resId);
            mToast.setDuration(Toast.LENGTH_SHORT);
            mToast.show();
        }
    }

    public void showLong(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            mToast.setText(msg);
            mToast.setDuration(Toast.LENGTH_LONG);
            mToast.show();
        }
    }

    public void showLong(int resId) {
        if (resId > 0) {
            mToast.setText(resId);
            mToast.setDuration(Toast.LENGTH_LONG);
            mToast.show();
        }
    }

    public void showShortAtCenter(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            mToast.setText(msg);
            mToast.setDuration(Toast.LENGTH_SHORT);
            // Gravity is never reset, so after a centered toast the plain show methods also
            // display centered.
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.show();
        }
    }

    public void showShortAtCenter(int resId) {
        if (resId > 0) {
            mToast.setText(resId);
            mToast.setDuration(Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.show();
        }
    }
}
