package com.garvidor.didi.gui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.garvidor.didi.basemodule.file.TimeUtils2;
import com.garvidor.didi.net.ApiRequests;
import com.garvidor.didi.ui.LetPayEditText;
import com.garvidor.didi.ui.dialog.LoadingHelper;
import com.garvidor.didi.util.NumberUtils;
import com.garvidor.didi.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Fast-car pay-on-behalf: the charged fare comes from the trip, the driver adds the other fees,
 * and the request carries the drop-off position and time. Carpool results are shown on top.
 */
public class FastCarLetPayActivity extends LetPayActivity {

    @Override
    protected void initFareViews(Intent intent) {
        if (intent.getBooleanExtra("extra_is_carpool_success", false)) {
            String title = intent.getStringExtra("extra_carpool_info_title");
            String content = intent.getStringExtra("extra_carpool_info_content");
            warningView.setText(TextUtils.isEmpty(content) ? title : title + "\n" + content);
            warningView.setVisibility(View.VISIBLE);
        }
        String price = intent.getStringExtra("extra_carpool_price");
        if (TextUtils.isEmpty(price) && tripOrder.mOrder.mTotalFare > 0) {
            price = NumberUtils.formatYuan(tripOrder.mOrder.mTotalFare);
        }
        fareEdit = new LetPayEditText(this, getString(R.string.let_pay_fare), price);
        fareLayout.addView(fareEdit);
        otherEdit = new LetPayEditText(this, getString(R.string.let_pay_other), null);
        otherEdit.setHint(getString(R.string.let_pay_other_hint));
        otherEdit.setKey("other");
        fareLayout.addView(otherEdit);
    }

    @Override
    protected void submit() {
        float fare = NumberUtils.parseFloatSafe(fareEdit.getValue());
        if (fare <= 0) {
            ToastUtils.getInstance().showShort(getString(R.string.let_pay_fare_empty));
            return;
        }
        Map<String, String> details = new HashMap<String, String>();
        details.put(otherEdit.getKey(), String.valueOf(NumberUtils.parseFloatSafe(otherEdit.getValue())));
        LoadingHelper.showWithResId(this, R.string.wait_net);
        ApiRequests.letPayWithExtras(letPayCallback, orderId, fare, "", TimeUtils2.nowSeconds(), details);
    }
}
