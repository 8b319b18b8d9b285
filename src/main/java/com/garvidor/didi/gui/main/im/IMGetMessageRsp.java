/*
 * Response holder pairing a highest message id with the list of messages fetched alongside it.
 */
package com.garvidor.didi.gui.main.im;

import java.util.List;

public class IMGetMessageRsp {

    private long curMaxMsgId;

    private List<IMMessage> imMessages;

    public long getCurMaxMsgId() {
        return curMaxMsgId;
    }

    public void setCurMaxMsgId(long curMaxMsgId) {
        this.curMaxMsgId = curMaxMsgId;
    }

    public List<IMMessage> getIMMessages() {
        return imMessages;
    }

    public void setIMMessages(List<IMMessage> imMessages) {
        this.imMessages = imMessages;
    }

}
