/*
 * Runs a camera liveness check whose action plan comes from the launching intent, then uploads the
 * saved photos for comparison and returns a result code through faceResult. When the TextureView
 * surface is ready, restartPreview starts the preview and sets this activity as the preview
 * callback, so each camera frame goes through onPreviewFrame into the detector. Per-frame
 * callbacks go to DetectionController, and its prepare check calls startDetection once it
 * succeeds. Each passed step advances DetectionPlan; after the last one, photos are saved and sent
 * through RiskApi, and onRequestSuccess maps the server code to faceResult. Retry flags and the
 * plan index are shared by these callbacks and are reset together in restartPreview.
 */
package com.didi.sdk.dface.activity;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Camera.PreviewCallback;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.sdk.dface.ResourceIds;
import com.didi.sdk.dface.api.RiskApi;
import com.didi.sdk.dface.core.Analytics;
import com.didi.sdk.dface.core.CameraHelper;
import com.didi.sdk.dface.core.CameraOpenCallback;
import com.didi.sdk.dface.core.DetectionController;
import com.didi.sdk.dface.core.DetectionPlan;
import com.didi.sdk.dface.core.DetectionStep;
import com.didi.sdk.dface.core.PrepareChecker;
import com.didi.sdk.dface.core.VoiceGuider;
import com.didi.sdk.dface.model.DFaceResult;
import com.didi.sdk.dface.model.FacePlusCompareParam;
import com.didi.sdk.dface.model.FacePlusCompareResult;
import com.didi.sdk.dface.model.FacePlusDetectionFailedParam;
import com.didi.sdk.dface.model.GuideResult;
import com.didi.sdk.dface.util.AnimationHelper;
import com.didi.sdk.dface.util.DialogHelper;
import com.didi.sdk.dface.util.DialogHelper.DialogListener;
import com.didi.sdk.dface.util.LogUtil2;
import com.didi.sdk.dface.util.PhotoStore;
import com.didi.sdk.dface.util.PreferenceHelper;
import com.didi.sdk.util.ToastHelper2;
import com.megvii.livenessdetection.DetectionFrame;
import com.megvii.livenessdetection.Detector;
import com.megvii.livenessdetection.Detector.DetectionFailedType;
import com.megvii.livenessdetection.Detector.DetectionType;
import com.squareup.okhttp.Request;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves as preview callback, surface listener, click handler and Detector.a listener at once; the
 * overrides named a are told apart by their parameters and their log tags (onDetectionSuccess,
 * onDetectionFailed, onFrameDetected).
 */
