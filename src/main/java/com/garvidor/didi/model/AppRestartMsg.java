/*
 * Holds a tip message, null by default, and a logout flag, false by default, behind getters and
 * setters.
 */
package com.garvidor.didi.model;

public class AppRestartMsg extends BaseModel {

    private String mTipMsg = null;
    private boolean mLogout = false;

    public String getTipMsg() {
        return mTipMsg;
    }

    public void setTipMsg(String tipMsg) {
        this.mTipMsg = tipMsg;
    }

    public boolean isLogout() {
        return mLogout;
    }

    public void setLogout(boolean logout) {
        this.mLogout = logout;
    }

}
