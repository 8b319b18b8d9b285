/*
 * Records microphone audio into AMR-NB files in a directory that is created when the manager is
 * built. startAudioRecord makes a MediaRecorder and hands it to resumeAudioRecord, which
 * configures it for a new file and starts it. pauseAudioRecord stops and resets that same recorder
 * and returns the current file's path, so later resumes reuse it for fresh files. stopAudioRecord
 * pauses, then releases the recorder and clears the field. Every public method is synchronized on
 * the instance, so these steps never interleave.
 */
package com.didi.sdk.onealarm.audio;

import android.media.MediaRecorder;

import com.didi.sdk.onealarm.util.Logger;

import java.io.File;

public class AudioRecordManager {
	private MediaRecorder recorder;
	private String filePath;
	private String fileName;
	private File file;

	public File getFile() {
		return file;
	}

	public AudioRecordManager(String dir) {
		super();
		this.filePath = dir;
		prepareDir();
	}

	private void prepareDir() {
		File dirFile = new File(filePath);
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		if (!dirFile.isDirectory()) {
			Logger.log("file path is not a directory");

		}
	}

	public synchronized void startAudioRecord() {
		recorder = new MediaRecorder();
		resumeAudioRecord();
	}

	public synchronized String stopAudioRecord() {
		String name = pauseAudioRecord();
		try {
			recorder.release();
		} catch (Exception e) {
			e.printStackTrace();
		}
		recorder = null;
		return name;
	}

	public synchronized void resumeAudioRecord() {
		try {
			prepareDir();
			// Each segment gets its own name from the current time in milliseconds, for example
			// "12345.amr", so a resume never overwrites an earlier segment.
			fileName = System.currentTimeMillis() + ".amr";
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setAudioEncodingBitRate(65536);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.RAW_AMR);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			// Updating the file field here makes getFile return the newest segment.
			file = new File(filePath, fileName);
			recorder.setOutputFile(file.getAbsolutePath());
			recorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {

				@Override
				public void onError(MediaRecorder mr, int what, int extra) {
					Logger.log("录音错误" + what + " " + extra);
				}
			});
			// If prepare fails, the method returns without starting, but fileName and file already
			// point at the new name, so a later pause still returns this path.
			try {
				recorder.prepare();
			} catch (Exception e) {
				Logger.log("录音准备失败");
				return;
			}
			try {
				recorder.start();
			} catch (Exception e) {
				e.printStackTrace();
				Logger.log("录音启动失败");
			}

		} catch (Exception e) {
			Logger.log("未知错误");
			e.printStackTrace();
		}
	}

	public synchronized String pauseAudioRecord() {
		try {
			// Stop and reset sit in separate tries so a failed stop still resets the recorder for
			// the next resume.
			recorder.stop();
		} catch (Exception e) {
		}
		try {
			recorder.reset();
		} catch (Exception e) {
		}
		// fileName is null only if resume has never run.
		if (fileName == null) {
			return null;
		}
		return new File(filePath, fileName).getAbsolutePath();
	}

}
