package com.garvidor.didi.ui.slider;

import android.content.Context;
import android.util.AttributeSet;

import com.garvidor.didi.gui.R;

/**
 * A selector between two options (listen or watch orders; assigned or grabbed orders).
 */
public class SlideSwitch2State extends SlideSwitchBar {

    public SlideSwitch2State(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLabels(context.getString(R.string.slide_switch_listen), context.getString(R.string.slide_switch_watch));
    }

    public void setLabels(String first, String second) {
        int position = getPosition();
        setItems(new String[]{first, second}, position < 0 ? 0 : position);
    }
}
