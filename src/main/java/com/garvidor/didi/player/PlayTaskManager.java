/*
 * Keeps one current PlayTask plus two waiting queues, one for order tasks and one for push-message
 * tasks, and runs tasks one after another. enqueue starts a task at once when nothing valid is
 * playing, or else queues it by type; playNow stops the current task and starts the new one. Every
 * started task gets the shared taskCallback. When a task reports its hashCode as finished, the
 * slot is cleared and playNext starts the head of the order queue, or else the push queue. Callers
 * know tasks only by hashCode, and -1 means rejected.
 */
package com.garvidor.didi.player;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Task管理类，维护播放任务队列
 */
public class PlayTaskManager {
	private static PlayTaskManager instance;

	/**
	 * 订单任务
	 */
	private volatile ArrayList<PlayTask> orderTasks = new ArrayList<PlayTask>();

	/**
	 * push消息任务
	 */
	private volatile ArrayList<PlayTask> pushTasks = new ArrayList<PlayTask>();

	/**
	 * 当前正在播放的任务
	 */
	private PlayTask currentTask = null;

	/**
	 * 播放队列操作锁
	 */
	private ReentrantLock lock = new ReentrantLock();

	/**
	 * queue完成一个task 后的callback
	 */
	private TaskFinishedListener taskCallback = new TaskFinishedListener() {
		@Override
		public void onTaskFinished(int hashCode) {
			// The slot is cleared only if the finishing task is still current, since playNow may
			// have replaced it; playNext then does nothing while a task is current.
			lock.lock();
			if (currentTask != null && currentTask.hashCode() == hashCode) {
				currentTask = null;
			}
			lock.unlock();

			// 播放下一个
			playNext();
		}
	};

	private Context context;

	private PlayTaskManager(Context context) {
		this.context = context;
	}

	/**
	 * The Context from the first call is kept, and later contexts are ignored.
	 */
	public synchronized static PlayTaskManager getInstance(Context context) {
		if (instance == null) {
			instance = new PlayTaskManager(context);
		}
		return instance;
	}

	/**
	 * 放入播放队列，这是一个不急需播放的任务,只适用于播放本地资源，本地单资源数据
	 * 
	 * @param resourceFilePath
	 * @param type
	 *            任务类型
	 * @return 任务的hashCode值，失败返回-1
	 */
	public synchronized int enqueue(String resourceFilePath,
			PlayTask.TaskType type) {
		// Wraps the single path in a one-element data list with no task callback.
		ArrayList<PlayData> datas = new ArrayList<>();
		datas.add(new PlayData(resourceFilePath));

		return enqueue(new PlayTask(context, type, datas, null));
	}

	/**
	 * 立刻播放，这是个急需播放的任务，会停止当前任务进行播放,只适用于本地单资源数据
	 * 
	 * @param resourceFilePath
	 * @param type
	 *            任务类型
	 * @return 任务的hashCode值，失败返回-1
	 */
	public synchronized int playNow(String resourceFilePath,
			PlayTask.TaskType type) {
		ArrayList<PlayData> datas = new ArrayList<>();
		datas.add(new PlayData(resourceFilePath));

		return playNow(new PlayTask(context, type, datas, null));
	}

	/**
	 * Queues the text to be spoken, as enqueue(String, TaskType).
	 */
	public int playText(String text, PlayTask.TaskType type) {
		// The string is wrapped as one PlayData exactly like a resource path.
		return enqueue(text, type);
	}

	/**
	 * 放入播放队列，这是一个不急需播放的任务
	 * 
	 * @param task
	 * @return 任务的hashCode值，失败返回-1
	 */
	public synchronized int enqueue(PlayTask task) {
		int result = -1;

		// Null and TASK_TYPE_INVALID tasks are rejected with -1 before the lock is taken.
		if (task == null || task.getTaskType() == PlayTask.TaskType.TASK_TYPE_INVALID) {
			return result;
		}

		lock.lock();

		// 先判断是否需要启动刚建好的数据
		if (currentTask == null
				|| currentTask.getTaskType() == PlayTask.TaskType.TASK_TYPE_INVALID) {
			// 直接开始播放
			currentTask = task;
			currentTask.start(taskCallback);
		} else {
			// 放入播放队列
			switch (task.getTaskType()) {
				// While something plays, only order and push types can wait; any other type
				// releases the lock and returns -1.
				case TASK_TYPE_ORDER:
					orderTasks.add(task);
					break;
				case TASK_TYPE_PUSH_MSG:
					pushTasks.add(task);
					break;
				default:
					lock.unlock();
					return result;
			}

			// 放入队列后，当前任务优先级低于新任务时停止当前任务
			if (currentTask.getTaskType().getPriority() < task
							.getTaskType().getPriority()) {
				// For example, with current priority 1 and new priority 2, 1 < 2, so the current
				// task gets stop(false); the new task stays queued for playNext, which takes order
				// tasks before push tasks.
				currentTask.stop(false);
			}
		}

		lock.unlock();

		result = task.hashCode();

		return result;
	}

