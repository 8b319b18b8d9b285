package com.garvidor.didi.player;

import android.content.Context;

/**
 * The player the order screens call: its tasks go to the play queue of PlayTaskManager.
 */
public class DDPlayer {
	private static DDPlayer instance;
	private final PlayTaskManager manager;

	private DDPlayer(Context context) {
		manager = PlayTaskManager.getInstance(context);
	}

	public static synchronized DDPlayer getInstance(Context context) {
		if (instance == null) {
			instance = new DDPlayer(context.getApplicationContext() != null ? context.getApplicationContext() : context);
		}
		return instance;
	}

	/**
	 * Queues the task; returns its id, or -1 when it was refused.
	 */
	public int play(PlayTask task) {
		return manager.enqueue(task);
	}

	/**
	 * Plays the task at once, stopping what plays; returns its id.
	 */
	public int manualPlay(PlayTask task) {
		return manager.playNow(task);
	}

	public void stop(int taskId) {
		manager.removeTask(taskId);
	}

	/**
	 * Gives a task what it was waiting for: the order's voice, a text to speak now, a tip to
	 * speak last. No data means the voice will not come.
	 */
	public void updateTask(int taskId, OrderUpdateData data, Context context, PlayTask.PlayTaskCallback callback) {
		PlayState state = null;
		if (data != null) {
			state = new PlayState();
			state.audioData = data.mVoiceData;
			state.current = data.mPlayText;
			state.next = data.mTipText;
		}
		manager.refreshTask(taskId, state, context, callback);
	}
}
