/*
 * Stops audio play tasks while a phone call is active and records the call state in
 * AppState.mIsCalling. The singleton owns one PhoneReceiver, whose constructor starts a call-state
 * listener. On models whose name starts with "MI", the receiver is also registered for phone-state
 * broadcasts at top priority. Ringing or off-hook sets the flag and clears play tasks, and any
 * other state clears the flag. An outgoing-call broadcast has the same effect as ringing.
 */
package com.garvidor.didi.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.base.AppState;
import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.player.PlayTaskManager;

public class PhoneHelper {

	/**
	 * Built with the singleton, so call-state listening starts on the first getInstance call on
	 * every device, separate from registerListener.
	 */
	private final PhoneReceiver phoneReceiver = new PhoneReceiver();
	
    private static PhoneHelper instance = null;

    public static synchronized PhoneHelper getInstance() {
        if (instance == null) {
            instance = new PhoneHelper();
        }
        return instance;
    }

    private PhoneHelper() {
    }
    
    public void registerListener() {
    	// On other models nothing is registered, and only the telephony listener is active.
    	if(Build.MODEL.startsWith("MI")) {
    		IntentFilter filter = new IntentFilter();
    		filter.addAction("android.intent.action.PHONE_STATE");
    		// Integer.MAX_VALUE puts this receiver as early as possible in ordered delivery for
    		// this filter.
    		filter.setPriority(Integer.MAX_VALUE);
         BaseApplication.getAppContext().registerReceiver(phoneReceiver, filter);
    	}
     }
    
    public void unregisterListener() {
    	if(Build.MODEL.startsWith("MI") && phoneReceiver != null) {
    		// The catch handles the IllegalArgumentException thrown when the receiver was never
    		// registered, for example an unregister without an earlier register.
    		try {
    			 BaseApplication.getAppContext().unregisterReceiver(phoneReceiver);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
    	}
    }
    
    //监听电话
    public static class PhoneReceiver extends BroadcastReceiver {
    	
    	private PhoneStateListener stateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                super.onCallStateChanged(state, incomingNumber);
                if(ImConfig.getInstance().getLogEnable()==1)
                	   DriverLog.logDebug("----------phonestate--------------"+state);
                switch (state) {
                    // Both ringing and off-hook count as calling; idle and any other state reset
                    // the flag.
                    case TelephonyManager.CALL_STATE_RINGING:
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                    	AppState.mIsCalling = true;
                        PlayTaskManager.getInstance(BaseApplication.getAppContext()).clearTasks();
                        DriverLog.logDebug("Stop All PlayTask while calling. 2");
                        break;
                    default:
                    	AppState.mIsCalling = false;
                    	break;
                }
            }
        };

		public PhoneReceiver () {
			TelephonyManager tm = (TelephonyManager) BaseApplication.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
	        //开始监听电话状态
	        tm.listen(stateListener, PhoneStateListener.LISTEN_CALL_STATE);
		}

		@Override
		public void onReceive(Context context, Intent arg1) {			
			  String action = arg1.getAction();
			  // Only the outgoing-call action is handled here; call state changes arrive through
			  // stateListener.
			  if(action.equals("android.intent.action.NEW_OUTGOING_CALL")) {
				    AppState.mIsCalling = true;
	    			PlayTaskManager.getInstance(context).clearTasks();
	    			DriverLog.logDebug("Stop All PlayTask while calling. 1");
				}
		}
    }

}
