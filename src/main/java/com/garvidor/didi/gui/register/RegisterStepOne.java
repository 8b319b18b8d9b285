/*
 * Drives the first registration step, where the user enters a phone number, an SMS code and a
 * password. Text watchers recompute two buttons after each edit: the verify button follows
 * isPhone, while the next button also needs a four-character code and a non-empty password.
 * sendSMSCode starts a countdown on the verify button and sets isVerifing until the SMS request
 * answers, and either state keeps phone edits from re-enabling that button. next checks the
 * password further, copies the phone into the activity's RegisterModel and posts the registration.
 * setActivity must run before next, and success hands control to the listener given to
 * setNextOnClickListener.
 */
package com.garvidor.didi.gui.register;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.garvidor.didi.config.RegisterFlowConfig;
import com.garvidor.didi.g.BaseResponse;
import com.garvidor.didi.g.RegisterModel;
import com.garvidor.didi.g.RegisterResponse;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.gui.main.controlpanel.CountdownLayout;
import com.garvidor.didi.gui.main.controlpanel.CountdownListener;
import com.garvidor.didi.helper.ViewHelper;
import com.garvidor.didi.net.ErrorHandler;
import com.garvidor.didi.net.HttpLogger;
import com.garvidor.didi.net.RequestCallback;
import com.garvidor.didi.util.CommonUtil;
import com.garvidor.didi.util.FieldErrorHelper;
import com.garvidor.didi.util.ToastUtils;
import com.garvidor.didi.util.ViewUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tsz.afinal.annotation.view.ViewInject;

public class RegisterStepOne extends CountdownLayout {

    @ViewInject(id = R.id.edttxt_register_phone)
    private EditText mEdtTxtPhone;

    @ViewInject(id = R.id.edttxt_register_verify)
    private EditText mEdtTxtVerify;

    /**
     * ViewInject binds the click to the public method sendSMSCode(View) by its name, so renaming
     * that method unhooks the button.
     */
    @ViewInject(id = R.id.btn_register_verify, click = "sendSMSCode")
    private Button mBtnVerify;

    @ViewInject(id = R.id.edttxt_register_password)
    private EditText mEdtTxtPassword;

    /**
     * Bound by name to next(View) in the same way as the verify button.
     */
    @ViewInject(id = R.id.btn_register_step_one_next, click = "next")
    private Button mBtnNext;

    private TextWatcher mPhoneTextWatcher;
    private TextWatcher mNextWatcher;

    private View.OnClickListener mNextOnClickListener;

    private String mPhone;
    private String mPassword;
    /**
     * Built once in onInit and reused for every SMS request.
     */
    private RequestCallback mSMSCodeResponseXListener;

    private RegisterActivity mRegisterActivity;

    /**
     * True from sendSMSCode until an SMS callback runs; while true, updateVerifyButtonUsability
     * leaves the verify button untouched even if the countdown has ended.
     */
    private boolean isVerifing = false;

    /**
     * Start count handed to the countdown base class in onInit.
     */
    private static final int COUNT_DOWN_INIT_COUNT = 60;

