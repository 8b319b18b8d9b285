/*
 * Animates up to three concentric circles that grow from half the avatar dimension out to the
 * smaller half-side of the view, fading as they grow. Each unpaused onDraw advances the radii
 * through refreshWaves, turns on the next wave once the previous one is halfway out, and redraws
 * at once while any wave is visible. When a frame draws nothing, it schedules the next cycle after
 * mResetTime and restarts from a single wave. onLayout must run before drawing, since it sets the
 * center and per-frame step.
 */
package com.didi.sdk.numsecurity.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.didi.sdk.numsecurity.R;

import java.util.ArrayList;
import java.util.List;

public class RippleView extends View {

    private class Wave {

        public float radius;
        public float alpha = 0.7f;
        public boolean isDraw = false;

        public Wave() {
            radius = mDefaultRadius;
        }

        public void reset() {
            radius = mDefaultRadius;
            isDraw = false;
        }

    }

    private List<Wave> mWaves;
    private float mCenterX;
    private float mCenterY;
    private float mDefaultRadius;
    private float mMaxCircleRadius;
    private float mDefaultIncreaseRadius;
    private float mMaxIncreaseRadius;
    /**
     * Number of frames a wave needs to grow from mDefaultRadius to mMaxCircleRadius.
     */
    private final int mDefaultIncreaseHz = 40;
    /**
     * Delay in milliseconds before the first frame after playAnimation and between one finished
     * cycle and the next.
     */
    private final int mResetTime = 700;
    private final float mDefaultAlpha = 0.10f;
    private boolean mIsNeedReset = true;
    private boolean mIsPlayAnimation = false;
    private Paint mPait;
    /**
     * Holds a color resource id, not a color value, and setColor expects one too, since both
     * places resolve it through getResources().getColor.
     */
    private int mColor = R.color.ns_voip_white;
    boolean isPaused = false;

    public RippleView(Context context) {
        super(context);
        init();
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RippleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void setColor(int color) {
        mColor = color;
        mPait.setColor(getResources().getColor(mColor));
        postInvalidate();
    }

    public void playAnimation() {
        mIsPlayAnimation = true;
        // Starts the frame loop after the reset delay and not immediately.
        postInvalidateDelayed(mResetTime);
    }

    public void stopAnimation() {
        mIsPlayAnimation = false;
        // After this, onDraw takes the paused branch, which schedules no further frames.
        isPaused = true;
    }

    private void init() {
        mDefaultRadius = getResources().getDimension(R.dimen.ns_voip_avatar_width_height)/2;
        mWaves = new ArrayList<>();
        Wave firstWave = new Wave();
        // The other waves start hidden, and refreshWaves enables each in turn.
        firstWave.isDraw = true; // make the first wave draw
        mWaves.add(firstWave);
        mWaves.add(new Wave());
        mWaves.add(new Wave());

        mPait = new Paint();
        mPait.setColor(getResources().getColor(mColor));
        mPait.setAntiAlias(true);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mCenterX = getWidth() / 2;
        mCenterY = getHeight() / 2;
        // The smaller half-dimension is used so that every circle fits inside the view.
        mMaxCircleRadius = (mCenterX > mCenterY) ? mCenterY : mCenterX;
        mMaxIncreaseRadius = mMaxCircleRadius - mDefaultRadius;
        //circle increase 40 Hz in max radius
        mDefaultIncreaseRadius = mMaxIncreaseRadius / mDefaultIncreaseHz;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isPaused) {
            // The waves are frozen at evenly spaced radii, so this path draws all of them every
            // time.
            setPausedWaves();
            for (Wave wave : mWaves) {
                if (wave.isDraw) {
                    mPait.setAlpha(getAlpha(wave));
                    canvas.drawCircle(mCenterX, mCenterY, wave.radius, mPait);
                }
            }
        } else {
            refreshWaves();
            for (Wave wave : mWaves) {
                if (wave.isDraw) {
                    mPait.setAlpha(getAlpha(wave));
                    canvas.drawCircle(mCenterX, mCenterY, wave.radius, mPait);
                    // Any drawn wave means the cycle is still running, so the branch below keeps
                    // redrawing.
                    mIsNeedReset = false;
                }
            }
            if (mIsPlayAnimation) {
                if (!mIsNeedReset) {
                    invalidate();
                    mIsNeedReset = true;
                } else {
                    // No wave was drawn in this frame, so the cycle is over: the next one waits
                    // for the delay, and the waves return to their starting state.
                    postInvalidateDelayed(mResetTime);
                    resetWaves();
                }
            }
        }
    }

    private void refreshWaves() {
        if(mWaves.isEmpty()) {
            return;
        }
        int waveSize = mWaves.size();
        for(int i = 0; i < waveSize; i++) {
            Wave wave = mWaves.get(i);
            // A wave past the halfway radius switches on its successor, which starts growing in
            // the same pass.
            if(i+1 < waveSize && isNextCircleCanbeDraw(wave)){
                mWaves.get(i+1).isDraw = true;
            }
            if(wave.isDraw && wave.radius < mMaxCircleRadius) {
                wave.radius += mDefaultIncreaseRadius;
            } else {
                // A wave that reached the max radius stops drawing but keeps its radius until
                // resetWaves.
                wave.isDraw = false;
            }
        }
    }

    private void setPausedWaves(){
        // With a default of 50 and a max of 130, the spacing is 80 / 3 ≈ 26.7, giving radii of
        // about 76.7, 103.3 and 130.
        float waveVirtuluRadius = (mMaxCircleRadius - mDefaultRadius)/3;
        if(mWaves.isEmpty()) {
            return;
        }
        int waveSize = mWaves.size();
        for(int i = 0; i < waveSize; i++) {
            Wave wave = mWaves.get(i);
            if (wave != null) {
                wave.isDraw = true;
                wave.radius = mDefaultRadius + waveVirtuluRadius*(i+1);
            }
        }
    }

    private boolean isNextCircleCanbeDraw(Wave wave) {
        if(wave != null && wave.radius >= mDefaultRadius + (mMaxIncreaseRadius/2)) {
            return true;
        }
        return false;
    }

    private int getAlpha(Wave wave) {
        // Alpha falls linearly from 25 (255 × 0.10) at the default radius to 0 at the max radius.
        float pecent = 1 - (wave.radius - mDefaultRadius) / mMaxIncreaseRadius;
        float alpha = 255 * 0.10f * pecent;
        return (int)alpha;
    }

    private void resetWaves(){
        if(mWaves.isEmpty()) {
            return;
        }
        for(int i = 0; i < mWaves.size(); i++) {
            mWaves.get(i).reset();
            if(i == 0) {
                // Only the first wave is drawn again, so the sequence restarts with one circle.
                mWaves.get(i).isDraw = true;
            }
        }
    }

}
