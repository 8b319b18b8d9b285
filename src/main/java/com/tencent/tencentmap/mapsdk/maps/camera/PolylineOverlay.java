/*
 * Represents a polyline whose drawing is handed to the map render engine as a route: updateTrail
 * builds a PolylineOptions2 from the current points, colours, texture and opacity, and adds or
 * updates a RouteLabel with it. setPoints converts LatLngs into PolylinePoints that carry a
 * running length and an index; nodes keeps them all, and screenPoints holds the points actually
 * sent. onDraw works only while an animation runs: a GrowAnimation's scale, reported through
 * animListener, picks the stretch of nodes around a start point to show, and a PathAnimation
 * refreshes the route each frame. release removes the route and drops the lists.
 */
package com.tencent.tencentmap.mapsdk.maps.camera;

import com.tencent.tencentmap.mapsdk.maps.model.Animation;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.microedition.khronos.opengles.GL10;

public class PolylineOverlay extends BaseOverlay {
    private RouteLabel highlight = null;
    private Polyline polyline = null;
    /**
     * All converted points with cumulative lengths; during a grow animation screenPoints is a
     * slice of this list.
     */
    private ArrayList<PolylineOverlay.PolylinePoint> nodes = null;
    private ArrayList<GeoPoint2> screenPoints = null;
    private MapGLView mapContext = null;
    private boolean dashed = false;
    /**
     * Parallel arrays from setColorLevels; buildColorRanges uses only the first min(colors.length,
     * levels.length) entries.
     */
    private int[] colors = null;
    private int[] levels = null;
    private String textureUrl = null;
    private String textureKey = null;
    private int textureIndex = 0;
    /**
     * Point on the line nearest the grow animation's start location, from findNearest;
     * sliceSegment grows the visible part outward from its length.
     */
    private PolylineOverlay.PolylinePoint startPoint = null;
    /**
     * Grow progress set by onScaleChanged; 0 shows only the start point and 1 the whole line.
     */
    private float zoomScale = 1.0F;
    private float totalLength = 0.0F;
    /**
     * Set by setAlpha or by the animation's onAlphaChanged, and passed into the route on the next
     * updateTrail.
     */
    private float opacity;
    private OverlayLayer animator;
    /**
     * Only alpha and scale changes are used; the listener writes fields that the next drawPolyline
     * call reads.
     */
    private OverlayLayer.AnimationListener animListener = new OverlayLayer.AnimationListener() {
        @Override
        public void onPositionChanged(int x, int y) {
        }

        @Override
        public void onAlphaChanged(float alpha) {
            PolylineOverlay.this.opacity = alpha;
        }

        @Override
        public void onTranslationChanged(float x, float y) {
        }

        @Override
        public void onRotationChanged(float angle, float x, float y, float z) {
        }

        @Override
        public void onScaleChanged(float scale) {
            PolylineOverlay.this.zoomScale = scale;
        }
    };

    public PolylineOverlay(MapGLView glView) {
        this.mapContext = glView;
        this.nodes = new ArrayList();
    }

    /**
     * Each kept point's length is the running sum of straight-line distances in GeoPoint2 units,
     * and its index counts kept points, so skipped nulls leave no gaps; the first point keeps
     * length 0 and index 0. Example: (0,0), (3,4), (3,10) get lengths 0, 5 and 11. screenPoints is
     * replaced even for a null or empty list, so the next updateTrail removes the route.
     */
    public void setPoints(List<LatLng> pts) {
        this.totalLength = 0.0F;
        this.nodes.clear();
        this.screenPoints = new ArrayList();
        if (pts != null) {
            int size = pts.size();
            if (size <= 0) {
                return;
            }

            PolylineOverlay.PolylinePoint prev = null;
            this.screenPoints = new ArrayList();

            for (int k = 0; k < size; k++) {
                LatLng latlng = (LatLng) pts.get(k);
                if (latlng != null) {
                    GeoPoint2 gp = AssetLoader.toGeoPoint(latlng);
                    if (gp != null) {
                        PolylineOverlay.PolylinePoint polypoint = new PolylineOverlay.PolylinePoint(gp);
                        this.screenPoints.add(polypoint);
                        if (prev != null) {
                            this.totalLength += this.distance(polypoint, prev);
                            polypoint.length = this.totalLength;
                            polypoint.index = prev.index + 1;
                        }

                        this.nodes.add(polypoint);
                        prev = polypoint;
                    }
                }
            }
        }
    }

