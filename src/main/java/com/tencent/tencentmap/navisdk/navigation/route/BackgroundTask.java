package com.tencent.tencentmap.navisdk.navigation.route;

/**
 * A piece of work run once on its own thread; it can be cancelled before or while it runs.
 */
public abstract class BackgroundTask<Params, Progress, Result> {
    private volatile boolean cancelled;
    private Thread thread;

    protected abstract Result doInBackground(Params... params);

    public final synchronized BackgroundTask<Params, Progress, Result> execute(final Params... params) {
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    doInBackground(params);
                }
            }
        }, "navi-task");
        thread.start();
        return this;
    }

    public final synchronized boolean cancel(boolean mayInterrupt) {
        cancelled = true;
        if (mayInterrupt && thread != null) {
            thread.interrupt();
        }
        return true;
    }

    public final boolean isCancelled() {
        return cancelled;
    }
}
