/*
 * Lets the user take a photo or pick one from the gallery, crops it, and hands the resulting
 * bitmap to a subclass. Every step is started through the fragment given to setFragment. The host
 * must forward its onActivityResult to handleActivityResult. Request code 0 (camera) and 1
 * (gallery) lead to cropPhoto, and request code 2 (crop) leads to loadPhoto. The raw picture goes
 * to tempUri, a timestamped file in cacheDir. The cropped result is copied to photoUri, which
 * stays null until setPhotoFileName is called, and while it is null loadPhoto does nothing.
 */
package com.garvidor.didi.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.util.BitmapUtil;
import com.garvidor.didi.util.FileUtil2;
import com.garvidor.didi.util.ToastUtils;
import com.garvidor.didi.util.UriPathResolver;

import image.camera.CameraActivity;
import image.crop.CropActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 拍照或从图库选择图片外加剪裁
 * 
 */
public abstract class SelectPictureLayout extends RelativeLayout {

    /**
     * All activities are started through this fragment, so their results arrive in its
     * onActivityResult. It must be set before any picker or cropper is launched.
     */
    private Fragment fragment;
	
    protected Uri photoUri; // 最终照片的存放位置

    /**
     * This is built once when the class loads, from the application context's cache directory, and
     * is shared by every instance.
     */
    public final static File cacheDir = new File(BaseApplication.getAppContext().getCacheDir(), "camera");
    protected Uri tempUri; // 原始图片也存放在这角落里

    /**
     * These stay 0 unless the subclass sets them. They are passed to CropActivity unchanged.
     */
    private int cropPresetWidth; // 指定照片剪裁后的宽度
    private int cropPresetHeight; // 指定照片剪裁后的高度度
    
    public SelectPictureLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public SelectPictureLayout(Context context) {
        super(context);
    }

    public SelectPictureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public void setFragment(Fragment f){
    	fragment = f;
    }

    /**
     * 设置照片路径，不设置为不启用
     * 
     * @param filename
     *            文件名
     */
    public void setPhotoFileName(String filename) {
        // Creates the directory if needed. The result is ignored.
        cacheDir.mkdirs();
        photoUri = Uri.fromFile(new File(cacheDir, // 规定私有目录
                filename));
    }

    public Uri getPhotoUri() {
    	return photoUri;
    }
    
    /**
     * Receives the bitmap decoded from photoUri after a successful crop.
     */
    public abstract void onPictureLoaded(Bitmap bitmap);

    /**
     * Returns the fragment set by setFragment, not an Activity.
     */
    public Fragment getActivity(){
    	return fragment;
    }

