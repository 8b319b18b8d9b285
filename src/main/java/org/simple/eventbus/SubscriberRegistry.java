package org.simple.eventbus;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Finds the @Subscriber methods of a subscriber and keeps its subscriptions in the bus's map.
 */
class SubscriberRegistry {
    private final Map<EventType, CopyOnWriteArrayList<Subscription>> subscriptionsByEventType;

    SubscriberRegistry(Map<EventType, CopyOnWriteArrayList<Subscription>> subscriptionsByEventType) {
        this.subscriptionsByEventType = subscriptionsByEventType;
    }

    void register(Object subscriber) {
        for (Class<?> clazz = subscriber.getClass(); clazz != null && !clazz.getName().startsWith("android.");
                clazz = clazz.getSuperclass()) {
            for (Method method : clazz.getDeclaredMethods()) {
                Subscriber annotation = method.getAnnotation(Subscriber.class);
                if (annotation == null || method.getParameterTypes().length != 1) {
                    continue;
                }
                EventType type = new EventType(method.getParameterTypes()[0], annotation.tag());
                Subscription subscription = new Subscription(subscriber,
                        new SubscriberMethod(method, type, annotation.mode()));
                CopyOnWriteArrayList<Subscription> subscriptions = subscriptionsByEventType.get(type);
                if (subscriptions == null) {
                    subscriptions = new CopyOnWriteArrayList<Subscription>();
                    subscriptionsByEventType.put(type, subscriptions);
                }
                subscriptions.addIfAbsent(subscription);
            }
        }
    }

    void unregister(Object subscriber) {
        for (List<Subscription> subscriptions : subscriptionsByEventType.values()) {
            for (Subscription subscription : subscriptions) {
                Object registered = subscription.subscriber.get();
                if (registered == null || registered == subscriber) {
                    subscriptions.remove(subscription);
                }
            }
        }
    }
}
