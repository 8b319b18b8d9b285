/*
 * Plays synthesized audio chunk by chunk: each chunk taken from the data queue is written to a
 * temporary file in the cache directory and played through an Android MediaPlayer. startPlayback
 * fires onSpeechStart and queues a FileWriteTask on a single-thread executor. The task waits for
 * data, then writes the chunk and starts playback. When a chunk ends, the completion listener
 * deletes its file and either reports onSpeechFinish or queues the next task. A failed chunk does
 * the same through onChunkFailed, so the chunks form a chain of tasks. The volatile state is
 * shared between caller threads and the executor thread and decides when the wait and the chain
 * stop.
 */
package com.didi.speechsynthesizer.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.SystemClock;

import com.didi.speechsynthesizer.config.PlayerConfig;
import com.didi.speechsynthesizer.data.AudioChunk;
import com.didi.speechsynthesizer.data.AudioDataQueue;
import com.didi.speechsynthesizer.playback.BasePlayer;
import com.didi.speechsynthesizer.playback.PlayerCallback;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Mp3Player extends BasePlayer {
    private final int STATE_IDLE = 0x0;
    private final int STATE_PLAYING = 0x1;
    private final int STATE_PAUSED = 0x2;
    private final int STATE_STOPPED = 0x3;
    private final int STATE_FINISHED = 0x4;
    /**
     * Written by callers through setState and read by the task's wait loop on the executor thread,
     * hence volatile.
     */
    private volatile int state = STATE_IDLE;
    private final Context context;
    /**
     * Holds only the most recently written chunk file; the completion listener and onChunkFailed
     * delete it before the next chunk is written.
     */
    private File tempFile;
    private MediaPlayer mediaPlayer;
    /**
     * A single thread runs the chunk tasks one at a time, in the order they were queued.
     */
    private ExecutorService executor;

    public Mp3Player(Context context, AudioDataQueue dataQueue, PlayerConfig config,
                     PlayerCallback callback) {
        this.context = context;
        this.dataQueue = dataQueue;
        this.config = config;
        this.callback = callback;
        initResources();
    }

    protected void initResources() {
        executor = Executors.newSingleThreadExecutor();
        initMediaPlayer();
    }

    private void initMediaPlayer() {
        mediaPlayer = new MediaPlayer();
        // Drives the chain: after a chunk plays, the next chunk is fetched unless the queue
        // reports it is finished.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                if (tempFile != null && tempFile.exists()) {
                    tempFile.delete();
                    SpeechLogger.logD(tempFile.getName() + " deleted");
                }
                if (dataQueue.isFinished()) {
                    if (callback != null) {
                        callback.onSpeechFinish(Mp3Player.this);
                        SpeechLogger.logD("------  onSpeechFinish ---------");
                    }
                } else {
                    // Passing false means onSpeechStart fires once per utterance, not once per
                    // chunk.
                    preparePlayback(false);
                }
            }
        });

        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                SpeechLogger.logE("MediaPlayer  is error==" + what);
                // Returning false makes MediaPlayer also call the completion listener, which
                // deletes the file and moves on to the next chunk.
                return false;
            }
        });


        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {

            }
        });
    }

    /**
     * Begins pulling chunks from the queue, whereas start() only resumes the existing MediaPlayer,
     * for example after pause().
     */
    public void startPlayback() {
        preparePlayback(true);
    }

    private void preparePlayback(boolean onStart) {
        if (onStart && callback != null) {
            callback.onSpeechStart(this);
        }
        // Set before queueing so the task's wait loop keeps waiting and onChunkFailed, which needs
        // PLAYING, continues the chain.
        setState(STATE_PLAYING);
        executor.execute(new FileWriteTask());
    }

    @Override
    public void start() {
        SpeechLogger.logE("  play  ");
        if (callback != null) {
            callback.onSpeechStart(this);
            callback.onPlay(this);
        }
        setState(STATE_PLAYING);
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public void stop() {
        // A stopped player is done: its media player is released and its executor shut down, so
        // neither outlives the utterance.
        setState(STATE_STOPPED);
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        executor.shutdown();
    }

    @Override
    public void pause() {
        SpeechLogger.logE("  pause  ");
        // PAUSED does not end the task's wait loop; only STOPPED or FINISHED does.
        setState(STATE_PAUSED);
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        if (callback != null) {
            callback.onPause(this);
        }
    }

    protected void setState(int state) {
        this.state = state;
    }

    private class FileWriteTask implements Runnable {

        @Override
        public void run() {
            synchronized (this) {
                if (dataQueue != null) {
                    // wait until data is available or playback was stopped
                    while (!dataQueue.hasData() && state != STATE_STOPPED && state !=
                            STATE_FINISHED) {
                        // The loop polls every 20 ms instead of blocking. Once it exits on STOPPED
                        // or FINISHED, nextChunk is still called and may return null.
                        SystemClock.sleep(20);
                    }
                    AudioChunk out = dataQueue.nextChunk();
                    // A null chunk plays nothing and queues nothing, so the chain of tasks ends
                    // here.
                    if (out != null) {
                        writeAndPlay(out.data);
                    }
                }
            }
        }

        private void writeAndPlay(byte[] audio) {
            FileOutputStream fileOutput = null;
            FileInputStream inputStream = null;
            // Stays true unless every step through start() succeeds; the finally block then
            // deletes the file and decides what comes next.
            boolean failed = true;
            try {
                tempFile = File.createTempFile("acme_speech", "mp3", context.getCacheDir());
                // Backup removal for any chunk file that the listeners never delete.
                tempFile.deleteOnExit();

                fileOutput = new FileOutputStream(tempFile);
                fileOutput.write(audio);
                // Closed before the player opens the file, so all bytes are on disk; the second
                // close in finally has no further effect.
                fileOutput.close();
                synchronized (mediaPlayer) {
                    // reset returns the player to its idle state, which setDataSource requires
                    // after the previous chunk.
                    mediaPlayer.reset();
                    inputStream = new FileInputStream(tempFile);
                    mediaPlayer.setDataSource(inputStream.getFD());
                    // The player holds its own reference once setDataSource returns, so the stream
                    // can be closed here.
                    inputStream.close();
                    mediaPlayer.setAudioStreamType(streamType);
                    // prepare blocks this executor thread until the chunk is ready, and start
                    // follows directly, so the empty onPrepared listener plays no part.
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                }
                failed = false;
            } catch (IOException e) {
                // Every exception only logs here; the failed flag handles recovery in finally.
                e.printStackTrace();
            } catch (IllegalStateException i) {
                i.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fileOutput != null) {
                    try {
                        fileOutput.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (failed) {
                    onChunkFailed();
                }
            }
        }

        /**
         * Skips a chunk that could not be played. With three chunks queued and the second failing,
         * its file is deleted and a task for the third is queued.
         */
        private void onChunkFailed() {
            if (tempFile != null && tempFile.exists()) {
                tempFile.delete();
            }
            // A failure while paused, stopped or finished ends the chain without a finish
            // callback.
            if (state != STATE_PLAYING) {
                return;
            }
            if (dataQueue.isFinished()) {
                if (callback != null) {
                    callback.onSpeechFinish(Mp3Player.this);
                }
            } else {
                preparePlayback(false);
            }
        }
    }
}
