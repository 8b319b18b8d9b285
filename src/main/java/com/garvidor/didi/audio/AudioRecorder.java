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
	
	public void stopRecording() {
		if (recorder != null) {
			try {
				recorder.stop();
				recorder.release();
				recorder = null;
			} catch (Exception ignore) {
			}
		}
	}
	
	public int getAmplitude() {
		return recorder == null ? 0 : recorder.getMaxAmplitude();
	}
}
