package com.didi.speechsynthesizer.request;

import android.content.Context;

import com.didi.speechsynthesizer.config.SpeechConstants;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHttpResponse;

/**
 * Runs one HTTP request over HttpURLConnection, which honours the JVM's proxy settings
 * (http.proxyHost and http.proxyPort): that is how the speech hosts are pointed at another
 * server. Aborting the request closes its connection.
 */
public class HttpExecutor {
    private HttpURLConnection connection;

    public HttpExecutor(Context context) {
        this(context, new NetworkHelper(context));
    }

    public HttpExecutor(Context context, NetworkHelper networkHelper) {
    }

    public HttpResponse execute(HttpUriRequest request) throws IOException {
        final HttpURLConnection conn = (HttpURLConnection) new URL(request.getURI().toString()).openConnection();
        connection = conn;
        if (request instanceof HttpRequestBase) {
            ((HttpRequestBase) request).setCancellable(() -> {
                conn.disconnect();
                return true;
            });
        }
        conn.setConnectTimeout(SpeechConstants.DEFAULT_CONNECTION_TIMEOUT);
        conn.setReadTimeout(SpeechConstants.DEFAULT_SO_TIMEOUT);
        conn.setRequestMethod(request.getMethod());
        for (Header h : request.getAllHeaders()) {
            conn.setRequestProperty(h.getName(), h.getValue());
        }
        HttpEntity body = request instanceof HttpEntityEnclosingRequest
                ? ((HttpEntityEnclosingRequest) request).getEntity() : null;
        try {
            if (body != null) {
                conn.setDoOutput(true);
                if (body.getContentType() != null && conn.getRequestProperty("Content-Type") == null) {
                    conn.setRequestProperty("Content-Type", body.getContentType().getValue());
                }
                try (OutputStream out = conn.getOutputStream()) {
                    body.writeTo(out);
                }
            }
            int code = conn.getResponseCode();
            BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, code, conn.getResponseMessage());
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            if (in != null) {
                try {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        data.write(buf, 0, n);
                    }
                } finally {
                    in.close();
                }
            }
            ByteArrayEntity entity = new ByteArrayEntity(data.toByteArray());
            entity.setContentType(conn.getContentType());
            response.setEntity(entity);
            return response;
        } catch (java.net.SocketTimeoutException e) {
            if (e.getMessage() != null && e.getMessage().contains("connect")) {
                throw new ConnectTimeoutException(e.getMessage());
            }
            throw e;
        }
    }

    public void release() {
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }
}
