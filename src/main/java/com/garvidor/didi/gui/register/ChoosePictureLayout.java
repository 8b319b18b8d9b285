/*
 * Abstract layout base that decides where a camera photo will be written and keeps that location
 * as a file URI. setPhotoFileName creates the shared "camera" folder under the app cache directory
 * and points photoUri at a file of the given name inside it. Subclasses read photoUri directly,
 * and outside callers read it through getPhotoUri.
 */
package com.garvidor.didi.gui.register;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.garvidor.didi.base.BaseApplication;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public abstract class ChoosePictureLayout extends RelativeLayout {
    protected Uri photoUri;
    /**
     * Resolved once when the class is loaded, so the application context must already exist before
     * any subclass is first used.
     */
    public static final File cameraCacheDir = new File(BaseApplication.getAppContext().getCacheDir(), "camera");
    private int cropPresetWidth;
	private int cropPresetHeight;
    public ChoosePictureLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ChoosePictureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPhotoFileName(String photoFileName) {
		// Run on every call; on a folder that already exists it does nothing, and its return value
		// is ignored.
		cameraCacheDir.mkdirs();
        // Only the URI is built here; no file is created, and getPhotoUri returns null until this
        // method has run.
        photoUri = Uri.fromFile(new File(cameraCacheDir, photoFileName));
    }

    public Uri getPhotoUri() {
        return photoUri;
    }

    protected void setCropPresetWidth(int width) {
        this.cropPresetWidth = width;
    }

    protected void setCropPresetHeight(int height) {
        this.cropPresetHeight = height;
    }


    private String getPictureFileName() {
		Date nowDate = new Date(System.currentTimeMillis());
		String timeStamp = new SimpleDateFormat("'IMG'_yyyy-MM-dd_HH_mm_ss").format(nowDate);
		return timeStamp + ".jpg";
	}

}
