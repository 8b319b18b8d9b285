/*
 * Shows a full-screen camera preview, requests autofocus when the accelerometer reports movement,
 * and lets the user take, retake or accept one photo. The target Uri and front-camera choice come
 * from the launching Intent and go to CameraPreview, which owns the camera. CameraPreview calls
 * back into this activity through two Runnables, one after autofocus and one after capture. The
 * taken flag is shared by the sensor handler, the shutter and the retake path. While it is true,
 * movement no longer requests focus.
 */
package image.camera;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garvidor.didi.base.RawActivity;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.ui.dialog.LoadingHelper;
import com.garvidor.didi.util.ScreenUtils;
import com.garvidor.didi.util.ToastUtils;

import thread.Job;
import thread.pool.ImageThreadPool;

/**
 * CAMERA for TAKE PHOTO
 *
 */
public class CameraActivity extends RawActivity implements SensorEventListener{

	/**
	 * Run by CameraPreview's autofocus callback; it clears mAutoFocusing so that movement can
	 * request the next focus.
	 */
	private Runnable mAutoFocusCallbackRunnbale;

	private Runnable mTakePhotoCallbackRunnbale;

	private Uri mFileUri;

	private CameraPreview mCameraPreview;

	private SensorManager mSensorManager;

	private Sensor mAccelerometer;

	private ImageView mImgBack;

	private ImageView mImgShutter;

	private ImageView mImgAccept;

	private ImageView mImgReject;

	private RelativeLayout mLayoutCamera;

	private RelativeLayout mLayoutIcons;

	/**
	 * Limit on the change of any one axis between two readings. For example, x going from 0.2 to
	 * 0.9 (delta 0.7) starts a focus, while 0.2 to 0.6 (delta 0.4) does not.
	 */
	private static final float MIN_SENSOR_DISTANCE = 0.5f;

	private float mLastX;

	private float mLastY;

	private float mLastZ;

	private boolean mAutoFocusing;

	/**
	 * Stays false until the first reading seeds mLastX/Y/Z, so that first event gives zero deltas
	 * instead of being compared against 0.
	 */
	private boolean mInitialized;

	// take photo or not
	private boolean taken;

