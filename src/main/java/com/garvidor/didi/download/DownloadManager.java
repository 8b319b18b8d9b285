/*
 * Runs downloads one at a time through DownloadService and keeps the tasks that are not running in
 * a waiting queue and a paused list. addTask and resumeTask either start the service with an
 * "add_task" intent when nothing is running, or queue the task. The service reports back through
 * local "download_progress_action" broadcasts. The receiver then updates currentTask, moves the
 * finished task to the paused list or drops it, tells the listener, and calls startNextTask to run
 * the head of the queue. All access goes through getInstance, which must set appContext before the
 * constructor registers the receiver.
 */
package com.garvidor.didi.download;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.garvidor.didi.gui.R;

import java.io.File;
import java.util.Iterator;
import java.util.Vector;

public class DownloadManager {

    /**
     * Both are set together on the first getInstance call; the constructor reads appContext, so it
     * must be assigned first.
     */
    private static DownloadManager instance = null;
    private static Context appContext = null;

    /**
     * The one task handed to the service; null means idle, and only then do addTask, resumeTask
     * and startNextTask start a task.
     */
    private volatile DownloadTask currentTask = null;
    /**
     * Used as a FIFO queue: tasks are appended, and startNextTask takes index 0.
     */
    private Vector<DownloadTask> waitingTasks = new Vector<DownloadTask>();
    /**
     * Holds tasks that were stopped or failed; they leave only through resumeTask or removeTask.
     */
    private Vector<DownloadTask> pausedTasks = new Vector<DownloadTask>();
    /**
     * A single listener; when it is null, the state still changes but no callbacks are made.
     */
    private DownloadListener listener = null;

