/*
 * Holds a response message with a required int32 rc and an optional string fid, which ADAPTER
 * encodes and decodes by reading the @WireField tags on the final fields. Callers either pass both
 * values to the public constructor or fill a Builder, whose build() refuses a null rc before
 * handing itself to the private constructor; equals and hashCode compare and mix the same two
 * fields.
 */
package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

public final class SessionSvrNewObjectRsp extends Message<SessionSvrNewObjectRsp> {

    public static final ProtoAdapter<SessionSvrNewObjectRsp> ADAPTER = ProtoAdapter.newMessageAdapter(SessionSvrNewObjectRsp.class);

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_RC = 0;

    public static final String DEFAULT_FID = "";

    /**
     * Tag 1 is marked REQUIRED, yet the public constructor does not check it; only build() insists
     * on a non-null rc.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer rc;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String fid;

    public SessionSvrNewObjectRsp(Integer rc, String fid) {
        this.rc = rc;
        this.fid = fid;
    }

    private SessionSvrNewObjectRsp(Builder builder) {
        this(builder.rc, builder.fid);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof SessionSvrNewObjectRsp)) return false;
        SessionSvrNewObjectRsp o = (SessionSvrNewObjectRsp) other;
        return equals(rc, o.rc)
                && equals(fid, o.fid);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // Zero marks the cached value as not yet computed, so a message whose fields hash to 0
        // recomputes on each call; for rc=1 and fid=null the result is 1*37+0 = 37.
        if (result == 0) {
            result = rc != null ? rc.hashCode() : 0;
            result = result * 37 + (fid != null ? fid.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<SessionSvrNewObjectRsp, Builder> {

        public Integer rc;

        public String fid;

        public Builder() {
        }

        public Builder(SessionSvrNewObjectRsp message) {
            super(message);
            // A null message yields an empty builder instead of failing.
            if (message != null) {
                this.rc = message.rc;
                this.fid = message.fid;
            }
        }

        public Builder rc(Integer rc) {
            this.rc = rc;
            return this;
        }

        public Builder fid(String fid) {
            this.fid = fid;
            return this;
        }

        @Override
        public SessionSvrNewObjectRsp build() {
            if (rc == null) {
                throw missingRequiredFields(rc, "rc");
            }
            return new SessionSvrNewObjectRsp(this);
        }
    }
}
