package com.garvidor.didi.gui.main.controlpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.FrameLayout;

/**
 * A button of the control panel that shows the seconds left of an order's countdown; it comes in
 * with its show animation.
 */
public class CountdownButton extends FrameLayout {

    protected Animation mAnimShow;
    protected Animation mAnimHide;

    public CountdownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Makes the button visible, with its show animation when it has one. */
    protected void animShow() {
        setVisibility(VISIBLE);
        if (mAnimShow != null) {
            startAnimation(mAnimShow);
        }
    }
}
