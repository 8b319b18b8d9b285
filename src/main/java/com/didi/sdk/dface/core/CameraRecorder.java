package com.didi.sdk.dface.core;

import android.content.Context;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;

import java.io.File;

/**
 * Records the plan 1 video (camera and microphone) into one file in the cache.
 */
@SuppressWarnings("deprecation")
public class CameraRecorder {
    private final File videoFile;
    private Camera camera;
    private MediaRecorder recorder;

    public CameraRecorder(Context context) {
        videoFile = new File(context.getCacheDir(), "dface_video.mp4");
    }

    public void setCamera(Camera camera) {
        this.camera = camera;
    }

    public String getVideoPath() {
        return videoFile.getAbsolutePath();
    }

    public void startRecording() {
        release();
        videoFile.delete();
        recorder = new MediaRecorder();
        try {
            if (camera != null) {
                camera.unlock();
                recorder.setCamera(camera);
            }
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            // the profile of the front camera, which the preview opens and the recorder records
            recorder.setProfile(CamcorderProfile.get(TencentCameraPreview.frontCameraId(),
                    CamcorderProfile.QUALITY_LOW));
            recorder.setOutputFile(videoFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            release();
        }
    }

    public void stopRecording() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // stop right after start leaves no valid file; the upload then finds it empty
            }
            release();
        }
    }

    public void release() {
        if (recorder != null) {
            recorder.reset();
            recorder.release();
            recorder = null;
            if (camera != null) {
                try {
                    camera.lock();
                } catch (RuntimeException ignored) {
                }
            }
        }
    }
}
