// Stand-in for the Halley network SDK's HttpAccessClient: plain HTTP over HttpURLConnection.
package com.tencent.halley.scheduler.accessext.http;

import java.io.IOException;

public class HttpAccessClient {
    public HttpAccessRequest createRequest(String url, byte[] body) {
        return new HttpAccessRequest(url, body);
    }

    public byte[] doPost(String url, byte[] body) throws IOException {
        return new HttpAccessRequest(url, body).execute();
    }

    public byte[] doGet(String url) throws IOException {
        return new HttpAccessRequest(url, null).execute();
    }
}
