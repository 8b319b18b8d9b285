/*
 * Signals a timeout either at once or after 20 seconds on a Timer thread, and remembers that it
 * fired until stopWatch resets it.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

import java.util.Timer;
import java.util.TimerTask;

public class SatelliteWatchdog {
    public interface TimeoutCallback {
        void onTimeout();
    }

    private boolean timedOut = false;
    private Timer timer;

    /**
     * A null callback is ignored. With delayed true, any pending timer is cancelled and the
     * callback runs on the caller's thread; otherwise a single 20-second timer is scheduled unless
     * one is already pending.
     */
    public void startWatch(boolean delayed, final TimeoutCallback callback) {
        if (callback == null) {
            return;
        }
        if (delayed) {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            timedOut = true;
            callback.onTimeout();
        } else if (timer == null) {
            TimerTask task = new TimerTask() {

                @Override
                public void run() {
                    timedOut = true;
                    callback.onTimeout();
                }
            };
            timer = new Timer("Satellite status watch timer");
            timer.schedule(task, 20000);
        }
    }

    public void stopWatch() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timedOut = false;
    }

    public boolean isWaiting() {
        // True while a timer is pending or after a timeout has fired.
        return timedOut || timer != null;
    }

    public boolean isTimedOut() {
        return timedOut;
    }
}
