package com.didi.sdk.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a stream to its end.
 */
final class Streams {

    static byte[] readFully(InputStream in) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final byte[] buffer = new byte[4096];
        int count;
        while (-1 != (count = in.read(buffer))) {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }

    private Streams() {
    }
}
