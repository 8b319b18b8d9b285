package com.didi.sdk.io;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Writes a map as an application/x-www-form-urlencoded body; a list value repeats its key.
 */
public class FormSerializer extends TypedSerializer<Map<String, Object>> {

    public FormSerializer(Type type) {
        super(type);
    }

    @Override
    public String getMimeType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    @Override
    public InputStream serialize(Map<String, Object> form) throws IOException {
        final StringBuilder body = new StringBuilder();
        if (form != null) {
            for (Map.Entry<String, Object> entry : form.entrySet()) {
                final Object value = entry.getValue();
                if (value instanceof Iterable) {
                    for (Object item : (Iterable<?>) value) {
                        append(body, entry.getKey(), item);
                    }
                } else {
                    append(body, entry.getKey(), value);
                }
            }
        }
        return new ByteArrayInputStream(body.toString().getBytes("UTF-8"));
    }

    private static void append(StringBuilder body, String key, Object value) throws IOException {
        if (body.length() > 0) {
            body.append('&');
        }
        body.append(URLEncoder.encode(key, "UTF-8")).append('=')
                .append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
    }
}
