package com.garvidor.didi.ui.slider;

import android.content.Context;
import android.util.AttributeSet;

import com.garvidor.didi.gui.R;

/**
 * A selector among the three kinds of orders to hear: now, booked, or all.
 */
public class SlideSwitch3State extends SlideSwitchBar {

    public SlideSwitch3State(Context context, AttributeSet attrs) {
        super(context, attrs);
        setItems(new String[]{context.getString(R.string.model_now), context.getString(R.string.model_bookiing),
                context.getString(R.string.model_all)}, 0);
    }
}
