package com.didi.speechsynthesizer.player;

import com.didi.speechsynthesizer.config.PlayerConfig;
import com.didi.speechsynthesizer.data.AudioSource;
import com.didi.speechsynthesizer.playback.BasePlayer;
import com.didi.speechsynthesizer.playback.PcmAudioTrack;
import com.didi.speechsynthesizer.playback.PlayerCallback;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Plays raw PCM chunks pulled from an AudioSource on one background thread, writing each chunk to
 * the sink until the state leaves PLAYING.
 */
public class PcmPlayer extends BasePlayer {

    private final int STATE_IDLE = 0x0;
    private final int STATE_PLAYING = 0x1;
    private final int STATE_PAUSED = 0x2;
    private final int STATE_STOPPED = 0x3;
    private final int STATE_FINISHED = 0x4;
    private volatile int state = STATE_IDLE;
    private volatile boolean threadFinished = true;
    private PlayLoop playLoop;
    private AudioSource source;

    private PcmAudioTrack sink;
    private ExecutorService executor;

    public PcmPlayer(AudioSource source, PlayerConfig config, PlayerCallback callback) {
       this.source = source;
       this.config = config;
       this.callback = callback;
       initResources();
    }

    protected void initResources() {
        sink = new PcmAudioTrack();
        executor = Executors.newSingleThreadExecutor();
    }


    @Override
    public void start() {
        SpeechLogger.logE("  play  ");
        if (callback != null) {
            callback.onSpeechStart(this);
            callback.onPlay(this);
        }
        // A new loop is queued only when the previous one has exited; resuming while a loop still
        // runs reuses it, since it rechecks the state on every pass. Under the lock the loop's
        // state check takes, so a loop that is leaving has already marked itself finished.
        synchronized (this) {
            setState(STATE_PLAYING);
            if (threadFinished || playLoop == null) {
                playLoop = new PlayLoop();
                executor.execute(playLoop);
            }
        }
    }

    @Override
    public void stop() {
        // Setting the state first makes the loop exit after its current chunk; the sink is then
        // stopped so buffered audio does not keep playing. A stopped player is done, so its
        // executor is shut down: its thread ends once the loop has.
        setState(STATE_STOPPED);
        if (sink != null) {
            sink.stop();
        }
        executor.shutdown();
    }

    @Override
    public void pause() {
        SpeechLogger.logE("  pause  ");
        setState(STATE_PAUSED);
        if (sink != null) {
            sink.pause();
        }
        if (callback != null) {
            callback.onPause(this);
        }
    }

    protected void setState(int state) {
        this.state = state;
    }

    private class PlayLoop implements Runnable {

        @Override
        public void run() {
            synchronized (this) {
                threadFinished = false;
                // Ends as soon as the state is anything but PLAYING, so pause and stop both end
                // this loop and a later start queues a fresh one.
                while (isPlaying() && source != null) {
                    // Once the source reports finished, onSpeechFinish fires once and the loop
                    // ends without reading another chunk.
                    if (source.isFinished()) {
                        if (callback != null) {
                            callback.onSpeechFinish(PcmPlayer.this);
                            SpeechLogger.logD("------  onSpeechFinish ---------");
                        }
                        setState(STATE_FINISHED);
                        break;
                    }
                    byte[] audioData = source.nextChunk().data;
                    if (sink != null) {
                        sink.writePcm(audioData);
                        sink.start();
                    }
                }
                // Also set for the exits that isPlaying does not mark (finished or missing source).
                threadFinished = true;
                SpeechLogger.logD("------thread died---------  " + this);
            }
        }

        public boolean isPlaying() {
            // Checked and marked under the lock start() takes, so a start() either keeps this
            // loop going or sees it finished and queues a fresh one.
            synchronized (PcmPlayer.this) {
                threadFinished = state != STATE_PLAYING;
                return !threadFinished;
            }
        }
    }
}
