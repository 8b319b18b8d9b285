/*
 * A clickable image view whose background shows one bitmap normally and another while pressed.
 * release undoes this by detaching the background drawable and clearing it.
 */
package com.tencent.tencentmap.mapsdk.maps.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;

public class LocationButton extends ImageView {
    public LocationButton(Context context) {
        super(context);
        setClickable(true);
    }

    /**
     * Both bitmaps are wrapped with the context's resources so they scale for screen density, and
     * any image set through setImageBitmap is drawn in front of this background.
     */
    public void setStateBitmaps(Context context, Bitmap normal, Bitmap pressed) {
        StateListDrawable drawable = new StateListDrawable();
        BitmapDrawable normalDrawable = new BitmapDrawable(context.getResources(), normal);
        BitmapDrawable pressedDrawable = new BitmapDrawable(context.getResources(), pressed);
        // The pressed entry must be added first because StateListDrawable uses the first state set
        // that matches. A pressed, enabled button also matches ENABLED_STATE_SET, so in the
        // reverse order the pressed bitmap would never show.
        drawable.addState(View.PRESSED_ENABLED_STATE_SET, pressedDrawable);
        drawable.addState(View.ENABLED_STATE_SET, normalDrawable);
        setBackgroundDrawable(drawable);
    }

    public void release() {
        setClickable(false);
        Drawable background = getBackground();
        if (background != null) {
            // Dropping the callback stops the drawable from holding a reference back to this view
            // once it is removed.
            background.setCallback(null);
        }
        setBackgroundDrawable(null);
    }
}
