/*
 * Shows call-related dialogs through NsSchemeDispatcher, each built from an NsCall carrying a
 * customer service number. The config is read from NumberProtectManager at construction and again
 * in each show method that uses it. Driver text given to the setter stays on the instance for the
 * wait tip.
 */
package com.didichuxing.publicservice.numberprotect.callbacks;

import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.numsecurity.R;
import com.didi.sdk.numsecurity.api.Model.NsCall;
import com.didi.sdk.numsecurity.utils.NsSchemeDispatcher;
import com.didichuxing.publicservice.numberprotect.manager.NumberProtectManager;
import com.didichuxing.publicservice.numberprotect.pojo.ProtectConfig;

public class DiDiDialogApi {

    private Context mContext;
    private String didiNumber;
    private ProtectConfig mConfig;
    private String wait4CallTipDialogDriverText; //对应配置中的driverTeachNote

    public DiDiDialogApi(Context context) {
        mContext = context;
        mConfig = NumberProtectManager.getManager().getConfig();
    }

    /**
     * An empty or null number falls back to the number from resources, which is kept in a field
     * before the dialog is dispatched.
     */
    public void showCallDialog(String number) {
        if (TextUtils.isEmpty(number)) {
            didiNumber = mContext.getString(R.string.didi_phone_number);
        } else {
            didiNumber = number;
        }
        String tips = "";
        mConfig = NumberProtectManager.getManager().getConfig();
        if (mConfig != null) {
            tips = mConfig.tripNote;
        }

        // num_security拨打客服电话对话框
        NsCall call = new NsCall();
        call.didiCustomerServiceNumber = didiNumber;
        NsSchemeDispatcher.showDialog(mContext, call);
    }

    /**
     * Uses the number as given, with no fallback for an empty one.
     */
    public void showFrequentCallTipDialog(String number) {
        NsCall call = new NsCall();
        call.didiCustomerServiceNumber = number;
        NsSchemeDispatcher.showDialog(mContext, call);
    }

    /**
     * 一次性显示的
     */
    public void showWait4CallTipDialog() {
        // Acts only with a config whose isSupportMP is 1; non-empty text from the setter takes
        // precedence over waitDriverNote2.
        mConfig = NumberProtectManager.getManager().getConfig();
        if (mConfig != null && mConfig.isSupportMP == 1) {
            String tips1 = mConfig.waitDriverNote1;
            String tips2 = "";
            if (!TextUtils.isEmpty(wait4CallTipDialogDriverText)) {
                tips2 = wait4CallTipDialogDriverText;
            } else {
                tips2 = mConfig.waitDriverNote2;
            }

            if (mContext != null) {
            }
        }
    }

    /**
     * Kept until replaced; an empty value lets waitDriverNote2 be used.
     */
    public void setWait4CallTipDialogDriverText(String text) {
        wait4CallTipDialogDriverText = text;
    }

}
