/*
 * Wire protobuf message for a response with a required int32 rc, optional unsigned mid and time,
 * and an optional fid string. Instances are immutable: callers fill the nested Builder, then
 * build() checks rc and hands the builder to the private constructor. ADAPTER encodes and decodes
 * by reading the @WireField tags. equals and hashCode cover all four fields, and hashCode caches
 * its result in the inherited hashCode field.
 */
package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

public final class MessageSvrSendObjectRsp extends Message<MessageSvrSendObjectRsp> {
    private static final long serialVersionUID = 0L;
    public static final ProtoAdapter<MessageSvrSendObjectRsp> ADAPTER = ProtoAdapter.newMessageAdapter(MessageSvrSendObjectRsp.class);
    public static final Long DEFAULT_MID = 0L;
    public static final Long DEFAULT_TIME = 0L;
    public static final String DEFAULT_FID = "";
    public static final Integer DEFAULT_RC = 0;
    /**
     * Declared first but tagged 4; the constructors list fields in tag order, so rc comes first
     * there.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 4)
    public final String fid;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 1)
    public final Integer rc;
    /**
     * UINT64 values are held in a signed Long, so a wire value above Long.MAX_VALUE reads back
     * negative.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT64", tag = 2)
    public final Long mid;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT64", tag = 3)
    public final Long time;

    /**
     * Does no null checks, so unlike build() it can create a message whose required rc is null.
     */
    public MessageSvrSendObjectRsp(Integer rc, Long mid, Long time, String fid) {
        this.rc = rc;
        this.mid = mid;
        this.time = time;
        this.fid = fid;
    }

    private MessageSvrSendObjectRsp(MessageSvrSendObjectRsp.Builder builder) {
        this(builder.rc, builder.mid, builder.time, builder.fid);
        this.setBuilder(builder);
    }

    public boolean equals(Object other) {
        if(other == this) {
            return true;
        } else if(!(other instanceof MessageSvrSendObjectRsp)) {
            return false;
        } else {
            MessageSvrSendObjectRsp o = (MessageSvrSendObjectRsp)other;
            return this.equals(this.rc, o.rc) && this.equals(this.mid, o.mid) && this.equals(this.time, o.time) && this.equals(this.fid, o.fid);
        }
    }

    public int hashCode() {
        int result = this.hashCode;
        // Zero marks the cache as empty. With rc=1 and the rest null the hash is 1*37*37*37 =
        // 50653. A message whose hash really comes to 0, such as rc=0 with no other fields, is
        // recomputed on every call.
        if(result == 0) {
            result = this.rc != null?this.rc.hashCode():0;
            result = result * 37 + (this.mid != null?this.mid.hashCode():0);
            result = result * 37 + (this.time != null?this.time.hashCode():0);
            result = result * 37 + (this.fid != null?this.fid.hashCode():0);
            this.hashCode = result;
        }

        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<MessageSvrSendObjectRsp, MessageSvrSendObjectRsp.Builder> {
        public String fid;
        public Integer rc;
        public Long mid;
        public Long time;

        public Builder() {
        }

        public Builder(MessageSvrSendObjectRsp message) {
            super(message);
            // A null message leaves every field null, so build() then fails on rc until rc(...) is
            // called.
            if(message != null) {
                this.rc = message.rc;
                this.mid = message.mid;
                this.time = message.time;
                this.fid = message.fid;
            }

        }

        public MessageSvrSendObjectRsp.Builder rc(Integer rc) {
            this.rc = rc;
            return this;
        }

        public MessageSvrSendObjectRsp.Builder mid(Long mid) {
            this.mid = mid;
            return this;
        }

        public MessageSvrSendObjectRsp.Builder time(Long time) {
            this.time = time;
            return this;
        }

        public MessageSvrSendObjectRsp.Builder fid(String fid) {
            this.fid = fid;
            return this;
        }

        /**
         * Only rc is checked; mid, time and fid may stay null and come out null on the built
         * message.
         */
        public MessageSvrSendObjectRsp build() {
            if(this.rc == null) {
                throw missingRequiredFields(this.rc, "rc");
            } else {
                return new MessageSvrSendObjectRsp(this);
            }
        }
    }
}
