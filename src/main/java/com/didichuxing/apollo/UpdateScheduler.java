/*
 * Process-wide singleton that periodically calls refresh on the provider it was first created
 * with. start creates a scheduled pool and schedules a fixed-rate task whose first run comes after
 * one full interval. Any later start call does nothing because started stays true.
 */
package com.didichuxing.apollo;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class UpdateScheduler {

    private static volatile UpdateScheduler instance;

    /**
     * Default 15 * 60 * 1000 = 900,000 ms, i.e. 15 minutes.
     */
    private long intervalMillis = 15 * 60 * 1000;
    private volatile boolean started = false;
    private ScheduledThreadPoolExecutor scheduler;
    private ApolloProvider refresher;

    private UpdateScheduler(ApolloProvider refresher) {
        this.refresher = refresher;
    }

    public static UpdateScheduler getInstance(ApolloProvider refresher) {
        if (instance == null) {
            synchronized (UpdateScheduler.class) {
                if (instance == null) {
                    instance = new UpdateScheduler(refresher);
                }
            }
        }

        return instance;
    }

    public synchronized void start() {
        if (started) {
            return;
        }

        if (scheduler != null && !scheduler.isShutdown()) {
            scheduler.shutdownNow();
        }

        scheduler = (ScheduledThreadPoolExecutor) Executors.newScheduledThreadPool(5);
        Runnable updateTask = new Runnable() {
            @Override
            public void run() {
                if (started && refresher != null) {
                    refresher.refresh();
                }
            }
        };
        scheduler.scheduleAtFixedRate(updateTask, intervalMillis, intervalMillis, TimeUnit.MILLISECONDS);
        started = true;
    }

    /**
     * Affects only a start that has not run yet; once started, the schedule keeps its interval.
     */
    public void setInterval(long intervalMillis) {
        // Values below 5 seconds are raised to it: setInterval(1000) stores 5000.
        if (intervalMillis < 5000) {
            intervalMillis = 5000;
        }

        this.intervalMillis = intervalMillis;
    }
}
