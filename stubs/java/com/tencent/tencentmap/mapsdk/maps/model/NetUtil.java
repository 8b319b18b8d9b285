// Stand-in for the map SDK's NetUtil: plain HTTP GET and POST of bytes over HttpURLConnection.
package com.tencent.tencentmap.mapsdk.maps.model;

import android.content.Context;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class NetUtil {
    /** Told the traffic refresh interval (seconds) when the map's settings give one. */
    public interface UpdateTrafficTimer {
        void setTrafficInterval(int seconds);
    }

    /** A reply: its status and body. */
    public static final class NetResponse2 {
        public int statusCode;
        public byte[] bytResponse;
    }

    private static Context context;
    private static UpdateTrafficTimer trafficTimer;
    private static int trafficUpdateTime;

    private NetUtil() {
    }

    public static void initNet(Context c) {
        context = c;
    }

    public static void setTrafficUpdateTimeListener(UpdateTrafficTimer timer) {
        trafficTimer = timer;
    }

    /** Seconds between traffic refreshes; 0 when none was set. */
    public static int getTrafficUpdateTime() {
        return trafficUpdateTime;
    }

    public static void setTrafficUpdateTime(int seconds) {
        trafficUpdateTime = seconds;
        if (trafficTimer != null) trafficTimer.setTrafficInterval(seconds);
    }

    public static NetResponse2 doGet2(String url) throws IOException {
        return exchange(url, null, null);
    }

    public static NetResponse2 doPost2(String url, String userAgent, byte[] body) throws IOException {
        return exchange(url, userAgent, body == null ? new byte[0] : body);
    }

    private static NetResponse2 exchange(String url, String userAgent, byte[] body) throws IOException {
        URL target = new URL(url);
        if (target.getPath().isEmpty()) {
            // An empty path is sent as "/", the request target HTTP gives it.
            target = new URL(target, "/" + (target.getQuery() != null ? "?" + target.getQuery() : ""));
        }
        HttpURLConnection c = (HttpURLConnection) target.openConnection();
        try {
            c.setConnectTimeout(15000);
            c.setReadTimeout(15000);
            if (userAgent != null) c.setRequestProperty("User-Agent", userAgent);
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestMethod("POST");
                OutputStream out = c.getOutputStream();
                out.write(body);
                out.close();
            }
            NetResponse2 r = new NetResponse2();
            r.statusCode = c.getResponseCode();
            if (r.statusCode / 100 != 2) throw new IOException("HTTP " + r.statusCode);
            InputStream in = c.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            in.close();
            r.bytResponse = buf.toByteArray();
            return r;
        } finally {
            c.disconnect();
        }
    }
}
