/*
 * Keeps one speech synthesizer for the whole process; it speaks text and reports back through a
 * PlayTask listener. The constructor only sets volume, speed and two model files read from assets,
 * and init starts the engine as a separate call. Each speak records its task id and attaches a new
 * listener, so cancelTask can reach only the latest request.
 */
package com.garvidor.didi.player;

import android.content.Context;

import com.didi.speechsynthesizer.SpeechSynthesizer;
import com.didi.speechsynthesizer.SpeechSynthesizerListener;
import com.didi.speechsynthesizer.config.SpeechConstants;
import com.didi.speechsynthesizer.publicutility.SpeechError;
import com.didi.speechsynthesizer.publicutility.Utils;

import java.util.HashMap;

public class TtsEngine
{

	private final Context context;
	private final SpeechSynthesizer synthesizer;
	/**
	 * Id of the latest speak call, -1 until one is made; each speak replaces it.
	 */
	private int taskId;

	private static TtsEngine instance = null;

	/**
	 * Only the context from the first call is kept; contexts passed later are ignored.
	 */
	public static synchronized TtsEngine getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new TtsEngine(context);
		}
		return instance;
	}

	private TtsEngine(Context context)
	{
		super();
		this.taskId = -1;
		this.context = context;
		// This engine-wide listener has no callback, so the events it gets do nothing; callers
		// hear back through the listener that speak passes.
		this.synthesizer = SpeechSynthesizer.newInstance(1, context, new TtsListener2(null));

		// 设置音量
		this.synthesizer.setParam("vol", "115");

		// 设置语速
		this.synthesizer.setParam("spd", "125");

		// 设置合成文件
		this.synthesizer.setParam(SpeechSynthesizer.TTS_SPEECH_MODEL_FILE, Utils.AssetsFileToString(context, SpeechConstants.TTS_SPEECH_MODLE));

		// 设置前端文件
		this.synthesizer.setParam(SpeechSynthesizer.TTS_TEXT_MODEL_FILE, Utils.AssetsFileToString(context, SpeechConstants.TTS_TEXT_MODLE));
	}

	public void init()
	{
		this.synthesizer.initEngine();
	}

	public boolean speak(final String txt, final PlayTask.PlayTaskListener callback, final int taskId)
	{
		this.taskId = taskId;

		// A nonzero return means the request was refused; the caller's onComplete still runs at
		// once and false is returned.
		int ret = this.synthesizer.synthesizeAndSpeak(txt, true, new TtsListener2(callback));
		if (ret != 0)
		{
            if (callback != null) {
				callback.onComplete();
			}

			reportError(ret);
			return false;
		}
		return true;
	}

	/**
	 * Cancel, error and finish all end in onComplete, so a caller cannot tell them apart; the
	 * other events are ignored.
	 */
	private static final class TtsListener2 implements SpeechSynthesizerListener
	{
		private PlayTask.PlayTaskListener callback;

		public TtsListener2(PlayTask.PlayTaskListener callback){
			this.callback = callback;
		}

		@Override
		public void onCancel(SpeechSynthesizer synthesizer) {
			if (this.callback != null){
				this.callback.onComplete();
			}
		}

		@Override
		public void onError(SpeechSynthesizer synthesizer, SpeechError error) {
			if (this.callback != null){
				this.callback.onComplete();
			}
		}

		@Override
		public void onNewDataArrive(SpeechSynthesizer synthesizer, byte[] data, boolean isLast) {

		}

		@Override
		public void onSpeechFinish(SpeechSynthesizer synthesizer) {
			if (this.callback != null){
				this.callback.onComplete();
			}
		}

		@Override
		public void onSpeechPause(SpeechSynthesizer synthesizer) {

		}

		@Override
		public void onSpeechResume(SpeechSynthesizer synthesizer) {

		}

		@Override
		public void onSpeechStart(SpeechSynthesizer synthesizer) {

		}

		@Override
		public void onStartWorking(SpeechSynthesizer synthesizer) {

		}

		@Override
		public void onSynthesizeFinish(SpeechSynthesizer synthesizer) {

		}
	}

	public void cancelTask(int requestId)
	{
		// && binds tighter than ||, so a positive id cancels only when it equals a positive
		// taskId, any negative id always cancels, and 0 never does; with taskId 5, cancelTask(5)
		// and cancelTask(-1) cancel, and cancelTask(3) does not.
		if (requestId > 0 && this.taskId > 0 && requestId == this.taskId || requestId < 0)
		{
			this.synthesizer.cancel();
		}
	}

	private static void reportError(int errCode)
	{
		HashMap params = new HashMap();
		params.put("errno", Integer.valueOf(errCode));

	}
}
