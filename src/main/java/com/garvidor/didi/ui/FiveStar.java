/*
 * Shows a row of five star images for a rating level. setLevel clamps the level and draws that
 * many leading stars with the filled bitmap and the rest with the background bitmap.
 */
package com.garvidor.didi.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garvidor.didi.gui.R;
import com.garvidor.didi.util.DeviceInfoUtil;

public class FiveStar extends LinearLayout {
    private ViewGroup starContainer;

    public FiveStar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.five_star, this);
        starContainer = (ViewGroup) findViewById(R.id.stars);
        // One decoded background bitmap is shared by all five images, so the row starts out
        // looking like level 0.
        Bitmap bitmap = DeviceInfoUtil.decodeRawBitmap(R.drawable.five_star_bg);
        ImageView image1 = (ImageView) starContainer.findViewById(R.id.iv_star_1);
        ImageView image2 = (ImageView) starContainer.findViewById(R.id.iv_star_2);
        ImageView image3 = (ImageView) starContainer.findViewById(R.id.iv_star_3);
        ImageView image4 = (ImageView) starContainer.findViewById(R.id.iv_star_4);
        ImageView image5 = (ImageView) starContainer.findViewById(R.id.iv_star_5);
        image1.setImageBitmap(bitmap);
        image2.setImageBitmap(bitmap);
        image3.setImageBitmap(bitmap);
        image4.setImageBitmap(bitmap);
        image5.setImageBitmap(bitmap);
    }

    public void setLevel(int level) {
        // Out-of-range levels are clamped: -2 becomes 0, 7 becomes 5.
        if (level < 0) {
            level = 0;
        }
        if (level > 5) {
            level = 5;
        }
        // Both bitmaps are decoded again on every call.
        Bitmap bitmapPro = DeviceInfoUtil.decodeRawBitmap(R.drawable.five_star_pro);
        Bitmap bitmapBg = DeviceInfoUtil.decodeRawBitmap(R.drawable.five_star_bg);
        // Children are read by index, so the stars layout must hold the five ImageViews as its
        // first five children, left to right. For level 3, children 0 to 2 get the filled bitmap
        // and 3 to 4 the background one.
        for (int i = 0; i < 5; i++) {
            ImageView child = (ImageView) starContainer.getChildAt(i);
            if (i < level) {
                child.setImageBitmap(bitmapPro);
            } else {
                child.setImageBitmap(bitmapBg);
            }
        }
    }
}