    /**
     * Does nothing on click; it is only registered on the three text fields.
     */
    OnClickListener actionClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

        }
    };

    public RegisterStepOne(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RegisterStepOne(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RegisterStepOne(Context context) {
        super(context);
    }

    @Override
    protected int onInitLayoutResId() {
        return R.layout.register_step_one_layout;
    }

    @Override
    protected void onInit() {
        // Both buttons start disabled, and only the watchers registered below can enable them; the
        // phone field gets both watchers because a phone edit affects both buttons.
        mBtnVerify.setEnabled(false);
        mBtnNext.setEnabled(false);

        mPhoneTextWatcher = createPhoneTextWatcher();
        mNextWatcher = createNextTextWatcher();

        mEdtTxtPhone.addTextChangedListener(mPhoneTextWatcher);
        mEdtTxtPhone.setOnClickListener(actionClickListener);

        mEdtTxtPhone.addTextChangedListener(mNextWatcher);
        mEdtTxtVerify.addTextChangedListener(mNextWatcher);
        mEdtTxtVerify.setOnClickListener(actionClickListener);
        mEdtTxtPassword.addTextChangedListener(mNextWatcher);
        mEdtTxtPassword.setOnClickListener(actionClickListener);

        ViewUtil.setPasswordMask(mEdtTxtPassword);
        ViewUtil.setClearable(mEdtTxtPhone);
        ViewUtil.setClearable(mEdtTxtVerify);
        ViewUtil.setClearable(mEdtTxtPassword);

        mSMSCodeResponseXListener = createSendSMSCodeResponseListener();

        // Hands the verify button, a label resource and the start count to CountdownLayout, then
        // registers a listener so the verify button is recomputed from the current phone text when
        // the countdown finishes.
        super.init(mBtnVerify, R.string.main_control_panel_grab_count_down, COUNT_DOWN_INIT_COUNT);
        super.setCountDownListener(createCountDownListener());
    }

    /**
     * Writes the phone text currently typed into the activity's shared RegisterModel; an empty
     * field stores an empty string, not null.
     */
    private void loadSavedDriver() {
        RegisterModel registerModel = mRegisterActivity.getModel();
        registerModel.setPhone(getPhone());
    }

    /**
     * Must be called before next, since next and its callbacks use mRegisterActivity; it also
     * copies the current phone into the model straight away.
     */
    public void setActivity(RegisterActivity activity) {
        mRegisterActivity = activity;
        loadSavedDriver();
    }

    public RegisterActivity getActivity() {
        return mRegisterActivity;
    }

    /**
     * 
     * @return TextWatcher
     */
    private TextWatcher createNextTextWatcher() {
        TextWatcher nextWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // ignored
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // ignored
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit of the phone, code or password field, so the next button
                // always reflects their current contents.
                updateNextButtonUsability();
            }

        };

        return nextWatcher;
    }

    private TextWatcher createPhoneTextWatcher() {
        TextWatcher phoneTextWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // ignored
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // ignored
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the phone field has this watcher; code and password edits never touch the
                // verify button.
                updateVerifyButtonUsability();
            }

        };

        return phoneTextWatcher;
    }

    /**
     * Does nothing while a countdown runs or an SMS request is pending, so neither typing nor the
     * countdown's end can enable the button early. Otherwise it enables the button only for a
     * valid phone and restores its label over whatever the countdown showed.
     */
    private void updateVerifyButtonUsability() {
        if (!isCounting() && !isVerifing) {
            boolean enabled = isPhone(getPhone());
            mBtnVerify.setEnabled(enabled);
            mBtnVerify.setText(R.string.register_verify);
        }
    }

    /**
     * Example: phone 10000000000, code 1234 and password x enable the button, while a
     * three-character code keeps it disabled. Password strength is checked later in next, not
     * here.
     */
    private void updateNextButtonUsability() {
        String phone = getPhone();
        String verifyCode = getVerifyCode();
        String password = getPassword();
        boolean enabled = isPhone(phone) && isVerifyCode(verifyCode) && !isPasswordEmpty(password);
        mBtnNext.setEnabled(enabled);
    }

    private CountdownListener createCountDownListener() {
        CountdownListener countDownListener = new CountdownListener() {

            @Override
            public void onCountdown(int remaining) {
            }

            // If isVerifing is still true when the countdown ends, this call leaves the verify
            // button as it is.
            @Override
            public void onCountdownFinish() {
                updateVerifyButtonUsability();
            }

        };

        return countDownListener;
    }

    /**
     * Returns whether the input phone is valid.
     * 
     * @param phone
     * @return boolean value
     */
    public boolean isPhone(String phone) {
        Pattern phonePattern = Pattern.compile("[0-9]*");
        Matcher phoneMatcher = phonePattern.matcher(phone);
        return phoneMatcher.matches() && !ViewUtil.isEmpty(phone) && phone.length() == 11 && phone.startsWith("1");
    }

    /**
     * Returns whether the input verify code is valid.
     * 
     * @param verifyCode
     * @return boolean value
     */
    private boolean isVerifyCode(String verifyCode) {
        return !ViewUtil.isEmpty(verifyCode) && verifyCode.length() == 4;
    }

    /**
     * Returns whether the input password is empty.
     * 
     * @param password
     * @return boolean value
     */
    private boolean isPasswordEmpty(String password) {
        return ViewUtil.isEmpty(password);
    }

    /**
     * Returns whether the input password is valid.
     * 
     * @param password
     * @return boolean value
     */
    private boolean isPasswordValid(String password) {
        return !ViewUtil.isEmpty(password) && password.length() >= 6 && password.length() <= 32;
    }

    /**
     * Send verify code to input phone.
     * 
     * @param view
     */
    public void sendSMSCode(View view) {
        super.startCountdown();
        mBtnVerify.setEnabled(false);
        isVerifing = true;
        HttpLogger.sendSmsCode(getPhone(), mSMSCodeResponseXListener);
        mEdtTxtVerify.requestFocus();
    }

    private RequestCallback createSendSMSCodeResponseListener() {
        RequestCallback responseXListener = new RequestCallback() {

            @Override
            public void onSuccess(BaseResponse response) {
                RegisterResponse registerResponse = (RegisterResponse) response;
                onRegisterPhoneSuccess(registerResponse);
            }

            // A failure outcome is handled by onRegisterPhoneError, which clears the flag, always
            // stops the countdown and passes the response to ErrorHandler.
            @Override
            public void onFailure(BaseResponse response) {
                RegisterResponse registerResponse = (RegisterResponse) response;
                onRegisterPhoneError(registerResponse);
            }

            // An error outcome is handled by onRegisterPhoneFailure, which keeps the countdown
            // only when the response asks for it and then shows the response message.
            @Override
            public void onError(BaseResponse response) {
                RegisterResponse registerResponse = (RegisterResponse) response;
                onRegisterPhoneFailure(registerResponse);
            }

            // Success only clears the flag; the countdown keeps running, so the verify button
            // stays disabled until it finishes.
            public void onRegisterPhoneSuccess(RegisterResponse registerResponse) {
                isVerifing = false;
                String msg = registerResponse.getMessage(R.string.register_request_sms_code_success);
                ToastUtils.getInstance().showShort(msg);
            }

            public void onRegisterPhoneFailure(RegisterResponse response) {
                isVerifing = false;
                // Stop the countdown unless the response asks to keep it running
                if (!response.shouldKeepCountdown()) {
                    stopCountdown();
                }
                String msg = response.getMessage(R.string.register_request_sms_code_fail);
                ToastUtils.getInstance().showShort(msg);
            }

            public void onRegisterPhoneError(RegisterResponse response) {
                isVerifing = false;
                stopCountdown();
                ErrorHandler.handleError(response);
            }

        };
        return responseXListener;
    }

    /**
     * Customize the next button click event.
     * 
     * @param onClickListener
     */
    protected void setNextOnClickListener(View.OnClickListener onClickListener) {
        mNextOnClickListener = onClickListener;
    }

    /**
     * Reads the field afresh on every call and caches the text in mPhone; the result is never
     * null.
     */
    protected String getPhone() {
        mPhone = mEdtTxtPhone.getText().toString();
        return mPhone;
    }

    protected String getVerifyCode() {
        return mEdtTxtVerify.getText().toString();
    }

    /**
     * Reads the field afresh on each call and caches it in mPassword, which onDestroy clears.
     */
    protected String getPassword() {
        mPassword = mEdtTxtPassword.getText().toString();
        return mPassword;
    }

    /**
     * To proceed to next step when next button is clicked
     * 
     * @param view
     *            Next button
     */
    public void next(View view) {
        // The three password checks run in order and stop at the first miss: a bad length marks
        // the field and shows a toast, a missing letter shows an error, a missing digit a warning.
        // Example: abcdef has a valid length and a letter but no digit, so it only gets the
        // warning and nothing is sent.
        String password = getPassword();

        if (!this.isPasswordValid(password)) {
            showInvalidPassword();
        } else if (!CommonUtil.containsLetter(password)) {
            CommonUtil.showError(mEdtTxtPassword);
        } else if (!CommonUtil.containsDigit(password)) {
            CommonUtil.showWarning(mEdtTxtPassword);
        } else {

            // The loading view stays up until a registration callback hides it, and the phone is
            // written to the model before the request goes out.
            ViewHelper.showLoading(getActivity());

            String phone = getPhone();
            String verifyCode = getVerifyCode();
            mRegisterActivity.getModel().setPhone(phone);
            // A fresh callback is built for each registration request, unlike the single SMS
            // callback.
            HttpLogger.registerPhone(phone, verifyCode, password, createRegisterPhoneResponseListener());
        }
    }

    private RequestCallback createRegisterPhoneResponseListener() {
        RequestCallback responseXListener = new RequestCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                RegisterResponse registerResponse = (RegisterResponse) response;
                onRegisterPhoneSuccess(registerResponse);
            }

            @Override
            public void onFailure(BaseResponse response) {
                RegisterResponse registerResponse = (RegisterResponse) response;
                onRegisterPhoneError(registerResponse);
            }

            @Override
            public void onError(BaseResponse response) {
                RegisterResponse registerResponse = (RegisterResponse) response;
                onRegisterPhoneFailure(registerResponse);
            }

            // Success stops the SMS countdown and moves on through redirect, which does nothing if
            // no next listener was set.
            public void onRegisterPhoneSuccess(RegisterResponse registerResponse) {
                ViewHelper.hideLoading(getActivity());

                String msg = registerResponse.getMessage();
                ToastUtils.getInstance().showShort(msg);

                stopCountdown();
                redirect();
            }

            // Reached from onError: shows the response message, marks the code field when the
            // response reports an invalid SMS code and recomputes the next button from the fields.
            public void onRegisterPhoneFailure(RegisterResponse response) {
                ViewHelper.hideLoading(getActivity());

                String msg = response.getMessage(R.string.register_request_sms_code_verify_fail);
                ToastUtils.getInstance().showShort(msg);

                if (response.isInvalidSmsCode()) {
                    showInvalidSmsCode();
                }
                updateNextButtonUsability();
            }

            // Reached from onFailure: ErrorHandler handles the response, then the next button is
            // recomputed.
            public void onRegisterPhoneError(RegisterResponse response) {
                ViewHelper.hideLoading(getActivity());
                ErrorHandler.handleError(response);
                updateNextButtonUsability();
            }

        };

        return responseXListener;
    }

    /**
     * Marks the code field and moves focus there so the user can retype it.
     */
    private void showInvalidSmsCode() {
        FieldErrorHelper.markInvalid(mEdtTxtVerify);
        mEdtTxtVerify.requestFocus();
    }

    private void showInvalidPassword() {
        FieldErrorHelper.markInvalid(mEdtTxtPassword);
        ToastUtils.getInstance().showShort(R.string.register_invalid_password);
        mEdtTxtPassword.requestFocus();
    }

    /**
     * Passes the next button as the clicked view to the listener set through
     * setNextOnClickListener.
     */
    public void redirect() {
        if (mNextOnClickListener != null) {
            mNextOnClickListener.onClick(mBtnNext);
        }
    }

    @Override
    public void onDestroy() {
        // Removes every watcher added in onInit and drops the listener, SMS callback and activity,
        // so this view no longer holds them.
        mEdtTxtPhone.removeTextChangedListener(mPhoneTextWatcher);
        mEdtTxtPhone.removeTextChangedListener(mNextWatcher);
        mEdtTxtVerify.removeTextChangedListener(mNextWatcher);
        mEdtTxtPassword.removeTextChangedListener(mNextWatcher);
        mNextOnClickListener = null;
        mSMSCodeResponseXListener = null;
        mRegisterActivity = null;

        mPhone = null;
        mPassword = null;

        super.onDestroy();
    }

    /**
     * Records step 1 in RegisterFlowConfig each time this step is shown.
     */
    @Override
    public void show() {
        super.show();

        RegisterFlowConfig.setCurrentStep(1);
    }

}
