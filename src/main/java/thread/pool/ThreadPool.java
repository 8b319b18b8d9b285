/*
 * Wraps a ThreadPoolExecutor that runs Job runnables and tracks each job's Future in a weak map,
 * so the Future can be canceled later. put schedules a main-thread timeout for the job, submits
 * its runnable and records the Future. remove and purge cancel those Futures, and shutdown purges
 * and then stops the executor. restart also calls the resetInstance hook, which subclasses use to
 * replace their singleton.
 */
package thread.pool;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Iterator;
import java.util.WeakHashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import thread.Job;

public abstract class ThreadPool {
	protected static final String TAG = ThreadPool.class.getSimpleName();

	private static final int MSG_TIMEOUT = 1;

	/**
	 * Weak keys let an entry vanish once nothing else references its Job, and all access
	 * synchronizes on this.
	 */
	private WeakHashMap<Job, Future<?>> mThreads;
	private ThreadPoolExecutor mPool;
	private ArrayBlockingQueue<Runnable> mBlockQueue;

	/**
	 * Shared by all pools. On timeout, an unfinished job gets onTimeOut, and every job, finished
	 * or not, is then canceled.
	 */
	private static Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_TIMEOUT:
				Job job = (Job) msg.obj;
				if (job != null) {
					if (!job.isFinish()) {
					    job.onTimeOut();
					}
					job.cancel();
				}
				break;
			}
		}
	};

	private ThreadPool() {
		mThreads = new WeakHashMap<Job, Future<?>>();
		// Each pool has its own 30-slot queue. With 2 core and 8 max threads, 2 tasks run, 30
		// wait, then up to 6 more threads start, so the 39th concurrent task is rejected.
		mBlockQueue = new ArrayBlockingQueue<Runnable>(30);
	}

	public ThreadPool(int corePoolSize, int maxPoolSize, long keepAliveTime,
			final int priority) {
		this(corePoolSize, maxPoolSize, false, keepAliveTime, priority);
	}

    public ThreadPool(int corePoolSize, int maxPoolSize,
			boolean allowCoreTimeOut, long keepAliveTime, final int priority) {
		this();
		mPool = new ThreadPoolExecutor(corePoolSize, maxPoolSize,
				keepAliveTime, TimeUnit.SECONDS, mBlockQueue,
				new ThreadFactory() {

					@Override
					public Thread newThread(Runnable r) {
						Thread t = new Thread(r);
						t.setPriority(priority);
						return t;
					}
				}, new RejectedExecutionHandler() {

					@Override
					public void rejectedExecution(Runnable r,
							ThreadPoolExecutor e) {
						// The exception reaches put's caller, and this also happens for any submit
						// after shutdown.
						e.remove(r);
						throw new RejectedExecutionException("Task " + r + " rejected");
					}
				});
		// allowCoreThreadTimeOut exists only from API 9, so on older devices the flag is ignored.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			mPool.allowCoreThreadTimeOut(allowCoreTimeOut);
		}
	}

	public void put(Job job) {
		if (job == null) {
			return;
		}
		if (job.getMaxTime() > 0) {
			Message msg = mHandler.obtainMessage(MSG_TIMEOUT, job);
			mHandler.sendMessageDelayed(msg, job.getMaxTime());
		}

		Future<?> future = mPool.submit(job.getRunnable());
		job.setThreadPool(this);
		synchronized (this) {
			mThreads.put(job, future);
		}
	}

	public void remove(Job job) {
		if (job == null) {
			return;
		}
		Future<?> task;
		synchronized (this) {
			task = mThreads.remove(job);
		}
		if (task != null) {
			task.cancel(true);
		}
		mPool.remove(job.getRunnable());
	}

	/**
	 * Drops all queued tasks and cancels each tracked Future with interruption, leaving the map
	 * empty.
	 */
	synchronized void purge() {
		mPool.purge();
		mBlockQueue.clear();
		if (!mThreads.isEmpty()) {
			Job job;
			Future<?> future;
			for (Iterator<Job> it = mThreads.keySet().iterator(); it.hasNext();) {
				job = it.next();
				future = mThreads.get(job);
				if (future != null) {
					future.cancel(true);
				}
			}
			mThreads.clear();
		}
	}

	public void shutdown() {
		purge();
		mPool.shutdown();
	}

	public void restart() {
		shutdown();
		resetInstance();
	}
	
	protected void resetInstance() {};
}
