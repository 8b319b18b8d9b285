/*
 * Signs a driver in with the phone number, the stored password and a 4-character code, and can
 * request an SMS code for that number. Text watchers on both input fields enable the verify and
 * login buttons, and a countdown timer keeps the verify button disabled while a code request is
 * pending. A login request returns in loginCallback, which does one of four things by error code:
 * retries with a computed verify token, opens a new instance of this screen, starts face
 * detection, or finishes the login. On a successful login, handleLoginSuccess writes the session
 * data into ImConfig and DriverInfoPrefs, sends local broadcasts and navigates on. The isCounting
 * flag is shared by the click listener, the SMS callback, the timer and updateVerifyButton.
 */
package com.garvidor.didi.gui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Toast;

import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.base.AppState;
import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.base.RawActivity;
import com.garvidor.didi.config.DriverInfoPrefs;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.database.OrderDatabase;
import com.garvidor.didi.gui.main.MainActivity;
import com.garvidor.didi.gui.manager.IMChatManager;
import com.garvidor.didi.gui.manager.NumSecurityManager;
import com.garvidor.didi.helper.AccountKickHelper;
import com.garvidor.didi.helper.SmsCodeHelper;
import com.garvidor.didi.lib.SecurityLib;
import com.garvidor.didi.model.BaseResponse;
import com.garvidor.didi.model.LoginResponse;
import com.garvidor.didi.model.LoginSession;
import com.garvidor.didi.net.ApiRequests;
import com.garvidor.didi.net.ResponseParser;
import com.garvidor.didi.net.ResultCallback;
import com.garvidor.didi.push.PushManager;
import com.garvidor.didi.ui.TitleView;
import com.garvidor.didi.ui.dialog.LoadingHelper;
import com.garvidor.didi.util.StringUtil;
import com.garvidor.didi.util.ToastUtils;
import com.garvidor.didi.util.ViewUtil;

import java.util.regex.Pattern;

public class LoginDynamicCodeCheckActivity extends RawActivity {

    /*---------------------------------------
                    变量定义
    ---------------------------------------*/
    private ImConfig config;
    /**
     * True from the verify click until the SMS request fails or the timer finishes, and
     * updateVerifyButton leaves the button alone while it is set.
     */
    private boolean isCounting = false;
    private String phone;
    private String password;
    private String smsCode;
    /**
     * Holds the token from the latest loginWithCode call, so that the result for request code 1001
     * can resend the login with the same token.
     */
    private String vcodeToken;//登录时使用的校验token
    /**
     * Set only when the login reply has error code 0 and a non-empty token, just before
     * handleLoginSuccess runs.
     */
    private LoginSession loginResult;

    /*---------------------------------------
                    控件定义
    ---------------------------------------*/
    private ScrollView scrollView;                    //主布局
    private EditText phoneEdit;                      //手机号码输入框
    private EditText codeEdit;                      //验证码输入框
    private Button verifyButton;                        //验证按钮
    private Button loginButton;                        //登录按钮
    private CodeCountDownTimer countDownTimer;                        //定时器

