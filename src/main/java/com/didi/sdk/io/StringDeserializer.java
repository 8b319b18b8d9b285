package com.didi.sdk.io;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the body as UTF-8 text.
 */
public class StringDeserializer implements Deserializer<String> {

    @Override
    public String deserialize(InputStream in) throws IOException {
        return new String(Streams.readFully(in), "UTF-8");
    }
}
