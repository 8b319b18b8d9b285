/*
 * Centered, clickable text view that shows checked as disabled: setChecked(true) disables it and
 * setChecked(false) enables it again.
 */
package com.garvidor.didi.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

public class CheckButton extends DDTextView {

    public CheckButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
    }

    public void setChecked(boolean check){
        if (check) {
            setEnabled(false);
        } else {
            setEnabled(true);
        }
    }

}