    /**
     * setPoints runs before setAnimation because startAnimation searches nodes for the start point
     * and throws if none is found.
     */
    public void applyOptions(PolylineOptions options) {
        if (options != null) {
            this.setWidth(options.getWidth());
            this.setColor(options.getColor());
            this.setZIndex(options.getZIndex());
            this.setVisible(options.isVisible());
            this.setAlpha(options.getAlpha());
            this.setPoints(options.getPoints());
            Animation ani = options.getAnimation();
            if (ani != null) {
                this.setAnimation(ani.glAnimation);
            }
        }
    }

    public void setDashed(boolean dashed) {
        this.dashed = dashed;
    }

    /**
     * The base setter runs first, then color is overwritten with the code from mapType.
     */
    @Override
    public void setColor(int color) {
        super.setColor(color);
        this.color = this.mapType(color);
    }

    private void updateTrail() {
        if (this.isVisible() && this.screenPoints.size() >= 2) {
            if (this.highlight == null) {
                this.highlight = new RouteLabel(this.buildParams());
                this.mapContext.getRenderEngine().addRoute(this.highlight);
            } else {
                this.highlight.update(this.buildParams());
            }

        } else {
            this.removeTrail();
        }
    }

    public void setTexture(String url, String name, int resId) {
        this.textureUrl = url;
        this.textureKey = name;
        this.textureIndex = resId;
    }

    private void removeTrail() {
        if (this.highlight != null) {
            this.mapContext.getRenderEngine().removeRoute(this.highlight);
            this.highlight = null;
        }
    }

    /**
     * Values 0 to 4 and 33 pass through unchanged; anything else, such as 5 or an ARGB colour,
     * becomes 6.
     */
    private int mapType(int type) {
        byte dataType;
        switch (type) {
            case 0:
                dataType = 0;
                break;
            case 1:
                dataType = 1;
                break;
            case 2:
                dataType = 2;
                break;
            case 3:
                dataType = 3;
                break;
            case 4:
                dataType = 4;
                break;
            case 33:
                dataType = 33;
                break;
            default:
                dataType = 6;
        }

        return dataType;
    }

    /**
     * Once a texture URL is set, a null textureKey becomes an empty string. buildColorRanges
     * returns the colours in row 0 and their start positions in screenPoints in row 1.
     */
    private PolylineOptions2 buildParams() {
        PolylineOptions2 options = new PolylineOptions2();
        if (this.textureUrl != null) {
            if (this.textureKey == null) {
                this.textureKey = "";
            }

            options.setIcon(this.textureUrl, this.textureKey, this.textureIndex);
        }

        int[][] dataType = this.buildColorRanges(this.screenPoints);
        options.setDashed(this.dashed);
        options.setPoints(this.screenPoints);
        options.setWidth(this.width);
        options.setStartIndexes(dataType[1]);
        options.setColors(dataType[0]);
        options.setOpacity(this.opacity);
        return options;
    }

    @Override
    public boolean equals(Object object) {
        // Equality and hashCode depend only on tag, so two overlays that both keep the default
        // "-1" tag compare equal.
        boolean eql = false;
        if (object != null && object instanceof PolylineOverlay) {
            PolylineOverlay line = (PolylineOverlay) object;
            return this.tag.equals(line.tag);
        }

        return eql;
    }

    @Override
    public int hashCode() {
        return this.tag.hashCode();
    }

    @Override
    public void onDraw(GL10 gl) {
        this.drawPolyline(gl);
    }

    /**
     * Returns false and does nothing without a running animation; otherwise the line reaches the
     * screen only through the route that updateTrail adds to the render engine. Each animated
     * frame advances the animation, rebuilds the trail and requests another render, so frames keep
     * coming until the animation finishes; then its listener is detached and the field cleared.
     */
    protected boolean drawPolyline(GL10 gl) {
        boolean drawn = false;
        if (this.animator == null || !this.animator.isRunning()) {
            return drawn;
        }

        this.animator.advance();
        if (this.animator instanceof GrowAnimation) {
            // The full node list is re-sliced each frame from zoomScale, so earlier slices never
            // build up in screenPoints.
            this.screenPoints = this.sliceSegment(this.nodes);
            if (this.screenPoints.size() >= 2) {
                this.updateTrail();
            }
        } else if (this.animator instanceof PathAnimation) {
            this.updateTrail();
        }

        this.mapContext.getMapState().requestRender();
        drawn = true;
        if (this.animator.isFinished()) {
            this.animator.setListener((OverlayLayer.AnimationListener) null);
            this.animator = null;
        }

        return drawn;
    }

