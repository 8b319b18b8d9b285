// Stand-in for the Halley network SDK's HttpAccessClientFactory.
package com.tencent.halley.scheduler.accessext.http;

public final class HttpAccessClientFactory {
    private static final HttpAccessClient CLIENT = new HttpAccessClient();

    private HttpAccessClientFactory() {
    }

    public static HttpAccessClient getHttpAccessClient() {
        return CLIENT;
    }
}
