package com.didi.sdk.dface.core;

import com.megvii.livenessdetection.DetectionFrame;

/**
 * Checks that a frame is fit to start detection: a face, and a brightness within range.
 */
public class PrepareChecker {

    public interface Callback {
        void onResult(boolean success, String msg);
    }

    private int minBrightness;
    private int maxBrightness;

    public void setBrightnessRange(int min, int max) {
        minBrightness = min;
        maxBrightness = max;
    }

    /**
     * @return null when the frame is fit, else the tip for the user
     */
    public String check(DetectionFrame frame) {
        if (frame == null || !frame.hasFace()) {
            return "请将正脸对准框内";
        }
        if (minBrightness > 0 && frame.getBrightness() < minBrightness) {
            return "光线太暗";
        }
        if (maxBrightness > 0 && frame.getBrightness() > maxBrightness) {
            return "光线太亮";
        }
        return null;
    }
}
