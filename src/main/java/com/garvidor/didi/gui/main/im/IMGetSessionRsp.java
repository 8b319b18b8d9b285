/*
 * Response holder for one chat session: its id, its member users, and the id and time of its
 * newest message. The getSessionUsers and setSessionUsers accessors read and write the users
 * field.
 */
package com.garvidor.didi.gui.main.im;

import java.util.List;

public class IMGetSessionRsp {

    private long sessionId;

    private List<User> users;

    private long latestMsgId;

    private long lastestMsgTime;

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public List<User> getSessionUsers() {
        return users;
    }

    public void setSessionUsers(List<User> users) {
        this.users = users;
    }

    public long getLatestMsgId() {
        return latestMsgId;
    }

    public void setLatestMsgId(long latestMsgId) {
        this.latestMsgId = latestMsgId;
    }

    public long getLastestMsgTime() {
        return lastestMsgTime;
    }

    public void setLastestMsgTime(long lastestMsgTime) {
        this.lastestMsgTime = lastestMsgTime;
    }

}
