/*
 * Decodes the driver photo kept as Base64 text in DriverInfoPref into a Bitmap, using one lazily
 * created instance. Each getBitmap call reads the preference and decodes it again, and no Bitmap
 * is cached.
 */
package com.garvidor.didi.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.config.DriverInfoPref;

public class NowLoginedDriverPhoto
{
    private static NowLoginedDriverPhoto mInstance = null;

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized NowLoginedDriverPhoto getInstance()
    {
        if (mInstance == null)
        {
            mInstance = new NowLoginedDriverPhoto();
        }
        return mInstance;
    }

    public Bitmap getBitmap()
    {
        DriverInfoPref pref = DriverInfoPref.getInstance(BaseApplication.getAppContext());
        String data = pref.getDriverPhoto();

        return decodeDriverPhoto(data);
    }

    private Bitmap decodeDriverPhoto(String data)
    {
        Bitmap bitmap = null;
        // An empty or missing stored photo returns null.
        if (TextUtils.isEmpty(data))
        {
            return bitmap;
        }

        byte[] b = Base64.decode(data, Base64.DEFAULT);
        // decodeByteArray returns null if the bytes are not an image.
        bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);

        return bitmap;
    }
}
