/*
 * Connects the chat SDK engine to the driver's sign-in data in ImConfig and opens chat screens
 * with an order's passenger. init builds one IMContext and one IMAssister, keeps them in static
 * fields and creates them only once, but it initializes the engine and registers business 257 on
 * every call. login runs init before pulling messages. The engine hands a push listener to the
 * assister, and notifyPushArrive forwards messages to that listener, so pushes are dropped until
 * the handoff has happened. startChat and getSessionId both derive the session from the peer uid
 * with the same business id 257.
 */
package com.garvidor.didi.gui.manager;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.didi.beatles.im.access.IMAssister;
import com.didi.beatles.im.access.IMContext;
import com.didi.beatles.im.access.IMEngine;
import com.didi.beatles.im.access.core.IMNotifyLister;
import com.didi.beatles.im.access.utils.IMBusinessConfig;
import com.didi.beatles.im.manager.IMManager;
import com.didi.beatles.im.module.IMSessionUnreadCallback;
import com.didi.beatles.im.module.entity.IMBusinessParam;
import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.config.DriverInfoPrefs;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.gui.main.StartActivity;
import com.garvidor.didi.model.ContactExtraInfo;
import com.garvidor.didi.util.DeviceInfoUtil;
import com.garvidor.didi.util.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;

public class IMChatManager {
    private static IMChatManager instance = null;

    private static IMContext imContext = null;
    private static IMAssister imAssister = null;
    private static IMNotifyLister notifyListener = null;

    /**
     * Creates the single instance lazily; synchronized so that two threads making the first call
     * at once cannot each create one.
     */
    public static synchronized IMChatManager getInstance() {
        if (instance == null) {
            instance = new IMChatManager();
        }
        return instance;
    }

