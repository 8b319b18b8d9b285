/*
 * Thin wrappers that post a Message with a given what code to a Handler, optionally with an object
 * or one or two int arguments.
 */
package com.garvidor.didi.util;

import android.os.Handler;
import android.os.Message;

public class HandlerUtil {

    /**
     * The handler must not be null; the message is queued for the handler's looper thread, not
     * handled inline.
     */
    public static void sendMsg(Handler argHandler, int argWhat) {
        argHandler.sendEmptyMessage(argWhat);
    }

    public static void sendMsg(Handler argHandler, int argWhat, Object argObj) {
        Message msg = new Message();
        msg.what = argWhat;
        msg.obj = argObj;

        argHandler.sendMessage(msg);
    }

    public static void sendMsg(Handler argHandler, int argWhat, int arg1) {
        Message msg = new Message();
        msg.what = argWhat;
        msg.arg1 = arg1;

        argHandler.sendMessage(msg);
    }

    public static void sendMsg(Handler argHandler, int argWhat, int arg1, int arg2) {
        Message msg = new Message();
        msg.what = argWhat;
        msg.arg1 = arg1;
        msg.arg2 = arg2;

        argHandler.sendMessage(msg);
    }
}
