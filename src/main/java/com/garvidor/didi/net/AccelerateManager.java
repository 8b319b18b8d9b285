/*
 * Decides whether requests use network acceleration and gathers timing statistics that compare
 * accelerated and plain requests. It is a process-wide singleton, and every method synchronizes on
 * it. Consecutive network errors switch acceleration off and record the time in Preferences.
 * startAccelerate switches it back on after a 30-minute cooldown, but only while the server config
 * allows acceleration. doStatistics stores counts and total times per network group in
 * Preferences, and shouldDoAccelerate reads them to limit how often acceleration is used.
 */
package com.garvidor.didi.net;

import com.garvidor.didi.config.Preferences;
import com.garvidor.didi.config.ServerConfig;
import com.garvidor.didi.util.AppUtils;
import com.garvidor.didi.basemodule.file.TimeUtils2;

public class AccelerateManager {

    /**
     * Number of consecutive errors, counted while acceleration is on, that switches it off.
     */
    private final static int MAX_ERR_CNT = 5;
    private int mErrCnt = 0;
    /**
     * Kept only in memory, so a new process starts with acceleration on, while the error time
     * survives in Preferences.
     */
    private boolean mStartAccelerate = true;

    private static AccelerateManager mInstance;

    /**
     * Upper bound on the ratio of accelerated to plain samples, checked in shouldDoAccelerate.
     */
    private final static int MAX_ACCELERATE_CNT = 100;
    /**
     * Minimum number of plain samples before averages are reported.
     */
    private final static int MAX_NON_ACCELERATE_CNT = 10;

    /**
     * Lazy singleton. The method is synchronized so that concurrent first calls create only one
     * instance.
     */
    public static synchronized AccelerateManager getInstance() {

        if (mInstance == null) {
            mInstance = new AccelerateManager();
        }
        return mInstance;
    }

    /**
     * Errors are counted only while acceleration is on. The fifth error switches it off and stores
     * the time for the cooldown, and later errors are ignored until it is back on.
     */
    public synchronized void onNetworkErr() {

        if (mStartAccelerate) {
            mErrCnt++;

            if (mErrCnt >= MAX_ERR_CNT) {
                mStartAccelerate = false;
                Preferences.getInstance().recordNetworkErrorTime();
            }
        }
    }

    /**
     * Resetting the count here means errors must come in a row: 4 errors, a success and then 4
     * more errors do not switch acceleration off.
     */
    public synchronized void onNetworkOk() {

        if (mStartAccelerate) {
            mErrCnt = 0;
        }
    }

    public synchronized boolean startAccelerate() {

        ServerConfig cfg = ServerConfig.getInstance();
        // The server switch comes first: when it is off, this returns false whatever the local
        // state.
        if (cfg.startAccelerate()) {

            if (!mStartAccelerate) {
                long t = Preferences.getInstance().getNetworkErrorTime();
                long cur = TimeUtils2.nowMillis();

                // The limit 30*60*1000 is 1,800,000 ms. Math.abs also treats a recorded time in
                // the future as elapsed distance. Once the cooldown has passed, acceleration comes
                // back on with a cleared error count.
                if (Math.abs(t - cur) > 30 * 60 * 1000) {
                    mStartAccelerate = true;
                    mErrCnt = 0;
                }
            }
            return mStartAccelerate;
        }

        return false;
    }

    public synchronized void doStatistics(boolean isAccelerate, long time)
    {
    	int type = AppUtils.getNetworkGroup();
    	boolean is2G = false;
    	
    	// Every network group other than 2G goes into the 3G bucket.
    	if (type == AppUtils.NETWORK_TYPE_2G) {
    		is2G = true;
        }
    	
    	Preferences pref = Preferences.getInstance();
    	
    	if (isAccelerate) {
    		if (is2G) {
    			pref.add2GAccelerateCount();
    			pref.add2GAccelerateTime(time);
    		}
    		else {
    			pref.add3GAccelerateCount();
    			pref.add3GAccelerateTime(time);
    		}
    	}
    	else {
    		if (is2G) {
    			pref.add2GNonAccelerateCount();
    			pref.add2GNonAccelerateTime(time);
    		}
    		else {
    			pref.add3GNonAccelerateCount();
    			pref.add3GNonAccelerateTime(time);
    		}
    	}
    	
    	// A report is sent only after a plain sample, and only when there is at least one
    	// accelerated sample and at least 10 plain ones. The averages use integer division: 900 ms
    	// over 3 accelerated samples gives 300, and 5000 ms over 10 plain samples gives 500. Both
    	// averages are sent, and then that bucket is cleared.
    	if (!isAccelerate) {
    		if (is2G) {
    			int acnt = pref.get2GAccelerateCount();
    			int cnt = pref.get2GNonAccelerateCount();
    			
    			if (acnt > 0 && cnt >= MAX_NON_ACCELERATE_CNT) {
    				long accelerateTime = pref.get2GAccelerateTime() / acnt;
    				long nonAccelerateTime = pref.get2GNonAccelerateTime() / cnt;
    				HttpRequest.do2GAccelerateStatistics(accelerateTime, nonAccelerateTime);
    				pref.clear2GAccelerateStatistics();
    			}	
    		}
    		else {
    			int acnt = pref.get3GAccelerateCount();
    			int cnt = pref.get3GNonAccelerateCount();
    			if (acnt > 0 && cnt >= MAX_NON_ACCELERATE_CNT) {
    				long accelerateTime = pref.get3GAccelerateTime() / acnt;
    				long nonAccelerateTime = pref.get3GNonAccelerateTime() / cnt;
    				HttpRequest.do3GAccelerateStatistics(accelerateTime, nonAccelerateTime);
    				pref.clear3GAccelerateStatistics();
    			}
    		}	
    	}
    }
    
    /**
     * Uses integer division, and the +1 prevents division by zero when there are no plain samples.
     * With 250 accelerated and 1 plain sample, 250/2 = 125, which is not below 100, so it returns
     * false. With 2 plain samples, 250/3 = 83, so it returns true.
     */
    public synchronized boolean shouldDoAccelerate() {
        int type = AppUtils.getNetworkGroup();
    	boolean is2G = false;
    	
    	if (type == AppUtils.NETWORK_TYPE_2G) {
    		is2G = true;
        }
    	
    	Preferences pref = Preferences.getInstance();
    	
    	int acnt;
    	int cnt;
    	
    	if (is2G) {
    		acnt = pref.get2GAccelerateCount();
			cnt = pref.get2GNonAccelerateCount();
    	}
    	else {
    		acnt = pref.get3GAccelerateCount();
			cnt = pref.get3GNonAccelerateCount();	
    	}
    	
    	return (acnt / (cnt + 1)) < MAX_ACCELERATE_CNT;
    }
    
}
