/*
 * Lets any thread queue Runnables on the main thread through one shared Handler bound to the main
 * Looper, created when the class loads.
 */
package com.garvidor.didi.threading;

import android.os.Handler;
import android.os.Looper;

/**
 * 帮助类：简化向应用Main Thread投递Runnable工作
 *         调用相应接口后，runnable会加入主线程的Looper消息队列
 *        
 */
public class MainThreadHelper {
    
    private static Handler mainHandler;
    private static Object lock;
    static {
        mainHandler = new Handler(Looper.getMainLooper());
        lock = new Object();            
    }
    
    public static final boolean post(Runnable runnable) {
        if (mainHandler == null) {
            return false;
        }
        return mainHandler.post(runnable);
    }
    
    /**
     * Returns the result of Handler.postDelayed, where false means the runnable was not queued.
     * The delay counts from now.
     */
    public static final boolean postDelayed(Runnable runnable, long milliseconds) {
        if (mainHandler == null) {
            return false;
        }
        return mainHandler.postDelayed(runnable, milliseconds);
    }

    public static final Handler getHandler() {
        return mainHandler;
    }
    
    /**
     * Drops every not-yet-run post of this same Runnable instance.
     */
    public static void removeTask(Runnable runnable) {
    	if (mainHandler != null) {
    		mainHandler.removeCallbacks(runnable);
    	}
    }

}
