/*
 * Receives the WeChat SDK's callback when the user comes back from the payment screen, turns a
 * pay-type response into a local broadcast, and closes itself. Both onCreate and onNewIntent hand
 * the launching intent to the SDK, which calls back onResp. onResp writes the response into a
 * bundle under "extra_pay_result" with action "action_pay_result", the pair that WXPayHelper
 * listens for.
 */
package com.garvidor.didi.gui.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.gui.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created in onCreate, so onNewIntent depends on onCreate having run first.
     */
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_pay_result);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls return the newest intent, not
        // the one that created the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp == null) {
            // A null response becomes an empty PayResp with errCode -1, so the steps below work on
            // a non-null object and a waiting caller can still be sent a result.
            resp = new PayResp();
            resp.errCode = -1;
        }
        // 5: pay response
        if (resp.getType() == 5) {
            // Broadcast result to WXPayHelper.
            Intent intent = new Intent("action_pay_result");
            Bundle bundle = new Bundle();
            resp.toBundle(bundle);
            intent.putExtra("extra_pay_result", bundle);
            LocalBroadcastManager.getInstance(BaseApplication.getAppContext()).sendBroadcast(intent);
        }
        // Finishes for every response type, including non-pay responses that are never broadcast.
        this.finish();
    }
}
