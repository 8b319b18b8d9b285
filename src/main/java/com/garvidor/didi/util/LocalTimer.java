/*
 * Counts down on one background thread and calls TickCallback.onTick on the main thread when a
 * count ends. tick arms a count only when none is running, retick cancels any count for a new
 * length, and release ends the thread. The worker sleeps on mSig until mTick or mRetick is set,
 * waits that many milliseconds, then posts MSG_TICK to mHandler.
 */
package com.garvidor.didi.util;

import android.os.Handler;
import android.os.Message;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.analytics.DriverLog;

import java.util.concurrent.locks.ReentrantLock;

/**
 * @ClassName: LocalTimer
 * @Description: 用于本地计时
 *
 */
public class LocalTimer {

	private static final int MSG_TICK = 0;

	private TickThread mThread = new TickThread();

	/**
	 * 主线程中的Handler
	 */
	private Handler mHandler = new Handler(BaseApplication.getAppContext().getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			// A null callback turns ticks into no-ops rather than crashes.
			if (msg.what == MSG_TICK && mCallback != null) {
				mCallback.onTick();
			}
		}

	};

	/**
	 * 计时结束的回调
	 */
	public interface TickCallback {
		void onTick();
	}

	private final TickCallback mCallback;

	public LocalTimer(TickCallback cb) {
		mCallback = cb;
		// The thread starts here, so each LocalTimer holds a live thread until release() is
		// called.
		mThread.start();
	}

	/**
	 * 在给定的时间点调用callback.onTick，只能同时有一个tick调用，tick调用中断之前，需要等待第一个tick事件调用完毕。
	 * @param delay
	 */
	public void tick(long delay) {
		// Zero or negative delays skip the thread and post the tick straight to the main looper.
		if (delay <= 0) {
			mHandler.sendEmptyMessage(MSG_TICK);
		}
		else {
			// The boolean result is dropped, so a tick requested while a count is running is
			// silently ignored.
			mThread.tick(delay);
		}
	}

	/**
	 * 取消上次的tick调用，并在给定的时间点调用callback.onTick，只能同时有一个tick调用，tick调用中断之前，需要等待第一个tick事件调用完毕。
	 * @param delay
	 */
	public void retick(long delay) {
		// Removing a queued MSG_TICK keeps a count that just finished from still firing after the
		// restart.
		if (mHandler.hasMessages(MSG_TICK)) {
			mHandler.removeMessages(MSG_TICK);
		}
		mThread.retick(delay);
	}


	public void release(){
		mThread.release();
	}
	/**
	 * 用于计时的线程.
	 * 内有四个成员变量，确保统一时间能中断等待，保证线程同步和安全
	 */
	private class TickThread extends Thread {
		private boolean mStop = false;
		private long mRetick = 0;
		private long mTick = 0;
		private boolean mIsCounting = false;
		/**
		 * mSig is the monitor the worker waits on; each shared field also has its own lock.
		 */
		private Object mSig = new Object();
		private ReentrantLock mStopLock = new ReentrantLock();
		private ReentrantLock mRetickLock = new ReentrantLock();
		private ReentrantLock mTickLock = new ReentrantLock();
		private ReentrantLock mCountingLock = new ReentrantLock();

		public boolean tick(long t) {
			boolean result = true;
			if (t > 0) {
				mCountingLock.lock();
				if (mIsCounting) {
					result = false;
					mCountingLock.unlock();
				} else {
					mCountingLock.unlock();
					mStopLock.lock();
					// When stopped, this path releases mStopLock and returns false.
					if (mStop) {
						mStopLock.unlock();
						result = false;
					} else {
						mStopLock.unlock();
						synchronized (mSig) {
							mTickLock.lock();
							mTick = t;
							mTickLock.unlock();
							// Wakes the worker from its untimed wait in run().
							mSig.notify();
						}
					}
				}
			}
			else {
				result = false;
			}
			return result;
		}

		public boolean isTicking() {
			boolean result = true;
			mStopLock.lock();
			if (mStop) {
				result = false;
			} else {
				mStopLock.unlock();
				synchronized (mSig) {
					mTickLock.lock();
					if (mTick > 0) {
						mTickLock.unlock();
					} else {
						mTickLock.unlock();
						mRetickLock.lock();
						if (mRetick > 0) {
							mRetickLock.unlock();
						} else {
							mRetickLock.unlock();
							result = false;
						}
					}
				}
			}
			return result;
		}

		public boolean retick(long t) {
			boolean result = true;
			mStopLock.lock();
			if (mStop) {
				mStopLock.unlock();
				result = false;
			}
			else {
				mStopLock.unlock();
				synchronized (mSig) {
					mTickLock.lock();
					mTick = 0;
					mTickLock.unlock();
					mRetickLock.lock();
					mRetick = t;
					mRetickLock.unlock();
					// Interrupting breaks the running wait; since mTick is now 0, the loop
					// restarts with the mRetick length. For example, retick(5000) one second into
					// tick(3000) fires about six seconds after the start.
					interrupt();
				}
			}
			return result;
		}

		public void release(){
			mStopLock.lock();
			mStop = true;
			mStopLock.unlock();
			// The interrupt wakes the worker from either wait so that it reaches a stop check and
			// exits.
			interrupt();
		}

		@Override
		public void run() {
			while (true) {
				mCountingLock.lock();
				mIsCounting = false;
				mCountingLock.unlock();
				synchronized (mSig) {
					mRetickLock.lock();
					if (mRetick > 0) {
						mRetickLock.unlock();
					} else {
						mRetickLock.unlock();
						mTickLock.lock();
						if (mTick > 0) {
							mTickLock.unlock();
						} else {
							mTickLock.unlock();
							try {

								mSig.wait();

							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
				}

				mStopLock.lock();
				if (mStop) {
					mStopLock.unlock();
					break;
				} else {
					mStopLock.unlock();
					mCountingLock.lock();
					mIsCounting = true;
					mCountingLock.unlock();

					boolean countComplete = false;

					synchronized (mSig) {
						mTickLock.lock();
						DriverLog.logDebug("LocalTimer","Hash:" + hashCode() + " mTick:" + mTick + " mRetick:" + mRetick);
						if (mTick > 0) {
							mTickLock.unlock();
							try {
								// A normal return counts as complete, whether the full time passed
								// or the wait woke early; mTick is cleared in finally either way,
								// so an interrupted tick is dropped.
								mSig.wait(mTick);
								countComplete = true;
							} catch (InterruptedException e) {
								e.printStackTrace();
							} finally {
								mTickLock.lock();
								mTick = 0;
								mTickLock.unlock();
							}
						} else {
							mTickLock.unlock();
							mRetickLock.lock();
							if (mRetick > 0) {
								mRetickLock.unlock();
								try {
									mSig.wait(mRetick);
									// An interrupt that lands after the wait returns is treated as
									// a cancel, so the tick is not posted.
									if (Thread.interrupted()) {
										throw new InterruptedException();
									}
									countComplete = true;
								} catch (InterruptedException e) {
									e.printStackTrace();
								} finally {
									// mRetick is cleared only on completion, so a cancelled retick
									// wait loops and restarts with the latest mRetick value.
									if (countComplete) {
										mRetickLock.lock();
										mRetick = 0;
										mRetickLock.unlock();
									}
								}
							} else {
								mRetickLock.unlock();
							}
						}
					}

					mCountingLock.lock();
					mIsCounting = false;
					mCountingLock.unlock();

					if (countComplete) {
						mHandler.sendEmptyMessage(MSG_TICK);
					}

					mStopLock.lock();
					if (mStop) {
						mStopLock.unlock();
						break;
					} else {
						mStopLock.unlock();
					}
				}
			}
		}
	}
}
