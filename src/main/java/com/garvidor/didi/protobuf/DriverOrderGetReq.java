/*
 * Defines the request that asks for refreshed order information. It carries the caller's phone and
 * token, a nested LastStatus snapshot of the order state seen on the previous request, the
 * driver's coordinates and a fast-car value. Callers normally fill a Builder, whose build()
 * rejects a missing phone, token or lastStatus before passing itself to the private constructor.
 * LastStatus follows the same builder pattern with its own required fields. ADAPTER encodes both
 * messages from the @WireField tags and adapter names, so these must stay in step with the schema
 * the other side reads.
 */
package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

import java.util.Collections;
import java.util.List;

/**
 * 刷新订单信息请求
 */
public final class DriverOrderGetReq extends Message<DriverOrderGetReq> {

    private static final long serialVersionUID = 0L;

    public static final ProtoAdapter<DriverOrderGetReq> ADAPTER = ProtoAdapter.newMessageAdapter(DriverOrderGetReq.class);

    /**
     * These are the schema default values; the constructor stores whatever it is given, so an
     * unset field stays null rather than taking one of these.
     */
    public static final String DEFAULT_PHONE = "";
    public static final String DEFAULT_TOKEN = "";
    public static final Double DEFAULT_LNG = 0.0;
    public static final Double DEFAULT_LAT = 0.0;
    public static final Integer DEFAULT_IS_FASTCAR = 0;

    /**
     * 登录手机号
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    )
    public final String phone;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    )
    public final String token;

    /**
     * The snapshot is encoded as a nested message through LastStatus.ADAPTER; the $ in the adapter
     * string is the binary name of the nested class, which the reflective lookup needs.
     */
    @WireField(
            tag = 3,
            adapter = "com.garvidor.didi.protobuf.DriverOrderGetReq$LastStatus#ADAPTER",
            label = WireField.Label.REQUIRED
    )
    public final LastStatus lastStatus;

    /**
     * 司机位置信息
     */
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    public final Double lng;

    /**
     * lat is optional like lng; when both are null, no position is encoded.
     */
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    public final Double lat;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer is_fastcar;

    /**
     * The public constructor checks nothing, so it can produce a message with null required fields
     * that build() would refuse.
     */
    public DriverOrderGetReq(String phone, String token, LastStatus lastStatus, Double lng, Double lat, Integer is_fastcar) {
        this.phone = phone;
        this.token = token;
        this.lastStatus = lastStatus;
        this.lng = lng;
        this.lat = lat;
        this.is_fastcar = is_fastcar;
    }

    /**
     * Only build() calls this constructor, after its required-field check; setBuilder runs once
     * every field is assigned.
     */
    private DriverOrderGetReq(Builder builder) {
        this(builder.phone, builder.token, builder.lastStatus, builder.lng, builder.lat, builder.is_fastcar);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        // The class is final, so the instanceof test cannot accept a subclass and equality stays
        // symmetric; every field is compared with Message's two-argument equals helper.
        if (other == this) return true;
        if (!(other instanceof DriverOrderGetReq)) return false;
        DriverOrderGetReq o = (DriverOrderGetReq) other;
        return equals(phone, o.phone)
                && equals(token, o.token)
                && equals(lastStatus, o.lastStatus)
                && equals(lng, o.lng)
                && equals(lat, o.lat)
                && equals(is_fastcar, o.is_fastcar);
    }

