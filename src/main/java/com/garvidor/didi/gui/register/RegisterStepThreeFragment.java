/*
 * Collects the driver's profile for the third registration step: name, ID card, bank card, avatar,
 * region, company, plate number and card number. Every text change is written straight into the
 * RegisterPrefs singleton, and initViews reads those values back, so input survives the view being
 * rebuilt. Region and company come from other activities: the city list is fetched,
 * ProvinceActivity or CompanyActivity is started, and onActivityResult reads the picks from the
 * RegisterData singleton. updateNextButtonState runs after every change and enables the next
 * button only when all fields are filled. Submitting sends the profile, and on success the host
 * activity is told that step 3 is done.
 */
package com.garvidor.didi.gui.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.basemodule.file.NetUtils;
import com.garvidor.didi.config.CityListPrefs;
import com.garvidor.didi.config.RegisterPrefs;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.model.BaseResponse;
import com.garvidor.didi.model.GetAllCityResponse;
import com.garvidor.didi.net.ApiRequests;
import com.garvidor.didi.net.ResponseParser;
import com.garvidor.didi.net.ResultCallback;
import com.garvidor.didi.ui.ImgSelectView;
import com.garvidor.didi.ui.MaskedEditText;
import com.garvidor.didi.ui.SimpleTextWatcher;
import com.garvidor.didi.ui.SupportBankView;
import com.garvidor.didi.ui.dialog.LoadingHelper;
import com.garvidor.didi.ui.wheel.CarNumDialog;
import com.garvidor.didi.util.ScreenUtils;
import com.garvidor.didi.util.StringUtil;
import com.garvidor.didi.util.ToastUtils;

import java.io.File;
import java.io.IOException;

public class RegisterStepThreeFragment extends Fragment {

	/**
	 * Set in both onAttach and onCreateView, and cleared in onDestroyView, so a submit reply that
	 * arrives after the view is gone finds null and does not report the step.
	 */
	private RegisterStepListener listener;

    /**
     * Shared store for every field on this screen; the watchers write to it on each keystroke, and
     * updateNextButtonState reads region, company and area from it rather than from the views.
     */
    private RegisterPrefs config = RegisterPrefs.getInstance();
	private EditText nameEdit;
	private EditText idCardEdit;
	private MaskedEditText bankCardEdit;
	private ImgSelectView avatarView;
	
	private TextView regionText;
	private TextView companyText;
	private TextView carNumPrefixText;  // 车牌号
	private Button carLetterButton;  // 车牌号
	private EditText plateNumberEdit;   // 车牌号
	private TextView cardNoNameText;  // 证件名
	private EditText cardNoEdit;
    private Button nextButton;
    
    private LinearLayout regionLayout;
    private LinearLayout companyLayout;
    private RelativeLayout carNumLayout;
    private RelativeLayout cardNoLayout;
    
