package image.camera;

import android.hardware.Camera;

import java.util.List;

/**
 * Opens, sizes and releases the device camera.
 */
public class CameraUtil {

    public static boolean hasFrontCamera() {
        return findCamera(Camera.CameraInfo.CAMERA_FACING_FRONT) >= 0;
    }

    private static int findCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Opens the front camera when asked for and present, else the back one; null when none can
     * be opened (no camera, or no permission).
     */
    public static Camera getCameraInstance(boolean frontFirst) {
        int id = frontFirst ? findCamera(Camera.CameraInfo.CAMERA_FACING_FRONT) : -1;
        if (id < 0) {
            id = findCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
        }
        if (id < 0) {
            return null;
        }
        try {
            Camera camera = Camera.open(id);
            camera.setDisplayOrientation(90);
            return camera;
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static void release(Camera camera) {
        try {
            camera.stopPreview();
        } catch (RuntimeException ignored) {
        }
        camera.release();
    }

    /**
     * Sets the preview size whose aspect ratio is nearest the screen's (portrait screen against
     * landscape camera sizes), the larger on a tie; returns it, or null when the camera lists none.
     */
    public static Camera.Size setOptimalPreviewSize(Camera camera, int screenWidth, int screenHeight) {
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        double target = (double) Math.max(screenWidth, screenHeight) / Math.max(1, Math.min(screenWidth, screenHeight));
        Camera.Size best = null;
        double bestDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            double ratio = (double) Math.max(size.width, size.height) / Math.max(1, Math.min(size.width, size.height));
            double diff = Math.abs(ratio - target);
            if (best == null || diff < bestDiff - 1e-6
                    || Math.abs(diff - bestDiff) <= 1e-6 && size.width * size.height > best.width * best.height) {
                best = size;
                bestDiff = diff;
            }
        }
        parameters.setPreviewSize(best.width, best.height);
        camera.setParameters(parameters);
        return best;
    }
}
