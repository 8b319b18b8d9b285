package com.didi.sdk.dface.core;

import android.app.Activity;

import com.megvii.livenessdetection.DetectionFrame;

/**
 * Feeds the camera's analysed frames to the prepare check until one passes.
 */
public class DetectionController {
    private final PrepareChecker checker = new PrepareChecker();
    private PrepareChecker.Callback listener;
    private boolean prepared;

    public void init(Activity activity, CameraHelper cameraHelper) {
        prepared = false;
    }

    public void setBrightnessRange(int min, int max) {
        checker.setBrightnessRange(min, max);
    }

    public void setListener(PrepareChecker.Callback listener) {
        this.listener = listener;
    }

    public void onFrame(DetectionFrame frame) {
        if (prepared) {
            return;
        }
        String tip = checker.check(frame);
        prepared = tip == null;
        if (listener != null) {
            listener.onResult(prepared, prepared ? "可以开始了" : tip);
        }
    }

    public void reset() {
        prepared = false;
    }
}
