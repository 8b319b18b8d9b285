/*
 * An arrow image for a pull-down layout, with two 150 ms rotations about its centre: 0 to 180
 * degrees to flip the arrow up, and 180 back to 0 to flip it down. Both are built once in the
 * constructor and reused.
 */
package com.garvidor.didi.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * 下拉布局的指示
 */
public class PullIndicator extends ImageView {
    private Animation showAnimation;
    private Animation hideAnimation;

    public PullIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimations();
    }

    /* ================================================================== */
    /**
     * 初始化动画
     */
    private void initAnimations() {
        // 箭头向上翻转的动画
        showAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        showAnimation.setDuration(150);
        // Keeps the arrow at 180 degrees after the flip ends instead of snapping back.
        showAnimation.setFillAfter(true);
        // 箭头向下翻转的动画
        hideAnimation = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        hideAnimation.setDuration(150);
        // Without fill-after the view returns to its untransformed pose, which equals this
        // animation's 0-degree end.
        hideAnimation.setFillAfter(false);
    }
}
