package com.didichuxing.publicservice.old.network;

/**
 * One piece of background work of a task queue; it checks isCanceled itself.
 */
public class Task implements Runnable {

    public interface TaskCallback {
        void setTaskContent();
    }

    private final String name;
    private TaskCallback callback;
    private volatile boolean canceled;

    public Task() {
        this("task");
    }

    public Task(String name) {
        this.name = name;
    }

    public void setTaskCallback(TaskCallback callback) {
        this.callback = callback;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void cancel() {
        canceled = true;
    }

    @Override
    public void run() {
        if (!canceled && callback != null) {
            callback.setTaskContent();
        }
    }

    @Override
    public String toString() {
        return name;
    }
}
