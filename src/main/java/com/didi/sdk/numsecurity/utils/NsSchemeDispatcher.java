/*
 * Routes masked-number calls for an order and keeps the shared static state they need. init must
 * run first: it stores the base parameters that getNsConfig needs, and it starts a fetch of the
 * newer config. makeCall filters out rapid repeat taps and expired orders, then looks up the
 * order's binding in the BindDataHelper singleton and hands it to dispatchCallForMiddleTel. That
 * method either shows a first-use or confirm dialog and starts a pre-call, or dials the cached
 * number straight away. The three rebindNewNumber variants ask for a new binding and write the
 * result back into the same per-order cache under the order id.
 */
package com.didi.sdk.numsecurity.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import com.didi.sdk.net.rpc.RpcCallback;
import com.didi.sdk.numsecurity.R;
import com.didi.sdk.numsecurity.api.Model.BindData;
import com.didi.sdk.numsecurity.api.Model.NsBindData;
import com.didi.sdk.numsecurity.api.Model.NsCall;
import com.didi.sdk.numsecurity.api.Model.NumSecurityParams;
import com.didi.sdk.numsecurity.api.NumSecuritySDK;
import com.didi.sdk.numsecurity.manger.DialogManager;
import com.didi.sdk.numsecurity.manger.NetRequestManager;
import com.didi.sdk.numsecurity.manger.Util;
import com.didi.sdk.numsecurity.net.model.BindRes;
import com.didi.sdk.numsecurity.net.model.ConfigInfo;
import com.didi.sdk.numsecurity.net.model.NsNetConfig;
import com.didi.sdk.numsecurity.net.model.NsResponse;
import com.didi.sdk.numsecurity.net.util.NsNetServiceUtil;
import com.didi.sdk.numsecurity.prefrence.NsPrefrence;
import com.didi.sdk.numsecurity.track.TrackManager;
import com.didi.sdk.numsecurity.view.NsDialog;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 号码保护入口
 */
public class NsSchemeDispatcher {

    public static final String TAG = "NsSchemeDispatcher";

    private static final int ORDER_OVER_CALL_LIMIT_TIME = 60 * 60;

    /**
     * Set only by init, to a new NumSecurityParams built from the caller's object; while it is
     * null, getNsConfig sends no request.
     */
    public static NumSecurityParams sNsBaseInfo = null;

    /**
     * Replaced only when the config JSON parses; a failed parse or a non-zero result code leaves
     * the previous value, which may still be null.
     */
    public static NsNetConfig sNsNetConfig = null;

    /**
     * Filled by parseNsType with integer pairs from the config; this class only adds entries, so a
     * later config overwrites matching keys and keeps all others.
     */
    private static HashMap<Integer, Integer> nsTypes = new HashMap<>();

    /**
     * Uptime in milliseconds of the last makeCall that passed the repeat-tap check; being static,
     * it is shared by every caller.
     */
    private static long firstClickTime;

    public static void init(
            final Context context, final NumSecurityParams baseInfoNs, NumSecuritySDK.NsConfig config) {
        // Null arguments are only logged, so sNsBaseInfo stays as it was and no config is fetched.
        if (context == null || baseInfoNs == null) {
            LogUtil.E(TAG, "params can't be null");
        } else {
            sNsBaseInfo = new NumSecurityParams(baseInfoNs);
            getNewConfig(context);
        }
    }

