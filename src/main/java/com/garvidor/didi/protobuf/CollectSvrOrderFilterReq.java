/*
 * Immutable protocol buffer message for an order filter request: an order id, a filter type,
 * opaque send-info bytes, repeated sub-order ids, a phone and a token. It is encoded and decoded
 * through the Wire ProtoAdapter, which reads the @WireField tags. Callers fill a Builder and call
 * build(); the private constructor then copies every builder field. Two messages are equal only
 * when all six fields match. The hash is computed once and cached in the inherited hashCode field.
 */
package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class CollectSvrOrderFilterReq extends Message<CollectSvrOrderFilterReq> {

    /**
     * These DEFAULT_ values are not applied by the constructors. A field that is never set on the
     * builder stays null in the built message.
     */
    public static final String DEFAULT_ORDER_ID = "";

    public static final String DEFAULT_PHONE = "";

    public static final String DEFAULT_TOKEN = "";

    /**
     * The adapter works from the field annotations below. The tag numbers, not the field names,
     * identify each value on the wire, so changing a tag breaks compatibility with the other side.
     */
    public static final ProtoAdapter<CollectSvrOrderFilterReq> ADAPTER = ProtoAdapter.newMessageAdapter(CollectSvrOrderFilterReq.class);

    public static final Integer DEFAULT_FILTER_TYPE = Integer.valueOf(0);

    public static final ByteString DEFAULT_SEND_INFO = ByteString.EMPTY;

    private static final long serialVersionUID = 0L;

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String order_id;

    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer filter_type;

    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#BYTES")
    public final ByteString send_info;

    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED)
    public final List<String> sub_order_id;

    @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String phone;

    @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String token;

    /**
     * Only sub_order_id is wrapped with immutableCopyOf; the other values are stored as given.
     */
    public CollectSvrOrderFilterReq(String order_id, Integer filter_type, ByteString send_info, List<String> sub_order_id, String phone, String token) {
        this.order_id = order_id;
        this.filter_type = filter_type;
        this.send_info = send_info;
        this.sub_order_id = immutableCopyOf(sub_order_id);
        this.phone = phone;
        this.token = token;
    }

    private CollectSvrOrderFilterReq(Builder builder) {
        this(builder.order_id, builder.filter_type, builder.send_info, builder.sub_order_id, builder.phone, builder.token);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CollectSvrOrderFilterReq)) return false;
        CollectSvrOrderFilterReq o = (CollectSvrOrderFilterReq) other;
        return equals(order_id, o.order_id)
                && equals(filter_type, o.filter_type)
                && equals(send_info, o.send_info)
                && equals(sub_order_id, o.sub_order_id)
                && equals(phone, o.phone)
                && equals(token, o.token);
    }

    @Override
    public int hashCode() {
        // A cached value of 0 means "not yet computed", so a message whose hash really is 0 is
        // recomputed on every call. Null fields contribute 0, except a null sub_order_id, which
        // contributes 1.
        int result = hashCode;
        if (result == 0) {
            result = order_id != null ? order_id.hashCode() : 0;
            result = result * 37 + (filter_type != null ? filter_type.hashCode() : 0);
            result = result * 37 + (send_info != null ? send_info.hashCode() : 0);
            result = result * 37 + (sub_order_id != null ? sub_order_id.hashCode() : 1);
            result = result * 37 + (phone != null ? phone.hashCode() : 0);
            result = result * 37 + (token != null ? token.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<CollectSvrOrderFilterReq, Builder> {
        public String order_id;

        public Integer filter_type;

        public ByteString send_info;

        /**
         * Starting with an empty list means build() works even when no sub-order ids are added.
         */
        public List<String> sub_order_id = Collections.emptyList();

        public String phone;

        public String token;

        public Builder() {
        }

        /**
         * A null message yields an empty builder. copyOf gives the builder its own list, so edits
         * cannot reach the immutable list of the source message.
         */
        public Builder(CollectSvrOrderFilterReq message) {
            super(message);
            if (message == null) return;
            this.order_id = message.order_id;
            this.filter_type = message.filter_type;
            this.send_info = message.send_info;
            this.sub_order_id = copyOf(message.sub_order_id);
            this.phone = message.phone;
            this.token = message.token;
        }

        public Builder order_id(String order_id) {
            this.order_id = order_id;
            return this;
        }

        public Builder filter_type(Integer filter_type) {
            this.filter_type = filter_type;
            return this;
        }

        public Builder send_info(ByteString send_info) {
            this.send_info = send_info;
            return this;
        }

        public Builder sub_order_id(List<String> sub_order_id) {
            // The list is passed through canonicalizeList rather than stored as given.
            this.sub_order_id = canonicalizeList(sub_order_id);
            return this;
        }

        public Builder phone(String phone) {
            this.phone = phone;
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        @Override
        public CollectSvrOrderFilterReq build() {
            return new CollectSvrOrderFilterReq(this);
        }
    }
}
