/*
 * Places a phone call to a number, falls back to the system dialer, and reports the outcome
 * through CallBack. makePhoneCall starts an ACTION_CALL when the SIM is ready and then polls the
 * call state on the main looper. It hands off to jumpToDial when there is no SIM, when the call
 * permission is refused, or when the call stays idle while the app remains in front. jumpToDial
 * opens ACTION_DIAL and polls whether the app has gone to the background. Success is reported as 1
 * for a direct call and 2 for the dialer, the same values as NS_PERMISSION_STATUS_DIRECT_CALL and
 * NS_PERMISSION_STATUS_DIAL_ACTVITY.
 */
package com.didi.sdk.numsecurity.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;

import com.didi.sdk.numsecurity.view.NsDialog;

public class CallUtils {
    
    public static void makePhoneCall(final Context hostActivity, final String destMCC, final String mobileNumber
            , final CallUtils.CallBack callBack) {

        // Any SIM state other than ready goes straight to the dialer, with a toast.
        if (TelephonyManager.SIM_STATE_READY == checkSIMState(hostActivity)) {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse(getMobUriString(destMCC, mobileNumber)));
            callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                hostActivity.startActivity(callIntent);
                final TelephonyManager tm = (TelephonyManager) hostActivity.getSystemService(Context.TELEPHONY_SERVICE);
                final Handler handler = new Handler(Looper.getMainLooper());
                // 轮询通话状态，超时仍未接通且不在后台时跳转拨号器
                handler.postDelayed(new Runnable() {
                    boolean isCall = false;
                    int num = 0;
                    @Override
                    public void run() {
                        Log.d("PhoneCall", num+" CallState = " + tm.getCallState());
                        if (tm.getCallState() != TelephonyManager.CALL_STATE_IDLE){
                            isCall = true;
                            Log.d("PhoneCall", "Call Success.");
                            if (callBack != null) {
                                callBack.onSuccess(mobileNumber, 1);
                            }
                        } else  {
                            num++;
                            if (num > 20){
                                // If the app is in the background at that point, polling ends with
                                // no callback.
                                if (!CommonUtils.isBackgroundRunning(hostActivity)){
                                    Log.d("PhoneCall", "Call failed, jumpToDial.");
                                    jumpToDial(hostActivity, destMCC, mobileNumber, callBack);
                                }
                            } else  {
                                handler.postDelayed(this, 100);
                            }
                        }

                    }
                }, 100);

            } catch (ActivityNotFoundException ex) {
                ex.printStackTrace();
                if (callBack != null) {
                    callBack.onFailed(mobileNumber);
                }
            } catch (SecurityException ex) {
                // When the call permission is missing, the dialer is opened instead, and
                // jumpToDial reports the success or failure.
                ex.printStackTrace();
                //直接跳转拨号器
				ToastHelper.show(hostActivity, "没有打电话权限，直接跳拨号键盘");
                jumpToDial(hostActivity, destMCC, mobileNumber, callBack);
            } catch (Exception ex) {
                ex.printStackTrace();
                if (callBack != null) {
                    callBack.onFailed(mobileNumber);
                }
            }
        } else {
            //直接跳转拨号器
			ToastHelper.show(hostActivity, "没有SIM卡，直接跳拨号键盘");
            jumpToDial(hostActivity, destMCC, mobileNumber, callBack);
        }
    }

    public static void jumpToDial(final Context hostActivity, String destMCC, final String mobileNumber
            , final CallUtils.CallBack callBack){

        Intent intent = new Intent(Intent.ACTION_DIAL);
        // Stays false only if startActivity throws; that case reaches onFailed after the catch
        // blocks.
        boolean isSuccess = false;
        intent.setData(Uri.parse(getMobUriString(destMCC, mobileNumber)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            hostActivity.startActivity(intent);
            isSuccess = true;

            final Handler handler = new Handler(Looper.getMainLooper());
            // Each check counts up by one. As soon as the app is seen in the background, the
            // dialer is taken as shown and onSuccess(number, 2) is reported. If the app is still
            // in front on the 20th check, about 2 s after launch, onFailed is reported.
            handler.postDelayed(new Runnable() {
                int num = 0;
                @Override
                public void run() {
                    num ++;

                    if (!CommonUtils.isBackgroundRunning(hostActivity)){
                        if (num < 20){
                            handler.postDelayed(this, 100);
                        } else  {
                            Log.d("PhoneCall", "Call failed, jumpToDial isBackgroundRunning false");
                            if (callBack != null) {
                                callBack.onFailed(mobileNumber);
                            }
                        }

                    } else {
                        Log.d("PhoneCall", "Call success, jumpToDial isBackgroundRunning true");
                        if (callBack != null) {
                            callBack.onSuccess(mobileNumber, 2);
                        }
                    }
                }
            }, 100);

        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (!isSuccess){
            Log.d("PhoneCall", "Call failed, jumpToDial error, call fail.");
            if (callBack != null) {
                callBack.onFailed(mobileNumber);
            }
        }
    }

    /**
     * Builds a tel: URI, adding "+" and destMCC when destMCC is non-empty. For example, destMCC
     * "1" and number "234" give "tel:+1234"; an empty destMCC gives "tel:234".
     */
    private static String getMobUriString(String destMCC, String mobileNumber) {
        StringBuilder sb = new StringBuilder();
        sb.append("tel:");
        if (!TextUtils.isEmpty(destMCC)) {
            sb.append("+").append(destMCC);
        }
        sb.append(mobileNumber);
        return sb.toString();
    }

    private static int checkSIMState(Context context) {
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimState();
    }

    /**
     * Needs an Activity as the context. It copies destMCC to the clipboard so the user can paste
     * it into the dialer, then shows a one-button dialog whose button only dismisses it.
     */
    public static void showPermissionDialog(Context context, String destMCC) {
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }
        NsDialog.Builder builder = new NsDialog.Builder(context);
        builder.setTitle("提示");
        builder.setContentMessage("您禁用了电话权限，请在设置中开启此权限，或打开拨号键盘并粘贴" + destMCC);
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(destMCC);
        builder.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.cancel();
                }
            }
        });
        builder.create().show();
    }

    /**
     * result is 1 when the call was placed directly and 2 when the dialer was shown; target is the
     * number that was passed in.
     */
    public interface CallBack {
        public void onSuccess(String target, int result);

        public void onFailed(String target);
    }
}
