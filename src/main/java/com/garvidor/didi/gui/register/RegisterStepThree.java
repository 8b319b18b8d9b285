/*
 * Drives the last registration step, where the user photographs a license and submits it. onInit
 * keeps submit disabled, sets the crop size from the screen width and renders any image already
 * named by the license view; submit is enabled only when renderImage receives a non-null bitmap.
 * submit puts the cropped picture's URI into the activity's shared RegisterModel, posts it and
 * deactivates both buttons until a callback answers. Success stores the login, token and avatar
 * URL, clears the image file and image cache and replaces the activity with MainActivity; any
 * other outcome reactivates both buttons.
 */
package com.garvidor.didi.gui.register;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.config.DriverConfig;
import com.garvidor.didi.config.RegisterFlowConfig;
import com.garvidor.didi.config.UserConfig;
import com.garvidor.didi.g.BaseResponse;
import com.garvidor.didi.g.RegisterModel;
import com.garvidor.didi.g.RegisterResponse;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.gui.main.MainActivity;
import com.garvidor.didi.helper.ImageHelper;
import com.garvidor.didi.helper.ViewHelper;
import com.garvidor.didi.net.ErrorHandler;
import com.garvidor.didi.net.HttpLogger;
import com.garvidor.didi.net.RequestCallback;
import com.garvidor.didi.util.ScreenUtils;
import com.garvidor.didi.util.ToastUtils;
import com.garvidor.didi.util.ViewUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tsz.afinal.annotation.view.ViewInject;

public class RegisterStepThree extends ChoosePictureLayout {

    /**
     * Both this button and the license image call takePhoto(View) by name through ViewInject.
     */
    @ViewInject(id = R.id.btn_register_step_three_take_photo, click = "takePhoto")
    private Button mBtnTakePhoto;

    @ViewInject(id = R.id.img_step_three_license, click = "takePhoto")
    private ImageView mImgLicense;

    @ViewInject(id = R.id.btn_register_step_three_submit, click = "submit")
    private Button mBtnSubmit;

    /**
     * Ratio used in onInit to derive the crop height from the screen width.
     */
    private static final int LICENSE_WIDTH = 649;
    private static final int LICENSE_HEIGHT = 977;

    private boolean isReCamera = false;

