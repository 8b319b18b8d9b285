package com.didi.sdk.dface.core;

import com.megvii.livenessdetection.Detector.DetectionType;

/**
 * One action the user performs: what is detected, the prompt shown and the voice played.
 */
public class DetectionStep {
    public final DetectionType detectionType;
    public final String prompt;
    public final int voiceResId;

    public DetectionStep(DetectionType detectionType, String prompt, int voiceResId) {
        this.detectionType = detectionType;
        this.prompt = prompt;
        this.voiceResId = voiceResId;
    }
}
