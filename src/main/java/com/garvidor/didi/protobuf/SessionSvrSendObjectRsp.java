/*
 * Holds the reply to a send request: a required int32 rc, an optional uint64 mid and time, and a
 * repeated uint64 uid list, coded by ADAPTER from the @WireField tags. The Builder starts uid as
 * an empty ArrayList so a builder that never sets it still supplies a list, and build() checks
 * only rc before the private constructor runs immutableCopyOf on that list. equals and hashCode
 * combine all four fields in tag order.
 */
package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SessionSvrSendObjectRsp extends Message<SessionSvrSendObjectRsp> {

    public static final ProtoAdapter<SessionSvrSendObjectRsp> ADAPTER = ProtoAdapter.newMessageAdapter(SessionSvrSendObjectRsp.class);

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_RC = 0;

    public static final Long DEFAULT_MID = 0L;

    public static final Long DEFAULT_TIME = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer rc;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long mid;

    /**
     * REPEATED marks tag 3 as a list of uint64 values, each carried in a signed Long.
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            label = WireField.Label.REPEATED
    )
    public final List<Long> uid;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long time;

    public SessionSvrSendObjectRsp(Integer rc, Long mid, List<Long> uid, Long time) {
        this.rc = rc;
        this.mid = mid;
        this.uid = immutableCopyOf(uid);
        this.time = time;
    }

    private SessionSvrSendObjectRsp(Builder builder) {
        this(builder.rc, builder.mid, builder.uid, builder.time);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof SessionSvrSendObjectRsp)) return false;
        SessionSvrSendObjectRsp o = (SessionSvrSendObjectRsp) other;
        return equals(rc, o.rc)
                && equals(mid, o.mid)
                && equals(uid, o.uid)
                && equals(time, o.time);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = rc != null ? rc.hashCode() : 0;
            result = result * 37 + (mid != null ? mid.hashCode() : 0);
            // A null list counts as 1, the same as an empty list's hash; for rc=0, mid=null, an
            // empty uid and time=null the steps run 0, 0, 0*37+1 = 1, 1*37 = 37.
            result = result * 37 + (uid != null ? uid.hashCode() : 1);
            result = result * 37 + (time != null ? time.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<SessionSvrSendObjectRsp, Builder> {

        public Integer rc;

        public Long mid;

        /**
         * Starting non-null means build() hands a list to the constructor even when uid was never
         * set.
         */
        public List<Long> uid = new ArrayList<Long>();

        public Long time;

        public Builder() {
        }

        public Builder(SessionSvrSendObjectRsp message) {
            super(message);
            // A null message leaves the defaults in place, including the empty uid list.
            if (message != null) {
                this.rc = message.rc;
                this.mid = message.mid;
                this.uid = copyOf(message.uid);
                this.time = message.time;
            }
        }

        public Builder rc(Integer rc) {
            this.rc = rc;
            return this;
        }

        public Builder mid(Long mid) {
            this.mid = mid;
            return this;
        }

        public Builder uid(List<Long> uid) {
            this.uid = canonicalizeList(uid);
            return this;
        }

        public Builder time(Long time) {
            this.time = time;
            return this;
        }

        @Override
        public SessionSvrSendObjectRsp build() {
            // Only rc is required; a null mid or time and an empty uid list are all accepted.
            if (rc == null) {
                throw missingRequiredFields(rc, "rc");
            }
            return new SessionSvrSendObjectRsp(this);
        }
    }
}
