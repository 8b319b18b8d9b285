/*
 * Wraps `java.util.Timer` to call a listener once per second on the timer's own background thread,
 * starting one second after `startTimer`.
 */
package com.didi.sdk.onealarm;

import java.util.Timer;
import java.util.TimerTask;

public class RecordTimer {

    private Timer timer;

    private UploadRecordTimerTask task;

    RecordTimerListener recordTimerListener;

    public void setRecordTimerListener(RecordTimerListener onUpdateListener) {
        this.recordTimerListener = onUpdateListener;
    }

    void startTimer() {
        timer = new Timer();
        task = new UploadRecordTimerTask();
        // First run after 1000 ms, then every 1000 ms, with each delay measured from the previous
        // run.
        timer.schedule(task, 1000, 1000);
    }

    void stopTimer() {
        // A cancelled `Timer` cannot be scheduled again, so `startTimer` builds a new one each
        // time.
        timer.cancel();
        task = null;
    }

    private class UploadRecordTimerTask extends TimerTask {
        @Override
        public void run() {
            if (recordTimerListener != null) {
                recordTimerListener.onTick();
            }
        }
    }

    interface RecordTimerListener {
        void onTick();
    }
}
