/*
 * Records microphone audio to an AMR narrowband file through one shared MediaRecorder held by a
 * lazily created singleton. startVoiceRecord begins a recording, getMaxAmplitude can poll it, and
 * stopVoiceRecord releases the recorder so the next start builds a new one.
 */
package com.garvidor.didi.recorder;

import android.media.MediaRecorder;

import java.io.File;

public class MediaRecorderMgr {

    private static MediaRecorderMgr mInstance = null;

    private MediaRecorder mMediaRecorder;

    private MediaRecorderMgr() {}

    public static synchronized MediaRecorderMgr getInstance() {
        if (mInstance == null) {
            mInstance = new MediaRecorderMgr();
        }

        return mInstance;
    }

    public boolean startVoiceRecord(String argAmrFilePath) {
        boolean lResult = false;

        File lAmrVoiceFileHandle = new File(argAmrFilePath);
        File outParent = lAmrVoiceFileHandle.getParentFile();
        if (!outParent.exists()) {
            // If the output folder cannot be created, false is returned before the recorder is
            // touched.
            if (!outParent.mkdirs()) {
                return lResult;
            }
        }

        if (mMediaRecorder == null) {
            mMediaRecorder = new MediaRecorder();
        }
        // MediaRecorder needs source, then output format, then encoder, then output file before
        // prepare; another order makes these calls throw.
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mMediaRecorder.setOutputFile(argAmrFilePath);

        try {
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            lResult = true;
        } catch (Exception e) {
            lResult = false;
            // After a failed prepare or start, the recorder is released and dropped so a later
            // call begins with a new instance.
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
        return lResult;
    }

    public void stopVoiceRecord() {
        if (mMediaRecorder != null) {
            try {
                mMediaRecorder.stop();
            } catch (Exception e) {
                // stop fails when nothing was recorded yet
            } finally {
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
        }
    }

    public int getMaxAmplitude() {
        int isRecoding = 0;
        if (mMediaRecorder != null) {
            isRecoding = mMediaRecorder.getMaxAmplitude();
        }
        // Stays 0 when no recorder exists.
        return isRecoding;
    }

}
