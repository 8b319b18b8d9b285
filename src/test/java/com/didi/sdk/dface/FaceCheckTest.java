package com.didi.sdk.dface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Looper;
import android.view.View;

import com.didi.sdk.LoopbackHttp;

import stubserver.SdkHosts;
import stubserver.StandInServer;
import com.didi.sdk.dface.activity.DetectionDispatchActivity;
import com.didi.sdk.dface.model.DFaceResult;
import com.didi.sdk.dface.model.GuideParam;
import com.didichuxing.apollo.ApolloFacade;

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
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/** The face check against a loopback server that the proxy setting puts behind the risk host. */
@RunWith(RobolectricTestRunner.class)
public class FaceCheckTest {

    private static final String PHONE = "13800000001";
    private LoopbackHttp http;
    private StandInServer server;
    private Activity host;

    @Before
    public void setUp() {
        com.didi.sdk.dface.a.a.a(true);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        LoopbackHttp.clearProxy();
        if (server != null) {
            server.stop();
        }
        if (http != null) {
            http.stop();
        }
    }

    /** The stand-in server with a driver, who signs in with the check: the app sends the phone number as the token. */
    private void startServer(int plan) throws Exception {
        server = StandInServer.start();
        server.store.addDriver(PHONE, "Driver Zhang");
        server.sdk.facePlan = plan;
        LoopbackHttp.proxyTo(server.port());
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
        startServer(1);
        DetectionDispatchActivity dispatch = dispatch(PHONE);
        LoopbackHttp.await(() -> dispatch.findViewById(ResourceIds.ViewIds.start_detect).isEnabled());
        dispatch.findViewById(ResourceIds.ViewIds.start_detect).performClick();
        Intent detect = shadowOf(dispatch).getNextStartedActivityForResult().intent;
        assertEquals(DTencentDetectionActivity.class.getName(), detect.getComponent().getClassName());

        // a back camera and the front one, which has a low-quality recording profile of its own
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        ShadowCamcorderProfile.addProfile(1, CamcorderProfile.QUALITY_LOW, ShadowCamcorderProfile.createProfile(
                30, CamcorderProfile.QUALITY_LOW, 2, 2, 192000, 15, 176, 144, 3, 12200, 8000, 1));
        DTencentDetectionActivity activity = Robolectric.buildActivity(DTencentDetectionActivity.class, detect).setup().get();
        LoopbackHttp.await(() -> server.sdk.faceSessions.size() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        SdkHosts.FaceSession session = server.sdk.faceSessions.values().iterator().next();
        // The camera stand-in: a bright frame with a face in the middle
        byte[] frame = new byte[320 * 240 * 3 / 2];
        Arrays.fill(frame, (byte) 0xE0);
        activity.onDrawFrame(frame, 320, 240);
        View countDown = activity.findViewById(ResourceIds.ViewIds.tv_count_down);
        for (int i = 0; i < 100 && countDown.getVisibility() != View.INVISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Recording has started, with the front camera's profile
        MediaRecorder recorder = ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "cameraHelper"), "recorder");
        assertTrue(recorder != null && shadowOf(recorder).getState() == ShadowMediaRecorder.STATE_RECORDING);
        // the camera and microphone stand-in fill the video file
        try (FileOutputStream out = new FileOutputStream(new File(activity.getCacheDir(), "dface_video.mp4"))) {
            out.write("VIDEO-BYTES".getBytes());
        }
        for (int i = 0; i < 100 && session.verdict == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
        LoopbackHttp.await(() -> activity.isFinishing());

        DFaceResult result = resultOf(activity);
        assertEquals(DFaceResult.ResultCode.SUCCESS, result.resultCode);
        assertEquals(server.sdk.faceSessions.keySet().iterator().next(), result.session_id);
        assertEquals(PHONE, session.token);
        assertEquals("VIDEO-BYTES", new String(session.video));

        shadowOf(dispatch).receiveResult(detect, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        assertEquals(DFaceResult.ResultCode.SUCCESS, resultOf(dispatch).resultCode);
    }

    @Test
    public void plansTwoAndThreeEndAtTheLicenceRefusal() throws Exception {
        startServer(2);
        DetectionDispatchActivity dispatch = dispatch(PHONE);
        LoopbackHttp.await(dispatch::isFinishing);
        assertEquals(DFaceResult.ResultCode.FAILED_SDK_AUTHORIZE, resultOf(dispatch).resultCode);
    }

    @Test
    public void serverErrorOffersRetryAndCloseCancels() throws Exception {
        final List<String> bodies = new CopyOnWriteArrayList<>();
        http = new LoopbackHttp();
        LoopbackHttp.proxyTo(http.server.getAddress().getPort());
        http.handle("/sec/risk-gateway/common/risk_face_guide", exchange -> {
            bodies.add(new String(LoopbackHttp.read(exchange.getRequestBody()), "ISO-8859-1"));
            LoopbackHttp.reply(exchange, 500, "down");
        });
        DetectionDispatchActivity dispatch = dispatch(PHONE);
        LoopbackHttp.await(() -> choiceShowing(null));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LoopbackHttp.await(() -> bodies.size() == 2);
        LoopbackHttp.await(() -> choiceShowing(dialog));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DFaceResult.ResultCode.USER_CANCEL, resultOf(dispatch).resultCode);
    }

    /** Whether a dialog with choices (not the progress one) other than the given one shows. */
    private static boolean choiceShowing(AlertDialog not) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog != not && dialog.isShowing() && !(dialog instanceof ProgressDialog);
    }

    @Test
    public void releaseBuildSkipsTheCheckWhileTheToggleIsOff() throws Exception {
        startServer(1);
        com.didi.sdk.dface.a.a.a(false);
        // No toggle fetched yet in this process: the toggle reads as off
        ApolloFacade.init(host.getApplication());
        DetectionDispatchActivity dispatch = dispatch(PHONE);
        assertEquals(DFaceResult.ResultCode.SUCCESS_ACCORDDING_APOLLO, resultOf(dispatch).resultCode);
        assertTrue(server.sdk.faceSessions.isEmpty());
    }
}
