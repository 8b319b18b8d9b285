/*
 * Loops a GPS status frame animation as its background from construction. stopFrames swaps in a
 * static frame instead.
 */
package com.garvidor.didi.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.garvidor.didi.gui.R;

public class GpsStatusView extends ImageView {
    private AnimationDrawable frameAnimation;

    public GpsStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);

        frameAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.gps_status_drawable);

        playFrames();
    }

    public void playFrames() {
        // The drawable is attached again before start, so playing resumes after stopFrames
        // replaced the background.
        setBackgroundDrawable(frameAnimation);
        frameAnimation.start();
    }

    public void stopFrames() {
        setBackgroundResource(R.drawable.gps_status_3);
        frameAnimation.stop();
    }
}
