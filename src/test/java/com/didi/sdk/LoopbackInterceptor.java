package com.didi.sdk;

import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Loaded by the RPC layer through ServiceLoader in tests: while the proxy setting points at this
 * machine, a request to an https host of the .example domain goes there as plain http.
 */
public class LoopbackInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        HttpUrl url = chain.request().httpUrl();
        if ("127.0.0.1".equals(System.getProperty("http.proxyHost")) && url.isHttps()
                && url.host().endsWith(".example")) {
            HttpUrl plain = url.newBuilder().scheme("http").port(80).build();
            return chain.proceed(chain.request().newBuilder().url(plain).build());
        }
        return chain.proceed(chain.request());
    }
}
