package com.garvidor.didi.network.diagnosis;

import java.net.InetAddress;

/**
 * Traces the way to a host as far as an app can without raw sockets: whether its name resolves,
 * to what address, and whether it answers; the result text goes to the listener.
 */
public class TracerouteWithPing {

    public interface OnTracerouteResultListener {
        void tracerouteSuccess(boolean result, String cmdResult);
    }

    private static final int TIMEOUT_MS = 5000;
    private OnTracerouteResultListener listener;

    public void setOnTracerouteResultListener(OnTracerouteResultListener listener) {
        this.listener = listener;
    }

    public void executeTraceroute(final String host, final int maxTtl) throws CMDRunningException {
        if (host == null || host.length() == 0) {
            throw new CMDRunningException("no host", "traceroute");
        }
        new Thread("trace-" + host) {
            @Override
            public void run() {
                StringBuilder sb = new StringBuilder("traceroute ").append(host)
                        .append(" max ").append(maxTtl).append('\n');
                String ip = null;
                try {
                    ip = InetAddress.getByName(host).getHostAddress();
                    sb.append("resolved ").append(ip).append('\n');
                } catch (Exception e) {
                    sb.append("unresolved ").append(e.getMessage()).append('\n');
                }
                boolean ok = PingTask.reachable(host, TIMEOUT_MS);
                sb.append(ok ? "reached" : "unreachable");
                if (listener != null) {
                    listener.tracerouteSuccess(ok, sb.toString());
                }
            }
        }.start();
    }
}
