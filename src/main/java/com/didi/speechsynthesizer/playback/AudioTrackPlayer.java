/*
 * Streams 16 kHz mono 16-bit PCM chunks from an AudioDataQueue into an AudioTrack on its own
 * audio-priority handler thread. The first start() builds the track and the thread. The thread's
 * handler then loops on message 2: each pass writes one chunk and posts itself again, and it polls
 * every 20 ms while the queue is empty. When the queue reports its input finished, a notification
 * marker is set at the last written frame, and reaching it calls onStop, which releases the track
 * and reports completion. Pause and stop can arrive from other threads, so track access is guarded
 * by lock and the paused, stopped and finished flags are shared with the loop.
 */
package com.didi.speechsynthesizer.playback;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import com.didi.speechsynthesizer.config.PlayerConfig;
import com.didi.speechsynthesizer.data.AudioChunk;
import com.didi.speechsynthesizer.data.AudioDataQueue;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

/**
 * AudioTrack 实现的本地播放器，写入原始PCM数据。
 */
public class AudioTrackPlayer extends BasePlayer {

    private int sampleRate = 16000;
    private AudioTrack audioTrack;

    /**
     * Bytes written since the last start, used to place the end-of-playback marker.
     */
    private int writtenBytes = 0;
    /**
     * Index of the chunk most recently taken from the queue.
     */
    private int sequence = 0;
    private int offset = 0;
    /**
     * Holds a chunk taken while paused; the next write message after a resume writes it before
     * anything new is taken.
     */
    private byte[] pendingData;

    private Handler handler;
    private AudioTrackThread playThread;

    /**
     * Guards audioTrack between the play thread and the threads that pause, stop or resume it; an
     * empty array serves as the monitor.
     */
    private byte[] lock = new byte[0];

    /**
     * Track buffer size in bytes, computed once here and reused for every track and for the silent
     * padding writes.
     */
    private int bufferSize;

    public AudioTrackPlayer(AudioDataQueue dataQueue, PlayerConfig config, PlayerCallback callback) {
        this.dataQueue = dataQueue;
        this.config = config;
        this.callback = callback;

        // The buffer is the larger of the platform minimum and 6400 bytes, then doubled: a minimum
        // of 4000 gives 6400 × 2 = 12800, and a minimum of 8000 gives 16000.
        int minBufferSize = 6400;
        bufferSize = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        SpeechLogger.logD("min buffer size = " + bufferSize);

        bufferSize  = minBufferSize < bufferSize ? bufferSize : minBufferSize;
        SpeechLogger.logV("buffer size = " + bufferSize);

        bufferSize *= 2;
    }

    @Override
    @SuppressLint("NewApi")
    public void start() {
        // The first start, or the first after onStop has cleared threadStarted, builds a fresh
        // track and thread; any later call is a resume.
        if (!threadStarted) {
            createTrack();
            stopped = false;
            finished = false;
            writtenBytes = 0; // reset for mark
            AudioTrackThread thread = new AudioTrackThread("AudioTrackPlayThread");
            thread.setPriority(Thread.MAX_PRIORITY);
            thread.start();
            // Set once started, so a stop on another thread never quits and joins an unstarted thread.
            playThread = thread;
            threadStarted = true;
        } else {
            // On resume, paused is cleared, the track plays again and a write message is posted,
            // because the loop stops posting to itself while paused.
            callback.onPlayResume(this);
            paused = false;
            resumeTrack();
            scheduleWrite();
        }
    }

    private class AudioTrackThread extends HandlerThread {

        public AudioTrackThread(String name) {
            super(name);
        }

        @Override
        protected void onLooperPrepared() {
            super.onLooperPrepared();

            // Gives the looper thread Android's audio priority, on top of the Java priority set
            // before the thread started.
            Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO);

