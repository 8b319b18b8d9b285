/*
 * Queues each delivery as a Runnable on the main looper, where a CurrentThreadPoster performs it.
 * post returns at once, even when called from the main thread, because Handler.post queues the
 * Runnable instead of running it inline.
 */
package org.simple.eventbus.a;

import android.os.Handler;
import android.os.Looper;

import org.simple.eventbus.Subscription;

public class MainThreadPoster implements Poster {
    private Handler handler;

    CurrentThreadPoster delegate;

    public MainThreadPoster() {
        handler = new Handler(Looper.getMainLooper());
        delegate = new CurrentThreadPoster();
    }

    @Override
    public void post(final Subscription subscription, final Object event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                delegate.post(subscription, event);
            }
        });
    }
}