    /**
     * A new dialog is built on every call to showCarLetterWheel, so this holds only the latest
     * one.
     */
    private CarNumDialog carNumWheel;
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_register_three,
				container, false);
		initViews(view);
		// Runs after initViews, so the listener is set again even if onAttach's value was cleared
		// by an earlier onDestroyView.
		listener = (RegisterStepListener) getActivity();
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		listener = (RegisterStepListener) activity;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		listener = null;
	}
	
	private void initViews(View view) {
		nameEdit = (EditText) view.findViewById(R.id.et_fragment_register_three_name);
		// Caps the name at 10 characters through StringUtil.setMaxCharLength.
		StringUtil.setMaxCharLength(nameEdit, 10);
		idCardEdit = (EditText) view.findViewById(R.id.et_fragment_register_three_id_card);
		bankCardEdit = (MaskedEditText) view.findViewById(R.id.et_fragment_register_three_bank_card);
		avatarView = (ImgSelectView) view.findViewById(R.id.iv_fragment_register_three_avatar);
		regionText = (TextView) view.findViewById(R.id.tv_fragment_register_three_region);
		companyText = (TextView) view.findViewById(R.id.tv_fragment_register_three_company);
		
		regionLayout = (LinearLayout) view.findViewById(R.id.llt_fragment_register_three_region);
		companyLayout = (LinearLayout) view.findViewById(R.id.llt_fragment_register_three_company);
		carNumLayout = (RelativeLayout) view.findViewById(R.id.rlt_fragment_register_three_car_num);
		cardNoLayout = (RelativeLayout) view.findViewById(R.id.rlt_fragment_register_three_card_no);
		
		carNumPrefixText = (TextView) view.findViewById(R.id.tv_fragment_register_three_car_num_prefix);
		carLetterButton = (Button) view.findViewById(R.id.btn_fragment_register_three_car_letter);
		plateNumberEdit = (EditText) view.findViewById(R.id.et_fragment_register_three_plate_number);
		
		cardNoNameText = (TextView) view.findViewById(R.id.tv_fragment_register_three_cardno_name);
		cardNoEdit = (EditText) view.findViewById(R.id.et_fragment_register_three_cardno);
		nextButton = (Button) view.findViewById(R.id.btn_fragment_register_three_next_step);
		// Starts disabled; the updateNextButtonState call at the end of initViews decides the real
		// state once saved values are restored.
		nextButton.setEnabled(false);
		
		SupportBankView supportBankView = (SupportBankView) view.findViewById(R.id.layout_fragment_register_three_support_bank);
		ScreenUtils.setListViewHeightByChildren(supportBankView.getListView());
		
		// Image results that are neither a region nor a company pick are handed back to this view
		// in onActivityResult.
		avatarView.setFragment(this);
		// Watchers are attached before the saved text is restored below, so each setText also
		// fires them: the same value is written back to config and the button state is rechecked
		// mid-restore.
		nameEdit.addTextChangedListener(nameWatcher);
		idCardEdit.addTextChangedListener(idCardWatcher);
		bankCardEdit.addTextChangedListener(bankCardWatcher);
		plateNumberEdit.addTextChangedListener(plateNumberWatcher);
		// Plate and card-number input stay locked until a region exists; while carNumLayout and
		// cardNoLayout are visible, taps on them go to regionClickListener, which asks the user to
		// pick a region first.
		plateNumberEdit.setEnabled(false);
		cardNoEdit.addTextChangedListener(cardNoWatcher);
		cardNoEdit.setEnabled(false);
		carNumLayout.setOnClickListener(regionClickListener);
		cardNoLayout.setOnClickListener(regionClickListener);
		regionLayout.setOnClickListener(cityListClickListener);
		companyLayout.setOnClickListener(companyClickListener);
		nextButton.setOnClickListener(submitClickListener);
		carLetterButton.setOnClickListener(carLetterClickListener);
		
		nameEdit.clearFocus();
		String name = config.getName();
		if (!TextUtils.isEmpty(name)) {
			nameEdit.setText(name);
		}
		idCardEdit.clearFocus();
		String idCard = config.getIdCardNumber();
		idCardEdit.setText(idCard);
		bankCardEdit.clearFocus();
		String bankCard = config.getBankCardNumber();
		bankCardEdit.setText(bankCard);
		
		String region = config.getRegion();
		// A saved region means the region was already chosen earlier, so this sets the same
		// unlocked state that onActivityResult sets after a region pick: fields enabled and both
		// blocking layouts hidden.
		if (!TextUtils.isEmpty(region)) {
			regionText.setText(region);
			regionText.setTextColor(getColorById(R.color.c_black));
			plateNumberEdit.setEnabled(true);
			cardNoEdit.setEnabled(true);
			carNumLayout.setVisibility(View.GONE);
			cardNoLayout.setVisibility(View.GONE);
			
			carLetterButton.setTextColor(getColorById(R.color.c_gray_666666));
			cardNoNameText.setTextColor(getColorById(R.color.c_gray_666666));
			carNumPrefixText.setTextColor(getColorById(R.color.c_gray_666666));
		}
		String company = config.getCompany();
		if (!TextUtils.isEmpty(company)) {
		    companyText.setText(company);
            companyText.setTextColor(getColorById(R.color.c_black));
		}
		
		String carNumPrefix = config.getCarNumPrefix();
		if (!TextUtils.isEmpty(carNumPrefix)) {
			carNumPrefixText.setText(carNumPrefix);
		} 
		
		String chooseCarLetter = config.getCarLetter();
		if (!TextUtils.isEmpty(chooseCarLetter)) {
			carLetterButton.setText(chooseCarLetter);
		} 
		
		String plateNumber = config.getCarNumber();
		if (!TextUtils.isEmpty(plateNumber)) {
			plateNumberEdit.setText(plateNumber);
		} 
		
		String cardnoName = config.getCardnoName();
		if (!TextUtils.isEmpty(cardnoName)) {
			cardNoNameText.setText(cardnoName);
		}
		String cardno = config.getCardNo();
		if (!TextUtils.isEmpty(cardno)) {
			cardNoEdit.setText(cardno);
		}
		
		// The stored phone number is used as the avatar's file name, and loadPhoto then shows any
		// photo already saved under it.
		String avatarFileName = config.getPhone();
		avatarView.setPhotoFileName(avatarFileName);

        //本地有图片，尝试显示
        avatarView.loadPhoto();
        
        // Final check after every saved value is in place, since the checks fired by the watchers
        // above ran before all fields were filled.
        updateNextButtonState();
	}

	private int getColorById(int id) {
		return BaseApplication.getAppContext().getResources().getColor(id);
	}
	
	/**
	 * letters stays null when no city config has been loaded, and null is passed to CarNumDialog
	 * as-is.
	 */
	private void showCarLetterWheel() {
	    String[] letters = null;
	    if (RegisterData.getInstance().cityConfig != null)
	        letters = RegisterData.getInstance().cityConfig.mCarNumChar;
        carNumWheel = new CarNumDialog(getActivity(), letters);
        carNumWheel.setOnCarNumSelectedListener(carLetterSelectListener);
        carNumWheel.show();
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (data != null) {
    		// The region pickers set this extra; the chosen province, city, district and
    		// cityConfig are then all read from RegisterData and must be non-null here.
    		if (data.getBooleanExtra("return_region_ok", false)) {
    			String province = RegisterData.getInstance().selectedProvince.mName;
    			String city = RegisterData.getInstance().selectedCity.mName;
    			String district = RegisterData.getInstance().selectedDistrict.mName;
    			String provinceId = RegisterData.getInstance().selectedProvince.mId;
    			String cityId = RegisterData.getInstance().selectedCity.mId;
    			String districtId = RegisterData.getInstance().selectedDistrict.mId;
    			
    			// The company is kept only when both province id and city id match the saved ones;
    			// the district is not compared. Example: saved 1/2, new 1/2 with another district
    			// keeps the company; new 1/3 clears it to "" and resets the label to the prompt.
    			boolean sameRegion = false;
    			if (provinceId != null && cityId != null
    					&& provinceId.equals(config.getProvinceId())
    					&& cityId.equals(config.getCityId()))
    				sameRegion = true;
    			
    			if (!sameRegion) {
    				companyText.setText(getString(R.string.select_your_company));
    				companyText.setTextColor(getColorById(R.color.c_gray_666666));
    				config.setCompany("");
    			} else {
    			    companyText.setTextColor(getColorById(R.color.c_black));
    			}
    			
    			// The label is shown as "province-city-district" and saved exactly as displayed,
    			// so initViews can restore it as text.
    			regionText.setText(province + "-" + city + "-" + district);
    			regionText.setTextColor(getColorById(R.color.c_black));
    			config.setProvinceId(provinceId);
    			config.setCityId(cityId);
    			config.setDistrictId(districtId);
    			
    			config.setRegion(regionText.getText().toString());
    			
 	    		String carNumPrefix = RegisterData.getInstance().cityConfig.mCarNumPrefix;
 	    		config.setCarNumPrefix(carNumPrefix);
 	    		carNumPrefixText.setText(carNumPrefix);
 	    		carNumPrefixText.setTextColor(getColorById(R.color.c_gray_666666));
    			
 	    		// The first allowed letter is only shown on the button; config.setCarLetter is
 	    		// called only when a letter is picked from the wheel. An empty array leaves the
 	    		// button unchanged.
 	    		if (RegisterData.getInstance().cityConfig.mCarNumChar.length > 0) {
 	    			String chooseCarLetter = RegisterData.getInstance().cityConfig.mCarNumChar[0];
 	    			carLetterButton.setText(chooseCarLetter);
 	    			carLetterButton.setTextColor(getColorById(R.color.c_gray_666666));
 	    		}
 	    		
 	    		String cardnoName = RegisterData.getInstance().cityConfig.mCardnoName;
 	    		cardNoNameText.setText(cardnoName);
 	    		cardNoNameText.setTextColor(getColorById(R.color.c_gray_666666));
 	    		config.setCardnoName(cardnoName);
 	    		
 	    		// The raw JSON of the city config is saved with the other region data.
 	    		config.setCityConfig(RegisterData.getInstance().cityConfig.mJson);

                plateNumberEdit.setEnabled(true);
                cardNoEdit.setEnabled(true);
                carNumLayout.setVisibility(View.GONE);
                cardNoLayout.setVisibility(View.GONE);
			} else if (data.getBooleanExtra("return_company_ok", false)) {
			    carNumLayout.setVisibility(View.GONE);
                cardNoLayout.setVisibility(View.GONE);

                carNumPrefixText.setTextColor(getColorById(R.color.c_gray_666666));
                carLetterButton.setTextColor(getColorById(R.color.c_gray_666666));
                cardNoNameText.setTextColor(getColorById(R.color.c_gray_666666));
			    
			    String area = RegisterData.getInstance().cityConfig.mArea + "";
			    config.setArea(area);
			    
				String company = RegisterData.getInstance().company.mName;
				companyText.setText(company);
				companyText.setTextColor(getColorById(R.color.c_black));
				config.setCompany(company);
			} else {
				// Any other result with data, such as an image pick, goes to the avatar view.
				avatarView.handleActivityResult(requestCode, resultCode, data);
			}
			updateNextButtonState();
		} else {
			// Results with no Intent also go to the avatar view.
			avatarView.handleActivityResult(requestCode, resultCode, data);
		}
		updateNextButtonState();
	}
	
	/**
	 * Does nothing unless the region label still shows the prompt text, compared ignoring case;
	 * then it only shows a toast.
	 */
	private OnClickListener regionClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (getString(R.string.select_vehicle_region).equalsIgnoreCase(regionText.getText().toString()))
				ToastUtils.getInstance().showShort(R.string.please_firstly_select_region);
		}
	};
	
	private OnClickListener cityListClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
		    nameEdit.clearFocus();
		    
			// The loading dialog is dismissed in both callback methods below.
			LoadingHelper.show(getActivity());
			// The cached list version is sent with the request; a reply with code 1014008 makes
			// the callback reuse the cached list instead of a new one.
			String version = CityListPrefs.getInstance().getVersion();
			ApiRequests.getAllCity(cityListCallback, version);
		}
	};
	
	/**
	 * onResponse shows the BaseResponse error message; onString parses the raw reply and opens the
	 * province picker on success.
	 */
	private ResultCallback cityListCallback = new ResultCallback() {
		
		@Override
		public void onResponse(String tag, BaseResponse response) {
			LoadingHelper.dismissLoading(getActivity());
			ToastUtils.getInstance().showShort(response.mErrMsg);
		}
		
		@Override
		public void onString(String tag, String responseString) {
			LoadingHelper.dismissLoading(getActivity());
			GetAllCityResponse response = new GetAllCityResponse(responseString);
			if (response != null) {
				if (response.mErrCode == 0) {
					// On success the JSON and its version are cached, the provinces are put into
					// RegisterData for ProvinceActivity, and the pick comes back to
					// onActivityResult.
					CityListPrefs.getInstance().setCityData(responseString);
					CityListPrefs.getInstance().setVersion(response.mVersion);
					RegisterData.getInstance().provinces = response.mData;
					Intent intent = new Intent(RegisterStepThreeFragment.this.getActivity(), ProvinceActivity.class);
					startActivityForResult(intent, 0);
				} else if (response.mErrCode == 1014008) {  // 数据版本一致
					// Rebuilds the province list from the JSON cached by an earlier successful
					// fetch.
					String data = CityListPrefs.getInstance().getCityData();
					GetAllCityResponse response2 = new GetAllCityResponse(data);
					RegisterData.getInstance().provinces = response2.mData;
					Intent intent = new Intent(RegisterStepThreeFragment.this.getActivity(), ProvinceActivity.class);
					startActivityForResult(intent, 0);
				} else {
					ToastUtils.getInstance().showShort(response.mErrMsg);
				}
			}
		}
	};
	
	/**
	 * Passes the saved region ids to CompanyActivity. It uses the same request code 0 as the
	 * region picker, so onActivityResult tells them apart by extras, not by request code.
	 */
	private OnClickListener companyClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
		    nameEdit.clearFocus();
		    
			Intent intent = new Intent(RegisterStepThreeFragment.this.getActivity(), CompanyActivity.class);
			
			intent.putExtra("PROVINCE_ID", config.getProvinceId());
			intent.putExtra("CITY_ID", config.getCityId());
			intent.putExtra("DISTRICT_ID", config.getDistrictId());
			startActivityForResult(intent, 0);
		}
	};
	
	private OnClickListener carLetterClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
		    nameEdit.clearFocus();
		    // Same prompt-text check as regionClickListener, but here it returns before the wheel
		    // opens.
		    if (getString(R.string.select_vehicle_region).equalsIgnoreCase(regionText.getText().toString())) {
                ToastUtils.getInstance().showShort(R.string.please_firstly_select_region);
                return;
            }
            
			showCarLetterWheel();
			
			// This runs before any letter is chosen; carLetterSelectListener checks again after
			// the pick.
			updateNextButtonState();
		}
	};
	
	private OnClickListener submitClickListener = new OnClickListener() {

        @Override
        public void onClick(View view) {
            LoadingHelper.showWithResId(getActivity(), R.string.submitting);
            String name = nameEdit.getText().toString();
            String idcard = idCardEdit.getText().toString();
            
            String phone = config.getPhone();
            String pid = config.getProvinceId();
            String cid = config.getCityId();
            String did = config.getDistrictId();
            String area = config.getArea();
            // Filled from the host activity's verifyCode field, which needs the host to be
            // NewRegisterActivity.
            String phoneNumber = ((NewRegisterActivity) getActivity()).verifyCode;
            
            // Read from the label, which matches config.getCompany once a company is picked; the
            // button is enabled only when that saved company is non-empty.
            String company = companyText.getText().toString();
            // The plate is sent as prefix + letter + typed number; for example "A" + "B" + "12345"
            // gives "AB12345".
            String vehicleNo = carNumPrefixText.getText().toString() + carLetterButton.getText().toString() + plateNumberEdit.getText().toString();
            
            String cardno = cardNoEdit.getText().toString();
            // getRawText is sent here, while bankCardWatcher saves getText into prefs.
            String bankcard = bankCardEdit.getRawText();
            
            // If reading the file throws, data stays null and the profile is still submitted
            // without image bytes.
            String imagePath = new File(avatarView.getPhotoUri().getPath()).getAbsolutePath();
            byte[] data = null;
            
            if (!TextUtils.isEmpty(imagePath)) {
                try {
                    data = NetUtils.readFileBytes(imagePath);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Arguments are positional and must follow the order of ApiRequests.submitProfile.
            ApiRequests.submitProfile(submitCallback, name, phone, pid, cid, did, area, phoneNumber, company, vehicleNo, cardno, idcard, bankcard, data);
        }
    };
    
    /**
     * A null parse result shows nothing; a nonzero mErrCode shows the server message and leaves
     * the user on this step.
     */
    private ResultCallback submitCallback = new ResultCallback() {
        @Override
        public void onResponse(String tag, BaseResponse response) {
            LoadingHelper.dismissLoading(getActivity());
            ToastUtils.getInstance().showShort(response.mErrMsg);
        }

        @Override
        public void onString(String tag, String response) {
            LoadingHelper.dismissLoading(getActivity());
            BaseResponse result = ResponseParser.parseBaseResponse(response);
            if (result != null) {
                if (result.mErrCode == 0) {
                    if (listener != null)
                        listener.onStepChanged(3);
                } else {
                    ToastUtils.getInstance().showShort(result.mErrMsg);
                }
            }
        }
    };
	
	 /**
     * 选择车牌字段回调
     */
    private CarNumDialog.OnCarNumSelectedListener carLetterSelectListener = new CarNumDialog.OnCarNumSelectedListener() {
        
        @Override
        public void onCarNumSelected(String number) {
            // The picked letter is shown, saved and rechecked in one place, since the wheel is the
            // only path that saves it.
            carLetterButton.setText(number);
            config.setCarLetter(number);
            updateNextButtonState();
        }
    };
	
	/**
	 * All five watchers follow one pattern: save the new text into its config key, then recheck
	 * the button.
	 */
	private SimpleTextWatcher nameWatcher = new SimpleTextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {
			if (s != null)
				config.setName(s.toString());
			updateNextButtonState();
		}
	};
	
	private SimpleTextWatcher idCardWatcher = new SimpleTextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {
			if (s != null)
				config.setIdCardNumber(s.toString());
			updateNextButtonState();
		}
	};
	
	private SimpleTextWatcher bankCardWatcher = new SimpleTextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {
			if (s != null)
				config.setBankCardNumber(s.toString());
			updateNextButtonState();
		}
	};
	
	private SimpleTextWatcher plateNumberWatcher = new SimpleTextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {
			if (s != null)
				config.setCarNumber(s.toString());
			updateNextButtonState();
		}
	};
	
	private SimpleTextWatcher cardNoWatcher = new SimpleTextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {
			if (s != null)
				config.setCardNo(s.toString());
			updateNextButtonState();
		}
	};
	
	/**
	 * Disables first, then returns early at the first missing value, so any failed check leaves
	 * the button off. Region, area and company are checked in config, and the text fields in the
	 * views.
	 */
	private void updateNextButtonState() {
		nextButton.setEnabled(false);
		if (TextUtils.isEmpty(nameEdit.getText().toString())
				|| TextUtils.isEmpty(idCardEdit.getText().toString())
				|| TextUtils.isEmpty(bankCardEdit.getText().toString())
				|| TextUtils.isEmpty(config.getProvinceId())
				|| TextUtils.isEmpty(config.getCityId())
				|| TextUtils.isEmpty(config.getDistrictId())
				|| TextUtils.isEmpty(config.getArea())
				|| TextUtils.isEmpty(config.getCompany())
				|| TextUtils.isEmpty(carNumPrefixText.getText().toString())
				|| TextUtils.isEmpty(carLetterButton.getText().toString()))
			return;
		String plateNumberString = plateNumberEdit.getText().toString();
		// The plate must have at least 5 characters: "1234" keeps the button off and "12345"
		// passes. The bank card is checked again with getRawText, so text made only of mask
		// characters fails here.
		if (TextUtils.isEmpty(plateNumberString)
				|| plateNumberString.length() < 5
				|| TextUtils.isEmpty(cardNoEdit.getText().toString())
				|| TextUtils.isEmpty(bankCardEdit.getRawText()))
			return;
		
		// Reached only when every check passes; these labels are reset to gray before the button
		// is enabled.
		carNumPrefixText.setTextColor(getColorById(R.color.c_gray_666666));
		carLetterButton.setTextColor(getColorById(R.color.c_gray_666666));
		cardNoNameText.setTextColor(getColorById(R.color.c_gray_666666));
		
		nextButton.setEnabled(true);
	}
}
