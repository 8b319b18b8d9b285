/*
 * Lists the driver's profile entries: certification, password, phone, bank card, profile page,
 * star level, free ride and fast car. Each row opens its own screen or an in-app web page. On
 * every resume, the screen masks and shows the phone number, shows whether free ride is set, and
 * asks the server for settings hints. The settings callback stores the parsed hint in
 * mPersonalSettingHint and uses it to fill the hint texts and the star row. The star-upgrade click
 * later reads the level and score fields from that same stored hint.
 */
package com.garvidor.didi.gui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garvidor.didi.analytics.OmegaTracker;
import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.base.RawActivity;
import com.garvidor.didi.basemodule.file.NetworkUtils;
import com.garvidor.didi.config.DriverInfoPrefs;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.config.ServerConfig;
import com.garvidor.didi.gui.more.settings.ChangePasswordActivity;
import com.garvidor.didi.gui.more.settings.ModifyPhoneStepOneActivity;
import com.garvidor.didi.gui.register.FastCarApplyH5Activity;
import com.garvidor.didi.helper.ActivityHelper;
import com.garvidor.didi.model.BaseResponse;
import com.garvidor.didi.model.PersonalSettingHint;
import com.garvidor.didi.net.ApiRequests;
import com.garvidor.didi.net.RequestHelper;
import com.garvidor.didi.net.ResponseParser;
import com.garvidor.didi.net.ResultCallback;
import com.garvidor.didi.net.UrlUtils;
import com.garvidor.didi.ui.FiveStar;
import com.garvidor.didi.ui.TitleView;
import com.garvidor.didi.util.ToastUtils;
import com.garvidor.didi.webview1.WebActivity1;

import java.util.HashMap;
import java.util.Map;

/**
 * 司机个人信息界面
 *
 */
public class PersonalProfileActivity extends RawActivity {

    private TitleView mTitleView;
    private View mCertificationLayout;
    private TextView mCertificationHint;
    private View mModifyPwdLayout;
    private TextView mModifyPwdHint;
    private View mPhoneLayout;
    private TextView mPhoneHint;
    private View mBankCardLayout;
    private TextView mBankCardHint;
    private View mMyWebLayout;
    private TextView mMyWebHint;
    private View mStarUpgradeLayout;
    private FiveStar mDriverGrade;

    private View mFreeRideLayout;
    private TextView mFreeRideHint;

    private View mFastCarLayout;
    private TextView mFastCarHint;

    /**
     * Holds the latest parsed settings response. It is replaced each time a non-empty settings
     * string arrives, even when that response carries an error code.
     */
    private PersonalSettingHint mPersonalSettingHint;

