package com.garvidor.didi.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvidor.didi.gui.R;

/**
 * A text that opens a picker when tapped and shows a delete button while it holds a value;
 * deleting puts the default text back and tells the listener.
 */
public class TextViewWithDel extends LinearLayout {

    public interface OnDelClickListener {
        void onDelClick();
    }

    private final TextView textView;
    private final ImageView delView;
    private String defaultText = "";
    private OnDelClickListener delListener;

    public TextViewWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.text_view_with_del, this);
        textView = (TextView) findViewById(R.id.text_view_with_del_text);
        delView = (ImageView) findViewById(R.id.text_view_with_del_del);
        delView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clearText();
                if (delListener != null) {
                    delListener.onDelClick();
                }
            }
        });
        clearText();
    }

    public void setDefaultText(int resId) {
        defaultText = getContext().getString(resId);
        if (delView.getVisibility() != View.VISIBLE) {
            textView.setText(defaultText);
        }
    }

    public void setContent(String content) {
        textView.setText(content);
        delView.setVisibility(View.VISIBLE);
    }

    /** Back to the default text, without the delete button. */
    public void clearText() {
        textView.setText(defaultText);
        delView.setVisibility(View.GONE);
    }

    public void resetContent() {
        clearText();
    }

    public void setOnTextClickListener(View.OnClickListener listener) {
        textView.setOnClickListener(listener);
    }

    public void setOnDelClickListener(OnDelClickListener listener) {
        delListener = listener;
    }
}
