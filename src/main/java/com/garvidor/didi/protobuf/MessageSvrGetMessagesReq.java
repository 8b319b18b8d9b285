/*
 * Wire protobuf request message with a required unsigned 64-bit sid (tag 1) and three optional
 * fields: unsigned 64-bit mid and last and unsigned 32-bit count. Callers fill a Builder through
 * its chained setters; build() throws if sid is unset, then passes the builder to the private
 * constructor, which stores the four values and records the builder via setBuilder. ADAPTER
 * encodes and decodes from the @WireField annotations, while equals and hashCode cover all four
 * fields.
 */
package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

public final class MessageSvrGetMessagesReq extends Message<MessageSvrGetMessagesReq> {

    private static final long serialVersionUID = 0L;

    public static final ProtoAdapter<MessageSvrGetMessagesReq> ADAPTER = ProtoAdapter.newMessageAdapter(MessageSvrGetMessagesReq.class);

    public static final Long DEFAULT_SID = 0L;

    public static final Long DEFAULT_MID = 0L;

    public static final Long DEFAULT_LAST = 0L;

    public static final Integer DEFAULT_COUNT = 0;

    /**
     * Must
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            label = WireField.Label.REQUIRED,
            tag = 1
    )
    public final Long sid;

    /**
     * optional
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            tag = 2
    )
    public final Long mid;

    /**
     * optional
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            tag = 3
    )
    public final Long last;

    /**
     * optional
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT32",
            tag = 4
    )
    public final Integer count;

    /**
     * Stores the four values as given; the sid check lives only in Builder.build(), and the
     * DEFAULT_ constants are not substituted for nulls.
     */
    public MessageSvrGetMessagesReq(Long sid, Long mid, Long last, Integer count) {
        this.sid = sid;
        this.mid = mid;
        this.last = last;
        this.count = count;
    }

    private MessageSvrGetMessagesReq(Builder builder) {
        this(builder.sid, builder.mid, builder.last, builder.count);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof MessageSvrGetMessagesReq)) return false;
        MessageSvrGetMessagesReq o = (MessageSvrGetMessagesReq) other;
        return equals(sid, o.sid)
                && equals(mid, o.mid)
                && equals(last, o.last)
                && equals(count, o.count);
    }

    /**
     * Folds the fields in declaration order, each null counting as 0, and caches the result in the
     * inherited hashCode field, where 0 means not yet computed. Example: sid 1 and count 2 with
     * mid and last null give ((1 * 37 + 0) * 37 + 0) * 37 + 2 = 50655.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = sid != null ? sid.hashCode() : 0;
            result = result * 37 + (mid != null ? mid.hashCode() : 0);
            result = result * 37 + (last != null ? last.hashCode() : 0);
            result = result * 37 + (count != null ? count.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<MessageSvrGetMessagesReq, Builder> {
        public Long sid;

        public Long mid;

        public Long last;

        public Integer count;

        public Builder() {
        }

        /**
         * A null message leaves every field null, so build() on this builder fails until sid is
         * set.
         */
        public Builder(MessageSvrGetMessagesReq message) {
            super(message);
            if (message == null) return;
            this.sid = message.sid;
            this.mid = message.mid;
            this.last = message.last;
            this.count = message.count;
        }

        public Builder sid(Long sid) {
            this.sid = sid;
            return this;
        }

        public Builder mid(Long mid) {
            this.mid = mid;
            return this;
        }

        public Builder last(Long last) {
            this.last = last;
            return this;
        }

        public Builder count(Integer count) {
            this.count = count;
            return this;
        }

        @Override
        public MessageSvrGetMessagesReq build() {
            // missingRequiredFields creates the exception naming sid as absent; throwing here
            // stops the builder from creating a message without its required tag 1.
            if (sid == null) {
                throw missingRequiredFields(sid, "sid");
            }
            return new MessageSvrGetMessagesReq(this);
        }
    }
}
