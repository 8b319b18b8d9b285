/*
 * Starts a WeChat payment from an order given as JSON and reports the outcome through a
 * PayCallback. sendPay registers a local receiver, builds a PayReq from the JSON fields and hands
 * it to the SDK. WXPayEntryActivity later broadcasts the result, and the receiver rebuilds a
 * PayResp from it, matches it against the stored prepayId, unregisters and calls back. If the SDK
 * rejects the request, the callback is invoked at once with errCode -3.
 */
package com.garvidor.didi.gui.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class WXPayHelper {

    private IWXAPI wxApi;
    private PayCallback callback;
    /**
     * prepayId of the payment in flight. A broadcast whose prepayId differs is ignored, so a
     * leftover result cannot complete a newer payment.
     */
    private String prepayId;
    /**
     * Every LocalBroadcastManager call goes through this application context, so register and
     * unregister always reach the same manager.
     */
    private Context appContext;

    public interface PayCallback {
        public void onPayResult(PayResp resp);
    }

    public WXPayHelper(Context ctx) {
        wxApi = WXAPIFactory.createWXAPI(ctx, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        appContext = ctx.getApplicationContext();
    }

    private BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action_pay_result".equals(intent.getAction())) {
                Bundle bundle = intent.getBundleExtra("extra_pay_result");
                if (bundle != null) {
                    PayResp resp = new PayResp(bundle);
                    // TextUtils.equals also returns true when both ids are null.
                    if (TextUtils.equals(prepayId, resp.prepayId)) {
                        // Unregistering before the callback ties one payment to one callback,
                        // because later broadcasts no longer reach this receiver.
                        LocalBroadcastManager.getInstance(appContext).unregisterReceiver(this);
                        if (callback != null) {
                            callback.onPayResult(resp);
                        }
                    }
                }
            }
        }
    };

    public void sendPay(JSONObject json, PayCallback callback) {
        // A null json does nothing: no callback is stored and none is ever invoked.
        if (json != null) {
            this.callback = callback;
            // Registered per payment, and released once its result arrives.
            LocalBroadcastManager manager = LocalBroadcastManager.getInstance(appContext);
            // Removing the receiver first prevents a second registration when sendPay runs again
            // before the earlier result arrives. A second registration would deliver the same
            // broadcast twice.
            manager.unregisterReceiver(payResultReceiver);
            manager.registerReceiver(payResultReceiver, new IntentFilter("action_pay_result"));
            PayReq req = new PayReq();
            req.appId = "YOUR_WECHAT_APP_ID";
            // optString returns an empty string for a missing key, so absent fields are sent as ""
            // instead of failing here.
            req.partnerId = json.optString("partnerid");
            req.prepayId = json.optString("prepayid");
            // Stored before sendReq so the receiver has an id to match whenever the result is
            // broadcast.
            prepayId = req.prepayId;
            req.nonceStr = json.optString("noncestr");
            req.timeStamp = json.optString("timestamp");
            req.packageValue = json.optString("package");
            req.sign = json.optString("sign");
            req.extData	= "app data";
            // When the SDK does not accept the request, the receiver is removed and the caller
            // gets a PayResp with errCode -3 on this same thread.
            if (!wxApi.sendReq(req)) {
                manager.unregisterReceiver(payResultReceiver);
                PayResp errResp = new PayResp();
                errResp.errCode = -3;
                if (this.callback != null) {
                    this.callback.onPayResult(errResp);
                }
            }
        }
    }
}
