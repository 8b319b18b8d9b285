/*
 * Text view that calls ScreenUtils.scaleTextSize once, on its first draw before the normal text
 * drawing, and logs the returned factor with the view's hash code. The per-instance mResized flag
 * stops later draws from repeating it.
 */
package com.garvidor.didi.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.util.ScreenUtils;

public class DDTextView extends TextView {

    /**
     * False until the first draw; never reset.
     */
    private boolean mResized = false;

    public DDTextView(Context context) {
        super(context);
        mResized = false;
    }

    public DDTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mResized = false;
    }

    public DDTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mResized = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        resizeOnce();
        super.onDraw(canvas);
    }

    private void resizeOnce() {
        if (!mResized) {
            float f = ScreenUtils.scaleTextSize(this);
            DriverLog.logDebug("DDTextView", "mResized:" + mResized + " hashCode:" + this.hashCode() + " f:" + f);
            mResized = true;
        }
    }
}
