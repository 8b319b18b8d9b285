package com.garvidor.didi.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Shows a sum of money given in fen as yuan with two decimals; setAmountWithAnimation counts up to it.
 */
public class AmountTextView extends TextView {

    private static final long COUNT_MILLIS = 800;

    public AmountTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAmount(float amount) {
        setText(String.format(Locale.US, "%.2f", amount / 100));
    }

    public void setAmountWithAnimation(float amount) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, amount);
        animator.setDuration(COUNT_MILLIS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setAmount((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
