package com.didi.beatles.im.module;

public interface IMSessionUnreadCallback {
    void unReadCount(int count);
}
