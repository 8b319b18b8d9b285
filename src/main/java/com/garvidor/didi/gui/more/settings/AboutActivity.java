/*
 * Shows the about screen, which has a title bar whose back action closes the activity, the app
 * version text, and a service item that opens an in-app web page. The page address is the API base
 * address plus a path. The common request parameters and a signature over them are appended as
 * query parameters. The address and a title go to WebActivity1 as intent extras.
 */
package com.garvidor.didi.gui.more.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garvidor.didi.base.RawActivity;
import com.garvidor.didi.basemodule.file.NetworkUtils;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.net.ApiRequests;
import com.garvidor.didi.net.UrlUtils;
import com.garvidor.didi.ui.TitleView;
import com.garvidor.didi.util.DeviceInfoUtil;
import com.garvidor.didi.webview1.WebActivity1;

import java.util.HashMap;

public class AboutActivity extends RawActivity {

    private TextView versionText;
    private TitleView titleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_layout);

        titleView = (TitleView) findViewById(R.id.title_view);
        titleView.initTitle(getString(R.string.settings_about_title), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        versionText = (TextView) findViewById(R.id.version_txt);
        // The version text is read at runtime from DeviceInfoUtil rather than fixed in the layout.
        versionText.setText(DeviceInfoUtil.getVersionName(this));

        findViewById(R.id.service_item_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AboutActivity.this, WebActivity1.class);
                intent.putExtra("web_activity_title", getString(R.string.settings_about_item));
                // The service page path is joined straight onto ApiRequests.getBaseUrl(), so the
                // base address decides which server serves the page.
                String url = ApiRequests.getBaseUrl() + "d_service";
                HashMap<String, String> map = new HashMap<>();
                UrlUtils.addCommonParams(map);
                // The signature is computed over the common parameters before "signature" itself
                // is put into the map, so the signed set never contains it. Swapping these two
                // steps would change what gets signed.
                String sign = NetworkUtils.signParams(map, null);
                map.put("signature", sign);
                url = UrlUtils.buildUrl(url, map);
                intent.putExtra("web_activity_url", url);
                startActivity(intent);
            }
        });
    }
}
