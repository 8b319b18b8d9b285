/*
 * Turns polygon requests, keyed by overlay tag, into changes on the overlays held by a MapGLView.
 * addPolygon creates the overlay, and the Polygon it returns carries that overlay's tag, which
 * later calls pass back as polygonId. Each property setter finds the overlay while holding the
 * view's lock, changes it, and then requests a render outside the lock. An unknown id returns
 * early inside the lock, so no render follows. Removal and z-order changes go to the view
 * directly, without taking the lock here.
 */
package com.tencent.tencentmap.mapsdk.maps.camera;

import android.view.View;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Polygon;
import com.tencent.tencentmap.mapsdk.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Bridges polygon calls onto the overlays held by a MapGLView. Once release() clears the view,
 * calls do nothing.
 */
public class PolygonController extends PolygonDelegate {
    private MapGLView mapView = null;

    /**
     * The view must be a MapGLView, or the cast throws.
     */
    public PolygonController(View view) {
        this.mapView = (MapGLView) view;
    }

    public void release() {
        this.mapView = null;
    }

    @Override
    Polygon addPolygon(PolygonOptions options, PolygonProxy delegate) {
        Polygon polygon = null;
        if (this.mapView != null) {
            PolygonOverlay polygonOverlay = new PolygonOverlay(this.mapView);
            polygonOverlay.applyOptions(options);
            polygonOverlay.refresh();
            if (this.mapView.addOverlay(polygonOverlay)) {
                this.mapView.getMapController().requestRender();
                // The returned Polygon carries the overlay's tag, which later calls pass back as
                // polygonId.
                polygon = new Polygon(options, delegate, polygonOverlay.tag);
            }
        }
        return polygon;
    }

    @Override
    void removePolygon(String polygonId) {
        if (this.mapView != null) {
            // A render is requested whether or not any overlay had this id.
            this.mapView.removeOverlay(polygonId);
            this.mapView.getMapController().requestRender();
        }
    }

    @Override
    void setPolygonStrokeColor(String polygonId, int strokeColor) {
        if (this.mapView != null) {
            synchronized (this.mapView.lock) {
                BaseOverlay baseOverlay = this.mapView.findOverlay(polygonId);
                if (baseOverlay == null) {
                    return;
                }
                // Stroke color, fill color and clickability go to whatever overlay holds the id,
                // with no type check. setPolygonPoints, by contrast, only changes a
                // PolygonOverlay.
                baseOverlay.setStrokeColor(strokeColor);
            }
            // The render request sits outside the synchronized block, so the lock is not held
            // while a frame is requested; the early return inside the block skips it.
            this.mapView.getMapController().requestRender();
        }
    }

    @Override
    void setPolygonVisible(String polygonId, boolean visible) {
    }

    @Override
    void setPolygonPoints(String polygonId, List<LatLng> points) {
        // Like the other setters, this does nothing once mapView is released.
        if (this.mapView == null) {
            return;
        }
        synchronized (this.mapView.lock) {
            BaseOverlay baseOverlay = this.mapView.findOverlay(polygonId);
            if (baseOverlay == null) {
                return;
            } else if (baseOverlay instanceof PolygonOverlay) {
                PolygonOverlay polygonOverlay = (PolygonOverlay) baseOverlay;
                // Points are converted to GeoPoint2 first, and a null or empty list reaches
                // setPoints as null.
                polygonOverlay.setPoints(toNativePoints(points));
                polygonOverlay.refresh();
            } else {
                return;
            }
        }
        this.mapView.getMapController().requestRender();
    }

    @Override
    void setPolygonFillColor(String polygonId, int fillColor) {
        if (this.mapView != null) {
            synchronized (this.mapView.lock) {
                BaseOverlay baseOverlay = this.mapView.findOverlay(polygonId);
                if (baseOverlay == null) {
                    return;
                }
                baseOverlay.setFillColor(fillColor);
            }
            this.mapView.getMapController().requestRender();
        }
    }

    @Override
    void setPolygonStrokeWidth(String polygonId, float strokeWidth) {
        if (this.mapView != null) {
            synchronized (this.mapView.lock) {
                BaseOverlay baseOverlay = this.mapView.findOverlay(polygonId);
                if (baseOverlay == null) {
                    return;
                }
                baseOverlay.setStrokeWidth(strokeWidth);
            }
            this.mapView.getMapController().requestRender();
        }
    }

    @Override
    void setPolygonClickable(String polygonId, boolean clickable) {
        if (this.mapView != null) {
            synchronized (this.mapView.lock) {
                BaseOverlay baseOverlay = this.mapView.findOverlay(polygonId);
                if (baseOverlay == null) {
                    return;
                }
                baseOverlay.setClickable(clickable);
            }
            this.mapView.getMapController().requestRender();
        }
    }

    @Override
    void setPolygonZIndex(String polygonId, float zIndex) {
        if (this.mapView != null) {
            // Z order is changed through reorderOverlay without taking mapView.lock here.
            this.mapView.reorderOverlay(polygonId, zIndex);
            this.mapView.getMapController().requestRender();
        }
    }

    /**
     * Returns null for a null or empty list. Otherwise null entries, and points the converter
     * turns into null, are skipped, so [a, null, b] yields two points.
     */
    private ArrayList<GeoPoint2> toNativePoints(List<LatLng> points) {
        ArrayList<GeoPoint2> geoPoints = null;
        if (!(points == null || points.size() <= 0)) {
            int pointCount = points.size();
            geoPoints = new ArrayList();
            for (int i = 0; i < pointCount; i++) {
                LatLng point = points.get(i);
                if (point != null) {
                    GeoPoint2 geoPoint2 = AssetLoader.toGeoPoint(point);
                    if (geoPoint2 != null) {
                        geoPoints.add(geoPoint2);
                    }
                }
            }
        }
        return geoPoints;
    }

    @Override
    void clearPolygons() {
        if (this.mapView == null) {
            return;
        }
        synchronized (this.mapView.lock) {
            int overlaySize = this.mapView.overlays.size();
            // Removing an item shifts later items left, so i and overlaySize step back to revisit
            // the same index. With [P, L, P], the first P goes, L is kept at index 0, then the
            // second P goes, leaving [L].
            for (int i = 0; i < overlaySize; i++) {
                BaseOverlay overlay = this.mapView.overlays.get(i);
                if (overlay != null && (overlay instanceof PolygonOverlay)) {
                    this.mapView.overlays.remove(overlay);
                    // Each removed overlay is destroyed while the lock is still held.
                    overlay.destroy();
                    i--;
                    overlaySize--;
                }
            }
        }
        this.mapView.getMapController().requestRender();
    }
}
