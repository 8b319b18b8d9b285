/*
 * Runs a one-shot countdown on a background thread and delivers each timeout to a listener on the
 * main thread. The constructor starts the thread, which blocks on the shared monitor until a first
 * or replacement delay is stored. When that delay elapses, the thread posts message 0 to a
 * main-looper handler, which calls onTimeout. The tick, retick, waiting and stopped fields are
 * shared between caller threads and the timer thread, each behind its own lock, and both waits
 * also hold the monitor.
 */
package com.garvidor.didi.util;

import android.os.Handler;
import android.os.Message;

import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.base.BaseApplication;

import java.util.concurrent.locks.ReentrantLock;

/**
 * @brief 延迟定时器
 */
public class DelayTimer {
    private TimerThread thread = new TimerThread();
    /**
     * Bound to the main looper, so onTimeout runs on the main thread; message 0 is the only
     * timeout signal, which lets reschedule drop one that is posted but not yet handled.
     */
    private Handler handler = new Handler(BaseApplication.getAppContext().getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0 && listener != null) {
                listener.onTimeout();
            }
        }
    };

    private final TimeoutListener listener;

    public DelayTimer(TimeoutListener listener) {
        this.listener = listener;
        thread.start();
    }

    public void schedule(long delay) {
        // A zero or negative delay skips the thread and posts the timeout at once; a positive
        // delay is ignored while a countdown is already running, because setTick returns false
        // then.
        if (delay <= 0) {
            handler.sendEmptyMessage(0);
        } else {
            thread.setTick(delay);
        }
    }

    /**
     * For example, reschedule(5000) two seconds into schedule(3000) ends the 3000 ms wait without
     * a callback and starts a fresh 5000 ms one. A delay of zero or less just ends the current
     * countdown and leaves the thread idle.
     */
    public void reschedule(long delay) {
        if (handler.hasMessages(0)) {
            handler.removeMessages(0);
        }
        thread.setRetick(delay);
    }

    /**
     * After this, setTick and setRetick return false, so the timer cannot be restarted; a timeout
     * message already posted to the handler is not removed here.
     */
    public void cancel() {
        thread.cancel();
    }

    private class TimerThread extends Thread {
        private Object lock = new Object();
        private boolean stopped = false;
        private ReentrantLock stopLock = new ReentrantLock();

        /* 当次间隔时间 */
        private long tick = 0;
        private ReentrantLock tickLock = new ReentrantLock();

        /* 是否正在计时等待中 */
        private boolean waiting = false;
        private ReentrantLock waitingLock = new ReentrantLock();

        /* 下次间隔时间 */
        private long retick = 0;
        private ReentrantLock retickLock = new ReentrantLock();

        /**
         * Returns true only when the delay is positive, no countdown is in progress and the timer
         * is not stopped; notify wakes the thread from its idle wait.
         */
        public boolean setTick(long tick) {
            boolean result = false;
            if (tick > 0) {
                waitingLock.lock();
                if (waiting) {
                    waitingLock.unlock();
                } else {
                    waitingLock.unlock();
                    stopLock.lock();
                    if (!stopped) {
                        stopLock.unlock();
                        synchronized (lock) {
                            tickLock.lock();
                            this.tick = tick;
                            tickLock.unlock();
                            lock.notify();
                            result = true;
                        }
                    } else {
                        stopLock.unlock();
                    }
                }
            }
            return result;
        }

        /**
         * Clearing tick makes the next round of run take the retick branch once the interrupt has
         * ended the current wait.
         */
        public boolean setRetick(long retick) {
            stopLock.lock();
            if (stopped) {
                stopLock.unlock();
                return false;
            }
            stopLock.unlock();
            synchronized (lock) {
                tickLock.lock();
                this.tick = 0;
                tickLock.unlock();
                retickLock.lock();
                this.retick = retick;
                retickLock.unlock();
                // The interrupt comes while the lock is held. It breaks either wait in run, and
                // neither interrupted wait sets needToCallback.
                interrupt();
            }
            return true;
        }

        public void cancel() {
            stopLock.lock();
            stopped = true;
            stopLock.unlock();
            interrupt();
        }

        @Override
        public void run() {
            // Each round first idles until a delay exists, then counts down once. tick is cleared
            // after every attempt, but retick survives an interrupt, so an interrupted retick
            // countdown restarts with its full delay.
            while (true) {
                waitingLock.lock();
                waiting = false;
                waitingLock.unlock();
                synchronized (lock) {
                    retickLock.lock();
                    if (retick <= 0) {
                        retickLock.unlock();
                        tickLock.lock();
                        if (tick <= 0) {
                            tickLock.unlock();
                            try {
                                // Waits without a timeout when neither delay is set; an interrupt
                                // from cancel or setRetick ends it and lets the stop check run.
                                lock.wait();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        } else {
                            tickLock.unlock();
                        }
                    } else {
                        retickLock.unlock();
                    }
                }
                stopLock.lock();
                if (stopped) {
                    stopLock.unlock();
                    break;
                } else {
                    stopLock.unlock();
                }
                boolean needToCallback = false;
                waitingLock.lock();
                waiting = true;
                waitingLock.unlock();
                synchronized (lock) {
                    tickLock.lock();
                    DriverLog.logDebug("LocalTimer", "Hash:" + hashCode() + " mTick:" + tick + " mRetick:" + retick);
                    if (tick > 0) {
                        tickLock.unlock();
                        try {
                            // A normal return, by timeout or notify, counts as finished; an
                            // interrupt skips the callback.
                            lock.wait(tick);
                            needToCallback = true;
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } finally {
                            tickLock.lock();
                            tick = 0;
                            tickLock.unlock();
                        }
                    } else {
                        tickLock.unlock();
                        retickLock.lock();
                        if (retick > 0) {
                            retickLock.unlock();
                            try {
                                lock.wait(retick);
                                // Catches an interrupt that lands after wait returned normally, as
                                // cancel sends one without holding the monitor; Thread.interrupted
                                // also clears the flag.
                                if (Thread.interrupted()) {
                                    throw new InterruptedException();
                                }
                                // 被中断时保留retick，仅正常超时后清零
                                retickLock.lock();
                                retick = 0;
                                retickLock.unlock();
                                needToCallback = true;
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        } else {
                            retickLock.unlock();
                        }
                    }
                }
                waitingLock.lock();
                waiting = false;
                waitingLock.unlock();
                // The post happens after waiting is reset, so a schedule call made from onTimeout
                // can start a new countdown.
                if (needToCallback) {
                    handler.sendEmptyMessage(0);
                }
                stopLock.lock();
                if (stopped) {
                    stopLock.unlock();
                    break;
                } else {
                    stopLock.unlock();
                }
            }
        }
    };

    public interface TimeoutListener {
        void onTimeout();
    }
}
