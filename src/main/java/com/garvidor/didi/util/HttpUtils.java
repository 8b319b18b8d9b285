package com.garvidor.didi.util;

import android.content.Context;
import android.net.Proxy;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;

/**
 * Stream reading and the carrier proxy for the app's own http connections.
 */
public class HttpUtils {

    private static final int LIMIT_500K = 500 * 1024;

    /** The proxy the mobile network sets, or null for a direct connection. */
    @SuppressWarnings("deprecation")
    public static java.net.Proxy getApnProxy(Context context) {
        String host = Proxy.getDefaultHost();
        int port = Proxy.getDefaultPort();
        if (TextUtils.isEmpty(host) || port <= 0) {
            return null;
        }
        return new java.net.Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress(host, port));
    }

    public static byte[] readFileBytes(File file) throws IOException {
        return readAll(new FileInputStream(file), Integer.MAX_VALUE);
    }

    public static byte[] readFileBytes(String path) throws IOException {
        return readFileBytes(new File(path));
    }

    /** At most 500 KB of the stream. */
    public static byte[] readToByteLimit500K(InputStream in) throws IOException {
        return readAll(in, LIMIT_500K);
    }

    public static String read(InputStream in) throws IOException {
        return new String(readAll(in, Integer.MAX_VALUE), "UTF-8");
    }

    private static byte[] readAll(InputStream in, int limit) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        try {
            while (out.size() < limit && (n = in.read(buf, 0, Math.min(buf.length, limit - out.size()))) > 0) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }
}
