package com.didi.speechsynthesizer;

import android.media.AudioTrack;

import java.lang.ref.WeakReference;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * An audio track that reaches its notification marker as soon as that many frames were written
 * (16-bit mono), as a device does once they have played.
 */
@Implements(AudioTrack.class)
public class ShadowMarkerAudioTrack extends ShadowAudioTrack {
    private static final int NATIVE_EVENT_MARKER = 3;

    @RealObject
    private AudioTrack realTrack;
    private long framesWritten;
    private int marker;

    @Implementation
    protected int native_set_marker_pos(int marker) {
        this.marker = marker;
        check();
        return AudioTrack.SUCCESS;
    }

    @Implementation
    protected int native_get_marker_pos() {
        return marker;
    }

    @Override
    @Implementation
    protected int native_write_byte(byte[] data, int offset, int size, int format, boolean blocking) {
        int written = super.native_write_byte(data, offset, size, format, blocking);
        framesWritten += Math.max(0, written) / 2;
        check();
        return written;
    }

    private void check() {
        if (marker > 0 && framesWritten >= marker) {
            marker = 0;
            ReflectionHelpers.callStaticMethod(AudioTrack.class, "postEventFromNative",
                    ClassParameter.from(Object.class, new WeakReference<>(realTrack)),
                    ClassParameter.from(int.class, NATIVE_EVENT_MARKER),
                    ClassParameter.from(int.class, 0),
                    ClassParameter.from(int.class, 0),
                    ClassParameter.from(Object.class, null));
        }
    }
}