    /** 获取新配置，sequence 为 1 时缓存 */
    public static void getNewConfig(Context context) {
        final Context mContext = context;
        HashMap<String, String> data = NsNetServiceUtil.createNewConfigParams();
        // The response string is parsed as ConfigInfo; a null body makes Gson return null, and
        // reading sequence then throws, which the catch below only logs. A failed request is
        // ignored.
        NsNetServiceUtil.getNewConfig(
                context,
                data,
                new RpcCallback<String>() {
                    @Override
                    public void onSuccess(Object extra, String response) {
                        super.onSuccess(extra, response);
                        try {
                            ConfigInfo configInfo =
                                    new Gson().fromJson(response, ConfigInfo.class);
                            // Only sequence 1 is kept, stored as the raw JSON string under
                            // KEY_NEW_CONFIG; any other sequence is parsed and then dropped.
                            if (configInfo.sequence == 1) {
                                SpUtills.push(SpUtills.KEY_NEW_CONFIG, response, mContext);
                            }
                        } catch (Exception ex) {
                            LogUtil.E(ex.toString());
                        }
                    }

                    @Override
                    public void onFailure(Object extra, Throwable throwable) {
                        super.onFailure(extra, throwable);
                    }
                });
    }

    /**
     * 获取ns的config信息
     *
     * @param context
     */
    public static void getNsConfig(Context context, final NumSecuritySDK.NsConfig nsConfig) {
        final Context mContext = context;
        if (sNsBaseInfo != null) {
            // The request carries the stored token, user phone, coordinates and the app's version
            // name.
            HashMap<String, Object> data =
                    NsNetServiceUtil.createConfigParams(
                            sNsBaseInfo.token,
                            sNsBaseInfo.userMobileNum,
                            sNsBaseInfo.lat,
                            sNsBaseInfo.lng,
                            NsSystemUtil.getVersionName(context));
            NsNetServiceUtil.getNsConfigFromNet(
                    context,
                    data,
                    new RpcCallback<NsResponse>() {
                        @Override
                        public void onSuccess(Object extra, final NsResponse nsConfigRes) {
                            super.onSuccess(extra, nsConfigRes);
                            if (nsConfigRes != null) {
                                if (nsConfigRes != null
                                        && nsConfigRes.getRet() != null
                                        && nsConfigRes.getRet().getCode() == 0) {
                                    // An empty data field returns before the callback, so nsConfig
                                    // is not called in this case.
                                    if (TextUtils.isEmpty(nsConfigRes.getData())) {
                                        return;
                                    }
                                    try {
                                        // Order matters: sNsNetConfig is assigned first, so a
                                        // malformed nsType string that throws inside parseNsType
                                        // still leaves the new config in place but skips the cache
                                        // write. Errors are caught as well as exceptions, so a
                                        // linkage problem is only logged.
                                        sNsNetConfig =
                                                new Gson().fromJson(nsConfigRes.getData(), NsNetConfig.class);
                                        parseNsType(sNsNetConfig.getNsType());
                                        SpUtills.push(SpUtills.KEY_CONFIG, nsConfigRes.getData(), mContext);
                                    } catch (Exception e) {
                                        LogUtil.E(e.toString());
                                    } catch (IncompatibleClassChangeError e1) {
                                        LogUtil.E(e1.toString());
                                    } catch (Error error) {
                                        LogUtil.E(error.toString());
                                    }
                                }
                                // Also runs when the result code is not 0, and then passes
                                // whatever sNsNetConfig already held, possibly null.
                                if (nsConfig != null) {
                                    nsConfig.configCallBack(sNsNetConfig);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Object extra, Throwable throwable) {
                            super.onFailure(extra, throwable);
                        }
                    });
        }
    }

    private static boolean checkParam(NsCall nsCall) {
        // Valid only when uid is non-zero and token is non-empty.
        return nsCall.uid != 0 && !TextUtils.isEmpty(nsCall.token);
    }

    /**
     * 拨打电话
     *
     * @param context
     * @param nsCall
     */
    public static void makeCall(
            final Context context,
            NsCall nsCall,
            NetRequestManager.DialogShowListener nsDialogShowListener) {
        if (nsCall == null || context == null) {
            return;
        }
        // Taps within 500 ms of the last accepted one are dropped. Example: accepted at 10000, a
        // tap at 10300 gives 300 < 500 and is dropped without moving the mark, so a tap at 10600
        // is accepted.
        if (firstClickTime > 0 && SystemClock.uptimeMillis() - firstClickTime < 500) {
            ToastHelper.show(context, "makeCall，实现双击事件监听");
            return;
        }
        firstClickTime = SystemClock.uptimeMillis();
        // An orderEndTime of 0 or less skips the expiry check; an expired order shows the
        // customer-service dialog and dials nothing.
        if (nsCall.orderEndTime > 0 && NumSecuritySDK.isOrderOverCallLimitTimes(context, nsCall.orderEndTime)) {
            showDialog(context, nsCall);
            ToastHelper.show(context, "makeCall，订单过期");
            return;
        }
        // Bindings are looked up by the order id; ToastHelper messages like the next ones appear
        // only when its display flag is on.
        NsBindData bindData = BindDataHelper.getInstance().getNsBindDatas(nsCall.oriderId);
        ToastHelper.show(context, "makeCall，key的订单 = " + nsCall.oriderId);
        if (bindData == null) {
            ToastHelper.show(context, "makeCall，没取到nsData");
        }

        // With no stored binding nothing is dialled; the only user-visible result is the
        // empty-number toast when calledMobileNum is empty.
        if (bindData != null && bindData.bindData != null) {
            dispatchCallForMiddleTel(context, bindData, nsCall, nsDialogShowListener);
        } else {
            ToastHelper.show(context, "makeCall，先前的回拨入口");
            if (TextUtils.isEmpty(nsCall.calledMobileNum)) {
                Toast.makeText(context, "您呼叫的是空号", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 中间号拨打
     *
     * @param context
     * @param nsCall
     */
    private static void dispatchCallForMiddleTel(Context context, NsBindData preCallRsp, NsCall nsCall, NetRequestManager.DialogShowListener nsDialogShowListener) {
        if (context == null || preCallRsp == null || preCallRsp.bindData == null || nsCall == null) {
            ToastHelper.show(context, "dispatchCallForMiddleTel， 非空判断 停止");
            return;
        }

        // 缓存中没有时，解码号码后存入缓存
        BindData bindData = BindDataHelper.getInstance().getPreCallMap(preCallRsp.oid);
        // On a cache miss the encoded number is decoded and cached with status 1 under
        // preCallRsp.oid, so a first call always takes the direct-dial branch below.
        if (null == bindData) {
            String tel = EncryptionUtils.decodeTel(preCallRsp.bindData.encodeData);
            bindData = new BindData(1, tel, preCallRsp.bindData.encodeData);
            BindDataHelper.getInstance().putPreCallMap(preCallRsp.oid, bindData);
        }
        // Status 0 marks a binding that needs confirmation before dialling; any other status dials
        // the cached number directly.
        if (bindData.status == 0) {
            if (NsPrefrence.isDriverFirstUse(context) && preCallRsp.roleIdentity == NsConstant.RoleIdentity.DRIVER) {
                if (nsDialogShowListener != null) {
                    // Reads the cache by nsCall.oriderId, not by preCallRsp.oid as above, and
                    // context must be an Activity for the cast to succeed. Nothing happens if no
                    // listener is given or nothing is cached under that id.
                    BindData bindData1 = BindDataHelper.getInstance().getPreCallMap(nsCall.oriderId);
                    if (bindData1 != null) {
                        nsDialogShowListener.show((Activity) context, nsCall.oriderId, bindData1.tel, NsConstant.RoleIdentity.DRIVER);
                    }
                }
            } else {
                // Logs the tap with type 2, shows the confirm dialog and starts the pre-call
                // request in the same step.
                TrackManager.trackEvent("tone_p_x_wfpu_mcall_ck", "", "type", "2");
                DialogManager dialogManager = new DialogManager();
                DialogManager.showConfirmPhoneDialog(context, preCallRsp, nsCall);

                NetRequestManager netRequestManager = new NetRequestManager();
                netRequestManager.preCall(context, preCallRsp);
            }
        } else {
            // Type 1 marks a direct dial of the cached number.
            TrackManager.trackEvent("tone_p_x_wfpu_mcall_ck", "", "type", "1");
            launchDialForMiddleMode(context, false, bindData.tel);
        }
    }

    /**
     * Parses "key:value" pairs separated by commas, e.g. "1:2,3:4" gives {1→2, 3→4}. An entry
     * without a colon or with a non-number throws, leaving earlier entries stored; getNsConfig
     * catches it.
     */
    private static void parseNsType(String str) {
        if (TextUtils.isEmpty(str)) return;
        String[] nsArr = str.split(",");
        if (nsArr == null || nsArr.length == 0) return;
        for (int i = 0; i < nsArr.length; i++) {
            String[] ns = nsArr[i].split(":");
            nsTypes.put(Integer.valueOf(ns[0]), Integer.valueOf(ns[1]));
        }
    }

    /**
     * 拨打号码通用方法
     *
     * @param context
     * @param nsCall
     */
    public static void call(Context context, String number, NsCall nsCall) {
        if (context == null || TextUtils.isEmpty(number) || nsCall == null) {
            return;
        }
        // Tracking values are sent as strings, with network "1" when a connection is available and
        // "0" otherwise.
        Map params = new HashMap<>();
        params.put("calling_cell", nsCall.callerMobileNum);
        params.put("called_cell", nsCall.calledMobileNum);
        params.put("city_id", "" + nsCall.cityId);
        params.put("order_id", nsCall.oriderId);
        params.put("network", Util.isNetworkAvailable(context) ? "1" : "0");
        TrackManager.trackEvent("tone_p_x_call_ck", "", params);
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to press
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + number));
        context.startActivity(intent);
    }

    /**
     * 展示订单过期提示弹窗
     *
     * @param context
     * @param nsCall
     */
    public static void showDialog(Context context, final NsCall nsCall) {
        final Context mContext = context;
        // Nothing is shown when no config is available, and then the driver first-use flag is also
        // left unchanged.
        NsNetConfig config = NumSecuritySDK.config(context);
        if (config != null) {
            NsDialog.Builder builder = new NsDialog.Builder(context);
            builder.setContentMessage(config.getTripTip());
            builder.setNegativeButton(
                    "关闭",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (dialog != null) {
                                dialog.cancel();
                            }
                        }
                    });
            builder.setPositiveButton(
                    "呼叫示例出行客服",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            // Dials the customer-service number taken from the NsCall, through
                            // call so the tap is tracked.
                            call(mContext, nsCall.didiCustomerServiceNumber, nsCall);
                        }
                    });
            builder.create().show();
            // Clearing this flag means the driver first-use listener in dispatchCallForMiddleTel
            // is not shown again.
            NsPrefrence.setDriverFirstUseFlag(mContext, false);
        }
    }

