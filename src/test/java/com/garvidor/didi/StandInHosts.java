package com.garvidor.didi;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.garvidor.didi.config.DriverFileConfig;
import com.garvidor.didi.config.ImConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import stubserver.StandInServer;
import stubserver.StartScreensApi;
import stubserver.Store;

/**
 * Points the app at the stand-in server: the JVM proxy for every host, and the app's own debug host
 * settings (one file on external storage, read on each use) for the hosts that have one.
 */
public final class StandInHosts {
    private StandInHosts() {
    }

    /** Starts the server on a free loopback port and sends every proxied host to it. */
    public static StandInServer start() throws IOException {
        StandInServer server = StandInServer.start();
        StartScreensApi.install(server);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        System.setProperty("http.nonProxyHosts", "");
        // secure hosts (the crash reporter's upload) go to the same server, which refuses the tunnel
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.port()));
        return server;
    }

    /** Writes the app's host settings; call it once the test's application exists. */
    public static void writeSettings(StandInServer server) throws IOException {
        forgetSettingsPath();
        String base = server.apiHost();
        String text = "api_host=" + base + "\ncommon_host=" + base + "\npush_host=127.0.0.1\npush_port="
                + server.push.port() + "\n";
        File file = new File(Environment.getExternalStorageDirectory(), "DiDiDriver.txt");
        file.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(text.getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }

    /** Writes the host settings and signs {@code driver} in as the app keeps a signed-in driver. */
    public static void signIn(StandInServer server, Store.Driver driver) throws IOException {
        writeSettings(server);
        ImConfig.getInstance().setDriverPhone(driver.phone);
        ImConfig.getInstance().setUserToken(driver.token);
        ImConfig.getInstance().setUserId(driver.uid);
        ImConfig.getInstance().setDriverId(String.valueOf(driver.uid));
    }

    /**
     * The app keeps the settings file's path from its first use, as external storage stays put on a
     * device; Robolectric gives each test its own storage, so the kept path is dropped here.
     */
    private static void forgetSettingsPath() {
        try {
            Field instance = DriverFileConfig.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until {@code done} holds (requests answer on their own threads). */
    public static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
