/*
 * Pairs a session event code with an untyped payload, which receivers must cast according to the
 * code.
 */
package com.didi.beatles.im.event;

public class IMSessionEvent {

    public static final int E_UNREAD_MESSAGE_UPDATA = 0x65;// 未读消息更新
    public static final int E_SESSION_CREATE = 0x66; //创建session成功
    public static final int E_SESSION_CLOSED = 0x67;// session 关闭事件

    public int sessionEvent;
    public Object object;

    public IMSessionEvent(int sessionEvent,Object object){
        this.sessionEvent = sessionEvent;
        this.object = object;
    }
}
