/*
 * Defines the request for refreshed pricing data on a trip. Phone, token and the current order id
 * are required. It also has a repeated list of LocationInfo, an optional DrivingFeeInfo, an
 * optional is_price_conf and a repeated list of FeeInfoItem entries. Builder gathers the values,
 * and build() rejects a missing phone, token or oid. ADAPTER encodes each field by its @WireField
 * tag and hands the nested types to their own ADAPTER constants.
 */
package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

import java.util.Collections;
import java.util.List;

/**
 * 刷新计价补充数据
 */
public final class DriverOrderMoneyGetReq extends Message<DriverOrderMoneyGetReq> {

    private static final long serialVersionUID = 0L;

    public static final ProtoAdapter<DriverOrderMoneyGetReq> ADAPTER = ProtoAdapter.newMessageAdapter(DriverOrderMoneyGetReq.class);

    public static final String DEFAULT_PHONE = "";
    public static final String DEFAULT_TOKEN = "";
    public static final String DEFAULT_OID = "";
    /**
     * Only the scalars have defaults; the two repeated lists and feeInfo have none.
     */
    public static final Integer DEFAULT_IS_PRICE_CONF = 0;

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
     * 当前行程的订单id
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    )
    public final String oid;

    /**
     * 位置信息合集
     */
    @WireField(
            tag = 4,
            adapter = "com.garvidor.didi.protobuf.LocationInfo#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<LocationInfo> info;

    /**
     * DrivingFeeInfo declares no fields of its own; if it is left null, tag 5 is not written.
     */
    @WireField(
            tag = 5,
            adapter = "com.garvidor.didi.protobuf.DrivingFeeInfo#ADAPTER"
    )
    public final DrivingFeeInfo feeInfo;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer is_price_conf;

    /**
     * 订单费用列表
     */
    @WireField(
            tag = 7,
            adapter = "com.garvidor.didi.protobuf.FeeInfoItem#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<FeeInfoItem> new_fee_info;

    /**
     * Both lists pass through immutableCopyOf. Nothing here checks the required strings, so only
     * build() enforces them.
     */
    public DriverOrderMoneyGetReq(String phone, String token, String oid, List<LocationInfo> info, DrivingFeeInfo feeInfo, Integer is_price_conf, List<FeeInfoItem> new_fee_info) {
        this.phone = phone;
        this.token = token;
        this.oid = oid;
        this.info = immutableCopyOf(info);
        this.feeInfo = feeInfo;
        this.is_price_conf = is_price_conf;
        this.new_fee_info = immutableCopyOf(new_fee_info);
    }

    private DriverOrderMoneyGetReq(Builder builder) {
        this(builder.phone, builder.token, builder.oid, builder.info, builder.feeInfo, builder.is_price_conf, builder.new_fee_info);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof DriverOrderMoneyGetReq)) return false;
        DriverOrderMoneyGetReq o = (DriverOrderMoneyGetReq) other;
        return equals(phone, o.phone)
                && equals(token, o.token)
                && equals(oid, o.oid)
                && equals(info, o.info)
                && equals(feeInfo, o.feeInfo)
                && equals(is_price_conf, o.is_price_conf)
                && equals(new_fee_info, o.new_fee_info);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = phone != null ? phone.hashCode() : 0;
            result = result * 37 + (token != null ? token.hashCode() : 0);
            result = result * 37 + (oid != null ? oid.hashCode() : 0);
            // A null list adds 1 and a null scalar adds 0, in the same result*37 fold. With every
            // field null, the steps run 0, 0, 0, 1, 37, 1369 and then 1369*37+1 = 50654.
            result = result * 37 + (info != null ? info.hashCode() : 1);
            result = result * 37 + (feeInfo != null ? feeInfo.hashCode() : 0);
            result = result * 37 + (is_price_conf != null ? is_price_conf.hashCode() : 0);
            result = result * 37 + (new_fee_info != null ? new_fee_info.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<DriverOrderMoneyGetReq, Builder> {

        public String phone;
        public String token;
        public String oid;
        /**
         * Both lists start empty, so a fresh builder never hands a null list to the constructor.
         */
        public List<LocationInfo> info = Collections.emptyList();
        public DrivingFeeInfo feeInfo;
        public Integer is_price_conf;
        public List<FeeInfoItem> new_fee_info = Collections.emptyList();

        public Builder() {
        }

        /**
         * The lists pass through copyOf, while feeInfo keeps the same reference as in the source
         * message. A null message leaves the empty-list and null defaults in place.
         */
        public Builder(DriverOrderMoneyGetReq message) {
            super(message);
            if (message == null) return;
            this.phone = message.phone;
            this.token = message.token;
            this.oid = message.oid;
            this.info = copyOf(message.info);
            this.feeInfo = message.feeInfo;
            this.is_price_conf = message.is_price_conf;
            this.new_fee_info = copyOf(message.new_fee_info);
        }

        public Builder phone(String phone) {
            this.phone = phone;
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder oid(String oid) {
            this.oid = oid;
            return this;
        }

        public Builder info(List<LocationInfo> info) {
            this.info = canonicalizeList(info);
            return this;
        }

        public Builder feeInfo(DrivingFeeInfo feeInfo) {
            this.feeInfo = feeInfo;
            return this;
        }

        public Builder is_price_conf(Integer is_price_conf) {
            this.is_price_conf = is_price_conf;
            return this;
        }

        public Builder new_fee_info(List<FeeInfoItem> new_fee_info) {
            this.new_fee_info = canonicalizeList(new_fee_info);
            return this;
        }

        @Override
        public DriverOrderMoneyGetReq build() {
            // Only the three strings are checked; empty lists, a null feeInfo and a null
            // is_price_conf all pass.
            if (phone == null
                    || token == null
                    || oid == null) {
                throw missingRequiredFields(phone, "phone",
                        token, "token",
                        oid, "oid");
            }
            return new DriverOrderMoneyGetReq(this);
        }
    }
}
