/*
 * Summary of one chat session, with an unread count that starts at 0.
 */
package com.garvidor.didi.gui.main.im;

public class Session {

    public long mUpdateTime;

    public long mSessionId;

    public String mOrderId;

    public String mSessionTitle;

    public int mUnreadCnt = 0;

}
