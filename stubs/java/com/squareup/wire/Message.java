// Stand-in for the Wire runtime: base of the generated immutable protobuf messages.
package com.squareup.wire;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class Message<M extends Message<M>> implements Serializable {

    private static final long serialVersionUID = 0L;

    /** Cached hash code, 0 until the subclass computes it. */
    protected transient int hashCode = 0;

    protected Message() {
    }

    /** Encoded fields this version does not know, kept so that re-encoding passes them on. */
    byte[] unknownFields;

    /** Called by the generated constructor that takes a builder: takes over its unknown fields. */
    protected void setBuilder(Builder<M, ?> builder) {
        unknownFields = builder.unknownFields;
    }

    protected static <T> List<T> immutableCopyOf(List<T> list) {
        if (list == null || list.isEmpty()) {
            return Collections.emptyList();
        }
        return Collections.unmodifiableList(new ArrayList<T>(list));
    }

    protected static boolean equals(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    /** Arguments alternate value, name; names the fields whose value is null. */
    protected static IllegalStateException missingRequiredFields(Object... valuesAndNames) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < valuesAndNames.length; i += 2) {
            if (valuesAndNames[i] == null) {
                sb.append(sb.length() == 0 ? "" : ", ").append(valuesAndNames[i + 1]);
            }
        }
        return new IllegalStateException("Required field not set: " + sb);
    }

    protected static <T> List<T> copyOf(List<T> list) {
        return Builder.copyOf(list);
    }

    @Override
    public String toString() {
        return ProtoAdapter.describe(this);
    }

    public abstract static class Builder<M extends Message<M>, B extends Builder<M, B>> {

        protected Builder() {
        }

        /** Unknown fields of a decoded message, or of the message this builder copies. */
        byte[] unknownFields;

        protected Builder(M message) {
            if (message != null) {
                unknownFields = message.unknownFields;
            }
        }

        public abstract M build();

        protected static <T> List<T> copyOf(List<T> list) {
            return list == null ? new ArrayList<T>() : new ArrayList<T>(list);
        }

        protected static <T> List<T> canonicalizeList(List<T> list) {
            if (list == null) {
                throw new NullPointerException("list == null");
            }
            return list;
        }
    }
}
