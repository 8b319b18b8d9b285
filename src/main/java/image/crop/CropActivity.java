package image.crop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.garvidor.didi.base.RawActivity;
import com.garvidor.didi.gui.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops the picture at "crop_source_image_uri" to the preset size's shape, centred, and scaled
 * to that size; the result is written to a new file in the cache, whose URI comes back under the
 * same key.
 */
public class CropActivity extends RawActivity {
    public static final String EXTRA_SOURCE_URI = "crop_source_image_uri";
    public static final String EXTRA_PRESET_WIDTH = "crop_preset_width";
    public static final String EXTRA_PRESET_HEIGHT = "crop_preset_height";

    private Bitmap source;
    private int presetWidth;
    private int presetHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.crop_activity_layout);
        Uri uri = getIntent().getParcelableExtra(EXTRA_SOURCE_URI);
        presetWidth = getIntent().getIntExtra(EXTRA_PRESET_WIDTH, 0);
        presetHeight = getIntent().getIntExtra(EXTRA_PRESET_HEIGHT, 0);
        source = uri == null ? null : decode(uri);
        if (source == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.crop_image)).setImageBitmap(source);
        findViewById(R.id.crop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        findViewById(R.id.crop_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    private Bitmap decode(Uri uri) {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    /**
     * The largest centred part of the picture with the preset's aspect ratio; the whole picture
     * when no preset is given.
     */
    static Bitmap crop(Bitmap source, int presetWidth, int presetHeight) {
        int w = source.getWidth();
        int h = source.getHeight();
        if (presetWidth <= 0 || presetHeight <= 0) {
            return source;
        }
        int cropW = w;
        int cropH = (int) ((long) w * presetHeight / presetWidth);
        if (cropH > h) {
            cropH = h;
            cropW = (int) ((long) h * presetWidth / presetHeight);
        }
        Bitmap cropped = Bitmap.createBitmap(source, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);
        return Bitmap.createScaledBitmap(cropped, presetWidth, presetHeight, true);
    }

    private void confirm() {
        File out = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            crop(source, presetWidth, presetHeight).compress(Bitmap.CompressFormat.JPEG, 90, os);
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent data = new Intent();
        data.putExtra(EXTRA_SOURCE_URI, Uri.fromFile(out));
        setResult(RESULT_OK, data);
        finish();
    }
}
