/*
 * Ends the signed-in session. kickOff only clears the registration settings and recreates the
 * camera cache directory. The three logout variants all lead to doLogout. doLogout broadcasts the
 * offline and refresh actions, closes the push connection, blanks the IM token and user id, and
 * stops playback tasks, the IM chat manager and push. It can then open the login screen with a
 * toast. logout and logoutWithMessage always return to the login page. logoutAndRedirect lets the
 * caller decide and shows no custom message.
 */
package com.garvidor.didi.helper;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.config.RegisterConfig;
import com.garvidor.didi.gui.LoginActivity;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.gui.manager.IMChatManager;
import com.garvidor.didi.gui.register.ChoosePictureLayout;
import com.garvidor.didi.lib.PushLib;
import com.garvidor.didi.player.PlayTaskManager;
import com.garvidor.didi.push.PushManager;
import com.garvidor.didi.util.FileUtil2;
import com.garvidor.didi.util.ToastUtils;

public class AccountKickHelper {

    public static void kickOff() {
        RegisterConfig.clearAll();
        FileUtil2.makeDirs(ChoosePictureLayout.cameraCacheDir);
    }

    public static void logout() {
        logoutWithMessage(null);
    }

    public static void logoutAndRedirect(boolean returnToLoginPage) {
        doLogout(null, returnToLoginPage);
    }

    public static void logoutWithMessage(String message) {
        doLogout(message, true);
    }

    public static void doLogout(String message, boolean returnToLoginPage) {
        Intent intent = new Intent("action_go_offline");
        // Tells listeners of action_go_offline not to upload settings on this offline change.
        intent.putExtra("extra_need_upload_setting", false);
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(BaseApplication.getAppContext());
        manager.sendBroadcast(intent);
        
        manager.sendBroadcast(new Intent("action_fresh_order_setting_data"));
        PushLib.ClosePushConnection();

        ImConfig imcfg = ImConfig.getInstance();
        imcfg.setUserToken(null);
        // The token and user id are set to null and -1L instead of keeping the old account's
        // values.
        imcfg.setUserId(-1L);
        
        PlayTaskManager.getInstance(BaseApplication.getAppContext()).clearTasks();
        IMChatManager.getInstance().destroy();
        PushManager.getInstance(BaseApplication.getAppContext()).stopPush();

        if (ImConfig.getInstance().getLogEnable() == 1)
            DriverLog.logDebug("infsreq:KickOff-LoginHelper logout");

        // When false, the session state is still cleared, but no screen is opened and no toast is
        // shown.
        if (returnToLoginPage) {
            Intent login = new Intent();
            login.setClass(BaseApplication.getAppContext(), LoginActivity.class);
            login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BaseApplication.getAppContext().startActivity(login);

            // A null or empty message falls back to the token-expired string, shown briefly. A
            // custom message is shown for the long duration.
            if (!TextUtils.isEmpty(message)) {
                ToastUtils.getInstance().showLong(message);
            } else {
                ToastUtils.getInstance().showShort(R.string.token_expired);
            }
        }
    }
}
