/*
 * Runs the same capture layout and flow as CameraActivity, but opens the camera in onStart and
 * releases it in onStop. The accelerometer listener still follows resume and pause. Movement
 * beyond a threshold on any axis requests autofocus through CameraPreview. After a shot the accept
 * and retake icons replace the shutter. Accepting releases the camera and saves through savePhoto1
 * on ImageThreadPool; the front branch is used only if the front camera was requested and
 * CameraUtil reports one. The taken flag gates focus, the shutter and the icons.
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

import thread.Job;
import thread.pool.ImageThreadPool;

/**
 * CAMERA FOR TACKLE PICTURE
 *
 */
public class CustomCameraActivity extends RawActivity implements SensorEventListener {

    private Uri mFileUri;

    /**
     * Read from the Intent and false when absent; besides choosing the camera, it selects the save
     * branch in confirm.
     */
    private boolean isFrontFirst;

    private CameraPreview mCameraPreview;

    private SensorManager mSensorManager;

    private Sensor mAccelerometer;

    private ImageView mImgBack;

    private ImageView mImgShutter;

    private ImageView mImgAccept;

    private ImageView mImgReject;

    private RelativeLayout mLayoutCamera;

    private RelativeLayout mLayoutIcons;

    private Runnable mAutoFocusCallbackRunnbale;

    private Runnable mTakePhotoCallbackRunnbale;

    /**
     * Change of any one axis between consecutive readings above which focus is requested. For
     * example, y going from 9.6 to 9.0 (change 0.6) triggers it.
     */
    private static final float MIN_SENSOR_DISTANCE = 0.5f;

    private float mLastX;

    private float mLastY;

    private float mLastZ;

    private boolean mAutoFocusing;

    /**
     * Set on the first reading, so that reading seeds the baseline and yields zero deltas.
     */
    private boolean mInitialized;

