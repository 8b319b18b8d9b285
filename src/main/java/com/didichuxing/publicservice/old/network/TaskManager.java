package com.didichuxing.publicservice.old.network;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The background queues of the number protection module, each running its tasks one at a time.
 */
public class TaskManager {
    private static final TaskManager INSTANCE = new TaskManager();

    private final TaskQueue httpQueue = new TaskQueue();
    private final TaskQueue audioQueue = new TaskQueue();
    private final TaskQueue callQueue = new TaskQueue();
    private final TaskQueue executor = new TaskQueue();

    public static TaskManager getInstance() {
        return INSTANCE;
    }

    public TaskQueue getHttpTaskQueue() {
        return httpQueue;
    }

    public TaskQueue getAudioTaskQueue() {
        return audioQueue;
    }

    public TaskQueue getQueue() {
        return callQueue;
    }

    public TaskQueue getExecutor() {
        return executor;
    }

    public static class TaskQueue {
        private final ExecutorService thread = Executors.newSingleThreadExecutor();
        private final List<Task> tasks = new ArrayList<>();

        public synchronized void addTask(final Task task) {
            tasks.add(task);
            thread.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        task.run();
                    } finally {
                        synchronized (TaskQueue.this) {
                            tasks.remove(task);
                        }
                    }
                }
            });
        }

        /** Cancels every task queued or running. */
        public synchronized void cancelAll() {
            for (Task task : tasks) {
                task.cancel();
            }
            tasks.clear();
        }
    }
}
