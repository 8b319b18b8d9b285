/*
 * Turns the driver photo, stored in preferences as a Base64 string, into a Bitmap through one
 * lazily created shared instance.
 */
package com.garvidor.didi.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.config.DriverInfoPrefs;

public class AvatarDecoder {
    private static AvatarDecoder instance = null;

    /**
     * Creation is synchronized, so threads that call this at the same time on first use still get
     * the same instance.
     */
    public static synchronized AvatarDecoder getInstance(){
        if(null == instance){
            instance = new AvatarDecoder();
        }
        return instance;
    }

    public Bitmap getAvatarBitmap(){
        String base64Content = DriverInfoPrefs.getInstance(BaseApplication.getAppContext()).getDriverPhoto();
        Bitmap avatarMap = decodeBase64Bitmap(base64Content);
        return avatarMap;
    }

    /**
     * decode base64 encoded string to a bitmap
     *
     * @param string
     * @return
     */
    private Bitmap decodeBase64Bitmap(String string) {
        Bitmap bitmap = null;
        // A null or empty stored photo returns null before decoding, so callers must handle a
        // missing avatar.
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        // Flag 0 is Base64.DEFAULT, and malformed Base64 makes decode throw
        // IllegalArgumentException out to the caller.
        byte[] bytes = Base64.decode(string, 0);
        // decodeByteArray returns null when the bytes are not a decodable image, so null also
        // covers an unreadable photo.
        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        return bitmap;
    }
}