    /** 使用缓存的绑定号码进行系统拨号 */
    public static void systemDialOrCall(Context context, NsCall nsCall) {
        if (context == null || nsCall == null) {
            return;
        }
        // The status is read from the cache entry, so the order must have been dispatched or
        // rebound before.
        BindData callNumber = BindDataHelper.getInstance().getPreCallMap(nsCall.oriderId);
        if (callNumber != null) {
            launchDialForMiddleMode(
                    context, callNumber.status == 0, callNumber.tel);
        }
    }

    /**
     * Rebinds without dialling: on success it shows the listener for passengers only, then caches
     * the new number. Either outcome is tracked with the round-trip time in milliseconds, measured
     * from the time captured before the request.
     */
    public static void rebindNewNumber(
            Activity context,
            NsBindData nsBindData,
            String send,
            NetRequestManager.DialogShowListener dialogShowListener) {
        if (nsBindData == null) return;
        final Activity mContext = context;
        final String orderId = nsBindData.oid;
        final NetRequestManager.DialogShowListener listener = dialogShowListener;
        final NsBindData tempNsBindData = nsBindData;
        HashMap<String, String> param = NsNetServiceUtil.createBindParams(nsBindData, send);
        final long time = System.currentTimeMillis();
        NsNetServiceUtil.getSubBindFromNet(
                context,
                param,
                new RpcCallback<BindRes>() {

                    @Override
                    public void onFailure(Object extra, Throwable throwable) {
                        super.onFailure(extra, throwable);
                        Map<String, Object> params = new HashMap<>();
                        params.put("status", "failed");
                        params.put("time", String.valueOf(System.currentTimeMillis() - time));
                        TrackManager.trackEvent("tone_d_x_mmodify_rebind_ck", "", params, true);
                    }

                    @Override
                    public void onSuccess(Object extra, BindRes bindRes) {
                        super.onSuccess(extra, bindRes);
                        Map<String, Object> params = new HashMap<>();
                        params.put("status", "success");
                        params.put("time", String.valueOf(System.currentTimeMillis() - time));
                        TrackManager.trackEvent("tone_d_x_mmodify_rebind_ck", "", params, true);
                        // A result counts as successful only with code 0, non-null data and a
                        // non-empty number; otherwise the cache is left as it was.
                        if (null != bindRes
                                && bindRes.code == 0
                                && null != bindRes.data
                                && !TextUtils.isEmpty(bindRes.data.tel)) {
                            if (tempNsBindData.roleIdentity
                                            == NsConstant.RoleIdentity.PASSENGER
                                    && listener != null) {
                                listener.show(
                                        mContext,
                                        orderId,
                                        bindRes.data.tel,
                                        NsConstant.RoleIdentity.PASSENGER);
                            }
                            // Keeps the old binding's encoded data but takes the status and number
                            // from the response, so nsBindData.bindData must be non-null here.
                            BindData bindDataTemp =
                                    new BindData(
                                            bindRes.data.status,
                                            bindRes.data.tel,
                                            tempNsBindData.bindData.encodeData);
                            BindDataHelper.getInstance()
                                    .putPreCallMap(orderId, bindDataTemp);
                        }
                    }
                });
    }

