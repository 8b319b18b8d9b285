/*
 * Runs two network calls for a number-privacy order. queryBindTel fetches the bound virtual number
 * and stores it per order in BindDataHelper's pre-call map. For passengers it also asks a listener
 * to show a dialog. preCall later refreshes that stored entry, so it only has an effect after
 * queryBindTel has stored data for the same order id.
 */
package com.didi.sdk.numsecurity.manger;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.net.rpc.RpcCallback;
import com.didi.sdk.numsecurity.api.Model.BindData;
import com.didi.sdk.numsecurity.api.Model.NsBindData;
import com.didi.sdk.numsecurity.net.model.BindRes;
import com.didi.sdk.numsecurity.net.util.NsNetServiceUtil;
import com.didi.sdk.numsecurity.track.TrackManager;
import com.didi.sdk.numsecurity.utils.BindDataHelper;
import com.didi.sdk.numsecurity.utils.NsConstant;

import java.util.HashMap;
import java.util.Map;

public class NetRequestManager {
    public static final String TAG = "NetRequestManager";

    /**
     * Passed in by the caller, so the network layer chooses when to show a dialog and the caller
     * decides what it looks like.
     */
    public interface DialogShowListener {
        void show(Activity activity, String orderId, String tel, NsConstant.RoleIdentity identity);
    }

    /**
     * Returns without a request, callback or tracking event if the activity or data is null, the
     * order id is empty, Util.isNetworkAvailable reports false, or no request parameters could be
     * built.
     */
    public void queryBindTel(final Activity context, final NsBindData nsData, final DialogShowListener dialogShowListener) {
        if (context != null && nsData != null && !TextUtils.isEmpty(nsData.oid)) {
            if (Util.isNetworkAvailable(context)) {
                final String orderId = nsData.oid;
                HashMap<String, String> params = NsNetServiceUtil.createBindParams(nsData, null);
                if (params == null) {
                    return;
                }
                // Taken just before the request, so the "time" field on both outcomes is the round
                // trip in milliseconds. For example, a request started at 1000 that answers at
                // 1350 reports "350".
                final long startTime = System.currentTimeMillis();
                NsNetServiceUtil.getQueryBindTelFromNet(context, params, new RpcCallback<BindRes>() {
                    @Override
                    public void onFailure(Object o, Throwable e) {
                        super.onFailure(o, e);
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("status", "failed");
                        map.put("time", String.valueOf(System.currentTimeMillis() - startTime));
                        TrackManager.trackEvent("tone_p_x_sdk_request_ck", "", map, true);
                    }

                    @Override
                    public void onSuccess(Object o, BindRes res) {
                        super.onSuccess(o, res);
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("status", "success");
                        map.put("time", String.valueOf(System.currentTimeMillis() - startTime));
                        TrackManager.trackEvent("tone_p_x_sdk_request_ck", "", map, true);
                        // The request is tracked as "success" whenever onSuccess runs, but the
                        // result is stored only when the server code is 0 and data is present.
                        if (null != res && res.code == 0 && res.data != null) {
                            if ((nsData.roleIdentity == NsConstant.RoleIdentity.PASSENGER) && dialogShowListener != null) {
                                dialogShowListener.show(context, orderId, res.data.tel, NsConstant.RoleIdentity.PASSENGER);
                            }
                            // The encoded data comes from the caller's NsBindData rather than the
                            // response. putPreCallMap is keyed by order id, so it sets the entry
                            // that preCall later looks up.
                            BindData mBindData = new BindData(res.data.status, res.data.tel, nsData.bindData.encodeData);
                            BindDataHelper.getInstance().putPreCallMap(orderId, mBindData);
                        }
                    }
                });
            }
        }
    }

    /**
     * Uses the same guards as queryBindTel. Failures are not tracked and leave the stored entry
     * unchanged.
     */
    public void preCall(final Context context, final NsBindData data) {
        if (context != null && data != null && !TextUtils.isEmpty(data.oid)) {
            if (Util.isNetworkAvailable(context)) {
                final String orderId = data.oid;
                HashMap<String, String> params = NsNetServiceUtil.createPreCallParams(context, data, null);
                if (params == null) {
                    return;
                }
                NsNetServiceUtil.getPreCallFromNet(context, params, new RpcCallback<BindRes>() {
                    @Override
                    public void onFailure(Object o, Throwable e) {
                        super.onFailure(o, e);
                    }

                    @Override
                    public void onSuccess(Object o, BindRes res) {
                        super.onSuccess(o, res);
                        if (null != res && res.code == 0 && res.data != null) {
                            // The existing BindData object is changed in place. If queryBindTel
                            // never stored an entry for this order, the response is dropped.
                            BindData mBindData = BindDataHelper.getInstance().getPreCallMap(orderId);
                            if (mBindData != null) {
                                // Server statuses 0 and 2 are both stored as 0, so 2 becomes 0;
                                // any other status, such as 1, leaves the stored status unchanged.
                                // An empty tel keeps the previously stored number.
                                if (res.data.status == 0 || res.data.status == 2) {
                                    mBindData.status = 0;
                                }
                                if (!TextUtils.isEmpty(res.data.tel)) {
                                    mBindData.tel = res.data.tel;
                                }
                            }
                        }
                    }
                });
            }
        }
    }
}
