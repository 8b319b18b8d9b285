package com.garvidor.didi.network.diagnosis;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Checks on a thread of its own whether a host answers: an http HEAD request through the
 * connection settings in force (the JVM's proxy included), reported to the listener.
 */
public class PingTask {

    public interface OnPingResultListener {
        void pingSuccess(boolean result);
    }

    private static final int TIMEOUT_MS = 5000;
    private OnPingResultListener listener;

    public void setOnPingResultListener(OnPingResultListener listener) {
        this.listener = listener;
    }

    public void beginPing(final String host) throws CMDRunningException {
        if (host == null || host.length() == 0) {
            throw new CMDRunningException("no host", "ping");
        }
        new Thread("ping-" + host) {
            @Override
            public void run() {
                boolean ok = reachable(host, TIMEOUT_MS);
                if (listener != null) {
                    listener.pingSuccess(ok);
                }
            }
        }.start();
    }

    static boolean reachable(String host, int timeoutMs) {
        try {
            URL url = new URL(host.startsWith("http") ? host : "http://" + host + "/");
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("HEAD");
            conn.setConnectTimeout(timeoutMs);
            conn.setReadTimeout(timeoutMs);
            int code = conn.getResponseCode();
            conn.disconnect();
            return code > 0;
        } catch (Exception e) {
            return false;
        }
    }
}
