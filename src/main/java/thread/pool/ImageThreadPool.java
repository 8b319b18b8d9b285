/*
 * Singleton pool with 10 core threads, up to 100 threads, a 10-second keep-alive and priority one
 * below normal. The static helpers forward to that single instance.
 */
package thread.pool;

import thread.Job;

public class ImageThreadPool extends ThreadPool {
	protected static final String TAG = ImageThreadPool.class.getSimpleName();

	private static final int CORE_THREAD_COUNT = 10;
	private static final int MAX_THREAD_COUNT = 100;
	private static final int KEEP_ALIVE_TIME = 10;

	private static ImageThreadPool instance;

	public static ImageThreadPool getInstance() {
		if (instance != null) {
			return instance;
		}
		synchronized (ImageThreadPool.class) {
			if (instance == null) {
				instance = new ImageThreadPool();
			}
		}
		return instance;
	}

	private ImageThreadPool() {
		super(CORE_THREAD_COUNT, MAX_THREAD_COUNT, false, KEEP_ALIVE_TIME,
				Thread.NORM_PRIORITY - 1);
	}

	/**
	 * Swaps in a fresh instance after restart, but callers still holding the old pool keep the
	 * shut-down one.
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

	public static void clear() {
		getInstance().purge();
	}
}