	// FRONT CAMERA FIRST
	private boolean isFrontFirst;

	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// HIDE TITLE BAR
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.camera_activity_layout);
		initView();
		mSensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);
		mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

		extractParams();

		createAutoFocusCallbackRunnbale();
		createTakePhotoCallbackRunnbale();

		hideIcons();

	}

	protected void onResume() {
		super.onResume();
		// loadCamera replaces any earlier preview, so each resume opens the camera afresh.
		loadCamera();
		mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);
	}

	protected void onPause() {
		super.onPause();
		hideIcons();
		// Resetting taken drops a capture that was shown before pausing, so after resume the
		// shutter is active again.
		taken = false;
		mSensorManager.unregisterListener(this);
		mCameraPreview.release();
	}

	protected void onStart() {
		super.onStart();
	}

	protected void onStop() {
		super.onStop();
	}

	/**
	 * The camera is released here and in onPause, and loadCamera also releases the previous preview
	 * on every resume.
	 */
	protected void onDestroy() {
		super.onDestroy();
		mCameraPreview.release();
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy){

	}

	public void onSensorChanged(SensorEvent event){
		// Readings are skipped while a focus is pending or a photo is held, so no new focus is
		// requested until the previous one reports back.
		if(!mAutoFocusing && !taken){
			float x = event.values[0];
			float y = event.values[1];
			float z = event.values[2];
			if(!mInitialized){
				mLastX = x;
				mLastY = y;
				mLastZ = z;
				mInitialized = true;
			}
			float deltaX = Math.abs(mLastX - x);
			float deltaY = Math.abs(mLastY - y);
			float deltaZ = Math.abs(mLastZ - z);
			if(deltaX > MIN_SENSOR_DISTANCE || deltaY > MIN_SENSOR_DISTANCE || deltaZ > MIN_SENSOR_DISTANCE){
				startAutoFocus();
			}
			// The baseline moves with every reading, so the deltas measure change between
			// consecutive events, not drift from a fixed pose.
			mLastX = x;
			mLastY = y;
			mLastZ = z;
		}
	}

	private void extractParams() {
		Intent intent = getIntent();
		if(intent != null){
			mFileUri = intent.getParcelableExtra("camera_file_uri");
			isFrontFirst = intent.getBooleanExtra("camera_front_first", false);
		}
	}

	private void startAutoFocus(){
		if(!taken){
			mAutoFocusing = true;
			// CameraPreview keeps the first Runnable it receives; this one is created once in
			// onCreate, so every call passes the same instance.
			mCameraPreview.autoFocus(mAutoFocusCallbackRunnbale);
		}
	}

	private void createAutoFocusCallbackRunnbale(){
		mAutoFocusCallbackRunnbale = new Runnable()
		{
			public void run()
			{
				mAutoFocusing = false;
			}
		};
	}

	private void createTakePhotoCallbackRunnbale(){
		mTakePhotoCallbackRunnbale = new Runnable(){
			public void run(){
				// Runs from CameraPreview's picture callback after the image bytes are stored.
				taken = true;
				showIcons();
			}
		};

	}

	private void showIcons(){
		mLayoutIcons.setVisibility(View.VISIBLE);
		mImgShutter.setVisibility(View.GONE);
	}

	private void hideIcons(){
		mLayoutIcons.setVisibility(View.GONE);
		mImgShutter.setVisibility(View.VISIBLE);
	}

	private void loadCamera(){
		if (mCameraPreview != null)
		{
			mCameraPreview.release();
		}
		mCameraPreview = new CameraPreview(getBaseContext());
		// With no camera instance the screen closes with a permission hint. The preview object
		// stays in mCameraPreview, so onPause still has an object to call release on.
		if (!mCameraPreview.init(isFrontFirst, mFileUri))
		{
			finish();
			ToastUtils.getInstance().showLong(R.string.camera_permission_forbid_hint);
			return;
		}

		updateCameraPreviewSize();

		mLayoutCamera.removeAllViews();
		mLayoutCamera.addView(mCameraPreview);
	}

	private void updateCameraPreviewSize(){
		Camera.Size size = mCameraPreview.getOptimalPreviewSize();

		if(size != null){
			// The sides are swapped and then ordered by max/min, so the ratio is always the long
			// side over the short side. For example, a 1280x720 preview on a 1080-pixel-wide
			// screen gives 1280/720*1080 = 1920, so the container becomes 1080x1920.
			int width = size.height;
			int height = size.width;
			int valueWidth = Math.max(width, height);
			int valueHeight = Math.min(width, height);

			int screenWidth = ScreenUtils.getScreenWidth();
			int screenHeight = (int) (((float) valueWidth / (float) valueHeight) * screenWidth);

			ScreenUtils.setViewSize(mLayoutCamera, screenWidth, screenHeight);
		}
	}


	/**
	 * shutter can make shot
	 * @param v
	 */
	public void shot(View v){
		// Set before capture so that sensor movement stops requesting focus while the picture is
		// taken.
		taken = true;
		mCameraPreview.takePhoto(mTakePhotoCallbackRunnbale);
	}

	/**
	 * approve image taken
	 * @param v
	 */
	public void confirm(View v){
		// 停止Preview
		final CameraPreview preview = mCameraPreview;
		// The camera closes before saving, but the captured bytes stay in the preview object that
		// the Job keeps through this final local.
		preview.release();
		LoadingHelper.showWithResId(CameraActivity.this, R.string.tackling);

		// The Job's run saves the photo, and its onPostRun hides the loading dialog and finishes
		// with RESULT_OK through exit.
		ImageThreadPool.submit(new Job() {

			@Override
			protected void run() {
				// 处理图像，保存到文件
				preview.savePhoto(isFrontFirst);
			}

			@Override
			protected void onPostRun() {
				// 隐藏loading状态, 并且退出activity
				LoadingHelper.dismissLoading(CameraActivity.this);
				exit();
			}
		});
	}


	/**
	 * finish activity
	 */
	public void exit() {
		setResult(RESULT_OK);
		this.finish();
	}

	/**
	 * re-insert film
	 */
	public void clear(){
		// restart uses the open camera, so a retake must happen before confirm or onPause releases
		// it.
		mCameraPreview.restart();
		hideIcons();
		taken = false;
	}

	/**
	 * return back
	 * @param v
	 */
	public void back(View v){
		this.finish();
	}

	private void initView(){
		mImgBack = (ImageView) findViewById(R.id.img_back);
		mImgBack.setOnClickListener(mImgBackListener);
		mImgShutter = (ImageView) findViewById(R.id.img_shutter);
		mImgShutter.setOnClickListener(mImgShutterListener);
		mImgAccept = (ImageView) findViewById(R.id.img_confirm);
		mImgAccept.setOnClickListener(mImgAcceptListener);
		mImgReject = (ImageView) findViewById(R.id.img_clear);
		mImgReject.setOnClickListener(mImgRejectListener);

		mLayoutCamera = (RelativeLayout) findViewById(R.id.layout_camera);
		mLayoutIcons = (RelativeLayout) findViewById(R.id.layout_icons);
	}


	private View.OnClickListener mImgBackListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			back(v);
		}
	};

	private View.OnClickListener mImgShutterListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Presses are ignored while a photo is held, because shot itself does not check taken.
			if(!taken){
				shot(v);
			}
		}
	};

	private View.OnClickListener mImgAcceptListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			confirm(v);
		}
	};

	private View.OnClickListener mImgRejectListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			clear();
		}
	};

}
