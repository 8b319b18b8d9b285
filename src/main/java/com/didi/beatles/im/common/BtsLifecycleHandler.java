package com.didi.beatles.im.common;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs posted work on the main thread while its owner is alive; after onDestroy pending and new
 * work is dropped. Its controller is what dialogs post their showing through.
 */
public class BtsLifecycleHandler extends Handler implements BtsBaseLifecycle {

    public interface Controller {
        boolean post(Runnable runnable);
    }

    private boolean destroyed;

    public BtsLifecycleHandler() {
        super(Looper.getMainLooper());
    }

    public Controller getController() {
        return new Controller() {
            @Override
            public boolean post(Runnable runnable) {
                return !destroyed && BtsLifecycleHandler.this.post(runnable);
            }
        };
    }

    @Override
    public void onCreate() {
        destroyed = false;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        removeCallbacksAndMessages(null);
    }
}
