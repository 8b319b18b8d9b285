/*
 * Handles the password step of registration: two fields capped at 32 characters, with the next
 * button enabled only while both hold 6 to 32 characters. Clicking compares the trimmed texts,
 * then sends the password with the stored phone and the host's verifyCode; on success the host is
 * told that step 2 is done. Input is copied to fields on NewRegisterActivity when the view is
 * destroyed and put back in initViews, so returning to this step keeps it.
 */
package com.garvidor.didi.gui.register;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.garvidor.didi.config.RegisterPrefs;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.model.BaseResponse;
import com.garvidor.didi.net.ApiRequests;
import com.garvidor.didi.net.ResponseParser;
import com.garvidor.didi.net.ResultCallback;
import com.garvidor.didi.ui.dialog.LoadingHelper;
import com.garvidor.didi.util.StringUtil;
import com.garvidor.didi.util.ToastUtils;

/**
 * 注册输入密码的界面
 */

public class RegisterStepTwoFragment extends Fragment {

    private EditText passwordEdit;
    private EditText confirmPasswordEdit;
    private Button nextButton;
    private RegisterStepListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.new_register_step_two_layout, container, false);
        listener = (RegisterStepListener) getActivity();
        initViews(rootView);
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After the listener is cleared, both texts are copied to the host activity, which must be
        // a NewRegisterActivity for the cast to succeed.
        listener = null;
        ((NewRegisterActivity)getActivity()).password = passwordEdit.getText().toString();
        ((NewRegisterActivity)getActivity()).confirmPassword = confirmPasswordEdit.getText().toString();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = (RegisterStepListener) activity;
    }

    private void initViews(View rootView) {
        passwordEdit = (EditText) rootView.findViewById(R.id.et_register_pwd);
        confirmPasswordEdit = (EditText) rootView.findViewById(R.id.et_register_pwd_confirm);
        nextButton = (Button) rootView.findViewById(R.id.btn_register_step_two_next);// 下一步
        nextButton.setEnabled(false);

        // The 32-character cap matches the upper bound in updateNextButtonState.
        StringUtil.setMaxLength(passwordEdit, 32);
        StringUtil.setMaxLength(confirmPasswordEdit, 32);

        passwordEdit.addTextChangedListener(passwordWatcher);
        // One watcher serves both fields, because either change needs the same recheck.
        confirmPasswordEdit.addTextChangedListener(passwordWatcher);

        nextButton.setOnClickListener(nextClickListener);

        // Watchers are already attached, so restoring the text also reruns updateNextButtonState.
        String pwd = ((NewRegisterActivity)getActivity()).password;
        String confirmPwd = ((NewRegisterActivity)getActivity()).confirmPassword;
        if (!TextUtils.isEmpty(pwd))
            passwordEdit.setText(pwd);
        if (!TextUtils.isEmpty(confirmPwd))
            confirmPasswordEdit.setText(confirmPwd);
    }

    private OnClickListener nextClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Matching uses trimmed text, while updateNextButtonState measures untrimmed length;
            // for example "  abcd  " counts as 8 characters there, but "abcd" is what gets sent.
            String password = passwordEdit.getText().toString().trim();
            if (!password.equals(confirmPasswordEdit.getText().toString().trim())) {
                ToastUtils.getInstance().showLong(R.string.new_pwd_confirm_error_hint);
            } else {
                LoadingHelper.showWithResId(getActivity(), R.string.submitting);

                String phone = RegisterPrefs.getInstance().getPhone();
                String phoneCode = ((NewRegisterActivity)getActivity()).verifyCode;
                ApiRequests.setRegisterPwd(submitCallback, phone, password, phoneCode);
            }
        }
    };

    private TextWatcher passwordWatcher = new TextWatcher() {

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
            updateNextButtonState();
        }
    };

    /**
     * Checks only length, not equality; matching is left to the click. Example: "abc12" (5
     * characters) keeps the button off, while "abc123" in both fields turns it on.
     */
    private void updateNextButtonState() {
        boolean clickable = true;
        String pwd = passwordEdit.getText().toString();
        String pwdConfirm = confirmPasswordEdit.getText().toString();

        if (StringUtil.isEmpty(pwd) || pwd.length() < 6 || pwd.length() > 32) {
            clickable = false;
        } else if (StringUtil.isEmpty(pwdConfirm) || pwdConfirm.length() < 6
                || pwdConfirm.length() > 32) {
            clickable = false;
        }
        nextButton.setEnabled(clickable);
    }

    private ResultCallback submitCallback = new ResultCallback() {
        @Override
        public void onResponse(String tag, BaseResponse response) {
            LoadingHelper.dismissLoading(getActivity());
            ToastUtils.getInstance().showShort(response.mErrMsg);
        }

        @Override
        public void onString(String tag, String response) {
            // The reply is parsed before the loading dialog is dismissed; mErrCode 0 reports step
            // 2, and any other code shows the server message.
            BaseResponse setPwdResponse = ResponseParser.parseBaseResponse(response);
            LoadingHelper.dismissLoading(getActivity());
            if (setPwdResponse.mErrCode == 0) {
                if (listener != null) {
                    listener.onStepChanged(2);
                }
            } else {
                ToastUtils.getInstance().showShort(setPwdResponse.mErrMsg);
            }
        }
    };
}
