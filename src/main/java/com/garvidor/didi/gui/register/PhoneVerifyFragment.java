/*
 * Runs the first registration step: the phone number and a four-character SMS code. Text watchers
 * enable the send-code button only for a valid phone while no countdown or request is running, and
 * the next button only for a valid phone plus a code of length four. Sending starts a 60-second
 * countdown and requests the SMS. Next posts phone and code for checking, and on success pauses
 * the countdown and calls onStepChanged(1) on the host activity. The phone goes into RegisterPrefs
 * and the code into NewRegisterActivity.verifyCode when the view is destroyed, and bindViews
 * restores both, so the values survive moving between steps.
 */
package com.garvidor.didi.gui.register;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.config.RegisterPrefs;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.gui.main.controlpanel.CountdownListener;
import com.garvidor.didi.model.BaseResponse;
import com.garvidor.didi.model.RegisterStatus;
import com.garvidor.didi.net.ApiRequests;
import com.garvidor.didi.net.ResponseParser;
import com.garvidor.didi.net.ResultCallback;
import com.garvidor.didi.ui.CountDownButton;
import com.garvidor.didi.ui.dialog.LoadingHelper;
import com.garvidor.didi.util.EditTextUtils;
import com.garvidor.didi.util.StringUtil;
import com.garvidor.didi.util.ToastUtils;
import com.garvidor.didi.webview1.WebActivity1;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneVerifyFragment extends Fragment {

	private EditText phoneInput;
	private EditText codeInput;
	private Button nextButton;
	private Button sendCodeButton;
	private CountDownButton countDownButton;
	private Button treatyButton;
	/**
	 * True from the send click until sendCodeCallback answers. It stops updateSendCodeButton from
	 * enabling the button while the request is pending.
	 */
	private boolean sendingCode = false;
	/**
	 * The host activity, set in onAttach and onCreateView and cleared in onDestroyView, so a late
	 * verify reply cannot change the step. The host must implement RegisterStepListener or the
	 * cast throws ClassCastException.
	 */
	private RegisterStepListener listener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {
		View introduceFragmentLayout = inflater.inflate(R.layout.new_register_step_one_layout,
				container, false);
		bindViews(introduceFragmentLayout);
		listener = (RegisterStepListener) getActivity();
		return introduceFragmentLayout;
	}
	
	@Override
	public void onDestroyView() {
		// Stops the countdown, then saves the typed phone and code so bindViews can restore them.
		// The host must be a NewRegisterActivity.
		super.onDestroyView();
		listener = null;
		countDownButton.cancel();
		
		String phone = phoneInput.getText().toString();
		String code = codeInput.getText().toString();
		RegisterPrefs.getInstance().setPhone(phone);
		final NewRegisterActivity registerActivity = (NewRegisterActivity) getActivity();
		registerActivity.verifyCode = code;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		listener = (RegisterStepListener) activity;
	}
	
	private void bindViews(View view) {
		phoneInput = (EditText) view.findViewById(R.id.et_register_phone);
		codeInput = (EditText) view.findViewById(R.id.et_register_verify);
		nextButton = (Button) view.findViewById(R.id.btn_register_step_one_next);
		sendCodeButton = (Button) view.findViewById(R.id.btn_register_verify);
		countDownButton = (CountDownButton) view.findViewById(
				R.id.btn_register_verify_countdown);
		treatyButton = (Button) view.findViewById(R.id.btn_treaty);
		// Both buttons start disabled; only the watchers enable them.
		sendCodeButton.setEnabled(false);
		nextButton.setEnabled(false);
		
		sendCodeButton.setOnClickListener(sendCodeClickListener);
		nextButton.setOnClickListener(nextClickListener);
		treatyButton.setOnClickListener(treatyClickListener);
		countDownButton.setCountDownListener(countdownListener);

		// The phone field drives both buttons, the code field only the next button.
		phoneInput.addTextChangedListener(phoneWatcher);
		phoneInput.addTextChangedListener(formWatcher);
		codeInput.addTextChangedListener(formWatcher);
		
		// The fields are restored after the watchers are attached, so setText fires them and the
		// buttons match the restored values.
		String phone = RegisterPrefs.getInstance().getPhone();
		if (!TextUtils.isEmpty(phone))
			phoneInput.setText(phone);
		
		String code = ((NewRegisterActivity)getActivity()).verifyCode;
		if (!TextUtils.isEmpty(code))
			codeInput.setText(code);
	}
	
	private TextWatcher phoneWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int before, int count) {}
		
		@Override
		public void afterTextChanged(Editable s) {
			updateSendCodeButton();
		}
	};
	
	private TextWatcher formWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int before, int count) {}
		
		@Override
		public void afterTextChanged(Editable s) {
			updateNextButton();
		}
	};
	
	private View.OnClickListener sendCodeClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The flag is set and the send button hidden before the request goes out, so the send
			// button cannot fire a second request while this one is pending.
			sendingCode = true;
			sendCodeButton.setVisibility(View.INVISIBLE);
			countDownButton.setVisibility(View.VISIBLE);
			countDownButton.setMaxCountdown(60);//60s
			countDownButton.start();
			final String phone = phoneInput.getText().toString();
			ApiRequests.sendNewRegisterSmsCode(sendCodeCallback, phone);
			codeInput.requestFocus();
		}
	};
	
	//打开注册协议网页
	private View.OnClickListener treatyClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(getActivity(), WebActivity1.class);
			// Passes the title and the terms page address, the base url plus
			// "d_service?apptype=2", to WebActivity1 through extras.
			intent.putExtra("web_activity_title", getString(R.string.register_treaty));			
			StringBuilder sb = new StringBuilder(ApiRequests.getBaseUrl() + "d_service?");
			sb.append("apptype=").append(2);//司机端接入协议查看标注2
			intent.putExtra("web_activity_url", sb.toString());
			startActivity(intent);
		}
	};
	
	private View.OnClickListener nextClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			String phone = phoneInput.getText().toString();
			String code = codeInput.getText().toString();
			// The loading dialog is closed in verifyCallback, unless the activity is gone by then.
			LoadingHelper.showWithResId(getActivity(), R.string.submitting);
			ApiRequests.confirmNewRegisterSmsCode(phone, code, verifyCallback);
		}
	};
	
	/**
	 * Only the length is checked, so "12ab" passes as well as "1234".
	 */
	private boolean isValidCode(String code) {
		return !StringUtil.isEmpty(code) && code.length() == 4;    
	}
	
	/**
	 * Needs digits only, exactly 11 of them, starting with "1": "10000000000" passes, "0123"
	 * fails. An empty string matches the digit pattern but fails the length test.
	 */
	private boolean isValidPhone(String phone) {
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher matcher = pattern.matcher(phone);
		if (!matcher.matches())
			return false;
		if (StringUtil.isEmpty(phone) || phone.length() != 11 || !phone.startsWith("1"))
			return false;
		return true;
	}
	
	private void updateNextButton() {
		String number = phoneInput.getText().toString();
		String code = codeInput.getText().toString();
		boolean validate = isValidPhone(number) && isValidCode(code);
		nextButton.setEnabled(validate);
	}
	
	private void updateSendCodeButton() {
		// While a countdown or request is active the button keeps its state, whatever is typed.
		if (countDownButton.isRunning() || sendingCode)
			return;
		String number = phoneInput.getText().toString();
		boolean validate = isValidPhone(number);
		sendCodeButton.setEnabled(validate);
	}
	
	/**
	 * Used when the verify reply has errno 1014000: the wrong code is cleared and the cursor moved
	 * back to it.
	 */
	private void focusCodeInput() {
		EditTextUtils.clear(codeInput);
		codeInput.requestFocus();
	}
	
	private CountdownListener countdownListener = new CountdownListener() {

		@Override
		public void onCountdown(int time) {}

		@Override
		public void onCountdownFinish() {
			sendCodeButton.setVisibility(View.VISIBLE);
			countDownButton.setVisibility(View.GONE);
		}
		
	};
	
	private ResultCallback sendCodeCallback = new ResultCallback() {

		@Override
		public void onString(String tag, String response) {
			sendingCode = false;
			Context context = BaseApplication.getAppContext();
			RegisterStatus status = ResponseParser.parseRegisterStatus(response);
            if (status != null) {
                if (status.errno == 0) {
					String msg = status.errmsg;
                    if (TextUtils.isEmpty(msg)) {
                        msg = context.getString(R.string.register_request_sms_code_success);
                    }
                    ToastUtils.getInstance().showShort(msg);
                } else {
                	// For errno 106 the countdown keeps running; any other non-zero errno pauses
                	// it. An unparseable reply only shows a toast and leaves the countdown
                	// running.
                	if (status.errno != 106) {
                		countDownButton.pause();
                	}
                    String errmsg = status.errmsg;
                    if (TextUtils.isEmpty(errmsg)) {
                        errmsg = context.getString(R.string.register_request_sms_code_fail);
                    }
                    ToastUtils.getInstance().showShort(errmsg);
                }
            } else {
                String errmsg = context.getString(R.string.register_request_sms_code_fail);
                ToastUtils.getInstance().showShort(errmsg);
            }
		}

		@Override
		public void onResponse(String tag, BaseResponse response) {
			sendingCode = false;
			countDownButton.pause();
			ToastUtils.getInstance().showShort(response.mErrMsg);
		}
		
	};
	
	private ResultCallback verifyCallback = new ResultCallback() {

		@Override
		public void onResponse(String tag, BaseResponse response) {
			// Skips the update once the fragment is detached or the activity is finishing, so
			// getActivity() is not used after it is gone.
			if (getActivity() == null || getActivity().isFinishing()) {
				return;
			}
			LoadingHelper.dismissLoading(getActivity());
			ToastUtils.getInstance().showShort(response.mErrMsg);
			updateNextButton();
		}

		@Override
		public void onString(String tag, String response) {
			if (getActivity() == null || getActivity().isFinishing()) {
				return;
			}
			LoadingHelper.dismissLoading(getActivity());
			Context context = BaseApplication.getAppContext();
			RegisterStatus status = ResponseParser.parseRegisterStatus(response);
            if (status != null) {
                if (status.errno == 0) {
                    @SuppressWarnings("unused")
					String msg = status.errmsg;
                    if (TextUtils.isEmpty(msg)) {
                        msg = context.getString(R.string.register_request_sms_code_verify_success);
                    }
                    // On success the countdown is paused and the host is told to move to step 1.
                    countDownButton.pause();
                    if (listener != null)
                    	listener.onStepChanged(1);
                } else {
                    String errmsg = status.errmsg;
                    if (TextUtils.isEmpty(errmsg)) {
                        errmsg = context.getString(R.string.register_request_sms_code_verify_fail);
                    }
                    ToastUtils.getInstance().showShort(errmsg);
                    
                    if (status.errno == 1014000) {//验证码输入错误时，重新获取焦点
                      focusCodeInput();
                    }
                    // Rechecks the next button after a failure, since the code field may have just
                    // been cleared.
                    updateNextButton();
                }
            } else {
                String errmsg = context.getString(R.string.register_request_sms_code_verify_fail);
                ToastUtils.getInstance().showShort(errmsg);
            }
		}
		
	};
}
