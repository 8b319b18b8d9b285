/*
 * Draws a dimming overlay with an uncovered horizontal band between aboveEndY and belowStartY. The
 * page places the band with the two setters and then shifts it from row to row with
 * startTransAnimation.
 */
package com.didi.sdk.onealarm;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CoverAnimationView extends View {

    private float aboveEndY;
    private float belowStartY;
    private Paint paint;

    private static final int DURATION = 500;

    public CoverAnimationView(Context context) {
        super(context);
        paint = new Paint();
    }

    public CoverAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
    }

    public CoverAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // translucent black above and below the highlighted band
        paint.setColor(0x30000000);
        // Both dim areas use 0x30000000, a translucent black. A paint with Color.TRANSPARENT and
        // the default blending leaves the middle band showing the content underneath.
        canvas.drawRect(0, 0, getWidth(), aboveEndY, paint);
        paint.setColor(Color.TRANSPARENT);
        canvas.drawRect(0, this.aboveEndY, getWidth(), belowStartY, paint);
        paint.setColor(0x30000000);
        canvas.drawRect(0, belowStartY, getWidth(), getHeight(), paint);
    }

    public void setAboveEndY(float aboveEndY) {
        this.aboveEndY = aboveEndY;
    }

    public void setBelowStartY(float belowStartY) {
        this.belowStartY = belowStartY;
    }

    /**
     * Adds the deltas to the current edges and redraws at once. The first argument shifts the top
     * edge and the second the bottom edge, so each call moves the band relative to its last
     * position.
     */
    public void startTransAnimation(int endYChangeStep, int startYStep) {
        this.aboveEndY += endYChangeStep;
        this.belowStartY += startYStep;
        invalidate();

    }
}
