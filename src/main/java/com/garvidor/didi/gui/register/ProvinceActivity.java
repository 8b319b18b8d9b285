/*
 * First screen of the region picker. It splits RegisterData.provinces into two lists that share
 * one selection listener. Picking an entry stores it as selectedProvince, clears the city and
 * district, and opens CityActivity for a result. Data that comes back is forwarded to this
 * screen's caller, and the screen closes.
 */
package com.garvidor.didi.gui.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.base.RawActivity;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.model.Province;
import com.garvidor.didi.ui.AddrListView;
import com.garvidor.didi.ui.TitleView;

import java.util.ArrayList;

/**
 * 省份列表界面
 * 
 */
public class ProvinceActivity extends RawActivity {

    private TitleView titleView;

    private AddrListView municipalityList;
    private AddrListView provinceList;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a non-null result unwinds the chain; a plain back press in CityActivity leaves this
        // list open.
        if (null != data) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_province);
        initViews();
    }

    private void initViews() {
        titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setTitle(getResources().getString(R.string.title_select_province), null);
        municipalityList = (AddrListView) findViewById(R.id.view_activity_province_municipality_list);
        provinceList = (AddrListView) findViewById(R.id.view_activity_province_list);
        municipalityList.setAddrListViewListener(addrSelectListener);
        provinceList.setAddrListViewListener(addrSelectListener);
        // If the province list was never loaded, both lists stay empty and only a log line is
        // written.
        if (RegisterData.getInstance().provinces != null) {
            ArrayList<Province> municipalities = new ArrayList<Province>();
            ArrayList<Province> provinces = new ArrayList<Province>();
            for (Province province : RegisterData.getInstance().provinces) {
                // Type 0 goes to the province list; every other type goes to the municipality
                // list.
                if (province.mType == 0) {
                    provinces.add(province);
                } else {
                    municipalities.add(province);
                }
            }
            provinceList.setListValue(provinces);
            municipalityList.setListValue(municipalities);
        } else {
            DriverLog.logInfo("rocrhttp", "mProvince=null");
        }
    }

    private AddrListView.AddrListViewListener addrSelectListener = new AddrListView.AddrListViewListener() {
        @Override
        public void onItemSelected(Object obj) {
            RegisterData.getInstance().selectedProvince = (Province) obj;
            // A new province makes the earlier city and district choices invalid.
            RegisterData.getInstance().selectedCity = null;
            RegisterData.getInstance().selectedDistrict = null;

            Intent intent = new Intent(ProvinceActivity.this, CityActivity.class);
            startActivityForResult(intent, 0);
        }
    };

}
