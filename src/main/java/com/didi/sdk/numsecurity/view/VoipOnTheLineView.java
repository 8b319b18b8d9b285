/*
 * Compound view shown during a connected call. It inflates its layout into itself and exposes the
 * silence image, hands-free image and middle button so the caller can attach click listeners and
 * swap drawables. Every constructor runs init, so the child references exist before any setter is
 * used. switchConnectState resets both images to their default drawables and both labels to the
 * tip colour.
 */
package com.didi.sdk.numsecurity.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.sdk.numsecurity.R;

public class VoipOnTheLineView extends LinearLayout{
    private ImageView mSilenceImg;
    private ImageView mHandsFreeImg;
    private TextView mSilenceTxt;
    private TextView mHandsFreeTxt;
    private Button mMidBtn;
    public VoipOnTheLineView(Context context) {
        super(context);
        init();
    }

    public VoipOnTheLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VoipOnTheLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * inflate布局xml资源
     */
    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // With attachToRoot true, the inflated children become direct children of this
        // LinearLayout, so the findViewById calls below search them.
        inflater.inflate(R.layout.v_voip_on_the_line, this,true);
        // If an id is missing from the layout, findViewById returns null and the matching setter
        // below throws NullPointerException.
        mSilenceImg = (ImageView) findViewById(R.id.ns_voip_calling_silence_img);
        mHandsFreeImg = (ImageView) findViewById(R.id.ns_voip_calling_hf_img);
        mSilenceTxt = (TextView) findViewById(R.id.ns_voip_calling_silence_txt);
        mHandsFreeTxt = (TextView) findViewById(R.id.ns_voip_calling_hf_txt);
        mMidBtn = (Button) findViewById(R.id.ns_voip_mid_btn);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VoipOnTheLineView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }
    public void setSilenceBtnListener(OnClickListener listener){
        // A null listener is ignored, so these setters cannot clear a listener that is already
        // attached.
        if (listener != null){
            mSilenceImg.setOnClickListener(listener);
        }
    }
    public void setHandsFreeBtnListener(OnClickListener listener){
        if (listener != null){
            mHandsFreeImg.setOnClickListener(listener);
        }
    }
    public void setMidBtnListener(OnClickListener listener){
        if (listener != null){
            mMidBtn.setOnClickListener(listener);
        }
   }
   /**
    * Takes a drawable resource id and replaces the silence image.
    */
   public void  setSilenceImg(int id){
        mSilenceImg.setImageResource(id);
   }
   public void setHandsFreeImg(int id){
        mHandsFreeImg.setImageResource(id);

   }
   /**
    * Sets both icons and both label colours to one fixed look; it overwrites images set earlier
    * through setSilenceImg or setHandsFreeImg.
    */
   public void switchConnectState(){
       mSilenceImg.setImageResource(R.drawable.ns_voip_btn_silence);
       mHandsFreeImg.setImageResource(R.drawable.ns_voip_btn_hf);
       mSilenceTxt.setTextColor(getResources().getColor(R.color.ns_voip_tip_color));
       mHandsFreeTxt.setTextColor(getResources().getColor(R.color.ns_voip_tip_color));
   }
}
