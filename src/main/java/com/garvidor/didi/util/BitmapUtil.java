package com.garvidor.didi.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;

import com.garvidor.didi.base.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Bitmap decoding, shaping and saving for the photo and avatar screens.
 */
public class BitmapUtil {

    /** A picture the app ships in its assets (the turn pictures), by file name; null when there is none. */
    public static Bitmap getBitmap(String path) {
        try (InputStream in = BaseApplication.getAppContext().getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (java.io.IOException e) {
            return null;
        }
    }

    public static Bitmap bytesToBitmap(byte[] bytes) {
        return bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static Bitmap decodeBitmap(Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            InputStream in = BaseApplication.getAppContext().getContentResolver().openInputStream(uri);
            Bitmap bm = BitmapFactory.decodeStream(in);
            if (in != null) {
                in.close();
            }
            return bm;
        } catch (Exception e) {
            return BitmapFactory.decodeFile(uri.getPath());
        }
    }

    public static boolean saveBitmapToUri(Uri uri, Bitmap bitmap) {
        if (uri == null || bitmap == null) {
            return false;
        }
        try {
            OutputStream out = FileUtil2.openUri(uri);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Rounds the corners by the given radius (px); the source is recycled when asked. */
    public static Bitmap roundCorners(Bitmap src, float radius, boolean recycleSource) {
        if (src == null) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, 0, src.getWidth(), src.getHeight());
        canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(src, rect, rect, paint);
        if (recycleSource && out != src) {
            src.recycle();
        }
        return out;
    }

    public static Bitmap toRoundCorner(Bitmap src, float radius, boolean recycleSource) {
        return roundCorners(src, radius, recycleSource);
    }

    /** A box blur of the given radius (px) over a scaled-down copy. */
    public static Bitmap blur(Bitmap src, int radius, boolean recycleSource) {
        if (src == null) {
            return null;
        }
        Bitmap bm = src.copy(Bitmap.Config.ARGB_8888, true);
        int w = bm.getWidth();
        int h = bm.getHeight();
        int[] px = new int[w * h];
        bm.getPixels(px, 0, w, 0, 0, w, h);
        int[] out = new int[w * h];
        for (int pass = 0; pass < 2; pass++) {
            boolean horizontal = pass == 0;
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int a = 0, r = 0, g = 0, b = 0, n = 0;
                    for (int k = -radius; k <= radius; k++) {
                        int xx = horizontal ? x + k : x;
                        int yy = horizontal ? y : y + k;
                        if (xx < 0 || yy < 0 || xx >= w || yy >= h) {
                            continue;
                        }
                        int c = px[yy * w + xx];
                        a += c >>> 24;
                        r += (c >> 16) & 0xff;
                        g += (c >> 8) & 0xff;
                        b += c & 0xff;
                        n++;
                    }
                    out[y * w + x] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
                }
            }
            int[] t = px;
            px = out;
            out = t;
        }
        bm.setPixels(px, 0, w, 0, 0, w, h);
        if (recycleSource) {
            src.recycle();
        }
        return bm;
    }

    /** Rotates the image about its x, y and z axes (degrees). */
    public static Bitmap rotateBitmap3D(Bitmap src, float degreesX, float degreesY, float degreesZ) {
        if (src == null) {
            return null;
        }
        Camera camera = new Camera();
        camera.save();
        camera.rotateX(degreesX);
        camera.rotateY(degreesY);
        camera.rotateZ(degreesZ);
        Matrix matrix = new Matrix();
        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate(-src.getWidth() / 2f, -src.getHeight() / 2f);
        matrix.postTranslate(src.getWidth() / 2f, src.getHeight() / 2f);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    /**
     * Scales the image down to maxDimension and lowers the quality until it fits in maxBytes;
     * false when the source cannot be read or written.
     */
    public static boolean compressImage(String src, String dst, int maxDimension, int maxBytes) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src, opts);
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            return false;
        }
        int sample = 1;
        while (Math.max(opts.outWidth, opts.outHeight) / sample > maxDimension * 2) {
            sample *= 2;
        }
        opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap bm = BitmapFactory.decodeFile(src, opts);
        if (bm == null) {
            return false;
        }
        float scale = Math.min(1f, (float) maxDimension / Math.max(bm.getWidth(), bm.getHeight()));
        if (scale < 1f) {
            bm = Bitmap.createScaledBitmap(bm, Math.round(bm.getWidth() * scale),
                    Math.round(bm.getHeight() * scale), true);
        }
        int quality = 90;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        while (bos.size() > maxBytes && quality > 10) {
            quality -= 10;
            bos.reset();
            bm.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        }
        try {
            FileOutputStream out = new FileOutputStream(dst);
            bos.writeTo(out);
            out.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Turns the saved photo upright as its EXIF orientation says. */
    public static void fixExifOrientation(Uri uri) {
        if (uri == null) {
            return;
        }
        String path = uri.getPath();
        try {
            int o = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            int deg = o == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : o == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : o == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
            if (deg == 0) {
                return;
            }
            Bitmap bm = BitmapFactory.decodeFile(path);
            if (bm == null) {
                return;
            }
            Matrix m = new Matrix();
            m.postRotate(deg);
            Bitmap rotated = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
            saveBitmapToUri(uri, rotated);
        } catch (Exception e) {
            // not an image with EXIF data
        }
    }
}
