/*
 * Play/stop button for an order's voice message, whose icon follows the real playback state. A tap
 * goes to toggle, which asks VoiceService to start or stop the voice. The stop icon appears only
 * when onPlayStart is called back, and the play icon returns through onPlayEnd or stop. The
 * playback listener is created in onInit and registered with PlaybackListeners only between
 * onResume and onPause.
 */
package com.garvidor.didi.gui.main.fragment.order;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.garvidor.didi.base.BaseLayout;
import com.garvidor.didi.engine.PlaybackListeners;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.service.VoiceService;

import net.tsz.afinal.annotation.view.ViewInject;

public class OrderPlayVoiceButton extends BaseLayout {


    /**
     * The click attribute names toggle as the method run when this image is tapped.
     */
    @ViewInject(id = R.id.img_main_order_play, click = "toggle")
    private ImageView mImgPlay;

    /**
     * Set true as soon as play is requested, before playback confirms, so a second tap in that gap
     * goes to stop.
     */
    private boolean isPlaying;

    private PlayerListener mPlayerListener;

    public OrderPlayVoiceButton(Context context) {
        super(context);
    }

    public OrderPlayVoiceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderPlayVoiceButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void createPlayListener() {
        mPlayerListener = new VoicePlayerListener(this);
    }

    final void onPlayEnd() {
        isPlaying = false;
        mImgPlay.setImageResource(R.drawable.main_order_ic_play_selector);
    }

    /**
     * The icon is left unchanged here and switches to stop only when onPlayStart reports that
     * playback has begun.
     */
    private void play() {
        isPlaying = true;
        VoiceService.startVoice();
    }

    private void stop() {
        isPlaying = false;
        mImgPlay.setImageResource(R.drawable.main_order_ic_play_selector);
        VoiceService.stopVoice();
    }


    @Override
    protected void onInit() {
        mImgPlay.setImageResource(R.drawable.main_order_ic_play_selector);
        createPlayListener();
    }

    @Override
    protected int onInitLayoutResId() {
        return R.layout.main_order_fragment_play_button_layout;
    }

    /**
     * Unregistering on pause pairs with registering in onResume, so playback callbacks reach only
     * a visible button.
     */
    @Override
    public void onPause() {
        super.onPause();
        PlaybackListeners.unregister(mPlayerListener);
    }

    public void onPlayStart() {
        isPlaying = true;
        mImgPlay.setImageResource(R.drawable.main_order_ic_stop_selector);
    }

    @Override
    public void onResume() {
        super.onResume();
        PlaybackListeners.register(mPlayerListener);
    }

    /**
     * The log tag records which action the tap chose, and is written before the action runs.
     */
    public void toggle(View v) {
        if (!isPlaying) {
            DriverLog.writeAppLog("l_pa");
            play();
        } else {
            DriverLog.writeAppLog("l_sa");
            stop();
        }
    }

    public interface PlayerListener {
        void completion(String packetId);

        void start(String packetId);
    }

}