	/**
	 * 显示图库或摄像头选择框
	 * 
	 * @param cameraFrontFirst
	 *            启动摄像头时默认使用前置摄像头
	 */
	protected void showPictureChooser(final boolean cameraFrontFirst) {
		new AlertDialog.Builder(getContext()).setTitle(R.string.choose_picture)
				.setItems(R.array.picture_chooser, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						// The positions follow the order of R.array.picture_chooser: position 0
						// opens the gallery and position 1 opens the camera.
						switch (which) {
						case 0:
							pickFromGallery();
							break;
						case 1:
							takePhoto(cameraFrontFirst);
							break;
						default:
							break;
						}
					}
				}).create().show();
	}

    /**
     * 先调摄像头拍
     */
	protected void takePhoto(boolean cameraFrontFirst) {
        // Each capture gets a fresh timestamped file. cropPhoto later reads from that same
        // tempUri.
        prepareTempUri();
        final Intent intent = new Intent(getContext(), CameraActivity.class);
        intent.putExtra("camera_file_uri", tempUri);
		intent.putExtra("camera_front_first", cameraFrontFirst);
		try {
            fragment.startActivityForResult(intent, 0);
        } catch (ActivityNotFoundException e) { // no camera
            e.printStackTrace();
        }
	}

    /**
     * 先从图库选
     */
    protected void pickFromGallery() {
        prepareTempUri();
        // Tries ACTION_GET_CONTENT first. If no app handles it, falls back to ACTION_PICK on the
        // media store, and if that also fails, shows a toast.
        Intent intent2 = new Intent(Intent.ACTION_GET_CONTENT, null);
        intent2.setType("image/*");
        intent2.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            fragment.startActivityForResult(intent2, 1);
        } catch (final ActivityNotFoundException e) {
            try {
                Intent t = new Intent(Intent.ACTION_PICK, null);
                t.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                fragment.startActivityForResult(t, 1);
                DriverLog.logInfo("rocpic", "send requestCode=1");
            } catch (final ActivityNotFoundException f) {
                ToastUtils.getInstance().showShort(R.string.register_no_gallery);
            }
        }
    }
    
    /**
     * Resize image
     */
    protected void cropPhoto() {
        // Runs only once prepareTempUri has run for a camera or gallery request. It runs
        // BitmapUtil.fixExifOrientation on the file before cropping.
        if (tempUri != null) {
            BitmapUtil.fixExifOrientation(tempUri);
            try { // 图片已保存到CameraActivity指定的位置，这里直接传递URI即可
                final Intent i = new Intent(getContext(), CropActivity.class);
                i.putExtra("crop_source_image_uri", tempUri);
                i.putExtra("crop_preset_width", cropPresetWidth);
                i.putExtra("crop_preset_height", cropPresetHeight);
                fragment.startActivityForResult(i, 2);
            } catch (final ActivityNotFoundException e) {
                ToastUtils.getInstance().showShort(R.string.register_no_cropper);
            }
        }
    }
    
    /**
     * Call in Fragment.onActivityResult,not use onActivityResult
     */
    public void handleActivityResult(int requestCode , int resultCode , Intent intent){
    	// Results that are not RESULT_OK, such as a cancel, are ignored. The cases match the
    	// request codes used by takePhoto (0), pickFromGallery (1) and cropPhoto (2).
    	DriverLog.logInfo("roctakephone", "selp requestCode="+requestCode);
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case 0:
				cropPhoto();
				break;
			case 1:
				// Copies the chosen image into tempUri so that gallery and camera pictures are
				// cropped the same way. If the path cannot be resolved, nothing is copied.
				onGalleryPicked(intent);
                cropPhoto();
				break;
			case 2:
				onCropped(intent);
				loadPhoto();
				break;
			}
		}
    	
    } 
    
    public void loadPhoto() {
    	Bitmap bm = null;
    	// Skips the callback when no photo file name was set or the bitmap cannot be decoded.
    	if (photoUri != null && (bm = BitmapUtil.decodeBitmap(photoUri)) != null) {
    		onPictureLoaded(bm);
    	}
    }
    
    protected void setCropPresetWidth(int width) {
    	cropPresetWidth = width;
    }
    
    protected void setCropPresetHeight(int height) {
    	cropPresetHeight = height;
    }

    private String getPictureFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted 'IMG' is a literal prefix. Because the format has one-second precision, two
        // calls within the same second produce the same name.
        SimpleDateFormat format = new SimpleDateFormat("'IMG'_yyyy-MM-dd_HH_mm_ss");
        return format.format(date) + ".jpg";
    }

    private void onCropped(final Intent data) {
        if (data != null) {
            final Bundle bundle = data.getExtras();
            if (bundle != null) {
                // The key is the same one used for the crop request. A missing intent, extras or
                // URI leaves photoUri untouched.
                final Uri sourceUri = bundle.getParcelable("crop_source_image_uri");
                if (sourceUri != null) {
                    final String sourcePath = sourceUri.getPath();
                    // The cropped output is copied to the final location and then its source file
                    // is deleted.
                    FileUtil2.copyFileToUri(sourcePath, photoUri);
                    FileUtil2.deleteFile(sourcePath);
                }
            }
        }
    }

    private void onGalleryPicked(final Intent data) {
        if (data != null) {
            final Uri uri = data.getData();
            // Turns the returned content URI into a file path so it can be copied. Empty results
            // are skipped.
            String filePathColumn = UriPathResolver.getPathFromUri(fragment.getActivity(), uri);
            if (!TextUtils.isEmpty(filePathColumn)) {
                FileUtil2.copyFileToUri(filePathColumn, tempUri);
            }
        }
    }

    private void prepareTempUri() {
        cacheDir.mkdirs();
        // Called by both pickers before they launch, so tempUri always points at a new file in
        // cacheDir.
        tempUri = Uri.fromFile(new File(cacheDir, // 规定私有目录
                getPictureFileName()));
    }
}
