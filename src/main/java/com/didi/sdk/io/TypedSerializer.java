package com.didi.sdk.io;

import java.lang.reflect.Type;

/**
 * A serializer for a given type that names the MIME type of what it writes.
 */
public abstract class TypedSerializer<T> implements Serializer<T> {

    private final Type mType;

    public TypedSerializer(Type type) {
        mType = type;
    }

    public Type getType() {
        return mType;
    }

    public abstract String getMimeType();
}
