/*
 * Wire protobuf response message with a required int32 rc and optional unsigned mid and time.
 * Instances come either from the public constructor or from Builder.build(), which rejects a null
 * rc before passing the builder to the private constructor. ADAPTER serializes by the @WireField
 * tags. equals and hashCode use all three fields, and the hash is cached after the first non-zero
 * computation.
 */
package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

public final class MessageSvrSendTextRsp extends Message<MessageSvrSendTextRsp> {
    private static final long serialVersionUID = 0L;
    public static final ProtoAdapter<MessageSvrSendTextRsp> ADAPTER = ProtoAdapter.newMessageAdapter(MessageSvrSendTextRsp.class);
    public static final Long DEFAULT_MID = 0L;
    public static final Long DEFAULT_TIME = 0L;
    public static final Integer DEFAULT_RC = 0;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 1)
    public final Integer rc;
    /**
     * Unsigned 64-bit on the wire but held in a signed Long, so large values appear negative in
     * Java.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT64", tag = 2)
    public final Long mid;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT64", tag = 3)
    public final Long time;

    public MessageSvrSendTextRsp(Integer rc, Long mid, Long time) {
        this.rc = rc;
        this.mid = mid;
        this.time = time;
    }

    /**
     * Copies the builder's values through the public constructor, then passes the builder to
     * setBuilder from the Message base.
     */
    private MessageSvrSendTextRsp(MessageSvrSendTextRsp.Builder builder) {
        this(builder.rc, builder.mid, builder.time);
        this.setBuilder(builder);
    }

    public boolean equals(Object other) {
        if(other == this) {
            return true;
        } else if(!(other instanceof MessageSvrSendTextRsp)) {
            return false;
        } else {
            MessageSvrSendTextRsp o = (MessageSvrSendTextRsp)other;
            // Field comparison is null-safe through the inherited equals(a, b), so two messages
            // with mid and time both null are equal when rc matches.
            return this.equals(this.rc, o.rc) && this.equals(this.mid, o.mid) && this.equals(this.time, o.time);
        }
    }

    public int hashCode() {
        int result = this.hashCode;
        // With rc=1, mid=2, time=null the hash is (1*37+2)*37+0 = 1443. Only non-zero results are
        // stored, so a zero hash is recomputed on each call.
        if(result == 0) {
            result = this.rc != null?this.rc.hashCode():0;
            result = result * 37 + (this.mid != null?this.mid.hashCode():0);
            result = result * 37 + (this.time != null?this.time.hashCode():0);
            this.hashCode = result;
        }

        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<MessageSvrSendTextRsp, MessageSvrSendTextRsp.Builder> {
        public Integer rc;
        public Long mid;
        public Long time;

        public Builder() {
        }

        public Builder(MessageSvrSendTextRsp message) {
            super(message);
            if(message != null) {
                this.rc = message.rc;
                this.mid = message.mid;
                this.time = message.time;
            }

        }

        public MessageSvrSendTextRsp.Builder rc(Integer rc) {
            this.rc = rc;
            return this;
        }

        public MessageSvrSendTextRsp.Builder mid(Long mid) {
            this.mid = mid;
            return this;
        }

        public MessageSvrSendTextRsp.Builder time(Long time) {
            this.time = time;
            return this;
        }

        /**
         * Only rc is required; a builder with just rc(0) set already builds.
         */
        public MessageSvrSendTextRsp build() {
            if(this.rc == null) {
                throw missingRequiredFields(this.rc, "rc");
            } else {
                return new MessageSvrSendTextRsp(this);
            }
        }
    }
}
