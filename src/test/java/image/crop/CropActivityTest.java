package image.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;

import com.garvidor.didi.gui.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityTest {

    @Test
    public void pictureIsCroppedToThePresetShapeAroundItsCentre() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // 400 x 200: red left half, blue right half.
        Bitmap picture = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        canvas.drawRect(0, 0, 200, 200, paint);
        paint.setColor(Color.BLUE);
        canvas.drawRect(200, 0, 400, 200, paint);
        File source = new File(app.getCacheDir(), "source.png");
        try (FileOutputStream out = new FileOutputStream(source)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(app, CropActivity.class)
                .putExtra("crop_source_image_uri", Uri.fromFile(source))
                .putExtra("crop_preset_width", 100)
                .putExtra("crop_preset_height", 100);
        CropActivity activity = Robolectric.buildActivity(CropActivity.class, intent).setup().get();

        activity.findViewById(R.id.crop_confirm).performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Uri cropped = shadow.getResultIntent().getParcelableExtra("crop_source_image_uri");
        Bitmap result;
        try (FileInputStream in = new FileInputStream(cropped.getPath())) {
            result = BitmapFactory.decodeStream(in);
        }
        assertEquals(100, result.getWidth());
        assertEquals(100, result.getHeight());
        // The centre square (100..300) keeps both halves, side by side.
        assertTrue(Color.red(result.getPixel(20, 50)) > 200 && Color.blue(result.getPixel(20, 50)) < 60);
        assertTrue(Color.blue(result.getPixel(80, 50)) > 200 && Color.red(result.getPixel(80, 50)) < 60);
    }

    @Test
    public void unreadableSourceIsCancelled() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, CropActivity.class)
                .putExtra("crop_source_image_uri", Uri.fromFile(new File(app.getCacheDir(), "missing.jpg")));
        CropActivity activity = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
