/*
 * Abstract base for map overlays: a tag defaulting to "-1", an abstract release, and no-op touch
 * and dirty defaults.
 */
package com.tencent.tencentmap.mapsdk.maps.camera;

public abstract class BaseOverlay extends ShapeAttributes implements GlDrawable {

    public String tag = "-1";

    public abstract void release();

    public boolean isTouchable() {
        return false;
    }

    public void markDirty() {
    }
}
