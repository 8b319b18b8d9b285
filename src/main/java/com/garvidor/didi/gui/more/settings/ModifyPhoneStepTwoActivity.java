/*
 * Second step of changing the account phone: the user enters a new phone number, requests an SMS
 * code for it, then submits the number and the code. The code handed over by the earlier step
 * under the `SMSCODE` extra is stored in `smsCode` and sent with both requests. Text watchers turn
 * the send and next buttons on or off from format checks. The `requesting` flag and the countdown
 * stop the send button from being re-enabled while a code request is pending. A successful or
 * 1014005 confirmation finishes with `RESULT_OK` and a `RETURN_MODIFY_STATE` extra of 1 or 2;
 * other results leave the screen open.
 */
package com.garvidor.didi.gui.more.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.base.RawActivity;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.gui.main.controlpanel.CountdownListener;
import com.garvidor.didi.model.BaseResponse;
import com.garvidor.didi.model.RegisterStatus;
import com.garvidor.didi.net.ApiRequests;
import com.garvidor.didi.net.ResponseParser;
import com.garvidor.didi.net.ResultCallback;
import com.garvidor.didi.net.UrlUtils;
import com.garvidor.didi.ui.CountDownButton;
import com.garvidor.didi.ui.SimpleTextWatcher;
import com.garvidor.didi.ui.TitleView;
import com.garvidor.didi.ui.dialog.LoadingHelper;
import com.garvidor.didi.util.StringUtil;
import com.garvidor.didi.util.ToastUtils;
import com.garvidor.didi.webview1.WebActivity1;

import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * 更换手机第二步
 */
public class ModifyPhoneStepTwoActivity extends RawActivity {

    private TitleView titleView;

    private EditText phoneEditText;
    private EditText verifyEditText;
    private Button nextButton;
    private Button sendCodeButton;
    private CountDownButton countdownButton;

