package com.garvidor.didi.ui.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvidor.didi.gui.R;

/**
 * A tip bubble of a given size with an arrow on one side pointing at what it explains; a tap
 * closes it.
 */
public class ArrowPopupWindow extends PopupWindow {

    public enum PopupArrowDirection {
        UP, UP_RIGHT, DOWN
    }

    private final LinearLayout content;
    private final TextView textView;
    private final TextView arrowUp;
    private final TextView arrowDown;

    public ArrowPopupWindow(Context context, int width, int height) {
        super(LayoutInflater.from(context).inflate(R.layout.arrow_popup_window, null), width, height, false);
        content = (LinearLayout) getContentView();
        textView = (TextView) content.findViewById(R.id.arrow_popup_text);
        arrowUp = (TextView) content.findViewById(R.id.arrow_popup_arrow_up);
        arrowDown = (TextView) content.findViewById(R.id.arrow_popup_arrow_down);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setTextResId(int resId) {
        textView.setText(resId);
    }

    public void setArrowDirection(PopupArrowDirection direction) {
        arrowUp.setVisibility(direction == PopupArrowDirection.DOWN ? View.GONE : View.VISIBLE);
        arrowDown.setVisibility(direction == PopupArrowDirection.DOWN ? View.VISIBLE : View.GONE);
        arrowUp.setGravity(direction == PopupArrowDirection.UP_RIGHT ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL);
    }
}
