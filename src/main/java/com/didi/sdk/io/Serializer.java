package com.didi.sdk.io;

import java.io.IOException;
import java.io.InputStream;

/**
 * Turns an object into the bytes of a request body.
 */
public interface Serializer<T> {

    InputStream serialize(T object) throws IOException;

}
