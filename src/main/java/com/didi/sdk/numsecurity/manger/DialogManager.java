/*
 * Builds and shows the number-privacy dialogs: a one-time guide, a teaching dialog, and a pair of
 * dialogs for confirming or changing the caller's own phone number before a call. The confirm
 * dialog shows the stored modified number, or the registered one if none is stored. Its link opens
 * the edit dialog, and the edit dialog's cancel or an unchanged number leads back to the confirm
 * dialog. A changed number goes to NsSchemeDispatcher.rebindNewNumber, and pressing call goes to
 * NsSchemeDispatcher.systemDialOrCall. Dialog texts can be overridden by a ConfigInfo JSON stored
 * under "new_config", and each user action is reported through TrackManager.
 */
package com.didi.sdk.numsecurity.manger;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;

import com.didi.sdk.numsecurity.R;
import com.didi.sdk.numsecurity.api.Model.NsBindData;
import com.didi.sdk.numsecurity.api.Model.NsCall;
import com.didi.sdk.numsecurity.net.model.ConfigInfo;
import com.didi.sdk.numsecurity.track.TrackManager;
import com.didi.sdk.numsecurity.utils.BindDataHelper;
import com.didi.sdk.numsecurity.utils.LogUtil;
import com.didi.sdk.numsecurity.utils.NsSchemeDispatcher;
import com.didi.sdk.numsecurity.utils.SpUtills;
import com.didi.sdk.numsecurity.view.NsDialog;
import com.didi.sdk.numsecurity.view.NsDialogForChangeNumber;
import com.didi.sdk.numsecurity.view.NsTeachDialog;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class DialogManager {
    public static final String TAG = "DialogManager";

    /**
     * Each field holds at most one live dialog of its kind, so the dismiss methods at the end can
     * close it from outside. The dialog's own buttons also reset the field to null, so a later
     * dismiss call does nothing.
     */
    private static Dialog mConfirmPhoneDialog;
    private static Dialog mEditDialog;
    private static Dialog mTechDialog;

    /**
     * The guide dialog is not kept in a field, so nothing here can dismiss it except its own
     * button. A null activity shows nothing and records no event.
     */
    public static void showGuideDialog(final Activity activity) {
        if (activity != null) {
            NsDialog.Builder builder = new NsDialog.Builder(activity);
            builder.setTitle("手机号隐私保护已开启");
            builder.setContentMessage("对方将看到一个虚拟号码，请放心拨打");

            // Gson returns null for a null config string, so every override below checks info for
            // null. Malformed JSON is not caught here, unlike in initNewConfigText.
            String config = SpUtills.get("new_config", activity);
            final ConfigInfo info = new Gson().fromJson(config, ConfigInfo.class);
            // Non-passengers (drivers) take guideText2 and passengers take guideText1. An empty
            // value keeps the built-in title set above.
            if (!TrackManager.isPassenger()) {
                if (info != null && !TextUtils.isEmpty(info.guideText2)) {
                    builder.setTitle(info.guideText2);
                }
            } else {
                if (info != null && !TextUtils.isEmpty(info.guideText1)) {
                    builder.setTitle(info.guideText1);
                }
            }

            if (info != null && !TextUtils.isEmpty(info.guideText3)) {
                builder.setContentMessage(info.guideText3);
            }

            builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface di, int i) {
                    if (di != null) {
                        di.cancel();
                    }
                }
            });

            Dialog mKnowDialog = builder.create();
            mKnowDialog.show();

            TrackManager.trackEvent("tone_p_x_mcall_mfirst_sw");
        }
    }


    /**
     * Only the context and the call are forwarded to the dispatcher.
     */
    private static void systemDialOrCall(Context act, NsBindData nsData, NsCall call, String inputTel) {
        NsSchemeDispatcher.systemDialOrCall(act, call);
    }


    /**
     * 编辑页面
     */
    public static void showEditDialog(final Context context, final NsBindData bindData, final NsCall nsCall) {
        // registerTel is the number the call was registered with, and tel is what the user
        // currently sees. tel is the stored modified number, falling back to registerTel when none
        // is stored.
        final String registerTel = nsCall.callerMobileNum;
        String tel = BindDataHelper.getInstance().getModifyTel(context, nsCall.callerMobileNum);
        if (TextUtils.isEmpty(tel)) {
            tel = registerTel;
        }
        final NsDialogForChangeNumber.Builder builder = new NsDialogForChangeNumber.Builder(context);
        builder.setIsEditShow(true);
        builder.setNoIconTitle("填写本机号");
        builder.setNoIconMessage(R.string.input_phone_error_hint);
        builder.initTextWatcher();

        builder.setNoIconBottomHintString("请填写本机号码，您的号码将被加密保护");

        String config = SpUtills.get("new_config", context);
        final ConfigInfo info = new Gson().fromJson(config, ConfigInfo.class);

        if (info != null && !TextUtils.isEmpty(info.modifyText2)) {
            builder.setNoIconBottomHintString(info.modifyText2);
        }

        // Cancelling does not end the flow: it reopens the confirm dialog with the same bind data
        // and call.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int i) {
                if (di != null) {
                    di.cancel();
                    mEditDialog = null;
                }
                showConfirmPhoneDialog(context, bindData, nsCall);
            }
        });
        final String finalTel = tel;
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int i) {
                // Input is trimmed and inner spaces removed, so " 138 1234 5678 " becomes
                // "13812345678" and can match the stored digits exactly.
                String tempTel = builder.getEditString().trim().replaceAll(" ", "");
                Log.d("numsec_dev", "司机tempTel length=" + tempTel.length());

                Map<String, Object> map = new HashMap<String, Object>();
                // Compared against the number already in use: if it is unchanged, no rebind
                // request is made and the user returns to the confirm dialog. Any other input,
                // including an empty string, goes to rebindNewNumber, which is also handed the
                // dialog.
                if (tempTel.equals(finalTel)) {
                    di.dismiss();
                    mEditDialog = null;
                    showConfirmPhoneDialog(context, bindData, nsCall);
                } else {

                    NsSchemeDispatcher.rebindNewNumber(context, di, bindData, nsCall, registerTel, tempTel);
                }

                // Tracking type "1" means the entered number equals the registered one and "2"
                // means any other number. Both cases use means "3" to mark the edit path.
                if (tempTel.equals(registerTel)) {
                    map.put("type", "1");
                    map.put("means", "3");
                    if (TrackManager.isPassenger()) {
                        TrackManager.trackEvent("tone_p_x_mmodify_mcall_ck", "", map, true);
                    } else {
                        TrackManager.trackEvent("tone_d_x_mmodify_mcall_ck", "", map, true);
                    }
                } else {
                    map.put("type", "2");
                    map.put("means", "3");
                    if (TrackManager.isPassenger()) {
                        TrackManager.trackEvent("tone_p_x_mmodify_mcall_ck", "", map, true);
                    } else {
                        TrackManager.trackEvent("tone_d_x_mmodify_mcall_ck", "", map, true);
                    }
                }
            }
        });
        mEditDialog = builder.create();
        mEditDialog.show();

        builder.showSoftPan();
    }

    /**
     * 确认手机号页面
     */
    public static void showConfirmPhoneDialog(final Context context, final NsBindData nsData, final NsCall call) {
        // Returns silently if any argument is null, so the edit dialog's cancel and unchanged
        // paths show nothing in that case.
        if (context == null || nsData == null || call == null) {
            return;
        }
        final NsDialogForChangeNumber.Builder builder = new NsDialogForChangeNumber.Builder(context);

        String registerTel = call.callerMobileNum;
        // Kept final because the call button passes the raw modified number, which may be empty,
        // rather than the displayed fallback.
        final String modifyTel = BindDataHelper.getInstance().getModifyTel(context, call.callerMobileNum);
        String tel = modifyTel;
        if (TextUtils.isEmpty(tel)) {
            tel = registerTel;
        }

        // Splits an 11-digit number as 3-4-4: "13812345678" becomes "138 12345678", then "138 1234
        // 5678". For a 5-digit "12345", the first insert gives "123 45" and the second throws,
        // which is caught, so "123 45" is shown.
        StringBuilder telSb = new StringBuilder(tel);
        try {
            //手机号分割输出
            telSb.insert(3, " ");
            telSb.insert(8, " ");
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        builder.setPhoneNum(telSb.toString());

        builder.setIconTitle("使用手机号");
        builder.setIconMessage("使用另一个号码");

        initNewConfigText(context, builder);

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int i) {
                if (di != null) {
                    di.cancel();
                    mConfirmPhoneDialog = null;
                }
            }
        });

        // The "use another number" action closes this dialog and opens the edit dialog, so only
        // one of the two is shown at a time.
        builder.setModifyPhoneClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int i) {
                if (di != null) {
                    di.cancel();
                    mConfirmPhoneDialog = null;
                }
                tracelog(false);
                showEditDialog(context, nsData, call);
            }
        });

        // Tracking type "0" with means "2" records a call placed with the shown number unchanged.
        builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int i) {
                if (di != null) {
                    di.dismiss();
                    mConfirmPhoneDialog = null;
                }
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("type", "0");
                map.put("means", "2");
                if (TrackManager.isPassenger()) {
                    TrackManager.trackEvent("tone_p_x_mmodify_mcall_ck", "", map, true);
                } else {
                    TrackManager.trackEvent("tone_d_x_mmodify_mcall_ck", "", map, true);
                }
                systemDialOrCall(context, nsData, call, modifyTel);
            }
        });

        mConfirmPhoneDialog = builder.create();
        mConfirmPhoneDialog.show();
    }


    /**
     * Unlike the other config reads, parsing here is wrapped in try/catch, so bad JSON is logged
     * and the default icon message stays.
     */
    private static void initNewConfigText(Context context, NsDialogForChangeNumber.Builder builder) {
        try {
            String config = SpUtills.get("new_config", context);
            ConfigInfo info = new Gson().fromJson(config, ConfigInfo.class);
            if (info != null && !TextUtils.isEmpty(info.modifyText1)) {
                builder.setIconMessage(info.modifyText1);
            }
        } catch (Exception e) {
            LogUtil.E(e.toString());
        }
    }


    /**
     * The business id is attached to the event. The flag only chooses between the two event names.
     */
    private static void tracelog(boolean isPhoneSet) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("biz", TrackManager.sBusinessId);

        if (isPhoneSet) {
            TrackManager.trackEvent("tone_p_x_mmodify_medit_ck", "", map, false);
        } else {
            TrackManager.trackEvent("tone_d_x_mmodify_medit_ck", "", map, false);
        }
    }


    /**
     * 使用引导弹窗
     */
    public static void showTeachDialog(Activity activity, String tel) {
        // Checks isFinishing so that a dialog is not shown on an activity that is closing.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        NsTeachDialog.Builder builder = new NsTeachDialog.Builder(activity);
        builder.setPhone(tel);

        if (TrackManager.isPassenger()) {
            builder.setTitle("对方将通过“虚拟号”与您联系\n请放心接听哦");
        } else {
            builder.setTitle("您将通过“虚拟号”联系对方");
        }
        builder.setContentMessage("您的真实手机号已被隐藏，对方无法看到");


        // Uses the same title and content overrides, chosen by role, as showGuideDialog, so one
        // config changes both dialogs.
        String config = SpUtills.get("new_config", activity);
        final ConfigInfo info = new Gson().fromJson(config, ConfigInfo.class);
        if (!TrackManager.isPassenger()) {
            if (info != null && !TextUtils.isEmpty(info.guideText2)) {
                builder.setTitle(info.guideText2);
            }
        } else {
            if (info != null && !TextUtils.isEmpty(info.guideText1)) {
                builder.setTitle(info.guideText1);
            }
        }

        if (info != null && !TextUtils.isEmpty(info.guideText3)) {
            builder.setContentMessage(info.guideText3);
        }

        builder.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int i) {
                if (di != null) {
                    di.cancel();
                    mTechDialog = null;
                }
            }
        });

        mTechDialog = builder.create();
        mTechDialog.show();

        // Reports the same event id as showGuideDialog, so the two dialogs are counted together.
        TrackManager.trackEvent("tone_p_x_mcall_mfirst_sw");
    }


    /**
     * Each dismiss method is idempotent: after the first call the field is null and later calls do
     * nothing.
     */
    public static void dismissTechDialog() {
        if (mTechDialog != null) {
            mTechDialog.dismiss();
            mTechDialog = null;
        }
    }

    public static void dismissEditDialog() {
        if (mEditDialog != null) {
            mEditDialog.dismiss();
            mEditDialog = null;
        }
    }

    public static void dismissConfirmPhoneDialog() {
        if (mConfirmPhoneDialog != null) {
            mConfirmPhoneDialog.dismiss();
            mConfirmPhoneDialog = null;
        }
    }
}
