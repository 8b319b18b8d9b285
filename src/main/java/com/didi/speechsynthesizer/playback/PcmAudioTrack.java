/*
 * Wraps one streaming 16 kHz mono 16-bit AudioTrack that is created in the constructor. Callers
 * push PCM through writePcm and control playback with start, pause and stop; the class has no
 * queue or thread of its own. Position events are forwarded to positionListener when one is set.
 */
package com.didi.speechsynthesizer.playback;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.didi.speechsynthesizer.publicutility.SpeechLogger;

public class PcmAudioTrack implements AudioPlayer {

    private AudioTrack audioTrack;
    private AudioTrack.OnPlaybackPositionUpdateListener positionListener;

    private final int minBufferSize = 6400;

    private final int sampleRate = 16000;
    private final int channelConfig = AudioFormat.CHANNEL_OUT_MONO;
    private final int encoding = AudioFormat.ENCODING_PCM_16BIT;
    private int bufferSize;

    protected int streamType = AudioManager.STREAM_MUSIC;

    public PcmAudioTrack() {
        initTrack();
    }

    private void initTrack(){

        bufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, encoding);
        SpeechLogger.logD("min buffer size = " + bufferSize);

        bufferSize  = minBufferSize < bufferSize ? bufferSize : minBufferSize;
        SpeechLogger.logV("buffer size = " + bufferSize);

        // Same sizing as the other player: the larger of the platform minimum and 6400 bytes,
        // doubled, giving 12800 when the minimum is below 6400.
        bufferSize *= 2;

        // Built with the streamType held at construction, which is the default STREAM_MUSIC; a
        // later setStreamType only changes the field.
        audioTrack = new AudioTrack(streamType, sampleRate, channelConfig, encoding, bufferSize, AudioTrack.MODE_STREAM);

        audioTrack.setPlaybackPositionUpdateListener(new AudioTrack.OnPlaybackPositionUpdateListener() {

            public void onMarkerReached(AudioTrack track) {

                if(null != positionListener){
                    positionListener.onMarkerReached(track);
                }
            }

            public void onPeriodicNotification(AudioTrack track) {
                if(null != positionListener){
                    positionListener.onPeriodicNotification(track);
                }
            }
        });

    }


    @Override
    public void start() {
        // Plays only an initialized track that is not already playing, so a repeated call does
        // nothing more.
        if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            if (audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                audioTrack.play();

                SpeechLogger.logD(" mAudioTrack.play()---");
            }
        }


    }

    @Override
    public void stop() {
        if (audioTrack != null) {
            audioTrack.stop();
        }
    }

    @Override
    public void pause() {
        if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            audioTrack.pause();
        }
    }

    @Override
    public void setStreamType(int stream) {
        this.streamType = stream;
    }


    /**
     * Synchronized so that writes from several threads do not interleave; a failed write is
     * ignored and its bytes are dropped.
     */
    public synchronized void writePcm(byte[] bytes) {
        try {
            if(null != audioTrack){
                audioTrack.write(bytes, 0, bytes.length);
            }

        } catch (Exception e) {
        }
    }

}
