/*
 * Wraps an inflated grab layout whose inner content view follows this button's enabled state, with
 * a countdown label that shows only while enabled. show(int) enables the button, writes the
 * remaining seconds and runs the inherited show animation only when the button is not already
 * visible. hide() makes it invisible and clears any running animation. The views are looked up
 * once in the constructor, so setEnabled and setGrabBackground rely on initView having run.
 */
package com.garvidor.didi.gui.main.controlpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.garvidor.didi.gui.R;

public class GrabButton extends CountdownButton {

    private View mContentView;
    private TextView mTxtGrab;
    private TextView mTxtGrabCountdown;

    public GrabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // The inner content view gets the same enabled state because it, not this wrapper, carries
        // the background that setGrabBackground sets.
        mContentView.setEnabled(enabled);

        if (enabled) {
            mTxtGrabCountdown.setVisibility(VISIBLE);
        } else {
            mTxtGrabCountdown.setVisibility(GONE);
        }
    }

    public void show (int time){
        setEnabled(true);

        // Zero or a negative time blanks the label; a time of 5 shows "5" followed by the
        // common_second string.
        if (time <= 0) {
            mTxtGrabCountdown.setText("");
        } else {
            mTxtGrabCountdown.setText(time +
                    getResources().getString(R.string.common_second));
        }

        // 如果当前按钮是不可见，则执行动画
        if (getVisibility() != View.VISIBLE) {
            animShow();
        }
    }
    
    /**
     * Unlike show(int), this only makes the button visible, without enabling it, setting text or
     * animating.
     */
    public void show() {
        setVisibility(VISIBLE);
    }
    
    public void hide() {
        // INVISIBLE keeps the button's layout space, unlike GrabForbidButton.hide, which uses
        // GONE.
        setVisibility(INVISIBLE);
        clearAnimation();
    }
    
    private void initView(AttributeSet attrs) {
        inflate(getContext(), R.layout.main_control_panel_grab_button, this);
        // The first child is the root of the inflated layout, and the labels are searched inside
        // it.
        mContentView = getChildAt(0);
        mTxtGrabCountdown = (TextView) mContentView.findViewById(R.id.txt_grab_count_down);
        mTxtGrab = (TextView) mContentView.findViewById(R.id.txt_grab);
        
        // 初始化动画
        mAnimShow = AnimationUtils.loadAnimation(getContext(),
                R.anim.main_control_panel_grab_btn_show);
    }

    public void setGrabBackground(int resId){
        mContentView.setBackgroundResource(resId);
    }
}
