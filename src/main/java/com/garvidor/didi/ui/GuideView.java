package com.garvidor.didi.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The layer of first-run guide marks over the trip screen.
 */
public class GuideView extends FrameLayout {

    public GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
