/*
 * Turns polyline requests, keyed by overlay tag, into changes on PolylineOverlay objects held by a
 * MapGLView, and routes taps on those overlays back to a client listener. Construction registers
 * this controller as the view's handler for PolylineOverlay unless one is already there. release
 * removes that registration before dropping the view. Most setters find the overlay under the
 * view's lock, change it, call refresh, and request a render after the lock is released. An
 * unknown id, or a non-polyline overlay for the type-checked setters, returns early with no
 * render. addPolyline binds each new Polyline to its overlay, which lets onPolylineTapped hand
 * that same Polyline to the listener.
 */
package com.tencent.tencentmap.mapsdk.maps.camera;

import android.view.View;

import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.util.List;

public final class PolylineController extends PolylineDelegate implements OverlayTapHandler {
    /**
     * Null until setOnPolylineClickListener is called; taps are ignored while it stays null.
     */
    private TencentMap.OnPolylineClickListener clickListener = null;
    private MapGLView mapView = null;

    public PolylineController(View view) {
        // The cast requires a MapGLView. Registration happens only when no PolylineOverlay handler
        // is present, so an earlier controller keeps the role.
        this.mapView = (MapGLView) view;
        if (this.mapView.getOverlayRenderer(PolylineOverlay.class) == null) {
            this.mapView.putOverlayRenderer(PolylineOverlay.class, this);
        }
    }

    public void release() {
        // Removes whatever handler is registered for PolylineOverlay, then drops the view, so the
        // null-guarded methods below do nothing afterwards.
        this.mapView.removeOverlayRenderer(PolylineOverlay.class);
        this.mapView = null;
    }

    @Override
    Polyline addPolyline(PolylineOptions options, PolylineProxy delegate) {
        Polyline polyline = null;
        if (this.mapView != null) {
            PolylineOverlay polylineOverlay = new PolylineOverlay(this.mapView);
            polylineOverlay.applyOptions(options);
            polylineOverlay.refresh();
            if (this.mapView.addOverlay(polylineOverlay)) {
                this.mapView.getMapController().requestRender();
                polyline = new Polyline(options, delegate, polylineOverlay.tag);
                // Binding the Polyline to its overlay lets onPolylineTapped give this same object
                // to the click listener.
                polylineOverlay.bindPolyline(polyline);
            }
        }
        return polyline;
    }

    @Override
    void removePolyline(String polylineId) {
        if (this.mapView != null) {
            this.mapView.removeOverlay(polylineId);
            this.mapView.getMapController().requestRender();
        }
    }

    @Override
    void setPolylineColor(String polylineId, int color) {
        if (this.mapView != null) {
            synchronized (this.mapView.lock) {
                BaseOverlay baseOverlay = this.mapView.findOverlay(polylineId);
                if (baseOverlay == null) {
                    return;
                }
                // The line color is stored through setFillColor. Like clickability, it is applied
                // to any overlay with this id without a type check, and the overlay is then
                // refreshed.
                baseOverlay.setFillColor(color);
                baseOverlay.refresh();
            }
            this.mapView.getMapController().requestRender();
        }
    }

    @Override
    void setPolylineVisible(String polylineId, boolean visible) {
    }

    @Override
    void setPolylinePoints(String polylineId, List<LatLng> points) {
        if (this.mapView != null) {
            synchronized (this.mapView.lock) {
                BaseOverlay baseOverlay = this.mapView.findOverlay(polylineId);
                if (baseOverlay == null) {
                    return;
                } else if (baseOverlay instanceof PolylineOverlay) {
                    PolylineOverlay polygonOverlay = (PolylineOverlay) baseOverlay;
                    // Points are handed over as LatLng without conversion, unlike the polygon
                    // path, which converts them to GeoPoint2 first.
                    polygonOverlay.setPoints(points);
                    polygonOverlay.refresh();
                } else {
                    return;
                }
            }
            this.mapView.getMapController().requestRender();
        }
    }

    @Override
    void setPolylineClickable(String polylineId, boolean clickable) {
        if (this.mapView != null) {
            synchronized (this.mapView.lock) {
                BaseOverlay baseOverlay = this.mapView.findOverlay(polylineId);
                if (baseOverlay == null) {
                    return;
                }
                baseOverlay.setClickable(clickable);
                baseOverlay.refresh();
            }
            this.mapView.getMapController().requestRender();
        }
    }

    @Override
    void setPolylineWidth(String polylineId, float width) {
        if (this.mapView != null) {
            synchronized (this.mapView.lock) {
                BaseOverlay baseOverlay = this.mapView.findOverlay(polylineId);
                if (baseOverlay == null) {
                    return;
                } else if (baseOverlay instanceof PolylineOverlay) {
                    PolylineOverlay polylineOverlay = (PolylineOverlay) baseOverlay;
                    // Width is changed only on a PolylineOverlay; any other overlay type with this
                    // id returns early without a render.
                    polylineOverlay.setStrokeWidth(width);
                    polylineOverlay.refresh();
                } else {
                    return;
                }
            }
            this.mapView.getMapController().requestRender();
        }
    }

    @Override
    void setPolylineZIndex(String polylineId, float zIndex) {
        if (this.mapView != null) {
            // Z order is changed through reorderOverlay without taking mapView.lock here.
            this.mapView.reorderOverlay(polylineId, zIndex);
            this.mapView.getMapController().requestRender();
        }
    }

