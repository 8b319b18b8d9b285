/*
 * Maps a posted event type and its object to the list of EventTypes whose subscriptions should
 * receive it.
 */
package org.simple.eventbus.b;

import java.util.List;

import org.simple.eventbus.EventType;

public interface Finder {
    List<EventType> findEventTypes(EventType eventType, Object param);
}
