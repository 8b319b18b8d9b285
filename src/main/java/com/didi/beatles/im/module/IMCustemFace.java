package com.didi.beatles.im.module;

/**
 * One face of the face grid: its picture and its name.
 */
public class IMCustemFace {
    public int resId;
    public String name;

    public IMCustemFace(int resId, String name) {
        this.resId = resId;
        this.name = name;
    }
}
