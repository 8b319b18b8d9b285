package com.garvidor.didi;

import android.os.Looper;

import com.garvidor.didi.util.DeviceInfoUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;
import java.util.concurrent.Callable;

import stubserver.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in server and points the app at it through its debug host settings file. */
public final class StandInHosts {

    private StandInHosts() {
    }

    public static StandInServer start() throws IOException {
        StandInServer server = StandInServer.start();
        Properties hosts = new Properties();
        hosts.setProperty("api_host", server.apiHost());
        hosts.setProperty("push_host", "127.0.0.1");
        hosts.setProperty("push_port", String.valueOf(server.push.port()));
        File file = new File(DeviceInfoUtil.getExternalStorageRoot() + "DiDiDriver.txt");
        file.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(file);
        hosts.store(out, null);
        out.close();
        return server;
    }

    /** Runs the main looper until the condition holds; false when it did not within the time. */
    public static boolean await(Callable<Boolean> condition, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
