/*
 * Entry point for number-protected calling. Per order, prepareBind parses the JSON bind string and
 * caches it, plus a pre-call entry, in the BindDataHelper singleton keyed by order id, then
 * queries or rebinds a protected number over the network. makeCall and middleCall pass an NsCall
 * to NsSchemeDispatcher. The support checks and the call time limit read a JSON config kept in
 * preferences under "config", and a shared listener decides when to show a teaching dialog with
 * the formatted number.
 */
package com.didi.sdk.numsecurity.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.numsecurity.api.Model.BindData;
import com.didi.sdk.numsecurity.api.Model.NsBindData;
import com.didi.sdk.numsecurity.api.Model.NsCall;
import com.didi.sdk.numsecurity.api.Model.NumSecurityParams;
import com.didi.sdk.numsecurity.manger.DialogManager;
import com.didi.sdk.numsecurity.manger.NetRequestManager;
import com.didi.sdk.numsecurity.net.model.ConfigInfo;
import com.didi.sdk.numsecurity.net.model.NsNetConfig;
import com.didi.sdk.numsecurity.prefrence.NsPrefrence;
import com.didi.sdk.numsecurity.track.TrackManager;
import com.didi.sdk.numsecurity.utils.BindDataHelper;
import com.didi.sdk.numsecurity.utils.NsConstant;
import com.didi.sdk.numsecurity.utils.NsSchemeDispatcher;
import com.didi.sdk.numsecurity.utils.SpUtills;
import com.didi.sdk.numsecurity.utils.ToastHelper;
import com.google.gson.Gson;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumSecuritySDK {

    public static final String TAG = "NumSecuritySDK";

    /**
     * Group 1 is an optional area code (010, 02x, or 0 followed by a digit 3–9 and two more
     * digits), and group 2 is a 6–8 digit local number; an 11-digit mobile such as 13812345678 has
     * no leading 0 and is too long for group 2, so it does not match.
     */
    private static final String REGEX_FIXEDPHONE = "^(010|02\\d|0[3-9]\\d{2})?(\\d{6,8})$"; //座机
    private static final Pattern PATTERN_FIXEDPHONE = Pattern.compile(REGEX_FIXEDPHONE);

    /**
     * Guards TrackManager.init so that it runs once per process, on the first makeCall or
     * prepareBind.
     */
    private static boolean sHasInit = false;
    /**
     * 展示引导弹框的回调
     */
    private static NetRequestManager.DialogShowListener dialogShowListener
            = new NetRequestManager.DialogShowListener() {

        // The driver first-use preference flag gates every role, but only the driver branch and
        // the non-fixed-line branch clear it.
        @Override
        public void show(Activity activity, String orderId, String tel, NsConstant.RoleIdentity roleIdentity) {

            // 1.针对司机角色
            if (roleIdentity == NsConstant.RoleIdentity.DRIVER) {
                if (NsPrefrence.isDriverFirstUse(activity)) {
                    NsPrefrence.setDriverFirstUseFlag(activity, false);
                    showFormatedDialog(activity, tel); // 保护号用空格分段，显示的更美观
                }
                return;
            }

            // 2. 针对其他角色
            if (NsPrefrence.isDriverFirstUse(activity)) {
                // Fixed lines leave the flag set, so the dialog can return on later orders; it
                // shows only when the order id differs from the one last stored under key_order_id
                // and the stored counter is below the limit.
                if (tel.matches(REGEX_FIXEDPHONE)) {
                    // 座机按订单去重，并限制总显示次数
                    if (!orderId.equals(SpUtills.get("key_order_id", activity))) {
                        SpUtills.push("key_order_id", orderId, activity);
                        String showTimesLimitKey = "ns_tech_show_times";
                        int showTimesLimit = 3; // 默认显示次数上限
                        String configJsonStr = SpUtills.get("new_config", activity);

                        ConfigInfo configInfo
                                = new Gson().fromJson(configJsonStr, ConfigInfo.class);

                        if (configInfo != null) {
                            // When the config parses to null, or showNo is 0, the default of 3
                            // stays; a showNo of 5 would allow five showings.
                            showTimesLimit = configInfo.showNo != 0 ? configInfo.showNo : showTimesLimit;
                        }

                        int hasShowTimes = SpUtills.getInt(showTimesLimitKey, activity);
                        // The counter is shared by all orders and is raised before showing, so
                        // with a limit of 3 the dialog appears on at most three fixed-line orders
                        // until the counter is reset.
                        if (hasShowTimes < showTimesLimit) {
                            SpUtills.addOne(showTimesLimitKey, activity);
                            showFormatedDialog(activity, tel);
                        }
                    }
                } else { // 非座机只显示一次
                    NsPrefrence.setDriverFirstUseFlag(activity, false);
                    showFormatedDialog(activity, tel);
                }
            }
        }
    };

    private static void showFormatedDialog(Activity activity, String tel) {
        // Fixed lines are shown as area code, a dash and the local number, so 01012345678 becomes
        // 010-12345678.
        if (tel.matches(REGEX_FIXEDPHONE)) {
            Matcher matcher = PATTERN_FIXEDPHONE.matcher(tel);
            if (matcher.find()) {
                DialogManager.showTeachDialog(activity, matcher.group(1) + "-" + matcher.group(2));
            }

        } else {
            StringBuilder formatPhone = new StringBuilder(tel);
            try {
                // Inserting at 3 and then at 8 splits an 11-digit mobile 3-4-4: 13812345678
                // becomes 138 12345678 and then 138 1234 5678. If the string is too short for an
                // index, the exception is swallowed and whatever was already inserted is shown.
                formatPhone.insert(3, " ");
                formatPhone.insert(8, " ");
            } catch (Exception e) {

            }

            DialogManager.showTeachDialog(activity, formatPhone.toString());
        }
    }

    /**
     * 设置是否展示引导弹框
     *
     * @param canShowDialog true 表示支持
     */
    public static void enableTechDialog(Context context, boolean canShowDialog) {
        // Writes the same first-use flag that the dialog listener and checkShowGuideDialog read,
        // so passing true lets the dialog show again.
        NsPrefrence.setDriverFirstUseFlag(context, canShowDialog);
    }


    /**
     * 初始化配置参数
     */
    public static void initConfig(Context context,
                                  NumSecurityParams inputParams) {
        TrackManager.recordClientSource(inputParams);
        NsSchemeDispatcher.init(context, inputParams, null);
    }

    /**
     * 进行中间号呼叫
     */
    public static void makeCall(final Context context, final NsCall call) {
        // A null context or call shows a toast and then throws IllegalStateException; a
        // non-Activity context also throws, in both cases before tracking is initialised.
        if (context == null || call == null) {
            ToastHelper.show(context, "makeCall，context == null || call == null");
            throw new IllegalStateException("Params can't be null");
        }

        if (!(context instanceof Activity)) {
            throw new IllegalStateException("Context should be an Activity");
        }

        init(context);
        NsSchemeDispatcher.makeCall(context, call, dialogShowListener);
    }

    /**
     * 根据绑定关系和配置，判断是否支持号码保护
     *
     * @return true为支持号码保护，false为不支持号码保护
     */
    public static boolean isSupportNumSecurity(Context context, String bindStr) {
        // The config is checked first; if it does not report isSupportNs as 1, a bind string with
        // status 0 or 1 also counts as support.
        return isSupportNsByConfig(context) || isSupportNsByBoundData(bindStr);
    }


    public interface NsConfig {
        void configCallBack(NsNetConfig config);
    }

    public static long getUid(Context context) {
        NsNetConfig config = config(context);

        if (config != null) {
            return config.getUid();
        }
        return 0L;
    }

    /**
     * Caches the order's binding under its order id and, unless a pre-call entry already exists,
     * resolves a protected number according to the bind status.
     */
    public static void prepareBind(Activity activity, NsBindData nsData,
                                   String businessId) {
        TrackManager.recordBusinessId(businessId);

        init(activity);
        // 记录当前的BusinessId
        SpUtills.push("key_business_id", businessId, activity);

        // The business id is tracked and stored even when this input check fails.
        if (activity == null || nsData == null || TextUtils.isEmpty(nsData.oid)) {
            ToastHelper.show(activity, "prepareBind，context == null || nsData == null " +
                    "|| TextUtils.isEmpty(nsData.oid)");
            return;
        }

        String oid = nsData.oid;

        // An empty bind string clears both cached entries for the order, so the next call with
        // data starts fresh.
        if (TextUtils.isEmpty(nsData.bindStr)) {
            BindDataHelper.getInstance().removeNsBindDatas(oid);
            BindDataHelper.getInstance().removePreCallMap(oid);
            return;
        }

        BindData bindData = new Gson().fromJson(nsData.bindStr, BindData.class);
        nsData.bindData = bindData;
        String incomingEncodeData = bindData.encodeData;

        // 判断之前是不是有，如果之前有，则根据BindData当中的encodeData去判断要
        // 不要清理PreCallRelation的缓存
        NsBindData cachedBindData = BindDataHelper.getInstance().getNsBindDatas(oid);
        // A changed encodeData drops the cached pre-call entry so that the lookup below runs
        // again; an empty incoming value or no cached data keeps the entry.
        if (!TextUtils.isEmpty(incomingEncodeData) && cachedBindData != null &&
                cachedBindData.bindData != null) {
            if (!incomingEncodeData.equals(cachedBindData.bindData.encodeData)) {
                BindDataHelper.getInstance().removePreCallMap(oid);
            }
        }
        BindDataHelper.getInstance().putNsBindDatas(oid, nsData);

        // 如果PreCallRelation的缓存是有的，则不要再查询了，以前就查询过了
        if (BindDataHelper.getInstance().getPreCallMap(oid) != null) {
            return;
        }
        // 获取司机修改过的尾号
        String modifyTel = BindDataHelper.getInstance().getModifyTel(activity, nsData.tel);
        // 如果修改过尾号，则用modifyTel重新绑定，否则根据BindData中的status去做进一步的处理
        switch (nsData.bindData.status) {
            case 0 : {

                if (!TextUtils.isEmpty(modifyTel)) {
                    // 司机修改过尾号，直接用modifyTel重新绑定
                    NsSchemeDispatcher.rebindNewNumber(activity, nsData, modifyTel,
                            dialogShowListener);
                    return;
                }

                // 没有修改过尾号，则查询绑定号码
                new NetRequestManager().queryBindTel(activity, nsData, dialogShowListener);
                break;
            }

            case 1 : {

                if (!TextUtils.isEmpty(modifyTel)) {
                    NsSchemeDispatcher.rebindNewNumber(activity, nsData, modifyTel,
                            dialogShowListener);
                    return;
                }

                // Status 1 stores its tel and encodeData as a pre-call entry with status 0, which
                // also makes later prepareBind calls for this order return early.
                BindData bindData4Sp = new BindData(0, nsData.bindData.tel,
                        nsData.bindData.encodeData);
                BindDataHelper.getInstance().putPreCallMap(oid, bindData4Sp);

                // Only passengers get the dialog here, through the shared listener's non-driver
                // branch, with the order id used for fixed-line de-duplication.
                if (nsData.roleIdentity == NsConstant.RoleIdentity.PASSENGER) {
                    dialogShowListener.show(activity, oid, nsData.bindData.tel, NsConstant.RoleIdentity.PASSENGER);
                }
                break;
            }

            case 2: {
                // 直接按原状态缓存
                BindData bindData4Sp = new BindData(nsData.bindData.status, nsData.bindData.tel,
                        nsData.bindData.encodeData);
                BindDataHelper.getInstance().putPreCallMap(oid, bindData4Sp);
                break;
            }
            // Any other status caches nothing, so the next prepareBind for this order goes through
            // the switch again.
            default:
                break;
        }
    }

    /**
     * Removes only the pre-call entry: the business id is not used, and the cached NsBindData
     * stays.
     */
    public static void removeBind(String bussinessId, String oid) {
        BindDataHelper.getInstance().removePreCallMap(oid);
    }

    /**
     * Parses the JSON stored under "config" with Gson; returns null for a null context, an empty
     * string, or a ClassCastException.
     */
    public static NsNetConfig config(Context context) {
        NsNetConfig netConfig = null;

        if (context != null) {
            String jsonString = SpUtills.get("config", context);

            if (!TextUtils.isEmpty(jsonString)) {
                try {
                    netConfig = new Gson().fromJson(jsonString, NsNetConfig.class);
                } catch (ClassCastException e) {
                    e.printStackTrace();
                    netConfig = null;
                }
            }
        }
        return netConfig;
    }

    private static void init(Context context) {
        if (!sHasInit) {
            TrackManager.init(context);
            sHasInit = true;
        }
    }

    /**
     * True only when the first-use flag is set and either the config supports protection or the
     * bind string's status is 0 or 1.
     */
    private static boolean checkShowGuideDialog(Context context, NsBindData data) {
        boolean shouldShow = false;
        if (NsPrefrence.isDriverFirstUse(context)) {
            boolean isSupportNumSecurity = isSupportNsByConfig(context);

            boolean isSupportNumSecurity2 = false;
            if (data != null && !TextUtils.isEmpty(data.bindStr)) {
                BindData bindData = new Gson().fromJson(data.bindStr, BindData.class);
                if (bindData != null) {
                    if (bindData.status == 0
                            || bindData.status == 1) {

                        isSupportNumSecurity2 = true;
                    } else {
                        isSupportNumSecurity2 = false;
                    }
                }
            }
            shouldShow = isSupportNumSecurity || isSupportNumSecurity2;
        }
        return shouldShow;
    }

    private static boolean isSupportNsByConfig(Context context) {
        boolean isSupport = false;
        NsNetConfig nsNetConfig = config(context);
        if (nsNetConfig != null) {
            if (nsNetConfig.isSupportNs() == 1) {
                isSupport = true;
            }
        }
        return isSupport;
    }

    public static void destroy() {
    }

    /**
     * Status 0 or 1 counts as support and other values do not; an empty string returns false
     * before any parsing.
     */
    private static boolean isSupportNsByBoundData(String bindStr) {
        if (TextUtils.isEmpty(bindStr)) {
            return false;
        }

        boolean isSupport = false;
        BindData bindData = new Gson().fromJson(bindStr, BindData.class);
        if (bindData != null) {
            if (bindData.status == 0 ||
                    bindData.status == 1) {

                isSupport = true;
            } else {
                isSupport = false;
            }
        }
        return isSupport;
    }

    /**
     * 订单结束后是否已超过保护时间
     */
    public static boolean isOrderOverCallLimitTimes(Context context, long orderEndTime) {
        // An end time of 0 means none was given, so the order is never treated as over the limit.
        if (orderEndTime == 0) {
            return false;
        }

        // orderEndTime is in seconds and is scaled to milliseconds before comparing; with the
        // default limit, an order that ended 1000 s ago gives 1,000,000 ms, which is under
        // 3,600,000 ms, so the result is false.
        long currentTime = System.currentTimeMillis();

        long limitTime = 60 * 60 * 1000; // 默认为1小时

        NsNetConfig config = config(context);
        if (config != null) {
            // The config value is in seconds, and a stored config replaces the one-hour default
            // even when its value is 0.
            limitTime = config.getOrderOverCallLimitTime() * 1000L;
        }

        // 判断当前环境是否已超过限制时间
        if (currentTime - orderEndTime * 1000 > limitTime) {
            return true;
        }

        return false;
    }

    /**
     * Dials calledMobileNum directly, skipping the null checks, the Activity check and the
     * tracking init that makeCall performs.
     */
    public static void middleCall(final Context context, final NsCall call) {
        // 使用被叫号码直接呼叫
        NsSchemeDispatcher.call(context, call.calledMobileNum, call);
    }
}
