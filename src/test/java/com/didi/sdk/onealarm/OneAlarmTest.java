package com.didi.sdk.onealarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.support.v4.app.Fragment;
import android.widget.Button;

import com.didi.sdk.LoopbackHttp;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The emergency alarm against a loopback server that the proxy setting puts behind the alarm host. */
@RunWith(RobolectricTestRunner.class)
public class OneAlarmTest {

    private LoopbackHttp http;
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final List<byte[]> uploads = new CopyOnWriteArrayList<>();
    private volatile String alarmAnswer = "{\"errno\":0,\"hint\":\"contacts told\",\"period\":60,\"duration\":3}";

    @Before
    public void setUp() throws Exception {
        http = new LoopbackHttp();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(http.server.getAddress().getPort()));
        http.handle("/passenger/alarm", exchange -> {
            requests.add(exchange.getRequestURI().getQuery());
            LoopbackHttp.reply(exchange, alarmAnswer.startsWith("{") ? 200 : 502, alarmAnswer);
        });
        http.handle("/passenger/alarmupload", exchange -> {
            requests.add(exchange.getRequestURI().getQuery());
            uploads.add(LoopbackHttp.read(exchange.getRequestBody()));
            LoopbackHttp.reply(exchange, 200, "{\"errno\":0}");
        });
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        OneAlarmManager.getInstance().init(app, new OneAlarmContext() {
            @Override
            public String getToken() {
                return "tok";
            }

            @Override
            public OneAlarmParam getParam() {
                OneAlarmParam param = new OneAlarmParam();
                param.oids = new ArrayList<>();
                param.oids.add("order-9");
                param.productId = 257;
                return param;
            }

            @Override
            public String getDaijiaToken() {
                return null;
            }

            @Override
            public GeoPoint getLocation() {
                return new GeoPoint(39.9, 116.4);
            }

            @Override
            public String getAudioFilePath() {
                return new File(app.getCacheDir(), "onealarmfile").getPath();
            }

            @Override
            public boolean isTestEnv() {
                return false;
            }

            @Override
            public String getDaijiaPid() {
                return null;
            }
        });
    }

    @After
    public void tearDown() {
        OneAlarmManager.getInstance().stopRecordAndUpload();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        http.stop();
    }

    @Test
    public void alarmIsRaisedAndItsRecordingUploaded() throws Exception {
        ActivityController<AlarmActivity> controller = Robolectric.buildActivity(AlarmActivity.class).setup();
        AlarmActivity activity = controller.get();
        Button button = (Button) activity.findViewById(R.id.onealarm_start_stop_btn);
        button.performClick();
        LoopbackHttp.await(() -> OneAlarmManager.getInstance().getAlarmState() == 1);

        assertTrue(requests.get(0), requests.get(0).contains("oid=order-9") && requests.get(0).contains("token=tok"));
        assertEquals(activity.getString(R.string.onealarm_cancelalarm), button.getText().toString());
        // The microphone stand-in: the recorder's current file gets some sound
        File recording = OneAlarmManager.getInstance().recordManager.getFile();
        try (FileOutputStream out = new FileOutputStream(recording)) {
            out.write("#!AMR\n0123456789".getBytes());
        }
        // As if the 30 s upload interval had passed: the next timer tick uploads the recording
        OneAlarmManager.getInstance().setLastUploadTime(0);
        LoopbackHttp.await(() -> !uploads.isEmpty());

        String body = new String(uploads.get(0), "ISO-8859-1");
        assertTrue(body.contains("name=\"alarmaudio\""));
        assertTrue(requests.get(1).contains("oid=order-9"));
        int zipStart = body.indexOf("PK");
        ZipInputStream zip = new ZipInputStream(new java.io.ByteArrayInputStream(uploads.get(0), zipStart, uploads.get(0).length - zipStart));
        assertNotNull(zip.getNextEntry());
        assertEquals("#!AMR\n0123456789", new String(LoopbackHttp.read(zip)));
    }

    @Test
    public void serverErrorAndBadAnswerShowTheFailDialog() throws Exception {
        for (String answer : new String[]{"gateway down", "{\"errno\":1,\"errmsg\":\"no\"}"}) {
            alarmAnswer = answer;
            AlarmActivity activity = Robolectric.buildActivity(AlarmActivity.class).setup().get();
            activity.findViewById(R.id.onealarm_start_stop_btn).performClick();
            LoopbackHttp.await(() -> activity.getSupportFragmentManager().findFragmentByTag("showAlarmFailDialog") != null);

            Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("showAlarmFailDialog");
            assertTrue(dialog instanceof com.didi.sdk.view.dialog.AlertDialogFragment);
            assertEquals(0, OneAlarmManager.getInstance().getAlarmState());
            activity.finish();
        }
    }
}
