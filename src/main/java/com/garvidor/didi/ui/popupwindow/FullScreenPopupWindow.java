package com.garvidor.didi.ui.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup over the whole screen showing one layout, such as a first-run guide. Subclasses wire the
 * content in onViewCreated (or initContentView).
 */
public class FullScreenPopupWindow extends PopupWindow {

    public FullScreenPopupWindow(Context context, int layoutId) {
        super(LayoutInflater.from(context).inflate(layoutId, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        setBackgroundDrawable(new ColorDrawable(0));
        onViewCreated(context, getContentView());
        initContentView(context, getContentView());
    }

    protected void onViewCreated(Context context, View view) {
    }

    protected void initContentView(Context context, View contentView) {
    }
}
