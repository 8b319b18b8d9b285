/*
 * Inflates a four-step indicator, caches its four RegisterIndicatorStep children, and marks one of
 * them selected in setSelectedIndex.
 */
package com.garvidor.didi.gui.register;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.garvidor.didi.gui.R;

public class RegisterIndicator extends RelativeLayout {

    public RegisterIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.new_register_indicator_layout, this);

        // 缓存View
        steps = new RegisterIndicatorStep[4];
        steps[0] = (RegisterIndicatorStep) findViewById(R.id.register_indicator_step1);
        steps[1] = (RegisterIndicatorStep) findViewById(R.id.register_indicator_step2);
        steps[2] = (RegisterIndicatorStep) findViewById(R.id.register_indicator_step3);
        steps[3] = (RegisterIndicatorStep) findViewById(R.id.register_indicator_step4);
    }

    /**
     * Index 0 to 3 selects that step and clears the others. Any other value, such as -1 or 4,
     * clears all four.
     */
    public void setSelectedIndex(int index) {
        for (int i = 0; i < steps.length; i++) {
            if (index == i) {
                steps[i].setSelected(true);
            } else {
                steps[i].setSelected(false);
            }
        }
    }

    private RegisterIndicatorStep[] steps;

}
