/*
 * Receiver that relays poll_msg_action broadcasts to the PollManager's listeners. The
 * poll_msg_extra string goes to each listener still reachable through its soft reference.
 */
package com.garvidor.didi.poll;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.SoftReference;

class PollManager$1 extends BroadcastReceiver {

	/**
	 * 外部类对象引用
	 */
	final PollManager manager;

	PollManager$1(PollManager paramPollManager) {
		super();
		manager = paramPollManager;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String act = intent.getAction();
		String msg = intent.getStringExtra("poll_msg_extra");

		if (act.equalsIgnoreCase("poll_msg_action")) {
			// Null references and cleared referents are skipped. Any other action is ignored.
			for (int i = 0; i < manager.listeners.size(); i++) {
				SoftReference ref = (SoftReference) manager.listeners.valueAt(i);
				if (ref != null) {
					PollListener listener = (PollListener) ref.get();
					if (listener != null)
						listener.onPollMessage(msg);
				}
			}
		}
	}
}
