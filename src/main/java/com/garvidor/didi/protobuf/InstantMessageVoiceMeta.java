/*
 * Wire protobuf message with one optional unsigned 32-bit field, voice_length (tag 1). Builder
 * collects the value, and build() passes itself to the private constructor, which stores it and
 * records the builder via setBuilder. ADAPTER encodes and decodes from the @WireField annotation.
 */
package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

public final class InstantMessageVoiceMeta extends Message<InstantMessageVoiceMeta> {

    private static final long serialVersionUID = 0L;

    public static final ProtoAdapter<InstantMessageVoiceMeta> ADAPTER = ProtoAdapter.newMessageAdapter(InstantMessageVoiceMeta.class);

    public static final Integer DEFAULT_VOICE_LENGTH = 0;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT32",
            tag = 1
    )
    public final Integer voice_length;

    /**
     * No default is filled in here, so a null voice_length stays null rather than becoming
     * DEFAULT_VOICE_LENGTH.
     */
    public InstantMessageVoiceMeta(Integer voice_length) {
        this.voice_length = voice_length;
    }

    private InstantMessageVoiceMeta(Builder builder) {
        this(builder.voice_length);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof InstantMessageVoiceMeta)) return false;
        InstantMessageVoiceMeta o = (InstantMessageVoiceMeta) other;
        return equals(voice_length, o.voice_length);
    }

    /**
     * Cached in the inherited hashCode field with 0 meaning not computed, so a null or zero
     * voice_length is hashed again on every call; for 12 the result is 12.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = voice_length != null ? voice_length.hashCode() : 0;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<InstantMessageVoiceMeta, Builder> {

        public Integer voice_length;

        public Builder() {
        }

        public Builder(InstantMessageVoiceMeta message) {
            super(message);
            if (message == null) return;
            this.voice_length = message.voice_length;
        }

        public Builder voice_length(Integer voice_length) {
            this.voice_length = voice_length;
            return this;
        }

        /**
         * The message has no required fields, so this never rejects missing values.
         */
        @Override
        public InstantMessageVoiceMeta build() {
            return new InstantMessageVoiceMeta(this);
        }
    }
}
