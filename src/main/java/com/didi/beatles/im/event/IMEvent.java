/*
 * Holds an event type enum whose only value marks a session status change.
 */
package com.didi.beatles.im.event;

public class IMEvent {


    public enum EventType {
        SESSION_STATUS_CHANGE
    }
}
