package com.didi.sdk.dface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.didi.sdk.LoopbackHttp;
import com.didi.sdk.dface.activity.DetectionDispatchActivity;
import com.didi.sdk.dface.model.DFaceResult;
import com.didi.sdk.dface.model.GuideParam;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

/** The face check against a loopback server that the proxy setting puts behind the risk host. */
@RunWith(RobolectricTestRunner.class)
public class FaceCheckTest {

    private static final String PATH = "/sec/risk-gateway/common";
    private LoopbackHttp http;
    private final List<String> bodies = new CopyOnWriteArrayList<>();
    private Activity host;

    @Before
    public void setUp() throws Exception {
        http = new LoopbackHttp();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(http.server.getAddress().getPort()));
        http.handle(PATH + "/risk_face_guide", exchange -> {
            String body = new String(LoopbackHttp.read(exchange.getRequestBody()), "ISO-8859-1");
            bodies.add(body);
            if (body.contains("t-down")) {
                LoopbackHttp.reply(exchange, 500, "down");
                return;
            }
            int plan = body.contains("t-plan1") ? 1 : 2;
            LoopbackHttp.reply(exchange, 200, "{\"data\":{\"code\":100000,\"result\":{\"plan_code\":" + plan
                    + ",\"user_name\":\"Driver Zhang\",\"plan_content\":{\"face_plus_action\":[1,3]}}}}");
        });
        http.handle(PATH + "/risk_face_tencent_code", exchange -> {
            bodies.add(new String(LoopbackHttp.read(exchange.getRequestBody()), "ISO-8859-1"));
            LoopbackHttp.reply(exchange, 200, "{\"data\":{\"code\":0,\"result\":{\"pin\":\"2580\",\"session_id\":\"s-7\"}}}");
        });
        http.handle(PATH + "/risk_face_tencent_compare", exchange -> {
            String body = new String(LoopbackHttp.read(exchange.getRequestBody()), "ISO-8859-1");
            bodies.add(body);
            boolean ok = body.contains("name=\"vedioFn\"") && body.contains("VIDEO-BYTES") && body.contains("s-7");
            LoopbackHttp.reply(exchange, 200, "{\"data\":{\"code\":" + (ok ? 100000 : 100002)
                    + ",\"message\":\"verdict\",\"result\":{\"session_id\":\"s-7\"}}}");
        });
        com.didi.sdk.dface.a.a.a(true);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        http.stop();
    }

    private DetectionDispatchActivity dispatch(String token) {
        GuideParam param = new GuideParam();
        param.token = token;
        param.productType = 3;
        DetectionDispatchActivity.start2(host, param, 9);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(DetectionDispatchActivity.class, intent).setup().get();
    }

    private static DFaceResult resultOf(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        return (DFaceResult) shadow.getResultIntent().getSerializableExtra("face_result_key");
    }

    @Test
    public void planOneUploadsTheRecordingAndReturnsTheVerdict() throws Exception {
        DetectionDispatchActivity dispatch = dispatch("t-plan1");
        LoopbackHttp.await(() -> dispatch.findViewById(ResourceIds.ViewIds.start_detect).isEnabled());
        dispatch.findViewById(ResourceIds.ViewIds.start_detect).performClick();
        Intent detect = shadowOf(dispatch).getNextStartedActivityForResult().intent;
        assertEquals(DTencentDetectionActivity.class.getName(), detect.getComponent().getClassName());

        DTencentDetectionActivity activity = Robolectric.buildActivity(DTencentDetectionActivity.class, detect).setup().get();
        LoopbackHttp.await(() -> bodies.size() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        // The camera stand-in: a bright frame with a face in the middle
        byte[] frame = new byte[320 * 240 * 3 / 2];
        Arrays.fill(frame, (byte) 0xE0);
        activity.onDrawFrame(frame, 320, 240);
        View countDown = activity.findViewById(ResourceIds.ViewIds.tv_count_down);
        for (int i = 0; i < 100 && countDown.getVisibility() != View.INVISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Recording has started: the camera and microphone stand-in fill the video file
        try (FileOutputStream out = new FileOutputStream(new File(activity.getCacheDir(), "dface_video.mp4"))) {
            out.write("VIDEO-BYTES".getBytes());
        }
        for (int i = 0; i < 100 && bodies.size() < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
        LoopbackHttp.await(() -> activity.isFinishing());

        DFaceResult result = resultOf(activity);
        assertEquals(DFaceResult.ResultCode.SUCCESS, result.resultCode);
        assertEquals("s-7", result.session_id);
        assertTrue(bodies.get(1).contains("t-plan1"));

        shadowOf(dispatch).receiveResult(detect, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        assertEquals(DFaceResult.ResultCode.SUCCESS, resultOf(dispatch).resultCode);
    }

    @Test
    public void plansTwoAndThreeEndAtTheLicenceRefusal() throws Exception {
        DetectionDispatchActivity dispatch = dispatch("t-plan2");
        LoopbackHttp.await(dispatch::isFinishing);
        assertEquals(DFaceResult.ResultCode.FAILED_SDK_AUTHORIZE, resultOf(dispatch).resultCode);
    }

    @Test
    public void serverErrorOffersRetryAndCloseCancels() throws Exception {
        DetectionDispatchActivity dispatch = dispatch("t-down");
        LoopbackHttp.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LoopbackHttp.await(() -> bodies.size() == 2);
        LoopbackHttp.await(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog
                && ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DFaceResult.ResultCode.USER_CANCEL, resultOf(dispatch).resultCode);
    }

    @Test
    public void releaseBuildSkipsTheCheckWhileTheToggleIsOff() {
        com.didi.sdk.dface.a.a.a(false);
        DetectionDispatchActivity dispatch = dispatch("t-plan1");
        assertEquals(DFaceResult.ResultCode.SUCCESS_ACCORDDING_APOLLO, resultOf(dispatch).resultCode);
        assertTrue(bodies.isEmpty());
    }
}
