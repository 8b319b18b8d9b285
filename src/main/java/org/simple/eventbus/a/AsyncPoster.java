/*
 * Delivers subscriptions off the calling thread. Each delivery is posted as a Runnable to one
 * background HandlerThread started in the constructor, where a CurrentThreadPoster runs it.
 * Because one Looper serves every post, the async deliveries of an instance run one at a time in
 * the order they were posted.
 */
package org.simple.eventbus.a;

import android.os.Handler;
import android.os.HandlerThread;

import org.simple.eventbus.Subscription;

public class AsyncPoster implements Poster {
    Poster delegate;
    AsyncHandlerThread handlerThread;

    public AsyncPoster() {
        delegate = new CurrentThreadPoster();
        handlerThread = new AsyncHandlerThread(AsyncPoster.class.getSimpleName());
        // Must run before any post, since enqueue throws until start has created the handler.
        handlerThread.start();
    }

    @Override
    public void post(final Subscription subscription, final Object event) {
        handlerThread.enqueue(new Runnable() {
            @Override
            public void run() {
                delegate.post(subscription, event);
            }
        });
    }

    class AsyncHandlerThread extends HandlerThread {
        protected Handler handler;

        public AsyncHandlerThread(String name) {
            super(name);
        }

        public void enqueue(Runnable r) {
            if (handler == null) {
                throw new NullPointerException("mAsyncHandler == null, please call start() first.");
            }
            handler.post(r);
        }

        @Override
        public synchronized void start() {
            super.start();
            // getLooper blocks until the thread has prepared its looper, so the handler is ready
            // when start returns.
            handler = new Handler(getLooper());
        }
    }
}
