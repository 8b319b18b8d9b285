/*
 * Judges camera frames for a face check. Each frame goes to FaceCheck, and the returned face box
 * and illumination score are tested in order: the box must lie inside the frame, be at least 96 by
 * 96, and score above the threshold. The verdict and a tip go to the inherited listener.
 */
package com.didi.sdk.dface;

import com.didi.sdk.dface.core.FaceDetector;
import com.didi.sdk.dface.util.LogUtil2;
import com.tencent.sdk.FaceCheck;

/**
 * Judges face detection status with Tencent's FaceCheck.
 */
public class FaceDetectionJudger extends FaceDetector {
    private FaceCheck faceCheck;
    private FaceCheck.FaceStatus faceStatus;
    private int threshold;
    private int frameWidth;
    private int frameHeight;

    public FaceDetectionJudger() {
        faceCheck = new FaceCheck();
        faceStatus = null;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public void detectFace(byte[] datas, int image_width, int image_height) {
        faceStatus = faceCheck.DoDetectionProcess(datas, image_width, image_height);
        frameWidth = image_width;
        frameHeight = image_height;
        // A threshold of 0, the default, falls back to 70. The score must exceed the threshold, so
        // a score of exactly 70 fails.
        int baseThreshold = 70;
        if (threshold != 0) {
            baseThreshold = threshold;
        }
        // Once the inherited passed flag is true, frames still go through FaceCheck but are
        // neither judged nor reported.
        if (!passed) {
            String msg;

            if (faceStatus == null) {
                if (listener != null){
                    listener.onDetectionResult(false, "没有人脸");
                }
                return;
            }
            // Example: in a 640-wide frame, a box at x = 500 with w = 200 ends at 700 and fails as
            // out of range.
            if (faceStatus.x < 0 || faceStatus.y < 0 || (faceStatus.x + faceStatus.w > frameWidth) || (faceStatus.y + faceStatus.h > frameHeight)) {
                passed = false;
                msg = "人脸超出范围";
            } else if (faceStatus.w < 96 || faceStatus.h < 96) {
                passed = false;
                msg = "人脸太小";
            } else if (faceStatus.illumination_score <= baseThreshold) {
                passed = false;
                msg = "人脸姿态不端正";
            }else{
                msg = "可以开始了";
                passed = true;
            }

            if (listener != null) {
                LogUtil2.logDebug("TecentDetectionJudger", msg);
                listener.onDetectionResult(passed, msg);
            }
        }
    }
}
