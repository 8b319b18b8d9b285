/*
 * Keeps the app's persisted settings, session data and counters in one private SharedPreferences
 * file named "imconfig", reached through a lazily created singleton built from the application
 * context. Every setter writes through one shared editor and calls commit, so the change is
 * written synchronously before the call returns. Getters read straight from the preferences with a
 * fixed default for each key. Most string setters remove their key on null or empty input, so the
 * matching getter then returns its default. A few methods do more than store a value: the password
 * and token pass through Md5Util and SecurityLib, the go-pick flag expires after a day, the
 * network counters read, add and write back, and reset and loginReset clear groups of keys.
 */
package com.garvidor.didi.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.lib.SecurityLib;
import com.garvidor.didi.util.Md5Util;
import com.garvidor.didi.basemodule.file.TimeUtils2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 偏好设置
 */
public class Preferences {
    /**
     * One day in milliseconds, 24 × 60 × 60 × 1000 = 86,400,000. isGoPickStoped treats a go-pick
     * flag set longer ago than this as stopped.
     */
    private final long GO_PICK_MAX_VALID_TIME = 24 * 60 * 60 * 1000L; // 24小时

    /**
     * Read side of the "imconfig" file; every getter reads from it directly, with no cached
     * copies.
     */
    private SharedPreferences mPref;
    /**
     * Created once in the constructor and shared by every setter. Puts from different calls
     * collect in this one editor until the next commit, so any commit also writes whatever is
     * still pending in it.
     */
    private SharedPreferences.Editor mEditor;

    /**
     * Created by the first getInstance call and kept for the life of the process.
     */
    private static Preferences instance = null;

    private Preferences(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        mPref = context.getSharedPreferences("imconfig", Context.MODE_PRIVATE);
        mEditor = mPref.edit();
    }

    /**
     * Synchronized so that two threads making the first call at the same time still share one
     * instance. The instance keeps the context that BaseApplication.getAppContext returned at that
     * first call.
     */
    public static synchronized Preferences getInstance() {
        if (instance == null) {
            instance = new Preferences(BaseApplication.getAppContext());
        }
        return instance;
    }

    /**
     * 存储包序号
     * @param seq
     */
    public void setSeq(long seq) {
        mEditor.putLong("seq", seq);
        mEditor.commit();
    }

    public long getSeq() {
        // Returns 0 until setSeq has been called.
        return mPref.getLong("seq", 0);
    }

    public void setPsngerAddress(String addressStr) {
        // Null or empty input removes the key instead of storing "", so getPsngerAddress then
        // returns null. The same put-or-remove pattern is used by the driver phone, company,
        // serial, license, name and online-time setters.
        if (!TextUtils.isEmpty(addressStr)) {
            mEditor.putString("psnger_address", addressStr);
            mEditor.commit();
        } else {
            mEditor.remove("psnger_address");
            mEditor.commit();
        }
    }

    public String getPsngerAddress() {
        return mPref.getString("psnger_address", null);
    }

