/*
 * Square progress ring with a play or pause glyph in the middle. onDraw draws a gray full circle,
 * then an orange arc for progress over maxProgress, then a right-pointing triangle when unchecked
 * or two bars when checked. setChecked redraws only on a change. setProgress redraws on the UI
 * thread, and setProgressNotInUiThread posts the redraw for other threads.
 */
package com.garvidor.didi.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressBar extends View {

    private int maxProgress = 100;
    private int progress = 30;

    private int strokeWidth = 4;

    private boolean checked;

    RectF arcRect = new RectF();
    Paint paint = new Paint();

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChecked(boolean checked){
        if (checked != this.checked) {
            this.checked = checked;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setAntiAlias(true);
        paint.setColor(Color.GRAY);
        canvas.drawColor(Color.TRANSPARENT);

        int width = getWidth();
        int height = getHeight();

        // Non-square views draw in a top-left square of the smaller side, e.g. 120 by 80 uses 80
        // by 80.
        if (width != height) {
            int min = Math.min(width, height);
            width = min;
            height = min;
        }

        // 画底圈和进度弧
        // 设置画笔
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        // Insetting by half the stroke, 4/2 = 2 pixels, keeps the stroke inside the square.
        arcRect.left = strokeWidth / 2;
        arcRect.top = strokeWidth / 2;
        arcRect.right = width - strokeWidth / 2;
        arcRect.bottom = height - strokeWidth / 2;
        canvas.drawArc(arcRect, -90f, 360, false, paint);


        paint.setColor(Color.rgb(0xff, 0x90, 0x00));
        // Starts at the top (-90 degrees) and sweeps clockwise; progress 30 of 100 sweeps 108
        // degrees.
        canvas.drawArc(arcRect, -90f, 360 * ((float)progress/maxProgress), false, paint);

        paint.setStrokeWidth(1);
        // 计算进度文字尺寸
        String strProgress = progress + "%";
        int textHeight = height/4;
        paint.setTextSize(textHeight);
        int textWidth = (int) paint.measureText(strProgress, 0, strProgress.length());
        paint.setStyle(Paint.Style.FILL);

        if (!checked) {
            // For width 100: radius 50, tip at about (78.9, 50), back edge at x about 35.6 from y
            // 25 to 75.
            float triangleRadius = width / 2;
            float x1 = (float)(triangleRadius / Math.sqrt(3)) + width / 2;
            float y1 = height / 2 + 0;
            float x2 = (float)(-Math.sqrt(3) * triangleRadius / 6.0) + width / 2;
            float y2 = triangleRadius / 2.0F + height / 2;
            float y3 = -triangleRadius / 2.0F + height / 2;

            Path path = new Path();
            path.moveTo(x1, y1);
            path.lineTo(x2, y2);
            path.lineTo(x2, y3);
            path.close();
            canvas.drawPath(path, paint);

        } else {

            // The bars span 0.3 to 0.4 and 0.6 to 0.7 of the width and the middle half of the
            // height; at 100 by 100 that is x 30-40 and 60-70, y 25-75.
            float left1 = width/2 + (float)(-0.2*width);
            float top1 = height/2 + (float)(-0.25*height);
            float right1 = width/2 + (float)(-0.1*width);
            float bottom1 = height/2 + (float)(0.25*height);

            float left2 = width/2 + (float)(0.1*width);
            float top2 = height/2 + (float)(-0.25*height);
            float right2 = width/2 + (float)(0.2*width);
            float bottom2 = height/2 + (float)(0.25*height);

            canvas.drawRect(left1, top1, right1, bottom1, paint);
            canvas.drawRect(left2, top2, right2, bottom2, paint);

        }
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    /**
     * Does not redraw; the new maximum shows on the next draw.
     */
    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setProgress(int progress){
        this.progress = progress;
        invalidate();
    }

    public void setProgressNotInUiThread(int progress){
        this.progress = progress;
        this.postInvalidate();
    }
}
