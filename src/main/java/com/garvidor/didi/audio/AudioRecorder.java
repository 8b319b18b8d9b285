/*
 * Keeps one shared MediaRecorder behind a lazily created singleton. Starting a recording first
 * stops any current one, stopping releases it, and amplitude reads 0 while no recorder is held.
 */
package com.garvidor.didi.audio;

import android.media.MediaRecorder;

public class AudioRecorder {
	private MediaRecorder recorder;
	
	private static AudioRecorder instance = null;
	
	private AudioRecorder() {
		
	}
	
	public static synchronized AudioRecorder getInstance() {
		if (instance == null) {
			instance = new AudioRecorder();
		}
		return instance;
	}
	
	/**
	 * Records the microphone as AMR into the file; false when the recorder can't start (no
	 * permission or no microphone).
	 */
	public boolean startRecording(String filePath) {
		// Frees any recording still running so a second recorder never competes for the
		// microphone.
		stopRecording();
		recorder = new MediaRecorder();
		try {
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(filePath);
			recorder.prepare();
			recorder.start();
			return true;
		} catch (Exception e) {
			// A recorder that failed setup still holds native resources, so release it before
			// dropping it.
			recorder.release();
			recorder = null;
			return false;
		}
	}

	public void stopRecording() {
		if (recorder != null) {
			try {
				// stop may throw; the error is ignored so release still runs.
				recorder.stop();
			} catch (Exception ignore) {
			}
			recorder.release();
			recorder = null;
		}
	}
	
	public int getAmplitude() {
		// getMaxAmplitude reports the peak since its previous call.
		return recorder == null ? 0 : recorder.getMaxAmplitude();
	}
}
