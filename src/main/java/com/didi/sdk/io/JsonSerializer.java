package com.didi.sdk.io;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

/**
 * Writes the object as a UTF-8 JSON body.
 */
public class JsonSerializer<T> extends TypedSerializer<T> {

    public JsonSerializer(Type type) {
        super(type);
    }

    @Override
    public String getMimeType() {
        return "application/json; charset=UTF-8";
    }

    @Override
    public InputStream serialize(T object) throws IOException {
        return new ByteArrayInputStream(new Gson().toJson(object, getType()).getBytes("UTF-8"));
    }
}
