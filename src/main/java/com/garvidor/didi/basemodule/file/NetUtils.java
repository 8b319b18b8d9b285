/*
 * Provides network helpers: choosing an HTTP proxy for non-Wi-Fi connections, and reading streams
 * and files into strings or byte arrays. getProxy relies on getProxyConfig, which reads the system
 * default proxy on release strings starting with 4, 5 or 6 and the preferred carrier access point
 * otherwise. Both stream readers close the stream they are given after a normal read.
 */
package com.garvidor.didi.basemodule.file;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.HashMap;

public class NetUtils {
    public static Proxy getProxy(Context context) {
        Proxy proxy = null;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getNetworkInfo may return null on devices without wifi, which counts as not on wifi.
        android.net.NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // On a connected Wi-Fi network the result stays null, so callers connect directly.
        if (wifi != null && wifi.isConnected()) {
            // no proxy on wifi
        } else {

            HashMap<String, String> cfg = getProxyConfig(context);
            if(cfg.size() == 0) {
                // no proxy
            } else {
                try {
                    // A map without a port entry makes Integer.valueOf throw
                    // NumberFormatException, which is caught and leaves the proxy null.
                    int port = Integer.valueOf(cfg.get("port"));
                    // The address is left unresolved, so no DNS lookup happens when the proxy
                    // object is built.
                    proxy = new Proxy(Proxy.Type.HTTP,
                            InetSocketAddress.createUnresolved(cfg.get("proxy"), port));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return proxy;
    }

    public static HashMap<String, String> getProxyConfig(Context context) {

        HashMap<String, String> cfg = new HashMap<String, String>();

        // Only the leading character of the release string is checked, so for example a release of
        // 10 takes the access-point branch below.
        if (Build.VERSION.RELEASE.startsWith("4")
                || Build.VERSION.RELEASE.startsWith("5")
                || Build.VERSION.RELEASE.startsWith("6")) {

            String proxy = android.net.Proxy.getDefaultHost();
            int port = android.net.Proxy.getDefaultPort();
            if (TextUtils.isEmpty(proxy)) {

            } else {
                cfg.put("proxy", proxy);
                cfg.put("port", "" + port);
            }
        } else {
            Uri datauri = Uri.parse("content://telephony/carriers/preferapn");
            Cursor c = null;
            try {
                c = context.getContentResolver().query(datauri,
                        null, null, null, null);
                if (c != null) {
                    if (c.getCount() > 0 && c.moveToNext()) {
                        String proxyStr = c.getString(c
                                .getColumnIndex("proxy"));
                        String portstr = c
                                .getString(c.getColumnIndex("port"));
                        String user = c
                                .getString(c.getColumnIndex("user"));
                        String password = c
                                .getString(c
                                        .getColumnIndex("password"));

                        // Values are stored only when non-empty and not the literal text null, and
                        // the port is added only after a proxy host, so the map is either empty or
                        // has a proxy with an optional port.
                        if (TextUtils.isEmpty(proxyStr)
                                || "null".equals(proxyStr)) {

                        } else {
                            cfg.put("proxy", proxyStr);
                            if (TextUtils.isEmpty(portstr)
                                    || "null".equals(portstr)) {

                            } else {
                                cfg.put("port", portstr);
                            }


                            // Credentials are copied under the keys user and pwd only for this one
                            // proxy host; for any other host the map holds at most proxy and port.
                            if ("10.0.0.200".equals(proxyStr)) {
                                if (TextUtils.isEmpty(user)
                                        || "null".equals(user)) {

                                } else {
                                    cfg.put("user", user);
                                }
                                if (TextUtils.isEmpty(password)
                                        || "null".equals(password)) {
                                } else {
                                    cfg.put("pwd", password);
                                }
                            }
                        }
                    }
                    c.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cfg;
    }

    public static String readStreamAsString(InputStream is) throws IOException {

        final int BUFFER_SIZE = 1024 * 6;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[BUFFER_SIZE];
        int readLen;
        while ((readLen = is.read(buffer)) != -1) {
            bos.write(buffer, 0, readLen);
        }
        is.close();
        // ByteArrayOutputStream.toString decodes the bytes with the platform default charset.
        return bos.toString();
    }

    public static byte[] readStreamBytes(InputStream is) throws Exception {
        final int MAX_REPLY_BUFFER = 512000;
        final int BUFFER_SIZE = 1024 * 5;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[BUFFER_SIZE];
        int readLen;
        int total = 0;
        while ((readLen = is.read(buffer)) != -1) {
            bos.write(buffer, 0, readLen);
            total += readLen;
            // The cap is checked after each write, so the result can pass 512000 bytes by up to
            // one buffer: a total of 511999 followed by a full 5120-byte read returns 517119
            // bytes.
            if (total >= MAX_REPLY_BUFFER) {
                break;
            }
        }
        is.close();
        return bos.toByteArray();
    }

    public static byte[] readFileBytes(String path) throws IOException {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BufferedInputStream in = new BufferedInputStream(new FileInputStream(path));
        // The buffer is sized from available and filled by a single read; if that read returns a
        // different count an IOException is thrown. An empty file yields a zero-length array.
        int length = in.available();
        byte[] buffer = new byte[length];
        int result = in.read(buffer);
        if (length != result) {
            in.close();
            throw new IOException("读取文件不正确");
        }
        in.close();
        return buffer;
    }
}
