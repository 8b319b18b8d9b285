package com.didi.sdk.io;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.UUID;

/**
 * Writes a map as a multipart/form-data body: a File value becomes a file part, anything else a
 * text part.
 */
public class MultipartFormSerializer extends TypedSerializer<Map<String, Object>> {

    private final String mBoundary = "----" + UUID.randomUUID().toString().replace("-", "");

    public MultipartFormSerializer(Type type) {
        super(type);
    }

    @Override
    public String getMimeType() {
        return "multipart/form-data; boundary=" + mBoundary;
    }

    @Override
    public InputStream serialize(Map<String, Object> form) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (form != null) {
            for (Map.Entry<String, Object> entry : form.entrySet()) {
                final Object value = entry.getValue();
                write(out, "--" + mBoundary + "\r\n");
                if (value instanceof File) {
                    final File file = (File) value;
                    write(out, "Content-Disposition: form-data; name=\"" + entry.getKey()
                            + "\"; filename=\"" + file.getName() + "\"\r\n");
                    write(out, "Content-Type: application/octet-stream\r\n\r\n");
                    final InputStream in = new FileInputStream(file);
                    try {
                        out.write(Streams.readFully(in));
                    } finally {
                        in.close();
                    }
                } else {
                    write(out, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n");
                    write(out, String.valueOf(value));
                }
                write(out, "\r\n");
            }
        }
        write(out, "--" + mBoundary + "--\r\n");
        return new ByteArrayInputStream(out.toByteArray());
    }

    private static void write(ByteArrayOutputStream out, String text) throws IOException {
        out.write(text.getBytes("UTF-8"));
    }
}