    /**
     * 返回按钮点击监听
     */
    private View.OnClickListener mFinishListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * 个人认证点击监听
     */
    private View.OnClickListener mCertificationListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Opening the certificate screen is left to ActivityHelper; this listener only passes
            // this activity in.
            ActivityHelper.openCertificate(PersonalProfileActivity.this);
        }
    };

    /**
     * 修改密码点击监听
     */
    private View.OnClickListener mChangePasswordListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(PersonalProfileActivity.this, ChangePasswordActivity.class);
            startActivity(intent);
        }
    };

    /**
     * 修改手机号点击监听
     */
    private View.OnClickListener mModifyPhoneListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(PersonalProfileActivity.this, ModifyPhoneStepOneActivity.class);
            startActivity(intent);
        }
    };

    /**
     * 银行卡点击监听
     */
    private View.OnClickListener mBankCardListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The bank card screen is opened before the tracking event is sent, so the event goes
            // out even though the new screen is already starting.
            ActivityHelper.openBankCard(PersonalProfileActivity.this);

            // 添加统计
            Map<String, Object> params = new HashMap<>();
            // The event carries the driver's phone from ImConfig plus a fixed "banque" value.
            params.put("phone", ImConfig.getInstance().getDriverPhone());
            params.put("banque", "banque101");
            OmegaTracker.trackEvent("taxi_driver_bank_ck", "\u53f8\u673a\u66f4\u6539\u94f6\u884c\u5361", params);
        }
    };

    /**
     * 我的司机官网点击监听
     */
    private View.OnClickListener mMyWebListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(PersonalProfileActivity.this, WebActivity1.class);
            intent.putExtra("web_activity_title",
                    getString(R.string.title_my_profile));
            // The profile page URL is the API base URL plus "d_profile?", which UrlUtils.buildUrl
            // then completes with the query parameters.
            String url = ApiRequests.getBaseUrl() + "d_profile?";
            HashMap<String, String> params = new HashMap<String, String>();
            // Common parameters come from both RequestHelper and UrlUtils, and both sets are
            // filled before signing.
            RequestHelper.addCommonParams(params);
            UrlUtils.addCommonParams(params);
            // The signature is computed over the parameters collected so far and is added last, so
            // any parameter put after this line would not be covered by it.
            params.put("signature", NetworkUtils.signParams(params, null));
            String fixedUrl = UrlUtils.buildUrl(url, params);
            intent.putExtra("web_activity_url", fixedUrl);
            startActivity(intent);
        }
    };

    /**
     * 升星点击监听
     */
    private View.OnClickListener mUpgradeListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(PersonalProfileActivity.this, WebActivity1.class);
            intent.putExtra("web_activity_title",
                    getString(R.string.main_driver_info_howto_upgrade));

            // Needs both sets of common parameters, like the profile page, because the request is
            // signed in the same way.
            HashMap<String, String> params = new HashMap<String, String>();
            RequestHelper.addCommonParams(params);
            UrlUtils.addCommonParams(params);
            params.put("notice", "notice8");
            // The level, experience and current and next scores all come from the last settings
            // hint. Each int is turned into a string by concatenation, so level 3 becomes "3".
            params.put("level", "" + mPersonalSettingHint.mStarLevel);
            params.put("exp", "" + mPersonalSettingHint.mScore);
            params.put("curr_score", "" + mPersonalSettingHint.mCurScore);
            params.put("next_score", "" + mPersonalSettingHint.mNextScore);

            // Signed after every page parameter is in the map, so the signature covers the level
            // and score values.
            params.put("signature", NetworkUtils.signParams(params, null));
            String fixedUrl = UrlUtils.buildUrl(
                    "http://static.driver-app.example/taxi-driver/pages/old-degree/index.html",
                    params);
            intent.putExtra("web_activity_url", fixedUrl);
            startActivity(intent);
        }
    };

    /**
     * 我的免费午餐点击监听
     */
    private View.OnClickListener mFreeRideListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            ActivityHelper.openFreeRide(PersonalProfileActivity.this);
        }
    };

    /**
     * 快车点击监听
     */
    private View.OnClickListener mFastcarListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            HashMap<String, String> params = new HashMap<String, String>();
            // Unlike the profile and upgrade pages, this URL gets only the UrlUtils common
            // parameters and no signature.
            UrlUtils.addCommonParams(params);

            String url = "http://static.driver-app.example/taxi-driver/pages/chuanliu/reg-teach.html";
            String fixedUrl = UrlUtils.buildUrl(url, params);

            // This page opens in FastCarApplyH5Activity rather than WebActivity1, but it uses the
            // same title and URL extra keys.
            Intent intent = new Intent(PersonalProfileActivity.this, FastCarApplyH5Activity.class);
            intent.putExtra("web_activity_url", fixedUrl);
            intent.putExtra("web_activity_title",
                    getString(R.string.settings_relate_to_fastcar));
            startActivity(intent);
        }
    };

    /**
     * 网络请求回调
     */
    private ResultCallback mSettingCallback = new ResultCallback() {

        @Override
        public void onResponse(String tag, BaseResponse response) {
            // This path gives no parsed hint, so the hint views keep their current state and only
            // the error message is shown.
            if (response != null) {
                ToastUtils.getInstance().showShort(response.mErrMsg);
            }
        }

        @Override
        public void onString(String tag, String response) {
            // An empty body is ignored and leaves both the stored hint and the views as they were.
            if (!TextUtils.isEmpty(response)) {
                mPersonalSettingHint = ResponseParser.parsePersonalSettingHint(response);
                // Error code 0 means success. Any other code shows the server's message and leaves
                // every hint view unchanged.
                if (mPersonalSettingHint.mErrCode == 0) {
                    // Each hint text is shown only when the server sent a non-empty description;
                    // otherwise its view is hidden. Certification, bank card and fast car follow
                    // the same rule.
                    if (!TextUtils.isEmpty(mPersonalSettingHint.mCerificationDesc)) {
                        mCertificationHint.setText(mPersonalSettingHint.mCerificationDesc);
                        mCertificationHint.setVisibility(View.VISIBLE);
                    } else {
                        mCertificationHint.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(mPersonalSettingHint.mBankCardDesc)) {
                        mBankCardHint.setText(mPersonalSettingHint.mBankCardDesc);
                        mBankCardHint.setVisibility(View.VISIBLE);
                    } else {
                        mBankCardHint.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(mPersonalSettingHint.mFastCarDesc)) {
                        mFastCarHint.setText(mPersonalSettingHint.mFastCarDesc);
                        mFastCarHint.setVisibility(View.VISIBLE);
                    } else {
                        mFastCarHint.setVisibility(View.GONE);
                    }

                    // A negative star level hides the whole upgrade row. A level of 0 or more
                    // shows it and sets the FiveStar widget, so level 0 still shows the row.
                    if (mPersonalSettingHint.mStarLevel >= 0) {
                        mStarUpgradeLayout.setVisibility(View.VISIBLE);
                        mDriverGrade.setLevel(mPersonalSettingHint.mStarLevel);
                    } else {
                        mStarUpgradeLayout.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.getInstance().showShort(mPersonalSettingHint.mErrMsg);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_profile);

        mTitleView = (TitleView) findViewById(R.id.title_profile);
        mTitleView.setTitleWithBack(getString(R.string.proflie_title), mFinishListener);

        mCertificationLayout = findViewById(R.id.ll_certification);
        mCertificationHint = (TextView) findViewById(R.id.tv_certification_hint);
        mModifyPwdLayout = findViewById(R.id.ll_modify_pwd);
        mModifyPwdHint = (TextView) findViewById(R.id.tv_modify_pwd_hint);
        mPhoneLayout = findViewById(R.id.ll_phone);
        mPhoneHint = (TextView) findViewById(R.id.tv_phone_hint);
        mBankCardLayout = findViewById(R.id.ll_bank_card);
        mBankCardHint = (TextView) findViewById(R.id.tv_bank_card_hint);
        mMyWebLayout = findViewById(R.id.ll_my_web);
        mMyWebHint = (TextView) findViewById(R.id.tv_my_web_hint);
        mStarUpgradeLayout = findViewById(R.id.ll_star_upgrade);
        mDriverGrade = (FiveStar) findViewById(R.id.driver_star_grade);
        mFreeRideLayout = findViewById(R.id.ll_free_ride);
        mFreeRideHint = (TextView) findViewById(R.id.tv_free_ride_hint);
        mFastCarLayout = findViewById(R.id.ll_fastcar);
        mFastCarHint = (TextView) findViewById(R.id.tv_fastcar_hint);

        // All listeners are attached here, but the star row and fast car row stay clickable only
        // while they are visible.
        mCertificationLayout.setOnClickListener(mCertificationListener);
        mModifyPwdLayout.setOnClickListener(mChangePasswordListener);
        mPhoneLayout.setOnClickListener(mModifyPhoneListener);
        mBankCardLayout.setOnClickListener(mBankCardListener);
        mMyWebLayout.setOnClickListener(mMyWebListener);
        mStarUpgradeLayout.setOnClickListener(mUpgradeListener);
        mFreeRideLayout.setOnClickListener(mFreeRideListener);
        mFastCarLayout.setOnClickListener(mFastcarListener);

        // The fast car row is only ever made visible here. When fast-car applying is off, it keeps
        // the visibility set in the layout.
        if(ServerConfig.getInstance().isApplyFastcar()) {
            mFastCarLayout.setVisibility(View.VISIBLE);
        }
        
        // The phone row is hidden only when the server config value is 0; any other value keeps
        // it.
        if (ServerConfig.getInstance().getOpenChangePhone() == 0) {
            mPhoneLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshing on every resume lets changes made in child screens, such as a new phone
        // number or free-ride setup, show up when the user comes back.
        refreshInfo();
    }

    /**
     * 刷新界面
     */
    private void refreshInfo() {
        String phone = ImConfig.getInstance().getDriverPhone();
        // Masks the middle of the number: "13812345678" becomes "138****5678", keeping the first 3
        // characters and everything from index 7 on. Numbers of 9 characters or fewer keep the
        // previous text.
        if (!TextUtils.isEmpty(phone) && phone.length() > 9) {
            String displayPhone = phone.substring(0, 3) + "****" + phone.substring(7);
            mPhoneHint.setText(displayPhone);
        }

        // 是否已设置免费午餐
        if (DriverInfoPrefs.getInstance(
                BaseApplication.getAppContext()).isFreeRideReady()) {
            mFreeRideHint.setText(R.string.seted);
        } else {
            mFreeRideHint.setText(R.string.unset);
        }

        // A new settings request is sent on each resume, and its result arrives in
        // mSettingCallback.
        ApiRequests.getSettings(mSettingCallback);
    }

}
