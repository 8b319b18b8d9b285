package com.garvidor.didi.gui.main.im;

/**
 * The server's answer to a sent chat message or file: its return code, the message id and file id
 * it gave, and its time.
 */
public class IMSendMsgResponse {

    private int returnCode;
    private long messageId;
    private String fileId;
    private long time;

    public int getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
