package com.didi.beatles.im.access.core;

/**
 * Told by the host app when a push for the chat engine arrives.
 */
public interface IMNotifyLister {
    void onPushArrive(String message, int type);
}
