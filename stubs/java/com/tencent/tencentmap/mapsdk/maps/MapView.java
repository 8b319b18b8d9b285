// Stand-in for the map SDK's MapView: no map renderer, it plainly draws the camera's area with the markers and lines put on it.
package com.tencent.tencentmap.mapsdk.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    /** Line colours by traffic grade: unknown, smooth, slow, jammed, blocked. */
    private static final int[] GRADE_COLORS = {0xFF2E7DFF, 0xFF2EB82E, 0xFFF2B90C, 0xFFE53935, 0xFF8B0000};

    private final TencentMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        super(context);
        map = new TencentMap(this);
        init(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new TencentMap(this);
        init(context);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        map = new TencentMap(this);
        init(context);
    }

    private void init(Context context) {
        BitmapDescriptorFactory.setContext(context);
        setWillNotDraw(false);
        setBackgroundColor(0xFFF2EFE9);
    }

    public TencentMap getMap() {
        return map;
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Projection proj = map.getProjection();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(0xFFDDD8CF);
        for (int x = 0; x < getWidth(); x += 64) canvas.drawLine(x, 0, x, getHeight(), paint);
        for (int y = 0; y < getHeight(); y += 64) canvas.drawLine(0, y, getWidth(), y, paint);
        for (Polyline line : new ArrayList<Polyline>(map.getPolylines())) drawLine(canvas, proj, line);
        paint.setStyle(Paint.Style.FILL);
        if (map.isTrafficEnabled()) {
            // No traffic tiles without a renderer: a legend of the grade colours shows the layer is on.
            for (int k = 1; k <= 3; k++) {
                paint.setColor(GRADE_COLORS[k]);
                canvas.drawRect(getWidth() - 24 * (4 - k) - 8, 8, getWidth() - 24 * (3 - k) - 12, 24, paint);
            }
        }
        for (Marker m : new ArrayList<Marker>(map.getMarkers())) drawMarker(canvas, proj, m);
    }

    private void drawLine(Canvas canvas, Projection proj, Polyline line) {
        List<LatLng> pts = line.getPoints();
        if (pts.size() < 2) return;
        paint.setStrokeWidth(line.getWidth());
        paint.setStrokeCap(Paint.Cap.ROUND);
        int[] colors = line.getColors();
        int[] starts = line.getColorIndexes();
        for (int i = 1; i < pts.size(); i++) {
            int color = line.getColor();
            if (colors != null && starts != null) {
                for (int k = 0; k < colors.length && k < starts.length; k++) {
                    if (starts[k] <= i - 1) color = GRADE_COLORS[Math.max(0, Math.min(GRADE_COLORS.length - 1, colors[k]))];
                }
            }
            paint.setColor(color);
            Point a = proj.toScreenLocation(pts.get(i - 1));
            Point b = proj.toScreenLocation(pts.get(i));
            canvas.drawLine(a.x, a.y, b.x, b.y, paint);
        }
        if (line.getTurnArrowFrom() >= 0 && line.getTurnArrowTo() < pts.size() && line.getTurnArrowTo() > line.getTurnArrowFrom()) {
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(line.getWidth() / 2);
            Path path = new Path();
            Point s = proj.toScreenLocation(pts.get(line.getTurnArrowFrom()));
            path.moveTo(s.x, s.y);
            for (int i = line.getTurnArrowFrom() + 1; i <= line.getTurnArrowTo(); i++) {
                Point p = proj.toScreenLocation(pts.get(i));
                path.lineTo(p.x, p.y);
            }
            canvas.drawPath(path, paint);
        }
    }

    private void drawMarker(Canvas canvas, Projection proj, Marker m) {
        if (m.getPosition() == null) return;
        Point p = proj.toScreenLocation(m.getPosition());
        Bitmap b = m.getIcon() != null ? m.getIcon().getBitmap() : null;
        if (b != null && b.getWidth() > 0) {
            Matrix matrix = new Matrix();
            matrix.postTranslate(-m.getAnchorU() * b.getWidth(), -m.getAnchorV() * b.getHeight());
            matrix.postRotate(m.getRotateAngle());
            matrix.postTranslate(p.x, p.y);
            canvas.drawBitmap(b, matrix, paint);
        } else {
            paint.setColor(0xFFE8453C);
            canvas.drawCircle(p.x, p.y - 12, 12, paint);
        }
        if (m.isInfoWindowShown() && map.getInfoWindowAdapter() != null) {
            TencentMap.InfoWindowAdapter adapter = map.getInfoWindowAdapter();
            android.view.View window = adapter.getInfoWindow(m);
            if (window == null) window = adapter.getInfoContents(m);
            if (window != null) {
                int any = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                window.measure(any, any);
                window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
                int top = b != null ? b.getHeight() : 24;
                canvas.save();
                canvas.translate(p.x - window.getMeasuredWidth() / 2f, p.y - top - window.getMeasuredHeight());
                window.draw(canvas);
                canvas.restore();
                return;
            }
        }
        if (m.isInfoWindowShown() && m.getTitle() != null) {
            paint.setTextSize(28);
            float w = paint.measureText(m.getTitle());
            paint.setColor(Color.WHITE);
            canvas.drawRect(p.x - w / 2 - 8, p.y - 90, p.x + w / 2 + 8, p.y - 50, paint);
            paint.setColor(0xFF333333);
            canvas.drawText(m.getTitle(), p.x - w / 2, p.y - 60, paint);
        }
    }
}
