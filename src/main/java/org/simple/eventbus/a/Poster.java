/*
 * Strategy for handing one event object to one subscription; the implementations differ in which
 * thread runs the delivery.
 */
package org.simple.eventbus.a;

import org.simple.eventbus.Subscription;

public interface Poster {
    void post(Subscription subscription, Object event);
}
