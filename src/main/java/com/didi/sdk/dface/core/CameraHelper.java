package com.didi.sdk.dface.core;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.Surface;

import java.io.IOException;

/**
 * The front camera of the liveness screens: open, preview into a texture, frames to a callback.
 */
@SuppressWarnings("deprecation")
public class CameraHelper {
    private Camera camera;
    private int cameraId = -1;
    private CameraOpenCallback openCallback;

    public void setCameraOpenCallback(CameraOpenCallback callback) {
        openCallback = callback;
    }

    /**
     * @return the open front camera, or null when it cannot be opened
     */
    public Camera openCamera(Activity activity) {
        if (camera != null) {
            return camera;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
            }
        }
        if (cameraId < 0 && Camera.getNumberOfCameras() > 0) {
            cameraId = 0;
        }
        try {
            camera = cameraId < 0 ? null : Camera.open(cameraId);
            if (camera != null) {
                camera.setDisplayOrientation(getCameraAngle(activity));
            }
        } catch (RuntimeException e) {
            camera = null;
        }
        return camera;
    }

    /** Tells the open callback whether the camera is open. */
    public void checkCameraOpened() {
        if (openCallback != null) {
            openCallback.onChanged(camera != null);
        }
    }

    public Camera getCamera() {
        return camera;
    }

    public void startPreview(SurfaceTexture texture) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewTexture(texture);
            camera.startPreview();
        } catch (IOException e) {
            if (openCallback != null) {
                openCallback.onChanged(false);
            }
        }
    }

    public void setPreviewCallback(Camera.PreviewCallback callback) {
        if (camera != null) {
            camera.setPreviewCallback(callback);
        }
    }

    /** The rotation in degrees that shows the front camera's image upright on this screen. */
    public int getCameraAngle(Activity activity) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        if (cameraId < 0) {
            return 90;
        }
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        int result = (info.orientation + degrees) % 360;
        return (360 - result) % 360;
    }

    public void closeCamera() {
        if (camera != null) {
            try {
                camera.setPreviewCallback(null);
                camera.stopPreview();
            } finally {
                camera.release();
                camera = null;
            }
        }
    }
}
