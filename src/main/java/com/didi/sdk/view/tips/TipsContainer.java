package com.didi.sdk.view.tips;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows tip bubbles next to views of one activity.
 */
public class TipsContainer {
    /** Puts the tip above its anchor. */
    public static final int ABOVE = 1;
    /** Puts the tip below its anchor. */
    public static final int BELOW = 2;

    private final Activity activity;
    private final List<PopupWindow> shown = new ArrayList<>();

    public TipsContainer(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param position {@link #ABOVE} or {@link #BELOW} the anchor
     * @param offset   horizontal offset in pixels
     */
    public void showTips(TipsView view, View anchor, int position, int offset) {
        if (activity.isFinishing() || anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int yoff = position == ABOVE ? -(anchor.getHeight() + view.getMeasuredHeight()) : 0;
        popup.showAsDropDown(anchor, offset, yoff);
        shown.add(popup);
    }

    public void clearAllTips() {
        for (PopupWindow popup : shown) {
            popup.dismiss();
        }
        shown.clear();
    }
}
