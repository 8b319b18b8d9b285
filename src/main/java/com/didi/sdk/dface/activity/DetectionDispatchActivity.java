/*
 * Entry screen of the face check. It validates the GuideParam passed in by start2, skips detection
 * when a remote toggle is off, then asks the server for a guide and uses the reply to pick which
 * liveness screen to offer. Views are bound first, then checkParams runs. The guide reply arrives
 * in onRequestSuccess or onRequestFailed. Plan code 1 shows the user name at once, while plan
 * codes 2 and 3 first run a license step off the main thread. The start button launches the chosen
 * detection activity, whose returned DFaceResult replaces the inherited faceResult, and
 * finishWithResult closes the screen with whatever faceResult holds.
 */
package com.didi.sdk.dface.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.sdk.dface.ResourceIds;
import com.didi.sdk.dface.api.ApiConfig;
import com.didi.sdk.dface.api.RiskApi;
import com.didi.sdk.dface.core.Analytics;
import com.didi.sdk.dface.model.DFaceResult;
import com.didi.sdk.dface.model.DFaceResult.ResultCode;
import com.didi.sdk.dface.model.GuideParam;
import com.didi.sdk.dface.model.GuideResult;
import com.didi.sdk.dface.util.CameraHelper;
import com.didi.sdk.dface.util.DialogHelper;
import com.didi.sdk.dface.util.DialogHelper.DialogListener;
import com.didi.sdk.dface.util.PreferenceHelper;
import com.didi.sdk.log.mainthread.MainThreadPoster;
import com.didi.sdk.util.SystemUtil;
import com.didi.sdk.util.ToastHelper2;
import com.didichuxing.apollo.ApolloFacade;
import com.megvii.livenessdetection.LivenessLicenseManager;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class DetectionDispatchActivity extends DBaseFragmentActivity implements View.OnClickListener {

	private ImageView backButton;
	private TextView userNameView;
	private Button startButton;
	private View confirmedView;

	private PreferenceHelper preferenceHelper;
	private CameraHelper cameraHelper;

	private final String tag = DetectionDispatchActivity.class.getSimpleName();

	/**
	 * Set from the intent in checkParams, then reused for retries after a failed request and as
	 * the source of the token copied into guideResult.
	 */
	private GuideParam guideParam;
	/**
	 * Null until a guide reply parses; onClick and handleGuideResult dereference data.result, so
	 * start clicks rely on a code-100000 reply having arrived.
	 */
	private GuideResult guideResult;

	/**
	 * The extra key must match the one checkParams reads; the screen is started for a result, so
	 * reqCode identifies it to the caller.
	 */
	public static void start2(Activity activity, GuideParam param, int reqCode) {
		Intent intent = new Intent(activity, DetectionDispatchActivity.class);
		intent.putExtra("face_param_key", param);
		activity.startActivityForResult(intent, reqCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.LayoutIds.dispatcher);
		// initViews runs first because the guide reply later fills userNameView and enables
		// startButton.
		initViews();
		checkParams();
	}

	public void initViews() {
		backButton = (ImageView) findViewById(ResourceIds.ViewIds.title_bar_left_back);
		userNameView = (TextView) findViewById(ResourceIds.ViewIds.user_name);
		startButton = (Button) findViewById(ResourceIds.ViewIds.start_detect);
		confirmedView = findViewById(ResourceIds.ViewIds.id_confirmed);

		backButton.setOnClickListener(this);
		startButton.setOnClickListener(this);
	}

	private void checkParams() {

		Intent intent = getIntent();
		if (intent == null) {
			faceResult.resultCode = ResultCode.FAILED_PARAM_INCORRECT;
			finishWithResult();
			return;
		}

		guideParam = (GuideParam) intent.getSerializableExtra("face_param_key");

		// A missing param or an empty token fails at once with FAILED_PARAM_INCORRECT, before any
		// helper is built.
		if (guideParam == null || TextUtils.isEmpty(guideParam.token)) {
			faceResult.resultCode = ResultCode.FAILED_PARAM_INCORRECT;
			finishWithResult();
			return;
		}

		// With signing enabled, a remote toggle can switch detection off. Its name defaults to
		// should_facedetect_enabled when apolloName is empty, and a disabled toggle finishes as
		// SUCCESS_ACCORDDING_APOLLO without any request.
		if (ApiConfig.isSignEnabled()) {
			boolean apolloEnabled = ApolloFacade.getToggle(TextUtils.isEmpty(guideParam.apolloName) ? "should_facedetect_enabled"
					: guideParam.apolloName).isEnabled();
			if (!apolloEnabled) {
				faceResult.resultCode = ResultCode.SUCCESS_ACCORDDING_APOLLO;
				finishWithResult();
				return;
			}
		}

		// The helpers are created only after every check passes; handleGuideResult and
		// checkPermission use them and are reached only after requestGuide below.
		SystemUtil.init(this);
		cameraHelper = new CameraHelper();
		preferenceHelper = new PreferenceHelper(this);
		guideParam.sdkVersion = "1.1.4123";
		// Stored under Analytics' keys in the didi_face preferences file.
		preferenceHelper.putString(Analytics.bizEventPrefixKey, guideParam.bizEventPrefix);
		preferenceHelper.putInt(Analytics.productTypeKey, guideParam.productType);
		requestGuide(guideParam);
	}

	@Override
	public void onRequestSuccess(String result) {
		super.onRequestSuccess(result);
		// An unparsable reply, or one without data, returns quietly and leaves the screen open.
		guideResult = JsonHelper.parse(result, GuideResult.class);
		if (guideResult == null || guideResult.data == null) {
			return;
		}

		// Code 100000 continues to plan handling. Each other listed code maps to a ResultCode and
		// finishes; for example, 100004 toasts the server message and ends as FAILED_OVER_TIMES.
		// An unlisted code finishes with faceResult.resultCode unchanged.
		if (guideResult.data.code == 100000) {
			handleGuideResult(guideResult);
		} else {
			if (guideResult.data.code == 100001) {
				faceResult.resultCode = ResultCode.SUCCESS_ACCORDDING_APOLLO;

				// The session id is copied only when present, so a reply without one keeps any
				// earlier value.
				if (guideResult.data.result != null && !TextUtils.isEmpty(guideResult.data.result.session_id)) {
					faceResult.session_id = guideResult.data.result.session_id;
				}

			} else if (guideResult.data.code == 100002) {
				faceResult.resultCode = ResultCode.FAILED_SERVER_ERROR;
			} else if (guideResult.data.code == 100003) {
				faceResult.resultCode = ResultCode.FAILED_USER_INFO_NOT_COMPELETE;
			} else if (guideResult.data.code == 100004) {
				faceResult.resultCode = ResultCode.FAILED_OVER_TIMES;
				ToastHelper2.showMessage(this, guideResult.data.message);

			} else if (guideResult.data.code == 999999) {
				ToastHelper2.showMessage(this, guideResult.data.message);
				faceResult.resultCode = ResultCode.USER_TOKEN_INVALIDATE;
			}
			finishWithResult();
		}

	}

	@Override
	public void onRequestFailed(Request request, IOException e) {
		super.onRequestFailed(request, e);

		// Status 0 records that the guide screen could not be shown.
		reportStatus(0);
		// Retry resends the same guideParam and close ends as USER_CANCEL; both call super first,
		// which dismisses the dialog.
		DialogHelper.showConfirmDialog(this, e.getMessage(), "再试一次", "关闭", new DialogListener() {
			@Override
			public void onPositiveClick() {

				super.onPositiveClick();
				requestGuide(guideParam);
			}

			@Override
			public void onNegativeClick() {
				super.onNegativeClick();
				faceResult.resultCode = ResultCode.USER_CANCEL;
				finishWithResult();
			}
		});
	}

	private void requestGuide(GuideParam guideParam) {
		// The loading dialog is cancelable and replaces any progress dialog already shown.
		DialogHelper.showLoading(this, "加载中，请稍后...");
		RiskApi.sendGuide(guideParam, this);
	}

	private void handleGuideResult(GuideResult guideResult) {
		// Plan 1 stores sdk type 1 and shows the user directly, while plans 2 and 3 store 0 and
		// must pass the license step first. Any other plan code leaves the screen unchanged.
		if (guideResult.data.result.plan_code == 1) {
			preferenceHelper.putInt(Analytics.sdkTypeKey, 1);
			showUserInfo();
		} else if (guideResult.data.result.plan_code == 2 || guideResult.data.result.plan_code == 3) {
			preferenceHelper.putInt(Analytics.sdkTypeKey, 0);
			verifyLicense();
		}
	}

	@Override
	public void onBackPressed() {
		// A result already set, such as one returned by a detection screen, is kept instead of
		// being replaced by USER_CANCEL.
		if (faceResult.resultCode == null) {
			faceResult.resultCode = ResultCode.USER_CANCEL;
		}
		finishWithResult();
	}

	@Override
	public void onClick(View v) {
		if (v.equals(backButton)) {
			onBackPressed();
		} else if (v.equals(startButton)) {
			// The token is copied in so the detection screen receives it inside guideResult.
			guideResult.token = guideParam.token;
			// Plans 2 and 3 launch the bundled detection activity with request code 1, but only
			// once the camera opens.
			if (guideResult.data.result.plan_code == 2 || guideResult.data.result.plan_code == 3) {
				if (checkPermission()) {
					Intent intent = new Intent(this, DFacePlusLivenessDetectionActivity.class);
					intent.putExtra("detection_param_key", guideResult);
					startActivityForResult(intent, 1);
				}

			} else if (guideResult.data.result.plan_code == 1) {

				// Plan 1 resolves its activity by name at run time; when the class is absent, the
				// click only reports the event below.
				Class<?> clazz = null;
				try {
					clazz = Class.forName("com.didi.sdk.dface.DTencentDetectionActivity");
				} catch (Exception e) {
					// optional detection module is not bundled
				}

				if (clazz != null && checkPermission()) {
					Intent intent = new Intent();
					intent.setClass(this, clazz);
					intent.putExtra("detection_param_key", guideResult);
					startActivityForResult(intent, 1);
				}
			}
			// Reported on every start click, whether or not a screen was launched.
			Analytics.reportEventWithoutParams(this, "tone_x_guide_recog_ck");
		}
	}

	/**
	 * Returns true only when the front camera opened. Otherwise it shows a dialog whose single
	 * button reports the refusal and finishes as USER_CANCEL.
	 */
	private boolean checkPermission() {
		boolean isAvailable = false;
		if (!cameraHelper.isCameraAvailable()) {
			DialogHelper.showSingleButtonDialog(this, "请在设置-其他应用管理-滴滴出行-权限管理获取权限", "确定", new DialogListener() {
				@Override
				public void onSingleClick() {
					super.onSingleClick();
					Map<String, Object> map = new HashMap<String, Object>(1);
					map.put("media_Type", 0);
					Analytics.reportEvent(DetectionDispatchActivity.this, "tone_x_pms_no_ck", map);
					faceResult.resultCode = ResultCode.USER_CANCEL;
					finishWithResult();
				}
			});
		} else {
			isAvailable = true;
			Map<String, Object> map = new HashMap<String, Object>(1);
			map.put("media_Type", 0);
			Analytics.reportEvent(DetectionDispatchActivity.this, "tone_x_pms_yes_ck", map);
		}
		return isAvailable;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK with a face_result_key extra replaces faceResult. The screen then
		// finishes only for SUCCESS, USER_TOKEN_INVALIDATE or FAILED_OVER_TIMES; other outcomes
		// leave this screen open with the start button available.
		if (resultCode == RESULT_OK) {
			if (data != null) {
				if (data.hasExtra("face_result_key")) {
					faceResult = (DFaceResult) data.getSerializableExtra("face_result_key");
					if (faceResult.resultCode != null) {
						if (faceResult.resultCode.equals(ResultCode.SUCCESS)
								|| faceResult.resultCode.equals(ResultCode.USER_TOKEN_INVALIDATE)// 凭证失效
								|| faceResult.resultCode.equals(ResultCode.FAILED_OVER_TIMES)// 比对超限
						) {
							finishWithResult();
						}
					} else {
						// This branch and the ones below record ERROR_UNEXPECTED without finishing
						// the screen.
						faceResult.resultCode = ResultCode.ERROR_UNEXPECTED;
					}
				} else {
					faceResult.resultCode = ResultCode.ERROR_UNEXPECTED;
				}
			} else {
				faceResult.resultCode = ResultCode.ERROR_UNEXPECTED;
			}
		} else {
			faceResult.resultCode = ResultCode.ERROR_UNEXPECTED;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Frees the camera that isCameraAvailable opened and kept inside the helper; the null
		// check covers pauses that come before checkParams created it.
		if (cameraHelper != null)
			cameraHelper.release();
	}

	private void showUserInfo() {
		if (guideResult == null)
			return;

		// An empty user name counts as a failure: it shows a network-error toast and reports
		// status 0, and leaves the start button as it was.
		String userName = guideResult.data.result.user_name;
		if (!TextUtils.isEmpty(userName)) {
			confirmedView.setVisibility(View.VISIBLE);
			startButton.setEnabled(true);
			userNameView.setText(guideResult.data.result.user_name);
			reportStatus(1);
		} else {
			ToastHelper2.showMessageRes(this, ResourceIds.StringIds.net_error);
			reportStatus(0);
		}
	}

	private void verifyLicense() {

		// The license work runs on a new thread, and its outcome is posted back to the main thread
		// because both branches touch views or finish the activity.
		new Thread(new Runnable() {
			public void run() {
				com.megvii.a.b licenseFetcher = new com.megvii.a.b(DetectionDispatchActivity.this);
				final LivenessLicenseManager licenseManager = new LivenessLicenseManager(DetectionDispatchActivity.this);
				licenseFetcher.a(licenseManager);
				licenseFetcher.c(SystemUtil.getIMEI());
				MainThreadPoster.post(new Runnable() {
					@Override
					public void run() {
						// A positive licenseManager.b() takes the success path to showUserInfo;
						// otherwise status 0 is reported and the screen finishes as
						// FAILED_SDK_AUTHORIZE.
						if (licenseManager.b() > 0) {
							// 授权成功
							showUserInfo();
						} else {
							// 授权失败
							reportStatus(0);
							faceResult.resultCode = ResultCode.FAILED_SDK_AUTHORIZE;
							finishWithResult();
						}

					}
				});

			}
		}).start();
	}

	/**
	 * Status is 1 when the user name was shown and 0 whenever the guide screen could not be shown.
	 */
	private void reportStatus(int status) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("status", status);
		Analytics.reportEvent(this, "tone_x_face_guide_sw", map);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
