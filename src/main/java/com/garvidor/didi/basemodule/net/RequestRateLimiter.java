/*
 * Counts calls per key and compares the count with a limit; execute starts one new request thread
 * for each call.
 */
package com.garvidor.didi.basemodule.net;

import java.net.URLEncoder;
import java.util.concurrent.ConcurrentHashMap;

public class RequestRateLimiter {
	
	public static synchronized RequestRateLimiter getInstance() {
		if (instance == null) {
			instance = new RequestRateLimiter();
		}
		return instance;
	}
	
	
	public void execute(ResponseCallback callback, BaseParam param) {
		HttpRequestThread thread = new HttpRequestThread(callback, param);
		thread.start();
	}
	
	/**
	 * The first call for a key stores 0 and returns 0, and later calls add one, so the third call
	 * returns 2.
	 */
	public long incrementCount(String key) {
		String encodedKey = URLEncoder.encode(key);
		long result = 0L;
		
		if (lastAccessTimes.containsKey(encodedKey)) {
			result = lastAccessTimes.get(encodedKey) + 1;
			lastAccessTimes.put(encodedKey, result);
		} else {
			lastAccessTimes.put(encodedKey, 0L);
		}
		
		return result;
	}
	

	/**
	 * Keys never counted are allowed; otherwise, with limit 2, a count of 2 passes and 3 is
	 * refused. Counts are never reset here.
	 */
	public boolean isAllowed(String key, long limit) {
		String encodedKey = URLEncoder.encode(key);
		
		boolean result = false;
		if (!lastAccessTimes.containsKey(encodedKey)) {
			result = true;
		} else {
			result = lastAccessTimes.get(encodedKey) <= limit;
		} 
		return result;
	}
	
	private static RequestRateLimiter instance = null;
	/**
	 * Per-key call counts, keyed by the URL-encoded key.
	 */
	private ConcurrentHashMap<String, Long> lastAccessTimes = new ConcurrentHashMap<String, Long>();

}
