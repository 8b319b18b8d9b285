/*
 * A process-wide facade over one AccountHolder, created together with the manager in getInstance
 * and shared by every method. Most getters fill holder.account from JceAssist.getLocalAccount on
 * first use, falling back to a default when nothing is stored. getSession, getSessionString and
 * getuserId read only what is already cached. The lazy loads go through
 * JceRequestManager.getJceAssist, so that manager must have been initialised with an assist first.
 */
package com.tencent.map.ama.jceutil;

import com.tencent.map.jceutil.AccountHolder;
import com.tencent.map.jceutil.HexUtil;
import com.tencent.map.jceutil.QQByteLoginTask;
import com.tencent.map.jceutil.QQLoginTask;
import com.tencent.map.jceutil.RefreshCodeTask;
import com.tencent.map.jceutil.VerifyPicTask;
import com.tencent.map.jceutil.WXLoginTask;

public class AccountJceManager {
    private static AccountJceManager instance;
    private static AccountHolder accountHolder;

    /**
     * Synchronized so that concurrent first calls cannot create two managers with separate
     * holders.
     */
    public static synchronized AccountJceManager getInstance() {
        if (instance == null) {
            instance = new AccountJceManager();
            accountHolder = new AccountHolder();
        }

        return instance;
    }

    private AccountJceManager() {

    }

    /**
     * 是否已经登录，有了session也算
     */
    public boolean hasLogin() {
        // While no account is stored, every call asks JceAssist again, because only a non-null
        // result is kept.
        if (accountHolder.account == null) {
            accountHolder.account = JceRequestManager.getJceAssist().getLocalAccount();
        }

        // A session id counts only if it has a non-whitespace character, so "  " means logged out.
        boolean result = accountHolder.account != null && accountHolder.account.sessionId != null
                && accountHolder.account.sessionId.trim().length() != 0;
        return result;
    }

    public Account getAccount() {
        if (accountHolder.account == null) {
            accountHolder.account = JceRequestManager.getJceAssist().getLocalAccount();
        }
        return accountHolder.account;
    }

    /**
     * 获取保存的qq，如果登录也算
     */
    public String getSavedQQ() {
        if (accountHolder.account == null) {
            accountHolder.account = JceRequestManager.getJceAssist().getLocalAccount();
        }

        return accountHolder.account != null ? accountHolder.account.qq : "";
    }

    /**
     * 获取保存的手机号码，如果登录也算
     */
    public String getSavedPhoneNum() {
        if (accountHolder.account == null) {
            accountHolder.account = JceRequestManager.getJceAssist().getLocalAccount();
        }

        return accountHolder.account != null ? accountHolder.account.phone_number : "";
    }

    /**
     * 获取保存的userId，如果登录也算
     */
    public String getSavedUserId() {
        if (accountHolder.account == null) {
            accountHolder.account = JceRequestManager.getJceAssist().getLocalAccount();
        }

        return accountHolder.account != null ? accountHolder.account.userId : "";
    }

    /**
     * 获取此次登陆qq的类型
     */
    public int getSavedQQType() {
        if (accountHolder.account == null) {
            accountHolder.account = JceRequestManager.getJceAssist().getLocalAccount();
        }

        // Returns -1 when there is no account, unlike employeeType's own default of 0, so callers
        // can tell the two apart.
        return accountHolder.account != null ? accountHolder.account.employeeType : -1;
    }

    public byte[] getSavedQQA8() {
        if (accountHolder.account == null) {
            accountHolder.account = JceRequestManager.getJceAssist().getLocalAccount();
        }

        if (accountHolder.account != null) {
            return accountHolder.account.qqA8;
        }
        return null;
    }

    /**
     * 获取保存的微信号，如果登录也算
     */
    public String getSavedWeChat() {
        if (accountHolder.account == null) {
            accountHolder.account = JceRequestManager.getJceAssist().getLocalAccount();
        }

        return accountHolder.account != null ? accountHolder.account.openid : "";
    }

    /**
     * Does not load from storage: it returns "" until another method has cached an account, then
     * returns its sessionId as is.
     */
    public String getSession() {
        String sessionId = "";
        if (accountHolder.account != null) {
            sessionId = accountHolder.account.sessionId;
        }
        return sessionId;
    }

    /**
     * Builds uin, user_id, session_id and skey pairs, where skey is qqA8 in hex. For example, qq
     * 123 and userId 9 start "uin=123&user_id=9&". Values are joined without URL encoding.
     */
    public String getSessionString() {
        String sessionStr = "";
        if (accountHolder.account != null) {
            sessionStr = "uin" + "=" + accountHolder.account.qq + "&" + "user_id" + "=" + accountHolder.account.userId + "&"
                    + "session_id" + "=" + accountHolder.account.sessionId + "&" + "skey"
                    + "=" + HexUtil.toHexString(accountHolder.account.qqA8);
        }
        return sessionStr;
    }

    public String getuserId() {
        String userId = "";
        if (accountHolder.account != null) {
            userId = accountHolder.account.userId;
        }
        return userId;
    }

    /**
     * 注销当前账号
     */
    public void destroyAccount() {
        // Unlike doLogout, this does not notify the logout listeners.
        accountHolder.account = null;
        JceRequestManager.getJceAssist().removeLocalAccount();
    }

    /**
     * 移除登陆监听
     */
    public void removeLoginListener() {
        accountHolder.loginListener = null;
    }

    public void cancelLogin() {
        // Only sets the flag on the holder that the login tasks were given; this method stops no
        // task itself.
        accountHolder.cancelled = true;
    }
    
	// 微信工作号登陆
	public void loginWXMapByCodeAsyc(String code, LoginListener l) {
		// Each login method builds a new task around the shared holder and the given listener,
		// then calls execute.
		WXLoginTask task = new WXLoginTask(accountHolder, code, l);
		task.execute();
	}

	// 个人QQ号登陆
	public void loginQQAsyc(String qq, String password, LoginListener l) {
		QQLoginTask task = new QQLoginTask(accountHolder, qq, password, l);
		task.execute();
	}
	
	// 个人QQ号登陆，使用skey
	public void loginQQAsyc(String qq, byte[] skey, byte[] sesskey, byte[] oauth20_access_token, byte[] logintoken, LoginListener l) {
		QQByteLoginTask task = new QQByteLoginTask(accountHolder, qq, skey, sesskey, oauth20_access_token, logintoken, l);
		task.execute();
	}

    public void loginVirifyPicAsyc(String qq, String password, String picVerification, LoginListener l) {
        VerifyPicTask task = new VerifyPicTask(accountHolder, qq, picVerification, l);
        task.execute();
    }

    public void refreshVerificationCodeAsyc(String qq, LoginListener l) {
        RefreshCodeTask task = new RefreshCodeTask(accountHolder, qq, l);
        task.execute();
    }

    public void doLogout() {
        // Both the cached and the stored account are cleared before the listeners run, so they see
        // the logged-out state.
        accountHolder.account = null;
        JceRequestManager.getJceAssist().removeLocalAccount();
        accountHolder.logoutListenerManager.onLogoutSuccess();
    }

    public void registerLogoutListener(LogoutListener listener) {
        accountHolder.logoutListenerManager.register(listener);
    }

    public boolean unregisterLogoutListener(LogoutListener listener) {
        return accountHolder.logoutListenerManager.unregister(listener);
    }

    public void clearLogoutListener() {
        accountHolder.logoutListenerManager.clear();
    }
}
