package com.garvidor.didi.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays its pieces one after another: text through TtsEngine, sounds, files and bytes through
 * AudioPlayer. A bytes piece whose audio has not arrived holds the task until refresh brings it
 * or drops it. The listener hears, on the main thread, the start and end of the task and of each
 * piece, by the task's id (its hashCode, as the managers return it).
 */
public class PlayTask {

	/**
	 * The task types by priority: a task of higher priority stops a lower one that is playing.
	 */
	public enum TaskType {
		TASK_TYPE_INVALID(0),
		TASK_TYPE_PUSH_MSG(1),
		TASK_TYPE_NAVI(2),
		TASK_TYPE_ORDER(3);

		private final int priority;

		TaskType(int priority) {
			this.priority = priority;
		}

		public int getPriority() {
			return priority;
		}
	}

	/**
	 * The events of a task; a listener overrides those it needs.
	 */
	public interface Listener {
		default void onStart(int taskId) {
		}

		default void onPlayStart(int taskId) {
		}

		default void onTaskStarted(int taskId) {
		}

		default void onDataStart(int dataId) {
		}

		default void onDataEnd(int dataId) {
		}

		default void onStop(int taskId) {
		}

		default void onPlayComplete(int taskId) {
		}

		default void onPlayComplete(int taskId, boolean isCanceled) {
		}

		default void onTaskFinished(int taskId) {
		}

		default void onPlayCompleted(boolean cancelPlay) {
		}

		default void onVoicePlayStateChanged(boolean isPlaying) {
		}

		default void onPlayStateChanged(boolean isPlaying) {
		}
	}

	public interface PlayStateListener extends Listener {
	}

	public interface PlayTaskCallback extends Listener {
	}

	/**
	 * Told by a player when the piece it plays is done; onComplete and onPlayFinished mean the
	 * same.
	 */
	public interface PlayTaskListener {
		void onComplete();

		void onPlayFinished();
	}

	public interface SegmentCompleteListener {
		void onSegmentComplete();
	}

	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	private final Context context;
	private final TaskType type;
	private final List<PlayData> datas;
	private final Listener listener;

	private PlayTaskManager.TaskFinishedListener finishedListener;
	private AudioPlayer audioPlayer;
	private int index = -1;
	private boolean waiting;
	private boolean started;
	private boolean finished;

	public PlayTask(Context context, TaskType type, List<PlayData> datas, Listener listener) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		this.type = type == null ? TaskType.TASK_TYPE_INVALID : type;
		this.datas = datas == null ? new ArrayList<PlayData>() : new ArrayList<>(datas);
		this.listener = listener;
	}

	public TaskType getTaskType() {
		return type;
	}

	private int id() {
		return hashCode();
	}

	public synchronized void start(PlayTaskManager.TaskFinishedListener finishedListener) {
		if (started) {
			return;
		}
		this.finishedListener = finishedListener;
		started = true;
		final int id = id();
		notifyListener(new Event() {
			@Override
			public void on(Listener l) {
				l.onStart(id);
				l.onPlayStart(id);
				l.onTaskStarted(id);
				l.onVoicePlayStateChanged(true);
				l.onPlayStateChanged(true);
			}
		});
		playNext();
	}

	/**
	 * Stops what plays and ends the task; cancel tells the listener it was cut short.
	 */
	public synchronized void stop(boolean cancel) {
		if (finished) {
			return;
		}
		finish(true);
		if (started) {
			if (audioPlayer != null) {
				AudioPlayer player = audioPlayer;
				audioPlayer = null;
				player.stop();
			}
			TtsEngine.getInstance(context).cancelTask(ttsId());
		}
	}

	/**
	 * New data for the task: audio bytes fill the first bytes piece still without them; no state
	 * means those bytes will not come. current is played next, next at the end.
	 */
	public synchronized void refresh(PlayState state) {
		if (finished) {
			return;
		}
		for (PlayData data : datas) {
			if (data.type == PlayData.DataType.DATA_TYPE_BYTE && data.bytes == null && !data.dropped) {
				if (state == null || state.audioData == null) {
					data.dropped = state == null;
				} else {
					data.bytes = state.audioData;
				}
				break;
			}
		}
		if (state != null && state.current != null) {
			datas.add(index + 1, state.current);
		}
		if (state != null && state.next != null) {
			datas.add(state.next);
		}
		if (waiting) {
			waiting = false;
			index--;
			playNext();
		}
	}

	private int ttsId() {
		return id() & Integer.MAX_VALUE;
	}

	private synchronized void playNext() {
		if (finished) {
			return;
		}
		if (index >= 0) {
			final int ended = index;
			notifyListener(new Event() {
				@Override
				public void on(Listener l) {
					l.onDataEnd(ended);
				}
			});
		}
		index++;
		if (index >= datas.size()) {
			finish(false);
			return;
		}
		PlayData data = datas.get(index);
		if (data.type == PlayData.DataType.DATA_TYPE_BYTE && data.bytes == null) {
			if (data.dropped) {
				playNext();
			} else {
				waiting = true;
			}
			return;
		}
		final int current = index;
		notifyListener(new Event() {
			@Override
			public void on(Listener l) {
				l.onDataStart(current);
			}
		});
		Piece piece = new Piece(current);
		switch (data.type) {
			case DATA_TYPE_TEXT:
				TtsEngine.getInstance(context).speak(data.text, piece, ttsId());
				break;
			case DATA_TYPE_RESOURCE:
				audioPlayer = new AudioPlayer(piece);
				audioPlayer.playResource(context, data.resId);
				break;
			case DATA_TYPE_FILE:
				audioPlayer = new AudioPlayer(piece);
				audioPlayer.playFile(context, data.file == null ? null : data.file.getAbsolutePath());
				break;
			default:
				audioPlayer = new AudioPlayer(piece);
				audioPlayer.playBytes(context, data.bytes);
				break;
		}
	}

	private void finish(final boolean canceled) {
		finished = true;
		final int id = id();
		notifyListener(new Event() {
			@Override
			public void on(Listener l) {
				l.onStop(id);
				l.onPlayComplete(id);
				l.onPlayComplete(id, canceled);
				l.onTaskFinished(id);
				l.onPlayCompleted(canceled);
				l.onVoicePlayStateChanged(false);
				l.onPlayStateChanged(false);
			}
		});
		final PlayTaskManager.TaskFinishedListener done = finishedListener;
		if (done != null) {
			MAIN.post(new Runnable() {
				@Override
				public void run() {
					done.onTaskFinished(id);
				}
			});
		}
	}

	private interface Event {
		void on(Listener l);
	}

	private void notifyListener(final Event event) {
		if (listener != null) {
			MAIN.post(new Runnable() {
				@Override
				public void run() {
					event.on(listener);
				}
			});
		}
	}

	/**
	 * The end of one piece; a late end of a piece already left behind changes nothing.
	 */
	private class Piece implements PlayTaskListener, SegmentCompleteListener {
		private final int pieceIndex;

		Piece(int pieceIndex) {
			this.pieceIndex = pieceIndex;
		}

		@Override
		public void onComplete() {
			synchronized (PlayTask.this) {
				if (pieceIndex == index && !finished) {
					audioPlayer = null;
					playNext();
				}
			}
		}

		@Override
		public void onPlayFinished() {
			onComplete();
		}

		@Override
		public void onSegmentComplete() {
			onComplete();
		}
	}
}
