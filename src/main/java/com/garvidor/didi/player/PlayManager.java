package com.garvidor.didi.player;

import android.content.Context;

/**
 * The player the trip and chat screens call: texts and tasks go to the play queue of
 * PlayTaskManager.
 */
public class PlayManager {
	private static PlayManager instance;
	private final PlayTaskManager manager;

	private PlayManager(Context context) {
		manager = PlayTaskManager.getInstance(context);
	}

	public static synchronized PlayManager getInstance(Context context) {
		if (instance == null) {
			instance = new PlayManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
		}
		return instance;
	}

	/**
	 * Queues the text to be spoken; returns the task's id, or -1 when it was refused.
	 */
	public int play(String text, PlayTask.TaskType type) {
		return manager.enqueue(text, type);
	}

	public int playText(String text, PlayTask.TaskType type) {
		return manager.enqueue(text, type);
	}

	public int play(PlayTask task) {
		return manager.enqueue(task);
	}

	public int addTask(PlayTask task) {
		return manager.enqueue(task);
	}

	public int playTask(PlayTask task) {
		return manager.enqueue(task);
	}

	/**
	 * Plays the task at once, stopping what plays.
	 */
	public int playManual(PlayTask task) {
		return manager.playNow(task);
	}

	public void stop(int taskId) {
		manager.removeTask(taskId);
	}

	public void stopTask(int taskId) {
		manager.removeTask(taskId);
	}

	public void stopAll() {
		manager.clearTasks();
	}
}
