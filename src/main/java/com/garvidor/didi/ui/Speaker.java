/*
 * An ImageView whose background switches between an AnimationDrawable and that animation's first
 * frame as a still image. The playing flag records which of the two is shown.
 */
package com.garvidor.didi.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.garvidor.didi.gui.AppStyles;
import com.garvidor.didi.gui.R;

public class Speaker extends ImageView {
    /**
     * The constructor always assigns this, taken from the styled attribute or the default
     * drawable.
     */
    private AnimationDrawable animation = null;
    /**
     * Frame 0 of the animation, shown while idle so the stopped view looks like the animation's
     * first frame.
     */
    private Drawable idleDrawable;
    private boolean playing = false;
    private SpeakerListener listener;

    public interface SpeakerListener {
        public void onStart();

        public void onStop();
    }

	public Speaker(Context context, AttributeSet attrs) {
		super(context, attrs);
        setClickable(false);
		// Index 0 of the Speaker styleable holds an optional drawable. Whichever drawable is used
		// must be an AnimationDrawable, or the cast fails.
		TypedArray a = context.obtainStyledAttributes(attrs, AppStyles.StyleableAttrs.Speaker);
		if (a.hasValue(0)) {
			animation = (AnimationDrawable) a.getDrawable(0);
		} else {
			animation = (AnimationDrawable) getResources().getDrawable(R.drawable.main_announce_list_broadcast_speaker);
		}
		// The TypedArray is recycled only after the drawable has been read from it.
		a.recycle();
        idleDrawable = animation.getFrame(0);
        setBackgroundDrawable(idleDrawable);
        playing = false;
	}

    /**
     * Stores the single listener for start and stop callbacks. Passing null clears it.
     */
    public void setSpeaker(SpeakerListener l) {
        listener = l;
    }

	public void startAnimation() {
		if (animation != null) {
            playing = true;
			// The animation has to be set as the background before start, because the idle frame
			// replaced it.
			setBackgroundDrawable(animation);
			animation.start();
		}
	}

	public boolean isPlaying() {
		return playing;
	}

	/**
	 * Stops the animation and restores the idle frame. It does not call the listener.
	 */
	public void stopAnimation() {
        playing = false;
		animation.stop();
		setBackgroundDrawable(idleDrawable);
	}

	private OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			if (playing == false) {
				playing = true;
				setBackgroundDrawable(animation);
				animation.start();
                if (listener != null) {
                    listener.onStart();
                }
			} else {
				playing = false;
				animation.stop();
				setBackgroundDrawable(idleDrawable);
                if (listener != null) {
                    listener.onStop();
                }
			}
		}
	};
}