    @Override
    void clearPolylines() {
        if (this.mapView == null) {
            return;
        }
        synchronized (this.mapView.lock) {
            int overlaySize = this.mapView.overlays.size();
            // Removing an item shifts later items left, so i and overlaySize step back to revisit
            // the same index; [L, P, L] leaves [P].
            for (int i = 0; i < overlaySize; i++) {
                BaseOverlay overlay = this.mapView.overlays.get(i);
                if (overlay != null && (overlay instanceof PolylineOverlay)) {
                    this.mapView.overlays.remove(overlay);
                    overlay.destroy();
                    i--;
                    overlaySize--;
                }
            }
        }
        this.mapView.getMapController().requestRender();
    }

    @Override
    void setOnPolylineClickListener(TencentMap.OnPolylineClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    void setPolylineSmooth(String id, boolean isSmooth) {
        if (this.mapView != null) {
            synchronized (this.mapView.lock) {
                BaseOverlay baseOverlay = this.mapView.findOverlay(id);
                if (baseOverlay == null) {
                    return;
                } else if (baseOverlay instanceof PolylineOverlay) {
                    PolylineOverlay polylineOverlay = (PolylineOverlay) baseOverlay;
                    // The isSmooth flag is passed to the overlay as its dashed setting.
                    polylineOverlay.setDashed(isSmooth);
                    polylineOverlay.refresh();
                } else {
                    return;
                }
            }
            this.mapView.getMapController().requestRender();
        }
    }

    @Override
    void setPolylineColors(String id, int[] color, int[] index) {
        if (this.mapView != null) {
            synchronized (this.mapView.lock) {
                BaseOverlay baseOverlay = this.mapView.findOverlay(id);
                if (baseOverlay == null) {
                    return;
                } else if (baseOverlay instanceof PolylineOverlay) {
                    PolylineOverlay polylineOverlay = (PolylineOverlay) baseOverlay;
                    // The color and index arrays are handed over together as color levels, with no
                    // check here on their lengths.
                    polylineOverlay.setColorLevels(color, index);
                    polylineOverlay.refresh();
                } else {
                    return;
                }
            }
            this.mapView.getMapController().requestRender();
        }
    }

    @Override
    void setPolylineStyle(String id, int unit, int second) {
        if (this.mapView != null) {
            synchronized (this.mapView.lock) {
                BaseOverlay baseOverlay = this.mapView.findOverlay(id);
                if (baseOverlay == null) {
                    return;
                } else if (baseOverlay instanceof PolylineOverlay) {
                    PolylineOverlay polylineOverlay = (PolylineOverlay) baseOverlay;
                    // unit and second are passed straight to updateTrailSize.
                    polylineOverlay.updateTrailSize(unit, second);
                    polylineOverlay.refresh();
                } else {
                    return;
                }
            }
            this.mapView.getMapController().requestRender();
        }
    }

    @Override
    void resetPolyline(String id) {
        if (this.mapView != null) {
            synchronized (this.mapView.lock) {
                BaseOverlay baseOverlay = this.mapView.findOverlay(id);
                if (baseOverlay == null) {
                    return;
                } else if (baseOverlay instanceof PolylineOverlay) {
                    PolylineOverlay polylineOverlay = (PolylineOverlay) baseOverlay;
                    // A reset pauses the overlay's trail and then refreshes it.
                    polylineOverlay.pauseTrail();
                    polylineOverlay.refresh();
                } else {
                    return;
                }
            }
            this.mapView.getMapController().requestRender();
        }
    }

    @Override
    void setPolylineTexture(String id, String name, String url, int showTime) {
        if (this.mapView != null) {
            synchronized (this.mapView.lock) {
                BaseOverlay baseOverlay = this.mapView.findOverlay(id);
                if (baseOverlay == null) {
                    return;
                } else if (baseOverlay instanceof PolylineOverlay) {
                    PolylineOverlay polylineOverlay = (PolylineOverlay) baseOverlay;
                    // The texture name, url and show time are passed through unchanged.
                    polylineOverlay.setTexture(name, url, showTime);
                    polylineOverlay.refresh();
                } else {
                    return;
                }
            }
            this.mapView.getMapController().requestRender();
        }
    }

    @Override
    public void onPolylineTapped(BaseOverlay overlay, boolean back, GeoPoint2 geoPoint2) {
        // The cast assumes taps arrive only for PolylineOverlay, the class this controller
        // registered for. It runs even when no listener is set.
        PolylineOverlay polylineOverlay = (PolylineOverlay) overlay;
        if (this.clickListener != null) {
            // The tap point is converted from GeoPoint2 to LatLng before the listener receives it,
            // together with the Polyline bound in addPolyline.
            LatLng latLng = AssetLoader.toLatLng(geoPoint2);
            this.clickListener.onPolylineClick(polylineOverlay.getPolyline(), latLng);
        }
    }

    @Override
    public void startPolylineAnimation(String polylineId, OverlayLayer overlayLayer) {
        if (this.mapView != null) {
            synchronized (this.mapView.lock) {
                BaseOverlay baseOverlay = this.mapView.findOverlay(polylineId);
                if (baseOverlay == null) {
                    return;
                } else if (baseOverlay instanceof PolylineOverlay) {
                    ((PolylineOverlay) baseOverlay).setAnimation(overlayLayer);
                } else {
                    return;
                }
            }
        }
    }
}
