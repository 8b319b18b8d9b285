/*
 * Shows the driver's balance as a taxi fragment and a fast-car fragment in one container, switched
 * by a radio tab strip that is hidden when the server config turns withdrawals off. Both fragments
 * go in under the "current_pager" tag, so a recreated activity can find whichever one was last
 * shown. The static start method opens this screen only when no withdraw-cash URL is configured;
 * otherwise it opens an H5 page with common parameters appended.
 */
package com.garvidor.didi.gui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.base.RawActivity;
import com.garvidor.didi.config.ServerConfig;
import com.garvidor.didi.gui.H5.MyBalanceH5Activity1;
import com.garvidor.didi.gui.fragment.FastCarBalanceFragment;
import com.garvidor.didi.gui.fragment.TaxiBalanceFragment;
import com.garvidor.didi.net.UrlUtils;
import com.garvidor.didi.ui.TitleView;
import com.garvidor.didi.webview1.WebActivity1;

import java.util.HashMap;

/**
 * 我的余额情况
 */
public class DriverBalanceActivity extends RawActivity implements RadioGroup.OnCheckedChangeListener {

    private TitleView titleView;
    private RadioGroup tabGroup;
    private RadioButton taxiTab;
    private RadioButton fastCarTab;

    /**
     * Created fresh in onCreate, but replaced by the restored instance when the fragment manager
     * already holds one under the tag.
     */
    private Fragment taxiFragment;
    private Fragment fastCarFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_balance);

        titleView = (TitleView) findViewById(R.id.driver_balance_title_view);
        tabGroup = (RadioGroup) findViewById(R.id.driver_balance_tab_strip);
        taxiTab = (RadioButton) findViewById(R.id.taxi_balance_tab);
        fastCarTab = (RadioButton) findViewById(R.id.didi_fast_car_balance_tab);
        String title = getString(R.string.my_balance_my_balance);
        String right = getString(R.string.need_help);
        titleView.setTitleAndRight(title, right, backClickListener, helpClickListener);
        titleView.setRightTextColor(getResources().getColor(R.color.c_orange_ff8b01));

        taxiFragment = new TaxiBalanceFragment();
        fastCarFragment = new FastCarBalanceFragment();

        // The tabs' selected flag, not their checked state, tracks which fragment is displayed and
        // keeps a fragment from being replaced with itself.
        taxiTab.setSelected(true);
        tabGroup.setOnCheckedChangeListener(this);
        if (!ServerConfig.getInstance().isDisplayWithdraw()) {
            tabGroup.setVisibility(View.GONE);
        }
        // The taxi fragment goes in first under the same "current_pager" tag that showFragment
        // uses.
        // After recreation the restored fragment is kept and the tab state follows it.
        Fragment restored = savedInstanceState == null ? null
                : getSupportFragmentManager().findFragmentByTag("current_pager");
        if (restored instanceof FastCarBalanceFragment) {
            fastCarFragment = restored;
            taxiTab.setSelected(false);
            fastCarTab.setSelected(true);
            titleView.switchToFastCarStyle();
        } else if (restored != null) {
            taxiFragment = restored;
        } else {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.balance_pager_container, taxiFragment, "current_pager")
                    .commit();
            getSupportFragmentManager().executePendingTransactions();
        }
    }

    public static void start(Context context) {
        String url = ServerConfig.getInstance().getWithdrawCashUrl();
        if (TextUtils.isEmpty(url)) {
            // With no URL configured, the native screen is started from the application context.
            context.startActivity(new Intent(BaseApplication.getAppContext(), DriverBalanceActivity.class));
        } else {
            Intent intent = new Intent(context, MyBalanceH5Activity1.class);
            // Otherwise the withdraw URL gets the common parameters added and is passed to the H5
            // activity under web_activity_url.
            HashMap<String, String> params = new HashMap<String, String>();
            UrlUtils.addCommonParams(params);
            intent.putExtra("web_activity_url", UrlUtils.buildUrl(url, params));
            context.startActivity(intent);
        }
    }

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
           finish();
        }
    };

    private View.OnClickListener helpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(DriverBalanceActivity.this, WebActivity1.class);
            intent.putExtra("web_activity_title", getString(R.string.do_not_work_title));

            // The help page URL is built from the common parameters plus fixed source,
            // businessType and qid values.
            HashMap<String, String> params = new HashMap<String, String>();
            UrlUtils.addCommonParams(params);
            params.put("source", "app_czcsj_txqa");
            params.put("businessType", "2");
            params.put("qid", "1000024");
            intent.putExtra("web_activity_url", UrlUtils.buildUrl("http://help.example/static/questionList.html", params));
            startActivity(intent);
        }
    };

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Reads the group's current checked id rather than the checkedId argument; a tab already
        // marked selected does nothing, so checking it again does not rebuild the fragment.
        int checkedRadioButtonId = group.getCheckedRadioButtonId();
        if (checkedRadioButtonId == R.id.taxi_balance_tab) {
            if (!taxiTab.isSelected()) {
                taxiTab.setSelected(true);
                fastCarTab.setSelected(false);
                showFragment(taxiFragment);
                titleView.switchToTaxiStyle();
            }
        } else if (checkedRadioButtonId == R.id.didi_fast_car_balance_tab){
            if (!fastCarTab.isSelected()) {
                fastCarTab.setSelected(true);
                taxiTab.setSelected(false);
                showFragment(fastCarFragment);
                titleView.switchToFastCarStyle();
            }
        }
    }

    private void showFragment(Fragment fragment) {
        // Replace keeps a single fragment under the "current_pager" tag; executing pending
        // transactions at once attaches the new fragment before the method returns.
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.balance_pager_container, fragment, "current_pager")
                    .commit();
            getSupportFragmentManager().executePendingTransactions();
        }
    }
}
