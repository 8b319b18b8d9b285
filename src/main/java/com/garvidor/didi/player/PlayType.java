/*
 * Playback categories, each with a fixed integer code from 1 to 3 returned by getValue.
 */
package com.garvidor.didi.player;

public enum PlayType {
    PLAY_TYPE_ORDER(1),
    PLAY_TYPE_MSG(2),
    PLAY_TYPE_NAVI(3);

    private int mValue;

    private PlayType(int type) {
        mValue = type;
    }

    public int getValue() {
        return mValue;
    }
}