    // take photo or not
    private boolean taken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // HIDE TITLE BAR
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.camera_activity_layout);
        // INIT VIEW
        initView();

        mSensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);
        mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        extractParams();

        createAutoFocusCallbackRunnbale();
        createTakePhotoCallbackRunnbale();

        hideIcons();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onStart runs before onResume, so the camera is already loaded by the time sensor events
        // can arrive.
        mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mSensorManager.unregisterListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new CameraPreview is built on every start; the previous one was released in onStop.
        loadCamera();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releasing here drops any capture that has not been accepted; loadCamera resets the UI on
        // the next start.
        mCameraPreview.release();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Readings are skipped during a focus or while a photo is held, so only one focus request
        // from this path is pending at a time.
        if (!mAutoFocusing && !taken) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            if (!mInitialized) {
                mLastX = x;
                mLastY = y;
                mLastZ = z;
                mInitialized = true;
            }
            float deltaX = Math.abs(mLastX - x);
            float deltaY = Math.abs(mLastY - y);
            float deltaZ = Math.abs(mLastZ - z);
            if (deltaX > MIN_SENSOR_DISTANCE || deltaY > MIN_SENSOR_DISTANCE
                    || deltaZ > MIN_SENSOR_DISTANCE) {
                startAutoFocus();
            }
            // The baseline follows the last reading, so slow drift in steps below the threshold
            // never requests focus.
            mLastX = x;
            mLastY = y;
            mLastZ = z;
        }
    }

    private void extractParams() {
        Intent intent = getIntent();
        if (intent != null) {
            mFileUri = intent.getParcelableExtra("camera_file_uri");
            isFrontFirst = intent.getBooleanExtra("camera_front_first",
                    false);
        }
    }

    private void startAutoFocus() {
        if (!taken) {
            mAutoFocusing = true;
            // CameraPreview keeps only the first Runnable it is given; the same instance is passed
            // on every call.
            mCameraPreview.autoFocus(mAutoFocusCallbackRunnbale);
        }
    }

    private void createAutoFocusCallbackRunnbale() {
        mAutoFocusCallbackRunnbale = new Runnable() {
            public void run() {
                // Runs from CameraPreview's autofocus callback and reopens the sensor path for the
                // next focus.
                mAutoFocusing = false;
            }
        };
    }

    private void createTakePhotoCallbackRunnbale() {
        mTakePhotoCallbackRunnbale = new Runnable() {
            public void run() {
                // Runs from the picture callback once the bytes are stored.
                taken = true;
                showIcons();
            }
        };

    }

    private void showIcons() {
        mLayoutIcons.setVisibility(View.VISIBLE);
        mImgShutter.setVisibility(View.GONE);
    }

    private void hideIcons() {
        mLayoutIcons.setVisibility(View.GONE);
        mImgShutter.setVisibility(View.VISIBLE);
    }

    /**
     * 加载相机预览
     */
    private void loadCamera() {
        mCameraPreview = new CameraPreview(getBaseContext());
        // When init finds no camera the optimal size stays null, and updateCameraPreviewSize
        // leaves the container as it is.
        mCameraPreview.init(isFrontFirst, mFileUri);
        updateCameraPreviewSize();
        // 移除上一次onStart加入的预览
        mLayoutCamera.removeAllViews();
        mLayoutCamera.addView(mCameraPreview);
        // 新预览没有照片数据，回到拍照状态
        taken = false;
        hideIcons();
    }


    private void updateCameraPreviewSize() {
        Camera.Size size = mCameraPreview.getOptimalPreviewSize();

        if (size != null) {
            // The sides are ordered long over short, whatever the camera reports. For example, a
            // 1920x1080 preview on a 720-pixel-wide screen gives 1920/1080*720 = 1280, so the
            // container becomes 720x1280.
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
     *
     * @param v
     */
    public void shot(View v) {
        // Blocks sensor-driven autofocus during capture; repeated presses are ignored until a
        // retake clears this flag.
        if (taken) {
            return;
        }
        taken = true;
        mCameraPreview.takePhoto(mTakePhotoCallbackRunnbale);
    }

    /**
     * approve image taken
     *
     * @param v
     */
    public void confirm(View v) {
        // 显示loading 效果
        LoadingHelper.showWithResId(CustomCameraActivity.this, R.string.tackling);
        // 停止Preview
        final CameraPreview preview = mCameraPreview;
        // The camera closes before saving, but the stored bytes stay in the preview object that
        // the Job keeps through this final local.
        preview.release();

        // 后台线程处理照片
        ImageThreadPool.submit(new Job() {

            @Override
            protected void run() {
                // The front branch needs both the request and a front camera reported by
                // CameraUtil; otherwise the back-camera rotation is applied.
                if (isFrontFirst && CameraUtil.hasFrontCamera()) {
                    preview.savePhoto1(true);
                } else {
                    preview.savePhoto1(false);
                }
            }

            @Override
            protected void onPostRun() {
                // 隐藏loading状态, 并且退出activity
                LoadingHelper.dismissLoading(CustomCameraActivity.this);
                // exit sets RESULT_OK, so the caller sees success whenever the Job reaches
                // onPostRun.
                exit();
            }
        });

    }

    /**
     * finish activity
     */
    public void exit() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * re-insert film
     *
     * @param v
     */
    public void clear(View v) {
        // restart uses the open camera, so a retake works only while the capture is shown, before
        // confirm or onStop releases the camera.
        mCameraPreview.restart();
        hideIcons();
        taken = false;
    }

    /**
     * return back
     *
     * @param v
     */
    public void back(View v) {
        finish();
    }

    /**
     * callback of back button
     */
    private View.OnClickListener mImgBackListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            back(v);
        }
    };

    private void initView() {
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

    private View.OnClickListener mImgShutterListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // shot itself ignores presses while a photo is held, so no check is needed here.
            shot(v);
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
            clear(v);
        }
    };
}