    /**
     * Taken from the starting intent's `SMSCODE` extra and sent unchanged as the last argument of
     * both the code request and the confirmation; `getStringExtra` gives null if the extra is
     * missing.
     */
    private String smsCode;
    /**
     * Set to true by the send click and cleared by either `sendCodeCallback` method; while true,
     * `updateSendButton` returns without changing the send button.
     */
    private boolean requesting = false;

    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        this.setContentView(R.layout.activity_modify_phone_step_two);
        smsCode = getIntent().getStringExtra("SMSCODE");
        initViews();
    }

    private void initViews() {
        titleView = (TitleView) findViewById(R.id.title_view);
        String title = getString(R.string.settings_modify_phone_step_two_title);
        String hint = getString(R.string.need_help);
        titleView.setTitleWithRight(title, hint, backClickListener, helpClickListener);
        titleView.setRightTextColor(getResources().getColor(R.color.c_orange_ff8b01));

        phoneEditText = (EditText) findViewById(R.id.et_phone);
        verifyEditText = (EditText) findViewById(R.id.et_verify);
        nextButton = (Button) findViewById(R.id.btn_step_one_next);
        sendCodeButton = (Button) findViewById(R.id.btn_verify);
        countdownButton = (CountDownButton) findViewById(R.id.btn_verify_countdown);

        // Both buttons start disabled, and only the watchers can enable them, so nothing is
        // submitted until the text has changed into a valid form.
        sendCodeButton.setEnabled(false);
        nextButton.setEnabled(false);

        sendCodeButton.setOnClickListener(sendCodeClickListener);
        nextButton.setOnClickListener(nextClickListener);
        countdownButton.setCountDownListener(countdownListener);

        // The phone field drives both buttons, but the code field drives only the next button,
        // because sending a code needs just the phone number.
        phoneEditText.addTextChangedListener(codeChangeWatcher);
        phoneEditText.addTextChangedListener(phoneChangeWatcher);
        verifyEditText.addTextChangedListener(phoneChangeWatcher);
    }

    private SimpleTextWatcher codeChangeWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            updateSendButton();
        }
    };

    private SimpleTextWatcher phoneChangeWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            updateNextButton();
        }
    };

    private View.OnClickListener sendCodeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 发送验证码等逻辑
            requesting = true;
            // The countdown button takes the send button's place until `onCountdownFinish` swaps
            // them back.
            sendCodeButton.setVisibility(View.INVISIBLE);
            countdownButton.setVisibility(View.VISIBLE);

            // The countdown starts before the request is made, so the hidden send button can't be
            // tapped again while the request is in flight.
            countdownButton.setMaxCountdown(60);
            countdownButton.start();

            String phone = phoneEditText.getText().toString();
            // The literal "second" marks this step, and `smsCode` from the earlier step goes with
            // the new phone number.
            ApiRequests.changePhoneGetSmsCode(sendCodeCallback, "second", phone, smsCode);
            verifyEditText.requestFocus();
        }
    };

    private View.OnClickListener nextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String phone = phoneEditText.getText().toString();
            String code = verifyEditText.getText().toString();

            // The loading dialog stays up until one of the two `verifyCallback` methods dismisses
            // it.
            LoadingHelper.showWithResId(getSelf(), R.string.submitting);
            ApiRequests.confirmChangePhone(verifyCallback, "second", phone, code, smsCode);
        }
    };

    private CountdownListener countdownListener = new CountdownListener() {

        @Override
        public void onCountdownFinish() {
            // The send button comes back with the enabled state it last got from
            // `updateSendButton`.
            sendCodeButton.setVisibility(View.VISIBLE);
            countdownButton.setVisibility(View.GONE);
        }

        @Override
        public void onCountdown(int countdown) {

        }
    };

    /**
     * Both paths clear `requesting`, so later phone edits can re-enable the send button once the
     * countdown is no longer running.
     */
    private ResultCallback sendCodeCallback = new ResultCallback() {
        @Override
        public void onString(String tag, String responseBody) {
            requesting = false;
            Context context = BaseApplication.getAppContext();
            RegisterStatus status = ResponseParser.parseRegisterStatus(responseBody);
            if (status != null) {
                // On errno 0 the countdown keeps running, and the server message is shown, or the
                // default success text if that message is empty.
                if (status.errno == 0) {
                    // 请求短信验证码成功
                    String tip = status.errmsg;
                    if (TextUtils.isEmpty(tip)) {
                        tip = context.getString(R.string.register_request_sms_code_success);
                    }

                    ToastUtils.getInstance().showShort(tip);
                } else {
                    // Any other nonzero errno pauses the countdown; with 1014004 it keeps running,
                    // but the failure toast is still shown.
                    if (status.errno != 1014004) {
                        countdownButton.pause();
                    }
                    // 请求短信验证码失败
                    String tip = status.errmsg;
                    if (TextUtils.isEmpty(tip)) {
                        tip = context.getString(R.string.register_request_sms_code_fail);
                    }

                    ToastUtils.getInstance().showShort(tip);
                }
            } else {
                // 请求短信验证码失败
                String tip = context.getString(R.string.register_request_sms_code_fail);
                ToastUtils.getInstance().showShort(tip);
            }
        }

        @Override
        public void onResponse(String tag, BaseResponse response) {
            requesting = false;
            // This path always pauses the countdown and shows the response's own message.
            countdownButton.pause();

            ToastUtils.getInstance().showShort(response.mErrMsg);
        }
    };

    private ResultCallback verifyCallback = new ResultCallback() {
        @Override
        public void onString(String tag, String responseBody) {
            LoadingHelper.dismissLoading(getSelf());

            BaseResponse response = new BaseResponse(responseBody);
            if (response != null) {
                // The server message is toasted whatever the error code.
                ToastUtils.getInstance().showShort(response.mErrMsg);
                // Code 0 stores the new number as the driver phone in `ImConfig` before returning
                // state 1 to the caller.
                if (response.mErrCode == 0) {
                    String phone = phoneEditText.getText().toString();
                    ImConfig.getInstance().setDriverPhone(phone);

                    Intent data = new Intent();
                    data.putExtra("RETURN_MODIFY_STATE", 1);

                    setResult(Activity.RESULT_OK, data);
                    finish();
                } else if (response.mErrCode == 1014005) {
                    Intent data = new Intent();
                    data.putExtra("RETURN_MODIFY_STATE", 2);

                    setResult(Activity.RESULT_OK, data);
                    finish();
                } else {
                    // On any other code the screen stays open, and the next button is recomputed
                    // from the current fields.
                    updateNextButton();
                }
            }
        }

        @Override
        public void onResponse(String tag, BaseResponse response) {
            LoadingHelper.dismissLoading(getSelf());

            ToastUtils.getInstance().showShort(response.mErrMsg);
            updateNextButton();
        }
    };

    /**
     * Opens `WebActivity1` with a help URL built from the common parameters plus fixed `source`,
     * `businessType` and `qid` values.
     */
    private View.OnClickListener helpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(getApplicationContext(), WebActivity1.class);
            String title = getString(R.string.do_not_work_title);

            intent.putExtra("web_activity_title", title);
            HashMap<String, String> params = new HashMap<>();
            UrlUtils.addCommonParams(params);
            params.put("source", "app_czcsj_xxbgqa");
            params.put("businessType", "2");
            params.put("qid", "1000020");

            String url = UrlUtils.buildUrl("http://help.example/static/questionList.html", params);
            intent.putExtra("web_activity_url", url);
            startActivity(intent);
        }
    };

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onBackPressed();
        }
    };

    /**
     * Checks only the length, so any four characters pass: "12a4" passes and "123" fails.
     */
    private boolean isValidCode(String code) {
        if (StringUtil.isEmpty(code)) {
            return false;
        }

        if (code.length() != 4) {
            return false;
        }

        return true;
    }

    /**
     * Requires digits only, a non-empty value, length 11 and a leading '1'. "13812345678" passes,
     * "23812345678" fails on the prefix, and "138-1234-5678" fails the pattern. The pattern also
     * matches "", so the empty check is what rejects empty input.
     */
    private boolean isValidPhone(String phone) {
        Pattern pattern = Pattern.compile("[0-9]*");
        if (!pattern.matcher(phone).matches()) {
            return false;
        }

        if (StringUtil.isEmpty(phone)) {
            return false;
        }

        if (phone.length() != 11 || !phone.startsWith("1")) {
            return false;
        }

        return true;
    }

    /**
     * Enabled only when both the phone and the code pass their checks.
     */
    private void updateNextButton() {
        String phone = phoneEditText.getText().toString();
        String verifyCode = verifyEditText.getText().toString();

        boolean enabled = isValidPhone(phone) && isValidCode(verifyCode);
        nextButton.setEnabled(enabled);
    }

    private void updateSendButton() {
        // While a countdown is running or a request is pending, the button keeps its current
        // state.
        if (countdownButton.isRunning()) {
            return;
        }

        if (requesting) {
            return;
        }

        String phone = phoneEditText.getText().toString();
        boolean enabled = isValidPhone(phone);
        sendCodeButton.setEnabled(enabled);
    }

    /**
     * Lets the anonymous listeners pass the activity, since `this` inside them is the listener.
     */
    private Activity getSelf() {
        return this;
    }

}
