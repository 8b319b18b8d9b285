/*
 * Forwards polygon operations, keyed by a polygon id string, to a PolygonDelegate that does the
 * actual work. Every call checks the delegate first. After release() each call does nothing, and
 * addPolygon returns null.
 */
package com.tencent.tencentmap.mapsdk.maps.camera;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Polygon;
import com.tencent.tencentmap.mapsdk.maps.model.PolygonOptions;

import java.util.List;

public class PolygonOverlay2 {
    private PolygonDelegate delegate = null;

    public PolygonOverlay2(PolygonDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Only drops the reference; nothing is sent to the delegate, so polygons it already created
     * are not removed here.
     */
    public void release() {
        if (this.delegate != null) {
            this.delegate = null;
        }
    }

    /**
     * Returns null once released or if built with a null delegate, so callers must handle a
     * missing Polygon.
     */
    public final Polygon addPolygon(PolygonOptions options) {
        if (this.delegate == null) {
            return null;
        }
        // Passes this wrapper along with the options, so the delegate can tie the new Polygon to
        // it.
        return this.delegate.addPolygon(options, this);
    }

    public final void remove(String polygonID) {
        if (this.delegate != null) {
            this.delegate.remove(polygonID);
        }
    }

    public final void setStrokeColor(String id, int color) {
        if (this.delegate != null) {
            this.delegate.setStrokeColor(id, color);
        }
    }

    public final void setVisible(String id, boolean visible) {
        if (this.delegate != null) {
            this.delegate.setVisible(id, visible);
        }
    }

    public final void setPoints(String id, List<LatLng> points) {
        if (this.delegate != null) {
            this.delegate.setPoints(id, points);
        }
    }

    public final void setFillColor(String id, int color) {
        if (this.delegate != null) {
            this.delegate.setFillColor(id, color);
        }
    }

    public final void setStrokeWidth(String id, float width) {
        if (this.delegate != null) {
            this.delegate.setStrokeWidth(id, width);
        }
    }

    public final void setClickable(String id, boolean clickable) {
        if (this.delegate != null) {
            this.delegate.setClickable(id, clickable);
        }
    }

    public final void setZIndex(String id, float zIndex) {
        if (this.delegate != null) {
            this.delegate.setZIndex(id, zIndex);
        }
    }

    public final void clear() {
        if (this.delegate != null) {
            this.delegate.clear();
        }
    }
}
