/*
 * Starts the face detection flow and reads its session id back from the result intent.
 * startFaceDetection launches it with request code 1001. The calling activity receives the result
 * under that code and can pass the intent to parseSessionId.
 */
package com.garvidor.didi.helper;

import android.app.Activity;
import android.content.Intent;

import com.didi.sdk.dface.activity.DetectionDispatchActivity;
import com.didi.sdk.dface.model.DFaceResult;
import com.didi.sdk.dface.model.GuideParam;
import com.garvidor.didi.util.ToastUtils;

public final class SmsCodeHelper {
	public static void startFaceDetection(Activity context, String token) {
		GuideParam guideParam = new GuideParam();
		guideParam.token = token;
		guideParam.bizCode = 20001;
		guideParam.bizEventPrefix = "tone_d_x_face_guide_sw";

		DetectionDispatchActivity.start2(context, guideParam, 1001);
	}

	public static String parseSessionId(Intent intent) {
		// Stays empty for a null intent or for a result that is not a success. On failure, the
		// result's message is also shown as a long toast.
		String sessionId = "";
		if (intent != null) {
			DFaceResult faceBundle = (DFaceResult) intent.getSerializableExtra("face_result_key");
			if (faceBundle.resultCode.getCode() == DFaceResult.ResultCode.SUCCESS.getCode()) {
				sessionId = faceBundle.session_id;
			} else {
				ToastUtils.getInstance().showLong(faceBundle.resultCode.getMessage());
			}
		}
		return sessionId;
	}
}
