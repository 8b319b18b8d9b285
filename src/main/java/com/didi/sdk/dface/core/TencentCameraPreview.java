package com.didi.sdk.dface.core;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * The plan 1 camera preview: shows the front camera and hands each frame on.
 */
@SuppressWarnings("deprecation")
public class TencentCameraPreview extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {

    public interface OnDrawFrameCallback {
        void onDrawFrame(byte[] data, int width, int height);
    }

    private Camera camera;
    private OnDrawFrameCallback frameCallback;
    private CameraOpenCallback openCallback;
    private boolean surfaceReady;

    public TencentCameraPreview(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public TencentCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setOnDrawFrameCallback(OnDrawFrameCallback callback) {
        frameCallback = callback;
    }

    public void setOpenCallBack(CameraOpenCallback callback) {
        openCallback = callback;
    }

    public Camera getCamera() {
        return camera;
    }

    /** Opens the front camera; the open callback hears whether that worked. */
    public void onResume() {
        if (camera == null) {
            try {
                camera = Camera.open(frontCameraId());
            } catch (RuntimeException e) {
                camera = null;
            }
        }
        if (openCallback != null) {
            openCallback.onChanged(camera != null);
        }
        startPreview();
    }

    public void onPause() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    static int frontCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return 0;
    }

    private void startPreview() {
        if (camera == null || !surfaceReady) {
            return;
        }
        try {
            camera.setPreviewDisplay(getHolder());
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (IOException e) {
            if (openCallback != null) {
                openCallback.onChanged(false);
            }
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        if (frameCallback != null && data != null) {
            Camera.Size size = cam.getParameters().getPreviewSize();
            frameCallback.onDrawFrame(data, size.width, size.height);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }
}
