/*
 * Binds one subscriber object to one handler method, copying the method, thread mode and event
 * type out of a SubscriberMethod. The subscriber is held weakly, so this subscription alone does
 * not stop it from being garbage collected.
 */
package org.simple.eventbus;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

public class Subscription {
    public Reference<Object> subscriber;
    public Method method;
    public ThreadMode threadMode;
    public EventType eventType;

    public Subscription(Object subscriber, SubscriberMethod method) {
        // Once the subscriber is collected, get returns null, and equals then matches any other
        // subscription with the same method whose referent is also gone.
        this.subscriber = new WeakReference<>(subscriber);
        this.method = method.method;
        this.threadMode = method.threadMode;
        this.eventType = method.eventType;
    }

    /**
     * 根据订阅者引用和方法计算hash值
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Hashes the subscriber the reference points to, as equals compares the referents.
        Object target = (subscriber == null) ? null : subscriber.get();
        result = prime * result + ((target == null) ? 0 : target.hashCode());
        result = prime * result + ((method != null) ? method.hashCode() : 0);
        return result;
    }

    /**
     * 订阅者对象和方法都相同时两个订阅相等
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;

        Subscription other = (Subscription) obj;

        if (subscriber.get() == null) {
            if (other.subscriber.get() != null) return false;
        } else if (!subscriber.get().equals(other.subscriber.get())) return false;

        if (method == null) {
            // This uses full Method.equals, unlike SubscriberMethod, which compares only method
            // names.
            if (other.method != null) return false;
        } else if (!method.equals(other.method)) return false;

        return true;
    }
}
