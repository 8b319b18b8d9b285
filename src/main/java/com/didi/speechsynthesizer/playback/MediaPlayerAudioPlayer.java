/*
 * Plays queued audio chunks through MediaPlayer one at a time, writing each chunk to a temporary
 * file in the app cache and preparing the player from that file. A handler thread handles two
 * messages: 0 polls the queue every 20 ms and reports waiting as a pause, and 2 takes a chunk and
 * plays it as MP3, or as PCM with a header added. The completion listener deletes the file and
 * then either posts 2 again or stops once input is finished and the queue is empty. lock orders
 * onStop against the prepare-and-start sequence so that a stop arriving between them is seen.
 */
package com.didi.speechsynthesizer.playback;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.didi.speechsynthesizer.config.PlayerConfig;
import com.didi.speechsynthesizer.data.AudioChunk;
import com.didi.speechsynthesizer.data.AudioDataQueue;
import com.didi.speechsynthesizer.publicutility.ServerCommonUtility;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class MediaPlayerAudioPlayer extends BasePlayer {

    private MediaPlayer mediaPlayer;
    private Context context;
    private boolean playing = false;
    private int seekPosition = 0;
    /**
     * Absolute value of the index of the last chunk taken.
     */
    private int dataSize;

    private Handler handler;
    private MediaPlayerThread playerThread;

    /**
     * File of the chunk now playing; the completion listener deletes it.
     */
    private File tempFile;
    private byte[] lock;

    public MediaPlayerAudioPlayer(Context ctx, AudioDataQueue dataQueue,
                                  PlayerConfig config, PlayerCallback callback) {
        // Only the application context is kept; its sole use here is the cache directory.
        this.context = ctx.getApplicationContext();
        this.dataQueue = dataQueue;
        this.config = config;
        this.callback = callback;
        initPlayer();
        lock = new byte[0];
    }

    private void initPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                playing = false;
                if (tempFile != null && tempFile.exists()) {
                    tempFile.delete();
                    SpeechLogger.logV(tempFile.getName() + " deleted");
                }

                playNextOrFinish();
            }
        });

        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                SpeechLogger.logE("mediaPaly  is error==" + what);
                // Returning false lets the completion listener run, which moves on to the next
                // chunk or ends playback.
                playing = false;
                return false;
            }
        });

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer arg0) {
                seekPosition = 0;
            }
        });
    }

    private void playMp3(byte[] data) {
        writeAndPlay(data, "mp3");
    }

    private void playPcm(byte[] data) {
        // The PCM is wrapped with a header by addCAFHeaderForPCMData and written with a "wav"
        // suffix for MediaPlayer to read.
        byte[] wavData = ServerCommonUtility.addCAFHeaderForPCMData(data);
        writeAndPlay(wavData, "wav");
    }

    /**
     * Writes the bytes to a new temp file. Then, under lock, it resets, loads, prepares and starts
     * the player unless a stop has already happened. Every failure calls playNextOrFinish, so one
     * bad chunk is skipped instead of stalling the queue.
     */
    private void writeAndPlay(byte[] data, String ext) {
        FileOutputStream fos = null;
        FileInputStream input = null;
        try {
            tempFile = File.createTempFile("didi_speech", ext, context.getCacheDir());
            tempFile.deleteOnExit();
            fos = new FileOutputStream(tempFile);
            fos.write(data);
            fos.close();

            // started turns true only after a successful start, so if a chunk fails the next chunk
            // reports onPlayStart again.
            if (!started) {
                callback.onPlayStart(this);
            }
            synchronized (lock) {
                if (stopped) {
                    SpeechLogger.logD("player has stopped by user");
                    return;
                }
                mediaPlayer.reset();

                input = new FileInputStream(tempFile);
                // The player is loaded from the descriptor of an open stream. The stream is closed
                // right after, and the finally block covers the exception path.
                mediaPlayer.setDataSource(input.getFD());
                input.close();

                mediaPlayer.setAudioStreamType(streamType);
                // prepare() is synchronous, so start() can follow directly on this thread.
                mediaPlayer.prepare();
                playing = true;
                mediaPlayer.start();

                if (!started) {
                    started = true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            playNextOrFinish();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            playNextOrFinish();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            playNextOrFinish();
        } catch (Exception e) {
            e.printStackTrace();
            playNextOrFinish();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Ends playback only when the producer is done and nothing is queued. Otherwise it posts
     * message 2, which plays the next chunk or falls back to polling if the queue is still empty.
     */
    private void playNextOrFinish() {
        playing = false;
        if (dataQueue.isInputFinished() && !dataQueue.hasData()) {
            onStop(false, true);
            SpeechLogger.logD("player stopped");
        } else {
            scheduleWork(2);
        }
    }

    @Override
    public void start() {
        // The first call starts the handler thread, which posts the first poll. Later calls resume
        // either the paused player or, between chunks, the handler loop.
        if (!threadStarted) {
            playerThread = new MediaPlayerThread("MediaPlayerThread");
            playerThread.start();
            stopped = false;
            threadStarted = true;
        } else {
            paused = false;
            if (playing) {
                mediaPlayer.start();
            } else {
                scheduleWork(2);
            }
        }
        // onPlayResume is sent on every call, including the first.
        callback.onPlayResume(this);
    }

    @Override
    protected void onPause(boolean pause) {
        // The paused flag is always set; the media player itself is paused only while something
        // is playing.
        paused = pause;
        if (playing) {
            mediaPlayer.pause();
        }
        // onPlayPause is sent whatever the argument.
        callback.onPlayPause(this);
    }

    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onStop(boolean stopByUser, boolean fromPlayer) {
        SpeechLogger.logD("player will stop");
        // Reports error 4001 when the player itself ends the session before any chunk started
        // playing and the stop was not user-requested.
        if (!started && fromPlayer && !stopByUser && threadStarted) {
            callback.onPlayError(this, 4001);
        }
        // Taken under lock, so a writeAndPlay that has not yet prepared sees stopped and returns
        // instead of starting the player.
        synchronized (lock) {
            stopped = true;
            playing = false;
            paused = false;
            waiting = false;
            if (started) {
                started = false;
                mediaPlayer.stop();
            }
        }
        releaseMediaPlayer();
        SpeechLogger.logV("media player released");

        // Quitting the looper and clearing the handler's queue ends both message loops.
        // threadStarted is then cleared, so onPlayFinish is sent at most once, and only for stops
        // from the player.
        if (playerThread != null) {
            playerThread.quit();
            playerThread = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (threadStarted) {
            threadStarted = false;
            if (fromPlayer) {
                callback.onPlayFinish(this);
            }
        }
    }

    /**
     * Does nothing until the handler thread has created the handler.
     */
    public void scheduleWork(int work) {
        if (handler != null) {
            handler.sendEmptyMessage(work);
        }
    }

    private class MediaPlayerThread extends HandlerThread {
        public MediaPlayerThread(String name) {
            super(name);
        }

        @Override
        protected void onLooperPrepared() {
            super.onLooperPrepared();

            handler = new Handler(getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        // Poll step: moves on to playing when data is there, ends when input is
                        // finished, and otherwise waits 20 ms and polls again.
                        case 0:
                            if (dataQueue.hasData()) {
                                if (!stopped && !paused) {
                                    // Leaving a wait is reported as a resume, matching the pause
                                    // that was reported when the wait began.
                                    if (waiting) {
                                        callback.onPlayResume(MediaPlayerAudioPlayer.this);
                                        waiting = false;
                                    }
                                    scheduleWork(2);
                                }
                                break;
                            }

                            if (dataQueue.isInputFinished()) {
                                SpeechLogger.logD("no more data");
                                // Input ended with nothing ever played: the stop is marked
                                // user-requested, so no 4001 error is sent, while onPlayFinish is
                                // still reported.
                                if (!started) {
                                    if (threadStarted) {
                                        onStop(true, true);
                                    }
                                }
                                break;
                            }

                            try {
                                Thread.sleep(20);
                            } catch (InterruptedException e) {
                                SpeechLogger.logD("cancel wait package");
                            }

                            // Only the first empty poll after playback began reports a pause;
                            // waiting suppresses repeats until data returns.
                            if (started && !waiting) {
                                waiting = true;
                                callback.onPlayPause(MediaPlayerAudioPlayer.this);
                            }
                            SpeechLogger.logV("wait for new data...");
                            scheduleWork(0);
                            break;

                        case 2:
                            // While paused, nothing is taken; start() posts message 2 again on
                            // resume when no chunk is playing.
                            if (paused) {
                                break;
                            }

                            if (dataQueue.hasData()) {
                                AudioChunk packet = dataQueue.takeChunk();
                                dataSize = Math.abs(packet.index);
                                byte[] data = packet.data;

                                if (dataQueue.isInputFinished()) { // an empty final chunk ends playback
                                    SpeechLogger.logD("all data enqueued");
                                    if (data.length == 0) {
                                        onStop(false, true);
                                    }
                                }
                                if (data.length > 0) {
                                    // An "aue" parameter value of "3" selects MP3; any other value
                                    // is played as PCM.
                                    if (config.getParams().get("aue").equals("3")) {
                                        playMp3(data);
                                    } else {
                                        playPcm(data);
                                    }

                                    // No message is posted here: the completion listener starts
                                    // the next chunk.
                                    SpeechLogger.logD("player playing");
                                }
                            } else {
                                scheduleWork(0);
                            }
                            break;
                    }
                    super.handleMessage(msg);
                }
            };
            // Posts the first poll as soon as the handler exists.
            scheduleWork(0);
        }

    }
}
