package com.garvidor.didi.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.garvidor.didi.gui.R;

import java.util.Locale;

/**
 * The taximeter on the pick-up screen's bottom strip: the fare so far, marked by how it is priced
 * (1 by the meter, any other mode by the fixed price).
 */
public class TaximeterBtn extends TextView {

    private int pricingMode = 1;
    private float fare;

    public TaximeterBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        update();
    }

    public void setPricingMode(int pricingMode) {
        this.pricingMode = pricingMode;
        update();
    }

    public void setFare(float fare) {
        this.fare = fare;
        update();
    }

    private void update() {
        int label = pricingMode == 1 ? R.string.taximeter_meter : R.string.taximeter_fixed;
        setText(getContext().getString(label, String.format(Locale.US, "%.2f", fare)));
    }
}
