package com.didi.sdk.dface.core;

/**
 * Judges camera frames until one passes; the listener hears each verdict.
 */
public abstract class FaceDetector {

    public interface DetectionListener {
        void onDetectionResult(boolean passed, String tip);
    }

    protected boolean passed;
    protected DetectionListener listener;

    public void setDetectionListener(DetectionListener listener) {
        this.listener = listener;
    }

    /**
     * @param detected false to judge frames again, e.g. after a retry
     */
    public void setDetecting(boolean detected) {
        passed = detected;
    }
}
