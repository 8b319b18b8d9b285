/*
 * An ImageView that clips its drawing to a rounded rectangle the size of the view, with the corner
 * radius set by setRadius. On older platforms it switches to a software layer so the clip works,
 * and a canvas that rejects clipPath is logged and drawn unclipped.
 */
package com.garvidor.didi.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.garvidor.didi.analytics.DriverLog;

/** 
 * 圆角
 *
 */
public class RoundCornerImageView extends ImageView {

    /**
     * Corner radius in canvas pixels; the default 0 gives square corners. setRadius does not
     * invalidate, so a new radius takes effect on the next draw.
     */
    private float radius = 0.0f;
    /**
     * Reused on each draw and reset first, so no Path is allocated per frame.
     */
    private Path path = new Path();

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayerType();
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayerType();
    }

    public RoundCornerImageView(Context context) {
        super(context);
        initLayerType();
    }

    /**
     *   API 18以下硬件加速不支持clipPath
     */
    private void initLayerType()
    {
        if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try
        {
            // The rectangle covers the whole view, so a 200x100 view with radius 20 is clipped to
            // a 200x100 shape with 20 px corner arcs.
            RectF rect = new RectF(0, 0, getWidth(), getHeight());
            path.reset();
            path.addRoundRect(rect, radius, radius, Path.Direction.CW );
            canvas.clipPath(path);
        }
        catch(UnsupportedOperationException ex)
        {
            // Clipping was not applied, so the image below is drawn with square corners.
            DriverLog.logError(ex.toString());
        }
        
        // Runs after clipPath so the image is drawn inside the rounded clip.
        super.onDraw(canvas);
    }

}
