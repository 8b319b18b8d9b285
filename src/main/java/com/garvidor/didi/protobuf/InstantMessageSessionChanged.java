/*
 * Wire protobuf message with a required unsigned 64-bit sid (tag 1) and a repeated list of
 * unsigned 64-bit uid values (tag 2). Builder collects both values, and build() rejects a missing
 * sid before passing itself to the private constructor. ADAPTER encodes and decodes instances from
 * the @WireField annotations, and equals and a cached hashCode cover both fields.
 */
package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

import java.util.Collections;
import java.util.List;

public final class InstantMessageSessionChanged extends Message<InstantMessageSessionChanged> {

    private static final long serialVersionUID = 0L;

    public static final ProtoAdapter<InstantMessageSessionChanged> ADAPTER = ProtoAdapter.newMessageAdapter(InstantMessageSessionChanged.class);

    public static final Long DEFAULT_SID = 0L;

    /**
     * Must
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            label = WireField.Label.REQUIRED,
            tag = 1
    )
    public final Long sid;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            label = WireField.Label.REPEATED,
            tag = 2
    )
    public final List<Long> uid;

    /**
     * Unlike Builder.build(), this constructor does not check sid, so a null sid is accepted here;
     * the uid list is passed through immutableCopyOf before being stored.
     */
    public InstantMessageSessionChanged(Long sid, List<Long> uid) {
        this.sid = sid;
        this.uid = immutableCopyOf(uid);
    }

    /**
     * Reached from Builder.build() only after the sid check, then gives the builder to the Message
     * base through setBuilder.
     */
    private InstantMessageSessionChanged(Builder builder) {
        this(builder.sid, builder.uid);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof InstantMessageSessionChanged)) return false;
        InstantMessageSessionChanged o = (InstantMessageSessionChanged) other;
        return equals(sid, o.sid)
                && equals(uid, o.uid);
    }

    /**
     * The result is cached in the inherited hashCode field, where 0 means not yet computed, and a
     * null uid counts as 1, the same as an empty list's hash. Example: sid 5 with an empty uid
     * list gives 5 * 37 + 1 = 186.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = sid != null ? sid.hashCode() : 0;
            result = result * 37 + (uid != null ? uid.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<InstantMessageSessionChanged, Builder> {
        public Long sid;

        /**
         * Starts empty so that a builder whose uid setter is never called still has a non-null
         * list to build from.
         */
        public List<Long> uid = Collections.emptyList();

        public Builder() {
        }

        public Builder(InstantMessageSessionChanged message) {
            super(message);
            if (message == null) return;
            this.sid = message.sid;
            this.uid = copyOf(message.uid);
        }

        public Builder sid(Long sid) {
            this.sid = sid;
            return this;
        }

        public Builder uid(List<Long> uid) {
            this.uid = canonicalizeList(uid);
            return this;
        }

        @Override
        public InstantMessageSessionChanged build() {
            if (sid == null) {
                throw missingRequiredFields(sid, "sid");
            }
            return new InstantMessageSessionChanged(this);
        }
    }
}
