// Stand-in for the WebP decoder library: decodes with Android's BitmapFactory into big-endian ARGB bytes.
package com.google.webp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class a {
    private a() {
    }

    /** Decodes length bytes of data; writes the size into width[0] and height[0]; null when it is no image. */
    public static byte[] a(byte[] data, int length, int[] width, int[] height) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, length);
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        byte[] out = new byte[pixels.length * 4];
        for (int i = 0; i < pixels.length; i++) {
            out[i * 4] = (byte) (pixels[i] >>> 24);
            out[i * 4 + 1] = (byte) (pixels[i] >>> 16);
            out[i * 4 + 2] = (byte) (pixels[i] >>> 8);
            out[i * 4 + 3] = (byte) pixels[i];
        }
        width[0] = w;
        height[0] = h;
        return out;
    }
}
