/*
 * Carries a pre-call result: Gson fills callId from "callId", and fills accessSign and token by
 * their own field names.
 */
package com.didi.sdk.numsecurity.net.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

//针对预呼叫接口进行的实体类
@SuppressWarnings("unused")
public class NsPreCall implements Serializable {

    @SerializedName("callId")
    protected long callId;

    public String accessSign;

    public String token;

    public long getCallId() {
        return callId;
    }

    public void setCallId(long callId) {
        this.callId = callId;
    }
}