public class DFacePlusLivenessDetectionActivity extends DBaseDetectionActivity 
        implements PreviewCallback, TextureView.SurfaceTextureListener, OnClickListener, Detector.a {
    private static final String TAG = "DFacePlusLivenessDetectionActivity";
    private Detector detector;
    private ImageView backButton, voiceButton;
    /**
     * The default true is overwritten in initViews by the stored preference.
     */
    private boolean voiceOn = true;
    private TextureView textureView;
    private TextView promptText, errorText;
    private PhotoStore photoStore;
    /**
     * True from the start to the end of an alpha animation; while it is set, playTextAnimation
     * ignores new requests.
     */
    private boolean promptAnimating = false;
    private VoiceGuider voiceGuider;
    private PreferenceHelper voicePrefs;
    private DetectionController detectionController;
    private CameraHelper cameraHelper;
    /**
     * Set and cleared by the surface listener; restartPreview does nothing while it is false.
     */
    private boolean surfaceAvailable;
    /**
     * Written only by the CameraOpenCallback; restartPreview attaches the preview callback and
     * resets the UI only when it is true.
     */
    private boolean cameraOpened;
    /**
     * Lets onResume reopen the camera only after onPause has actually closed it.
     */
    private boolean cameraClosedOnPause;
    private GuideResult guideResult;
    private ImageView maskImage, startImage1, startImage2;

    private DetectionPlan detectionPlan;
    /**
     * Keeps startDetection to one run per attempt; cleared by checkCameraPermission and
     * restartPreview.
     */
    private boolean detectionStarted;
    private boolean detectorReady;

    private com.megvii.livenessdetection.a.a livenessResult;
    /**
     * Makes reportDetectionFailure send and show only the first failure of an attempt; cleared by
     * restartPreview.
     */
    private boolean failureReported;
    /**
     * Holds the return value of savePhotos; handleFrameResult uploads only when it is true.
     */
    private boolean uploadReady;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutIds.face_plus_detection);
        initHelpers();
        initViews();
        // Needs cameraHelper, so it must come after initHelpers.
        checkCameraPermission();
        // Must run before readGuideResult: detectionPlan is created only here, on successful init,
        // and readGuideResult applies the actions only to an existing plan.
        initDetector();
        readGuideResult();
        // Runs last because it reads guideResult.data.result for the brightness range; if
        // readGuideResult called finish() on a missing intent or result, the range is left unset,
        // since finish() does not stop onCreate.
        initDetectionController();
    }

    private void initHelpers() {
        photoStore = new PhotoStore(this);
        voiceGuider = new VoiceGuider(this);
        voicePrefs = new PreferenceHelper(this);

        cameraHelper = new CameraHelper();
        // A change to closed shows a dialog whose button reports an analytics event and ends the
        // activity with USER_CANCEL.
        cameraHelper.setCameraOpenCallback(new CameraOpenCallback() {
            @Override
            public void onChanged(boolean isOpen) {
                cameraOpened = isOpen;
                if (!isOpen) {
                    String msg = getResources().getString(ResourceIds.StringIds.camera_closed_by_third);
                    DialogHelper.showSingleButtonDialog(DFacePlusLivenessDetectionActivity.this, msg, "确定", new DialogListener() {
                        @Override
                        public void onSingleClick() {
                            super.onSingleClick();
                            Map<String, Object> params = new HashMap<String, Object>();
                            params.put("media_Type", 0);
                            Analytics.reportEvent(DFacePlusLivenessDetectionActivity.this, "tone_x_pms_no_ck", params);
                            faceResult.resultCode = DFaceResult.ResultCode.USER_CANCEL;
                            finishWithResult();
                        }
                    });
                }
            }
        });

        com.megvii.demo.util.h.a(this);
    }

    /**
     * Reads the GuideResult stored under detection_param_key. A missing intent, guide, data or
     * result finishes the activity; otherwise the face_plus_action list goes into the plan, if one
     * exists.
     */
    private void readGuideResult() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        guideResult = (GuideResult) intent.getSerializableExtra("detection_param_key");
        if (guideResult != null && guideResult.data != null && guideResult.data.result != null) {
            if (detectionPlan != null) {
                detectionPlan.setActions(guideResult.data.result.plan_content.face_plus_action);
                Analytics.reportEventWithoutParams(this, "tone_x_guide_ope_sw");
                Analytics.reportEventWithoutParams(this, "tone_x_ope_start_crt");
            }
        } else {
            finish();
            return;
        }
    }

    private void initViews() {
        backButton = (ImageView) findViewById(ResourceIds.ViewIds.title_bar_left_back);
        voiceButton = (ImageView) findViewById(ResourceIds.ViewIds.title_bar_right_voice);
        textureView = (TextureView) findViewById(ResourceIds.ViewIds.textureview);
        promptText = (TextView) findViewById(ResourceIds.ViewIds.tv_prompt_text);
        errorText = (TextView) findViewById(ResourceIds.ViewIds.tv_prepare_error_text);
        maskImage = (ImageView) findViewById(ResourceIds.ViewIds.ar_head_mask);
        startImage1 = (ImageView) findViewById(ResourceIds.ViewIds.start1);
        startImage2 = (ImageView) findViewById(ResourceIds.ViewIds.start2);

        textureView.setSurfaceTextureListener(this);
        backButton.setOnClickListener(this);
        voiceButton.setOnClickListener(this);

        // Reads the same key that toggleVoice writes, so the voice choice persists to the next
        // launch.
        boolean playVoice = voicePrefs.getBoolean("open_voice_face_pluse");
        voiceOn = playVoice;
        if (playVoice) {
            voiceButton.setImageResource(ResourceIds.DrawableIds.titlebar_voice_open_selector);
            voiceGuider.start();
        } else {
            voiceButton.setImageResource(ResourceIds.DrawableIds.titlebar_voice_close_selector);
            voiceGuider.stop();
        }
    }

    /**
     * A null from openCamera is treated as a missing permission, and the dialog's button ends the
     * activity with USER_CANCEL; otherwise checkCameraOpened is called. It runs from onCreate and
     * again from onResume after a pause, and each call clears detectionStarted.
     */
    private void checkCameraPermission() {
        detectionStarted = false;
        if (cameraHelper.openCamera(this) == null) {
            String str = "请在设置-其他应用管理-示例应用-权限管理获取权限";
            DialogHelper.showSingleButtonDialog(this, str, "确定", new DialogListener() {
                @Override
                public void onSingleClick() {
                    super.onSingleClick();
                    finish();
                    faceResult.resultCode = DFaceResult.ResultCode.USER_CANCEL;
                    finishWithResult();
                }
            });
        } else {
            cameraHelper.checkCameraOpened();
        }
    }

    private void initDetector() {
        // The builder receives 60 * 1000, which is 60000, as its only explicit setting.
        com.megvii.livenessdetection.a_2 config = new com.megvii.livenessdetection.a_2.a().a(60 * 1000).a();

        detector = new Detector(this, config);
        // If this returns false, a toast is shown and detectionPlan stays null, so the plan work
        // in readGuideResult, startDetectionStep and restartPreview is skipped.
        detectorReady = detector.a(this, com.megvii.demo.util.i.a(this), "");
        if (!detectorReady) {
            ToastHelper2.showErrorToast(this, "检测器初始化失败");
        } else {
            detectionPlan = new DetectionPlan();
            detector.a(this);
        }
    }

    /**
     * Applies the guide's min and max brightness only when a guide result was read. Every
     * prepare-check message is shown in errorText with a fade, but only a success reports the end
     * event and calls startDetection.
     */
    private void initDetectionController() {
        detectionController = new DetectionController();
        detectionController.init(this, cameraHelper);
        if (guideResult != null && guideResult.data != null && guideResult.data.result != null) {
            detectionController.setBrightnessRange(guideResult.data.result.minBrightness, guideResult.data.result.maxBrightness);
        }
        detectionController.setListener(new PrepareChecker.Callback() {
            @Override
            public void onResult(boolean success, String msg) {
                errorText.setText(msg);
                playTextAnimation(errorText);

                if (success) {
                    Analytics.reportEventWithoutParams(DFacePlusLivenessDetectionActivity.this, "tone_x_ope_end_crt");
                    startDetection();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Compares with equals, so only the two views stored in initViews are matched; other
        // clicks are ignored.
        if (v.equals(backButton)) {
            onBackPressed();
        } else if (v.equals(voiceButton)) {
            toggleVoice();
        }
    }

    /**
     * Flips voiceOn and keeps the icon, the guider and the stored preference in step with it.
     */
    private void toggleVoice() {
        if (voiceOn) {
            voiceOn = false;
            voiceButton.setImageResource(ResourceIds.DrawableIds.titlebar_voice_close_selector);
            voiceGuider.stop();
            voicePrefs.putBoolean("open_voice_face_pluse", false);
            LogUtil2.logDebug("VoicesGuider", "stop");
        } else {
            voiceOn = true;
            voiceButton.setImageResource(ResourceIds.DrawableIds.titlebar_voice_open_selector);
            voiceGuider.start();
            voicePrefs.putBoolean("open_voice_face_pluse", true);
            LogUtil2.logDebug("VoicesGuider", "start");
        }
    }

    @Override
    protected void startDetection() {
        if (!detectionStarted) {
            detectionStarted = true;
            showDetectingHint();
            startDetectionStep();
        }
    }

    /**
     * Needs both an open camera and a plan. The first step sets the prompt, the step's detection
     * type and its voice; an empty plan only sets ERROR_UNEXPECTED, and the activity stays open.
     */
    private void startDetectionStep() {
        if (cameraHelper.getCamera() != null && detectionPlan != null) {
            detector.c();
            DetectionStep step = detectionPlan.getFirstStep();
            if (step != null) {
                showPrompt(step.prompt);
                detector.a(step.detectionType);
                voiceGuider.playRawResource(step.voiceResId);
            } else {
                faceResult.resultCode = DFaceResult.ResultCode.ERROR_UNEXPECTED;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(cameraHelper != null) {
            cameraHelper.closeCamera();
            cameraClosedOnPause = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (cameraClosedOnPause) {
            cameraClosedOnPause = false;
            checkCameraPermission();
            restartPreview();
        }
    }

    @Override
    public void onBackPressed() {
        if (TextUtils.isEmpty(faceResult.session_id)) {
            faceResult.resultCode = DFaceResult.ResultCode.USER_CANCEL;
        } else {
            faceResult.resultCode = DFaceResult.ResultCode.SUCCESS;
        }

        finishWithResult();
        super.onBackPressed();
    }

    @Override
    public DetectionType a(DetectionFrame frame) {
        LogUtil2.logDebug("DetectionFrame=====", "onDetectionSuccess");
        int index = detectionPlan.getCurrentIndex();
        voiceGuider.reset();
        DetectionType nextType;
        if (detectionPlan.hasNextStep()) {
            LogUtil2.logDebug("getCurrentDetectionIndex=====", index + "");
            LogUtil2.logDebug("getCurrentDetectionIndex=====", "showNextDetection");
            nextType = showNextStep();
        } else {
            LogUtil2.logDebug("getCurrentDetectionIndex=====", index + "");
            LogUtil2.logDebug("getCurrentDetectionIndex=====", "handleOutput");
            nextType = handleFrameResult(frame);
        }

        return nextType;
    }

    /**
     * Saves photos only when the guide has plan_content, using its face_plus_upload setting, and
     * uploads when saving succeeded. It always returns DONE, whatever the save or upload outcome.
     */
    private DetectionType handleFrameResult(DetectionFrame frame) {
        livenessResult = detector.f();
        // check store
        if (guideResult != null && guideResult.data != null && guideResult.data.result.plan_content != null) {
            uploadReady = photoStore.savePhotos(detector, livenessResult, guideResult.data.result.plan_content.face_plus_upload);
        }

        if (uploadReady) {
            uploadImages();
        }

        return DetectionType.DONE;
    }

    /**
     * Builds parallel part-name and file lists. For example, a best photo plus two action photos
     * gives names bestPic, actionPic0 and actionPic1, paired by index with files in the store
     * directory. Action indices start at 0 whether or not a best photo exists. Nothing is sent
     * when livenessResult is null.
     */
    private void uploadImages() {
        if (livenessResult != null) {
            // start the request
            DialogHelper.showLoading(this, getResources().getString(ResourceIds.StringIds.updaloadding_for_compare));

            FacePlusCompareParam param = new FacePlusCompareParam();
            param.token = guideResult.token;
            param.delta = livenessResult.a;

            ArrayList<String> params = new ArrayList<>();
            ArrayList<File> photoFiles = new ArrayList<>();
            String storePath = PhotoStore.getStoreDir(this);
            if(!TextUtils.isEmpty(photoStore.getBestPhotoName())) {
                params.add("bestPic");
                photoFiles.add(new File(storePath, photoStore.getBestPhotoName()));
            }
            if (photoStore.getActionPhotoNames() != null && !photoStore.getActionPhotoNames().isEmpty()) {
                for(int idx = 0; idx < photoStore.getActionPhotoNames().size(); idx ++) {
                    params.add("actionPic" + idx);
                    photoFiles.add(new File(storePath, (String) photoStore.getActionPhotoNames().get(idx)));
                }
            }
            Analytics.reportEventWithoutParams(this, "tone_x_ope_image_load");
            RiskApi.sendFacePlusCompare(param, params, photoFiles, this);
        }
    }

    @Override
    public void onRequestSuccess(String response) {
        super.onRequestSuccess(response);
        try {
            FacePlusCompareResult result = gson.fromJson(response, FacePlusCompareResult.class);
            if (result != null && result.data != null) {
                if(result.data.code == 100000) {
                    ToastHelper2.showInfoToast(this, result.data.message);
                    faceResult.session_id = result.data.result.session_id;
                    faceResult.resultCode = DFaceResult.ResultCode.SUCCESS;
                    reportServerError(0);
                    finishWithResult();
                } else if (result.data.code == 100001) {
                    reportServerError(2);
                    DialogHelper.showConfirmDialog(this, result.data.message, "再试一次", "关闭", new DialogListener() {
                        @Override
                        public void onNegativeClick() {
                            super.onNegativeClick();
                            faceResult.resultCode = DFaceResult.ResultCode.USER_CANCEL;
                            finishWithResult();
                        }

                        @Override
                        public void onPositiveClick() {
                            super.onPositiveClick();
                            restartPreview();
                        }
                    });
                } else if (result.data.code == 100002) {
                    reportServerError(-1);
                    DialogHelper.showSingleButtonDialog(this, result.data.message, "关闭", new DialogListener() {
                        @Override
                        public void onSingleClick() {
                            super.onSingleClick();
                            faceResult.resultCode = DFaceResult.ResultCode.FAILED_OVER_TIMES;
                            finishWithResult();
                        }
                    });
                } else if (result.data.code == 100003) {
                    ToastHelper2.showInfoToast(this, result.data.message);
                    faceResult.session_id = result.data.result.session_id;
                    faceResult.resultCode = DFaceResult.ResultCode.SUCCESS_NO_PHOTO;
                    reportServerError(0);
                    finishWithResult();
                } else if (result.data.code == 999999) {
                    ToastHelper2.showInfoToast(this, result.data.message);
                    faceResult.resultCode = DFaceResult.ResultCode.USER_TOKEN_INVALIDATE;
                    finishWithResult();
                }
            }
        } catch (Exception e) {
            LogUtil2.logError(TAG, e.getMessage());
        }
    }

    /**
     * Plays the shared next-step sound first and queues the step's own voice after it finishes. A
     * null step yields DONE.
     */
    private DetectionType showNextStep() {
        DetectionStep step = detectionPlan.getNextStep();
        DetectionType nextType;
        if (step != null) {
            showPrompt(step.prompt);
            voiceGuider.playRawResource(ResourceIds.RawIds.liveness_next_step);
            voiceGuider.playAfterCompletion(step.voiceResId);
            nextType = step.detectionType;
        } else {
            nextType = DetectionType.DONE;
        }

        return nextType;
    }

    @Override
    public void a(DetectionFailedType errorType) {
        LogUtil2.logDebug("DetectionFrame=====", "onDetectionFailed");
        int aliveErrorMsgRes = ResourceIds.StringIds.fb_liveness_detection_failed;
        String aliveHint = "脸部识别失败，请重试";
        switch (errorType) {
            case ACTIONBLEND:
                aliveErrorMsgRes = ResourceIds.StringIds.fb_liveness_detection_failed_action_blend;
                aliveHint = "脸部识别失败，请重试";
                break;
            case NOTVIDEO:
                aliveErrorMsgRes = ResourceIds.StringIds.fb_liveness_detection_failed_not_video;
                aliveHint = "脸部识别失败，请重试";
                break;
            case TIMEOUT:
                aliveErrorMsgRes = ResourceIds.StringIds.fb_liveness_detection_failed_timeout;
                aliveHint = "脸部识别超时，请重试";
                break;
        }
        reportDetectionFailure(errorType, getResources().getString(aliveErrorMsgRes), aliveHint);
    }

    @Override
    public void onRequestFailed(Request request, IOException e) {
        super.onRequestFailed(request, e);
        // net error
        reportServerError(1);
        DialogHelper.showConfirmDialog(this, "网络原因，无法进行验证，请检查网络，再试一次", "再试一次", "关闭", new DialogListener() {
            @Override
            public void onPositiveClick() {
                super.onPositiveClick();
                uploadImages();
            }

            @Override
            public void onNegativeClick() {
                super.onNegativeClick();
                faceResult.resultCode = DFaceResult.ResultCode.USER_CANCEL;
                finishWithResult();
            }
        });
    }

    /**
     * Sends the failure type name, message, token and plan code to RiskApi without a response
     * listener, then offers a retry, which restarts the preview, or a close, which ends with
     * USER_CANCEL.
     */
    private void reportDetectionFailure(DetectionFailedType errorType, String errorResult, String dialogMessage) {
        if (!failureReported) {
            failureReported = true;
            FacePlusDetectionFailedParam param = new FacePlusDetectionFailedParam();
            if (guideResult != null && guideResult.data != null && guideResult.data.result != null) {
                param.facePlan = guideResult.data.result.plan_code;
            }
            param.aliveErrorCode = errorType.name();
            param.aliveErrorMsg = errorResult;
            param.token = guideResult.token;
            RiskApi.sendFacePlusAlive(param, null);

            DialogHelper.showConfirmDialog(this, dialogMessage, "再试一次", "关闭", new DialogListener() {
                @Override
                public void onPositiveClick() {
                    // 再试一次
                    restartPreview();
                }

                @Override
                public void onNegativeClick() {
                    faceResult.resultCode = DFaceResult.ResultCode.USER_CANCEL;
                    finishWithResult();
                }
            });
        }
    }

    @Override
    public void a(long time, DetectionFrame frame) {
        LogUtil2.logDebug("onFrameDetected", "onFrameDetected===");
        detectionController.onFrame(frame);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        detector.a(data, size.width, size.height, 360 - cameraHelper.getCameraAngle(this));
    }

    /**
     * Restarts an attempt: the plan goes back to step 0 and the preview is started. Only when the
     * camera is open are the preview callback attached, the start and failure flags cleared, the
     * initial prompt and mask restored, and the controller reset.
     */
    private void restartPreview() {
        if (surfaceAvailable) {
            if (detectionPlan != null) {
                detectionPlan.setCurrentIndex(0);
            }
            detector.c();
            cameraHelper.startPreview(textureView.getSurfaceTexture());
            if (cameraOpened) {
                cameraHelper.setPreviewCallback(this);
                detectionStarted = false;
                failureReported = false;
                showPrompt("请将正脸对准框内");
                maskImage.setImageResource(ResourceIds.DrawableIds.face_not_detection);
                detectionController.reset();
            }
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surfaceAvailable = true;
        restartPreview();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (detector != null) {
            detector.a();
        }
        if (voiceGuider != null) {
            voiceGuider.release();
        }

        photoStore.deletePhotos(PhotoStore.getStoreDir(this));
    }
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        surfaceAvailable = false;
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    /**
     * Switches the mask to the detecting image, hides the prepare message and flashes both start
     * images.
     */
    private void showDetectingHint() {
        maskImage.setImageResource(ResourceIds.DrawableIds.face_detection);
        errorText.setVisibility(View.INVISIBLE);
        flashView(startImage1);
        flashView(startImage2);
    }

    /**
     * The repeat count is set after start(), and the view is hidden again when the animation ends.
     */
    private void flashView(final View flashView) {
        ScaleAnimation animation = AnimationHelper.createScaleAnimation();
        flashView.setVisibility(View.VISIBLE);
        flashView.setAnimation(animation);
        animation.start();
        animation.setRepeatCount(1);
        animation.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                flashView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Fades the given view only when no fade is running; the shared flag is set in
     * onAnimationStart and cleared in onAnimationEnd.
     */
    private void playTextAnimation(final View animView) {
        if(!promptAnimating) {
            Animation animation = AnimationHelper.createAlphaAnimation();
            animView.clearAnimation();
            animView.setAnimation(animation);
            animation.startNow();
            animation.setAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    promptAnimating = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    promptAnimating = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * Empty text is ignored. The current prompt slides out, and the new text is set only when the
     * out-animation ends, then slides in, so the old text stays visible during the exit.
     */
    private void showPrompt(final String text) {
        if (!TextUtils.isEmpty(text)) {
            Animation outAnimation = AnimationHelper.loadLeftOutAnimation(this);
            final Animation inAnimation = AnimationHelper.loadRightInAnimation(this);

            promptText.clearAnimation();
            promptText.setVisibility(View.VISIBLE);
            promptText.setAnimation(outAnimation);
            outAnimation.start();

            outAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    LogUtil2.logDebug("prompt-----", text);
                    promptText.setText(text);
                    promptText.clearAnimation();
                    promptText.setAnimation(inAnimation);
                    inAnimation.start();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }
}
