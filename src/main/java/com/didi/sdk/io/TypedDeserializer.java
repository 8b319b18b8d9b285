package com.didi.sdk.io;

import java.lang.reflect.Type;

/**
 * A deserializer that builds an object of the given type.
 */
public abstract class TypedDeserializer<T> implements Deserializer<T> {

    private final Type mType;

    public TypedDeserializer(Type type) {
        mType = type;
    }

    public Type getType() {
        return mType;
    }
}
