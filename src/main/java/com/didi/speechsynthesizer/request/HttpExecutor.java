package com.didi.speechsynthesizer.request;

import android.content.Context;

import com.didi.speechsynthesizer.config.SpeechConstants;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;

/**
 * Runs one HTTP request. The client honours the JVM's proxy settings (http.proxyHost and
 * http.proxyPort), which is how the speech hosts are pointed at another server.
 */
public class HttpExecutor {
    private final CloseableHttpClient client;

    public HttpExecutor(Context context) {
        this(context, new NetworkHelper(context));
    }

    public HttpExecutor(Context context, NetworkHelper networkHelper) {
        RequestConfig config = RequestConfig.custom()
                .setConnectTimeout(SpeechConstants.DEFAULT_CONNECTION_TIMEOUT)
                .setSocketTimeout(SpeechConstants.DEFAULT_SO_TIMEOUT)
                .build();
        client = HttpClientBuilder.create().useSystemProperties().setDefaultRequestConfig(config).build();
    }

    public HttpResponse execute(HttpUriRequest request) throws IOException {
        return client.execute(request);
    }

    public void release() {
        try {
            client.close();
        } catch (IOException ignored) {
        }
    }
}
