package org.simple.eventbus.a;

import java.lang.reflect.InvocationTargetException;

import org.simple.eventbus.Subscription;

/**
 * Calls the subscriber method at once on the posting thread.
 */
public class CurrentThreadPoster implements Poster {
    @Override
    public void post(Subscription subscription, Object event) {
        Object subscriber = subscription.subscriber.get();
        if (subscriber == null) {
            return;
        }
        try {
            subscription.method.invoke(subscriber, event);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        }
    }
}
