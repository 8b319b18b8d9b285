/*
 * Appends one tab-separated line per finished connection to the file named by ProxyConfig's record
 * settings. A caller creates a Mark when a connection begins, which stamps its start time, and
 * sets the status and content length on it. It then passes the Mark to add, which works out the
 * elapsed time, makes sure the file exists and appends the line in UTF-8. After the first
 * successful append, add starts a single shared LogFileWriter on that file.
 */
package com.albetor.sdk.tcp;

import android.util.Log;

import com.albetor.sdk.logging.LogFileWriter;
import com.albetor.sdk.proxy.ProxyConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class TcpRecord {

    private static final String TAG = "TcpRecord";

    /**
     * Created by the first add call whose append succeeds and kept for the rest of the process, so
     * it stays bound to that first path even if the configured path changes later.
     */
    private static LogFileWriter fileWriter;

    private static final String SEPARATOR = "\t";

    private static String getLogPath() {
        return ProxyConfig.getRecordSettings().getRecordFilePath();
    }

    /**
     * Builds the same line layout as add: end time, host:port, action, status, SDK flag (Y/N),
     * proxy-active flag (T/F), elapsed ms, content length, network type and SDK version, ending in
     * a newline. For example, endTime 5000 with a Mark started at 4750 for host h, port 443 and
     * length 512 gives "5000\th:443\t...\t250\t512\t...".
     */
    private static String formatLogLine(long endTime, long totalTime, Mark mark) {
        StringBuffer sb = new StringBuffer();
        String net = ProxyConfig.getNetworkInfo().getNetworkType();
        String sdkVersion = ProxyConfig.getSdkInfo().getVersion();

        sb.append(endTime).append(SEPARATOR)
                .append(mark.getHost()).append(":")
                .append(mark.getPort()).append(SEPARATOR)
                .append(mark.getAction()).append(SEPARATOR)
                .append(mark.getStatus()).append(SEPARATOR)
                .append(mark.isEnableSdk() ? "Y" : "N").append(SEPARATOR)
                .append(ProxyConfig.isProxyActive() ? "T" : "F").append(SEPARATOR)
                .append(totalTime).append(SEPARATOR)
                .append(mark.getContentLength()).append(SEPARATOR)
                .append(net).append(SEPARATOR)
                .append(sdkVersion).append("\n");
        return sb.toString();
    }

    /**
     * Returns true if the file already existed or was just created. It returns false if
     * createNewFile reports that nothing was created or throws an IOException, which is swallowed
     * here.
     */
    private static boolean createLogFileIfAbsent(String file) {
        boolean fileExists = false;
        File log = new File(file);
        if (!log.exists()) {
            try {
                fileExists = log.createNewFile();
            } catch (IOException e) {
                // ignore
            }
        } else {
            fileExists = true;
        }
        return fileExists;
    }

    public static void add(Mark mark) {
        // Before the proxy is started, nothing is recorded and no writer is started.
        if (!ProxyConfig.isStarted()) {
            Log.e(TAG, "maa proxy is not started");
            return;
        }
        final long now = System.currentTimeMillis();
        // getTotalTime returns the Mark's start time, so subtracting it gives elapsed ms; for
        // example, a start of 1000 and a now of 1250 give 250. When the start time is 0, totalTime
        // stays equal to now.
        long totalTime = now;
        if (mark.getTotalTime() != 0) {
            totalTime -= mark.getTotalTime();
        }

        String file = getLogPath();
        boolean fileExists = createLogFileIfAbsent(file);
        // If the file can't be created, the method returns early, so no line is written and the
        // writer is not started.
        if (!fileExists) {
            Log.i(TAG, "log not exists");
            return;
        }

        try {
            StringBuffer sb = new StringBuffer();
            String net = ProxyConfig.getNetworkInfo().getNetworkType();
            String sdkVersion = ProxyConfig.getSdkInfo().getVersion();

            sb.append(now).append(SEPARATOR)
                    .append(mark.getHost()).append(":")
                    .append(mark.getPort()).append(SEPARATOR)
                    .append(mark.getAction()).append(SEPARATOR)
                    .append(mark.getStatus()).append(SEPARATOR)
                    .append(mark.isEnableSdk() ? "Y" : "N").append(SEPARATOR)
                    .append(ProxyConfig.isProxyActive() ? "T" : "F").append(SEPARATOR)
                    .append(totalTime).append(SEPARATOR)
                    .append(mark.getContentLength()).append(SEPARATOR)
                    .append(net).append(SEPARATOR)
                    .append(sdkVersion).append("\n");
            String log = sb.toString();

            // The true flag opens the file in append mode, so each call adds its line after the
            // existing content; the stream is opened and closed on every call.
            FileOutputStream fos = new FileOutputStream(file, true);
            fos.write(log.getBytes("UTF-8"));
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            return;
        } catch (IOException e) {
            return;
        }
        if (fileWriter == null) {
            fileWriter = new LogFileWriter(file);
            fileWriter.start();
        }
    }

    /**
     * Host, port, SDK flag and action are fixed at construction, and the start time is taken then
     * too. Status and content length stay 0 until their setters are called.
     */
    public static class Mark {
        private final String host;
        private final int port;
        private final boolean enableSdk;
        private final String action;
        private final long startTime;
        private long timestamp;
        private int status;
        private int contentLength;

        public Mark(String host, int port, boolean enableSdk, String action) {
            this.host = host;
            this.port = port;
            this.enableSdk = enableSdk;
            this.action = action;
            this.startTime = System.currentTimeMillis();
        }

        public String getAction() {
            return action;
        }

        public int getContentLength() {
            return contentLength;
        }

        public String getHost() {
            return host;
        }

        public int getPort() {
            return port;
        }

        public int getStatus() {
            return status;
        }

        public long getTimestamp() {
            return 0L;
        }

        /**
         * Returns the construction time in ms rather than a duration; add turns it into elapsed
         * time.
         */
        public long getTotalTime() {
            return startTime;
        }

        public boolean isEnableSdk() {
            return enableSdk;
        }

        public void setContentLength(int contentLength) {
            this.contentLength = contentLength;
        }

        /**
         * Maps success to 0 and failure to -1; a Mark whose status is never set also reports 0.
         */
        public void setResponseStatus(boolean success) {
            this.status = success ? 0 : -1;
        }
    }
}