    /**
     * Same request as above, but failures show a toast and a success dials at once with the new
     * binding.
     */
    public static void rebindNewNumber(
            final Context context, final NsBindData nsBindData, NsCall nsCall, String number) {
        if (nsBindData == null) return;
        final Context mContext = context;
        final String orderId = nsBindData.oid;
        HashMap<String, String> param = NsNetServiceUtil.createBindParams(nsBindData, number);
        final long time = System.currentTimeMillis();
        NsNetServiceUtil.getSubBindFromNet(
                context,
                param,
                new RpcCallback<BindRes>() {

                    @Override
                    public void onFailure(Object extra, Throwable throwable) {
                        super.onFailure(extra, throwable);
                        Toast.makeText(mContext, R.string.rebind_failure, Toast.LENGTH_SHORT)
                                .show();
                        Map<String, Object> params = new HashMap<>();
                        params.put("status", "failed");
                        params.put("time", String.valueOf(System.currentTimeMillis() - time));
                        TrackManager.trackEvent("tone_d_x_mmodify_rebind_ck", "", params, true);
                    }

                    @Override
                    public void onSuccess(Object extra, BindRes bindRes) {
                        super.onSuccess(extra, bindRes);
                        Map<String, Object> params = new HashMap<>();
                        params.put("status", "success");
                        params.put("time", String.valueOf(System.currentTimeMillis() - time));
                        TrackManager.trackEvent("tone_d_x_mmodify_rebind_ck", "", params, true);
                        if (null != bindRes
                                && bindRes.code == 0
                                && null != bindRes.data
                                && !TextUtils.isEmpty(bindRes.data.tel)) {
                            BindData bindDataTemp =
                                    new BindData(
                                            bindRes.data.status,
                                            bindRes.data.tel,
                                            nsBindData.bindData.encodeData);
                            BindDataHelper.getInstance()
                                    .putPreCallMap(orderId, bindDataTemp);
                            launchDialForMiddleMode(
                                    context,
                                    bindDataTemp.status == 0,
                                    bindDataTemp.tel);
                        } else {
                            Toast.makeText(mContext, R.string.rebind_failure, Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                });
    }

    /**
     * Shows a progress dialog for the duration of the request and dismisses it on both outcomes.
     * On success it also records the old-to-new number change, closes the edit dialog and reopens
     * the confirm dialog with the original binding and call data.
     */
    public static void rebindNewNumber(
            final Context context,
            DialogInterface dialog,
            NsBindData nsBindData,
            NsCall nsCall,
            String oldNumber,
            String pNewNumber) {

        if (nsBindData == null) return;
        final Context mContext = context;
        final ProgressDialog progressDialog = Util.newProgressDialog(mContext);
        progressDialog.show();

        final String orderId = nsBindData.oid;
        final NsBindData tempNsBindData = nsBindData;
        final NsCall tempNsCall = nsCall;
        final String newNumber = pNewNumber;

        HashMap<String, String> param = NsNetServiceUtil.createBindParams(nsBindData, pNewNumber);
        final long time = System.currentTimeMillis();
        NsNetServiceUtil.getSubBindFromNet(
                context,
                param,
                new RpcCallback<BindRes>() {

                    @Override
                    public void onFailure(Object extra, Throwable throwable) {
                        super.onFailure(extra, throwable);
                        progressDialog.dismiss();
                        Toast.makeText(mContext, R.string.rebind_failure, Toast.LENGTH_SHORT)
                                .show();
                        Map<String, Object> params = new HashMap<>();
                        params.put("status", "failed");
                        params.put("time", String.valueOf(System.currentTimeMillis() - time));
                        TrackManager.trackEvent("tone_d_x_mmodify_rebind_ck", "", params, true);
                    }

                    @Override
                    public void onSuccess(Object extra, BindRes bindRes) {
                        progressDialog.dismiss();
                        super.onSuccess(extra, bindRes);
                        Map<String, Object> params = new HashMap<>();
                        params.put("status", "success");
                        params.put("time", String.valueOf(System.currentTimeMillis() - time));
                        TrackManager.trackEvent("tone_d_x_mmodify_rebind_ck", "", params, true);
                        if (null != bindRes
                                && bindRes.code == 0
                                && null != bindRes.data
                                && !TextUtils.isEmpty(bindRes.data.tel)) {
                            BindData bindDataTemp =
                                    new BindData(
                                            bindRes.data.status,
                                            bindRes.data.tel,
                                            tempNsBindData.bindData.encodeData);
                            BindDataHelper.getInstance()
                                    .putPreCallMap(orderId, bindDataTemp);
                            // Stored through BindDataHelper with the old number and the new one,
                            // after the per-order cache is updated.
                            BindDataHelper.getInstance()
                                    .putModifyTel(mContext, oldNumber, newNumber);
                            DialogManager.dismissEditDialog();
                            DialogManager.showConfirmPhoneDialog(
                                    mContext, tempNsBindData, tempNsCall);
                        } else {
                            Toast.makeText(mContext, "绑定失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 跳转拨号，失败时提示权限
     *
     * @param context
     * @param isNsEvent
     * @param tel
     */
    private static void launchDialForMiddleMode(
            final Context context, boolean isNsEvent, final String tel) {
        // An empty number or missing context does nothing; a failed dial shows a permission dialog
        // with the returned error code, and a successful one needs no follow-up.
        if (context == null || TextUtils.isEmpty(tel)) {
            return;
        }
        CallUtils.jumpToDial(
                context,
                "",
                tel,
                new CallUtils.CallBack() {

                    @Override
                    public void onSuccess(String phoneNumber, int status) {}

                    @Override
                    public void onFailed(String errNo) {
                        CallUtils.showPermissionDialog(context, errNo);
                    }
                });
    }
}
