/*
 * Second screen of the region picker. It lists the cities of the province that ProvinceActivity
 * stored in the RegisterData singleton. When the user picks a city, it records that city, clears
 * the district and opens DistrictActivity for a result. When a result carrying data comes back, it
 * passes that data up unchanged and closes itself, so the whole picker chain unwinds to the screen
 * that started it.
 */
package com.garvidor.didi.gui.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.base.RawActivity;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.model.City;
import com.garvidor.didi.ui.AddrListView;
import com.garvidor.didi.ui.TitleView;

/**
 * 城市列表界面
 * 
 */
public class CityActivity extends RawActivity {

    private TitleView titleView;
    private TextView nameTextView;
    private AddrListView addrListView;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-null result is forwarded as is. A plain back press in the child sets no result
        // and delivers null data, so it leaves this list open for another choice.
        if (null != data) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
        DriverLog.logInfo("rocfrg", "CityActivity requestCode="+requestCode+" resultCode="+resultCode+" data="+data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_city);
        initViews();
    }

    private void initViews() {
        titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setTitle(getResources().getString(R.string.title_select_city), null);
        nameTextView = (TextView) findViewById(R.id.tv_activity_city_list_name);
        addrListView = (AddrListView) findViewById(R.id.view_activity_city_list);
        addrListView.setAddrListViewListener(addrSelectListener);
        // RegisterData.selectedProvince must be set before this screen starts, because it is
        // dereferenced here without a null check.
        addrListView.setListValue(RegisterData.getInstance().selectedProvince.mChilds);
        String name = RegisterData.getInstance().selectedProvince.mName;
        nameTextView.setText(name);
    }

    private AddrListView.AddrListViewListener addrSelectListener = new AddrListView.AddrListViewListener() {

        @Override
        public void onItemSelected(Object obj) {
            RegisterData.getInstance().selectedCity = (City) obj;
            // A new city makes any earlier district choice stale, so the district is cleared
            // before DistrictActivity reads RegisterData.
            RegisterData.getInstance().selectedDistrict = null;
            Intent intent = new Intent(CityActivity.this, DistrictActivity.class);
            startActivityForResult(intent, 0);
        }
    };

}
