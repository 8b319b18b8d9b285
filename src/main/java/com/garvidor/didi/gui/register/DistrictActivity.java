/*
 * Third screen of the region picker. It lists the districts of RegisterData.selectedCity under a
 * "province-city" heading. When the user picks a district, it records the choice and requests the
 * city config for the three region IDs. On success it stores the config in RegisterData and
 * returns a flag result, which CityActivity and ProvinceActivity forward upward. Failures leave
 * this screen open so the user can pick again.
 */
package com.garvidor.didi.gui.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.garvidor.didi.base.RawActivity;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.model.BaseResponse;
import com.garvidor.didi.model.District;
import com.garvidor.didi.model.GetCityConfigResponse;
import com.garvidor.didi.net.ApiRequests;
import com.garvidor.didi.net.ResponseParser;
import com.garvidor.didi.net.ResultCallback;
import com.garvidor.didi.ui.AddrListView;
import com.garvidor.didi.ui.TitleView;
import com.garvidor.didi.ui.dialog.LoadingHelper;
import com.garvidor.didi.util.ToastUtils;

/**
 * 地区列表界面
 * 
 */
public class DistrictActivity extends RawActivity {

    private TitleView titleView;
    private TextView nameTextView;
    private AddrListView districtListView;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_district);
        initViews();
    }

    private void initViews() {
        titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setTitle(getResources().getString(R.string.title_select_district), null);
        nameTextView = (TextView) findViewById(R.id.tv_activity_district_list_name);
        districtListView = (AddrListView) findViewById(R.id.view_activity_district_list);
        districtListView.setAddrListViewListener(districtSelectListener);
        // Both selectedProvince and selectedCity must be set before this screen starts; neither is
        // checked for null here.
        districtListView.setListValue(RegisterData.getInstance().selectedCity.mChilds);
        String provinceName = RegisterData.getInstance().selectedProvince.mName;
        String cityName = RegisterData.getInstance().selectedCity.mName;
        nameTextView.setText(provinceName + "-" + cityName);
    }

    private AddrListView.AddrListViewListener districtSelectListener = new AddrListView.AddrListViewListener() {
        @Override
        public void onItemSelected(Object obj) {
            RegisterData data = RegisterData.getInstance();
            // The district is stored before the request is sent, so it stays set even if the
            // request fails.
            data.selectedDistrict = (District) obj;
            String provinceId = data.selectedProvince.mId;
            String cityId = data.selectedCity.mId;
            String districtId = data.selectedDistrict.mId;
            // Dismissed in both callback methods below.
            LoadingHelper.showWithResId(DistrictActivity.this, R.string.submitting);
            ApiRequests.getCityConfig(requestCallback, provinceId, cityId, districtId);
        }
    };

    private ResultCallback requestCallback = new ResultCallback() {
        @Override
        public void onString(String iface, String body) {
            LoadingHelper.dismissLoading(DistrictActivity.this);
            GetCityConfigResponse response = ResponseParser.parseCityConfig(body);
            if (null != response) {
                if (response.mErrCode == 0) {
                    // Becomes the shared config that CompanyActivity's search reads.
                    RegisterData.getInstance().cityConfig = response.mData;
                    Intent intent = new Intent();
                    // The value only needs to be non-null data; the screens above forward any
                    // non-null result intent.
                    intent.putExtra("return_region_ok", true);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // On a server error the user stays on this list and can choose again.
                    ToastUtils.getInstance().showShort(response.mErrMsg);
                }
            }
        }

        @Override
        public void onResponse(String iface, BaseResponse response) {
            LoadingHelper.dismissLoading(DistrictActivity.this);
            // Shows the message but keeps this screen open.
            ToastUtils.getInstance().showShort(response.mErrMsg);
        }
    };

}