    @Override
    public boolean hitTest(float x, float y) {
        // Without a route, which happens when the line is hidden or has fewer than two points,
        // nothing can be hit.
        return this.highlight == null ? false : this.highlight.hitTest(this.mapContext.getProjection(), x, y);
    }

    /**
     * Euclidean distance in GeoPoint2 coordinate units; a null argument gives 0.
     */
    public float distance(GeoPoint2 pntA, GeoPoint2 pntB) {
        byte dist = 0;
        if (pntA != null && pntB != null && pntA != null) {
            float dist1 = (float) ((double) dist + Math.hypot(pntA.getX() - pntB.getX(), pntA.getY() - pntB.getY()));
            return dist1;
        }

        return 0.0F;
    }

    /**
     * Keeps the part of the line whose length lies between begin = start - start*zoomScale and end
     * = start + (total - start)*zoomScale, with interpolated points at both cuts. Example: total
     * 100, start 40 and zoomScale 0.5 give begin 20 and end 70; nodes at lengths 0, 30, 60, 100
     * yield points at 20, 30, 60, 70. Nodes lying exactly on a bound are kept by the equality
     * check. Needs startPoint, which startAnimation sets.
     */
    private ArrayList<GeoPoint2> sliceSegment(List<PolylineOverlay.PolylinePoint> pts) {
        ArrayList segs = new ArrayList();
        if (pts != null && pts.size() >= 2) {
            float trailBackward = this.startPoint.length;
            float trailForward = this.totalLength - this.startPoint.length;
            float backScaled = trailBackward * this.zoomScale;
            float forwardScaled = trailForward * this.zoomScale;
            float beginValue = trailBackward - backScaled;
            float endValue = trailBackward + forwardScaled;
            PolylineOverlay.PolylinePoint prev = null;

            for (int k = 0; k < pts.size(); k++) {
                PolylineOverlay.PolylinePoint cur = (PolylineOverlay.PolylinePoint) pts.get(k);
                if (cur.length > beginValue && cur.length < endValue) {
                    if (prev != null && prev.length < beginValue) {
                        float dist = cur.length - prev.length;
                        PolylineOverlay.PolylinePoint mid = this.interpolate(prev, cur, (beginValue - prev.length) / dist);
                        // The leading cut point takes the index of the node before it, so colour
                        // ranges count it with that node.
                        mid.index = prev.index;
                        segs.add(mid);
                    }

                    segs.add(cur);
                } else {
                    if (cur.length > endValue) {
                        if (prev != null && prev.length < endValue) {
                            float ipolate = cur.length - prev.length;
                            PolylineOverlay.PolylinePoint i = this.interpolate(prev, cur, (endValue - prev.length) / ipolate);
                            // The trailing cut point takes the index of the node after it.
                            i.index = cur.index;
                            segs.add(i);
                        }
                        break;
                    }

                    if (Float.compare(cur.length, beginValue) == 0 || Float.compare(cur.length, endValue) == 0) {
                        segs.add(cur);
                    }
                }

                prev = cur;
            }

            return segs;
        } else {
            return segs;
        }
    }

    /**
     * Linear interpolation at fraction t from a toward b, with coordinates rounded to whole units;
     * t = 0.25 from x 100 to 140 gives 110. index stays 0, so callers set it.
     */
    private PolylineOverlay.PolylinePoint interpolate(PolylineOverlay.PolylinePoint a, PolylineOverlay.PolylinePoint b, float paramFloat) {
        PolylineOverlay.PolylinePoint pt = new PolylineOverlay.PolylinePoint();
        int dy = b.getY() - a.getY();
        int dx = b.getX() - a.getX();
        pt.setX(a.getX() + Math.round((float) dx * paramFloat));
        pt.setY(a.getY() + Math.round((float) dy * paramFloat));
        pt.length = a.length + (b.length - a.length) * paramFloat;
        return pt;
    }

