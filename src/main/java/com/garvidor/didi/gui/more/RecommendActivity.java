/*
 * Screen where the user enters a phone number and submits it as either a passenger or a driver
 * recommendation. Two toggle buttons switch the mode. Each mode keeps its own draft number: the
 * text is saved when the user switches away from a mode and put back when they return. Submit
 * checks the number, shows a loading dialog and sends it through NetRequests with type 1
 * (passenger) or 2 (driver). The callback hides the dialog and shows the server message; when the
 * error code is 0 it also clears the input.
 */
package com.garvidor.didi.gui.more;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garvidor.didi.base.RawActivity;
import com.garvidor.didi.config.ServerConfig;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.ui.dialog.LoadingHelper;
import com.garvidor.didi.model.BaseResponse;
import com.garvidor.didi.net.NetCallback;
import com.garvidor.didi.net.NetRequests;
import com.garvidor.didi.net.ResponseParser;
import com.garvidor.didi.ui.TitleView;
import com.garvidor.didi.util.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RecommendActivity extends RawActivity {
    private TitleView titleView;
    private Button passengerButton;
    private Button driverButton;
    private EditText phoneEdit;
    private Button submitButton;
    private TextView tipView;

    private String passengerPhone;
    private String driverPhone;
    // 0 = recommend a passenger, 1 = recommend a driver
    private int mode;
    
    /**
     * Every callback path dismisses the loading dialog that submit shows, so the dialog cannot
     * stay on screen after a reply. If parsing yields null, onSuccess shows nothing.
     */
    private NetCallback requestCallback = new NetCallback() {

        @Override
        public void onSuccess(String ref, String responseStr) {
            LoadingHelper.dismissLoading(RecommendActivity.this);
            BaseResponse response = ResponseParser.parseBaseResponse(responseStr);
            if (response != null) {
                ToastUtils.getInstance().showShort(response.mErrMsg);
                // An error code of 0 counts as success. The edit box and the saved draft of the
                // current mode are emptied, so a later mode switch cannot bring the submitted
                // number back.
                if (response.mErrCode == 0) {
                    phoneEdit.setText("");
                    if (1 == mode) {
                        driverPhone = "";
                    } else {
                        passengerPhone = "";
                    }
                }
            }
        }

        @Override
        public void onData(String ref, byte[] response) {
            LoadingHelper.dismissLoading(RecommendActivity.this);
        }

        @Override
        public void onError(String ref, BaseResponse response) {
            LoadingHelper.dismissLoading(RecommendActivity.this);
            ToastUtils.getInstance().showShort(response.mErrMsg);
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recommend_layout);
        initViews();
    }
    
    /**
     * initDefaultMode must run last because switchToPassengerMode writes to phoneEdit and tipView,
     * which are looked up just before it. The click listeners only read phoneEdit when clicked, so
     * setting them before phoneEdit is assigned is harmless.
     */
    private void initViews() {
        titleView = (TitleView) findViewById(R.id.recommend_title_view);
        titleView.setTitle(getString(R.string.more_recommend), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecommendActivity.this.finish();
            }
        });
        passengerButton = (Button) findViewById(R.id.recommend_passenger_button);
        passengerButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This acts only when leaving driver mode, so tapping the already selected
                // passenger button changes nothing. The current text is stored as the driver
                // draft, and then the passenger draft is restored.
                if (mode == 1) {
                    driverPhone = phoneEdit.getText().toString();
                    phoneEdit.setText(passengerPhone);
                    switchToPassengerMode();
                }
            }
        });
        driverButton = (Button) findViewById(R.id.recommend_driver_button);
        driverButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This mirrors the passenger button: it acts only when leaving passenger mode,
                // storing the text as the passenger draft and restoring the driver draft.
                if (mode == 0) {
                    passengerPhone = phoneEdit.getText().toString();
                    phoneEdit.setText(driverPhone);
                    switchToDriverMode();
                }
            }
        });
        phoneEdit = (EditText) findViewById(R.id.recommend_phone_edittext);
        submitButton = (Button) findViewById(R.id.recommend_button);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        tipView = (TextView) findViewById(R.id.recommend_tip);
        initDefaultMode();
    }
    
    private void initDefaultMode() {
        switchToPassengerMode();
    }

    /**
     * The pattern [0-9]* also matches an empty string, so emptiness is tested separately. Example:
     * "12345678901" passes. "22345678901" fails the leading 1 check, "1234567890a" fails the
     * pattern, and "1234567890" fails the 11-digit length check.
     */
    private boolean isValidPhone(String phone) {
        String regex = "[0-9]*";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(phone);
        if (!matcher.matches()) {
            return false;
        }
        if (TextUtils.isEmpty(phone) || phone.length() != 11 || !phone.startsWith("1")) {
            return false;
        }
        return true;
    }
    
    private void submit() {
        // The type sent to the server is 1 for passenger mode and 2 for driver mode (mode 1).
        int type = 1;
        String phone = phoneEdit.getText().toString();
        // If the number is invalid, a toast about the digit count is shown and no request or
        // loading dialog is started.
        if (phone.length() == 11 && isValidPhone(phone)) {
            if (1 == mode) {
                type = 2;
            }
            LoadingHelper.show(this);
            NetRequests.sendRecommend(requestCallback, type, phoneEdit.getText().toString());
        } else {
            ToastUtils.getInstance().showShort(R.string.login_phone_number_count);
        }
    }
    
    /**
     * setSelection runs after the caller has restored the draft, so the cursor lands at the end of
     * the restored number. The tip text is read from ServerConfig each time the mode changes.
     */
    private void switchToDriverMode() {
        passengerButton.setSelected(false);
        driverButton.setSelected(true);
        mode = 1;
        phoneEdit.setHint(R.string.recommend_driver_hint);
        phoneEdit.setSelection(phoneEdit.getText().length());
        tipView.setText(ServerConfig.getInstance().getDriverRecommendTip());
    }
    
    private void switchToPassengerMode() {
        passengerButton.setSelected(true);
        driverButton.setSelected(false);
        mode = 0;
        phoneEdit.setHint(R.string.recommend_passenger_hint);
        phoneEdit.setSelection(phoneEdit.getText().length());
        tipView.setText(ServerConfig.getInstance().getPassengerRecommendTip());
    }
}
