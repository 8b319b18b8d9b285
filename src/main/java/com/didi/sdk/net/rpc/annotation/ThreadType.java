package com.didi.sdk.net.rpc.annotation;

/**
 * MAIN posts the callback to the main looper; CHILD calls it on the network thread.
 */
public enum ThreadType {
    MAIN,
    CHILD
}