    /**
     * Walks the points once, recording in a TreeMap the position where each colour starts, so the
     * rows come out in ascending position. colors[i-1] covers node indexes up to levels[i], and
     * colors[i] starts at the first point whose index passes levels[i]; levels[0] is never read.
     * Example: colors {R,G,B}, levels {0,2,4} and indexes 0 to 5 give R, G, B starting at
     * positions 0, 3, 5. Without colour levels or points the result is this.color from position 0.
     */
    private int[][] buildColorRanges(List<GeoPoint2> pts) {
        int length = 0;
        if (this.colors != null && this.levels != null) {
            length = Math.min(this.colors.length, this.levels.length);
        }

        int[][] ranges;
        if (length != 0 && !pts.isEmpty()) {
            // point index -> color that starts at that point
            Map<Integer, Integer> colorStarts = new TreeMap<>();
            PolylinePoint a = (PolylinePoint) pts.get(0);

            int startIdx = 0;
            int i;
            for (i = 1; i < length; ++i) {
                if (a.index <= this.levels[i]) {
                    colorStarts.put(0, this.colors[i - 1]);
                    startIdx = i;
                    break;
                }
            }

            // If the first point lies past every level it takes the last colour, and startIdx =
            // length keeps the later loop from adding any more.
            if (i == length && colorStarts.size() == 0) {
                colorStarts.put(0, this.colors[length - 1]);
                startIdx = length;
            }

            for (int k = 1; k < pts.size(); ++k) {
                PolylinePoint pt = (PolylinePoint) pts.get(k);

                int level = startIdx;
                // A single step across several levels writes each crossed colour at the same
                // position, and the TreeMap keeps only the last of them.
                while (level < length && pt.index > this.levels[level] && a.index <= this.levels[level]) {
                    colorStarts.put(k, this.colors[level]);
                    level++;
                    startIdx++;
                }

                a = pt;
            }

            // Row 0 holds colours and row 1 positions, aligned by column.
            int[] dim = new int[]{2, colorStarts.size()};
            ranges = (int[][]) Array.newInstance(Integer.TYPE, dim);
            int n = 0;
            for (Map.Entry<Integer, Integer> entry : colorStarts.entrySet()) {
                ranges[0][n] = entry.getValue();
                ranges[1][n] = entry.getKey();
                n++;
            }
            return ranges;
        }

        ranges = (int[][]) Array.newInstance(Integer.TYPE, new int[]{2, 1});
        ranges[0][0] = this.color;
        ranges[1][0] = 0;
        return ranges;
    }

    /**
     * Projects c onto segment a-b, clamping to the ends, writes the nearest point and its
     * interpolated length into d, and returns the distance from c. dot is (b-a)·(c-a): dot <= 0
     * means the foot lies before a, and dot >= |b-a|² means it lies beyond b. Coincident a and b
     * give dot 0, so the division is never reached. Example: a (0,0), b (10,0), c (4,3) give ratio
     * 0.4, d (4,0) and distance 3.
     */
    private float pointSegmentDistance(PolylineOverlay.PolylinePoint a, PolylineOverlay.PolylinePoint b, GeoPoint2 c, PolylineOverlay.PolylinePoint d) {
        int ay = a.getY();
        int ax = a.getX();
        int by = b.getY();
        int bx = b.getX();
        int cy = c.getY();
        int cx = c.getX();
        float dot = (float) ((double) (by - ay) * (cy - ay) + (double) (bx - ax) * (cx - ax));
        float result;
        if (dot <= 0.0F) {
            d.setX(a.getX());
            d.setY(a.getY());
            d.length = a.length;
            result = (float) Math.hypot(cy - ay, cx - ax);
        } else {
            double len2 = (double) (by - ay) * (by - ay) + (double) (bx - ax) * (bx - ax);
            if (dot >= len2) {
                d.setX(b.getX());
                d.setY(b.getY());
                d.length = b.length;
                result = (float) Math.hypot(cy - by, cx - bx);
            } else {
                float ratio = (float) (dot / len2);
                float py = (by - ay) * ratio + ay;
                float px = (bx - ax) * ratio + ax;
                d.setY(Math.round(py));
                d.setX(Math.round(px));
                d.length = a.length + (b.length - a.length) * ratio;
                result = (float) Math.hypot(cy - py, cx - px);
            }
        }

        return result;
    }

