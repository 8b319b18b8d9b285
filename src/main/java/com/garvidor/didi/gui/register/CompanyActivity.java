/*
 * Company picker. It reads province, city and district IDs from the launching intent, requests
 * that region's city config and lists the config's companies. The loaded config is stored in
 * RegisterData.cityConfig, and the search watcher filters against that shared copy. Picking a
 * company stores it in RegisterData.company and returns RESULT_OK. The footer row opens
 * AddCompanyActivity, and any data that screen returns is forwarded up while this screen closes.
 */
package com.garvidor.didi.gui.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;

import com.garvidor.didi.base.RawActivity;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.model.BaseResponse;
import com.garvidor.didi.model.City;
import com.garvidor.didi.model.Company;
import com.garvidor.didi.model.District;
import com.garvidor.didi.model.GetCityConfigResponse;
import com.garvidor.didi.model.Province;
import com.garvidor.didi.net.ApiRequests;
import com.garvidor.didi.net.ResponseParser;
import com.garvidor.didi.net.ResultCallback;
import com.garvidor.didi.ui.AddrListView;
import com.garvidor.didi.ui.dialog.LoadingHelper;
import com.garvidor.didi.util.StringUtil;
import com.garvidor.didi.util.ToastUtils;
import com.garvidor.didi.util.ViewUtil;

import java.util.ArrayList;

/**
 * 公司列表界面
 * 
 */
public class CompanyActivity extends RawActivity {

