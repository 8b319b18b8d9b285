/*
 * A process-wide table of push messages waiting for a send result, keyed by sequence id.
 * registerPending stores a Bundle that holds a PushResponseListener under responseListenerKey and
 * a mark-data Bundle under markDataKey. dispatchResult looks the entry up, calls onSuccess, onFail
 * or onCancel according to the result, and then removes the entry.
 */
package com.garvidor.didi.push;

import android.os.Bundle;

import com.garvidor.didi.analytics.DriverLog;

import java.math.BigInteger;
import java.util.Observable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <pre>
 *     push消息发送结果监听器
 * </pre>
 */
public class PushSendStatusMonitor extends Observable {
	
	/**
	 * The holder class creates the single instance lazily and thread-safely on the first
	 * getInstance call.
	 */
	private static final class InstanceHolder{
        private static final PushSendStatusMonitor instance  = new PushSendStatusMonitor();
    } 
    public static final PushSendStatusMonitor getInstance(){
        return InstanceHolder.instance;
    } 
    
    public static String resultStatusKey = "resultStatus";
    public static String markDataKey = "markData";
    public static String resultDataKey = "resultData";
    public static String responseListenerKey = "responseListener";
    
    public static enum SendResult{
    	SUCCESS,
    	FAIL,
    	CANCEL
    }
    
    private ConcurrentHashMap<BigInteger, Bundle> pendingBundles = new ConcurrentHashMap<BigInteger, Bundle>();
    private final int timeoutMs = 15*1000;
    
    public void registerPending(BigInteger sequenceId, Bundle bundle){
    	// Null ids or bundles are ignored, so a later result for that id finds nothing.
    	if(sequenceId == null || bundle == null){
    		return;
    	}
    	// Registering an id again replaces the earlier bundle, and only the newer listener is
    	// called.
    	pendingBundles.put(sequenceId, bundle);
    	DriverLog.logInfo("pushStatusMonitor", "set: " + " value:" + sequenceId);
    }


    public void dispatchResult(BigInteger sequenceId, SendResult result, byte[] resultObj, int timeoutMs){
    	if(sequenceId == null){
    		return;
    	}
    	Bundle provider = null;
    	try {
			// If the lookup throws, the entry is removed and no callback runs.
			provider = pendingBundles.get(sequenceId);
		} catch (Throwable e) {
            try {
                pendingBundles.remove(sequenceId);
            } catch (Throwable ex){

            }
            return;
		}

    	// An unknown or already-dispatched id produces no callback.
    	if(provider != null){
	    	PushResponseListener responseListener =  (PushResponseListener)provider.get(responseListenerKey);
	    	Bundle resultData = provider.getBundle(markDataKey);
			
			if(result == SendResult.SUCCESS){
				if(responseListener != null){
					responseListener.onSuccess(resultData, resultObj);
				}
			}else if(result == SendResult.FAIL){
				if(responseListener != null){
					responseListener.onFail(resultData);
				}
			}else if(result == SendResult.CANCEL){
				if(responseListener != null){
					responseListener.onCancel(resultData);
				}
			}
    	}
    	// Removal after the callback means each registration is answered at most once.
    	pendingBundles.remove(sequenceId);
    }
}