    @Override
    public boolean isVisible() {
        return this.visible;
    }

    @Override
    public void refresh() {
        this.updateTrail();
    }

    @Override
    public void release() {
        // The route is removed before mapContext is dropped, because removeTrail needs it.
        this.removeTrail();
        if (this.nodes != null) {
            this.nodes.clear();
            this.nodes = null;
        }

        if (this.screenPoints != null) {
            this.screenPoints.clear();
            this.screenPoints = null;
        }

        this.mapContext = null;
    }

    public void setColorLevels(int[] segColors, int[] levels) {
        this.colors = segColors;
        this.levels = levels;
    }

    public void pauseTrail() {
        if (this.highlight != null) {
            this.highlight.reset();
        }
    }

    /**
     * Acts only once a route exists: it resets the route, applies the size, then pushes the
     * current parameters again.
     */
    public void updateTrailSize(int width, int height) {
        if (this.highlight != null) {
            this.highlight.reset();
            this.highlight.setSize(width, height);
            this.updateTrail();
        }
    }

    @Override
    public boolean isTouchable() {
        return true;
    }

    public void bindPolyline(Polyline line) {
        this.polyline = line;
    }

    public Polyline getPolyline() {
        return this.polyline;
    }

    public void setAlpha(float alpha) {
        this.opacity = alpha;
    }

    /**
     * The previous animation is stopped and its listener detached first, so it cannot keep writing
     * zoomScale or opacity. Anything other than a GrowAnimation or a PathAnimation, null included,
     * clears the animator.
     */
    public void setAnimation(OverlayLayer animation) {
        if (this.animator != null) {
            this.animator.stop();
            this.animator.setListener((OverlayLayer.AnimationListener) null);
        }

        if (animation instanceof GrowAnimation) {
            this.startAnimation((GrowAnimation) animation);
        } else if (animation instanceof PathAnimation) {
            this.startPathAnimation((PathAnimation) animation);
        } else {
            this.animator = null;
        }

    }

    private void startAnimation(GrowAnimation animation) {
        this.animator = animation;
        // Needs the nodes set first: with fewer than two nodes or a null converted location,
        // findNearest returns null and this throws.
        this.startPoint = this.findNearest(AssetLoader.toGeoPoint(animation.getStartLatLng()));
        if (this.startPoint == null) {
            throw new RuntimeException("Error, start point not found.");
        } else {
            animation.setListener(this.animListener);
            animation.start(null, null);
            // This first render request starts the frame loop that drawPolyline then keeps going.
            this.mapContext.getMapState().requestRender();
        }
    }

    private void startPathAnimation(PathAnimation animation) {
        this.animator = animation;
        animation.setListener(this.animListener);
        this.animator.start(null, null);
        this.mapContext.getMapState().requestRender();
    }

    /**
     * Checks every segment and keeps the closest projected point. reuse is replaced after each new
     * minimum, so later pointSegmentDistance calls do not overwrite the kept result.
     */
    private PolylineOverlay.PolylinePoint findNearest(GeoPoint2 location) {
        float min_d = 3.4028235E38F;
        PolylineOverlay.PolylinePoint result = null;
        PolylineOverlay.PolylinePoint reuse = new PolylineOverlay.PolylinePoint();
        if (this.nodes != null && this.nodes.size() >= 2 && location != null) {
            PolylineOverlay.PolylinePoint a = (PolylineOverlay.PolylinePoint) this.nodes.get(0);

            for (int i = 1; i < this.nodes.size(); ++i) {
                PolylineOverlay.PolylinePoint b = (PolylineOverlay.PolylinePoint) this.nodes.get(i);
                float curDist = this.pointSegmentDistance(a, b, location, reuse);
                if (curDist < min_d) {
                    min_d = curDist;
                    result = reuse;
                    reuse = new PolylineOverlay.PolylinePoint();
                }

                a = b;
            }
        }

        return result;
    }

    /**
     * A GeoPoint2 plus its running length from the first point and the node index compared against
     * the colour levels.
     */
    private static class PolylinePoint extends GeoPoint2 {
        float length = 0.0F;
        int index = 0;

        public PolylinePoint() {
        }

        public PolylinePoint(GeoPoint2 source) {
            super(source);
        }

        @Override
        public String toString() {
            return super.toString() + "," + this.length;
        }
    }


}
