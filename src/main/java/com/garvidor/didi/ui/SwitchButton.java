/*
 * An image-based on/off switch whose checked flag and drawable change together through
 * setOpenState and setCloseState. It starts open, and each click flips the state unless the
 * intercept listener blocks it. After the flip it tells the switch listener which state it moved
 * to. setInitState sets the state from code without calling any listener.
 */
package com.garvidor.didi.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.garvidor.didi.gui.R;

public class SwitchButton extends ImageView {

    private boolean checked = true;
    private SwitchListener switchListener;
    private InterceptListener interceptListener;

    public SwitchButton(Context context) {
        super(context);
        init();
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    
    /**
     * Sets the state quietly: unlike a click, it calls no listener.
     */
    public void setInitState(boolean isOpen){
        if(isOpen){
            setOpenState();
        }else{
            setCloseState();
        }
    }

    public boolean isChecked() {
        return checked;
    }

    public void setSwitchListener(SwitchListener switchListener) {
        this.switchListener = switchListener;
    }

    public void setInterceptListener(InterceptListener listener) {
        interceptListener = listener;
    }

    private void init() {
    	setImageResource(R.drawable.btn_open);
        checked = true;
        setOnClickListener(clickListener);
    }

    private final OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

            // With no intercept listener set, every click toggles.
            boolean can = true;

            // The toggle is blocked when the intercept listener returns true
            if (interceptListener != null) {
                can = !interceptListener.canToggle();
            }

            if (can) {
                if (checked) {
                    // The state changes before the listener runs, so isChecked inside onClose
                    // already returns false, and inside onOpen it returns true.
                    setCloseState();
                    if (switchListener != null) {
                        switchListener.onClose();
                    }

                } else {
                	setOpenState();
                    if (switchListener != null) {
                        switchListener.onOpen();
                    }
                }
            }
        }
    };
    
    private void setOpenState(){
    	setImageResource(R.drawable.btn_open);
    	this.checked=true;
    }

    private void setCloseState(){
        setImageResource(R.drawable.btn_close);
        this.checked=false;
    }

    public interface SwitchListener {
        void onOpen();

        void onClose();
    }

    public interface InterceptListener {
        boolean canToggle();
    }
}
