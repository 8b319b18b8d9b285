/*
 * An ImageView used as an on/off navigation switch. turnOn and turnOff swap the on and off
 * drawables and record the state in isOn. Every constructor calls resetState, so a new view starts
 * switched off.
 */
package com.garvidor.didi.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.garvidor.didi.gui.R;

public class NaviSwitchView extends ImageView {
    
    private boolean isOn = false;
    
    public NaviSwitchView(Context context) {
        super(context);
        resetState();
    }

    public NaviSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        resetState();
    }

    public NaviSwitchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        resetState();
    }
    
    public void resetState() {
        turnOff();
    }
    
    public void turnOn() {
        setImageResource(R.drawable.go_pick_navigation_on_ic);
        isOn = true;
    }

    public void turnOff() {
        setImageResource(R.drawable.go_pick_navigation_off_ic);
        isOn = false;
    }
}