    /**
     * Can be called more than once: the context and assister objects are reused, but initIMEngine
     * and registerBusinessConfig run again on each call, including each call from login.
     */
    public void init() {
        if (imContext == null) {
            // The engine asks this object for identity on demand, so each getter reads ImConfig at
            // call time and reflects the current sign-in rather than values captured when init
            // ran.
            imContext = new IMContext() {
                @Override
                public long getUid() {
                    return DeviceInfoUtil.parseLongSafe(ImConfig.getInstance().getDriverId());
                }

                @Override
                public String getToken() {
                    return ImConfig.getInstance().getUserToken();
                }

                @Override
                public boolean isLoginNow() {
                    // Login state is taken only from a non-empty token; the driver id is not
                    // checked.
                    return !TextUtils.isEmpty(ImConfig.getInstance().getUserToken());
                }

                @Override
                public String getCurrenLoginUser() {
                    return null;
                }

                @Override
                public String getDeviceId() {
                    return DeviceInfoUtil.getDeviceId(BaseApplication.getAppContext());
                }

                @Override
                public String getVersionName() {
                    return DeviceInfoUtil.getAppVersionName();
                }

                @Override
                public Class<?> getAppMainClass() {
                    return StartActivity.class;
                }

                @Override
                public boolean isMainActivityAlive() {
                    return true;
                }

                /**
                 * 通过资源的形式去找通知音
                 */
                @Override
                public Uri getNotificationSoundUri() {
                    return Uri.parse("android.resource://" + BaseApplication.getAppContext().getPackageName() + "/" + R.raw.chux_msg_notification);
                }

                // The order id is ignored, so every chat is offered the same list.
                @Override
                public ArrayList<String> getQuickReplyList(int oid) {
                    return loadQuickReplyList();
                }

                @Override
                public boolean getIMBottomConfig(int type) {
                    return false;
                }
            };
        }

        // 只在第一次设置
        if (imAssister == null) {

            imAssister = new IMAssister() {

                @Override
                public void createPushChannel(IMNotifyLister lister) {
                    // 保存推送通道，业务层通过 notifyPushArrive 通知消息到达
                    notifyListener = lister;
                }
            };
        }

        // Any exception from engine start or registration is printed and swallowed, so callers of
        // init and login are not told when it fails.
        try {
            IMEngine.getInstance(BaseApplication.getAppContext()).initIMEngine(imContext, imAssister);
            registerBusinessConfig(BaseApplication.getAppContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void registerBusinessConfig(final Context context) {
        // 257 is the same business id that startChat and getSessionId pass, so changing it here
        // alone would make them disagree; 3045 is passed through as-is.
        IMEngine.registerBusinessConfig(context, 257, new IMBusinessConfig(3045));
    }

    /**
     * 业务层接收到消息时通知IMEngine有消息到达
     */
    public static void notifyPushArrive(final String mess) {
        // Empty messages are dropped, and so is every message that arrives before the engine has
        // called createPushChannel.
        if (com.garvidor.didi.util.StringUtil.isEmpty(mess) || notifyListener == null) {
            return;
        }
        notifyListener.onPushArrive(mess, 104);
    }

    /**
     * After sign-in: starts the engine for the signed-in driver and fetches what came meanwhile.
     */
    public void login() {
        init();
        // init runs first so the engine has its context and assister before the pull is issued.
        IMManager.getInstance().pullMessage(0, -1L);
    }

    /**
     * Only the engine is torn down; the static context, assister and push listener stay set, so a
     * later init reuses them and notifyPushArrive keeps forwarding to the last stored listener.
     */
    public void destroy() {
        IMEngine.getInstance(BaseApplication.getAppContext()).destroyIMEngine();
    }

    public void startChat(final Context context, String orderId, final ContactExtraInfo contactInfo) {
        if (contactInfo == null) {
            return;
        }

        if (contactInfo == null) {
            ToastUtils.getInstance().showLong("不能联系乘客");
        } else {
            // The session id comes from getSessionId with the passenger id, parsed by the same
            // parseLongSafe that setPeerUid uses below.
            long sessionId = getSessionId(contactInfo.mId);

            final IMBusinessParam param = new IMBusinessParam();
            param.setSessionId(sessionId);
            param.setSelfUid(ImConfig.getInstance().getUserId());
            param.setPeerUid(DeviceInfoUtil.parseLongSafe(contactInfo.mId));
            param.setPeerUserName(contactInfo.mName);
            param.setPeerUserAvatar(contactInfo.mAvatarUrl);
            param.setBusinessId(257);
            param.setSecret(contactInfo.mkey);
            // When a name is set, only its first character is passed to the string
            // im_init_driver_name: for "Zhang Wei" the format receives "Z". An empty name is
            // passed on unchanged.
            String driverName = ImConfig.getInstance().getName();// 获取自己的名称
            if (!TextUtils.isEmpty(driverName)) {
                StringBuilder nameBuilder = new StringBuilder();
                nameBuilder.append(context.getString(R.string.im_init_driver_name, driverName.substring(0, 1)));
                driverName = nameBuilder.toString();
            }
            param.setSelfUserName(driverName);
            param.setCityID(DriverInfoPrefs.getInstance(BaseApplication.getAppContext()).getDriverCityId());// 设置用户城市id
            param.setsOrderId(orderId);

            IMEngine.startChatDetailActivity(context, param);
        }
    }

    /**
     * 通过对方的 uid 获取session id。（session id 是uid复合之后的结果）。
     */
    public long getSessionId(String peerUid) {
        long peerId = DeviceInfoUtil.parseLongSafe(peerUid);
        return IMEngine.generateSessionId(257, peerId);
    }

    /**
     * 获取会话的未读消息数量
     */
    public void getUnreadMessageCount2(long sessionId, IMSessionUnreadCallback callback) {
        // The count is not returned here; it is delivered through the callback.
        IMManager.getInstance().getUnreadMessageCount(sessionId, callback);
    }

    /**
     * 清空sessionholders
     */
    public void clearSessionHolders() {
        IMManager imManager = IMManager.getInstance();
        // Guards against the manager or its session model not existing yet, in which case nothing
        // is cleared.
        if (imManager != null && imManager.getSessionModel() != null) {
            imManager.getSessionModel().clearHolders();
        }
    }

    /**
     * 获取快捷回复信息，现在通过配置下发来获取
     */
    private ArrayList<String> loadQuickReplyList() {
        // Config-delivered replies take priority; the preset resource array is used only when the
        // config value is empty.
        ArrayList<String> replyList = new ArrayList<>();
        // 优先使用配置下发的快捷回复的语句
        String infoJson = AnalyticsManager.getInstance().getConfigValue("TaxiDriver_IM_QuickReplyList", "zh_CN", "");
        if (!TextUtils.isEmpty(infoJson)) {
            try {
                // For the config value ["On my way","Arrived"] the list gets those two entries in
                // order. A malformed array is only logged: entries read before the error stay in
                // the list, and the preset array is not used.
                JSONArray jsonArray = new JSONArray(infoJson);
                if (jsonArray != null) {
                    int length = jsonArray.length();
                    for (int i = 0; i < length; i++) {
                        replyList.add(jsonArray.getString(i));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // 备份措施：如果配置下发的快捷语为空，使用本地中的预设的快捷语。
            String[] strArrays = BaseApplication.getAppContext().getResources().getStringArray(
                    R.array.im_common_sentence_list);
            if (strArrays != null && strArrays.length > 0) {
                replyList.addAll(Arrays.asList(strArrays));
            }
        }
        return replyList;
    }
}
