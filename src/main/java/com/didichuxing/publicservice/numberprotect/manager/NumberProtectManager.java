/*
 * Keeps one shared instance that fetches a protection config from a server and keeps a fixed list
 * of numbers in the device contacts. loadConfig stores the token, location, source and app id,
 * rebuilds the number list and sends a signed request. On status code 0 it parses the config, and
 * if isSupportMP is nonzero it updates the contact-name preference and inserts or extends the
 * contact on a new thread. The query methods read mConfig; while it is null they return their
 * default and call loadConfig again with the stored values, which happens only after one
 * loadConfig call has set mContext.
 */
package com.didichuxing.publicservice.numberprotect.manager;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.didi.sdk.numsecurity.R;
import com.didi.sdk.numsecurity.track.TrackManager;
import com.didichuxing.publicservice.numberprotect.pojo.ProtectConfig;
import com.didichuxing.publicservice.numberprotect.utils.PhoneContactUtils;
import com.didichuxing.publicservice.numberprotect.utils.ProtectUtils;
import com.didichuxing.publicservice.old.general.CommonUtils;
import com.didichuxing.publicservice.old.general.ConstantUtils;
import com.didichuxing.publicservice.old.general.DeviceInfo;
import com.didichuxing.publicservice.old.general.SignatureUtils;
import com.didichuxing.publicservice.old.network.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NumberProtectManager {

    private static String TAG = NumberProtectManager.class.getSimpleName();

    /** The flag for open/close log */
    public static boolean printLog = false;

    /**
     * Created on the first getManager call; the private constructor makes getManager the only way
     * to obtain an instance.
     */
    private static NumberProtectManager manager;

    private Handler mHandler;

    /**
     * Saved by loadConfig together with mSrc and reused both for config reloads and for the signed
     * bill URL query.
     */
    private String mToken;

    private String mSrc;

    /**
     * Stays null until a response with status code 0 parses; every getter below treats null as
     * "not loaded" and starts a reload.
     */
    private ProtectConfig mConfig;

    /**
     * Holds only the application context and is set only by loadConfig; a non-null value is how
     * the getters know a reload has the arguments it needs.
     */
    private Context mContext;

    /** The user's location */
    public static double mLng, mLat;

    /**
     * Static like mLat and mLng, so the values from the last loadConfig are shared process-wide
     * and passed back in by each reload.
     */
    public static ConstantUtils.AppId mAppId;

    /**小号列表*/
    public ArrayList<String> mNumList = new ArrayList<String>();

    private NumberProtectManager() {

    }

    /**
     * Returns the same instance on every call after the first.
     */
    public static NumberProtectManager getManager() {
        if (manager == null) {
            manager = new NumberProtectManager();
        }
        return manager;
    }

    public ProtectConfig getConfig() {
        return mConfig;
    }

    /**
     * Must run before the getters can load anything; mConfig is set only inside the success
     * callback, not by the time this method returns.
     */
    public void loadConfig(Context context, String token , final double lat , final double lng, String src, ConstantUtils.AppId appId) {
        mContext = context.getApplicationContext();
        mToken = token;
        mSrc = src;
        mLat = lat;
        mLng = lng;
        mAppId = appId;

        context.getApplicationInfo();

        // Cleared first so a repeated call, including a reload from a getter, rebuilds the 36
        // entries instead of appending another copy.
        mNumList.clear();
        mNumList.add("4000000001");
        mNumList.add("4000000002");
        mNumList.add("4000000003");
        mNumList.add("4000000004");
        mNumList.add("4000000005");
        mNumList.add("4000000006");
        mNumList.add("04000000001");
        mNumList.add("04000000002");
        mNumList.add("04000000003");
        mNumList.add("04000000004");
        mNumList.add("04000000005");
        mNumList.add("04000000006");
        mNumList.add("4000000007");
        mNumList.add("4000000008");
        mNumList.add("4000000009");
        mNumList.add("4000000010");
        mNumList.add("4000000011");
        mNumList.add("4000000012");
        mNumList.add("04000000007");
        mNumList.add("04000000008");
        mNumList.add("04000000009");
        mNumList.add("04000000010");
        mNumList.add("04000000011");
        mNumList.add("04000000012");
        mNumList.add("4000000013");
        mNumList.add("4000000014");
        mNumList.add("4000000015");
        mNumList.add("4000000016");
        mNumList.add("4000000017");
        mNumList.add("4000000018");
        mNumList.add("04000000013");
        mNumList.add("04000000014");
        mNumList.add("04000000015");
        mNumList.add("04000000016");
        mNumList.add("04000000017");
        mNumList.add("04000000018");

        // The same map is signed and then encoded into the query; numeric values become strings
        // through "" + value.
        HashMap<String ,String> map = new HashMap<String, String>();
        map.put("token", mToken);
        map.put("lat", "" + lat);
        map.put("lng", "" + lng);
        map.put("src", mSrc);
        map.put("resolutionLength", "" + DeviceInfo.getResolutionLength(context));
        map.put("resolutionWidth", "" + DeviceInfo.getResolutionWidth(context));
        map.put("phoneType", DeviceInfo.getPhoneType());
        map.put("phoneModel", DeviceInfo.getPhoneModel());
        map.put("appId", "" + appId);
        map.put("appVersion", DeviceInfo.getAppVersion(context));
        map.put("sdkVersion", "" + DeviceInfo.getSdkVersion());
        map.put("make", DeviceInfo.getMake());
        map.put("OSType", DeviceInfo.getOsType());
        map.put("OSVersion", DeviceInfo.getOsVersion());
        map.put("ppi", "" + DeviceInfo.getPpi(context));
        map.put("carrier", DeviceInfo.getCarrier(context));
        map.put("connnectiontype", DeviceInfo.getConnectionType(context));
        map.put("imei", DeviceInfo.getImei(context));

        // The signature covers every pair in the map and is appended as sig after the encoded
        // parameters.
        String signature = SignatureUtils.getInstance().generateSignature(map, "YOUR_SIGNATURE_SECRET");
        String urlParams = ProtectUtils.map2UrlString(map);
        String configUrl = ConstantUtils.BASE_URL + ConstantUtils.CONFIG_URL_PATH + urlParams + "&sig=" + signature;

        // the query carries the token and device ids, so only the endpoint is logged
        ProtectUtils.log(TAG + " ========== configurl = " + ConstantUtils.BASE_URL + ConstantUtils.CONFIG_URL_PATH);

        HttpHelper.sendRequest(configUrl, new HttpHelper.ResultCallback() {

            @Override
            public void onSuccess(HttpHelper.HttpResult response) {

                if (response.status.code == 0) {

                    // A parse that yields null leaves mConfig null, so the getters keep starting
                    // reloads on later calls.
                    mConfig = CommonUtils.parseResult(response, ProtectConfig.class);

                    if (mConfig != null && mConfig.isSupportMP != 0) {
                        // The preference update and the contact reads and writes run on a new
                        // thread, and use the context passed to loadConfig rather than mContext.
                        new Thread() {
                            public void run() {

                                Log.d("devlog", "config constacts ");
                                ProtectUtils.log(TAG + " ===== load config.isSupportMP----" + mConfig.isSupportMP);

                                // The preference is written only when the server sends a non-empty
                                // name that differs from the stored one.
                                if (!TextUtils.isEmpty(mConfig.mobileNameNote)) {
                                    String name = CommonUtils.getPreference(context, ProtectUtils.PREFERENCE_KEY_DIDI_CONTACT_NAME);
                                    if (!mConfig.mobileNameNote.equals(name)) {
                                        CommonUtils.setPreference(context, ProtectUtils.PREFERENCE_KEY_DIDI_CONTACT_NAME, mConfig.mobileNameNote);
                                    }
                                }

                                addDiDiNumbersToContacts(context);
                            };

                        }.start();

                    }

                } else {
                    ProtectUtils.log(TAG + " ===== response.status.code = " + response.status.code);
                }
            }

            @Override
            public void onFail() {
                ProtectUtils.log(TAG + " ===== load config fail----");
            }
        }, false , 0);

    }

    /**
     * 读取联系人，插入小号
     */
    public void addDiDiNumbersToContacts(Context context) {
        // Takes the contact name from the config or a string resource and finds raw contacts with
        // that name. It then either inserts a new contact with all numbers or adds the missing
        // numbers to one existing match, and reports each write with a status of success or
        // refused.
        Log.i(TAG, "addDiDiNumbersToContacts");

        //1.初始化name和号码
        String name;
        // Falls back to the bundled string when no config is loaded or its name is empty.
        if (mConfig != null && !TextUtils.isEmpty(mConfig.mobileNameNote)) {
            name = mConfig.mobileNameNote;
        } else {
            name = context.getResources().getString(R.string.didi_phone_line);
        }

        // mNumList is filled only by loadConfig, so a call made before that returns here without
        // touching contacts.
        if (mNumList == null || mNumList.size() == 0) {
            //没有号码，返回
            return;
        }
        //2.读取联系人
        Log.i(TAG, "addDiDiNumbersToContacts,读取联系人");
        // Null comes back only for an empty name; an empty map also comes back when READ_CONTACTS
        // is not granted or no contact has the name, and both cases lead to the insert branch.
        HashMap<String, List<String>> contactNumbers = PhoneContactUtils.getContactNumbers(context, name);
        //埋tone_p_x_action_contactsname_ck，记录联系人名称相同的人数
        if (contactNumbers != null && contactNumbers.size() > 1) {
            TrackManager.trackEvent("tone_p_x_action_contactsname_ck", "", "name_count", "" + contactNumbers.size());
        }
        // Reused for each tracking event; later puts overwrite status and is_first_time.
        Map<String, Object> map = new HashMap<String, Object>();

        if (contactNumbers == null || contactNumbers.size() == 0) {
            //1.当前没有联系人，添加
            //埋点：tone_p_x_action_contacts_write
            Log.i(TAG, "1.当前没有联系人，添加");
            // addContact reports success only if its batch throws nothing, so any exception, such
            // as a denied contacts permission, is tracked as refused.
            boolean res = PhoneContactUtils.addContact(context, name, mNumList);
            if (res) {
                map.put("status", "success");
            } else {
                map.put("status", "refused");
            }
            map.put("is_first_time", "1");
            TrackManager.trackEvent("tone_p_x_action_contacts_write", "", map);
        } else {
            //2.当前有联系人
            Log.i(TAG, "2.当前有联系人, contactNumbers.size() = " + contactNumbers.size());
            for (Map.Entry<String, List<String>> entry : contactNumbers.entrySet()) {
                String contactId = entry.getKey();
                List<String> numbers = entry.getValue();
                // A null list, or one missing any number, sends the full list;
                // updateContactNumbers itself skips numbers already present.
                if (numbers == null || !numbers.containsAll(mNumList)) {
                    //2.a 不包含所有号码，更新号码
                    Log.i(TAG, "2.a 需要更新号码");
                    boolean res = PhoneContactUtils.updateContactNumbers(context, contactId, mNumList);
                    if (res) {
                        map.put("status", "success");
                    } else {
                        map.put("status", "refused");
                    }
                    map.put("is_first_time", "0");
                    TrackManager.trackEvent("tone_p_x_action_contacts_write", "", map);
                } else {
                    //2.b 包含所有的号码，直接使用，不做处理
                    Log.i(TAG, "2.b 不需要更新号码");
                }
                // Only the first entry the HashMap yields is examined, so with several same-named
                // contacts the others stay unchanged, and which one is picked follows the map's
                // iteration order.
                break;
            }

        }
    }




    /**
     * Builds the bill page URL as mobileBillUrl?token=..&src=..&sig=.. with the signature computed
     * over token and src. Without a config it returns "" and, if loadConfig has run before, starts a
     * reload, so the caller has to retry later.
     */
    public String getMobileBillHtmlUrl() {
        String url = "";
        if (mConfig != null && !TextUtils.isEmpty(mConfig.mobileBillUrl)) {
            url = mConfig.mobileBillUrl;
            // The map mirrors the token and src pairs appended to the URL, so the signature covers
            // exactly those two values.
            HashMap<String, String> map = new HashMap<String, String>();
            url = url + "?";
            map.put("token", mToken);
            url = url + "token=" + mToken;
            map.put("src", mSrc);
            url = url + "&" + "src=" + mSrc;
            String signature = SignatureUtils.getInstance().generateSignature(map, "YOUR_SIGNATURE_SECRET");
            url = url + "&" + "sig=" + signature;
        } else if (mContext != null) {
            // mContext is set only by loadConfig. If loadConfig has never run, no reload starts.
            loadConfig(mContext.getApplicationContext(), mToken, mLat, mLng, mSrc, mAppId);
        }
        return url;
    }

    /**
     * Returns true only when isSupportMP is exactly 1, while the contact write in loadConfig fires
     * on any nonzero value. Returns false while the config is missing, and triggers a reload if
     * loadConfig has run before.
     */
    public boolean ifSupportNumberProtect() {
        boolean isSupport = false;
        if (mConfig != null) {
            isSupport = mConfig.isSupportMP == 1 ? true : false;
        } else if (mContext != null) {
            loadConfig(mContext.getApplicationContext(), mToken, mLat, mLng, mSrc, mAppId);
        }
        return isSupport;
    }

    /**
     * If the order end time exceeds [current time - ProtectConfig.orderOverCallLimitTimes], return false. <br />
     * If the configuration has not been set, return false.
     */
    public boolean ifOrderExceedsNumberProtectTime(long endTime) {
        boolean isOrderExceeds = false;

        if (mConfig != null) {
            // An endTime of zero or less never counts as exceeded.
            if (endTime > 0) {
                // endTime and orderOverCallLimitTimes are in seconds, so their sum is scaled to
                // milliseconds before the clock comparison; for example, endTime 1,000 plus a
                // limit of 600 gives 1,600,000 ms, and true is returned once the current time is
                // past that.
                if ((endTime + mConfig.orderOverCallLimitTimes) * 1000 < System.currentTimeMillis()) {
                    isOrderExceeds = true;
                }
            }
        } else if (mContext != null) {
            // Without a config this returns false and starts a reload once loadConfig has run.
            loadConfig(mContext.getApplicationContext(), mToken, mLat, mLng, mSrc, mAppId);
        }

        return isOrderExceeds;
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    public Handler getHandler() {
        return mHandler;
    }
}
