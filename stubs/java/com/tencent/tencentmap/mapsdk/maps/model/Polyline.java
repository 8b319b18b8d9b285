// Stand-in for the map SDK's Polyline: a line on the map (a route), drawn by the stand-in MapView.
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    /** Told when a line changes, so the view redraws; set by the map. */
    public interface Owner {
        void onChanged(Polyline line);

        void onRemoved(Polyline line);
    }

    private final Owner owner;
    private final List<LatLng> points = new ArrayList<LatLng>();
    private int color;
    private float width;
    private boolean arrow;
    private int[] colors;
    private int[] colorIndexes;
    private int turnArrowFrom = -1;
    private int turnArrowTo = -1;
    private String texture;
    private boolean removed;

    public Polyline(Owner owner, PolylineOptions options) {
        this.owner = owner;
        points.addAll(options.points);
        color = options.color;
        width = options.width;
    }

    private void changed() {
        if (owner != null && !removed) owner.onChanged(this);
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void setPoints(List<LatLng> list) {
        points.clear();
        points.addAll(list);
        changed();
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }

    public boolean isArrow() {
        return arrow;
    }

    public void setArrow(boolean arrow) {
        this.arrow = arrow;
        changed();
    }

    /**
     * Colours by part: colors[i] is the colour code (traffic grade) from point colorIndexes[i] on. The view
     * paints codes 0..4 as unknown, smooth, slow, jammed and blocked.
     */
    public void setColors(int[] colors, int[] colorIndexes) {
        this.colors = colors;
        this.colorIndexes = colorIndexes;
        changed();
    }

    public int[] getColors() {
        return colors;
    }

    public int[] getColorIndexes() {
        return colorIndexes;
    }

    public void setCustomerColorTexture(String textureName, String arrowTextureName, int textureCount) {
        texture = textureName;
        changed();
    }

    public String getTexture() {
        return texture;
    }

    public void addTurnArrow(int fromIndex, int toIndex) {
        turnArrowFrom = fromIndex;
        turnArrowTo = toIndex;
        changed();
    }

    public void cleanTurnArrow() {
        turnArrowFrom = turnArrowTo = -1;
        changed();
    }

    public int getTurnArrowFrom() {
        return turnArrowFrom;
    }

    public int getTurnArrowTo() {
        return turnArrowTo;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void remove() {
        if (removed) return;
        removed = true;
        if (owner != null) owner.onRemoved(this);
    }
}
