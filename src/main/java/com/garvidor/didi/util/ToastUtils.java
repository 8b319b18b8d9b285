/*
 * Shows toasts through one Toast object created once with the application context. Each show call
 * inflates a fresh custom layout with an optional icon and text, sets gravity and duration on the
 * shared toast, attaches the view and shows it. All four convenience methods use no icon and
 * centre gravity.
 */
package com.garvidor.didi.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.gui.R;

/**
 * Toas提示
 * 
 * 
 */
public class ToastUtils {
    private static ToastUtils instance = null;
    /**
     * Created in the constructor and reused for every message.
     */
    private Toast toast = null;

    /**
     * Lint flags makeText when show is not called right away; here the toast is shown later in
     * showCustomToast.
     */
    @SuppressLint("ShowToast")
    private ToastUtils() {
        toast = Toast.makeText(BaseApplication.getAppContext(), "", Toast.LENGTH_SHORT);
    }

    public static synchronized ToastUtils getInstance() {
        if (instance == null) {
            instance = new ToastUtils();
        }
        return instance;
    }

    /**
     * 短时间显示吐丝
     */
    public void showShort(String showStr) {
        // An icon id of 0 hides the icon view.
        showCustomToast(0, showStr, Gravity.CENTER, Toast.LENGTH_SHORT);
    }

    public void showShort(int strId) {
        showCustomToast(0, BaseApplication.getAppContext().getString(strId), Gravity.CENTER,
                Toast.LENGTH_SHORT);
    }

    public void showLong(String showStr) {
        showCustomToast(0, showStr, Gravity.CENTER, Toast.LENGTH_LONG);
    }

    public void showLong(int strId) {
        showCustomToast(0, BaseApplication.getAppContext().getString(strId), Gravity.CENTER,
                Toast.LENGTH_LONG);
    }

    /**
     * 自定义Toast的内容
     */
    public void showCustomToast(int iconResId, String msg, int gravity, int duration) {
        LayoutInflater inflater = LayoutInflater.from(BaseApplication.getAppContext());
        // Inflating with a null root ignores the layout params of the XML root.
        View view = inflater.inflate(R.layout.toast_layout, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_icon);
        // Ids of zero or below hide the icon; otherwise the drawable is set as the background, not
        // the image source.
        if (iconResId <= 0) {
            imageView.setVisibility(View.GONE);
        } else {
            // 设置图标
            imageView.setVisibility(View.VISIBLE);
            imageView.setBackgroundResource(iconResId);
        }

        TextView textView = (TextView) view.findViewById(R.id.txt_value);
        // Null or empty text hides the text view, and the toast is still shown even if both views
        // are hidden.
        if (TextUtils.isEmpty(msg)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(msg);
        }
        // Zero offsets place the toast exactly at the given gravity.
        toast.setGravity(gravity, 0, 0);
        toast.setDuration(duration);
        toast.setView(view);
        toast.show();
    }
}
