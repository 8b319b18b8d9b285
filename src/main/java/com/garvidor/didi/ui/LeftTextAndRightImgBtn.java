package com.garvidor.didi.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvidor.didi.gui.R;

/**
 * A text field that opens a chooser when tapped, with a delete button on its right (the
 * destination of the listening settings).
 */
public class LeftTextAndRightImgBtn extends LinearLayout {

    private final TextView leftText;
    private final ImageView rightButton;

    public LeftTextAndRightImgBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.left_text_right_img_btn, this);
        leftText = (TextView) findViewById(R.id.left_text_right_img_text);
        rightButton = (ImageView) findViewById(R.id.left_text_right_img_btn);
    }

    public void setLeftText(String text) {
        leftText.setText(text);
    }

    public void setText(String text) {
        setLeftText(text);
    }

    public void setLeftTextHint(String hint) {
        leftText.setHint(hint);
    }

    public void setOnLeftTextClickListener(View.OnClickListener listener) {
        leftText.setOnClickListener(listener);
    }

    public void setOnRightBtnClickListener(View.OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }
}
