package com.didi.sdk.io;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

/**
 * Reads a JSON body into the given type; a body that is not JSON of that shape is an IOException.
 */
public class JsonDeserializer<T> extends TypedDeserializer<T> {

    public JsonDeserializer(Type type) {
        super(type);
    }

    @Override
    public T deserialize(InputStream in) throws IOException {
        final String json = new String(Streams.readFully(in), "UTF-8");
        try {
            return new Gson().fromJson(json, getType());
        } catch (JsonParseException e) {
            throw new IOException("Bad JSON answer: " + e.getMessage(), e);
        }
    }
}
