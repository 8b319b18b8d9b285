// Stand-in for the liveness vision engine's detector: it takes frames and reports nothing (no vision engine here).
package com.megvii.livenessdetection;

import android.content.Context;

public class Detector {

    public enum DetectionType {
        NONE, BLINK, MOUTH, POS_PITCH, POS_YAW, POS_PITCH_UP, POS_PITCH_DOWN, POS_YAW_LEFT, POS_YAW_RIGHT, DONE
    }

    public enum DetectionFailedType {
        ACTIONBLEND, NOTVIDEO, TIMEOUT, MASK, FACENOTCONTINUOUS, TOOMANYFACELOST, FACELOSTNOTCONTINUOUS, NOTFOUND
    }

    /** The listener: next action after a success, a failure, and each analysed frame. */
    public interface a {
        DetectionType a(DetectionFrame frame);

        void a(DetectionFailedType type);

        void a(long timeout, DetectionFrame frame);
    }

    private final a_2 config;
    private a listener;
    private DetectionType current = DetectionType.NONE;

    public Detector(Context context, a_2 config) {
        this.config = config;
    }

    /** Loads the model; the stand-in has none to load and reports whether one was given. */
    public boolean a(Context context, byte[] model, String licence) {
        return model != null;
    }

    public void a(a listener) {
        this.listener = listener;
    }

    /** Sets the action being looked for. */
    public void a(DetectionType type) {
        current = type;
    }

    /** Takes one camera frame; without a vision engine no action is ever recognised. */
    public boolean a(byte[] data, int width, int height, int rotation) {
        return false;
    }

    /** Resets the detection. */
    public void c() {
        current = DetectionType.NONE;
    }

    /** The result of the last detection. */
    public com.megvii.livenessdetection.a.a f() {
        return new com.megvii.livenessdetection.a.a();
    }

    /** Releases the engine. */
    public void a() {
        listener = null;
    }
}
