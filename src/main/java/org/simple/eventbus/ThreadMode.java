package org.simple.eventbus;

/**
 * The thread a subscriber method runs on: the main thread, the posting thread or the bus's
 * background thread.
 */
public enum ThreadMode {
    MAIN, POST, ASYNC
}
