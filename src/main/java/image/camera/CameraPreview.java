/*
 * Owns one camera instance. init opens the camera and picks a preview size, surfaceCreated starts
 * the preview, and autoFocus and takePhoto forward the camera callbacks to Runnables from the
 * activity. The captured JPEG bytes stay in memory until savePhoto or savePhoto1 writes them to
 * the Uri given to init. release closes the camera and nulls it, so later camera calls must come
 * before release; the save methods use only the stored bytes.
 */
package image.camera;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.garvidor.didi.util.BitmapUtil;
import com.garvidor.didi.util.FileUtil2;
import com.garvidor.didi.util.ScreenUtils;

/**
 * CAMERA PREVIEW ON CAMERA PAGE
 *
 */
@SuppressLint("InlinedApi")
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
	// delegate to create a camera
	private Camera mCamera;
	// SurfaceHolder
	private SurfaceHolder mHolder;

	// 图片的字节数组
	private byte[] mImageBytes;

	// 最优的预览大小
	private Camera.Size mOptimalPreviewSize;

	// 拍照成功后的执行的内容
	private Runnable mTakePhotoCallbackRunnbale;

	/**
	 * Holds the first Runnable passed to autoFocus; later ones are ignored.
	 */
	private Runnable mAutoFocusCallbackRunnbale;

	// 保存图片到文件url
	private Uri mFileUri;

	public CameraPreview(Context context) {
		super(context);
	}

	public CameraPreview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CameraPreview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@SuppressWarnings("deprecation")
	public boolean init(boolean isFrontFirst, Uri outputFileUri) {
		mFileUri = outputFileUri;

		mHolder = getHolder();
		mHolder.addCallback(this);
		// Older platform versions need the push-buffer surface type for a camera preview; newer
		// ones ignore it.
		mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		mCamera = CameraUtil.getCameraInstance(isFrontFirst);
		if (mCamera == null)
		{
			// Without a camera no preview size is chosen, and getOptimalPreviewSize stays null.
			return false;
		}

		setPreviewSize();
		return true;
	}

	/**
	 * 保存照片
	 * @param isFrontCamera
	 */
	public void savePhoto(boolean isFrontCamera) {
		// 前置摄像头的照片需要旋转后保存
		if (isFrontCamera) {
			// Front-camera shots are decoded, rotated and saved as a new bitmap; other shots are
			// written as the original bytes unchanged.
			Bitmap srcBitmap = BitmapUtil.bytesToBitmap(mImageBytes);
			Bitmap rotatedBitmap = BitmapUtil.rotateBitmap3D(srcBitmap, 0, 180,
					90);
			BitmapUtil.saveBitmapToUri(mFileUri, rotatedBitmap);
		} else {
			// 直接保存原始数据
			FileUtil2.writeBytesToUri(mFileUri, mImageBytes);
		}

	}

	/**
	 * 保存照片
	 * @param isFrontCamera
	 */
	public void savePhoto1(boolean isFrontCamera) {
		// 前置摄像头的照片需要旋转后保存
		if (isFrontCamera) {
			// Unlike savePhoto, both branches decode and rotate the image, each with its own
			// angles.
			Bitmap srcBitmap = BitmapUtil.bytesToBitmap(mImageBytes);
			Bitmap rotatedBitmap = BitmapUtil.rotateBitmap3D(srcBitmap, 0, 180,
					90);
			BitmapUtil.saveBitmapToUri(mFileUri, rotatedBitmap);
		} else {
			// 后置摄像头的照片
			Bitmap srcBitmap = BitmapUtil.bytesToBitmap(mImageBytes);
			Bitmap rotateBitmap = BitmapUtil.rotateBitmap3D(srcBitmap, 0, 0,
					-90);
			BitmapUtil.saveBitmapToUri(mFileUri, rotateBitmap);
		}

	}

	public Camera.Size getOptimalPreviewSize() {
		return mOptimalPreviewSize;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// After release or a failed init there is no camera, so creating the surface does nothing.
		if (mCamera == null) {
			return;
		}
		try {
			// A failure to attach the surface is only logged; startPreview is still called.
			mCamera.setPreviewDisplay(holder);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mCamera.startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	public void release(){
		if(mCamera != null){
			CameraUtil.release(mCamera);
			mCamera = null;
		}
	}

	public void restart(){
		// Dropping the bytes means a save after restart has no image until the next capture.
		mImageBytes = null;
		mCamera.startPreview();
	}

	private void setPreviewSize(){
		int screenWidth = ScreenUtils.getScreenWidth();
		int screenHeight = ScreenUtils.getScreenHeight();
		// The returned size may be null; the activities then leave the container size unchanged.
		mOptimalPreviewSize = CameraUtil.setOptimalPreviewSize(mCamera, screenWidth, screenHeight);
	}

    // 拍摄照片Callback
    private Camera.PictureCallback mPictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(final byte[] data, Camera camera) {
            // A null capture leaves the stored bytes untouched and does not run the activity's
            // Runnable.
            if(data != null){
                mImageBytes = data;
                mTakePhotoCallbackRunnbale.run();
                // 停止preview
                mCamera.stopPreview();
            }
        }
    };

    private Camera.AutoFocusCallback mAutoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            if(mAutoFocusCallbackRunnbale != null){
                mAutoFocusCallbackRunnbale.run();
            }
        }
    };

	public void takePhoto(Runnable runnbale){
		// Only the first Runnable is kept, so later ones passed in are ignored.
		if(mTakePhotoCallbackRunnbale == null){
			mTakePhotoCallbackRunnbale = runnbale;
		}
		mCamera.takePicture(null, null, null, mPictureCallback);

	}

	public void autoFocus(Runnable runnbale){
		if(mAutoFocusCallbackRunnbale == null){
			mAutoFocusCallbackRunnbale = runnbale;
		}
		try{
			mCamera.autoFocus(mAutoFocusCallback);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
