/*
 * Lets the user change their password. On button press, two fields are read and checked locally in
 * order: both filled, new length 6 to 32, then the two DeviceInfoUtil pattern checks. Only then is
 * the change sent through ApiRequests.updatePwd. A loading dialog is shown before the request and
 * dismissed in each callback. On a zero error code the new password is stored in ImConfig and the
 * screen closes one second later.
 */
package com.garvidor.didi.gui.more.settings;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.garvidor.didi.base.RawActivity;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.model.BaseResponse;
import com.garvidor.didi.net.ApiRequests;
import com.garvidor.didi.net.ResponseParser;
import com.garvidor.didi.net.ResultCallback;
import com.garvidor.didi.ui.TitleView;
import com.garvidor.didi.ui.dialog.LoadingHelper;
import com.garvidor.didi.util.DeviceInfoUtil;
import com.garvidor.didi.util.StringUtil;
import com.garvidor.didi.util.ToastUtils;

public class ChangePasswordActivity extends RawActivity {

    private TitleView titleView;
    private EditText oldPasswordEdit, newPasswordEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_pwd_layout);
        initViews();
    }

    private void initViews() {
        titleView = (TitleView) findViewById(R.id.change_pwd_title_view);
        titleView.initTitle(getString(R.string.settings_change_pwd_title), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        oldPasswordEdit = (EditText) findViewById(R.id.old_edit_text);
        newPasswordEdit = (EditText) findViewById(R.id.new_edit_text);
        // Caps typed input at 32 characters, which matches the upper bound checked on submit.
        StringUtil.setMaxLength(newPasswordEdit, 32);

        findViewById(R.id.change_pwd_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String oldPwd = oldPasswordEdit.getText().toString().trim();
                // Both values are trimmed, so leading or trailing spaces neither count toward the
                // length check nor reach the server.
                final String newPwd = newPasswordEdit.getText().toString().trim();

                // Each failed check shows its own message and stops there. For example, a
                // five-character new password fails the length branch and no request is sent.
                if (StringUtil.isEmpty(oldPwd) || StringUtil.isEmpty(newPwd)) {
                    //需要输入旧密码和新密码
                    ToastUtils.getInstance().showShort(R.string.change_passwd_input_tip);
                } else if (StringUtil.isEmpty(newPwd) || newPwd.length() < 6 || newPwd.length() > 32) {
                    //密码长度不合法
                    ToastUtils.getInstance().showShort(R.string.register_invalid_password);
                } else if (!DeviceInfoUtil.isNotRepeatedChars(newPwd)) {
                    // Reports the problem against the new-password field itself rather than
                    // through a toast.
                    DeviceInfoUtil.showSamePasswordError(newPasswordEdit);
                } else if (!DeviceInfoUtil.isNotSequentialPassword(newPwd)) {
                    DeviceInfoUtil.showSimplePasswordError(newPasswordEdit);
                } else {
                    // onString carries the raw body and is the only path that can finish the
                    // activity. onResponse and onBytes only dismiss the loading dialog, and
                    // onResponse also shows its message.
                    ResultCallback callback = new ResultCallback() {
                        @Override
                        public void onString(String tag, String response) {
                            LoadingHelper.dismissLoading(ChangePasswordActivity.this);
                            BaseResponse baseResponse = ResponseParser.parseBaseResponse(response);
                            // If the body cannot be parsed, the dialog is dismissed and nothing
                            // else happens.
                            if (baseResponse != null) {
                                ToastUtils.getInstance().showShort(baseResponse.mErrMsg);
                                if (baseResponse.mErrCode == 0) {
                                    // The stored password changes only after the server reports
                                    // success, so a rejected change leaves the saved value as it
                                    // was.
                                    ImConfig.getInstance().setEncryptedUserPasswd(newPwd);
                                    // The one-second delay lets the server's toast be seen before
                                    // the screen closes.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            finish();
                                        }
                                    }, 1000);
                                }
                            }
                        }

                        @Override
                        public void onBytes(String tag, byte[] response) {
                            LoadingHelper.dismissLoading(ChangePasswordActivity.this);
                        }

                        @Override
                        public void onResponse(String tag, BaseResponse response) {
                            LoadingHelper.dismissLoading(ChangePasswordActivity.this);
                            ToastUtils.getInstance().showShort(response.mErrMsg);
                        }
                    };
                    // The dialog is shown before the request starts so that each callback's
                    // dismiss call has a dialog to close.
                    LoadingHelper.show(ChangePasswordActivity.this);
                    ApiRequests.updatePwd(callback, oldPwd, newPwd);
                }
            }
        });
    }

}
