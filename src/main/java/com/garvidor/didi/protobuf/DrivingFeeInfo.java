/*
 * Represents a fee-info message with no declared fields; DriverOrderMoneyGetReq carries it as an
 * optional nested value.
 */
package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;

public final class DrivingFeeInfo extends Message<DrivingFeeInfo> {

    private static final long serialVersionUID = 0L;

    public static final ProtoAdapter<DrivingFeeInfo> ADAPTER = ProtoAdapter.newMessageAdapter(DrivingFeeInfo.class);

    public DrivingFeeInfo() {
    }

    private DrivingFeeInfo(Builder builder) {
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        // With no fields to compare, any two instances are equal. The constant hashCode of 0
        // matches that.
        if (other == this) return true;
        if (!(other instanceof DrivingFeeInfo)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    public static final class Builder extends Message.Builder<DrivingFeeInfo, Builder> {

        public Builder() {
        }

        public Builder(DrivingFeeInfo message) {
            super(message);
        }

        @Override
        public DrivingFeeInfo build() {
            // Nothing needs validating here, so build() always succeeds.
            return new DrivingFeeInfo(this);
        }
    }
}
