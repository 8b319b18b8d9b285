/*
 * Forwards the map UI switches for zoom controls, compass, location button and gestures to a
 * UiSettingsDelegate. Every call checks the delegate first, so after release, or with a null
 * delegate, setters do nothing and getters answer false. ZoomControlsView, one delegate, creates
 * its zoom controls in initialize, and its setZoomControlsEnabled relies on them, so initialize
 * goes first.
 */
package com.tencent.tencentmap.mapsdk.maps.camera;

public class UiSettingsWrapper {
    private UiSettingsDelegate settings = null;

    public UiSettingsWrapper(UiSettingsDelegate delegate) {
        this.settings = delegate;
    }

    public void initialize() {
        if (this.settings != null) {
            this.settings.initialize();
        }
    }

    /**
     * Only the reference is dropped; the delegate keeps its own state and is not told.
     */
    public void release() {
        if (this.settings != null) {
            this.settings = null;
        }
    }

    public void setZoomControlsEnabled(boolean enabled) {
        if (this.settings != null) {
            this.settings.setZoomControlsEnabled(enabled);
        }
    }

    public void setCompassEnabled(boolean enabled) {
        if (this.settings != null) {
            this.settings.setCompassEnabled(enabled);
        }
    }

    public void setLocationButtonEnabled(boolean enabled) {
        if (this.settings != null) {
            this.settings.setLocationButtonEnabled(enabled);
        }
    }

    public void setScaleControlsEnabled(boolean enabled) {
        if (this.settings != null) {
            this.settings.setScaleControlsEnabled(enabled);
        }
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        if (this.settings != null) {
            this.settings.setRotateGesturesEnabled(enabled);
        }
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        if (this.settings != null) {
            this.settings.setTiltGesturesEnabled(enabled);
        }
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        if (this.settings != null) {
            this.settings.setScrollGesturesEnabled(enabled);
        }
    }

    /**
     * The single flag is passed through; ZoomControlsView applies it to the scale, rotate, tilt
     * and scroll gestures but not to the zoom buttons.
     */
    public void setAllGesturesEnabled(boolean allTouch) {
        if (this.settings != null) {
            this.settings.setAllGesturesEnabled(allTouch);
        }
    }

    /**
     * A false answer means either switched off or released, and callers cannot tell which.
     */
    public boolean isZoomControlsEnabled() {
        return this.settings != null ? this.settings.isZoomControlsEnabled() : false;
    }

    public boolean isCompassEnabled() {
        return this.settings != null ? this.settings.isCompassEnabled() : false;
    }

    public boolean isLocationButtonEnabled() {
        return this.settings != null ? this.settings.isLocationButtonEnabled() : false;
    }

    public boolean isScaleControlsEnabled() {
        return this.settings != null ? this.settings.isScaleControlsEnabled() : false;
    }

    public boolean isRotateGesturesEnabled() {
        return this.settings != null ? this.settings.isRotateGesturesEnabled() : false;
    }

    public boolean isTiltGesturesEnabled() {
        return this.settings != null ? this.settings.isTiltGesturesEnabled() : false;
    }

    public boolean isScrollGesturesEnabled() {
        return this.settings != null ? this.settings.isScrollGesturesEnabled() : false;
    }
}
