// Stand-in for the vision SDK's face check: a plain brightness measure on the frame's luma, with a centred face box.
package com.tencent.sdk;

public class FaceCheck {

    public static class FaceStatus {
        public int x;
        public int y;
        public int w;
        public int h;
        public int illumination_score;
    }

    /**
     * @param data an NV21 frame
     * @return the face found, or null for an empty frame
     */
    public FaceStatus DoDetectionProcess(byte[] data, int width, int height) {
        if (data == null || width <= 0 || height <= 0 || data.length < width * height) {
            return null;
        }
        long sum = 0;
        for (int i = 0; i < width * height; i++) {
            sum += data[i] & 0xff;
        }
        FaceStatus status = new FaceStatus();
        status.illumination_score = (int) (sum * 100 / (255L * width * height));
        int side = Math.min(width, height) / 2;
        status.x = (width - side) / 2;
        status.y = (height - side) / 2;
        status.w = side;
        status.h = side;
        return status;
    }
}
