package com.didi.beatles.im.push;

/**
 * A chat notification: who wrote, in which session, and what.
 */
public class IMNotificationMsg {
    public long sessionId;
    public String title;
    public String content;
}
