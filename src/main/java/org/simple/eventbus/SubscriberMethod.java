/*
 * Pairs a reflective subscriber method with the EventType it accepts and the ThreadMode it is
 * delivered on. Equality ignores parameter types and the declaring class, so two overloads with
 * the same name and EventType count as one entry.
 */
package org.simple.eventbus;

import java.lang.reflect.Method;

class SubscriberMethod {
    public Method method;
    public EventType eventType;
    public ThreadMode threadMode;

    public SubscriberMethod(Method method, EventType eventType, ThreadMode threadMode) {
        this.method = method;
        // Done once here so a non-public handler can be invoked later; method must therefore be
        // non-null.
        this.method.setAccessible(true);
        this.eventType = eventType;
        this.threadMode = threadMode;
    }

    /**
     * 根据事件类型和方法名计算hash值
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((eventType == null) ? 0 : eventType.hashCode());
        // Only the method name is hashed, which matches equals, since equals compares names rather
        // than full Method objects.
        result = prime * result + ((method != null) ? method.getName().hashCode() : 0);
        return result;
    }

    /**
     * 事件类型和方法名(Method的getName())都相同时两者相等
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;

        SubscriberMethod other = (SubscriberMethod) obj;

        if (eventType == null) {
            if (other.eventType != null) return false;
        } else if (!eventType.equals(other.eventType)) return false;

        if (method == null) {
            if (other.method != null) return false;
        } else if (!method.getName().equals(other.method.getName())) return false;

        return true;
    }
}
