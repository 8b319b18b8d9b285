package com.didi.speechsynthesizer;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.didi.speechsynthesizer.config.PlayerConfig;
import com.didi.speechsynthesizer.data.AudioChunk;
import com.didi.speechsynthesizer.data.AudioDataQueue;
import com.didi.speechsynthesizer.data.SynthesisListener;
import com.didi.speechsynthesizer.data.buffer.BufferedSynthesizer;
import com.didi.speechsynthesizer.playback.AudioPlayer;
import com.didi.speechsynthesizer.playback.AudioTrackPlayer;
import com.didi.speechsynthesizer.playback.MediaPlayerAudioPlayer;
import com.didi.speechsynthesizer.playback.PlayerCallback;
import com.didi.speechsynthesizer.player.PcmPlayer;
import com.didi.speechsynthesizer.publicutility.SpeechError;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;
import com.didi.speechsynthesizer.request.NetworkHelper;
import com.didi.speechsynthesizer.request.SynthesisRequestThread;
import com.didi.speechsynthesizer.stats.StatsDb;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;

/**
 * Speaks text: online, the text is posted to the synthesis host and the audio it returns is
 * played as it arrives; offline (or in mixed mode without a network) the embedded engine makes
 * the audio.
 */
public class SpeechSynthesizer {
    public static final int MODE_ONLINE = 0;
    public static final int MODE_MIX = 1;
    public static final int MODE_OFFLINE = 2;

    public static final String TTS_SPEECH_MODEL_FILE = "tts_speech_model_file";
    public static final String TTS_TEXT_MODEL_FILE = "tts_text_model_file";

    private final Context context;
    private final int mode;
    private final SpeechSynthesizerListener defaultListener;
    private final PlayerConfig config = new PlayerConfig();
    private final Handler handler;

    private BufferedSynthesizer offline;
    private SynthesisRequestThread request;
    private Handler requestHandler;
    private AudioPlayer player;
    private SpeechSynthesizerListener listener;
    private String text;

