package com.didi.sdk.view.tips;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A tip bubble: a line of text and a close mark.
 */
public class TipsView extends LinearLayout {
    private final TextView tips;
    private final TextView close;

    public TipsView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(8);
        setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#E6333333"));
        bg.setCornerRadius(dp(4));
        setBackground(bg);

        tips = new TextView(context);
        tips.setTextColor(Color.WHITE);
        tips.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(tips, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        close = new TextView(context);
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        close.setPadding(pad, 0, 0, 0);
        close.setVisibility(GONE);
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTips(String text) {
        tips.setText(text);
    }

    /** Shows the close mark; the listener runs when it is tapped. */
    public void setCloseListener(View.OnClickListener listener) {
        close.setVisibility(VISIBLE);
        close.setOnClickListener(listener);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
