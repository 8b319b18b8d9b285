/*
 * Chat participant, with a check of whether it is the logged-in user according to AppConfig's user
 * id.
 */
package com.garvidor.didi.gui.main.im;

import com.garvidor.didi.config.AppConfig;

public class User {

    public long mUsrId;

    public long mSessionId;

    public String mNickName;

    public String mAvatar;

    /**
     * Both ids must be positive; if either is 0 or negative, nothing counts as self, even when the
     * two are equal.
     */
    public boolean isSelf() {
        long currentUsrId = AppConfig.getInstance().getUserId();
        return mUsrId > 0 && currentUsrId > 0 && mUsrId == currentUsrId;
    }

    /**
     * Same rule as the instance method, applied to a bare user id.
     */
    public static boolean isSelf(long usrId) {
        long currentUsrId = AppConfig.getInstance().getUserId();
        return usrId > 0 && currentUsrId > 0 && usrId == currentUsrId;
    }

}
