package thread.pool;

import thread.Job;

/**
 * Default job pool singleton: 2 core threads, up to 8, 3-second keep-alive.
 */
public class JobManager extends ThreadPool {
	protected static final String TAG = JobManager.class.getSimpleName();

	private static final int MAX_THREAD_COUNT = 8;

	private static JobManager instance;

	private JobManager() {
		super(2, MAX_THREAD_COUNT, 3, Thread.NORM_PRIORITY - 1);
	}

	/**
	 * Double-checked lazy creation; the field is not volatile.
	 */
	public static JobManager getInstance() {
		if (instance != null) {
			return instance;
		}
		synchronized (JobManager.class) {
			if (instance == null) {
				instance = new JobManager();
			}
		}
		return instance;
	}

	/**
	 * Drops the shut-down singleton and builds a fresh one, as ImageThreadPool does, so later jobs
	 * get a live pool.
	 */
	protected void resetInstance() {
		super.resetInstance();
		instance = null;
		getInstance();
	}

	public static void submit(Job job) {
		getInstance().put(job);
	}
	
	public static void stop() {
        getInstance().shutdown();
    }
}