    public void setDriverPhone(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            mEditor.putString("driver_phone", phone);
            mEditor.commit();
        } else {
            mEditor.remove("driver_phone");
            mEditor.commit();
        }
    }

    public String getDriverPhone() {
        return mPref.getString("driver_phone", null);
    }

    /***
     * 注意返回的是MD5加密后的密码
     * @return
     */
    public String getPasswd() {
        // Returns the string setPasswd stored, which is the output of Md5Util.md5 rather than the
        // text passed in, or null when nothing is stored.
        String ps = mPref.getString("user_passwd", null);
        return ps;
    }

    /***
     * 
     * @param pass 传入的是明文密码
     */
    public void setPasswd(String pass) {
        if (!TextUtils.isEmpty(pass)) {
            String md5;
            // If Md5Util.md5 throws, the method returns before touching the editor, so the
            // previously stored value is left as it was.
            try {
                md5 = Md5Util.md5(pass);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            mEditor.putString("user_passwd", md5);
            mEditor.commit();
        } else {
            mEditor.remove("user_passwd");
            mEditor.commit();
        }
    }

    /**
     * Removes the same key that setPasswd(null) removes.
     */
    public void clearPasswd() {
        mEditor.remove("user_passwd");
        mEditor.commit();
    }

    /**
     * 获取已解密的token
     * @return
     */
    public String getToken() {
        // The stored text is the output of SecurityLib.encryptToken. getToken returns null without
        // calling decryptToken when the key is missing or empty.
        String token = mPref.getString("user_token", null);
        if (!TextUtils.isEmpty(token)) {
            return SecurityLib.decryptToken(BaseApplication.getAppContext(), token);
        }
        return null;
    }

    public void setToken(String token) {
        if (!TextUtils.isEmpty(token)) {
            // Stores what SecurityLib.encryptToken returns, not the token that was passed in;
            // getToken passes this stored text back through decryptToken.
            String md5 = SecurityLib.encryptToken(BaseApplication.getAppContext(), token);
            mEditor.putString("user_token", md5);
            mEditor.commit();
        } else {
            mEditor.remove("user_token");
            mEditor.commit();
        }
    }


    public void setUsrId(long id) {
        mEditor.putLong("user_id", id);
        mEditor.commit();
    }

    public long getUsrId() {
        // -1 is returned when no id has been stored. reset also writes -1, so a reset account and
        // a fresh install read the same.
        return mPref.getLong("user_id", -1);
    }

    public String getCompany() {
        String ps = mPref.getString("company", null);
        return ps;
    }

    public void setCompany(String company) {
        if (!TextUtils.isEmpty(company)) {
            mEditor.putString("company", company);
            mEditor.commit();
        } else {
            mEditor.remove("company");
            mEditor.commit();
        }
    }

    public String getSerial() {
        String ps = mPref.getString("serial", null);
        return ps;
    }

    public void setSerial(String serial) {
        if (!TextUtils.isEmpty(serial)) {
            mEditor.putString("serial", serial);
            mEditor.commit();
        } else {
            mEditor.remove("serial");
            mEditor.commit();
        }
    }

    public String getLicense() {
        String ps = mPref.getString("license", null);
        return ps;
    }

    public void setLicense(String license) {
        if (!TextUtils.isEmpty(license)) {
            mEditor.putString("license", license);
            mEditor.commit();
        } else {
            mEditor.remove("license");
            mEditor.commit();
        }
    }

    public String getName() {
        String ps = mPref.getString("name", null);
        return ps;
    }

    public void setName(String name) {
        if (!TextUtils.isEmpty(name)) {
            mEditor.putString("name", name);
            mEditor.commit();
        } else {
            mEditor.remove("name");
            mEditor.commit();
        }

    }

    public boolean getShowNewVersion() {
        // Defaults to true, so this flag reads as on until setShowNewVersion(false) is called.
        return mPref.getBoolean("is_show_new_version", true);
    }

    public void setShowNewVersion(boolean isShowNewVersion) {
        mEditor.putBoolean("is_show_new_version", isShowNewVersion);
        mEditor.commit();

    }

    public boolean getShowUserEdu() {
        // Defaults to false, unlike the new-version flag above.
        return mPref.getBoolean("is_show_user_edu", false);
    }

    public void setShowUserEdu(boolean isShowUserEdu) {
        mEditor.putBoolean("is_show_user_edu", isShowUserEdu);
        mEditor.commit();

    }

    /**
     * 存储 DayInfo 上次请求的时间
     */
    public void setDayInfoTime(long time) {
        mEditor.putLong("dayinfo_time", time);
        mEditor.commit();
    }

    public long getDayInfoTime() {
        // Returns 0 until a time is stored; loginReset writes 0 back.
        return mPref.getLong("dayinfo_time", 0);
    }

    /**
     * 存储 DayInfo 当天总订单数
     */
    public void setDayInfoOrderCount(int count) {
        mEditor.putInt("dayinfo_order_count", count);
        mEditor.commit();
    }

    public int getDayInfoOrderCount() {
        return mPref.getInt("dayinfo_order_count", 0);
    }

    /**
     * 记录 DayInfo 当天在线时长
     * @param hour
     */
    public void setDayInfoOnlineTime(String hour) {
        if (!TextUtils.isEmpty(hour)) {
            mEditor.putString("dayinfo_online_time", hour);
            mEditor.commit();
        } else {
            mEditor.remove("dayinfo_online_time");
            mEditor.commit();
        }
    }

    public String getDayInfoOnlineTIme() {
        return mPref.getString("dayinfo_online_time", null);
    }

    /**
     * 存储司机状态
     * @param buff
     */
    public void setDriverBuff(String buff) {
        // Stores the argument as given, with no empty check. When the key is absent, getDriverBuff
        // returns "" rather than null.
        mEditor.putString("driver_buff", buff);
        mEditor.commit();
    }

    public String getDriverBuff() {
        return mPref.getString("driver_buff", "");
    }

    /**
     * 是否第一次登录
     */
    public void setFirstLogin(boolean firstLogin) {
        mEditor.putBoolean("first_login", firstLogin);
        mEditor.commit();
    }

    public boolean isFirstLogin() {
        // Defaults to true, so this reads as a first login until setFirstLogin(false) has been
        // stored.
        return mPref.getBoolean("first_login", true);
    }

    public boolean isStartOffState() {
        return mPref.getBoolean("is_start_off", false);
    }

    public void setStartOffState(boolean isStartOff) {
        mEditor.putBoolean("is_start_off", isStartOff);
        mEditor.commit();
    }

    public boolean getIsNavOn() {
        return mPref.getBoolean("is_nav_on", false);
    }

    public void setNavOn(boolean isNavOn) {
        mEditor.putBoolean("is_nav_on", isNavOn);
        mEditor.commit();
    }

    public boolean getIsNightMode() {
        return mPref.getBoolean("is_night_mode", false);
    }

    public void setNightMode(boolean isNightMode) {
        mEditor.putBoolean("is_night_mode", isNightMode);
        mEditor.commit();
    }

    public void setOrderAutoPop(boolean isPop) {
        mEditor.putBoolean("order_auto_pop", isPop);
        mEditor.commit();
    }

    public boolean isOrderAutoPop() {
        return mPref.getBoolean("order_auto_pop", true);
    }

    /**
     * 是否作弊的标志
     * @param isCheater
     */
    public void setCheater(boolean isCheater) {
        mEditor.putBoolean("is_cheater", isCheater);
        mEditor.commit();
    }

    public boolean isCheater() {
        return mPref.getBoolean("is_cheater", false);
    }

    public void setTraceLogEnable(int sign) {
        mEditor.putInt("trace_log_enable", sign);
        mEditor.commit();
    }

    public int getTraceLogEnable() {
        // Defaults to 1, the same value reset writes back, so a reset and a never-set flag read
        // the same.
        return mPref.getInt("trace_log_enable", 1);
    }

    public int getLogEnable() {
        return mPref.getInt("log_enable", 1);
    }

    public void setLogEnable(int sign) {
        mEditor.putInt("log_enable", sign);
        mEditor.commit();
    }

    public void setTraceLogTime(long time) {
        mEditor.putLong("log_time", time);
        mEditor.commit();
    }

    public long getTraceLogTime() {
        return mPref.getLong("log_time", 0);
    }

    public boolean getTipOffAble() {
        return mPref.getBoolean("tip_off_able", false);
    }

    public void setTipOffAble(boolean tip) {
        mEditor.putBoolean("tip_off_able", tip);
        mEditor.commit();
    }

    /**
     * 设置导航停止状态,默认是停止的
     * @param isStoped 是否是停止
     */
    public void setNaviStopState(boolean isStoped) {
        mEditor.putBoolean("navi_stoped", isStoped);
        mEditor.commit();
    }

    public boolean isNaviStoped() {
        // Defaults to true, so navigation counts as stopped until it is explicitly set to false.
        return mPref.getBoolean("navi_stoped", true);
    }

    /**
     * 设置去接乘客的状态
     * @param isStoped 是否是关闭
     */
    public void setGoPickStop(boolean isStoped) {
        // Stores the time of this call with the flag, so isGoPickStoped can measure how old the
        // flag is. Both keys go out in the same commit.
        mEditor.putLong("go_pick_valid_time_start_when", System.currentTimeMillis());
        mEditor.putBoolean("go_pick_stoped", isStoped);
        mEditor.commit();
    }

    public boolean isGoPickStoped() {
        // If no set time has ever been stored, the default is the current time, so the age works
        // out to about zero and no expiry happens.
        long lastSetWhen = mPref.getLong(
                "go_pick_valid_time_start_when", System.currentTimeMillis());
        // Example: the flag is set to false at time T and read at T + 25 h. The age is 90,000,000
        // ms, which is more than 86,400,000, so the flag is forced to true and committed. The
        // stored time is not refreshed, so every later read keeps forcing true until setGoPickStop
        // is called again.
        if (System.currentTimeMillis() - lastSetWhen > GO_PICK_MAX_VALID_TIME) {
            mEditor.putBoolean("go_pick_stoped", true);
            mEditor.commit();
        }
        // Defaults to true when the flag has never been stored.
        return mPref.getBoolean("go_pick_stoped", true);
    }

    /**
     * 设置去接乘客的订单号
     * @param orderId
     */
    public void setGoPickOrderId(String orderId) {
        // Stored as given, with no empty check; getGoPickOrderId returns null when the key is
        // absent.
        mEditor.putString("go_pick_order_id", orderId);
        mEditor.commit();
    }

    public String getGoPickOrderId() {
        return mPref.getString("go_pick_order_id", null);
    }

    public boolean isGoPickIsNavOn() {
        return mPref.getBoolean("is_go_pick_nav_on", false);
    }

    /**
     * 设置去接乘客导航状态
     * @param goPickNavOn 是否是开启
     */
    public void setGoPickNavOn(boolean goPickNavOn) {
        mEditor.putBoolean("is_go_pick_nav_on", goPickNavOn);
        mEditor.commit();
    }

    /**
     * Clears the account data (passenger address, password, token, user id, company, serial,
     * license, name) and sets both log flags back to 1. The go-pick, navigation, statistics and
     * DNS keys are left alone. Each call commits separately, so the keys are written one after
     * another rather than in a single batch.
     */
    public void reset() {
        setPsngerAddress(null);
        clearPasswd();
        setPasswd(null);
        setToken(null);
        setUsrId(-1);
        setCompany(null);
        setSerial(null);
        setLicense(null);
        setName(null);
        setLogEnable(1);
        setTraceLogEnable(1);
    }

    /**
     * Turns the navigation flag off and resets the per-day figures to their defaults: online time
     * removed, order count 0, request time 0.
     */
    public void loginReset() {
        setNavOn(false);
        setDayInfoOnlineTime(null);
        setDayInfoOrderCount(0);
        setDayInfoTime(0);
    }

    // 当前使用的手机app版本
    public void setAppVersion(String version) {
        mEditor.putString("curAppVersion", version);
        mEditor.commit();
    }

    public String getAppVersion() {
        // Returns "" rather than null when no version has been stored.
        return mPref.getString("curAppVersion", "");
    }

    public void setExitAppStatisticsTime(long time) {
        mEditor.putLong("exitAppStatisticsTime", time);
        mEditor.commit();
    }

    public long getExitAppStatisticsTime() {
        // On the first read with nothing stored, the current time is saved first. From then on
        // every call returns that saved time until setExitAppStatisticsTime changes it.
        if (!mPref.contains("exitAppStatisticsTime")) {
            setExitAppStatisticsTime(TimeUtils2.nowMillis());
        }
        return mPref.getLong("exitAppStatisticsTime", TimeUtils2.nowMillis() );
    }

    public void setExitAppStatisticsFrequency(int frequency){
        mEditor.putInt("exitAppStatisticsFrequency", frequency);
        mEditor.commit();
    }

    public int getExitAppStatisticsFrequency(){
        return mPref.getInt("exitAppStatisticsFrequency", 0);
    }

    // 退出按钮统计
    // 乘客未联系
    public void setTerminateTipsNotContactTimes(int argCount) {
        // Stored under the key "terminateTipsTimes3"; the getter returns 0 until a value is set.
        mEditor.putInt("terminateTipsTimes3", argCount);
        mEditor.commit();
    }

    public int getTerminateTipsNotContactTimes() {
        return mPref.getInt("terminateTipsTimes3", 0);
    }

    // DNS推送
    public void setDNSPushIp(String hostName, String ip) {
        // If either argument is null or empty, the method returns without writing anything, so the
        // previously stored host, ip and time stay together.
        if (TextUtils.isEmpty(hostName) || TextUtils.isEmpty(ip)) {
            return ;
        }
        mEditor.putString("DNSPushIp" , ip);
        mEditor.putString("DNSPushHost" , hostName);
        // Records when the pair was stored. All three keys go out in one commit, so readers see
        // them change together.
        mEditor.putLong("DNSPushTime" , TimeUtils2.nowMillis());
        mEditor.commit();
    }

    public String getDNSPushIp() {
        // Returns "" when absent. getDNSHost also returns "" and getDNSPushTime returns 0, so a
        // cleared push reads as empty strings and zero.
        return mPref.getString("DNSPushIp" , "");
    }

    public String getDNSHost() {
        return mPref.getString("DNSPushHost" , "");
    }

    public long getDNSPushTime() {
        return mPref.getLong("DNSPushTime" , 0);
    }

    /**
     * Removes all three push keys in a single commit.
     */
    public void clearDNSPush() {
        mEditor.remove("DNSPushIp");
        mEditor.remove("DNSPushHost");
        mEditor.remove("DNSPushTime");
        mEditor.commit();
    }

    // 文件DNS 推送
    public void setFileDNSPushIp(String hostName, String ip) {
        // Same rules as setDNSPushIp, but uses a separate set of keys, so the two pushes are
        // stored and cleared independently.
        if (TextUtils.isEmpty(hostName) || TextUtils.isEmpty(ip)) {
            return ;
        }
        mEditor.putString("fileDNSPushHost" , hostName);
        mEditor.putString("fileDNSPushIp" , ip);
        mEditor.putLong("fileDNSPushTime" , TimeUtils2.nowMillis());
        mEditor.commit();
    }
    public String getFileDNSPushIp() {
        return mPref.getString("fileDNSPushIp" , "");
    }
    public String getFileDNSHost() {
        return mPref.getString("fileDNSPushHost" , "");
    }
    public long getFileDNSPushTime() {
        return mPref.getLong("fileDNSPushTime" , 0);
    }
    public void clearFileDNSPush() {
        mEditor.remove("fileDNSPushIp");
        mEditor.remove("fileDNSPushHost");
        mEditor.remove("fileDNSPushTime");
        mEditor.commit();
    }

    // 2g网络使用加速的时间统计
    public void add2GAccelerateTime(long time){
        // Read-add-write on a stored total. Example: stored 1,000 and time 500 gives 1,500 stored.
        // Values start from 0 when the key is absent. The 3G and non-accelerate variants below
        // work the same way, each on its own key.
        long t = get2GAccelerateTime();
        t += time;
        mEditor.putLong("2g_accelerate_time", t);
        mEditor.commit();
    }

    public void add3GAccelerateTime(long time){
        long t = get3GAccelerateTime();
        t += time;
        mEditor.putLong("3g_accelerate_time", t);
        mEditor.commit();
    }

    public long get2GAccelerateTime(){
        return mPref.getLong("2g_accelerate_time", 0);
    }

    public long get3GAccelerateTime(){
        return mPref.getLong("3g_accelerate_time", 0);
    }

    // 2g网络使用加速的次数统计
    public void add2GAccelerateCount(){
        // Adds one to the stored count, starting from the default 0, so the first call stores 1.
        int n = get2GAccelerateCount();
        n++;
        mEditor.putInt("2g_accelerate_cnt", n);
        mEditor.commit();
    }

    public void add3GAccelerateCount(){
        int n = get3GAccelerateCount();
        n++;
        mEditor.putInt("3g_accelerate_cnt", n);
        mEditor.commit();
    }

    public int get2GAccelerateCount(){
        return mPref.getInt("2g_accelerate_cnt", 0);
    }

    public int get3GAccelerateCount(){
        return mPref.getInt("3g_accelerate_cnt", 0);
    }

    // 2g网络非加速的时间统计
    public void add2GNonAccelerateTime(long time){
        long t = get2GNonAccelerateTime();
        t += time;
        mEditor.putLong("2g_non_accelerate_time", t);
        mEditor.commit();
    }

    public void add3GNonAccelerateTime(long time){
        long t = get3GNonAccelerateTime();
        t += time;
        mEditor.putLong("3g_non_accelerate_time", t);
        mEditor.commit();
    }

    public long get2GNonAccelerateTime(){
        return mPref.getLong("2g_non_accelerate_time", 0);
    }

    public long get3GNonAccelerateTime(){
        return mPref.getLong("3g_non_accelerate_time", 0);
    }
    
    // 2g网络非加速的次数统计
    public void add2GNonAccelerateCount(){
        int n = get2GNonAccelerateCount();
        n++;
        mEditor.putInt("2g_non_accelerate_cnt", n);
        mEditor.commit();
    }

    public void add3GNonAccelerateCount(){
        int n = get3GNonAccelerateCount();
        n++;
        mEditor.putInt("3g_non_accelerate_cnt", n);
        mEditor.commit();
    }

    public int get2GNonAccelerateCount(){
        return mPref.getInt("2g_non_accelerate_cnt", 0);
    }

    public int get3GNonAccelerateCount(){
        return mPref.getInt("3g_non_accelerate_cnt", 0);
    }

    /**
     * Removes the four 2G statistics keys in one commit; their getters then return 0 again.
     */
    public void clear2GAccelerateStatistics() {
        mEditor.remove("2g_accelerate_time");
        mEditor.remove("2g_accelerate_cnt");
        mEditor.remove("2g_non_accelerate_time");
        mEditor.remove("2g_non_accelerate_cnt");
        mEditor.commit();
    }

    public void clear3GAccelerateStatistics() {
        mEditor.remove("3g_accelerate_time");
        mEditor.remove("3g_accelerate_cnt");
        mEditor.remove("3g_non_accelerate_time");
        mEditor.remove("3g_non_accelerate_cnt");
        mEditor.commit();
    }

    /**
     * 网络异常的时间统计
     */
    public void recordNetworkErrorTime() {
        // Stores the current time taken from TimeUtils2.nowMillis; nothing else is recorded about
        // the error.
        mEditor.putLong("network_err_time", TimeUtils2.nowMillis());
        mEditor.commit();
    }

    public long getNetworkErrorTime() {
        return mPref.getLong("network_err_time", 0);
    }

    public boolean getImIsTxtInputMode() {
        return mPref.getBoolean("im_is_txt_input_mode", false);
    }

    public void setImIsTxtInputMode(boolean isTxtInputMode) {
    	mEditor.putBoolean("im_is_txt_input_mode", isTxtInputMode);
    	mEditor.commit();
    }
    
    /**
     * 存储IM常用语
     * @param imCommonList
     */
    public void setIMCommonList(String imCommonList) {
        // Kept as the raw JSON string. getIMCommonListCodeVersion and getIMCommonList parse it
        // again on every call.
        mEditor.putString("imCommonList", imCommonList);
        mEditor.commit();
    }
    
    /**
     * 获取IM常用语的版本号
     * @return
     */
    public String getIMCommonListCodeVersion() {
        String version = null;
        // Returns null when nothing is stored, when the text is not valid JSON, or when it has no
        // "version" field. A JSONException is printed and not passed on to the caller.
        String imCommonList = mPref.getString("imCommonList", null);
        if (!TextUtils.isEmpty(imCommonList)) {
        	JSONObject imCommonListJsonObj = null;
			try {
				imCommonListJsonObj = new JSONObject(imCommonList);
				if (imCommonListJsonObj.has("version")) {
					version = imCommonListJsonObj.getString("version");
				} 
			} catch (JSONException e) {
				e.printStackTrace();
			}
        }
        return version;
    }
    
    public String[] getIMCommonList() {
        String[] list = null;
        // Example: {"commonlist":["a","b"]} yields ["a","b"]. A missing key, an empty array or
        // invalid JSON all give null rather than an empty array, so callers must check for null.
        String imCommonList = mPref.getString("imCommonList", null);
        if (!TextUtils.isEmpty(imCommonList)) {
        	JSONObject imCommonListJsonObj = null;
			try {
				imCommonListJsonObj = new JSONObject(imCommonList);
				if (imCommonListJsonObj.has("commonlist")) {
					JSONArray array = imCommonListJsonObj.getJSONArray("commonlist");
					int size = array.length();
					if (size > 0) {
						list = new String[size];
						for (int i = 0; i < size; i++) {
							list[i] = array.getString(i);
						}
						return list;
					}
				} 
			} catch (JSONException e) {
				e.printStackTrace();
			}
        }
        return list;
    }

    /**
     * 开启wifi取消对话框次数
     * @param count
     */
    public void setOpenWifiDialogCanceledCount(int count) {
        mEditor.putInt("enable_wifi_dialog_canceled_count", count);
        mEditor.commit();
    }

    public int getOpenWifiDialogCanceledCount() {
       // Returns 0 until a count has been stored.
       return mPref.getInt("enable_wifi_dialog_canceled_count", 0);
    }

    /**
     * 日志上传的最近时间点
     * @param ts
     */
    public void setLogLastUploadTime(long ts) {
        mEditor.putLong("log_last_upload_ts", ts);
        mEditor.commit();
    }

    public long getLogLastUploadTime() {
        // Returns 0 until an upload time has been stored.
        return mPref.getLong("log_last_upload_ts", 0);
    }
}