    private EditText searchEditText;
    private ImageButton backButton;
    private View bottomView;
    private AddrListView companyListView;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards what AddCompanyActivity returns, so a company added there reaches this screen's
        // caller directly.
        if (null != data) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company);
        initViews();
        ViewUtil.hideKeyboard(this);
    }

    private void initViews() {
        companyListView = (AddrListView) findViewById(R.id.view_activity_company_list);
        companyListView.setAddrListViewListener(companySelectListener);

        searchEditText = (EditText) findViewById(R.id.search_et);
        searchEditText.addTextChangedListener(searchTextWatcher);
        backButton = (ImageButton) findViewById(R.id.title_ibtn_Left);
        backButton.setOnClickListener(backClickListener);
        bottomView = LayoutInflater.from(this).inflate(R.layout.activity_company_bottom, null);
        bottomView.setOnClickListener(bottomClickListener);
        // The inflated row is appended below the list, and tapping it starts the add-company flow.
        companyListView.addBottomView(bottomView);

        // The three IDs are checked in order, and the first empty one ends the screen before any
        // request is sent.
        String provinceId = getIntent().getStringExtra("PROVINCE_ID");
        if (TextUtils.isEmpty(provinceId)) {
            showSelectRegionFirst();
            return;
        }
        String cityId = getIntent().getStringExtra("CITY_ID");
        if (TextUtils.isEmpty(cityId)) {
            showSelectRegionFirst();
            return;
        }
        String districtId = getIntent().getStringExtra("DISTRICT_ID");
        if (TextUtils.isEmpty(districtId)) {
            showSelectRegionFirst();
            return;
        }
        // Stays visible until one of requestCallback's two methods dismisses it.
        LoadingHelper.showWithResId(this, R.string.submitting);
        ApiRequests.getCityConfig(requestCallback, provinceId, cityId, districtId);
    }

    private void showSelectRegionFirst() {
        // finish only schedules the close, so the string lookup and toast below still run
        // normally.
        finish();
        String tip = getResources().getString(R.string.please_firstly_select_region);
        ToastUtils.getInstance().showShort(tip);
    }

    private AddrListView.AddrListViewListener companySelectListener = new AddrListView.AddrListViewListener() {
        @Override
        public void onItemSelected(Object obj) {
            // The result intent carries only a flag; callers must read the chosen company from
            // RegisterData.company.
            RegisterData.getInstance().company = (Company) obj;
            Intent intent = new Intent();
            intent.putExtra("return_company_ok", true);
            setResult(RESULT_OK, intent);
            ViewUtil.hideKeyboard(CompanyActivity.this);
            finish();
        }
    };

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            ViewUtil.hideKeyboard(CompanyActivity.this);
            finish();
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            intent.putExtra("return_region_ok", "companygood");
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    private TextWatcher searchTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // Reads cityConfig loaded by requestCallback; typing before that answer arrives leaves the
        // list as it is.
        @Override
        public void afterTextChanged(Editable s) {
            String value = s.toString();
            RegisterData registerData = RegisterData.getInstance();
            if (null == registerData.cityConfig) {
                return;
            }
            ArrayList<Company> companyList = registerData.cityConfig.mCompanyList;
            // Clearing the search box restores the full company list.
            if (StringUtil.isEmpty(value)) {
                companyListView.setListValue(companyList);
                return;
            }

            // Plain case-sensitive substring match; companies with an empty name never match.
            ArrayList<Company> matchedCompanies = new ArrayList<Company>();
            for (Company company : companyList) {
                if (!TextUtils.isEmpty(company.mName)) {
                    if (company.mName.contains(value)) {
                        matchedCompanies.add(company);
                    }
                }
            }

            // Each later stage runs only while nothing has matched, and it strips more from the
            // same value. For example, with province 广东省 and city 深圳市, the input 广东深圳运输 first
            // loses 广东 and becomes 深圳运输, then loses 深圳 and becomes 运输.
            if (matchedCompanies.isEmpty()) {
                // 去掉输入中的省名后重新匹配
                value = filterProvinceName(value, registerData.selectedProvince);
                if (!TextUtils.isEmpty(value)) {
                    for (Company company : companyList) {
                        if (!TextUtils.isEmpty(company.mName)) {
                            if (company.mName.contains(value)) {
                                matchedCompanies.add(company);
                            }
                        }
                    }
                }
            }

            // If stripping emptied the input, for example when the user typed only the province
            // name, the later stages are skipped and the list ends up empty.
            if (matchedCompanies.isEmpty() && !StringUtil.isEmpty(value)) {
                // 去掉输入中的市名后重新匹配
                value = filterCityName(value, registerData.selectedCity);
                if (!TextUtils.isEmpty(value)) {
                    for (Company company : companyList) {
                        if (!TextUtils.isEmpty(company.mName)) {
                            if (company.mName.contains(value)) {
                                matchedCompanies.add(company);
                            }
                        }
                    }
                }
            }

            if (matchedCompanies.isEmpty() && !StringUtil.isEmpty(value)) {
                // 去掉输入中的区名后重新匹配
                value = filterDistrictName(value, registerData.selectedDistrict);
                if (!TextUtils.isEmpty(value)) {
                    for (Company company : companyList) {
                        if (!TextUtils.isEmpty(company.mName)) {
                            if (company.mName.contains(value)) {
                                matchedCompanies.add(company);
                            }
                        }
                    }
                }
            }
            // Always replaces the list contents, with an empty list when nothing matched.
            companyListView.setListValue(matchedCompanies);

        }

    };

    /**
     * Province names are stripped only for type 0. Any other type returns the text unchanged.
     * String.replace removes every occurrence: first the full name, then the name without 省.
     */
    private String filterProvinceName(String text, Province selectedProvince) {
        String result = text;
        if (TextUtils.isEmpty(text) || null == selectedProvince || TextUtils.isEmpty(selectedProvince.mName)) {
            return result;
        }
        if (selectedProvince.mType == 0) {  // 0:省级行政区
            result = text.replace(selectedProvince.mName, "");

            if (!TextUtils.isEmpty(result) && selectedProvince.mName.contains("省")) {
                result = result.replace(selectedProvince.mName.replace("省", ""), "");
            }
        }
        return result;
    }

    /**
     * Works like filterProvinceName but has no type check; it removes the full city name and then
     * the name without 市.
     */
    private String filterCityName(String text, City selectedCity) {
        String result = text;
        if (!TextUtils.isEmpty(text) && null != selectedCity && !TextUtils.isEmpty(selectedCity.mName)) {
            result = text.replace(selectedCity.mName, "");
            if (!TextUtils.isEmpty(result) && selectedCity.mName.contains("市")) {
                result = result.replace(selectedCity.mName.replace("市", ""), "");
            }
        }
        return result;
    }
    
    /**
     * Same two-pass removal as for the city, using 区 as the suffix.
     */
    private String filterDistrictName(String text, District selectedDistrict) {
        String result = text;
        if (!TextUtils.isEmpty(text) && null != selectedDistrict && !TextUtils.isEmpty(selectedDistrict.mName)) {
            result = text.replace(selectedDistrict.mName, "");
            if (!TextUtils.isEmpty(result) && selectedDistrict.mName.contains("区")) {
                result = result.replace(selectedDistrict.mName.replace("区", ""), "");
            }
        }
        return result;
    }

    private View.OnClickListener bottomClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(CompanyActivity.this, AddCompanyActivity.class);
            // The result comes back through onActivityResult, which forwards any returned data and
            // closes this screen.
            startActivityForResult(intent, 0);
        }
    };

    private ResultCallback requestCallback = new ResultCallback() {
        @Override
        public void onString(String iface, String body) {
            LoadingHelper.dismissLoading(CompanyActivity.this);
            // If parsing yields null, only the loading dialog goes away; the screen stays open
            // with an empty list.
            GetCityConfigResponse response = ResponseParser.parseCityConfig(body);
            if (null != response) {
                if (response.mErrCode == 0) {
                    // Saved in the shared singleton, so the search watcher can filter from now on.
                    RegisterData.getInstance().cityConfig = response.mData;
                    ArrayList<Company> companyList = RegisterData.getInstance().cityConfig.mCompanyList;
                    companyListView.setListValue(companyList);
                } else {
                    // A non-zero error code closes the screen and shows the server's message.
                    ViewUtil.hideKeyboard(CompanyActivity.this);
                    finish();
                    ToastUtils.getInstance().showShort(response.mErrMsg);
                }
            }
        }

        @Override
        public void onResponse(String iface, BaseResponse response) {
            LoadingHelper.dismissLoading(CompanyActivity.this);
            ToastUtils.getInstance().showShort(response.mErrMsg);
            finish();
        }
    };

}
