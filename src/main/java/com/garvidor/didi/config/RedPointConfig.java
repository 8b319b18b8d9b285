/*
 * Tracks which red-dot badges to show by storing a positive count per key in the "redPoint"
 * preferences file, where the mere presence of a key counts as a red point. One registered
 * listener is called after each change, including replacement of the in-memory button list that
 * hasAnyItemRedPoint checks item by item against stored keys.
 */
package com.garvidor.didi.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.model.ButtonItem;

import java.util.List;

public class RedPointConfig {
    private static RedPointConfig instance = null;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    /**
     * Held in memory only and never persisted; null until setItems is called.
     */
    private List<ButtonItem> items;

    private RedPointConfig(Context context) {
        prefs = context.getSharedPreferences("redPoint", 0);
        editor = prefs.edit();
    }

    public static synchronized RedPointConfig getInstance() {
        if (instance == null) {
            instance = new RedPointConfig(BaseApplication.getAppContext());
        }
        return instance;
    }

    public interface OnChangeListener {
        void onChanged();
    }

    /**
     * Only one listener is kept; setListener replaces any earlier one, and null stops
     * notifications.
     */
    private OnChangeListener listener;

    public void setListener(OnChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 设置红点，如果不存在自动创建
     */
    public void setRedPoint(String key, int value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Zero or negative removes the key, so hasRedPoint becomes false; the listener fires after
        // the commit in both cases.
        if (value > 0) {
            editor.putInt(key, value);
        } else {
            editor.remove(key);
        }
        editor.commit();
        if (listener != null) {
            listener.onChanged();
        }
    }

    /**
     * 设置多个红点，如果不存在自动创建
     */
    public void setRedPoints(List<String> keyList, List<Integer> valueList) {
        // Null lists or lists of different sizes are ignored with no listener call; a null entry
        // in valueList fails on unboxing before anything is committed.
        if ((keyList == null || valueList == null) || (keyList.size() != valueList.size())) {
            return;
        }
        int size = keyList.size();
        for (int i = 0; i < size; i++) {
            if (valueList.get(i) > 0) {
                editor.putInt(keyList.get(i), valueList.get(i));
            } else {
                editor.remove(keyList.get(i));
            }
        }
        // One commit and one notification cover the whole batch.
        editor.commit();

        if (listener != null) {
            listener.onChanged();
        }
    }

    /**
     * 删除红点
     */
    public void clearRedPoint(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        editor.remove(key);
        editor.commit();
        if (listener != null) {
            listener.onChanged();
        }
    }

    public boolean hasRedPoint(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        return prefs.contains(key);
    }

    /**
     * 设置ButtonItem对象
     */
    public void setItems(List<ButtonItem> items) {
        this.items = items;
        if (listener != null) {
            listener.onChanged();
        }
    }

    public boolean hasAnyItemRedPoint() {
        if (items == null) {
            return false;
        }
        for (ButtonItem item : items) {
            // Returns true as soon as any item's name matches a stored key; an empty list gives
            // false.
            if (prefs.contains(item.getName())) {
                return true;
            }
        }
        return false;
    }

}
