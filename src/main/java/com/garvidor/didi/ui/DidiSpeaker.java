/*
 * Extends Speaker so that its start and stop callbacks are passed on to an optional
 * BroadcastListener, with the tag field as the event id. The constructor registers this relay with
 * the speaker.
 */
package com.garvidor.didi.ui;

import android.content.Context;
import android.util.AttributeSet;

public class DidiSpeaker extends Speaker {

	public interface BroadcastListener {
		public void onBroadcastStart(String eventId);

		public void onBroadcastEnd(String eventId);
	}

	private BroadcastListener broadcastListener;

	private String tag;

	public void setBroadcastListener(BroadcastListener l) {
		broadcastListener = l;
	}

	/**
	 * The null checks let the speaker play when no broadcast listener is set.
	 */
	private SpeakerListener speakerListener = new SpeakerListener() {

		@Override
		public void onStart() {
			if (broadcastListener != null)
				broadcastListener.onBroadcastStart(tag);
		}

		@Override
		public void onStop() {
			if (broadcastListener != null)
				broadcastListener.onBroadcastEnd(tag);
		}

	};

	public DidiSpeaker(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setSpeaker(speakerListener);
	}

}
