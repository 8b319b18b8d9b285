/*
 * Drives the forgot-password screen: the user enters a phone number, asks for an SMS code, then
 * sends the phone, code and a new password to be reset. Two text watchers keep the buttons in step
 * with the fields: the phone watcher governs the verify button and a shared form watcher governs
 * the reset button. Tapping verify starts a 60-second VerifyCountDown and sets isCounting, which
 * stops updateVerifyButton from touching the button until a failed reply or the countdown's end
 * clears it. On a successful reset the phone and password are stored in ImConfig and RESULT_OK is
 * returned to the caller.
 */
package com.garvidor.didi.gui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.base.RawActivity;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.model.BaseResponse;
import com.garvidor.didi.net.ApiRequests;
import com.garvidor.didi.net.ResponseParser;
import com.garvidor.didi.net.ResultCallback;
import com.garvidor.didi.ui.TitleView;
import com.garvidor.didi.ui.dialog.LoadingHelper;
import com.garvidor.didi.util.DeviceInfoUtil;
import com.garvidor.didi.util.EditTextUtils;
import com.garvidor.didi.util.StringUtil;
import com.garvidor.didi.util.ToastUtils;
import com.garvidor.didi.util.ViewUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForgetPwdActivity extends RawActivity {
	private EditText phoneEdit;
	private EditText codeEdit;
	private EditText passwordEdit;
	private Button verifyButton;
	private Button resetButton;
	private ScrollView scrollView;
	/**
	 * Created lazily on the first verify tap and restarted on later taps; resetVerifyState cancels
	 * it and sets it to null, so the next tap builds a fresh one.
	 */
	private VerifyCountDown countDownTimer;//倒数计时器
	/**
	 * True from the tap on the verify button until a failed response arrives or the countdown ends.
	 * While it is set, updateVerifyButton leaves the button alone so typing cannot re-enable it
	 * mid-countdown.
	 */
	private boolean isCounting = false;//是否正在倒数
	
	/**
	 * Holds the "extra_phone" value from the launching Intent; the click handlers read the edit
	 * field instead, so later edits are what get sent.
	 */
	private String phone;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_pwd);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only after creation, so returning to the screen always
		// refocuses the phone field and raises the keyboard.
		phoneEdit.requestFocus();
		ViewUtil.showKeyboard(phoneEdit);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	private void initViews(){
		TitleView titleView = (TitleView)findViewById(R.id.forget_pwd_title_view);
		titleView.setTitleWithBack(getString(R.string.title_forget_pwd_txt), backClickListener);

		phoneEdit = (EditText)findViewById(R.id.forget_pwd_phone_edit);
		phoneEdit.addTextChangedListener(createPhoneWatcher());
		
		codeEdit = (EditText)findViewById(R.id.forget_pwd_code_edit);
		
		passwordEdit = (EditText)findViewById(R.id.forget_pwd_edit);
		
		verifyButton = (Button)findViewById(R.id.forget_pwd_verify_btn);
		resetButton = (Button)findViewById(R.id.forget_pwd_btn_reset);
		scrollView = (ScrollView)findViewById(R.id.scroll_view);
		verifyButton.setEnabled(false);
		resetButton.setEnabled(false);
		verifyButton.setOnClickListener(verifyClickListener);
		resetButton.setOnClickListener(resetClickListener);
		
		// One watcher instance is shared by all three fields, so an edit to any of them
		// re-evaluates the reset button.
		TextWatcher watcher = createFormWatcher();
		phoneEdit.addTextChangedListener(watcher);
		codeEdit.addTextChangedListener(watcher);
		passwordEdit.addTextChangedListener(watcher);
		// The 32 here matches the upper bound that isValidPassword checks on tap.
		StringUtil.setMaxLength(passwordEdit, 32);
		
		ViewUtil.setupScrollView(scrollView);
		
		// This runs after the watchers are attached, so the setText inside fires both of them and
		// sets the first enabled state of both buttons from the passed-in number.
		loadPhoneFromIntent();
	}
	
	private void loadPhoneFromIntent() {
                Intent intent = getIntent();
                phone = intent.getStringExtra("extra_phone");
                phoneEdit.setText(phone);
                phoneEdit.setSelection(StringUtil.length(phone));
	}
	
	private View.OnClickListener verifyClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Disabling the button and setting the flag before the request keeps the phone watcher
			// from re-enabling it, so a second tap cannot send another code while the countdown
			// runs.
			verifyButton.setEnabled(false);
			isCounting = true;
			if (countDownTimer == null) {
				// The countdown lasts 60,000 ms and ticks every 1,000 ms.
				countDownTimer = new VerifyCountDown(60 * 1000, 1000);
			}
			countDownTimer.start();
			String phone = phoneEdit.getText().toString();
			ApiRequests.sendChangePwdSmsCode(phone, verifyCallback);
		}
	};
	
	private View.OnClickListener resetClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String password = passwordEdit.getText().toString();
			// The 6–32 length rule is checked first, then the two DeviceInfoUtil checks, each with
			// its own error display; only when all pass is the loading dialog shown and the
			// request sent.
			if(isValidPassword(password)){
                if (!DeviceInfoUtil.checkPasswordFormat(password)) {
                    DeviceInfoUtil.showPasswordFormatError(passwordEdit);
                } else if (!DeviceInfoUtil.checkPasswordContent(password)) {
                    DeviceInfoUtil.showPasswordContentError(passwordEdit);
                } else {
                    LoadingHelper.showWithResId(ForgetPwdActivity.this, R.string.forget_pwd_waiting_reset);
                    try {
                        ApiRequests.changePwd(phoneEdit.getText().toString(),
                                codeEdit.getText().toString(),
                                password, resetCallback);
                    } catch (Exception e) {
                        // If building the request throws, the user gets the format-error toast
                        // instead of a server reply.
                        e.printStackTrace();
                        ToastUtils.getInstance().showShort(getString(R.string.forget_pwd_format_error));
                    }
                }
			}else{
				showInvalidPassword();
			}
		}
	};
	
	private View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};
	
	private ResultCallback verifyCallback = new ResultCallback() {

		@Override
		public void onBytes(String api, byte[] response) {
			// Only the flag is cleared here; a running countdown keeps updating the label until
			// onFinish re-enables the button.
			isCounting = false;
		}

		@Override
		public void onString(String url, String json) {
			DriverLog.writeAppLog("infsreq:KickOff-ForgetPwdActivity 1");
			BaseResponse result = ResponseParser.parseSimpleResult(json, false);
			if (result != null) {
				// A nonzero error code ends the wait early: resetVerifyState cancels the timer,
				// enables the button and restores its label, and the toast shows the server
				// message or, if it is empty, a generic failure text.
				if (result.mErrCode != 0) {
					isCounting = false;
					updateVerifyButton();
					resetVerifyState();
					String errMsg = result.mErrMsg;
					if(StringUtil.isEmpty(errMsg)){
						errMsg = StringUtil.getString(R.string.register_request_sms_code_fail);
					}
					ToastUtils.getInstance().showShort(errMsg);
				} else {
					// On success the countdown keeps running, and the button only comes back when
					// onFinish fires.
					ToastUtils.getInstance().showShort(R.string.register_request_sms_code_success);
				}
			} else {
				// A reply that cannot be parsed is treated like a failure, so the user can request
				// a code again at once.
				isCounting = false;
				updateVerifyButton();
				resetVerifyState();
				ToastUtils.getInstance().showShort(getString(R.string.common_get_code_failed));
			}
		}

		@Override
		public void onResponse(String api, BaseResponse rsp) {
			isCounting = false;
			ToastUtils.getInstance().showShort(rsp.mErrMsg);
			
			resetVerifyState();
			updateVerifyButton();
		}
	};
	
	private ResultCallback resetCallback = new ResultCallback() {

		@Override
		public void onBytes(String api, byte[] response) {
		}

		@Override
		public void onString(String url, String json) {
			// The dialog is dismissed before parsing, so every outcome of this reply closes it.
			LoadingHelper.dismissLoading(ForgetPwdActivity.this);
			DriverLog.writeAppLog("KickOff-ForgetPwdActivity 2");
			BaseResponse result = ResponseParser.parseSimpleResult(json, false);
			if (result != null) {
				// Code 101 additionally marks the code field and focuses it; every nonzero code
				// shows the server message.
				if (result.mErrCode != 0) {
					if (result.mErrCode == 101) {//验证码有误
						showInvalidCode();
					}
					ToastUtils.getInstance().showShort(result.mErrMsg);
				} else {
					ToastUtils.getInstance().showShort(getString(R.string.forget_pwd_change_success));
					// The entered password and phone are written to ImConfig before the result is
					// set and the screen closes.
					ImConfig.getInstance().setEncryptedUserPasswd(passwordEdit.getText().toString());
					ImConfig.getInstance().setDriverPhone(phoneEdit.getText().toString());
					setResult(RESULT_OK);
					finish();
				}
			} else {
				// An unparseable reply leaves the screen open with a generic failure toast.
				ToastUtils.getInstance().showShort(getString(R.string.forget_pwd_reset_failed));
			}
		}

		@Override
		public void onResponse(String api, BaseResponse rsp) {
			LoadingHelper.dismissLoading(ForgetPwdActivity.this);
			ToastUtils.getInstance().showShort(rsp.mErrMsg);
		}
	};
	
	private TextWatcher createFormWatcher(){
		return new TextWatcher(){
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				updateResetButton();
			}
		};
	}
	
	private void updateResetButton(){
		String phone = phoneEdit.getText().toString();
		String code = codeEdit.getText().toString();
		String password = passwordEdit.getText().toString();
		
		// The reset button only needs a non-empty password here; its 6–32 length is enforced when
		// the button is tapped.
		boolean enabled = isValidPhone(phone)
				&& isValidCode(code)
				&& !isPasswordEmpty(password);
		
		resetButton.setEnabled(enabled);
	}
	
	/**
	 * 手机号监听
	 */
	private TextWatcher createPhoneWatcher(){
		return new TextWatcher(){
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				updateVerifyButton();
			}
		};
	}
	
	/**
	 * 更新获取验证码的按钮
	 */
	private void updateVerifyButton(){
		if (!isCounting) {
			String phone = getPhone();
			boolean enabled = isValidPhone(phone);
			verifyButton.setEnabled(enabled);
			// The label is restored as well, in case a countdown tick had replaced it.
			verifyButton.setText(R.string.register_verify);
		}
	}
	
	/**
	 * 获取输入框内的手机号
	 */
	private String getPhone(){
		return phoneEdit.getText().toString();
	}
	
	private boolean isValidPhone(String phone) {
		// A number passes only with exactly 11 characters, a leading "1" and digits only; for
		// example "10000000000" passes, while "1000000000" (10 digits) fails.
		boolean isValid = !StringUtil.isEmpty(phone) && (phone.length() == 11) && (phone
				.startsWith("1"));
		if (isValid) {
			// matches() must consume the whole string, so one non-digit anywhere, as in
			// "1000000000a", makes the check fail.
			Pattern pattern = Pattern.compile("[0-9]*");
			Matcher matcher = pattern.matcher(phone);
			isValid = matcher.matches();
		}
		return isValid;
	}
	
	private boolean isValidCode(String code){
		// Exactly four characters of any kind are required; the code's content is left to the
		// server to judge.
		return !StringUtil.isEmpty(code) && code.length() == 4;
	}
	
	private boolean isPasswordEmpty(String password){
		return StringUtil.isEmpty(password);
	}
	
	private boolean isValidPassword(String password){
		return !StringUtil.isEmpty(password) && password.length() >= 6 && password.length() <= 32;
	}
	
	private void showInvalidPassword(){
		EditTextUtils.markError(passwordEdit);
		ToastUtils.getInstance().showShort(R.string.register_invalid_password);
		passwordEdit.requestFocus();
	}
	
	private void showInvalidCode(){
		EditTextUtils.markError(codeEdit);
		codeEdit.requestFocus();
	}
	
	/**
	 * 重置验证状态（倒数器）
	 */
	private void resetVerifyState() {
		if (countDownTimer != null) {
			// Cancelling stops any further onTick or onFinish calls from the old timer before the
			// reference is dropped.
			countDownTimer.cancel();
			countDownTimer = null;
		}
		isCounting = false;
		if (verifyButton != null) {
			// The button is enabled here whatever the phone field holds, and the next phone edit
			// re-applies the phone check.
			verifyButton.setEnabled(true);
			verifyButton.setText(R.string.register_verify);
		}
	}

	/**
	 * 验证码倒数
	 */
	private class VerifyCountDown extends CountDownTimer {

		public VerifyCountDown(long millsInFuture, long countDownInterval) {
			super(millsInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			if (verifyButton == null || verifyButton == null) {
				return;
			}
			// Integer division drops the remainder, so 59,500 ms left shows as "59".
			String countDownText = (millisUntilFinished / 1000) + "";
			verifyButton.setText(getString(R.string.main_control_panel_grab_count_down,
					countDownText));
		}

		@Override
		public void onFinish() {
			// Clearing the flag lets the phone watcher resume control of the button once the 60
			// seconds are over.
			isCounting = false;
			if (verifyButton != null) {
				verifyButton.setEnabled(true);
				verifyButton.setText(R.string.register_verify);
			}
		}
	}
}