            // The handler is created on the looper thread, so scheduleWrite does nothing until the
            // thread is running.
            handler = new Handler(getLooper()) {
                @Override
                @SuppressLint("NewApi")
                public void handleMessage(Message msg) {
                    SpeechLogger.logV("mAudioTrackHandler#handleMessage: " + msg.what);

                    switch (msg.what) {
                        // One write step, checked in order: a stashed chunk, then padding once
                        // finished, then marking the end of input, then waiting for data, then
                        // taking a new chunk.
                        case 2:
                            // Returns without posting again, so the loop stays idle until start()
                            // posts.
                            if (paused) return;

                            if (pendingData != null) {
                                byte[] cachedData = pendingData;
                                pendingData = null;
                                // The chunk goes through writeData again, so a pause that arrives
                                // in between stashes it once more instead of losing it.
                                writeData(cachedData.clone());
                                break;
                            }

                            // Once finished, a later write message pads the track with one buffer
                            // of silence and drops all queued messages instead of posting again.
                            if (finished && null != audioTrack) {
                                SpeechLogger.logV("write empty: " + bufferSize);
                                try {
                                    audioTrack.write(new byte[bufferSize], 0, bufferSize);
                                } catch(Exception e){

                                }
                                removeCallbacksAndMessages(null);
                                break;
                            }

                            // This branch does not post again, so the write loop ends here and
                            // completion waits for the marker.
                            if (dataQueue.isInputFinished()) {
                                SpeechLogger.logD("no more data, will stop");
                                finished = true;
                                try {
                                    // Nothing was written since start, so there is no last frame
                                    // to mark; primeTrack plays silence with a marker at frame 1
                                    // so that onMarkerReached still fires.
                                    if (writtenBytes == 0) {
                                        primeTrack();
                                        break;
                                    }
                                    // marker is in frames: 2 bytes per 16-bit mono sample
                                    synchronized (lock) {
                                        if(null != audioTrack){
                                            // For example, 32000 bytes written puts the marker at
                                            // frame 16000, one second into playback at 16 kHz.
                                            audioTrack.setNotificationMarkerPosition(writtenBytes / 2);
                                        }
                                    }
                                } catch(Exception e) {

                                }
                                break;
                            }

                            // The queue is empty but input is still open: the thread sleeps 20 ms
                            // and then polls again through a new message.
                            if (!dataQueue.hasData()) {
                                try {
                                    Thread.sleep(20);
                                } catch (InterruptedException e) {
                                    SpeechLogger.logD("cancel wait package");
                                }
                                SpeechLogger.logV("wait for new data...");
                                scheduleWrite();
                                break;
                            }

                            // Checked again because pause() can run on another thread after the
                            // check at the top.
                            if(paused){
                                break;
                            }

                            try {
                                resumeTrack();
                                AudioChunk packet = dataQueue.takeChunk();
                                // Counts every byte taken; the end-of-input branch turns this
                                // total into the marker position.
                                writtenBytes += packet.data.length;
                                sequence = packet.index;
                                byte[] data = packet.data;

                                writeData(data);
                            } catch (Exception e){
                            }
                            break;

                        default:
                            break;
                    }
                }

                // While paused, the chunk is kept in pendingData instead of being written.
                // Otherwise it is written, blocking in stream mode until the track accepts it, and
                // the next step is posted.
                private void writeData(byte[] data) {
                    if (paused) {
                        pendingData = data;
                        SpeechLogger.logE("track paused");
                    } else {
                        try {
                            audioTrack.write(data, 0, data.length);
                            scheduleWrite();
                        } catch (Exception e) {
                        }
                    }
                }

                // Used when no audio was written: plays the track, sets the marker at frame 1 and
                // writes one buffer of silence so that playback passes the marker.
                private void primeTrack() {
                    synchronized (lock) {
                        if (null != audioTrack) {
                            audioTrack.play();
                            audioTrack.setNotificationMarkerPosition(1);
                            audioTrack.write(new byte[bufferSize], 0, bufferSize);
                        }
                    }
                }
            };

            scheduleWrite();
        }

    }

    private void scheduleWrite() {
        if (!stopped && handler != null) {
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * Builds a streaming track with the current streamType, so a setStreamType call takes effect
     * at the next first start.
     */
    private void createTrack() {
        audioTrack = new AudioTrack(streamType, sampleRate, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
        audioTrack.setPlaybackPositionUpdateListener(new AudioTrack.OnPlaybackPositionUpdateListener() {
            @Override
            public void onMarkerReached(AudioTrack track) {
                // Reaching the end marker is the normal completion path: onStop(false, true)
                // releases everything and reports onPlayFinish.
                finished = true;
                onStop(false, true);
                SpeechLogger.logD("player stopped");
            }

            @Override
            public void onPeriodicNotification(AudioTrack track) {
                if (!finished) {
                    SpeechLogger.logV("keep running");
                }
            }
        });
    }

    @Override
    protected void onPause(boolean pause) {
        // The flag and the track pause are set under lock so they cannot interleave with the
        // release in onStop. An initialized track is paused for either argument; playback restarts
        // through resumeTrack. Without an initialized track, nothing is reported.
        synchronized (lock) {
            paused = pause;
            if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                audioTrack.pause();
            } else {
                return;
            }
        }
        if (pause) {
            callback.onPlayPause(this);
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onStop(boolean fromStop, boolean fromPlayer) {
        SpeechLogger.logD("player will stop");
        // The marker callback and a user stop can both arrive, so only the first one runs the
        // teardown.
        if (stopped) {
            SpeechLogger.logV("player has stopped, return");
            return;
        }

        stopped = true;
        finished = true;

        try {
            // Pending writes are dropped and the thread is quit and joined before the track is
            // released, so no write runs against a released track. Exceptions here are ignored so
            // that the teardown continues.
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }

            playThread.quit();
            SpeechLogger.logV("audioPlayThread quit");
            playThread.join();
        } catch (Exception ignored) {
        }
        SpeechLogger.logV("audioPlayThread joined");
        synchronized (lock) {
            if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {

                // Mutes the track and waits 20 ms before the pause and flush, so the buffered
                // audio is silenced before it is cut.
                audioTrack.setStereoVolume(0, 0);
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                }

                audioTrack.pause();
                audioTrack.flush();
                audioTrack.release();
                audioTrack = null;
            }
        }

        started = false;
        SpeechLogger.logV("track released");

        // Clearing threadStarted makes the next start() build a new track and thread. onPlayFinish
        // is reported only for stops that come from the player, not for stop().
        if (threadStarted) {
            threadStarted = false;
            if (fromPlayer) {
                callback.onPlayFinish(this);
            }
        }

        playThread = null;

        handler = null;
        System.gc();
    }

    /**
     * Reports onPlayStart once per start cycle, because onStop clears started. It then plays an
     * initialized track if that track is not already playing.
     */
    private void resumeTrack() {
        if (!started) {
            started = true;
            callback.onPlayStart(this);
        }
        synchronized (lock) {
            if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                if (audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                    audioTrack.play();
                    SpeechLogger.logD(" mAudioTrack.play()---");
                }
            } else {
                return;
            }
        }
    }
}
