package com.velvalia.hcicloudsdk.recorder;

/**
 * Runs the record task until asked to stop or the recorder ends.
 */
class RecordThread extends Thread {
    private volatile boolean stopRequested;
    private final RecordTask task;

    RecordThread(BufferedAudioRecorder recorder, RecordTask task) {
        super("RecordThread");
        this.task = task;
    }

    void requestStop() {
        stopRequested = true;
    }

    @Override
    public void run() {
        while (!stopRequested && task.runOnce()) {
            // loops
        }
    }
}
