// Stand-in for the Halley network SDK's HttpAccessRequest: one HTTP exchange, which can be cancelled.
package com.tencent.halley.scheduler.accessext.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpAccessRequest {
    private final String url;
    private final byte[] body;
    private volatile HttpURLConnection connection;
    private volatile boolean cancelled;

    public HttpAccessRequest(String url, byte[] body) {
        this.url = url;
        this.body = body;
    }

    /** Sends the request (POST when there is a body, else GET) and returns the reply body; throws on a non-2xx status. */
    public byte[] execute() throws IOException {
        if (cancelled) throw new IOException("cancelled");
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        connection = c;
        try {
            c.setConnectTimeout(15000);
            c.setReadTimeout(15000);
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestMethod("POST");
                OutputStream out = c.getOutputStream();
                out.write(body);
                out.close();
            }
            int code = c.getResponseCode();
            if (code / 100 != 2) throw new IOException("HTTP " + code);
            InputStream in = c.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            in.close();
            return buf.toByteArray();
        } finally {
            c.disconnect();
            connection = null;
        }
    }

    public void cancel() {
        cancelled = true;
        HttpURLConnection c = connection;
        if (c != null) c.disconnect();
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
