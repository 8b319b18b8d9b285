package com.didi.sdk.numsecurity;

import android.media.SoundPool;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * A sound pool that, as on a device, plays nothing once it has been released; {@link #heard}
 * counts the sounds played.
 */
@Implements(SoundPool.class)
public class ShadowReleasingSoundPool extends ShadowSoundPool {
    static int heard;
    private boolean released;

    @Implementation
    protected void native_release() {
        released = true;
    }

    @Override
    protected int _play(int soundId, float left, float right, int priority, int loop, float rate) {
        if (released) {
            return 0;
        }
        heard++;
        return super._play(soundId, left, right, priority, loop, rate);
    }
}
