package com.didi.sdk.dface.core;

import com.didi.sdk.dface.ResourceIds;
import com.megvii.livenessdetection.Detector.DetectionType;

import java.util.ArrayList;
import java.util.List;

/**
 * The actions the server asks for, in order: 1 blink, 2 open the mouth, 3 shake the head, 4 nod.
 */
public class DetectionPlan {
    private final List<DetectionStep> steps = new ArrayList<>();
    private int currentIndex;

    public void setActions(int[] actions) {
        steps.clear();
        currentIndex = 0;
        if (actions == null) {
            return;
        }
        for (int action : actions) {
            switch (action) {
                case 1:
                    steps.add(new DetectionStep(DetectionType.BLINK, "请眨眼", ResourceIds.ValueIds.liveness_eye_blink));
                    break;
                case 2:
                    steps.add(new DetectionStep(DetectionType.MOUTH, "请张嘴", ResourceIds.ValueIds.liveness_mouth_open));
                    break;
                case 3:
                    steps.add(new DetectionStep(DetectionType.POS_YAW, "请左右摇头", ResourceIds.ValueIds.liveness_yaw_left));
                    break;
                case 4:
                    steps.add(new DetectionStep(DetectionType.POS_PITCH, "请上下点头", ResourceIds.ValueIds.liveness_pitch_up));
                    break;
                default:
                    break;
            }
        }
    }

    public DetectionStep getFirstStep() {
        currentIndex = 0;
        return steps.isEmpty() ? null : steps.get(0);
    }

    public boolean hasNextStep() {
        return currentIndex + 1 < steps.size();
    }

    public DetectionStep getNextStep() {
        if (!hasNextStep()) {
            return null;
        }
        currentIndex++;
        return steps.get(currentIndex);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int index) {
        currentIndex = index;
    }
}
