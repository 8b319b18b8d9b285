/*
 * Shows a countdown of seconds in a single label. show(int) writes the time with no check for zero
 * or negative values and animates only when the button is not already visible. hide() removes the
 * button from layout with GONE and clears its animation. Both show and hide animations are loaded
 * into the inherited fields.
 */
package com.garvidor.didi.gui.main.controlpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.garvidor.didi.gui.R;

public class GrabForbidButton extends CountdownButton {

    private TextView mBtnCountdown;

    public GrabForbidButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public void show (int time){
        mBtnCountdown.setText(time +
                getResources().getString(R.string.common_second));

        // 如果当前按钮是不可见，则执行动画
        if (getVisibility() != VISIBLE) {
            animShow();
        }
    }

    public void hide() {
        setVisibility(GONE);
        clearAnimation();
    }

    private void initView(AttributeSet attrs) {
        inflate(getContext(), R.layout.main_control_panel_count_down_button, this);
        // The inflated layout's root child is itself the countdown TextView.
        mBtnCountdown = (TextView) getChildAt(0);

        // 初始化动画
        mAnimShow = AnimationUtils.loadAnimation(getContext(),
                R.anim.main_control_panel_count_down_btn_show);
        mAnimHide = AnimationUtils.loadAnimation(getContext(),
                R.anim.main_control_panel_count_down_btn_hide);
    }
}
