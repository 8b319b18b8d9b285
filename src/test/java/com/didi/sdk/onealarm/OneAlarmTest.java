package com.didi.sdk.onealarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.Button;
import android.widget.TextView;

import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.gui.manager.OneAlarmController;

import com.didi.sdk.LoopbackHttp;
import com.didi.sdk.view.tips.TipsView;

import stubserver.SdkHosts;
import stubserver.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

/** The emergency alarm against a loopback server that the proxy setting puts behind the alarm host. */
@RunWith(RobolectricTestRunner.class)
public class OneAlarmTest {

    private LoopbackHttp http;
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The app sets the alarm SDK up at its start (BaseApplication); a signed-in driver on a trip
        ImConfig.getInstance().setUserToken("tok");
        OneAlarmController.getInstance().setOrderId("order-9");
    }

    @After
    public void tearDown() {
        OneAlarmManager.getInstance().stopRecordAndUpload();
        LoopbackHttp.clearProxy();
        if (server != null) {
            server.stop();
        }
        if (http != null) {
            http.stop();
        }
    }

    @Test
    public void alarmIsRaisedAndItsRecordingUploaded() throws Exception {
        server = StandInServer.start();
        LoopbackHttp.proxyTo(server.port());
        // The trip screens open the alarm page by its action
        Intent open = new Intent("com.didi.sdk.onealarm").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo page = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(open, 0);
        assertEquals(AlarmActivity.class.getName(), page.activityInfo.name);
        ActivityController<AlarmActivity> controller = Robolectric.buildActivity(AlarmActivity.class, open).setup();
        AlarmActivity activity = controller.get();
        Button button = (Button) activity.findViewById(R.id.onealarm_start_stop_btn);
        button.performClick();
        LoopbackHttp.await(() -> OneAlarmManager.getInstance().getAlarmState() == 1);

        SdkHosts.Alarm alarm = server.sdk.alarms.get("order-9");
        assertEquals("tok", alarm.token);
        assertEquals(activity.getString(R.string.onealarm_cancelalarm), button.getText().toString());
        // The microphone stand-in: the recorder's current file gets some sound
        File recording = OneAlarmManager.getInstance().recordManager.getFile();
        try (FileOutputStream out = new FileOutputStream(recording)) {
            out.write("#!AMR\n0123456789".getBytes());
        }
        // As if the 30 s upload interval had passed: the next timer tick uploads the recording
        OneAlarmManager.getInstance().setLastUploadTime(0);
        LoopbackHttp.await(() -> !alarm.audio.isEmpty());

        ZipInputStream zip = new ZipInputStream(new java.io.ByteArrayInputStream(alarm.audio.get(0)));
        assertNotNull(zip.getNextEntry());
        assertEquals("#!AMR\n0123456789", new String(LoopbackHttp.read(zip)));
    }

    @Test
    public void serverErrorAndBadAnswerShowTheFailDialog() throws Exception {
        http = new LoopbackHttp();
        LoopbackHttp.proxyTo(http.server.getAddress().getPort());
        final String[] answer = new String[1];
        http.handle("/passenger/alarm", exchange ->
                LoopbackHttp.reply(exchange, answer[0].startsWith("{") ? 200 : 502, answer[0]));
        for (String reply : new String[]{"gateway down", "{\"errno\":1,\"errmsg\":\"no\"}"}) {
            answer[0] = reply;
            AlarmActivity activity = Robolectric.buildActivity(AlarmActivity.class).setup().get();
            activity.findViewById(R.id.onealarm_start_stop_btn).performClick();
            LoopbackHttp.await(() -> activity.getSupportFragmentManager().findFragmentByTag("showAlarmFailDialog") != null);

            Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("showAlarmFailDialog");
            assertTrue(dialog instanceof com.didi.sdk.view.dialog.AlertDialogFragment);
            assertEquals(0, OneAlarmManager.getInstance().getAlarmState());
            activity.finish();
        }
    }

    @Test
    public void failureArrivingInTheBackgroundShowsTheFailDialogOnReturn() throws Exception {
        http = new LoopbackHttp();
        LoopbackHttp.proxyTo(http.server.getAddress().getPort());
        final CountDownLatch asked = new CountDownLatch(1);
        final CountDownLatch answer = new CountDownLatch(1);
        http.handle("/passenger/alarm", exchange -> {
            asked.countDown();
            try {
                answer.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            LoopbackHttp.reply(exchange, 502, "gateway down");
        });
        ActivityController<AlarmActivity> controller = Robolectric.buildActivity(AlarmActivity.class).setup();
        AlarmActivity activity = controller.get();
        Button button = (Button) activity.findViewById(R.id.onealarm_start_stop_btn);
        button.performClick();
        assertTrue(asked.await(10, TimeUnit.SECONDS));
        // The driver leaves the app before the request fails
        controller.pause().saveInstanceState(new Bundle()).stop();
        answer.countDown();
        LoopbackHttp.await(button::isEnabled);

        controller.restart().resume();
        LoopbackHttp.await(() -> activity.getSupportFragmentManager().findFragmentByTag("showAlarmFailDialog") != null);
    }

    @Test
    public void guidedSimulationWithGpsOffTellsThatLocationIsOff() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // The page's pulse animations repeat without end: frames run only as the clock moves
        ShadowChoreographer.setPaused(true);
        AlarmSimulationActivity activity = Robolectric.buildActivity(AlarmSimulationActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.onealarm_start_stop_btn).performClick();
        // With no emergency contact the driver adds one from the message row and comes back from the picker
        activity.findViewById(R.id.onealarm_add_emcontact).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_CANCELED, null);

        TipsView tip = (TipsView) shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals(activity.getString(R.string.onealarm_simulation_no_gps_permission), ((TextView) tip.getChildAt(0)).getText().toString());
    }

    @Test
    public void recordingLeftWhenTheDriverLogsOutIsStillUploaded() throws Exception {
        server = StandInServer.start();
        LoopbackHttp.proxyTo(server.port());
        AlarmActivity activity = Robolectric.buildActivity(AlarmActivity.class).setup().get();
        activity.findViewById(R.id.onealarm_start_stop_btn).performClick();
        LoopbackHttp.await(() -> OneAlarmManager.getInstance().getAlarmState() == 1);
        SdkHosts.Alarm alarm = server.sdk.alarms.get("order-9");
        try (FileOutputStream out = new FileOutputStream(OneAlarmManager.getInstance().recordManager.getFile())) {
            out.write("#!AMR\nlast words".getBytes());
        }

        // Before the 30 s upload interval has passed
        OneAlarmManager.getInstance().logout();
        LoopbackHttp.await(() -> !alarm.audio.isEmpty());

        ZipInputStream zip = new ZipInputStream(new java.io.ByteArrayInputStream(alarm.audio.get(0)));
        assertNotNull(zip.getNextEntry());
        assertEquals("#!AMR\nlast words", new String(LoopbackHttp.read(zip)));
    }
}
