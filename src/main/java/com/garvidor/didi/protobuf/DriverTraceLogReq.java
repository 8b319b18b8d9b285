/*
 * Defines a one-field request that turns trace logging on or off through a required int32,
 * traceLogEnable. Builder holds the value, and build() throws when it is null. ADAPTER encodes the
 * value under tag 1.
 */
package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

/**
 * 开启/关闭日志
 */
public final class DriverTraceLogReq extends Message<DriverTraceLogReq> {

    private static final long serialVersionUID = 0L;

    public static final ProtoAdapter<DriverTraceLogReq> ADAPTER = ProtoAdapter.newMessageAdapter(DriverTraceLogReq.class);

    /**
     * This class does not decide which values, other than this default, mean enabled.
     */
    public static final Integer DEFAULT_TRACELOGENABLE = 0;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer traceLogEnable;

    public DriverTraceLogReq(Integer traceLogEnable) {
        this.traceLogEnable = traceLogEnable;
    }

    private DriverTraceLogReq(Builder builder) {
        this(builder.traceLogEnable);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof DriverTraceLogReq)) return false;
        DriverTraceLogReq o = (DriverTraceLogReq) other;
        return equals(traceLogEnable, o.traceLogEnable);
    }

    @Override
    public int hashCode() {
        // The hash is the Integer hash of the value, so traceLogEnable = 1 gives 1. A value of 0
        // or null gives 0, which the cache reads as not computed, so it is recomputed on every
        // call.
        int result = hashCode;
        if (result == 0) {
            result = traceLogEnable != null ? traceLogEnable.hashCode() : 0;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<DriverTraceLogReq, Builder> {

        public Integer traceLogEnable;

        public Builder() {
        }

        /**
         * A null message leaves traceLogEnable null, so build() on this builder throws until the
         * setter is called.
         */
        public Builder(DriverTraceLogReq message) {
            super(message);
            if (message == null) return;
            this.traceLogEnable = message.traceLogEnable;
        }

        public Builder traceLogEnable(Integer traceLogEnable) {
            this.traceLogEnable = traceLogEnable;
            return this;
        }

        @Override
        public DriverTraceLogReq build() {
            if (traceLogEnable == null) {
                throw missingRequiredFields(traceLogEnable, "traceLogEnable");
            }
            return new DriverTraceLogReq(this);
        }
    }
}
