/*
 * Client-facing front that forwards polyline operations to a PolylineDelegate. Every method checks
 * the delegate first, so after release each call does nothing and addPolyline returns null.
 * addPolyline passes this proxy along, so the Polyline the delegate builds holds a reference back
 * to it.
 */
package com.tencent.tencentmap.mapsdk.maps.camera;

import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.Animation;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.util.List;

public final class PolylineProxy {
    private PolylineDelegate delegate = null;

    public PolylineProxy(PolylineDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * The delegate is not told; only this proxy's reference is dropped.
     */
    public void release() {
        if (this.delegate != null) {
            this.delegate = null;
        }
    }

    public final Polyline addPolyline(PolylineOptions options) {
        // With PolylineController as delegate, the result is also null when the view refuses the
        // overlay.
        return this.delegate == null ? null : this.delegate.addPolyline(options, this);
    }

    public final void removePolyline(String id) {
        if (this.delegate != null) {
            this.delegate.removePolyline(id);
        }
    }

    public final void setPolylineColor(String id, int color) {
        if (this.delegate != null) {
            this.delegate.setPolylineColor(id, color);
        }
    }

    public final void setPolylineColors(String id, int[] colors, int[] levels) {
        if (this.delegate != null) {
            this.delegate.setPolylineColors(id, colors, levels);
        }
    }

    public final void setPolylineTexture(String id, String name, String url, int showTime) {
        if (this.delegate != null) {
            this.delegate.setPolylineTexture(id, name, url, showTime);
        }
    }

    public final void setPolylineVisible(String id, boolean visible) {
        if (this.delegate != null) {
            this.delegate.setPolylineVisible(id, visible);
        }
    }

    public final void setPolylinePoints(String id, List<LatLng> points) {
        if (this.delegate != null) {
            this.delegate.setPolylinePoints(id, points);
        }
    }

    /**
     * interval and lineLength reach the delegate by position; PolylineController passes them to
     * updateTrailSize as unit and second.
     */
    public final void setPolylineStyle(String id, int interval, int lineLength) {
        if (this.delegate != null) {
            this.delegate.setPolylineStyle(id, interval, lineLength);
        }
    }

    public final void setPolylineWidth(String id, float width) {
        if (this.delegate != null) {
            this.delegate.setPolylineWidth(id, width);
        }
    }

    public final void setPolylineZIndex(String id, float zIndex) {
        if (this.delegate != null) {
            this.delegate.setPolylineZIndex(id, zIndex);
        }
    }

    /**
     * With PolylineController as delegate, this removes every PolylineOverlay on the view, not
     * only those added through this proxy.
     */
    public final void clearAll() {
        if (this.delegate != null) {
            this.delegate.clearPolylines();
        }
    }

    public final void resetPolyline(String id) {
        if (this.delegate != null) {
            this.delegate.resetPolyline(id);
        }
    }

    public final void setPolylineClickable(String id, boolean clickable) {
        if (this.delegate != null) {
            this.delegate.setPolylineClickable(id, clickable);
        }
    }

    public final void setPolylineSmooth(String id, boolean isSmooth) {
        if (this.delegate != null) {
            this.delegate.setPolylineSmooth(id, isSmooth);
        }
    }

    public void setOnPolylineClickListener(TencentMap.OnPolylineClickListener listener) {
        if (this.delegate != null) {
            this.delegate.setOnPolylineClickListener(listener);
        }
    }

    /**
     * The model Animation is unwrapped to its glAnimation field before forwarding, so anim must be
     * non-null.
     */
    public void startPolylineAnimation(String id, Animation anim) {
        if (this.delegate != null) {
            this.delegate.startPolylineAnimation(id, anim.glAnimation);
        }
    }
}
