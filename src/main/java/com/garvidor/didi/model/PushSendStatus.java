/*
 * Holds the result of a push send: a success flag and a sequence ID stored as a BigInteger, so the
 * ID is not limited to the range of a long.
 */
package com.garvidor.didi.model;

import java.math.BigInteger;

public class PushSendStatus {
    private BigInteger seqID;
    private boolean success;

    public BigInteger getSeqID() {
        return seqID;
    }

    public void setSeqID(BigInteger seqID) {
        this.seqID = seqID;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
