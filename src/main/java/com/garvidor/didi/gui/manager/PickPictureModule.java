package com.garvidor.didi.gui.manager;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.garvidor.didi.util.BitmapUtil;
import com.garvidor.didi.util.FileUtil2;
import com.garvidor.didi.util.ToastUtils;
import com.garvidor.didi.util.UriPathResolver;
import com.garvidor.didi.gui.R;

import image.camera.CameraActivity;
import image.crop.CropActivity;

import java.io.File;

/**
 * Takes a photo or picks one from the gallery, crops it, and hands the result to the listener:
 * the activity form of SelectPictureLayout. The owning activity forwards onActivityResult.
 */
public class PickPictureModule {

    public enum PickPictureType {
        CAMERA, GALLERY
    }

    public interface PictureCallback {
        void onPictureSelected(Uri uri);
    }

    private static final int REQUEST_CAMERA = 0;
    private static final int REQUEST_GALLERY = 1;
    private static final int REQUEST_CROP = 2;

    private final Activity activity;
    private final File cacheDir;
    private final Uri tempUri;
    private final Uri photoUri;
    private PictureCallback listener;

    public PickPictureModule(Activity activity, String name) {
        this.activity = activity;
        cacheDir = new File(activity.getCacheDir(), name);
        tempUri = Uri.fromFile(new File(cacheDir, "source.jpg"));
        photoUri = Uri.fromFile(new File(cacheDir, "picture.jpg"));
    }

    public void setListener(PictureCallback listener) {
        this.listener = listener;
    }

    public void pickPicture(PickPictureType type) {
        cacheDir.mkdirs();
        try {
            if (type == PickPictureType.CAMERA) {
                Intent intent = new Intent(activity, CameraActivity.class);
                intent.putExtra("camera_file_uri", tempUri);
                intent.putExtra("camera_front_first", true);
                activity.startActivityForResult(intent, REQUEST_CAMERA);
            } else {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
                intent.setType("image/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                activity.startActivityForResult(intent, REQUEST_GALLERY);
            }
        } catch (ActivityNotFoundException e) {
            ToastUtils.getInstance().showShort(R.string.register_no_gallery);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CAMERA:
                crop();
                break;
            case REQUEST_GALLERY:
                if (data != null && data.getData() != null) {
                    String path = UriPathResolver.getPathFromUri(activity, data.getData());
                    // only a picture copied in now is cropped, never one left from an earlier pick
                    if (!TextUtils.isEmpty(path) && FileUtil2.copyFileToUri(path, tempUri)) {
                        crop();
                    }
                }
                break;
            case REQUEST_CROP:
                Bundle bundle = data == null ? null : data.getExtras();
                Uri source = bundle == null ? null : (Uri) bundle.getParcelable("crop_source_image_uri");
                if (source != null) {
                    FileUtil2.copyFileToUri(source.getPath(), photoUri);
                    FileUtil2.deleteFile(source.getPath());
                    if (listener != null) {
                        listener.onPictureSelected(photoUri);
                    }
                }
                break;
            default:
                break;
        }
    }

    public void clearCache() {
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private void crop() {
        BitmapUtil.fixExifOrientation(tempUri);
        try {
            Intent intent = new Intent(activity, CropActivity.class);
            intent.putExtra("crop_source_image_uri", tempUri);
            activity.startActivityForResult(intent, REQUEST_CROP);
        } catch (ActivityNotFoundException e) {
            ToastUtils.getInstance().showShort(R.string.register_no_cropper);
        }
    }
}
