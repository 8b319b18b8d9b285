/*
 * Singleton that retries requests on new HttpThreads and keeps a sequence number for each API
 * name, so callers can tell whether a response belongs to the latest request.
 * updateApiNameSequency issues the next number for a name, and isNewest checks whether a number is
 * at least the latest one issued. Both methods URL-encode the name in the same way, so their map
 * keys match.
 */
package com.garvidor.didi.net;

import com.garvidor.didi.analytics.DriverLog;

import java.net.URLEncoder;
import java.util.concurrent.ConcurrentHashMap;

public class HttpRequestManager {
    private static HttpRequestManager mInstance = null;
    
    private ConcurrentHashMap<String, Long> mApiNameSequencyHashMap = new ConcurrentHashMap<String, Long>();
    
    public static synchronized HttpRequestManager getInstance() {
	if (mInstance == null) {
	    mInstance = new HttpRequestManager();
	}
	return mInstance;
    }

    /**
     * Each retry starts its own new thread.
     */
    public void retry(ResponseListener listener, Param param) {
	HttpThread t = new HttpThread(listener, param);
	t.start();
    }
    
    /**
     * The first call for a name returns 0, and later calls return 1, 2 and so on.
     */
    public long updateApiNameSequency(String apiName)
    {
    	String s = URLEncoder.encode(apiName);
    	long sequency = 0;
    	
    	if (mApiNameSequencyHashMap.containsKey(s)) {
    		sequency = mApiNameSequencyHashMap.get(s) + 1;
    		mApiNameSequencyHashMap.put(s, sequency);
        }
    	else {
    		sequency = 0;
    		mApiNameSequencyHashMap.put(s, sequency);
        }
    	
    	return sequency;
    }
    
    public boolean isNewest(String apiName, long sequency)
    {
    	DriverLog.logInfo("sequency", String.valueOf(sequency) + "," + apiName);
    	String s = URLEncoder.encode(apiName);
    	// A name that has never been issued a number counts as newest.
    	if (!mApiNameSequencyHashMap.containsKey(s)) {
    		return true;
        }
    	
    	// After three updates the latest number is 2, so isNewest(name, 1) returns false and
    	// isNewest(name, 2) returns true.
    	if (mApiNameSequencyHashMap.get(s) <= sequency) {
    		return true;
        }
    	
    	return false;
    }
}
