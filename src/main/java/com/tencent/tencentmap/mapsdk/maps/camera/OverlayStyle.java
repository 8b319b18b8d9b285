/*
 * Holds default drawing settings for an overlay: alpha, stroke width, stroke and fill colours, and
 * visibility. Setters overwrite each value directly, with no range checks.
 */
package com.tencent.tencentmap.mapsdk.maps.camera;

import android.graphics.Color;

public class OverlayStyle {
    protected float alpha = 1.0f;
    protected float strokeWidth = 0.0f;
    protected int strokeColor = Color.argb(255, 0, 163, 255);
    /**
     * Fill uses the stroke's blue with alpha 17 out of 255, so by default the fill is mostly
     * transparent while the stroke is opaque.
     */
    protected int fillColor = Color.argb(17, 0, 163, 255);
    protected boolean visible = true;

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public float getStrokeWidth() {
        return this.strokeWidth;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }
}
