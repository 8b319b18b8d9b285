// Stand-in for one analysed camera frame of the liveness engine.
package com.megvii.livenessdetection;

public class DetectionFrame {
    private final float brightness;
    private final boolean hasFace;

    public DetectionFrame(float brightness, boolean hasFace) {
        this.brightness = brightness;
        this.hasFace = hasFace;
    }

    public float getBrightness() {
        return brightness;
    }

    public boolean hasFace() {
        return hasFace;
    }
}
