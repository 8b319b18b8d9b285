/*
 * Plays short raw audio resources through one MediaPlayer, with a stopped flag that controls
 * whether playback may start. stop sets the flag, so later playRawResource calls do nothing until
 * start clears it. release frees the player and nulls it, and after that only start creates a new
 * one. playAfterCompletion chains a clip to the end of whatever is playing now.
 */
package com.didi.sdk.dface.core;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.didi.sdk.dface.util.LogUtil2;

public class VoiceGuider {
    private Context context;
    private boolean stopped;
    public MediaPlayer mediaPlayer;

    public VoiceGuider(Context context) {
        this.context = context;
        mediaPlayer = new MediaPlayer();
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void stop() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        // The flag is set even when nothing is playing, so a clip queued by playAfterCompletion is
        // suppressed as well.
        stopped = true;
    }

    public void start() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.start();
        }
        stopped = false;
    }

    public void reset() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
    }

    /**
     * Registers a one-shot completion listener: when the current clip ends, it plays resId and
     * then removes itself, so later clips do not chain again.
     */
    public void playAfterCompletion(final int resId) {
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playRawResource(resId);
                    mediaPlayer.setOnCompletionListener(null);
                }
            });
        }
    }

    public void playRawResource(int resId) {
        LogUtil2.logDebug("VoicesGuider", "isStoped---->" + stopped);
        if (mediaPlayer != null && !stopped) {
            // Reset returns the player to the idle state, which setDataSource requires when a
            // previous clip is still loaded or playing.
            mediaPlayer.reset();
            try {
                AssetFileDescriptor assetFileDescriptor = context.getResources().openRawResourceFd(resId);
                // The offset and length select the resource's slice of the packaged file, and the
                // descriptor is closed once the data source is set.
                mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
                assetFileDescriptor.close();

                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mediaPlayer.start();
                    }
                });
                // Preparation runs asynchronously and the prepared listener starts playback; any
                // failure in these steps is printed and the clip is skipped.
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
