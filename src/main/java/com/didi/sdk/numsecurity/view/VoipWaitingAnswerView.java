/*
 * Compound view with two buttons, shown while a call waits to be answered. It inflates its layout
 * into itself and lets the caller set each button's click listener and background. Every
 * constructor calls init, which looks up both buttons before any setter can run.
 */
package com.didi.sdk.numsecurity.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;

import com.didi.sdk.numsecurity.R;

public class VoipWaitingAnswerView extends LinearLayout {
    private Button mLeftBtn;
    private Button mRightBtn;

    public VoipWaitingAnswerView(Context context) {
        super(context);
        init();
    }

    public VoipWaitingAnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VoipWaitingAnswerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * inflate布局xml资源
     */
    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // attachToRoot true places the layout's children directly under this view, so the two
        // lookups below find the buttons.
        inflater.inflate(R.layout.v_voip_waiting_answer, this,true);
       mLeftBtn = (Button) findViewById(R.id.ns_voip_calling_left_btn);
       mRightBtn = (Button) findViewById(R.id.ns_voip_calling_right_btn);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VoipWaitingAnswerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }
    public void setLeftBtnClickListener(OnClickListener listener){
        // A null listener is skipped, so a listener that is already attached cannot be removed
        // through these setters.
        if (listener != null){
            mLeftBtn.setOnClickListener(listener);
        }
    }
    public void setRightBtnClickListener(OnClickListener listener){
        if (listener != null){
            mRightBtn.setOnClickListener(listener);
        }
    }
    /**
     * The id is a drawable resource that replaces the button's whole background.
     */
    public void setLeftBtnSelector(int id){
        mLeftBtn.setBackgroundResource(id);
    }
    public void setRightBtnSeletor(int id){
        mRightBtn.setBackgroundResource(id);
    }
}
