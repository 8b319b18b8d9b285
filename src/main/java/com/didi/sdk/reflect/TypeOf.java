package com.didi.sdk.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Captures the type argument a subclass gives, e.g. {@code new TypeOf<List<String>>() {}}.
 */
public abstract class TypeOf<T> {

    private final Type mType;

    protected TypeOf() {
        Type type = Object.class;
        Class<?> clazz = getClass();
        // Walk up to the class that names TypeOf's argument
        while (clazz != null && clazz != TypeOf.class) {
            final Type superType = clazz.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                type = ((ParameterizedType) superType).getActualTypeArguments()[0];
                break;
            }
            clazz = clazz.getSuperclass();
        }
        mType = type;
    }

    public Type getType() {
        return mType;
    }
}
