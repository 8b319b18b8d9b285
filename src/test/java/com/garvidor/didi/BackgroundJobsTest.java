package com.garvidor.didi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;

import com.garvidor.didi.base.AppState;
import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.config.ServerConfig;
import com.garvidor.didi.download.DownloadManager;
import com.garvidor.didi.download.DownloadService;
import com.garvidor.didi.helper.PhoneHelper;
import com.garvidor.didi.player.PlayData;
import com.garvidor.didi.player.PlayTask;
import com.garvidor.didi.player.PlayTaskManager;
import com.garvidor.didi.util.AppUtils;
import com.garvidor.didi.util.DeviceInfoUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Random;

import stubserver.StandInServer;
import stubserver.Store;

/** The small background jobs: downloads, speech silenced during calls, the installed-app report. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

    private StandInServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = StandInHosts.start();
        StandInHosts.writeSettings(server);
        context = BaseApplication.getAppContext();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void fileIsDownloadedWhereAskedWithProgress() throws Exception {
        byte[] apk = new byte[100 * 1024];
        new Random(7).nextBytes(apk);
        server.store.files.put("/files/driver-2.0.apk", apk);
        final String dir = DeviceInfoUtil.getApkUpgradeDir();
        final long[] progress = new long[2];
        final String[] outcome = new String[1];
        DownloadManager manager = DownloadManager.getInstance(context);
        manager.setListener(outcomeListener(outcome, progress));

        String url = server.apiHost() + "files/driver-2.0.apk";
        assertNull(manager.addTask(url, dir));
        runStartedDownload(outcome);
        assertEquals("done " + url, outcome[0]);
        assertArrayEquals(apk, Files.readAllBytes(new File(dir, "driver-2.0.apk").toPath()));
        assertFalse(new File(dir, "driver-2.0.apk.tmp").exists());
        assertEquals(apk.length, progress[0]);
        assertEquals(apk.length, progress[1]);
    }

    /** Writes "done <url>" or "error <url>" into outcome[0], and the last size and total into progress. */
    private static DownloadManager.DownloadListener outcomeListener(final String[] outcome, final long[] progress) {
        return new DownloadManager.DownloadListener() {
            public void onTaskProgress(String url, long totalSize, long size) {
                progress[0] = size;
                progress[1] = totalSize;
            }

            public void onTaskError(String url, String errorInfo) {
                outcome[0] = "error " + url;
            }

            public void onTaskStopped(String url) {
            }

            public void onTaskRemoved(String url) {
            }

            public void onTaskDeleted(String url) {
                outcome[0] = "done " + url; // the manager's name for a finished download
            }
        };
    }

    @Test
    public void missingFileIsReportedAsAnError() throws Exception {
        final String dir = DeviceInfoUtil.getApkUpgradeDir();
        final String[] outcome = new String[1];
        DownloadManager manager = DownloadManager.getInstance(context);
        manager.setListener(outcomeListener(outcome, new long[2]));

        String url = server.apiHost() + "files/driver-missing.apk";
        assertNull(manager.addTask(url, dir));
        runStartedDownload(outcome);
        assertEquals("error " + url, outcome[0]);
    }

    @Test
    public void deletedDownloadIsNotAskedToBeDeletedAgain() throws Exception {
        DownloadManager manager = DownloadManager.getInstance(context);
        manager.setListener(outcomeListener(new String[1], new long[2]));
        String url = server.apiHost() + "files/driver-3.0.apk";
        assertNull(manager.addTask(url, DeviceInfoUtil.getApkUpgradeDir()));
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.getNextStartedService();
        manager.removeTask(url);
        assertEquals("del_task", app.getNextStartedService().getAction());
        // the service's answer once it has deleted the file
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("download_progress_action")
                .putExtra("msg_type", 5).putExtra("down_url", url));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(app.getNextStartedService());
    }

    /** Runs the download the manager asked the system to start, until the listener hears its end. */
    private void runStartedDownload(final String[] outcome) throws Exception {
        outcome[0] = null;
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(DownloadService.class, started).create().startCommand(0, 1);
        StandInHosts.await(() -> outcome[0] != null);
    }
    @Test
    public void callsSetTheCallingFlagAndSilenceSpeech() throws Exception {
        // as the push service does when it starts
        PhoneHelper.getInstance().registerListener();

        boolean[] ringing = heldSpeech();
        TelephonyManager phone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppState.mIsCalling);
        assertTrue(ringing[0]);

        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        assertFalse(AppUtils.isCalling());

        boolean[] dialling = heldSpeech();
        context.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppUtils.isCalling());
        assertTrue(dialling[0]);

        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        assertFalse(AppState.mIsCalling);
    }

    /** Speech that waits for audio; the flag turns true when it is cut off. */
    private boolean[] heldSpeech() {
        final boolean[] cancelled = new boolean[1];
        PlayTaskManager.getInstance(context).enqueue(new PlayTask(context, PlayTask.TaskType.TASK_TYPE_ORDER,
                Collections.singletonList(new PlayData(PlayData.DataType.DATA_TYPE_BYTE)), new PlayTask.Listener() {
                    @Override
                    public void onPlayComplete(int taskId, boolean isCanceled) {
                        cancelled[0] = isCanceled;
                    }
                }));
        shadowOf(Looper.getMainLooper()).idle();
        return cancelled;
    }

    @Test
    public void installedAndRemovedAppsAreReported() throws Exception {
        final Store.Driver driver = server.store.addDriver("13800000000", "Li");
        ImConfig.getInstance().setDriverPhone(driver.phone);
        ServerConfig.getInstance().syncTimeNow();
        StandInHosts.await(() -> ServerConfig.getInstance().isApplistListener());

        installed(Intent.ACTION_PACKAGE_ADDED, "org.example.maps");
        // the app's own package is not reported
        installed(Intent.ACTION_PACKAGE_ADDED, "com.garvidor.didi.gui");
        StandInHosts.await(() -> driver.apps.contains("org.example.maps"));
        installed(Intent.ACTION_PACKAGE_REMOVED, "org.example.maps");
        StandInHosts.await(() -> driver.apps.isEmpty());
    }

    /**
     * A package broadcast to the receivers the manifest registers for its action (Robolectric keeps
     * only the actions of a manifest filter, so a broadcast with the package in its data finds none).
     */
    private void installed(String action, String packageName) {
        Intent intent = new Intent(action, Uri.parse("package:" + packageName));
        for (BroadcastReceiver receiver : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(intent)) {
            receiver.onReceive(context, intent);
        }
    }
}