    public RegisterStepThree(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RegisterStepThree(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RegisterStepThree(Context context) {
        super(context);
    }

    @Override
    protected int onInitLayoutResId() {
        return R.layout.register_step_three_layout;
    }

    @Override
    protected void onInit() {
        ViewHelper.disableView(mBtnSubmit);

        int width = ScreenUtils.getScreenWidth();
        // Integer arithmetic truncates: a 1080-pixel-wide screen gives 1080 * 649 / 977 = 717.
        int height = width * LICENSE_WIDTH / LICENSE_HEIGHT;

        super.setCropPresetWidth(width);
        super.setCropPresetHeight(height);

        preloadSavedImage();
    }

    private void preloadSavedImage() {
        setPhotoFileName(getPhotoFilename());
        renderImage();
    }

    private String getPhotoFilename() {
        return ViewUtil.getImageFileName(mImgLicense);
    }

    public void takePhoto(View view) {
        super.takePhoto(false);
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

    public void submit(View view) {
        // The buttons are deactivated after the request is posted and come back only through the
        // failure and error paths, since success leaves this activity.
        ViewHelper.showLoading(getActivity());
        HttpLogger.registerDriverLicense(getDriver(), createRegisterDriverResponseListener());
        ViewHelper.deactivateView(mBtnSubmit);
        ViewHelper.deactivateView(mBtnTakePhoto);
    }

    private RequestCallback createRegisterDriverResponseListener() {
        RequestCallback responseXListener = new RequestCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                RegisterResponse registerResponse = (RegisterResponse) response;
                onRegisterDriverSuccess(registerResponse);
            }

            @Override
            public void onFailure(BaseResponse response) {
                RegisterResponse registerResponse = (RegisterResponse) response;
                onRegisterDriverError(registerResponse);
            }

            @Override
            public void onError(BaseResponse response) {
                RegisterResponse registerResponse = (RegisterResponse) response;
                onRegisterDriverFailure(registerResponse);
            }

            // Runs on success and calls getDriver again to read the phone from the shared model.
            public void onRegisterDriverSuccess(RegisterResponse registerResponse) {
                ViewHelper.dismissLoading(getActivity());

                String msg = registerResponse.getMessage();

                String phone = getDriver().getPhone();
                String token = registerResponse.getToken();
                // Clear the stored user and driver data when another account was saved before
                if (!ViewUtil.isEmpty(phone) && !ViewUtil.isEmpty(token)) {
                    UserConfig userConfig = UserConfig.getInstance();
                    String loginName = userConfig.getLoginName();
                    // Login names are compared ignoring case, and a missing saved name counts as
                    // another account, so the user info and the driver's name, plate and license
                    // number are cleared before the new login is stored.
                    if (loginName == null || !phone.equalsIgnoreCase(loginName)) {
                        userConfig.clearUserInfo();
                        DriverConfig driverConfig = DriverConfig.getInstance(BaseApplication.getAppContext());
                        driverConfig.setName(null);
                        driverConfig.setPlateNumber((String) null);
                        driverConfig.setLicenseNumber(null);
                    }
                    userConfig.setLoginName(phone);
                    userConfig.setToken(token);
                    userConfig.setAvatarUrl(registerResponse.getAvatarUrl());
                }

                // These steps run even when the phone or token is empty, in which case nothing is
                // stored.
                ToastUtils.getInstance().showShort(msg);
                clearImageFile();
                ImageHelper.clearCache();
                redirect();
            }

            // Reached from onError: shows the response message and reactivates both buttons so the
            // user can retry.
            public void onRegisterDriverFailure(RegisterResponse registerResponse) {
                ViewHelper.dismissLoading(getActivity());

                String msg = registerResponse.getMessage(R.string.register_reg_license_fail);
                ToastUtils.getInstance().showShort(msg);
                ViewHelper.activateView(mBtnSubmit);
                ViewHelper.activateView(mBtnTakePhoto);
            }

            // Reached from onFailure: ErrorHandler handles the response, then both buttons are
            // reactivated.
            public void onRegisterDriverError(RegisterResponse registerResponse) {
                ViewHelper.dismissLoading(getActivity());
                ErrorHandler.handleError(registerResponse);
                ViewHelper.activateView(mBtnSubmit);
                ViewHelper.activateView(mBtnTakePhoto);
            }

        };

        return responseXListener;
    }

    /**
     * Starts MainActivity and then finishes the hosting activity, so going back does not return to
     * registration.
     */
    public void redirect() {
        Intent intent = new Intent(getContext(), MainActivity.class);
        getActivity().startActivity(intent);
        getActivity().finish();
    }

    /**
     * Updates the activity's shared model in place with the current license URI and returns that
     * same model.
     */
    public RegisterModel getDriver() {
        RegisterModel model = getActivity().getModel();
        model.setLicenseUri(getLicenseUri());
        return model;
    }

    protected Uri getLicenseUri() {
        return mFinalPictureUri;
    }

    @Override
    public void renderImage(Bitmap bmp) {
        // A null bitmap is ignored, so the image, the submit button and the button label change
        // only for a real picture.
        if (bmp != null) {
            mImgLicense.setImageBitmap(bmp);
            ViewHelper.enableView(mBtnSubmit);
            mBtnTakePhoto.setText(R.string.reshot);
            isReCamera = true;
        }
    }

    /**
     * Records step 3 in RegisterFlowConfig each time this step is shown.
     */
    @Override
    public void show() {
        super.show();

        RegisterFlowConfig.setCurrentStep(3);
    }

}
