/*
 * Opens the front camera through the old Camera API and keeps the handle in a field until release
 * stops the preview and frees it. isCameraAvailable opens the camera as its test and leaves it
 * open, so a release call must follow. openCamera does the same but returns the handle, or null
 * when opening throws.
 */
package com.didi.sdk.dface.util;

import android.hardware.Camera;

import java.lang.reflect.Field;

@SuppressWarnings("deprecation")
public class CameraHelper {
	private Camera camera;
	private boolean faceDetectionRunning;

	/**
	 * 判断相机是否可打开
	 */
	public boolean isCameraAvailable() {
		boolean isCameraAvailable = false;
		int numberOfCameras = Camera.getNumberOfCameras();
		if (numberOfCameras >= 0) {
			try {
				// A throwing Camera.open makes the result false; a returned camera makes it true.
				camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
			} catch (Exception e) {
				return isCameraAvailable;
			}
			if (camera != null) {
				isCameraAvailable = true;
			}
		}
		return isCameraAvailable;
	}

	public Camera openCamera() {
		Camera mCamera = null;
		int numberOfCameras = Camera.getNumberOfCameras();
		if (numberOfCameras >= 0) {
			try {
				camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
			} catch (Exception e) {
				return mCamera;
			}
			mCamera = camera;
		}
		return mCamera;
	}

	/**
	 * 释放Camera
	 */
	public void release() {
		if (camera != null) {
			try {
				Field mFaceDetectionRunning = camera.getClass()
						.getDeclaredField("mFaceDetectionRunning");
				mFaceDetectionRunning.setAccessible(true);
				// Reads the framework's private flag by reflection into faceDetectionRunning; a
				// missing or inaccessible field only prints a stack trace.
				faceDetectionRunning = mFaceDetectionRunning.getBoolean(camera);

			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}

			try {
				camera.stopPreview();
				camera.setPreviewCallback(null);
			} catch (Exception e) {
				LogUtil2.logDebug("DCameraUtils", e.getMessage());
			} finally {
				// Release and nulling happen in finally, so a failed stopPreview still frees the
				// camera and a second call does nothing.
				camera.release();
				camera = null;
			}
		}
	}
}
