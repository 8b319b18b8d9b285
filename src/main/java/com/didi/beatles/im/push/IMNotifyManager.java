/*
 * Lazily creates one shared IMNotifyManager behind a synchronized accessor, so concurrent first
 * calls cannot build two instances.
 */
package com.didi.beatles.im.push;

public class IMNotifyManager {
    private static IMNotifyManager sInstance;

    public static synchronized IMNotifyManager getInstance() {
        if (sInstance == null) {
            sInstance = new IMNotifyManager();
        }
        return sInstance;
    }

    private void onReceivePushMessage(IMNotificationMsg msg) {
    }
}
