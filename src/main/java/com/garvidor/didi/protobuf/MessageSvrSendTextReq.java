/*
 * Wire protobuf request message with three required fields: an unsigned sid, a text string and an
 * unsigned request_id. Callers set them through the chained Builder setters, and build() refuses
 * to go on unless all three are non-null. The private constructor then takes the values from the
 * builder. ADAPTER reads the @WireField annotations to encode and decode, and equals and hashCode
 * compare and mix all three fields.
 */
package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

public final class MessageSvrSendTextReq extends Message<MessageSvrSendTextReq> {
    private static final long serialVersionUID = 0L;
    public static final ProtoAdapter<MessageSvrSendTextReq> ADAPTER = ProtoAdapter.newMessageAdapter(MessageSvrSendTextReq.class);
    public static final Long DEFAULT_SID = 0L;
    public static final String DEFAULT_TEXT = "";
    public static final Long DEFAULT_REQUEST_ID = 0L;
    /**
     * Tagged 3 although declared first; the constructor takes sid, text, request_id in tag order.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT64", label = WireField.Label.REQUIRED, tag = 3)
    public final Long request_id;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT64", label = WireField.Label.REQUIRED, tag = 1)
    public final Long sid;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REQUIRED, tag = 2)
    public final String text;

    /**
     * Does no required-field checks, so it accepts nulls that build() would reject.
     */
    public MessageSvrSendTextReq(Long sid, String text, Long request_id) {
        this.sid = sid;
        this.text = text;
        this.request_id = request_id;
    }

    private MessageSvrSendTextReq(MessageSvrSendTextReq.Builder builder) {
        this(builder.sid, builder.text, builder.request_id);
        this.setBuilder(builder);
    }

    public boolean equals(Object other) {
        if(other == this) {
            return true;
        } else if(!(other instanceof MessageSvrSendTextReq)) {
            return false;
        } else {
            MessageSvrSendTextReq o = (MessageSvrSendTextReq)other;
            return this.equals(this.sid, o.sid) && this.equals(this.text, o.text) && this.equals(this.request_id, o.request_id);
        }
    }

    public int hashCode() {
        int result = this.hashCode;
        // The hash starts from sid and folds in each later field with factor 37. For example,
        // sid=2, text=null, request_id=5 gives (2*37+0)*37+5 = 2743. A result of 0 is not cached.
        if(result == 0) {
            result = this.sid != null?this.sid.hashCode():0;
            result = result * 37 + (this.text != null?this.text.hashCode():0);
            result = result * 37 + (this.request_id != null?this.request_id.hashCode():0);
            this.hashCode = result;
        }

        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<MessageSvrSendTextReq, MessageSvrSendTextReq.Builder> {
        public Long request_id;
        public Long sid;
        public String text;

        public Builder() {
        }

        /**
         * Copies all three fields from an existing message so one can be changed and rebuilt; a
         * null message gives an empty builder.
         */
        public Builder(MessageSvrSendTextReq message) {
            super(message);
            if(message != null) {
                this.sid = message.sid;
                this.text = message.text;
                this.request_id = message.request_id;
            }

        }

        public MessageSvrSendTextReq.Builder sid(Long sid) {
            this.sid = sid;
            return this;
        }

        public MessageSvrSendTextReq.Builder text(String text) {
            this.text = text;
            return this;
        }

        public MessageSvrSendTextReq.Builder request_id(Long request_id) {
            this.request_id = request_id;
            return this;
        }

        public MessageSvrSendTextReq build() {
            // All three must be non-null; otherwise the thrown error names whichever of sid, text
            // and request_id are missing.
            if(this.sid != null && this.text != null && this.request_id != null) {
                return new MessageSvrSendTextReq(this);
            } else {
                throw missingRequiredFields(this.sid, "sid", this.text, "text", this.request_id, "request_id");
            }
        }
    }
}
