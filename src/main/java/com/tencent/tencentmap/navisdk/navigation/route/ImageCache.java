package com.tencent.tencentmap.navisdk.navigation.route;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Road name pictures: each name drawn as white text on a dark label, the most recent few kept.
 */
public class ImageCache {
    private final int capacity;
    private final LinkedHashMap<String, Bitmap> images;

    public ImageCache(final int capacity) {
        this.capacity = capacity;
        this.images = new LinkedHashMap<String, Bitmap>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
                return size() > ImageCache.this.capacity;
            }
        };
    }

    /** Draws the first count names that are not drawn yet. */
    public synchronized void fill(ArrayList<String> names, int count) {
        for (int i = 0; i < names.size() && i < count; i++) {
            String name = names.get(i);
            if (name != null && !images.containsKey(name)) {
                images.put(name, draw(name));
            }
        }
    }

    public synchronized Bitmap get(String name) {
        return name == null ? null : images.get(name);
    }

    private static Bitmap draw(String name) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(28);
        paint.setColor(Color.WHITE);
        int width = (int) paint.measureText(name) + 24;
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), 44, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(0xFF1E5AA8);
        canvas.drawText(name, 12, 32, paint);
        return bitmap;
    }
}
