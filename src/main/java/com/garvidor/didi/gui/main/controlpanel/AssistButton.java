/*
 * Wraps an inflated child TextView in a RelativeLayout and gives it a rotation animation and a
 * hide animation. When the hide animation ends, the layout is hidden and a caller-supplied
 * Runnable runs. initView must run before initAttr, because initAttr styles mButton and initView
 * is what sets it from the first child of the inflated layout. The single-argument constructor
 * skips initAttr, so that button keeps the styling from its layout.
 */
package com.garvidor.didi.gui.main.controlpanel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvidor.didi.gui.AppStyles;
import com.garvidor.didi.gui.R;

public class AssistButton extends RelativeLayout {

    private TextView mButton;
    private Animation mAnimationRotate;
    private Animation mAnimationHide;
    private Animation.AnimationListener mAnimationListenerHide;
    /**
     * Set by hide(Runnable) and run when the hide animation ends; each call replaces the previous
     * one.
     */
    private Runnable runnable;

    public AssistButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
        initAttr(context, attrs);
    }

    public AssistButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        initAttr(context, attrs);
    }

    public AssistButton(Context context) {
        super(context);
        initView();
    }

    /**
     * Reference identity check: true only for this layout itself, not for its inner TextView.
     */
    public boolean isContentView(View view) {
        return this == view;
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    /**
     * Rotation on the inner button is stopped first, so it does not keep spinning while the whole
     * layout animates out. Visibility becomes GONE only when the hide animation ends, not here.
     */
    public void hide(Runnable runnable) {
        this.runnable = runnable;
        stopRotateAnimation();
        startAnimation(mAnimationHide);
    }

    /**
     * Immediate variant with no animation and no callback; the hide animation's end also calls it.
     */
    public void hide() {
        setVisibility(View.GONE);
    }

    public void startRotateAnimation() {
        mButton.startAnimation(mAnimationRotate);
    }

    private void stopRotateAnimation() {
        mButton.clearAnimation();
        mAnimationRotate.cancel();
    }

    private Animation.AnimationListener createHideAnimationListener() {
        return new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Visibility is set to GONE before the callback runs, so the callback sees the
                // view already hidden.
                hide();
                runnable.run();
            }
        };
    }

    private void initAttr(Context context, AttributeSet attrs) {
        Drawable bg = null;
        // Default text color, kept when the attribute set supplies no color at index 1.
        int color = getResources().getColor(R.color.c_white_ffffffff);

        TypedArray ta = context.obtainStyledAttributes(attrs,
                AppStyles.StyleableAttrs.AssistButton);
        if (null != ta) {
            // 索引 2：背景；索引 1：文字颜色
            if (ta.hasValue(2)) {
                bg = ta.getDrawable(2);
            }

            color = ta.getColor(1, color);
            mButton.setTextColor(color);
        }

        // Falls back to the selector drawable when ta is null or index 2 has no value.
        if (null == bg) {
            bg = getResources().getDrawable(
                    R.drawable.main_control_panel_btn_end_off_selector);
        }

        mButton.setBackgroundDrawable(bg);

        ta.recycle();
    }

    public void setText(int resId) {
        mButton.setText(resId);
    }

    public void setViewBackground(int resId) {
        mButton.setBackgroundResource(resId);
    }

    private void initView() {
        inflate(getContext(), R.layout.main_control_panel_assist_button, this);

        mAnimationRotate = AnimationUtils.loadAnimation(getContext(),
                R.anim.main_control_panel_toggle_listen_mode_btn_rotation);
        mAnimationHide = AnimationUtils.loadAnimation(getContext(),
                R.anim.main_control_panel_toggle_listen_mode_btn_hide);
        mAnimationListenerHide = createHideAnimationListener();
        mAnimationHide.setAnimationListener(mAnimationListenerHide);

        // Assumes the TextView is the first child of the inflated layout. It is set after the
        // animations load and before initAttr uses it.
        mButton = (TextView) getChildAt(0);
    }
}
