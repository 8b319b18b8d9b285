/*
 * Holds a request with four required fields, a uint64 sid, a uint32 type and the strings fid and
 * token, which ADAPTER writes and reads by their @WireField tags 1 to 4. The Builder gathers
 * values through chained setters, and build() throws unless all four are non-null, then passes
 * itself to the private constructor, which delegates to the public one and then calls setBuilder.
 * equals and hashCode both walk the fields in tag order.
 */
package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

public final class SessionSvrSendObjectReq extends Message<SessionSvrSendObjectReq> {

    public static final ProtoAdapter<SessionSvrSendObjectReq> ADAPTER = ProtoAdapter.newMessageAdapter(SessionSvrSendObjectReq.class);

    private static final long serialVersionUID = 0L;

    public static final Long DEFAULT_SID = 0L;

    public static final Integer DEFAULT_TYPE = 0;

    public static final String DEFAULT_FID = "";

    public static final String DEFAULT_TOKEN = "";

    /**
     * UINT64 travels in a signed Long, so wire values above Long.MAX_VALUE read back as negative
     * numbers.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            label = WireField.Label.REQUIRED
    )
    public final Long sid;

    /**
     * Likewise UINT32 is held in an Integer, so values above Integer.MAX_VALUE appear negative.
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer type;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    )
    public final String fid;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    )
    public final String token;

    public SessionSvrSendObjectReq(Long sid, Integer type, String fid, String token) {
        this.sid = sid;
        this.type = type;
        this.fid = fid;
        this.token = token;
    }

    private SessionSvrSendObjectReq(Builder builder) {
        this(builder.sid, builder.type, builder.fid, builder.token);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof SessionSvrSendObjectReq)) return false;
        SessionSvrSendObjectReq o = (SessionSvrSendObjectReq) other;
        return equals(sid, o.sid)
                && equals(type, o.type)
                && equals(fid, o.fid)
                && equals(token, o.token);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // The result is cached in the inherited hashCode field; with sid=5, type=1 and null
        // strings it runs 5, 5*37+1 = 186, 186*37 = 6882, 6882*37 = 254634.
        if (result == 0) {
            result = sid != null ? sid.hashCode() : 0;
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (fid != null ? fid.hashCode() : 0);
            result = result * 37 + (token != null ? token.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<SessionSvrSendObjectReq, Builder> {

        public Long sid;

        public Integer type;

        public String fid;

        public String token;

        public Builder() {
        }

        public Builder(SessionSvrSendObjectReq message) {
            super(message);
            // Copying from null leaves all four fields null, so build() would then throw.
            if (message != null) {
                this.sid = message.sid;
                this.type = message.type;
                this.fid = message.fid;
                this.token = message.token;
            }
        }

        public Builder sid(Long sid) {
            this.sid = sid;
            return this;
        }

        public Builder type(Integer type) {
            this.type = type;
            return this;
        }

        public Builder fid(String fid) {
            this.fid = fid;
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        @Override
        public SessionSvrSendObjectReq build() {
            // Any single null field fails the whole build; missingRequiredFields receives every
            // value paired with its name so it can report which ones were null.
            if (sid == null
                    || type == null
                    || fid == null
                    || token == null) {
                throw missingRequiredFields(sid, "sid",
                        type, "type",
                        fid, "fid",
                        token, "token");
            }
            return new SessionSvrSendObjectReq(this);
        }
    }
}
