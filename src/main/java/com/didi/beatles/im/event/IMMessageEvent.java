/*
 * Pairs an integer event code with the message it concerns.
 */
package com.didi.beatles.im.event;

import com.didi.beatles.im.module.entity.IMMessage;

public class IMMessageEvent {

    /**
     * MessageList also compares message types against this code and matches such messages by
     * create time.
     */
    public static final int E_NEW_MESSAGE_RECEIVED     = 0x6b;

    /**
     * These ack codes share values with the IMSessionEvent codes, so receivers must tell events
     * apart by their class.
     */
    public static final int E_ACK_FAILED  = 0x65;
    public static final int E_ACK_TIME_OUT  = 0x66;
    public static final int E_ACK_FAILURE  = 0x67;
    public static final int E_ACK_FILE_UPLOAD_FAILD = 0x68;
    public static final int E_ACK_FILE_UPLOAD_SUCCESS = 0x69;



    public int eventType;
    public IMMessage message;

    public IMMessageEvent(int eventType,IMMessage message){
        this.eventType = eventType;
        this.message = message;
    }
}
