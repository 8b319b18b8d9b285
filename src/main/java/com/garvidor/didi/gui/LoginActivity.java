/*
 * Drives the phone-and-password login screen, from input checks through the login request to
 * storing the returned driver profile. A login click validates the fields, shows a loading dialog
 * and calls doLogin, whose reply lands in loginCallback. Depending on the error code, that
 * callback retries with a computed verify code, hands off to another check screen, or calls
 * onLoginSuccess. The same flow is re-entered from onActivityResult after password recovery or an
 * SMS/face step. The fields smsCode, captchaToken and savedPassword carry state between these
 * attempts, and registerH5Url is filled asynchronously at startup.
 */
package com.garvidor.didi.gui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.base.AppState;
import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.base.RawActivity;
import com.garvidor.didi.basemodule.file.NetworkUtils;
import com.garvidor.didi.config.DriverInfoPrefs;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.gui.main.MainActivity;
import com.garvidor.didi.gui.manager.IMChatManager;
import com.garvidor.didi.gui.manager.NumSecurityManager;
import com.garvidor.didi.gui.register.NewRegisterActivity;
import com.garvidor.didi.gui.register.NewRegisterH5Activity;
import com.garvidor.didi.helper.AccountKickHelper;
import com.garvidor.didi.helper.SmsCodeHelper;
import com.garvidor.didi.lib.SecurityLib;
import com.garvidor.didi.model.BaseResponse;
import com.garvidor.didi.model.LoginResponse;
import com.garvidor.didi.model.LoginSession;
import com.garvidor.didi.net.ApiRequests;
import com.garvidor.didi.net.ResponseParser;
import com.garvidor.didi.net.ResultCallback;
import com.garvidor.didi.net.UrlUtils;
import com.garvidor.didi.push.PushManager;
import com.garvidor.didi.threading.MainThreadHelper;
import com.garvidor.didi.ui.TitleView;
import com.garvidor.didi.ui.dialog.DialogCallback;
import com.garvidor.didi.ui.dialog.LoadingHelper;
import com.garvidor.didi.ui.dialog.TextDialogHelper;
import com.garvidor.didi.database.OrderDatabase;
import com.garvidor.didi.util.AppConstants;
import com.garvidor.didi.util.DeviceInfoUtil;
import com.garvidor.didi.util.FileUtil2;
import com.garvidor.didi.util.RsaUtils;
import com.garvidor.didi.util.ToastUtils;
import com.garvidor.didi.util.ViewUtil;
import com.garvidor.didi.webview1.WebActivity1;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends RawActivity {

    /**
     * Set to true by ToastCheckView once its toast is actually drawn; the delayed check in
     * showNotificationTip reads it 10 seconds later to decide whether to show the notification
     * settings dialog.
     */
    private boolean notifyShown = false;

    // ---------------------------------
    private TitleView titleView;
    private ScrollView scrollView;
    private Button loginButton, registerButton;
    private TextView forgetPwdText;
    private EditText phoneEdit, passwordEdit;
    private ImageButton clearPhoneButton;
    private CheckBox serviceAgreementCheck;
    private TextView serviceAgreementText;

    // ---------------------------------
    private ImConfig config;

    /**
     * Password as already stored in config, sent verbatim by doLogin instead of RSA-encrypting the
     * typed text; passwordWatcher nulls it on any edit so a newly typed password is encrypted.
     */
    private String savedPassword;
    /**
     * smsCode is the session id from an SMS or face step; captchaToken remembers the verify code
     * of the last doLogin so the onActivityResult retry can send both.
     */
    private String smsCode, captchaToken;

    /**
     * Stays null until registerUrlCallback receives errno 0; while null or empty, the register
     * button falls back to the native registration screen.
     */
    private String registerH5Url;

    private LocalBroadcastManager localBroadcastManager;

    /**
     * Keeps the session built from the successful reply; onLoginSuccess reads its response fields
     * and stored account value.
     */
    private LoginSession loginResult;

    // -----------------------------------------
    private View.OnClickListener loginClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // Checks run in order and stop at the first failure, so only one toast is shown; the
            // password is length-checked even if savedPassword will be sent instead.
            if (!isValidPhone(phoneEdit.getText().toString())) {
                ToastUtils.getInstance().showShort(R.string.login_phone_number_count);
                return;
            }

            if (!isValidPassword(passwordEdit.getText().toString())) {
                ToastUtils.getInstance().showShort(R.string.login_input_correct_pwd);
                return;
            }

            if (!serviceAgreementCheck.isChecked()) {
                ToastUtils.getInstance().showLong(R.string.login_input_check_service_agreement);
                return;
            }

            // The loading dialog stays up across retries and is dismissed in loginCallback or
            // onStop.
            LoadingHelper.showWithResId(LoginActivity.this, R.string.login_dialog_waiting_txt);

            startLogin();
        }
    };

    private View.OnClickListener registerClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // An empty URL covers both a config reply not yet received and one without errno 0.
            if (TextUtils.isEmpty(registerH5Url)) {
                Intent i = new Intent(getBaseContext(), NewRegisterActivity.class);
                startActivity(i);
            } else {
                Intent i = new Intent(getBaseContext(), NewRegisterH5Activity.class);

                // title
                i.putExtra("web_activity_title", getString(R.string.register));

                // url
                String url = registerH5Url;
                // Common parameters are appended as query parameters to the server-provided URL;
                // unlike the service agreement page, no signature is added here.
                HashMap<String, String> param = new HashMap<String, String>();
                UrlUtils.addCommonParams(param);
                String uri = UrlUtils.buildUrl(url, param);
                i.putExtra("web_activity_url", uri);
                startActivity(i);
            }
            // Logged on both branches, whichever registration screen opened.
            ApiRequests.logRegisterPage();
        }
    };

    private View.OnClickListener forgetPwdClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent i = new Intent(LoginActivity.this, ForgetPwdActivity.class);
            i.putExtra("extra_phone", phoneEdit.getText().toString());
            // Request code 1 is handled in onActivityResult, which reloads the credentials from
            // config and logs in automatically on RESULT_OK.
            startActivityForResult(i, 1);
        }
    };

    private ResultCallback loginCallback = new ResultCallback() {

        @Override
        public void onResponse(String url, BaseResponse response) {
            LoadingHelper.dismissLoading(LoginActivity.this);
            smsCode = null;
            if (response != null && !TextUtils.isEmpty(response.mErrMsg)) {
                ToastUtils.getInstance().showShort(response.mErrMsg);
            } else {
                ToastUtils.getInstance().showCustomToast(R.drawable.toast_ico_error, getString(R.string.login_failed), Gravity.CENTER, 0);
            }
            if (null == response) {
                DriverLog.writeAppLog("d_login|errno:err=null" + "|phone:" + phoneEdit.getText().toString());
            } else {
                DriverLog.writeAppLog("d_login|errno:" + response.mErrCode + "|phone:" + phoneEdit.getText().toString());
            }
        }

        @Override
        public void onString(String url, String response) {
            // Anything the parser does not turn into a LoginResponse is treated as a failure,
            // using its message if present.
            BaseResponse resp = ResponseParser.parseLoginResult(response);
            if (resp == null || !(resp instanceof LoginResponse)) {
                LoadingHelper.dismissLoading(LoginActivity.this);

                smsCode = null;

                String errMsg = (resp == null || TextUtils.isEmpty(resp.mErrMsg))
                        ? getString(R.string.login_failed) : resp.mErrMsg;
                ToastUtils.getInstance().showShort(errMsg);
                return;
            }
            final LoginResponse result = (LoginResponse) resp;
            // With code 1002 and a vcode, a verify code is computed from it and the login is
            // resent at once with the current smsCode; the loading dialog stays open because the
            // reply comes back into this same callback.
            if (result.mErrCode == 1002 && !TextUtils.isEmpty(result.mVcode)) {
                String ret = SecurityLib.getVerifyCode(getApplicationContext(), result.mVcode);
                doLogin(ret, smsCode);
            } else if (result.mErrCode == 1008) {
                // For 1008 the dialog is not dismissed here; onStop dismisses it when the next
                // screen covers this one. The request URL is passed under the "pwd" extra and the
                // to_main flag is forwarded.
                smsCode = null;
                Intent intent = new Intent(LoginActivity.this, LoginDynamicCodeCheckActivity.class);
                intent.putExtra("pwd", url);
                intent.putExtra("phone", phoneEdit.getText().toString());
                intent.putExtra("to_main", getIntent().getBooleanExtra("to_main", false));
                startActivity(intent);
            } else if (result.mErrCode == 1015006) {
                LoadingHelper.dismissLoading(LoginActivity.this);
                smsCode = null;
                // The result of this step is handled in onActivityResult, where case 1001 reads a
                // session id into smsCode and retries with the saved captchaToken.
                SmsCodeHelper.startFaceDetection(LoginActivity.this, phoneEdit.getText().toString());
            } else {
                smsCode = null;
                // All remaining codes reset the sequence counter in config before checking for
                // success.
                ImConfig.getInstance().setSeq(0L);
                LoadingHelper.dismissLoading(LoginActivity.this);
                // Success needs both code 0 and a non-empty token; code 0 with an empty token only
                // shows the server message.
                if (result.mErrCode == 0 && !TextUtils.isEmpty(result.mToken)) {
                    loginResult = new LoginSession(url, result);
                    onLoginSuccess(loginResult);
                } else {
                    ToastUtils.getInstance().showShort(result.mErrMsg);
                }
            }
        }

        @Override
        public void onBytes(String url, byte[] bytes) {
        }
    };

    private View.OnClickListener developerModeListener = new View.OnClickListener() {
        // Hidden switch on the title bar: more than 9 clicks within 9000 ms of the first click
        // enable developer mode.
        private final int maxClicks = 9;
        private final long windowMillis = 9000;
        private int clickCount = 0;
        private long firstClickTime = 0;

        @Override
        public void onClick(View v) {
            // A count of 0 starts a new time window at this click.
            if (clickCount == 0) {
                firstClickTime = System.currentTimeMillis();
            }
            clickCount++;
            // Example: 10 clicks within 5 s gives count 10 > 9 inside the window, so the flag is
            // set. If the 10th click comes at 12 s, the count resets to 0 and the next click opens
            // a new window. Once set, every further click inside the window shows the hint again.
            if (clickCount > maxClicks) {
                if (System.currentTimeMillis() - firstClickTime < windowMillis) {
                    String tip = getResources().getString(R.string.didi_hint_developer);
                    ToastUtils.getInstance().showShort(tip);
                    AppState.mIsDevelop = true;
                } else {
                    clickCount = 0;
                }

            }
        }
    };

    private BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Case-insensitive match on the action registered in onCreate; any other action is
            // ignored.
            if (!TextUtils.isEmpty(action) && action.equalsIgnoreCase("action_change_device_login")) {
                finish();
            }
        }
    };

    private TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any edit, including programmatic setText, drops the stored password, so doLogin
            // encrypts whatever is now in the field.
            savedPassword = null;
        }
    };

    private View.OnClickListener clearPhoneListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            phoneEdit.setText("");
        }

    };


    private DialogCallback settingsDialogListener = new DialogCallback() {

        @Override
        public void onPositive() {
            // open settings
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // Opens the system app-details settings for the package name given here;
            // ActivityNotFoundException is caught so a missing settings screen does not crash the
            // login screen.
            Uri uri = Uri.parse("package:com.garvidor.didi.gui");
            intent.setData(uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }

    };


    private ResultCallback registerUrlCallback = new ResultCallback() {

        @Override
        public void onResponse(String url, BaseResponse response) {

        }

        @Override
        public void onString(String url, String response) {
            // The JSON body is read directly; a body that fails to parse only prints the exception
            // and leaves registerH5Url unchanged.
            super.onString(url, response);
            try {
                JSONObject respObj = new JSONObject(response);
                if (null != respObj && respObj.optInt("errno") == 0) {
                    registerH5Url = respObj.optString("register_h5_url");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    };

    private View.OnClickListener serviceAgreementListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent i = new Intent(LoginActivity.this, WebActivity1.class);
            i.putExtra("web_activity_title", getString(R.string.settings_about_item));

            String url = ApiRequests.getBaseUrl() + "d_service";
            HashMap<String, String> param = new HashMap<String, String>();
            UrlUtils.addCommonParams(param);
            // The signature is computed over the common parameters and added last, so it covers
            // everything already in the map but not itself.
            param.put("signature", NetworkUtils.signParams(param, null));

            String uri = UrlUtils.buildUrl(url, param);
            i.putExtra("web_activity_url", uri);
            startActivity(i);
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login);

        config = ImConfig.getInstance();

        // create application directory.
        String appBasePath = DeviceInfoUtil.getExternalStorageRoot() + AppConstants.APP_SUBDIR;
        FileUtil2.makeDirs(appBasePath);

        // initViews attaches passwordWatcher, so any later setText on the password field clears
        // savedPassword.
        initViews();

        localBroadcastManager = LocalBroadcastManager.getInstance(BaseApplication.getAppContext());
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_change_device_login");
        // Registered on the local broadcast manager of the application context; finish()
        // unregisters it.
        localBroadcastManager.registerReceiver(logoutReceiver, filter);

        savedPassword = config.getUserPasswd();
        if (!TextUtils.isEmpty(savedPassword)) {
            passwordEdit.setText(savedPassword);
            // Reloaded because the setText above fired passwordWatcher, which nulled
            // savedPassword; without this the stored value would be RSA-encrypted again as if
            // typed.
            savedPassword = config.getUserPasswd();

        }

        notifyShown = false;
        // notifyShown is reset first so only a draw from the toast shown by this call can suppress
        // the dialog.
        showNotificationTip();

        // Asynchronous; registerH5Url stays empty until the reply arrives.
        ApiRequests.getConfig(registerUrlCallback);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Covers paths that leave this screen with the dialog still open, such as the 1008
        // handoff.
        LoadingHelper.dismissLoading(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // After password recovery, phone and password are reloaded from config, and
                    // savedPassword is set again after setText for the same watcher reason as in
                    // onCreate.
                    if (!TextUtils.isEmpty(config.getDriverPhone())) {
                        phoneEdit.setText(config.getDriverPhone());
                    }
                    if (!TextUtils.isEmpty(config.getUserPasswd())) {
                        passwordEdit.setText(config.getUserPasswd());
                    }
                    savedPassword = config.getUserPasswd();
                    passwordEdit.setText(savedPassword);
                    savedPassword = config.getUserPasswd();
                    // Only the stored phone and the agreement box are checked; the password is not
                    // length-checked because the stored value is sent as is.
                    if (!isValidPhone(config.getDriverPhone())) {
                        ToastUtils.getInstance().showShort(R.string.login_phone_number_count);
                        return;
                    }
                    if (!serviceAgreementCheck.isChecked()) {
                        ToastUtils
                                .getInstance().showLong(R.string.login_input_check_service_agreement);
                        return;
                    }
                    LoadingHelper.showWithResId(LoginActivity.this, R.string.login_dialog_waiting_txt);
                    startLogin();
                    break;
                case 1001:
                    // The SMS or face step returns a session id; an empty one aborts with a
                    // failure toast, otherwise the login is resent with the verify code saved by
                    // the last doLogin.
                    smsCode = SmsCodeHelper.parseSessionId(data);
                    if (!TextUtils.isEmpty(smsCode)) {
                        LoadingHelper.showWithResId(this, R.string.login_dialog_waiting_txt);
                        doLogin(captchaToken, smsCode);
                    } else {
                        ToastUtils.getInstance().showLong(R.string.login_failed);
                    }
                    break;
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Back from this screen delegates to the base class exitApp instead of returning to a
        // previous screen.
        exitApp();
    }

    @Override
    public void finish() {
        super.finish();
        // Unregistering happens in finish, so it runs on every finish() call made here and in the
        // receiver, and the null check guards against a finish before onCreate registered it.
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(logoutReceiver);
        }
    }

    private void initViews() {
        titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setTitle(getString(R.string.login_title_name_txt));
        titleView.setOnClickListener(developerModeListener);


        scrollView = (ScrollView) findViewById(R.id.scroll_view);

        loginButton = (Button) findViewById(R.id.login_btn);
        loginButton.setOnClickListener(loginClickListener);
        registerButton = (Button) findViewById(R.id.login_regist_btn);
        registerButton.setOnClickListener(registerClickListener);
        forgetPwdText = (TextView) findViewById(R.id.login_forget_pwd);
        forgetPwdText.setOnClickListener(forgetPwdClickListener);
        phoneEdit = (EditText) findViewById(R.id.et_login_phone);
        passwordEdit = (EditText) findViewById(R.id.et_login_pwd);
        clearPhoneButton = (ImageButton) findViewById(R.id.ib_login_del);
        serviceAgreementCheck = (CheckBox) findViewById(R.id.cb_service_agreement);
        serviceAgreementText = (TextView) findViewById(R.id.tv_service_agreement);
        serviceAgreementText.setOnClickListener(serviceAgreementListener);

        passwordEdit.addTextChangedListener(passwordWatcher);

        // Prefills the last logged-in phone and puts the cursor at its end.
        if (!TextUtils.isEmpty(config.getDriverPhone())) {
            phoneEdit.setText(config.getDriverPhone());
            phoneEdit.setSelection(config.getDriverPhone().length());
        }

        clearPhoneButton.setOnClickListener(clearPhoneListener);

        ViewUtil.disableScrollFocus(scrollView);
    }

    private boolean isValidPhone(String phone) {
        // Digits only, exactly 11 characters, leading "1": "13800000000" passes; "23800000000" and
        // the 10-digit "1380000000" fail. The regex alone matches an empty string, which the
        // isEmpty check rejects.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher matcher = pattern.matcher(phone);
        return matcher.matches() && !TextUtils.isEmpty(phone) && phone.length() == 11 && phone.startsWith("1");
    }

    private boolean isValidPassword(String password) {
        // Inclusive bounds: 6 and 32 characters pass, 5 and 33 fail; null or empty fails.
        return !TextUtils.isEmpty(password) && password.length() >= 6 && password.length() <= 32; //6到32位密码
    }

    private void doLogin(String captcha, String smsCode) {
        // Guards a reply arriving after the views are gone; the dialog is dismissed so it is not
        // left open.
        if (phoneEdit == null || passwordEdit == null) {
            LoadingHelper.dismissLoading(this);
            return;
        }

        // Saved before sending so the case 1001 retry in onActivityResult can pass the same verify
        // code with the new smsCode.
        captchaToken = captcha;

        String phone = phoneEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        // Non-empty savedPassword means the field still holds the untouched stored value, which is
        // sent as is; otherwise the typed text is RSA-encrypted.
        if (!TextUtils.isEmpty(savedPassword)) {
            password = savedPassword;
        } else {
            password = RsaUtils.encryptRsa(password);
        }
        ApiRequests.login(getApplicationContext(), loginCallback, phone, password, captcha, "1", null, smsCode);
    }

    private void startLogin() {
        // First attempt carries neither a verify code nor an SMS session; these are added only by
        // later retries.
        doLogin(null, null);
    }

    private void showNotificationTip() {
        // The toast uses ToastCheckView, whose first draw sets notifyShown, so the delayed check
        // can tell whether the toast actually rendered.
        Toast toast = Toast.makeText(BaseApplication.getAppContext(), "", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL, 0, 0);
        toast.setView(new ToastCheckView(this));
        toast.show();

        MainThreadHelper.postDelayed(new Runnable() {

            @Override
            public void run() {
                // If the toast was not drawn within 10 seconds and the screen is still open, a
                // dialog offers to open the app settings; API 23 and above get a different tip
                // text.
                if (!notifyShown && !isFinishing()) {
                    String tips = getString(R.string.login_enable_notification_tip);
                    if (Build.VERSION.SDK_INT >= 23) {
                        tips = getString(R.string.login_enable_notification_tip_60);
                    }
                    String ok = getString(R.string.dialog_btn_open);
                    String cancel = getString(R.string.dialog_btn_know);
                    TextDialogHelper.showConfirmWithText(LoginActivity.this,
                            tips, ok, cancel, settingsDialogListener);
                }
            }

        }, 10 * 1000L); // 10 seconds
    }

    private class ToastCheckView extends LinearLayout {

        public ToastCheckView(Context context) {
            super(context);
            inflate(context, R.layout.detect_toast, this);
            // Without this, a LinearLayout skips onDraw and notifyShown would never be set.
            setWillNotDraw(false);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            notifyShown = true;
        }

    }

    private void onLoginSuccess(LoginSession loginResponse) {
        // Token is saved first; the push start further down reads it back from config.
        config.setUserToken(loginResponse.response.mToken);

        // reset any pending driver info
        DriverInfoPrefs.getInstance(BaseApplication.getAppContext()).resetPending();

        // refresh day info
        Intent intent = new Intent("action.get.dayinfo");
        LocalBroadcastManager.getInstance(BaseApplication.getAppContext()).sendBroadcast(intent);

        //如果不是同一个司机登录，需要clear所有的数据库表格
        boolean needClearData = false;
        // The comparison must happen before setDriverPhone overwrites the last phone. Example:
        // last "13800000000", typed "13900000000" gives logout, table clearing and needClearData
        // true; with no previous phone (first login) nothing is cleared.
        String inputMobile = phoneEdit.getText().toString();
        String lastMobile = config.getDriverPhone();
        if (!TextUtils.isEmpty(lastMobile) && !TextUtils.equals(inputMobile, lastMobile)) {
            needClearData = true;

            //清除登录状态
            config.logout();

            OrderDatabase.getInstance(BaseApplication.getAppContext()).clearAll();//清除所有的表格数据
        }

        // City, area and free-ride route details from the reply are copied into driver prefs;
        // latitude and longitude are stored as strings.
        DriverInfoPrefs.getInstance(getApplicationContext()).setDriverAreaCode(loginResponse.response.mAreaCode);
        DriverInfoPrefs.getInstance(getApplicationContext()).setDriverCityId(loginResponse.response.mCityId);
        DriverInfoPrefs.getInstance(getApplicationContext()).setDriverCityName(loginResponse.response.mCityName);
        DriverInfoPrefs.getInstance(getApplicationContext()).setFreeRideAddress(loginResponse.response.mFreeRideAddr);
        DriverInfoPrefs.getInstance(getApplicationContext()).setFreeRideLat(String.valueOf(loginResponse.response.mFreeRideLat));
        DriverInfoPrefs.getInstance(getApplicationContext()).setFreeRideLng(String.valueOf(loginResponse.response.mFreeRideLng));
        DriverInfoPrefs.getInstance(getApplicationContext()).setFreeRideRoute(
                loginResponse.response.mFreeRideStartOffStartTime,
                loginResponse.response.mFreeRideStartOffEndTime,
                loginResponse.response.mFreeRideGoHomeStartTime,
                loginResponse.response.mFreeRideGoHomeEndTime);

        // 记录司机手机号
        config.setDriverPhone(phoneEdit.getText().toString());
        // 保存密码
        config.setUserPasswd(loginResponse.account);
        // The stored account value from the session is what later fills savedPassword for
        // automatic logins.
        config.setUserId(loginResponse.response.mUsrId);
        config.setCompany(loginResponse.response.mCompany);
        config.setLicense(loginResponse.response.mCarNo);
        config.setSerial(loginResponse.response.mServNo);
        config.setName(loginResponse.response.mName);
        config.setDriverId(loginResponse.response.mDriverId);
        // If the driver was marked at work before logging in, a local broadcast asks for the
        // switch to the empty-car state.
        if (AppState.mAtWork) {
            DriverLog.writeAppLog("之前是出车状态，登录成功后自动出车");
            Intent newIntent = new Intent("switch_to_empty_car");
            LocalBroadcastManager.getInstance(BaseApplication.getAppContext()).sendBroadcast(newIntent);
        }
        /**登录成功后，重新设置被踢的状态为设备未被踢*/
        AccountKickHelper.kickOff();

        ToastUtils.getInstance().showCustomToast(R.drawable.toast_ico_right, getString(R.string.login_success), Gravity.CENTER, 0);

        // Start PUSH
        String phone = config.getDriverPhone();
        String token = config.getUserToken();
        // Push starts only when both phone and token read back from config are non-empty.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(token)) {
            PushManager.getInstance(BaseApplication.getAppContext()).startPush(phone, token);
        }

        NumSecurityManager.getInstance().initConfig();

        // With to_main, MainActivity always opens. Otherwise the IM manager is initialised and
        // MainActivity opens with CLEAR_TOP only when a different driver logged in; in every case
        // this screen finishes.
        if (getIntent().getBooleanExtra("to_main", false)) {
            Intent i = new Intent(this, MainActivity.class);
            startActivity(i);
            finish();
        } else {
            IMChatManager.getInstance().init();
            if (needClearData) {
                Intent toMain = new Intent(this, MainActivity.class);
                toMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(toMain);
            }
            finish();
        }
    }

}
