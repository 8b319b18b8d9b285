/*
 * Drives the middle registration step: an avatar picture plus name, company, plate number and
 * license number fields. The company field suggests entries read from the company.properties
 * asset, and one watcher on all four fields enables next only while none of them is empty. next
 * copies the fields and the photo URI into the activity's shared RegisterModel and posts it.
 * Success hands control to the listener set through setNextOnClickListener, while the other
 * outcomes hide the loading view and recompute the button. Avatar crops use a square preset as
 * wide as the screen, and avatars drawn through renderImage are shown blurred.
 */
package com.garvidor.didi.gui.register;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvidor.didi.config.RegisterFlowConfig;
import com.garvidor.didi.g.BaseResponse;
import com.garvidor.didi.g.RegisterModel;
import com.garvidor.didi.g.RegisterResponse;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.helper.ViewHelper;
import com.garvidor.didi.net.ErrorHandler;
import com.garvidor.didi.net.HttpLogger;
import com.garvidor.didi.net.RequestCallback;
import com.garvidor.didi.util.BitmapUtil;
import com.garvidor.didi.util.ScreenUtils;
import com.garvidor.didi.util.ScrollHelper;
import com.garvidor.didi.util.ToastUtils;
import com.garvidor.didi.util.ViewUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tsz.afinal.annotation.view.ViewInject;

public class RegisterStepTwo extends ChoosePictureLayout {

    @ViewInject(id = R.id.img_step_two_avatar)
    private ImageView mImgAvatar;

    /**
     * Tapping the avatar background calls showPhotoSelectDialog(View) by name through ViewInject.
     */
    @ViewInject(id = R.id.bg_step_two_avatar, click = "showPhotoSelectDialog")
    private View mBgAvatar;

    @ViewInject(id = R.id.edttxt_register_name)
    private EditText mEdtTxtName;

    @ViewInject(id = R.id.edttxt_register_company)
    private AutoCompleteTextView mEdtTxtCompany;

    @ViewInject(id = R.id.edttxt_register_plate_number)
    private EditText mEdtTxtPlateNumber;

    @ViewInject(id = R.id.edttxt_register_license_number)
    private EditText mEdtTxtLicense;

    /**
     * Bound by name to next(View) through ViewInject.
     */
    @ViewInject(id = R.id.btn_register_step_two_next, click = "next")
    private Button mBtnNext;

    /**
     * Set by the host through setNextOnClickListener and called by redirect; while null, a
     * successful request does nothing further.
     */
    private View.OnClickListener mNextOnClickListener;

    private TextWatcher mNextTextWatcher;

