package com.didi.sdk.dface.activity;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.didi.sdk.dface.api.RiskApi;
import com.didi.sdk.dface.core.Analytics;
import com.didi.sdk.dface.model.DFaceResult;
import com.didi.sdk.dface.util.DialogHelper;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the face check screens: holds the result handed back to the caller and takes the risk
 * server's answers.
 */
public class DBaseFragmentActivity extends FragmentActivity implements RiskApi.RequestCallback {

    protected DFaceResult faceResult = new DFaceResult();

    /** Returns the result under "face_result_key" and closes the screen. */
    protected void finishWithResult() {
        DialogHelper.dismissProgressDialog();
        Intent data = new Intent();
        data.putExtra("face_result_key", faceResult);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Reports how a comparison ended: 0 passed, 1 network error, 2 may retry, -1 may not retry.
     */
    protected void reportServerError(int status) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("status", status);
        Analytics.reportEvent(this, "tone_x_ope_result_sw", params);
    }

    @Override
    public void onRequestSuccess(String response) {
        DialogHelper.dismissProgressDialog();
    }

    @Override
    public void onRequestFailed(Request request, IOException e) {
        DialogHelper.dismissProgressDialog();
    }
}
