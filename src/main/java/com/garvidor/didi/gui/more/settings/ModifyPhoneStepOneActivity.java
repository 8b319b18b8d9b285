/*
 * First step of changing the account phone number. An SMS code is requested for the phone stored
 * in ImConfig and confirmed with the server before moving on to ModifyPhoneStepTwoActivity with
 * the typed code. Requesting a code swaps the get-code button for a 60-second CountDownButton. The
 * countdown's end brings the get-code button back, and the requesting flag records whether a code
 * request is still unanswered. The next button is enabled only while the code field holds exactly
 * four characters.
 */
package com.garvidor.didi.gui.more.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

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

public class ModifyPhoneStepOneActivity extends RawActivity {

    private TitleView titleView;
    private Button nextButton, getCodeButton, phoneDestroyButton;
    private CountDownButton countDownButton;
    private EditText verifyCodeEdit;
    private TextView phoneText;

    /**
     * True from a get-code click until the send-code callback answers. While it is set,
     * updateGetCodeButton leaves the get-code button untouched.
     */
    private boolean requesting = false;

    /**
     * Attached to the code field. After each edit it re-evaluates whether the next button may be
     * enabled.
     */
    private TextWatcher phoneWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateNextButton();
        }
    };

    /**
     * Re-enables the get-code button only when no countdown is running and no code request is
     * pending.
     */
    private SimpleTextWatcher verifyCodeWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            updateGetCodeButton();
        }
    };

    private View.OnClickListener getCodeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The get-code button is hidden rather than disabled so the countdown button takes its
            // place. onCountdownFinish swaps them back.
            requesting = true;
            getCodeButton.setVisibility(View.INVISIBLE);
            countDownButton.setVisibility(View.VISIBLE);
            // The maximum is set before start, so each request begins a fresh 60-step countdown.
            countDownButton.setMaxCountdown(60);
            countDownButton.start();
            String phone = ImConfig.getInstance().getDriverPhone();
            // Sends stage "first" with the stored phone and an empty last argument. The answer
            // arrives in sendCodeCallback.
            ApiRequests.changePhoneGetSmsCode(sendCodeCallback, "first", phone, "");
            // Focus moves to the code field so the code can be typed as soon as it arrives.
            verifyCodeEdit.requestFocus();
        }
    };

    private View.OnClickListener agreementClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(ModifyPhoneStepOneActivity.this, WebActivity1.class);
            intent.putExtra("web_activity_title", getString(R.string.didi_agreement));
            // A fixed page address, independent of ApiRequests' base address and carrying no
            // common parameters.
            String url = "http://static.rideservice.example/activity/pages/mobile_deactivated.html";
            intent.putExtra("web_activity_url", url);
            startActivity(intent);
        }
    };

    private View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The next button is enabled only for a four-character code, so this normally runs
            // with four characters. The text is sent untrimmed.
            String verifyCode = verifyCodeEdit.getText().toString();
            LoadingHelper.showWithResId(ModifyPhoneStepOneActivity.this.getActivity(), R.string.submitting);
            // Uses the same "first" stage as the code request, with only the verification code
            // filled in.
            ApiRequests.confirmChangePhone(submitCallback, "first", "", verifyCode, "");
        }
    };

    /**
     * Ticks are ignored; only the end of the countdown matters on this screen.
     */
    private CountdownListener countdownListener = new CountdownListener() {
        @Override
        public void onCountdown(int remainingTime) {

        }

        @Override
        public void onCountdownFinish() {
            // Once the countdown ends, the get-code button returns so a new code can be requested.
            getCodeButton.setVisibility(View.VISIBLE);
            countDownButton.setVisibility(View.GONE);
        }
    };

    /**
     * Both paths clear requesting first. onResponse pauses the countdown and shows the message.
     */
    private ResultCallback sendCodeCallback = new ResultCallback() {
        @Override
        public void onResponse(String tag, BaseResponse baseResponse) {
            requesting = false;
            countDownButton.pause();
            ToastUtils.getInstance().showShort(baseResponse.mErrMsg);
        }

        @Override
        public void onString(String tag, String response) {
            requesting = false;
            String tipMessage;
            Context appContext = BaseApplication.getAppContext();
            RegisterStatus baseResponse = ResponseParser.parseRegisterStatus(response);

            if (baseResponse != null) {
                if (baseResponse.errno == 0) {
                    // The server's message is preferred, and a stock success text is used when it
                    // is empty.
                    tipMessage = baseResponse.errmsg;
                    if (TextUtils.isEmpty(tipMessage)) {
                        tipMessage = appContext.getString(R.string.register_request_sms_code_success);
                    }

                    ToastUtils.getInstance().showShort(tipMessage);
                } else {
                    // Any failure code other than 1014004 pauses the countdown. For 1014004 it
                    // keeps running, so the user still waits it out before asking again.
                    if (baseResponse.errno != 1014004) {
                        countDownButton.pause();
                    }

                    tipMessage = baseResponse.errmsg;
                    if (TextUtils.isEmpty(tipMessage)) {
                        tipMessage = appContext.getString(R.string.register_request_sms_code_fail);
                    }

                    ToastUtils.getInstance().showShort(tipMessage);
                }
            } else {
                // For an unparseable body, the fail text is shown and the countdown is left
                // running.
                tipMessage = appContext.getString(R.string.register_request_sms_code_fail);
                ToastUtils.getInstance().showShort(tipMessage);
            }
        }
    };

    /**
     * Handles the confirm request. Every path dismisses the loading dialog shown by
     * submitClickListener.
     */
    private ResultCallback submitCallback = new ResultCallback() {
        @Override
        public void onResponse(String tag, BaseResponse response) {
            LoadingHelper.dismissLoading(getActivity());
            ToastUtils.getInstance().showShort(response.mErrMsg);
            // Recomputes the next button from the code still in the field.
            updateNextButton();
        }

        @Override
        public void onString(String tag, String response) {
            LoadingHelper.dismissLoading(getActivity());
            // Built directly from the raw body through the BaseResponse constructor rather than
            // ResponseParser.
            BaseResponse baseResponse = new BaseResponse(response);
            if (baseResponse != null) {
                if (baseResponse.mErrCode == 0) {
                    // The code is read again from the field and passed to step two under the
                    // "SMSCODE" extra.
                    String smsCode = verifyCodeEdit.getText().toString();
                    Intent intent = new Intent(getActivity(), ModifyPhoneStepTwoActivity.class);
                    intent.putExtra("SMSCODE", smsCode);
                    // Request code 0; any result comes back through onActivityResult.
                    startActivityForResult(intent, 0);
                    finish();
                } else {
                    ToastUtils.getInstance().showShort(baseResponse.mErrMsg);
                    updateNextButton();
                }
            }

        }
    };

    private View.OnClickListener helpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(ModifyPhoneStepOneActivity.this.getApplicationContext(), WebActivity1.class);
            intent.putExtra("web_activity_title", ModifyPhoneStepOneActivity.this.getString(R.string.do_not_work_title));

            HashMap<String, String> extraMap = new HashMap<>();
            UrlUtils.addCommonParams(extraMap);
            // These fixed query values are put after the common parameters, so they would replace
            // any common entry with the same key.
            extraMap.put("source", "app_czcsj_xxbgqa");
            extraMap.put("businessType", "2");
            extraMap.put("qid", "1000020");

            String url = "http://help.ridecompany.example/static/questionList.html";
            // UrlUtils.buildUrl appends the map to the fixed help address. Unlike the about
            // screen, no signature is added.
            url = UrlUtils.buildUrl(url, extraMap);
            intent.putExtra("web_activity_url", url);
            ModifyPhoneStepOneActivity.this.startActivity(intent);
        }
    };

    private View.OnClickListener backClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Behaves the same as the system back key.
            onBackPressed();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (RESULT_OK == resultCode) {
            // A value of 1 closes this screen too. A value of 2 clears the code, re-enables
            // get-code and recomputes the next button, which ends up disabled because the field is
            // now empty. Any other value, or a non-OK result, changes nothing.
            int type = data.getIntExtra("RETURN_MODIFY_STATE", 0);
            switch (type) {
                case 1:
                    finish();
                    break;
                case 2:
                    verifyCodeEdit.setText("");
                    getCodeButton.setEnabled(true);
                    updateNextButton();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_phone_step_one);
        initViews();
    }

    private void initViews() {
        // Find Views
        titleView = (TitleView) findViewById(R.id.title_view);
        // The right-hand "need help" text opens the help page, and the left action goes back.
        titleView.initTitle(getString(R.string.settings_modify_phone_step_one_title), getString(R.string.need_help),
                backClickListener, helpClickListener);
        titleView.setRightTextColor(getResources().getColor(R.color.c_orange_ff8b01));

        phoneText = (TextView) findViewById(R.id.tv_phone);
        verifyCodeEdit = (EditText) findViewById(R.id.et_verify);

        nextButton = (Button) findViewById(R.id.btn_step_one_next);
        getCodeButton = (Button) findViewById(R.id.btn_verify);
        countDownButton = (CountDownButton) findViewById(R.id.btn_verify_countdown);
        phoneDestroyButton = (Button) findViewById(R.id.btn_phone_number_had_destroy);

        // Starting state: a code can be requested at once, and next stays disabled until four
        // characters are typed.
        getCodeButton.setEnabled(true);
        nextButton.setEnabled(false);

        getCodeButton.setOnClickListener(getCodeClickListener);
        nextButton.setOnClickListener(submitClickListener);
        phoneDestroyButton.setOnClickListener(agreementClickListener);
        countDownButton.setCountDownListener(countdownListener);
        // phoneWatcher is the listener attached to the code field, so each text change updates the
        // next button.
        verifyCodeEdit.addTextChangedListener(phoneWatcher);

        String phoneMessage = getString(R.string.send_smscode_tip);
        String phone = ImConfig.getInstance().getDriverPhone();

        // Masks the phone as its first three characters, four stars, then everything from index 8.
        // For example, "12345678901" becomes "123" + "****" + "901" = "123****901". A phone that
        // is empty or has nine or fewer characters leaves the tip text unset.
        if (!TextUtils.isEmpty(phone) && phone.length() > 9) {
            String tipPhone = phone.substring(0, 3) + "****" + phone.substring(8);
            phoneMessage += tipPhone;
            phoneText.setText(phoneMessage);
        }
    }

    /**
     * Requires exactly four characters of any kind: "12ab" passes, while "123" and "12345" do not.
     */
    private boolean isValidCode(String text) {
        return !StringUtil.isEmpty(text) && text.length() == 4;
    }

    private void updateNextButton() {
        String text = verifyCodeEdit.getText().toString();
        nextButton.setEnabled(isValidCode(text));
    }

    private void updateGetCodeButton() {
        if (!countDownButton.isRunning() && !requesting) {
            getCodeButton.setEnabled(true);
        }
    }

    /**
     * Lets the anonymous listeners and callbacks reach this activity without qualifying this.
     */
    private Activity getActivity() {
        return this;
    }
}