    private DownloadService.ProgressReceiver progressReceiver = new DownloadService.ProgressReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("download_progress_action")) {
                // The default 0 matches no branch below, so an intent without "msg_type" is
                // ignored.
                int updateType = intent.getIntExtra("msg_type", 0);

                // 1: progress, 2: deleted, 3: stopped, 4: error, 5: removed
                if (updateType == 1) {
                    // Progress changes no task state; it is only forwarded to the listener.
                    if (listener != null) {
                        String url = intent.getStringExtra("down_url");
                        long progressSize = intent.getLongExtra("task_progress", 0);
                        long totalSize = intent.getLongExtra("task_total", 0);
                        listener.onTaskProgress(url, totalSize, progressSize);
                    }
                } else if (updateType == 2) {
                    // A deleted task goes to neither list, so it cannot be resumed later.
                    currentTask.state = DownloadService.DownloadState.DELETE;
                    currentTask = null;
                    if (listener != null) {
                        String url = intent.getStringExtra("down_url");
                        listener.onTaskDeleted(url);
                    }
                    startNextTask();
                } else if (updateType == 3) {
                    // Stopped tasks are kept in pausedTasks so that resumeTask can restart them.
                    currentTask.state = DownloadService.DownloadState.STOP;
                    pausedTasks.add(currentTask);
                    currentTask = null;
                    if (listener != null) {
                        String url = intent.getStringExtra("down_url");
                        listener.onTaskStopped(url);
                    }
                    startNextTask();
                } else if (updateType == 4) {
                    // Handled like a stop, except that the "err_msg" extra is also passed to the
                    // listener.
                    currentTask.state = DownloadService.DownloadState.STOP;
                    pausedTasks.add(currentTask);
                    currentTask = null;
                    if (listener != null) {
                        String url = intent.getStringExtra("down_url");
                        String errorMsg = intent.getStringExtra("err_msg");
                        listener.onTaskError(url, errorMsg);
                    }
                    startNextTask();
                } else if (updateType == 5) {
                    String url = intent.getStringExtra("down_url");
                    // The service has deleted the current task: it is dropped first, so removeTask
                    // does not ask the service to delete it again.
                    currentTask.state = DownloadService.DownloadState.DELETE;
                    currentTask = null;
                    // With currentTask now null, removeTask goes on to search the waiting and
                    // paused lists for the URL and deletes its saved file if it finds one.
                    removeTask(url);
                    if (listener != null) {
                        listener.onTaskRemoved(url);
                    }
                    // Each branch that ends the current task calls startNextTask, which keeps the
                    // queue moving without any caller action.
                    startNextTask();
                }
            }
        }
    };

    /**
     * Private so that instances come only from getInstance, which has already set appContext.
     */
    private DownloadManager() {
        LocalBroadcastManager.getInstance(appContext)
                .registerReceiver(progressReceiver, new IntentFilter("download_progress_action"));
    }

    /**
     * Creates the singleton lazily; the context is used only on the first call, and its
     * application context is kept so that no Activity is held.
     */
    public static DownloadManager getInstance(Context context) {
        if (instance == null) {
            appContext = context.getApplicationContext();
            instance = new DownloadManager();
        }
        return instance;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public interface DownloadListener {
        public void onTaskProgress(String url, long totalSize, long progress);

        public void onTaskError(String url, String errorInfo);

        public void onTaskStopped(String url);

        public void onTaskRemoved(String url);

        public void onTaskDeleted(String url);
    }

    public String addTask(String url, String savedPath) {
        if (currentTask != null && url.equalsIgnoreCase(currentTask.param.getUrl())) {
            return appContext.getString(R.string.same_task_exists);
        }
        if (!waitingTasks.isEmpty()) {
            for (DownloadTask task : waitingTasks) {
                if (url.equalsIgnoreCase(task.param.getUrl())) {
                    return appContext.getString(R.string.same_task_exists);
                }
            }
        }
        if (pausedTasks.size() > 0) {
            for (DownloadTask task : pausedTasks) {
                if (url.equalsIgnoreCase(task.param.getUrl())) {
                    return appContext.getString(R.string.same_task_exists);
                }
            }
        }
        DownloadTask task = new DownloadTask();
        task.param = new DownloadParam(url, savedPath);
        // If nothing is running, the task starts at once; otherwise it waits behind any queued
        // tasks.
        if (currentTask == null) {
            currentTask = task;
            currentTask.state = DownloadService.DownloadState.RUNNING;
            Intent intent = new Intent(appContext, DownloadService.class);
            intent.setAction("add_task");
            intent.putExtra("down_param", currentTask.param);
            appContext.startService(intent);
        } else {
            waitingTasks.add(task);
        }
        return null;
    }

    /**
     * Does nothing if the URL is not paused; a resumed task starts at once if the manager is idle,
     * or else goes to the end of the queue.
     */
    public void resumeTask(String url) {
        if (!pausedTasks.isEmpty()) {
            Iterator<DownloadTask> itr = pausedTasks.iterator();
            DownloadTask resumeTask = null;
            while (itr.hasNext()) {
                DownloadTask task = itr.next();
                if (url.equalsIgnoreCase(task.param.getUrl())) {
                    resumeTask = task;
                    itr.remove();
                    break;
                }
            }
            if (resumeTask != null) {
                if (currentTask == null) {
                    currentTask = resumeTask;
                    currentTask.state = DownloadService.DownloadState.RUNNING;
                    Intent intent = new Intent(appContext, DownloadService.class);
                    intent.setAction("add_task");
                    intent.putExtra("down_param", currentTask.param);
                    appContext.startService(intent);
                } else {
                    // IDLE marks a task that is queued but not yet sent to the service.
                    resumeTask.state = DownloadService.DownloadState.IDLE;
                    waitingTasks.add(resumeTask);
                }
            }
        }
    }

    /**
     * The running task is not removed here: the service is asked to delete it, and currentTask is
     * cleared only by the receiver's type 2 or type 5 branch.
     */
    public void removeTask(String url) {
        if (currentTask != null && url.equalsIgnoreCase(currentTask.param.getUrl())) {
            Intent intent = new Intent(appContext, DownloadService.class);
            intent.setAction("del_task");
            intent.putExtra("down_param", currentTask.param);
            appContext.startService(intent);
        } else {
            if (!waitingTasks.isEmpty()) {
                DownloadTask removedTask = null;
                for (DownloadTask task : waitingTasks) {
                    if (url.equalsIgnoreCase(task.param.getUrl())) {
                        removedTask = task;
                        break;
                    }
                }
                if (removedTask != null) {
                    waitingTasks.remove(removedTask);
                    // The saved path is looked up through DownloadService; an empty result means
                    // no file was recorded, so nothing is deleted.
                    String saveedPath = DownloadService.getSavedPath(appContext, removedTask.param.getUrl());
                    if (!TextUtils.isEmpty(saveedPath)) {
                        File file = new File(saveedPath);
                        file.delete();
                        DownloadService.removeSavedPath(appContext, url);
                    }
                    // Stops at the first match, so the paused list is not searched when the URL
                    // was waiting.
                    return;
                }
            }
            if (!pausedTasks.isEmpty()) {
                DownloadTask removedTask = null;
                Iterator<DownloadTask> itr = pausedTasks.iterator();
                while (itr.hasNext()) {
                    DownloadTask task = itr.next();
                    if (url.equalsIgnoreCase(task.param.getUrl())) {
                        removedTask = task;
                        itr.remove();
                        break;
                    }
                }
                if (removedTask != null) {
                    String saveedPath = DownloadService.getSavedPath(appContext, removedTask.param.getUrl());
                    if (!TextUtils.isEmpty(saveedPath)) {
                        File file = new File(saveedPath);
                        file.delete();
                        DownloadService.removeSavedPath(appContext, url);
                    }
                    return;
                }
            }
        }
    }

    /**
     * Acts only when idle, taking the oldest waiting task so that queued tasks run in the order
     * they were added.
     */
    private void startNextTask() {
        if (currentTask == null && !waitingTasks.isEmpty()) {
            currentTask = waitingTasks.remove(0);
            currentTask.state = DownloadService.DownloadState.RUNNING;
            Intent intent = new Intent(appContext, DownloadService.class);
            intent.setAction("add_task");
            intent.putExtra("down_param", currentTask.param);
            appContext.startService(intent);
        }
    }

}
