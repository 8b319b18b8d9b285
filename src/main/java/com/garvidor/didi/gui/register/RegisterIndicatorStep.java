/*
 * Draws one indicator step: an icon, a text label and two dash images, set up from XML attributes
 * and highlighted through setSelected. The constructor inflates the layout and caches the child
 * views before applying the attributes. That order matters because applyAttributes writes into
 * those cached views.
 */
package com.garvidor.didi.gui.register;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvidor.didi.gui.R;
import com.garvidor.didi.gui.StyleableAttrs;

public class RegisterIndicatorStep extends LinearLayout {

    public RegisterIndicatorStep(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.register_indicator_step, this);

        // 缓存View
        contentText = (TextView) findViewById(R.id.tv_register_step_content);
        iconView = (ImageView) findViewById(R.id.iv_register_step_icon);
        leftDash = (ImageView) findViewById(R.id.iv_register_step_left_dash);
        rightDash = (ImageView) findViewById(R.id.iv_register_step_right_dash);

        // styleable attribute
        applyAttributes(context, attrs);
    }

    /**
     * Each value is applied only if the attribute is present. The dashes can only be hidden here:
     * an absent or false attribute leaves a dash visible.
     */
    private void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs,
                StyleableAttrs.RegisterIndicatorStep);

        if (array == null) {
            return;
        }

        // 1: icon, 0: text, 2: left dash invisible, 3: right dash invisible
        if (array.hasValue(1)) {
            Drawable icon = array.getDrawable(1);
            iconView.setBackgroundDrawable(icon);
        }

        if (array.hasValue(0)) {
            String contentString = array.getString(0);
            contentText.setText(contentString);
        }

        if (array.hasValue(2)) {
            boolean isInvisible = array.getBoolean(2, false);

            if (isInvisible) {
                leftDash.setVisibility(INVISIBLE);
            }
        }

        if (array.hasValue(3)) {
            boolean isInvisible = array.getBoolean(3, false);

            if (isInvisible) {
                rightDash.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Selection is passed only to the text and the icon. super.setSelected is not called, so the
     * layout itself and the dashes keep their own selected state.
     */
    @Override
    public void setSelected(boolean selected) {
        contentText.setSelected(selected);
        iconView.setSelected(selected);
    }

    private TextView contentText;
    private ImageView iconView;
    private ImageView leftDash;
    private ImageView rightDash;

}