    /*---------------------------------------
                    回调监听
    ---------------------------------------*/
    private View.OnClickListener verifyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //开始倒计时
            verifyButton.setEnabled(false);
            isCounting = true;
            // One timer is kept and restarted on later clicks; resetVerifyState cancels it and
            // sets it to null, so the next click builds a fresh 60-second timer that ticks each
            // second.
            if (countDownTimer == null)//开始倒计时
                countDownTimer = new CodeCountDownTimer(60000, 1000);
            countDownTimer.start();
            // 请求短信验证码
            ApiRequests.sendYiLoginSmsCode(phoneEdit.getText().toString(), smsCodeCallback);
        }
    };
    private View.OnClickListener loginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The login button is already enabled only for a valid phone, but the number is
            // checked again here because the click uses the field's current text.
            if (!isPhoneNumberValid(phoneEdit.getText().toString())) {
                ToastUtils.getInstance().showShort(R.string.login_phone_number_count);
            } else {
                // 显示等待对话框
                LoadingHelper.showWithResId(LoginDynamicCodeCheckActivity.this, R.string.login_dynamic_code_check_verifying);
                // The loading dialog shown just above is dismissed by loginCallback, or by
                // loginWithCode when it returns early.
                startLogin();
            }
        }
    };
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
    private ResultCallback smsCodeCallback = new ResultCallback() {
        @Override
        public void onString(String tag, String responseString) {
            DriverLog.logInfo("changeDevice", responseString);
            // Only a failed reply clears the flag; on success the countdown keeps the button
            // disabled, whatever the phone field does.
            DriverLog.writeAppLog("infsreq:KickOff-ForgetPwdActivity 1");
            BaseResponse baseResponse = ResponseParser.parseSimpleResult(responseString, false);
            if (baseResponse != null) {
                if (baseResponse.mErrCode != 0) {
                    // In this branch updateVerifyButton runs before resetVerifyState, and
                    // resetVerifyState then enables the button even if the phone text is not a
                    // valid number.
                    isCounting = false;
                    updateVerifyButton();
                    resetVerifyState();
                    String errMsg = baseResponse.mErrMsg;
                    if (StringUtil.isEmpty(errMsg)) {
                        errMsg = StringUtil.getString(R.string.register_request_sms_code_fail);
                    }
                    ToastUtils.getInstance().showShort(errMsg);
                } else {
                    ToastUtils.getInstance().showShort(R.string.register_request_sms_code_success);
                }
            } else {
                isCounting = false;
                updateVerifyButton();
                resetVerifyState();
                ToastUtils.getInstance().showShort(getString(R.string.common_get_code_failed));
            }
        }

        @Override
        public void onBytes(String tag, byte[] responseBytes) {
            // Only the flag is cleared here; the timer keeps ticking, and the next phone edit lets
            // updateVerifyButton re-enable the button.
            isCounting = false;
        }

        @Override
        public void onResponse(String tag, BaseResponse response) {
            isCounting = false;
            ToastUtils.getInstance().showShort(response.mErrMsg);
            // resetVerifyState runs before updateVerifyButton here, so the phone format check
            // decides the button's final enabled state.
            resetVerifyState();
            updateVerifyButton();
        }
    };
    private ResultCallback loginCallback = new ResultCallback() {

        @Override
        public void onString(String tag, String responseString) {
            // A reply that does not parse as a LoginResponse goes to the final else branch, which
            // toasts the parsed message if there is one and a generic failure otherwise.
            BaseResponse baseResponse = ResponseParser.parseLoginResult(responseString);
            if (baseResponse != null && baseResponse instanceof LoginResponse) {
                LoginResponse response = (LoginResponse) baseResponse;

                // For error code 1002 with a vcode, the login is sent again with a token from
                // SecurityLib and the current smsCode field, which may be null. The loading dialog
                // stays open and this callback handles the second reply.
                if (response.mErrCode == 1002 && !TextUtils.isEmpty(response.mVcode)) {
                    loginWithCode(SecurityLib.getVerifyCode(getApplicationContext(),
                                    response.mVcode),
                            smsCode);
                } else if (response.mErrCode == 1008) {
                    // Error 1008 opens another instance of this screen. That new instance receives
                    // the password and phone as extras, and the loading dialog here is dismissed.
                    LoadingHelper.dismissLoading(LoginDynamicCodeCheckActivity.this);
                    smsCode = null;
                    Intent i2 = new Intent(LoginDynamicCodeCheckActivity.this, LoginDynamicCodeCheckActivity.class);
                    i2.putExtra("pwd", password);
                    i2.putExtra("phone", phoneEdit.getText().toString());
                    i2.putExtra("to_main", getIntent().getBooleanExtra("to_main", false));
                    startActivity(i2);

                } else if (response.mErrCode == 1015006) {
                    // Error code 1015006 hands the current phone text to
                    // SmsCodeHelper.startFaceDetection and keeps this screen open.
                    LoadingHelper.dismissLoading(LoginDynamicCodeCheckActivity.this);
                    smsCode = null;
                    SmsCodeHelper.startFaceDetection(LoginDynamicCodeCheckActivity.this, phoneEdit.getText().toString());
                } else {
                    smsCode = null;
                    // The sequence counter is reset to 0 on every other error code, whether or not
                    // the login succeeded.
                    ImConfig.getInstance().setSeq(0L);
                    LoadingHelper.dismissLoading(LoginDynamicCodeCheckActivity.this);
                    // Success needs both conditions. A reply with code 0 and an empty token falls
                    // through and toasts mErrMsg.
                    if (response.mErrCode == 0 && !TextUtils.isEmpty(response.mToken)) {
                        loginResult = new LoginSession(tag, response);
                        handleLoginSuccess(loginResult);
                    } else {
                        ToastUtils.getInstance().showShort(response.mErrMsg);
                    }
                }
            } else {
                LoadingHelper.dismissLoading(LoginDynamicCodeCheckActivity.this);
                smsCode = null;
                // Example: if parsing returns null, no message is available, so the login_failed
                // string is shown.
                String message = (baseResponse != null && !TextUtils.isEmpty(baseResponse.mErrMsg)) ? baseResponse.mErrMsg : getString(R.string.login_failed);
                ToastUtils.getInstance().showShort(message);
            }
        }

        @Override
        public void onBytes(String tag, byte[] responseBytes) {
        }

        @Override
        public void onResponse(String tag, BaseResponse response) {
            // smsCode is cleared here as on the other end states, so a later login does not resend
            // an old session id.
            LoadingHelper.dismissLoading(LoginDynamicCodeCheckActivity.this);
            smsCode = null;
            if (response != null && !TextUtils.isEmpty(response.mErrMsg)) {
                ToastUtils.getInstance().showShort(response.mErrMsg);
            } else {
                ToastUtils.getInstance().showCustomToast(R.drawable.toast_ico_error, getString(R.string.login_failed), Gravity.CENTER, Toast.LENGTH_SHORT);
            }
            // Each log line records the error code, or "err=null" when no response object arrived,
            // together with the phone text.
            if (response == null) {
                DriverLog.writeAppLog("d_login|"
                        + "errno" + ":err=null" + "|phone:" + phoneEdit.getText().toString());
            } else {
                DriverLog.writeAppLog("d_login|"
                        + "errno" + ":" + response.mErrCode
                        + "|phone:" + phoneEdit.getText().toString());
            }
        }
    };



    /**
     * ==================================================================================
     * =======================================onCreate===================================
     * ==================================================================================
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_dynamic_code_check);
        initViews();
        // config is assigned only after initViews. The watchers that initViews adds do not read
        // config, so this order does not affect them.
        config = ImConfig.getInstance();

        Intent intent = getIntent();
        if(intent != null && intent.getExtras() != null){
            // Skipped when the intent has no extras. initViews
            // has already run and loadPhoneFromIntent has set the phone, so this text overrides
            // it.
            password = intent.getExtras().getString("pwd");
            phone = intent.getExtras().getString("phone");
            phoneEdit.setText(phone);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result is ignored, so neither smsCode nor the loading dialog
        // changes.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1001:
                //获取短信验证码
                smsCode = SmsCodeHelper.parseSessionId(data);
                if (!TextUtils.isEmpty(smsCode)) {
                    // 显示等待对话框
                    LoadingHelper.showWithResId(this, R.string.login_dynamic_code_check_verifying);
                    // This reuses the vcodeToken saved by the last loginWithCode call, which may
                    // be null if the login was only ever started without a token.
                    loginWithCode(vcodeToken, smsCode);
                } else {
                    ToastUtils.getInstance().showLong(R.string.login_failed);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish is called after super.onBackPressed, which normally finishes the activity
        // already.
        finish();
    }


    /*---------------------------------------
                    控件初始化
     -------------------------------------*/
    private void initViews() {
        ((TitleView) findViewById(R.id.login_dynamic_code_check_title_view)).setTitle(getString(R.string.title_login_dynamic_code_check_txt), backClickListener);

        phoneEdit = (EditText) findViewById(R.id.login_dynamic_code_check_phone_edit);
        // The phone watcher is added before the shared button watcher, so a phone edit updates the
        // verify button first and the login button second.
        phoneEdit.addTextChangedListener(createPhoneWatcher());
        codeEdit = (EditText) findViewById(R.id.login_dynamic_code_check_code_edit);
        verifyButton = (Button) findViewById(R.id.login_dynamic_code_check_verify_btn);
        loginButton = (Button) findViewById(R.id.login_dynamic_code_check_btn_login);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);

        verifyButton.setEnabled(false);
        loginButton.setEnabled(false);

        verifyButton.setOnClickListener(verifyClickListener);
        loginButton.setOnClickListener(loginClickListener);

        // One watcher instance is shared by both fields, so an edit to either field checks the
        // phone and the code together.
        TextWatcher watcher = createButtonWatcher();
        phoneEdit.addTextChangedListener(watcher);
        codeEdit.addTextChangedListener(watcher);

        //添加键盘监听
        ViewUtil.watchKeyboard(scrollView);
        // This must run after the watchers are added, so that the preset phone text fires them and
        // can enable the verify button right away.
        loadPhoneFromIntent();
    }

    private void loadPhoneFromIntent() {
        // If the extra is absent, phone is null. The field then gets null text and the cursor goes
        // to position 0, assuming StringUtil.length returns 0 for null.
        phone = getIntent().getStringExtra("extra_phone");
        phoneEdit.setText(phone);
        phoneEdit.setSelection(StringUtil.length(phone));

    }

    @Override
    protected void onResume() {
        super.onResume();
        phoneEdit.requestFocus();
        ViewUtil.showKeyboard(phoneEdit);
    }

    private TextWatcher createButtonWatcher() {
        return new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateLoginButton();
            }
        };
    }

    private void updateLoginButton() {
        String phone = phoneEdit.getText().toString();
        String verifyCode = codeEdit.getText().toString();
        // Example: phone "13800001111" with code "1234" enables the button. A 3-character code or
        // a 10-digit phone disables it.
        boolean enable = isPhoneFormatValid(phone) && isCodeValid(verifyCode);
        loginButton.setEnabled(enable);
    }

    private TextWatcher createPhoneWatcher() {
        return new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateVerifyButton();
            }
        };
    }

    private void updateVerifyButton() {
        // While the countdown runs, edits to the phone field change neither the enabled state nor
        // the label, so the timer keeps control of the button.
        if (!isCounting) {
            String phone = getPhoneText();
            boolean enable = isPhoneFormatValid(phone);
            verifyButton.setEnabled(enable);
            verifyButton.setText(R.string.register_verify);
        }
    }

    private String getPhoneText() {
        String phone = phoneEdit.getText().toString();
        return phone;
    }

    public boolean isPhoneFormatValid(String phone) {
        // "[0-9]*" also matches an empty string, which is why emptiness is checked separately.
        // Example: "13912345678" passes, while "23912345678" or "1391234567a" fails.
        Pattern pattern = Pattern.compile("[0-9]*");
        boolean result = pattern.matcher(phone).matches() && !StringUtil.isEmpty(phone)
                && phone.length() == 11
                && phone.startsWith("1");
        if (!result) {
            return false;
        }
        return true;
    }

    private boolean isCodeValid(String code) {
        // Any characters are accepted, not only digits. "12a4" passes because only the length must
        // be exactly 4.
        return !StringUtil.isEmpty(code) && code.length() == 4;
    }

    private void resetVerifyState() {
        // The timer is cancelled so that onFinish or onTick cannot later overwrite the label or
        // the flag; nulling it forces a new timer on the next click.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        isCounting = false;
        if (verifyButton != null) {
            verifyButton.setEnabled(true);
            verifyButton.setText(R.string.register_verify);
        }
    }

    private void loginWithCode( final String hhtVerifyToken,
                                final String smsCode) {
        // 输入框或密码未初始化时不发起登录
        if (phoneEdit == null || password == null) {
            // Without a password extra, no login request is sent and only the loading dialog is
            // closed, so the login button does nothing visible on a screen opened without "pwd".
            LoadingHelper.dismissLoading(this);
            return;
        }

        // The token is stored before the request so that a later 1001 result can resend the same
        // token.
        vcodeToken = hhtVerifyToken;

        final String phone = phoneEdit.getText().toString();
        final String code = codeEdit.getText().toString();
        // The phone and the typed code are read from the fields at send time. The token and
        // smsCode are null on a plain login and set on a retry or after a 1001 result.
        ApiRequests.login(
                getApplicationContext(),
                loginCallback,
                phone,
                password,
                hhtVerifyToken,
                "2",
                code,
                smsCode
        );

    }

    private void startLogin() {
        // A plain login sends no verify token and no SMS session id.
        loginWithCode(null, null);
    }

    /**
     * Applies the same 11-digit, leading-"1" rule as isPhoneFormatValid, using TextUtils for the
     * empty check.
     */
    public boolean isPhoneNumberValid(String phoneNumbers) {
        Pattern pattern = Pattern.compile("[0-9]*");
        boolean result = pattern.matcher(phoneNumbers).matches()
                && !TextUtils.isEmpty(phoneNumbers)
                && phoneNumbers.length() == 11
                && phoneNumbers.startsWith("1");
        return result;
    }

    // 处理登录成功
    private void handleLoginSuccess(LoginSession loginResult) {
        // 登录成功，记录token
        config.setUserToken(loginResult.response.mToken);
        // 登录成功后重置pending数据
        DriverInfoPrefs.getInstance(BaseApplication.getAppContext()).resetPending();

        // The token and the pending data are stored before this broadcast goes out.
        Intent intent = new Intent("action.get.dayinfo");
        LocalBroadcastManager.getInstance(BaseApplication.getAppContext()).sendBroadcast(intent);
        // 判断用户是否切换了司机账号
        String inputPhone = phoneEdit.getText().toString();
        // The cached phone must be read before setDriverPhone below overwrites it, or a change of
        // account would never be detected.
        String cachedPhone = config.getDriverPhone();
        boolean isUserChanged = false;
        // An empty cached phone, as on a first login, does not count as a change, so logout and
        // the order database wipe run only when a different number was stored before.
        if (!TextUtils.isEmpty(cachedPhone) && !TextUtils.equals(inputPhone, cachedPhone)) {
            isUserChanged = true;
            config.logout();
            //清除数据库
            OrderDatabase.getInstance(BaseApplication.getAppContext()).clearAll();
        }
        DriverInfoPrefs.getInstance(getApplicationContext()).setDriverAreaCode(loginResult.response.mAreaCode);
        DriverInfoPrefs.getInstance(getApplicationContext()).setDriverCityId(loginResult.response.mCityId);
        DriverInfoPrefs.getInstance(getApplicationContext()).setDriverCityName(loginResult.response.mCityName);

        //保存免费顺风车的一些信息
        DriverInfoPrefs.getInstance(getApplicationContext()).setFreeRideAddress(loginResult.response.mFreeRideAddr);
        DriverInfoPrefs.getInstance(getApplicationContext()).setFreeRideLat("" + loginResult.response.mFreeRideLat);
        DriverInfoPrefs.getInstance(getApplicationContext()).setFreeRideLng("" + loginResult.response.mFreeRideLng);
        DriverInfoPrefs.getInstance(getApplicationContext()).setFreeRideRoute(
                loginResult.response.mFreeRideStartOffStartTime, loginResult.response.mFreeRideStartOffEndTime,
                loginResult.response.mFreeRideGoHomeStartTime, loginResult.response.mFreeRideGoHomeEndTime);
        // The phone stored here is read back below as the push user.
        config.setDriverPhone(phoneEdit.getText().toString());

        config.setUserPasswd(loginResult.account);
        config.setUserId(loginResult.response.mUsrId);
        config.setCompany(loginResult.response.mCompany);
        config.setLicense(loginResult.response.mCarNo);
        config.setSerial(loginResult.response.mServNo);
        config.setName(loginResult.response.mName);

        config.setDriverId(loginResult.response.mDriverId);

        // If the driver was marked at work, a "switch_to_empty_car" broadcast is sent after login.
        if(AppState.mAtWork){
            DriverLog.writeAppLog("之前是出车状态，登录成功后自动出车");
            Intent intentSwitch = new Intent("switch_to_empty_car");
            LocalBroadcastManager.getInstance(BaseApplication.getAppContext()).sendBroadcast(intentSwitch);
        }

        AccountKickHelper.kickOff();

        ToastUtils.getInstance().showCustomToast(R.drawable.toast_ico_right, getString(R.string.login_success), Gravity.CENTER, Toast.LENGTH_SHORT);

        // 初始化消息组件
        String usr = config.getDriverPhone();
        String token = config.getUserToken();
        // Push starts only when the stored phone and token are both non-empty and the driver is at
        // work.
        if (!TextUtils.isEmpty(usr) && !TextUtils.isEmpty(token) && AppState.mAtWork) {
            PushManager.getInstance(BaseApplication.getAppContext()).startPush(usr, token);
        }
        // 初始化号码保护设置
        NumSecurityManager.getInstance().initConfig();

        // 需要时直接跳转到主页面
        boolean toMain = getIntent().getBooleanExtra("to_main", false);
        // With "to_main" set, MainActivity always opens and the IM chat manager is not initialised
        // on this path. Without it, MainActivity opens only when the account changed.
        if (toMain) {
            Intent i = new Intent(this, MainActivity.class);
            startActivity(i);
            finish();
        } else {
            // 初始化聊天管理器
            IMChatManager.getInstance().init();
            // 如果用户有切换，则跳转至主界面
            if (isUserChanged) {
                Intent i = new Intent(this, MainActivity.class);
                // CLEAR_TOP removes any activities above an existing MainActivity in the task.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
            finish();
        }

        // finish does not stop this method, so the broadcast is sent on both navigation paths
        // after the activity has been told to finish.
        Intent closeIntent = new Intent("action_change_device_login");
        LocalBroadcastManager.getInstance(BaseApplication.getAppContext()).sendBroadcast(closeIntent);
    }

    /**
     * Drives the verify button label during the wait for an SMS code. It is an inner class so that
     * it can change isCounting and the button directly.
     */
    private class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (verifyButton == null || verifyButton == null)
                return;

            // Integer division drops the remainder; for example, 42999 ms left shows "42".
            String count = (millisUntilFinished / 1000) + "";
            verifyButton.setText(getString(R.string.main_control_panel_grab_count_down, count));
        }

        @Override
        public void onFinish() {
            // Clearing the flag here lets later phone edits control the verify button again. The
            // button is enabled without checking the phone format.
            isCounting = false;
            if (verifyButton != null) {
                verifyButton.setEnabled(true);
                verifyButton.setText(R.string.register_verify);
            }
        }
    }
}