    private SpeechSynthesizer(int mode, Context context, SpeechSynthesizerListener listener) {
        this.mode = mode;
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.defaultListener = listener;
        HandlerThread thread = new HandlerThread("SpeechSynthesizer");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static SpeechSynthesizer newInstance(int mode, Context context, SpeechSynthesizerListener listener) {
        return new SpeechSynthesizer(mode, context, listener);
    }

    public void setParam(String key, String value) {
        config.setParam(key, value);
    }

    /**
     * Prepares the offline engine and the statistics store; 0 on success.
     */
    public synchronized int initEngine() {
        StatsDb.getInstance(context).open();
        if (mode != MODE_ONLINE && offline == null) {
            offline = new BufferedSynthesizer(context, config);
        }
        return 0;
    }

    /**
     * Starts speaking the text, stopping what was being spoken; 0 when started, else an error
     * code, and then no callback follows.
     */
    public synchronized int synthesizeAndSpeak(String text, boolean interrupt, SpeechSynthesizerListener listener) {
        if (TextUtils.isEmpty(text)) {
            return SpeechError.ERROR_EMPTY_TEXT;
        }
        boolean online = mode == MODE_ONLINE || (mode == MODE_MIX && NetworkHelper.isNetworkAvailable(context));
        if (!online && offline == null) {
            return SpeechError.ERROR_NOT_INITIALIZED;
        }
        if (interrupt) {
            cancel();
        } else {
            stopCurrent();
        }
        this.listener = listener != null ? listener : defaultListener;
        this.text = text;
        if (this.listener != null) {
            this.listener.onStartWorking(this);
        }
        if (online) {
            startOnline(text);
        } else {
            startOffline(text);
        }
        return 0;
    }

    private void startOnline(String text) {
        AudioDataQueue queue = new AudioDataQueue();
        PlayerCallback callback = new Callback();
        player = "3".equals(config.getParams().get("aue"))
                ? new MediaPlayerAudioPlayer(context, queue, config, callback)
                : new AudioTrackPlayer(queue, config, callback);
        sendRequest(queue, text, 0, null);
    }

    /**
     * One request a chunk: the reply tells the percent done, and the next chunk is asked for by
     * serial number and index until it reaches 100.
     */
    private void sendRequest(final AudioDataQueue queue, final String text, int index, String serialNumber) {
        List<BasicNameValuePair> form = new ArrayList<>();
        for (Map.Entry<String, String> e : config.getParams().entrySet()) {
            if (!e.getKey().equals(TTS_SPEECH_MODEL_FILE) && !e.getKey().equals(TTS_TEXT_MODEL_FILE)) {
                form.add(new BasicNameValuePair(e.getKey(), e.getValue()));
            }
        }
        form.add(new BasicNameValuePair("tex", text));
        form.add(new BasicNameValuePair("idx", String.valueOf(index)));
        if (serialNumber != null) {
            form.add(new BasicNameValuePair("sn", serialNumber));
        }
        final SynthesisRequestThread thread = new SynthesisRequestThread(context, null);
        requestHandler = new Handler(handler.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                onRequestResult(this, queue, text, msg);
            }
        };
        thread.setHandler(requestHandler);
        try {
            thread.setRequestEntity(new UrlEncodedFormEntity(form, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        request = thread;
        thread.start();
    }

    private void onRequestResult(Handler from, AudioDataQueue queue, String text, Message msg) {
        SpeechSynthesizerListener l;
        AudioPlayer p;
        synchronized (this) {
            if (from != requestHandler) {
                return; // a cancelled utterance
            }
            l = listener;
            p = player;
        }
        if (msg.what == 3) {
            fail(msg.arg1);
            return;
        }
        AudioChunk chunk = (AudioChunk) msg.obj;
        if (chunk.errorNo != 0) {
            SpeechLogger.logE("server error " + chunk.errorNo + ": " + chunk.errorMsg);
            fail(chunk.errorNo);
            return;
        }
        boolean last = chunk.progress >= 100;
        queue.add(chunk);
        if (l != null) {
            l.onNewDataArrive(this, chunk.data, last);
        }
        if (chunk.index == 0) {
            p.start();
        }
        if (last) {
            queue.setInputFinished();
            record(0);
            if (l != null) {
                l.onSynthesizeFinish(this);
            }
        } else {
            synchronized (this) {
                if (from == requestHandler) {
                    sendRequest(queue, text, chunk.index + 1, chunk.serialNumber);
                }
            }
        }
    }

    private void startOffline(String text) {
        final BufferedSynthesizer engine = offline;
        player = new PcmPlayer(engine.asDataSource(), config, new Callback());
        engine.setListener(new SynthesisListener() {
            @Override
            public void onData(String utteranceId, byte[] data, boolean isLast) {
                SpeechSynthesizerListener l = listener;
                if (l != null) {
                    l.onNewDataArrive(SpeechSynthesizer.this, data, isLast);
                }
                if (isLast) {
                    record(0);
                    if (l != null) {
                        l.onSynthesizeFinish(SpeechSynthesizer.this);
                    }
                }
            }

            @Override
            public void onError(int code) {
                fail(SpeechError.ERROR_OFFLINE_ENGINE);
            }
        });
        engine.startSynthesis(text, String.valueOf(System.currentTimeMillis()));
        player.start();
    }

    private void fail(int code) {
        SpeechSynthesizerListener l;
        synchronized (this) {
            l = listener;
            stopCurrent();
        }
        record(code);
        if (l != null) {
            l.onError(this, new SpeechError(code, "synthesis failed"));
        }
    }

    /**
     * Stops what is being spoken; its listener hears onCancel.
     */
    public void cancel() {
        SpeechSynthesizerListener l;
        synchronized (this) {
            l = listener;
            if (!stopCurrent()) {
                return;
            }
        }
        if (l != null) {
            l.onCancel(this);
        }
    }

    private boolean stopCurrent() {
        if (player == null) {
            return false;
        }
        requestHandler = null;
        if (request != null && request.isAlive()) {
            request.abort();
        }
        request = null;
        if (offline != null) {
            offline.cancel();
            offline.appendData(new byte[0]); // wakes a player waiting for data
        }
        AudioPlayer p = player;
        player = null;
        listener = null;
        p.stop();
        return true;
    }

    /**
     * One row a finished utterance: 0 for success, else the error code.
     */
    private void record(int code) {
        StatsDb db = StatsDb.getInstance(context);
        synchronized (db) {
            if (!db.isFailed() && text != null) {
                try {
                    db.insertRecord(System.currentTimeMillis(), code, text);
                } catch (RuntimeException e) {
                    SpeechLogger.logE("stats: " + e);
                }
            }
        }
    }

    public synchronized void release() {
        cancel();
        if (offline != null) {
            offline.release();
            offline = null;
        }
        handler.getLooper().quit();
    }

    /**
     * Forwards the player's events to the listener of the utterance it plays.
     */
    private class Callback implements PlayerCallback {
        private SpeechSynthesizerListener target() {
            return listener;
        }

        private boolean current(AudioPlayer p) {
            return p == player;
        }

        @Override
        public void onPlayStart(AudioPlayer p) {
            SpeechSynthesizerListener l = target();
            if (current(p) && l != null) {
                l.onSpeechStart(SpeechSynthesizer.this);
            }
        }

        @Override
        public void onPlayPause(AudioPlayer p) {
            SpeechSynthesizerListener l = target();
            if (current(p) && l != null) {
                l.onSpeechPause(SpeechSynthesizer.this);
            }
        }

        @Override
        public void onPlayResume(AudioPlayer p) {
            SpeechSynthesizerListener l = target();
            if (current(p) && l != null) {
                l.onSpeechResume(SpeechSynthesizer.this);
            }
        }

        @Override
        public void onPlayFinish(AudioPlayer p) {
            SpeechSynthesizerListener l;
            synchronized (SpeechSynthesizer.this) {
                if (!current(p)) {
                    return;
                }
                l = listener;
                player = null;
                listener = null;
                requestHandler = null;
            }
            if (l != null) {
                l.onSpeechFinish(SpeechSynthesizer.this);
            }
        }

        @Override
        public void onPlayError(AudioPlayer p, int code) {
            if (current(p)) {
                fail(code);
            }
        }

        @Override
        public void onSpeechStart(AudioPlayer p) {
            onPlayStart(p);
        }

        @Override
        public void onSpeechFinish(AudioPlayer p) {
            if (current(p)) {
                p.stop();
                offline.appendData(new byte[0]); // as at a stop; the play loop ends by itself once this returns
                onPlayFinish(p);
            }
        }

        @Override
        public void onPlay(AudioPlayer p) {
        }

        @Override
        public void onPause(AudioPlayer p) {
            onPlayPause(p);
        }
    }
}
