/*
 * Draws a filled, outlined polygon on the GL map from a list of geographic points. Points arrive
 * through applyOptions or setPoints and are stored as GeoPoint2. markDirty sets a flag, and the
 * next onDraw then calls refresh, which projects the points to GL coordinates relative to the map
 * centre and packs them into vertex buffers. onDraw translates to that centre and scales by how
 * far the camera scale has moved since the refresh, so the buffers stay usable until the next
 * markDirty. release drops the point lists, the buffers and the view reference.
 */
package com.tencent.tencentmap.mapsdk.maps.camera;

import android.graphics.Color;
import android.graphics.PointF;

import com.tencent.map.lib.gl.BufferUtil;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.PolygonOptions;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class PolygonOverlay extends BaseOverlay {
    /**
     * Map centre captured at the last refresh; vertices are stored relative to its GL position.
     */
    private GeoPoint2 center;
    private List<GeoPoint2> points = new ArrayList();
    private List<PointF> screenPoints = null;
    /**
     * Map scale at the last refresh, used by onDraw to rescale the cached vertices.
     */
    private float scale = 1.0f;
    private MapGLView mapContext = null;
    private boolean dirty = false;
    private FloatBuffer fillVertices;
    protected FloatBuffer lineVertices;

    public PolygonOverlay(MapGLView glView) {
        this.mapContext = glView;
    }

    /**
     * Stores the non-null points in reverse order, replacing the old ones; refresh iterates
     * backwards again, so screenPoints ends up in the caller's order. A null list just clears the
     * points, and once release has nulled the list this does nothing. Nothing is redrawn here;
     * callers need markDirty.
     */
    public void setPoints(List<GeoPoint2> pts) {
        if (this.points != null) {
            this.points.clear();
            if (pts != null) {
                int size = pts.size();
                if (size > 0) {
                    for (int k = size - 1; k >= 0; k--) {
                        GeoPoint2 pt = (GeoPoint2) pts.get(k);
                        if (pt != null) {
                            this.points.add(pt);
                        }
                    }
                }
            }
        }
    }

    public void applyOptions(PolygonOptions options) {
        if (options != null) {
            this.setFillColor(options.getFillColor());
            this.setColor(options.getStrokeColor());
            this.setWidth(options.getStrokeWidth());
            this.setZIndex(options.getZIndex());
            this.setVisible(options.isVisible());
            this.setLatLngPoints(options.getPoints());
        }
    }

    /**
     * Converts each LatLng to a GeoPoint2, skipping null entries and null conversions; a null or
     * empty list leaves the current points unchanged.
     */
    private void setLatLngPoints(List<LatLng> pts) {
        if (pts != null) {
            int size = pts.size();
            if (size > 0) {
                List gpts = new ArrayList();

                for (int k = 0; k < size; k++) {
                    LatLng latlng = (LatLng) pts.get(k);
                    if (latlng != null) {
                        GeoPoint2 gp = AssetLoader.toGeoPoint(latlng);
                        if (gp != null) {
                            gpts.add(gp);
                        }
                    }
                }

                this.setPoints(gpts);
            }
        }
    }

    @Override
    public void onDraw(GL10 gl) {
        if (this.isVisible()) {
            // Clearing the flag before refresh means one rebuild per markDirty, however many
            // frames follow.
            if (this.dirty) {
                this.dirty = false;
                this.refresh();
            }

            if (this.fillVertices != null && this.lineVertices != null) {
                gl.glPushMatrix();
                PointF point = this.mapContext.getProjection().toGlPoint(this.center);
                gl.glTranslatef(point.x, point.y, 0.0f);
                float zoomLevel = this.mapContext.getCamera().getScale();
                // Example: buffers built at scale 2 with the camera now at 4 give a factor of 2,
                // so the cached offsets grow to match the current zoom.
                zoomLevel /= this.scale;
                gl.glScalef(zoomLevel, zoomLevel, 1.0f);
                this.drawFill(gl);
                this.drawOutline(gl);
                // Resets the colour so later GL drawing is not tinted by the outline colour.
                gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
                gl.glPopMatrix();
            }
        }
    }

    @Override
    public boolean hitTest(float x, float y) {
        return false;
    }

    @Override
    public boolean isVisible() {
        return this.visible;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public void refresh() {
        // With fewer than three points the list is emptied but the old buffers are kept, so the
        // draw calls get a count of zero and show nothing.
        if (this.screenPoints == null) {
            this.screenPoints = new ArrayList();
        } else {
            this.screenPoints.clear();
        }

        int size = this.points.size();
        if (size >= 3) {
            this.center = new GeoPoint2(this.mapContext.getMapState().getCenter());
            PointF screenCenter = this.mapContext.getProjection().toGlPoint(this.center);
            this.scale = this.mapContext.getMapState().getScale();

            for (int k = size - 1; k >= 0; k--) {
                GeoPoint2 pt = (GeoPoint2) this.points.get(k);
                if (pt != null) {
                    PointF p = this.mapContext.getProjection().toGlPoint(pt);
                    // Subtracting the centre keeps vertex values small; onDraw adds the centre
                    // back with glTranslatef.
                    p.x -= screenCenter.x;
                    p.y -= screenCenter.y;
                    this.screenPoints.add(p);
                }
            }

            float[] verticesArray = this.buildVertexArray();
            if (this.fillVertices != null) {
                ((Buffer) this.fillVertices).clear();
            }

            // Fill and outline get separate buffers built from the same array.
            this.fillVertices = BufferUtil.toFloatBuffer(verticesArray);
            this.lineVertices = BufferUtil.toFloatBuffer(verticesArray);
        }
    }

    public void drawOutline(GL10 gl) {
        float alpha = AssetLoader.toColorComponent(Color.alpha(this.color));
        gl.glColor4f(AssetLoader.toColorComponent(Color.red(this.color)), AssetLoader.toColorComponent(Color.green(this.color)), AssetLoader.toColorComponent(Color.blue(this.color)), alpha);
        gl.glLineWidth(this.width);
        gl.glVertexPointer(3, 5126, 0, this.lineVertices);
        gl.glDisable(3553);
        // GL_LINE_LOOP joins the last point back to the first, so the buffer need not repeat the
        // first point.
        gl.glDrawArrays(GL10.GL_LINE_LOOP, 0, this.screenPoints.size());
        gl.glEnable(3553);
    }

    private void drawFill(GL10 gl) {
        float alpha = AssetLoader.toColorComponent(Color.alpha(this.fillColor));
        gl.glColor4f(AssetLoader.toColorComponent(Color.red(this.fillColor)), AssetLoader.toColorComponent(Color.green(this.fillColor)), AssetLoader.toColorComponent(Color.blue(this.fillColor)), alpha);
        gl.glVertexPointer(3, 5126, 0, this.fillVertices);
        gl.glDisable(3553);
        // GL_TRIANGLE_FAN builds every triangle from the first vertex and two consecutive others.
        gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, this.screenPoints.size());
        gl.glEnable(3553);
    }

    /**
     * Packs screenPoints as x, y, 0 triples, the layout glVertexPointer reads with size 3 and
     * stride 0; points (1,2) and (3,4) give [1,2,0,3,4,0].
     */
    public float[] buildVertexArray() {
        float[] vertices = new float[this.screenPoints.size() * 3];

        for (int k = 0; k < this.screenPoints.size(); k++) {
            vertices[k * 3 + 0] = ((PointF) this.screenPoints.get(k)).x;
            vertices[k * 3 + 1] = ((PointF) this.screenPoints.get(k)).y;
            vertices[k * 3 + 2] = 0.0f;
        }

        return vertices;
    }

    @Override
    public void markDirty() {
        super.markDirty();
        // Only sets the flag; the rebuild happens on the GL draw path in onDraw.
        this.dirty = true;
    }

    @Override
    public void release() {
        // The buffers become null, so onDraw's buffer check skips the draw calls.
        if (this.points != null) {
            this.points.clear();
            this.points = null;
        }

        if (this.screenPoints != null) {
            this.screenPoints.clear();
            this.screenPoints = null;
        }

        if (this.fillVertices != null) {
            ((Buffer) this.fillVertices).clear();
            this.fillVertices = null;
        }

        if (this.lineVertices != null) {
            ((Buffer) this.lineVertices).clear();
            this.lineVertices = null;
        }

        this.mapContext = null;
    }
}
