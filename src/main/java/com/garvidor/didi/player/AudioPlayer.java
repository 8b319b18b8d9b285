/*
 * Plays one sound at a time through one MediaPlayer held in a field, from a raw resource, a file
 * path, or a byte array first written to a file. Every play method is synchronized and stores a
 * new player in the field. Completion, stop and failure paths call the listener's onPlayFinished,
 * so the owning task can move on.
 */
package com.garvidor.didi.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.garvidor.didi.analytics.DriverLog;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 播放实体
 */
class AudioPlayer {
	/**
	 * MediaPlayer实体
	 */
	private MediaPlayer mediaPlayer;

	/**
	 * Told when playback ends by completion, stop or failure; null skips notification.
	 */
	private PlayTask.PlayTaskListener listener;

	/**
	 * 播放完毕监听回调
	 */
	private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {

		@Override
		public void onCompletion(MediaPlayer mp) {
			// A play call replaces the field without releasing the old player, so the player that
			// finished may no longer be current; it is then only released, and the newer player
			// stays in the field.
			if (mediaPlayer != null && mp != null && mediaPlayer == mp) {
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
			} else {
				if (mp != null) {
					mp.release();
				}
			}

			if (listener != null) {
				listener.onPlayFinished();
			}
		}
	};

	public AudioPlayer(PlayTask.PlayTaskListener listener) {
		this.listener = listener;
	}

	/**
	 * 停止播放
	 */
	public synchronized void stop() {
		if (mediaPlayer != null) {
			synchronized (mediaPlayer) {
				// The finally block clears the field and notifies the listener even when stop
				// throws IllegalStateException.
				try {
					DriverLog.logDebug("DDPlayer", "mMediaPlayer stop 2");
					mediaPlayer.stop();
					mediaPlayer.release(); // 释放掉mediaPlayer占用的资源
					DriverLog.logDebug("DDPlayer", "mMediaPlayer stop 3");
				} catch (IllegalStateException e) {
					e.printStackTrace();
					DriverLog.logException(e);
					DriverLog.logDebug("DDPlayer", "mMediaPlayer IllegalStateException: " + e.getMessage());
				} finally {
					if (listener != null) {
						listener.onPlayFinished();
					}
					mediaPlayer = null;
				}
			}
		}
	}

	/**
	 * 播放raw资源文件
	 * 
	 * @param context
	 * @param resId
	 *            资源文件ID
	 */
	public synchronized void playResource(Context context, int resId) {
		// 创建Player实体
		mediaPlayer = MediaPlayer.create(context, resId);
		
		// 开始播放
		if (mediaPlayer != null) {
			// MediaPlayer.create returns a prepared player, or null when the resource cannot be
			// opened, and null is reported as finished at once.
			synchronized (mediaPlayer) {
				mediaPlayer.setOnCompletionListener(completionListener);
				mediaPlayer.start();
			}
		} else if (listener != null) {
			listener.onPlayFinished();
		}
	}

	/**
	 * 播放文件
	 *
	 * @param context
	 *            上下文
	 * @param filePath
	 *            文件路径
	 */
	public synchronized void playFile(Context context, String filePath) {
		// A null or empty path ends the attempt before any player is created.
		if (TextUtils.isEmpty(filePath)) {
			if (listener != null) {
				listener.onPlayFinished();
			}
			return;
		}

		mediaPlayer = new MediaPlayer();
		synchronized (mediaPlayer) {

			mediaPlayer.setOnCompletionListener(completionListener);
			FileInputStream inputStream = null;
			try {
				File file = new File(filePath);
				inputStream = new FileInputStream(file);
				FileDescriptor descriptor = inputStream.getFD();

				// Prepare runs synchronously; its exceptions are only logged, and the later start
				// then throws IllegalStateException, which reports the attempt finished.
				mediaPlayer.setDataSource(descriptor);
				mediaPlayer.prepare();

			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				DriverLog.logException(e);
			} catch (SecurityException e) {
				e.printStackTrace();
				DriverLog.logException(e);
			} catch (IllegalStateException e) {
				e.printStackTrace();
				DriverLog.logException(e);
			} catch (IOException e) {
				e.printStackTrace();
				DriverLog.logException(e);
			} finally {

				// setDataSource has already taken the descriptor, so closing the stream here does
				// not stop playback.
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
						DriverLog.logException(e);
					}
				}
			}
		}

		try {
			if (mediaPlayer != null) {
				synchronized (mediaPlayer) {
					mediaPlayer.start();
				}
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
			DriverLog.logException(e);

			if (listener != null) {
				listener.onPlayFinished();
			}
		}
	}

	/**
	 * 播放语音数据流，这里程序会先将二进制语音数据流写入一个文件
	 * 
	 * @param context
	 * @param datas
	 */
	public synchronized void playBytes(Context context, byte[] datas) {
		try {
			// The bytes always go to the same private file name, deleted first; a null array
			// becomes an empty path, so playFile reports finished.
			if (datas != null) {
				// 先删掉存在的文件
				context.deleteFile("temp.mp3");
				FileOutputStream output = context.openFileOutput("temp.mp3",
						Context.MODE_WORLD_READABLE);

				// 写入文件
				output.write(datas);
				output.flush();
				output.close();

				playFile(context, context.getFileStreamPath("temp.mp3")
						.getAbsolutePath());
			} else {
				playFile(context, "");
			}
		} catch (FileNotFoundException e) {
			// A write error skips playback and reports finished directly.
			e.printStackTrace();
			DriverLog.logException(e);

			if (listener != null) {
				listener.onPlayFinished();
			}
		} catch (IOException e) {
			e.printStackTrace();
			DriverLog.logException(e);

			if (listener != null) {
				listener.onPlayFinished();
			}
		}
	}
}
