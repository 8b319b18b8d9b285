package com.didi.beatles.im.access;

import com.didi.beatles.im.access.core.IMNotifyLister;

/**
 * The host app's services the chat engine uses: its push channel hands chat pushes to the
 * listener.
 */
public abstract class IMAssister {
    public abstract void createPushChannel(IMNotifyLister lister);
}