    @Override
    public int hashCode() {
        // The inherited hashCode field is a cache, where 0 means not yet computed. When every
        // field is null, each step gives 0*37+0, so the result is 0 and is recomputed on every
        // call. The fields are final, so a cached value never goes stale.
        int result = hashCode;
        if (result == 0) {
            result = phone != null ? phone.hashCode() : 0;
            // Each field folds in as result*37 plus its hash, in declaration order. If only phone
            // is set, with hash p, the result is p*37^5 = p*69343957, which wraps on int overflow.
            result = result * 37 + (token != null ? token.hashCode() : 0);
            result = result * 37 + (lastStatus != null ? lastStatus.hashCode() : 0);
            result = result * 37 + (lng != null ? lng.hashCode() : 0);
            result = result * 37 + (lat != null ? lat.hashCode() : 0);
            result = result * 37 + (is_fastcar != null ? is_fastcar.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * This is a mutable holder whose public fields mirror the message. Each setter returns this
     * for chaining, and validation is left to build().
     */
    public static final class Builder extends Message.Builder<DriverOrderGetReq, Builder> {

        public String phone;
        public String token;
        public LastStatus lastStatus;
        public Double lng;
        public Double lat;
        public Integer is_fastcar;

        public Builder() {
        }

        /**
         * Loads the fields of an existing message so they can be changed and rebuilt. With a null
         * message it returns right after super(message), leaving every field null.
         */
        public Builder(DriverOrderGetReq message) {
            super(message);
            if (message == null) return;
            this.phone = message.phone;
            this.token = message.token;
            this.lastStatus = message.lastStatus;
            this.lng = message.lng;
            this.lat = message.lat;
            this.is_fastcar = message.is_fastcar;
        }

        public Builder phone(String phone) {
            this.phone = phone;
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder lastStatus(LastStatus lastStatus) {
            this.lastStatus = lastStatus;
            return this;
        }

        public Builder lng(Double lng) {
            this.lng = lng;
            return this;
        }

        public Builder lat(Double lat) {
            this.lat = lat;
            return this;
        }

        public Builder is_fastcar(Integer is_fastcar) {
            this.is_fastcar = is_fastcar;
            return this;
        }

        @Override
        public DriverOrderGetReq build() {
            // Only phone, token and lastStatus are checked, so lng, lat and is_fastcar may stay
            // null. missingRequiredFields takes value/name pairs and returns the exception thrown
            // here.
            if (phone == null
                    || token == null
                    || lastStatus == null) {
                throw missingRequiredFields(phone, "phone",
                        token, "token",
                        lastStatus, "lastStatus");
            }
            return new DriverOrderGetReq(this);
        }
    }

    /**
     * Holds the state seen on the previous request: an order id, three required int32 values
     * (down, play, cancel), an optional cancelOrder and a repeated list of sub-order ids.
     */
    public static final class LastStatus extends Message<LastStatus> {

        private static final long serialVersionUID = 0L;

        public static final ProtoAdapter<LastStatus> ADAPTER = ProtoAdapter.newMessageAdapter(LastStatus.class);

        /**
         * Only the scalars have defaults; the repeated sub_order_id is simply empty when absent.
         */
        public static final String DEFAULT_OID = "";
        public static final Integer DEFAULT_DOWN = 0;
        public static final Integer DEFAULT_PLAY = 0;
        public static final Integer DEFAULT_CANCEL = 0;
        public static final Integer DEFAULT_CANCELORDER = 0;

        /**
         * 上次请求时的订单id
         */
        @WireField(
                tag = 1,
                adapter = "com.squareup.wire.ProtoAdapter#STRING",
                label = WireField.Label.REQUIRED
        )
        public final String oid;

        /**
         * down, play and cancel are all required, so build() throws if any of them is null.
         */
        @WireField(
                tag = 2,
                adapter = "com.squareup.wire.ProtoAdapter#INT32",
                label = WireField.Label.REQUIRED
        )
        public final Integer down;

        @WireField(
                tag = 3,
                adapter = "com.squareup.wire.ProtoAdapter#INT32",
                label = WireField.Label.REQUIRED
        )
        public final Integer play;

        @WireField(
                tag = 4,
                adapter = "com.squareup.wire.ProtoAdapter#INT32",
                label = WireField.Label.REQUIRED
        )
        public final Integer cancel;

        /**
         * cancelOrder is the only optional scalar in LastStatus, so it may still be null after
         * build().
         */
        @WireField(
                tag = 5,
                adapter = "com.squareup.wire.ProtoAdapter#INT32"
        )
        public final Integer cancelOrder;

        /**
         * 子单id列表
         */
        @WireField(
                tag = 6,
                adapter = "com.squareup.wire.ProtoAdapter#STRING",
                label = WireField.Label.REPEATED
        )
        public final List<String> sub_order_id;

        /**
         * This constructor does no validation either; the list passes through immutableCopyOf,
         * while the scalars are stored as given.
         */
        public LastStatus(String oid, Integer down, Integer play, Integer cancel, Integer cancelOrder, List<String> sub_order_id) {
            this.oid = oid;
            this.down = down;
            this.play = play;
            this.cancel = cancel;
            this.cancelOrder = cancelOrder;
            this.sub_order_id = immutableCopyOf(sub_order_id);
        }

        private LastStatus(Builder builder) {
            this(builder.oid, builder.down, builder.play, builder.cancel, builder.cancelOrder, builder.sub_order_id);
            setBuilder(builder);
        }

        @Override
        public boolean equals(Object other) {
            if (other == this) return true;
            if (!(other instanceof LastStatus)) return false;
            LastStatus o = (LastStatus) other;
            return equals(oid, o.oid)
                    && equals(down, o.down)
                    && equals(play, o.play)
                    && equals(cancel, o.cancel)
                    && equals(cancelOrder, o.cancelOrder)
                    && equals(sub_order_id, o.sub_order_id);
        }

        @Override
        public int hashCode() {
            int result = hashCode;
            if (result == 0) {
                result = oid != null ? oid.hashCode() : 0;
                result = result * 37 + (down != null ? down.hashCode() : 0);
                result = result * 37 + (play != null ? play.hashCode() : 0);
                result = result * 37 + (cancel != null ? cancel.hashCode() : 0);
                result = result * 37 + (cancelOrder != null ? cancelOrder.hashCode() : 0);
                // Unlike the scalars, a null list adds 1 rather than 0. With all fields null this
                // gives 0*37+1 = 1, so the cache keeps that value.
                result = result * 37 + (sub_order_id != null ? sub_order_id.hashCode() : 1);
                hashCode = result;
            }
            return result;
        }

        public static final class Builder extends Message.Builder<LastStatus, Builder> {

            public String oid;
            public Integer down;
            public Integer play;
            public Integer cancel;
            public Integer cancelOrder;
            /**
             * The list starts empty, so a builder whose sub_order_id is never set still passes a
             * non-null list to the constructor.
             */
            public List<String> sub_order_id = Collections.emptyList();

            public Builder() {
            }

            public Builder(LastStatus message) {
                super(message);
                if (message == null) return;
                this.oid = message.oid;
                this.down = message.down;
                this.play = message.play;
                this.cancel = message.cancel;
                this.cancelOrder = message.cancelOrder;
                this.sub_order_id = copyOf(message.sub_order_id);
            }

            public Builder oid(String oid) {
                this.oid = oid;
                return this;
            }

            public Builder down(Integer down) {
                this.down = down;
                return this;
            }

            public Builder play(Integer play) {
                this.play = play;
                return this;
            }

            public Builder cancel(Integer cancel) {
                this.cancel = cancel;
                return this;
            }

            public Builder cancelOrder(Integer cancelOrder) {
                this.cancelOrder = cancelOrder;
                return this;
            }

            public Builder sub_order_id(List<String> sub_order_id) {
                this.sub_order_id = canonicalizeList(sub_order_id);
                return this;
            }

            @Override
            public LastStatus build() {
                // cancelOrder and sub_order_id are not checked; all four required fields are
                // reported to missingRequiredFields as value/name pairs.
                if (oid == null
                        || down == null
                        || play == null
                        || cancel == null) {
                    throw missingRequiredFields(oid, "oid",
                            down, "down",
                            play, "play",
                            cancel, "cancel");
                }
                return new LastStatus(this);
            }
        }
    }
}
