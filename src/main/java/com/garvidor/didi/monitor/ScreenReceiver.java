/*
 * Forwards screen-on and screen-off broadcasts to a Handler as a Message whose obj is the action
 * string. When there is no handler, or the action is any other one, nothing happens.
 */
package com.garvidor.didi.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * 开屏/裁屏的广播接受类
 */
public class ScreenReceiver extends BroadcastReceiver{

	private Handler handler = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if(action.equals("android.intent.action.SCREEN_ON")){
			if(null != handler){
				Message message = new Message();
				message.obj = action;
				// dispatchMessage runs the handler's callback at once on the receiver's thread
				// instead of queueing the message.
				handler.dispatchMessage(message);
			}
		} else if(action.equals("android.intent.action.SCREEN_OFF")){
			if (null != handler) {
				Message message = new Message();
				message.obj = action;
				handler.dispatchMessage(message);
			}
		}
	}

}