    /**
     * Does nothing on click; it is only registered on the four text fields.
     */
    OnClickListener actionClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

        }
    };

    public RegisterStepTwo(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RegisterStepTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RegisterStepTwo(Context context) {
        super(context);
    }

    @Override
    protected int onInitLayoutResId() {
        return R.layout.register_step_two_layout;
    }

    @Override
    protected void onInit() {

        ViewHelper.focusEditText(mEdtTxtName);

        // Next starts disabled, and only the watcher registered below can enable it.
        mBtnNext.setEnabled(false);

        // Text is scaled only when the adapter inflates a new row (convertView null), since a
        // recycled row already carries the scaled size.
        ArrayAdapter<String> companyAdapter = new ArrayAdapter<String>(getContext(), R.layout.register_drop_down_item, getCompanies()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View textView = super.getView(position, convertView, parent);
                if (convertView == null) {
                    ScreenUtils.scaleTextSize((TextView) textView);
                }
                return textView;
            }
        };

        mEdtTxtCompany.setAdapter(companyAdapter);

        resizeEdtTxtCompany();

        mNextTextWatcher = createNextTextWatcher();
        mEdtTxtName.addTextChangedListener(mNextTextWatcher);
        mEdtTxtName.setOnClickListener(actionClickListener);

        mEdtTxtCompany.addTextChangedListener(mNextTextWatcher);
        mEdtTxtCompany.setOnClickListener(actionClickListener);

        mEdtTxtPlateNumber.addTextChangedListener(mNextTextWatcher);
        mEdtTxtPlateNumber.setOnClickListener(actionClickListener);

        mEdtTxtLicense.addTextChangedListener(mNextTextWatcher);
        mEdtTxtLicense.setOnClickListener(actionClickListener);

        ViewUtil.setClearable(mEdtTxtName);
        ViewUtil.setClearable(mEdtTxtCompany);
        ViewUtil.setClearable(mEdtTxtPlateNumber);
        ViewUtil.setClearable(mEdtTxtLicense);

        // Width and height are both the screen width, so the avatar crop is square.
        int width = ScreenUtils.getScreenWidth();
        super.setCropPresetWidth(width);
        super.setCropPresetHeight(width);

        // After any saved image is loaded, the view scrolls to bring the avatar into sight.
        preloadSavedImage();
        ScrollHelper.scrollToView(mBgAvatar);
    }

    private void preloadSavedImage() {
        setPhotoFileName(getPhotoFilename());
        renderImage();
    }

    private String getPhotoFilename() {
        return ViewUtil.getImageFileName(mImgAvatar);
    }

    public void showPhotoSelectDialog(View view) {
        ScrollHelper.scrollToView(mBgAvatar);
        super.showPhotoSelectDialog(true);
    }

    /**
     * 
     * @return TextWatcher
     */
    private TextWatcher createNextTextWatcher() {
        TextWatcher verifyWatcher = new TextWatcher() {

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
                updateNextButtonUsability();
            }

        };

        return verifyWatcher;
    }

    /**
     * Reads properties keyed 0, 1, 2 and so on up to the property count minus one, in key order.
     * Example: keys 0, 1 and 2 give three companies; keys 0 and 2 give a count of two, so key 1 is
     * read and null is added.
     */
    private ArrayList<String> getCompanies() {
        ArrayList<String> companies = new ArrayList<String>();

        AssetManager assetManager = getContext().getAssets();
        InputStream companiesInputStream = null;
        try {
            companiesInputStream = assetManager.open("company.properties");
            Properties properties = new Properties();
            properties.load(companiesInputStream);
            for (int i = 0; i < properties.size(); ++i) {
                String company = properties.getProperty(i + "");
                companies.add(company);
            }
            companiesInputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Closes the stream again outside the try so it is also closed when loading fails partway.
        if (companiesInputStream != null) {
            try {
                companiesInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return companies;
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
     * To proceed to next step when next button is clicked
     * 
     * @param view
     *            Next button
     */
    public void next(View view) {
        // No checks run beyond the button's enabled state; the loading view stays up until a
        // callback hides it.
        ViewHelper.showLoading(getActivity());
        HttpLogger.registerDriverInfo(getDriver(), createRegisterDriverResponseListener());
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

            // Success shows the response message and moves on through redirect.
            public void onRegisterDriverSuccess(RegisterResponse registerResponse) {
                ViewHelper.hideLoading(getActivity());

                String msg = registerResponse.getMessage();
                ToastUtils.getInstance().showShort(msg);
                redirect();
            }

            // Reached from onError: shows the response message and recomputes next from the
            // fields.
            public void onRegisterDriverFailure(RegisterResponse registerResponse) {
                ViewHelper.hideLoading(getActivity());

                String msg = registerResponse.getMessage(R.string.register_reg_driver_fail);
                ToastUtils.getInstance().showShort(msg);
                updateNextButtonUsability();
            }

            // Reached from onFailure: ErrorHandler handles the response, then next is recomputed.
            public void onRegisterDriverError(RegisterResponse registerResponse) {
                ViewHelper.hideLoading(getActivity());
                ErrorHandler.handleError(registerResponse);
                updateNextButtonUsability();
            }

        };

        return responseXListener;
    }

    /**
     * Passes the next button as the clicked view; nothing happens without a listener.
     */
    public void redirect() {
        if (mNextOnClickListener != null) {
            mNextOnClickListener.onClick(mBtnNext);
        }
    }

    /**
     * Only emptiness is checked, so one character in each of the four fields is enough to enable
     * next.
     */
    private void updateNextButtonUsability() {
        String name = getName();
        String company = getCompany();
        String plateNumber = getPlateNumber();
        String driverLicensePhoneNumber = getLicenseNumber();
        boolean enabled = !ViewUtil.isEmpty(name) && !ViewUtil.isEmpty(company) && !ViewUtil.isEmpty(plateNumber)
                && !ViewUtil.isEmpty(driverLicensePhoneNumber);
        mBtnNext.setEnabled(enabled);
    }

    /**
     * Each bitmap passed here is blurred by BitmapUtil.blur before display, unlike setAvatar,
     * which shows the bitmap as given.
     */
    @Override
    public void renderImage(Bitmap bmp) {
        bmp = BitmapUtil.blur(bmp, 10, false);
        mImgAvatar.setImageBitmap(bmp);
    }

    /**
     * Customize the next button click event.
     * 
     * @param onClickListener
     */
    protected void setNextOnClickListener(View.OnClickListener onClickListener) {
        mNextOnClickListener = onClickListener;
    }

    protected String getName() {
        return mEdtTxtName.getText().toString();
    }

    protected String getCompany() {
        return mEdtTxtCompany.getText().toString();
    }

    protected String getPlateNumber() {
        return mEdtTxtPlateNumber.getText().toString();
    }

    protected String getLicenseNumber() {
        return mEdtTxtLicense.getText().toString();
    }

    /**
     * Writes the four field texts and the photo URI into the activity's shared model in place and
     * returns that same model.
     */
    public RegisterModel getDriver() {
        RegisterModel registerModel = getActivity().getModel();
        registerModel.setName(getName());
        registerModel.setCompany(getCompany());
        registerModel.setPlateNumber(getPlateNumber());
        registerModel.setLicenseNumber(getLicenseNumber());
        registerModel.setPhotoUri(getPhotoUri());
        return registerModel;
    }

    protected void setAvatar(Bitmap bmp) {
        mImgAvatar.setImageBitmap(bmp);
    }

    @Override
    public void onDestroy() {
        // Drops the next listener and removes the watcher from all four fields before the base
        // class cleans up.
        mNextOnClickListener = null;
        mEdtTxtName.removeTextChangedListener(mNextTextWatcher);
        mEdtTxtCompany.removeTextChangedListener(mNextTextWatcher);
        mEdtTxtPlateNumber.removeTextChangedListener(mNextTextWatcher);
        mEdtTxtLicense.removeTextChangedListener(mNextTextWatcher);
        super.onDestroy();
    }

    /**
     * The drop-down width comes from a dimension resource scaled by ScreenUtils.
     */
    private void resizeEdtTxtCompany() {
        mEdtTxtCompany.setDropDownWidth((int) ScreenUtils.scaleDimension(R.dimen.register_drop_down_width));
    }

    /**
     * Records step 2 in RegisterFlowConfig each time this step is shown.
     */
    @Override
    public void show() {
        super.show();

        RegisterFlowConfig.setCurrentStep(2);
    }

}
