/*
 * Wire protobuf request wrapping a single required int32 pkgRsp. The Builder collects it, build()
 * throws if it is null, and ADAPTER encodes it under tag 1. equals and hashCode depend on pkgRsp
 * alone.
 */
package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

public final class MonitorResultReq extends Message<MonitorResultReq> {
    private static final long serialVersionUID = 0L;
    public static final ProtoAdapter<MonitorResultReq> ADAPTER = ProtoAdapter.newMessageAdapter(MonitorResultReq.class);
    public static final Integer DEFAULT_PKGRSP = 0;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 1)
    public final Integer pkgRsp;

    public MonitorResultReq(Integer pkgRsp) {
        this.pkgRsp = pkgRsp;
    }

    private MonitorResultReq(MonitorResultReq.Builder builder) {
        this(builder.pkgRsp);
        this.setBuilder(builder);
    }

    public boolean equals(Object other) {
        // Checks identity first, then type, then compares pkgRsp null-safely.
        return other == this?true:(!(other instanceof MonitorResultReq)?false:this.equals(this.pkgRsp, ((MonitorResultReq)other).pkgRsp));
    }

    public int hashCode() {
        int result = this.hashCode;
        // The assignment inside the expression caches the hash. For pkgRsp=7 it returns 7, while
        // pkgRsp=0 or null gives 0, which leaves the cache empty.
        return result != 0?result:(this.hashCode = this.pkgRsp != null?this.pkgRsp.hashCode():0);
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<MonitorResultReq, MonitorResultReq.Builder> {
        public Integer pkgRsp;

        public Builder() {
        }

        public Builder(MonitorResultReq message) {
            super(message);
            if(message != null) {
                this.pkgRsp = message.pkgRsp;
            }

        }

        public MonitorResultReq.Builder pkgRsp(Integer pkgRsp) {
            this.pkgRsp = pkgRsp;
            return this;
        }

        /**
         * Rejects a missing pkgRsp with the library's missing-fields error instead of building an
         * invalid message.
         */
        public MonitorResultReq build() {
            if(this.pkgRsp == null) {
                throw missingRequiredFields(this.pkgRsp, "pkgRsp");
            } else {
                return new MonitorResultReq(this);
            }
        }
    }
}
