// Stand-in for the image-loading library's request entry point (called members only): shows the
// placeholder, then loads the model (an http(s) address or a file path) off the main thread and
// sets the bitmap on the image view.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class i {
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private Object mModel;
    private int mPlaceholderId;
    private boolean mCenterCrop;

    private i() {
    }

    /** The request manager for a context. */
    public static i b(Context context) {
        return new i();
    }

    /** Loads this model. */
    public i a(Object model) {
        mModel = model;
        return this;
    }

    /** Shows this drawable until the image is there. */
    public i a(int placeholderId) {
        mPlaceholderId = placeholderId;
        return this;
    }

    /** Crops the image to fill the view. */
    public i c() {
        mCenterCrop = true;
        return this;
    }

    /** Starts the load into the view. */
    public void a(final ImageView view) {
        if (mPlaceholderId != 0) {
            view.setImageResource(mPlaceholderId);
        }
        if (mCenterCrop) {
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        final Object model = mModel;
        if (model == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(String.valueOf(model));
                if (bitmap != null) {
                    sMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            view.setImageBitmap(bitmap);
                        }
                    });
                }
            }
        }, "image-load").start();
    }

    private static Bitmap decode(String model) {
        if (!model.startsWith("http:") && !model.startsWith("https:")) {
            return BitmapFactory.decodeFile(model);
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(model).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
