package com.albetor.sdk.proxy;

import android.os.Environment;

import java.io.File;

/**
 * The accelerator's state and settings: whether its proxy was started and is active, where it
 * listens, where connection records go.
 */
public class ProxyConfig {
    private static final String SDK_VERSION = "1.0";

    private static volatile boolean started;
    private static volatile Address address;
    private static volatile String networkType = "unknown";

    public static class RecordSettings {
        public String getRecordFilePath() {
            return new File(Environment.getExternalStorageDirectory(), "proxy_record.log").getAbsolutePath();
        }
    }

    public static class NetworkInfo {
        public String getNetworkType() {
            return networkType;
        }
    }

    public static class SdkInfo {
        public String getVersion() {
            return SDK_VERSION;
        }
    }

    public static RecordSettings getRecordSettings() {
        return new RecordSettings();
    }

    public static NetworkInfo getNetworkInfo() {
        return new NetworkInfo();
    }

    public static SdkInfo getSdkInfo() {
        return new SdkInfo();
    }

    public static boolean isStarted() {
        return started;
    }

    /**
     * Active while started with an address to send traffic to.
     */
    public static boolean isProxyActive() {
        return started && address != null;
    }

    static Address getAddress() {
        return address;
    }
}
