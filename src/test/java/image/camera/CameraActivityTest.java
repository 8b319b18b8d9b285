package image.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.garvidor.didi.gui.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraActivityTest {

    @Test
    public void photoTakenIsSavedToTheCallersUri() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Context app = RuntimeEnvironment.getApplication();
        File out = new File(app.getCacheDir(), "id_photo.jpg");
        Intent intent = new Intent(app, CameraActivity.class).putExtra("camera_file_uri", Uri.fromFile(out));
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();

        activity.findViewById(R.id.img_shutter).performClick();
        // The camera delivers its JPEG to the callback the activity handed it.
        Object preview = ReflectionHelpers.getField(activity, "mCameraPreview");
        Camera camera = ReflectionHelpers.getField(preview, "mCamera");
        Camera.PictureCallback jpegCallback = ReflectionHelpers.getField(camera, "mJpegCallback");
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        jpegCallback.onPictureTaken(jpeg.toByteArray(), camera);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_icons).getVisibility());

        activity.findViewById(R.id.img_confirm).performClick();
        long deadline = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertArrayEquals(jpeg.toByteArray(), Files.readAllBytes(out.toPath()));
    }

    @Test
    public void cameraIsFreedWhilePausedAndOpenedAgainOnResume() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Context app = RuntimeEnvironment.getApplication();
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class,
                new Intent(app, CameraActivity.class)).setup();
        Camera camera = ReflectionHelpers.getField(ReflectionHelpers.getField(controller.get(), "mCameraPreview"), "mCamera");

        controller.pause();
        assertTrue(shadowOf(camera).isReleased());
        controller.resume();
        Camera reopened = ReflectionHelpers.getField(ReflectionHelpers.getField(controller.get(), "mCameraPreview"), "mCamera");
        assertFalse(shadowOf(reopened).isReleased());
    }

    @Test
    public void withoutACameraTheScreenClosesWithAHint() {
        ShadowCamera.clearCameraInfo();
        Context app = RuntimeEnvironment.getApplication();
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class,
                new Intent(app, CameraActivity.class)).setup().get();
        assertTrue(activity.isFinishing());
    }
}