	/**
	 * 立刻播放，这是个急需播放的任务，会停止当前任务进行播放
	 * 
	 * @param task
	 * @return 任务的hashCode值，失败返回-1
	 */
	public synchronized int playNow(PlayTask task) {
		int result = -1;
		if (task == null || task.getTaskType() == PlayTask.TaskType.TASK_TYPE_INVALID) {
			return result;
		}

		lock.lock();

		// 先停掉当前播放
		if (currentTask != null) {
			// If the stopped task later reports finishing, its hashCode no longer matches, so the
			// new task keeps the slot.
			currentTask.stop(true);
		}

		// 开始播放新任务
		currentTask = task;
		currentTask.start(taskCallback);

		lock.unlock();

		result = task.hashCode();

		return result;
	}

	/**
	 * 更新Order 播放队列数据
	 * 
	 * @param taskHash
	 *            任务hashCode
	 * @param playState
	 *            更新的数据
	 * @param context
	 *            上下文
	 * @param callback
	 *            任务回调接口
	 */
	public synchronized void refreshTask(int taskHash, PlayState playState,
			Context context, PlayTask.PlayTaskCallback callback) {
		// 先操作当前正在播放的任务
		lock.lock();
		// A matching current task is refreshed in place; with no current task, playState.next
		// alone starts a new order task with the caller's callback.
		if (currentTask != null && taskHash == currentTask.hashCode()) {
			currentTask.refresh(playState);
			lock.unlock();
			return;
		} else if (currentTask == null) {
			// 无当前播放，直接开始新播放
			if (playState == null || playState.next == null) {
				lock.unlock();
				return;
			}

			// 放入播放数据列表中
			ArrayList<PlayData> datas = new ArrayList<>();
			datas.add(playState.next);

			PlayTask newTask = new PlayTask(context, PlayTask.TaskType.TASK_TYPE_ORDER,
					datas, callback);
			currentTask = newTask;
			currentTask.start(taskCallback);
			lock.unlock();
			return;
		}

		// Otherwise only waiting order tasks are searched, and only when playState.current is set.
		if (!orderTasks.isEmpty() && playState != null
				&& playState.current != null) {
			for (PlayTask task : orderTasks) {
				if (taskHash == task.hashCode()) {
					task.refresh(playState);
				}
			}
		}
		lock.unlock();
	}

	/**
	 * 删除指定的任务
	 * 
	 * @param taskHash
	 *            任务hashCode
	 * 
	 */
	public synchronized void removeTask(int taskHash) {
		// 先看是否是当前播放的任务
		lock.lock();
		// The current task is stopped but stays in the slot until taskCallback clears it.
		if (currentTask != null && taskHash == currentTask.hashCode()) {
			currentTask.stop(true);
			lock.unlock();
			return;
		}

		// 再查看是否在等待的队列里

		PlayTask task = null;
		// The push queue is searched only if no order task matched.
		if (!orderTasks.isEmpty()) {
			Iterator<PlayTask> iter = orderTasks.iterator();
			while (iter.hasNext()) {
				task = iter.next();
				if (taskHash == task.hashCode()) {
					try {
						iter.remove();
					} catch (Exception e) {
						// 删除失败时忽略
					}
					lock.unlock();
					return;
				}
			}
		} 
		
		if (!pushTasks.isEmpty()) {
			Iterator<PlayTask> iter = pushTasks.iterator();
			while (iter.hasNext()) {
				task = iter.next();
				if (taskHash == task.hashCode()) {
					iter.remove();
					break;
				}
			}
		}
		lock.unlock();
	}

	/**
	 * 从队列中删除所有的任务数据
	 */
	public synchronized void clearTasks() {
		// Queues are emptied before the stop, so playNext, if reached through the finish callback,
		// has nothing to start.
		lock.lock();
		orderTasks.clear();
		pushTasks.clear();

		// 停掉当前播放音乐
		if (currentTask != null) {
			currentTask.stop(true);
		}
		lock.unlock();
	}

	/**
	 * 放完当前音乐后播放下一个音乐,该任务是直接由PlayTask调用，不由外部函数调用
	 */
	private void playNext() {
		lock.lock();
		if (currentTask == null) {
			// Each queue is taken first-in first-out.
			if (!orderTasks.isEmpty()) {
				currentTask = orderTasks.remove(0);
			} else if (!pushTasks.isEmpty()) {
				currentTask = pushTasks.remove(0);
			}

			if (currentTask != null) {
				currentTask.start(taskCallback);
			}
		}
		lock.unlock();
	}

	public interface TaskFinishedListener {
		void onTaskFinished(int hashCode);
	}
}
