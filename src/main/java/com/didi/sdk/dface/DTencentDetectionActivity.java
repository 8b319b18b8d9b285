/*
 * Runs a video face check: it takes a guide result from the launching intent, fetches a PIN from
 * the server, and passes camera preview frames to a FaceDetectionJudger until the face is placed
 * and lit well enough. A pass starts a countdown on timerHandler. At zero the PIN is shown and
 * recording starts. When the code view stops, recording ends and the video is uploaded.
 * requestCode tells the response callbacks which request answered, and pinReady keeps frames
 * unjudged until a PIN arrives. Each outcome is set on faceResult before finishWithResult.
 */
package com.didi.sdk.dface;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.sdk.dface.activity.DBaseDetectionActivity;
import com.didi.sdk.dface.api.RiskApi;
import com.didi.sdk.dface.core.Analytics;
import com.didi.sdk.dface.core.CameraOpenCallback;
import com.didi.sdk.dface.core.CameraRecorder;
import com.didi.sdk.dface.core.FaceDetector;
import com.didi.sdk.dface.core.TencentCameraPreview;
import com.didi.sdk.dface.core.VoiceGuider;
import com.didi.sdk.dface.model.BaseParam;
import com.didi.sdk.dface.model.DFaceResult;
import com.didi.sdk.dface.model.GuideResult;
import com.didi.sdk.dface.model.TencentCompareParam;
import com.didi.sdk.dface.model.TencentCompareResult;
import com.didi.sdk.dface.model.TencentGetCodeResult;
import com.didi.sdk.dface.util.AnimationHelper;
import com.didi.sdk.dface.util.DialogHelper;
import com.didi.sdk.dface.util.LogUtil2;
import com.didi.sdk.dface.util.PreferenceHelper;
import com.didi.sdk.dface.view.AutoCompleteCodeView;
import com.didi.sdk.util.ToastHelper2;
import com.squareup.okhttp.Request;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class DTencentDetectionActivity extends DBaseDetectionActivity
        implements View.OnClickListener, TencentCameraPreview.OnDrawFrameCallback {
    private ImageView backButton;
    private ImageView voiceButton;
    private TextView errorText;
    private TextView promptText;
    private TextView countDownText;
    private ImageView startImageOne;
    private ImageView startImageTwo;
    private ImageView maskImage;
    private AutoCompleteCodeView codeView;
    private TencentCameraPreview cameraPreview;
    private CameraRecorder cameraHelper;
    private PreferenceHelper prefsHelper;
    private VoiceGuider voiceGuider;
    /**
     * Created in parseIntent only when the guide result has both data and data.result; otherwise
     * the activity finishes instead.
     */
    private FaceDetectionJudger judger;

    /**
     * guideResult supplies the token and the brightness threshold, codeResult supplies the PIN and
     * session id, and compareResult holds the parsed upload reply.
     */
    private GuideResult guideResult;
    private TencentGetCodeResult codeResult;
    private TencentCompareResult compareResult;

    /**
     * pinReady is set true once a non-empty PIN arrives and false when the server asks for a
     * retry; onDrawFrame judges frames only while it is true.
     */
    private boolean pinReady;
    private boolean voiceOn;
    private boolean verifying;

    /**
     * Seconds left in the countdown driven by message 2; see timerHandler for a full trace from 5
     * down to -1.
     */
    private int countDown;
    /**
     * Replaced by one second per PIN character when a PIN arrives, e.g. a 6-character PIN gives
     * 6000 ms; 4000 is the value before any PIN.
     */
    private int codeDurationMs = 4000;
    /**
     * True while playSlideAnimation's fade is running, so error tips arriving frame after frame do
     * not restart it.
     */
    private boolean animating;

    /**
     * Order matters: initViews reads the voice preference and drives voiceGuider, so initHelpers
     * must run first, and parseIntent needs the views because its detection listener writes
     * errorText.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutIds.tencent_detection);
        initHelpers();
        initViews();
        parseIntent();
    }

    private void initHelpers() {
        prefsHelper = new PreferenceHelper(this);
        voiceGuider = new VoiceGuider(this);
    }

    private void initViews() {
        backButton = (ImageView)findViewById(ResourceIds.ViewIds.title_bar_left_back);
        errorText = (TextView) findViewById(ResourceIds.ViewIds.tv_prepare_error_text);
        promptText = (TextView) findViewById(ResourceIds.ViewIds.tv_prompt_text);
        countDownText = (TextView) findViewById(ResourceIds.ViewIds.tv_count_down);
        maskImage = (ImageView) findViewById(ResourceIds.ViewIds.ar_head_mask);
        voiceButton = (ImageView) findViewById(ResourceIds.ViewIds.title_bar_right_voice);
        voiceButton.setOnClickListener(this);

        // The voice choice is read from PreferenceHelper under the same key that toggleVoice
        // writes.
        if (prefsHelper.getBoolean("open_voice_tencent")) {
            voiceOn = true;
            voiceButton.setImageResource(ResourceIds.DrawableIds.titlebar_voice_open_selector);
            voiceGuider.start();
        } else {
            voiceButton.setImageResource(ResourceIds.DrawableIds.titlebar_voice_close_selector);
            voiceGuider.stop();
        }
        startImageOne = (ImageView) findViewById(ResourceIds.ViewIds.start1);
        startImageTwo = (ImageView) findViewById(ResourceIds.ViewIds.start2);
        backButton.setOnClickListener(this);

        cameraPreview = (TencentCameraPreview) findViewById(ResourceIds.ViewIds.camPreview);
        cameraPreview.setOnDrawFrameCallback(this);
        // Only open == false reacts. The dialog is posted through runOnUiThread because it touches
        // views, and its single button reports the event with media_Type 0 and ends the flow as
        // USER_CANCEL.
        cameraPreview.setOpenCallBack(new CameraOpenCallback() {
            @Override
            public void onChanged(boolean open) {
                if (!open) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogHelper.showSingleButtonDialog(DTencentDetectionActivity.this,
                                    getResources().getString(ResourceIds.StringIds.camera_closed_by_third), "确定", new DialogHelper.DialogListener() {
                                        @Override
                                        public void onSingleClick() {
                                            super.onSingleClick();
                                            Map<String, Object> params = new HashMap<String, Object>();
                                            params.put("media_Type", 0);
                                            Analytics.reportEvent(DTencentDetectionActivity.this, "tone_x_pms_no_ck", params);
                                            faceResult.resultCode = DFaceResult.ResultCode.USER_CANCEL;
                                            finishWithResult();
                                        }
                                    });
                        }
                    });
                }
            }
        });
        // Initial instruction; with no callback, showPrompt slides the old text out and this text
        // in.
        showPrompt(getResources().getString(ResourceIds.StringIds.put_face_in_mask), null);

        codeView = (AutoCompleteCodeView) findViewById(ResourceIds.ViewIds.code_view);
        // When PIN input in the code view stops, recording is stopped before compareVideo measures
        // the video file and uploads it.
        codeView.setCodeStatusListener(new AutoCompleteCodeView.CodeStatusListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onStop() {
                verifying = true;
                cameraHelper.stopRecording();
                compareVideo();
            }
        });
    }

    /**
     * Finishes at once when there is no intent or the guide result lacks data.result. Otherwise it
     * builds the judger with the server-given brightness threshold and requests the PIN. Frames
     * are not judged yet, because pinReady stays false until the PIN reply.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        } else {
            guideResult = (GuideResult) intent.getSerializableExtra("detection_param_key");
            if(guideResult!=null && guideResult.data!=null && guideResult.data.result!=null)
            {
                Analytics.reportEventWithoutParams(DTencentDetectionActivity.this, "tone_x_guide_ope_sw");
                Analytics.reportEventWithoutParams(DTencentDetectionActivity.this, "tone_x_ope_start_crt");
                judger = new FaceDetectionJudger();
                judger.setThreshold(guideResult.data.result.youtuBrightness);
                // This listener runs on the UI thread because onDrawFrame posts detectFace there.
                // A pass cancels the error fade, hides the tip and starts the countdown; a failure
                // shows the tip with the fade animation.
                judger.setDetectionListener(new FaceDetector.DetectionListener() {
                    @Override
                    public void onDetectionResult(boolean passed, String tip) {
                        if (passed) {
                            if (errorText.getAnimation() != null) {
                                errorText.getAnimation().cancel();
                            }
                            errorText.setVisibility(View.INVISIBLE);
                            Analytics.reportEventWithoutParams(DTencentDetectionActivity.this, "tone_x_ope_end_crt");
                            startDetection2();
                        } else {
                            errorText.setVisibility(View.VISIBLE);
                            errorText.setText(tip);
                            playSlideAnimation(errorText);
                        }
                    }
                });
                requestVerifyCode();
            } else {
                finish();
            }
        }
    }

    /**
     * Returns to the pre-countdown state for another attempt, as the invalid-file dialog's retry
     * does. The mask image is reset, the code view is shown and then replaced by the face
     * instruction, the countdown digits are hidden, judger.setDetecting(false) is called and the
     * recorder is released.
     */
    @Override
    protected void startDetection() {
        maskImage.setImageResource(ResourceIds.DrawableIds.face_not_detection);
        codeView.showCodeView(new Runnable() {
            @Override
            public void run() {
                codeView.setVisibility(View.INVISIBLE);
                showPrompt(getResources().getString(ResourceIds.StringIds.put_face_in_mask), null);
            }
        });
        countDownText.setVisibility(View.GONE);
        judger.setDetecting(false);
        cameraHelper.release();
    }

    @Override
    public void onClick(View v) {
        if (v.equals(backButton)) {
            onBackPressed();
        } else if (v.equals(voiceButton)) {
            toggleVoice();
        }
    }

    /**
     * Flips voiceOn, swaps the icon, starts or stops the guider and stores the new choice so that
     * initViews restores it on a later create.
     */
    private void toggleVoice() {
        if (voiceOn) {
            voiceOn = false;
            voiceButton.setImageResource(ResourceIds.DrawableIds.titlebar_voice_close_selector);
            voiceGuider.stop();
            prefsHelper.putBoolean("open_voice_tencent", false);
            LogUtil2.logDebug("VoicesGuider", "stop");
        } else {
            voiceOn = true;
            voiceButton.setImageResource(ResourceIds.DrawableIds.titlebar_voice_open_selector);
            voiceGuider.start();
            prefsHelper.putBoolean("open_voice_tencent", true);
            LogUtil2.logDebug("VoicesGuider", "start");
        }
    }

    /**
     * Back, whether from the hardware key or the title bar, always ends the flow as USER_CANCEL.
     */
    @Override
    public void onBackPressed() {
        faceResult.resultCode = DFaceResult.ResultCode.USER_CANCEL;
        finishWithResult();
    }

    /**
     * Message 2 is the one-second countdown tick; message 3 reposts itself every 200 ms until a
     * tick removes it. Trace from startDetection2 (countDown 5, first tick after 1700 ms): the
     * tick at 1.7 s gives 4 and shows nothing. At 2.7, 3.7 and 4.7 s it gives 3, 2 and 1, which
     * are shown. At 5.7 s it gives 0, which hides the digits, starts recording and shows the PIN.
     * At 6.7 s it gives -1, which removes both message kinds.
     */
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null && msg.what == 1) {
                // Not used
            }else if (msg != null && msg.what == 2) {
                countDown--;

                if (countDown >= 0) {
                    if (countDown <= 3 && countDown > 0) {
                        countDownText.setText("" + countDown);
                        countDownText.setVisibility(View.VISIBLE);
                        errorText.setVisibility(View.GONE);
                    } else if (countDown == 0) {
                        countDownText.setVisibility(View.INVISIBLE);
                        // The PIN goes to the code view and recording begins. Because showPrompt
                        // gets a callback, the PIN is never put into promptText: the callback
                        // hides the prompt and slides the code view in, and input starts only once
                        // that slide ends.
                        final String pin = codeResult.data.result.pin;
                        codeView.setCode(pin);
                        cameraHelper.startRecording();
                        showPrompt(pin, new Runnable() {
                            @Override
                            public void run() {
                                promptText.setVisibility(View.INVISIBLE);
                                codeView.setVisibility(View.VISIBLE);
                                Animation animation = AnimationHelper.loadRightInAnimation(DTencentDetectionActivity.this);
                                codeView.startAnimation(animation);
                                animation.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        codeView.clearAnimation();
                                        codeView.startCodeInput();
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });
                            }
                        });
                        // Starts the 200 ms self-reposting message 3, which does nothing else and
                        // is removed at the next tick.
                        timerHandler.sendEmptyMessage(3);
                    }

                    // Rescheduled for every value from 5 down to 0, including 0, so one more tick
                    // arrives to reach -1 and stop the loop.
                    Message message = Message.obtain();
                    message.what = 2;
                    timerHandler.sendMessageDelayed(message, 1000);
                } else if (countDown < 0) {
                    timerHandler.removeMessages(2);
                    timerHandler.removeMessages(3);
                }
            }else if (msg!=null && msg.what==3){
                timerHandler.sendEmptyMessageDelayed(3, 200);
            }
        }
    };

    /**
     * Runs once the judger passes a frame. It switches the mask, flashes the two start images,
     * shows the read_pin_text prompt, plays the countdown sound, resets countDown to 5 and sends
     * the first tick 1700 ms later.
     */
    private void startDetection2() {
        maskImage.setImageResource(ResourceIds.DrawableIds.face_detection);
        playStartAnimations();
        showPrompt(getResources().getString(ResourceIds.StringIds.read_pin_text), null);
        voiceGuider.playRawResource(ResourceIds.ValueIds.tencent_countdown);
        countDown = 5;
        verifying = false;
        timerHandler.sendEmptyMessageDelayed(2, 1700);
    }

    /** Get verification code (PIN) */
    private void requestVerifyCode() {
        // Only the guide token is sent. requestCode 1 makes onRequestSuccess parse the reply as a
        // PIN result, and makes onRequestFailed repeat this request on retry.
        BaseParam param = new BaseParam();
        param.token = guideResult.token;
        RiskApi.sendGetCode(param, this);
        requestCode = 1;
    }

    /** Upload video for processing */
    private void compareVideo() {
        // A missing video file, or one of 0 bytes, goes to showFileInvalid instead of being
        // uploaded. The session id is attached only if the PIN reply carried a non-empty one. The
        // file is sent under the field name vedioFn, and requestCode 2 routes the reply to the
        // compare branch.
        File file = new File(cameraHelper.getVideoPath());
        if (!file.exists()) {
            showFileInvalid();
        } else {
            long fileSize = file.length();
            LogUtil2.logDebug("DTencentDetectionActivityfile", "" + fileSize);
            if (fileSize <= 0) {
                showFileInvalid();
                return;
            }

            TencentCompareParam param = new TencentCompareParam();
            param.token = guideResult.token;
            if (codeResult != null && codeResult.data != null && codeResult.data.result != null) {
                if (!TextUtils.isEmpty(codeResult.data.result.session_id)) {
                    param.sessionId = codeResult.data.result.session_id;
                }
            }

            DialogHelper.showLoading(DTencentDetectionActivity.this, getResources().getString(ResourceIds.StringIds.updaloadding_for_compare));
            RiskApi.sendTencentCompare(param, "vedioFn", file, this);
            requestCode = 2;

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("media_Type", 1);
            Analytics.reportEvent(DTencentDetectionActivity.this, "tone_x_pms_yes_ck", params);
            Analytics.reportEventWithoutParams(DTencentDetectionActivity.this, "tone_x_ope_image_load");
        }
    }

    /**
     * Reports the failure event with media_Type 1 and offers retry or close: retry calls
     * startDetection, and close ends the flow as USER_CANCEL. The recorder is released right after
     * the dialog is shown, whichever button is later chosen.
     */
    private void showFileInvalid() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("media_Type", 1);
        Analytics.reportEvent(DTencentDetectionActivity.this, "tone_x_pms_no_ck", params);

        DialogHelper.showConfirmDialog(this, getResources().getString(ResourceIds.StringIds.file_invalidate), "再试一次", "关闭", new DialogHelper.DialogListener() {
            @Override
            public void onNegativeClick() {
                super.onNegativeClick();
                faceResult.resultCode = DFaceResult.ResultCode.USER_CANCEL;
                finishWithResult();
            }

            @Override
            public void onPositiveClick() {
                super.onPositiveClick();
                startDetection();
            }
        });

        cameraHelper.release();
    }

    /**
     * Parses the body according to requestCode. A reply that parses to null or has no data is
     * ignored.
     */
    @Override
    public void onRequestSuccess(String response) {
        super.onRequestSuccess(response);
        if (requestCode == 1) {
            codeResult = gson.fromJson(response, TencentGetCodeResult.class);
            if (codeResult == null || codeResult.data == null) {
                return;
            }

            // Code 999999 means the token is invalid.
            if (codeResult.data.code == 999999) {
                ToastHelper2.showToast(DTencentDetectionActivity.this, codeResult.data.message);
                faceResult.resultCode = DFaceResult.ResultCode.USER_TOKEN_INVALIDATE;
                finishWithResult();
            } else if (codeResult.data.result != null) {
                // A non-empty PIN only arms frame judging; the countdown starts later, when a
                // frame passes. An empty PIN offers to request it again, with a loading dialog, or
                // to close as USER_CANCEL.
                if (!TextUtils.isEmpty(codeResult.data.result.pin)) {
                    codeDurationMs = codeResult.data.result.pin.length() * 1000;
                    pinReady = true;
                } else {
                    DialogHelper.showConfirmDialog(DTencentDetectionActivity.this, "验证码获取失败", "再试一次", "关闭", new DialogHelper.DialogListener() {
                        @Override
                        public void onNegativeClick() {
                            super.onNegativeClick();
                            faceResult.resultCode = DFaceResult.ResultCode.USER_CANCEL;
                            finishWithResult();
                        }

                        @Override
                        public void onPositiveClick() {
                            super.onPositiveClick();
                            requestVerifyCode();
                            DialogHelper.showLoading(DTencentDetectionActivity.this, "加载中，请稍后...");
                        }
                    });
                }
            }
        } else if (requestCode == 2) {
            // Reply codes 100000 and 100003 both finish with the returned session id, as SUCCESS
            // and SUCCESS_NO_PHOTO. 100001 offers a retry, 100002 ends as FAILED, 999999 ends as
            // token invalid, and any other code leaves the screen unchanged. reportServerError
            // gets 0 on success, 2 on retry and -1 on final failure. Exceptions, such as a success
            // code arriving without a result, are logged and swallowed.
            try {
                compareResult = gson.fromJson(response, TencentCompareResult.class);
                if (compareResult == null || compareResult.data == null) {
                    return;
                }
                if (compareResult.data.code == 100000) {
                    ToastHelper2.showToast(DTencentDetectionActivity.this, compareResult.data.message);
                    faceResult.session_id = compareResult.data.result.session_id;
                    faceResult.resultCode = DFaceResult.ResultCode.SUCCESS;
                    reportServerError(0);
                    finishWithResult();
                } else if (compareResult.data.code == 100001) {
                    /** App needs to retry */
                    reportServerError(2);
                    DialogHelper.showConfirmDialog(DTencentDetectionActivity.this, compareResult.data.message, "再试一次", "关闭", new DialogHelper.DialogListener() {
                        @Override
                        public void onNegativeClick() {
                            super.onNegativeClick();
                            faceResult.resultCode = DFaceResult.ResultCode.USER_CANCEL;
                            finishWithResult();
                        }

                        @Override
                        public void onPositiveClick() {
                            super.onPositiveClick();
                            // Retry goes back to before the face check. A new PIN is requested,
                            // pinReady is cleared so that frames wait for it, and the code view
                            // gives way to the face instruction.
                            requestVerifyCode();
                            countDownText.setVisibility(View.GONE);
                            errorText.setVisibility(View.VISIBLE);
                            codeView.showCodeView(new Runnable() {
                                @Override
                                public void run() {
                                    codeView.setVisibility(View.INVISIBLE);
                                    showPrompt(getResources().getString(ResourceIds.StringIds.put_face_in_mask), null);
                                }
                            });
                            pinReady = false;
                            judger.setDetecting(false);
                        }
                    });
                } else if (compareResult.data.code == 100002) {
                    /** App does not need to retry */
                    reportServerError(-1);
                    DialogHelper.showSingleButtonDialog(DTencentDetectionActivity.this, compareResult.data.message, "关闭", new DialogHelper.DialogListener() {
                        @Override
                        public void onSingleClick() {
                            super.onSingleClick();
                            faceResult.resultCode = DFaceResult.ResultCode.FAILED;
                            finishWithResult();
                        }
                    });
                } else if (compareResult.data.code == 100003) {
                    ToastHelper2.showToast(DTencentDetectionActivity.this, compareResult.data.message);
                    faceResult.session_id = compareResult.data.result.session_id;
                    faceResult.resultCode = DFaceResult.ResultCode.SUCCESS_NO_PHOTO;
                    reportServerError(0);
                    finishWithResult();
                } else if (compareResult.data.code == 999999) {
                    ToastHelper2.showToast(DTencentDetectionActivity.this, compareResult.data.message);
                    faceResult.resultCode = DFaceResult.ResultCode.USER_TOKEN_INVALIDATE;
                    finishWithResult();
                }
            } catch (Exception e) {
                LogUtil2.logError("DTencentDetectionActivity", e.getMessage());
            }
        }
    }

    @Override
    public void onRequestFailed(Request request, IOException e) {
        super.onRequestFailed(request, e);
        // Any network failure offers a retry that repeats the failed request: the PIN request or
        // the video upload.
        reportServerError(1);
        // reportServerError(1) marks a network failure; closing the dialog ends the flow as
        // USER_CANCEL.
        DialogHelper.showConfirmDialog(DTencentDetectionActivity.this, getResources().getString(ResourceIds.StringIds.failed_for_network), "再试一次", "关闭", new DialogHelper.DialogListener() {
            @Override
            public void onNegativeClick() {
                super.onNegativeClick();
                faceResult.resultCode = DFaceResult.ResultCode.USER_CANCEL;
                finishWithResult();
            }

            @Override
            public void onPositiveClick() {
                super.onPositiveClick();
                // Any requestCode other than 1 is treated as the upload, so compareVideo checks
                // the file again before resending it.
                if (requestCode == 1) {
                    requestVerifyCode();
                } else {
                    compareVideo();
                }
                DialogHelper.showLoading(DTencentDetectionActivity.this, "加载中，请稍后...");
            }
        });
    }

    /**
     * The recorder is created only on the first resume, after cameraPreview.onResume, and bound to
     * the preview's camera. Later resumes keep the same recorder.
     */
    @Override
    public void onResume() {
        super.onResume();
        cameraPreview.onResume();
        if (cameraHelper == null) {
            cameraHelper = new CameraRecorder(DTencentDetectionActivity.this);
            cameraHelper.setCamera(cameraPreview.getCamera());
        }
    }

    /**
     * Pauses the preview and resets voice guidance before the base class pauses.
     */
    @Override
    public void onPause() {
        cameraPreview.onPause();
        voiceGuider.reset();
        super.onPause();
    }

    /**
     * Stops any running recording when the screen is no longer visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        cameraHelper.stopRecording();
    }

    /**
     * Removes all pending countdown and 200 ms messages so that no tick runs after destruction,
     * then releases the recorder if one was created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timerHandler != null) {
            timerHandler.removeCallbacksAndMessages(null);
            timerHandler = null;
        }
        if (cameraHelper != null) {
            cameraHelper.release();
        }
    }

    /**
     * Called for each preview frame. The work is posted to the UI thread because detectFace calls
     * the listener, which updates views. Frames are dropped while pinReady is false.
     */
    @Override
    public void onDrawFrame(final byte[] datas, final int width, final int height) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil2.logDebug("DTencentDetectionActivity", "OnDrawFrameCallback");
                if (pinReady) {
                    judger.detectFace(datas, width, height);
                }
            }
        });
    }

    private void playStartAnimations() {
        playFlashAnimation(startImageOne);
        playFlashAnimation(startImageTwo);
    }

    /**
     * Makes the view visible, runs the scale animation with one repeat, and sets the view to GONE
     * when it ends.
     */
    private void playFlashAnimation(final View img) {
        ScaleAnimation animation = AnimationHelper.createScaleAnimation();
        img.setVisibility(View.VISIBLE);
        img.setAnimation(animation);
        animation.start();
        animation.setRepeatCount(1);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                img.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /** Show error prompt message */
    private void playSlideAnimation(final View promptView) {
        // While a fade is running it is not restarted; failure tips that arrive meanwhile only
        // change the text.
        if (!animating) {
            Animation animation = AnimationHelper.createAlphaAnimation();
            promptView.clearAnimation();
            promptView.setAnimation(animation);
            animation.startNow();
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animating = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * Show prompt message and execute callback
     */
    private void showPrompt(final String text, final Runnable callback) {
        // Null or empty text does nothing, and the callback is not run either. Otherwise the
        // current text slides out to the left. Then, with a callback, the text is cleared and the
        // callback runs in place of the new text; without one, the new text slides in from the
        // right.
        if (!TextUtils.isEmpty(text)) {
            final Animation animationOut = AnimationHelper.loadLeftOutAnimation(DTencentDetectionActivity.this);
            final Animation animationIn = AnimationHelper.loadRightInAnimation(DTencentDetectionActivity.this);
            promptText.clearAnimation();
            promptText.setVisibility(View.VISIBLE);
            promptText.setAnimation(animationOut);
            animationOut.start();
            animationOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (callback != null) {
                        promptText.clearAnimation();
                        promptText.setText("");
                        callback.run();
                    } else {
                        LogUtil2.logDebug("prompt-----", text);
                        promptText.setText(text);
                        promptText.clearAnimation();
                        promptText.setAnimation(animationIn);
                        animationIn.start();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }
}
