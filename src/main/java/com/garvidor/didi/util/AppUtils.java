package com.garvidor.didi.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.garvidor.didi.base.AppState;
import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.gui.main.StartActivity;

import java.io.File;
import java.net.InetAddress;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * App, network and device helpers of the older request and push code; where DeviceInfoUtil does
 * the same work it is used.
 */
public class AppUtils {

    public static final int NETWORK_TYPE_UNKNOWN = 0;
    public static final int NETWORK_TYPE_2G = 1;
    public static final int NETWORK_TYPE_3G = 2;
    public static final int NETWORK_TYPE_4G = 3;
    public static final int NETWORK_TYPE_WIFI = 4;

    private static Context ctx() {
        return BaseApplication.getAppContext();
    }

    public static String getSDCardPath() {
        return DeviceInfoUtil.getExternalStorageRoot();
    }

    public static boolean haveSDCard() {
        return DeviceInfoUtil.isExternalStorageReady();
    }

    public static long getSdCardAvailableSpace() {
        return DeviceInfoUtil.getExternalStorageFreeMb();
    }

    public static boolean isSpaceEnough() {
        return DeviceInfoUtil.hasEnoughExternalStorage();
    }

    public static String getUpgradePath() {
        return DeviceInfoUtil.getApkUpgradeDir();
    }

    public static String getFileName(String url) {
        return DeviceInfoUtil.getFileNameFromPath(url);
    }

    public static void installApk(Context context, String path) {
        DeviceInfoUtil.installApk(context, path);
    }

    public static String getInstallApkPath(Context context) {
        return DeviceInfoUtil.getApkSourceDir(context);
    }

    public static String getInstallApk(Context context) {
        return DeviceInfoUtil.getApkSourceDir(context);
    }

    /** The cached voice file of the order, or null. */
    public static String isExistByOid(String oid) {
        return DeviceInfoUtil.getCachedMp3Path(oid);
    }

    public static double safeParseDouble(String s) {
        return DeviceInfoUtil.parseDoubleSafe(s);
    }

    public static String getModel() {
        return DeviceInfoUtil.getDeviceModel();
    }

    public static int getSystemVersion() {
        return DeviceInfoUtil.getSdkVersion();
    }

    public static String getSystemSDKName() {
        return DeviceInfoUtil.getOsVersion();
    }

    public static String getCurrentVersion() {
        return DeviceInfoUtil.getAppVersionName();
    }

    public static String getCurrentVersion(Context context) {
        return DeviceInfoUtil.getAppVersionName();
    }

    public static int getAppVersionCode() {
        return DeviceInfoUtil.getAppVersionCode();
    }

    public static String getIMEI(Context context) {
        return DeviceInfoUtil.getDeviceId(context);
    }

    public static String getUUID(Context context) {
        return DeviceInfoUtil.buildDeviceFingerprint(context);
    }

    /** In a call as the phone helper saw it (an outgoing call counts from its dialling), or as the device says. */
    public static boolean isCalling() {
        return AppState.mIsCalling || DeviceInfoUtil.isInCall();
    }

    public static boolean isRunningForeground() {
        return DeviceInfoUtil.isAppInForeground();
    }

    public static boolean hasGPSDevice() {
        return DeviceInfoUtil.hasGpsProvider();
    }

    public static boolean isGPSEnable() {
        return DeviceInfoUtil.isGpsEnabledInSettings();
    }

    public static boolean isInstalledApp(String pkg) {
        return DeviceInfoUtil.isAnyPackageInstalled(pkg);
    }

    public static boolean isSpecifiedAppRunning(String pkg) {
        ActivityManager am = (ActivityManager) ctx().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
        if (list != null) {
            for (ActivityManager.RunningAppProcessInfo p : list) {
                if (p.processName.equals(pkg)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The md5 of the package's first signing certificate, or null when it is not installed. */
    @SuppressWarnings("deprecation")
    public static String getAppSignitureMd5(String pkg) {
        try {
            PackageInfo pi = ctx().getPackageManager().getPackageInfo(pkg, PackageManager.GET_SIGNATURES);
            Signature[] sigs = pi.signatures;
            if (sigs == null || sigs.length == 0) {
                return null;
            }
            java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5");
            byte[] d = md.digest(sigs[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /** True where a su binary is found on the usual paths. */
    public static boolean isRooted() {
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su"};
        for (String p : paths) {
            if (new File(p).exists()) {
                return true;
            }
        }
        return false;
    }

    public static long getAvailMemory() {
        ActivityManager am = (ActivityManager) ctx().getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0;
        }
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi.availMem / (1024 * 1024);
    }

    private static NetworkInfo activeNetwork(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean haveInternet(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** One of the NETWORK_TYPE_* groups of the active network. */
    public static int getNetworkGroup() {
        NetworkInfo info = activeNetwork(ctx());
        if (info == null) {
            return NETWORK_TYPE_UNKNOWN;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_TYPE_WIFI;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NETWORK_TYPE_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NETWORK_TYPE_4G;
            default:
                return NETWORK_TYPE_3G;
        }
    }

    public static String getNetworkType() {
        return DeviceInfoUtil.getNetworkTypeName();
    }

    public static String getCurrentNetType() {
        return DeviceInfoUtil.getNetworkTypeName();
    }

    public static String[] getNetWorkName() {
        return DeviceInfoUtil.getNetworkExtraAndSubtype();
    }

    /** The host's address, or null when it cannot be resolved. */
    public static String getHostIpByHostName(String host) {
        try {
            return InetAddress.getByName(host).getHostAddress();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getHostIpByHostNameForPush(String host) {
        return getHostIpByHostName(host);
    }

    /** The logged-in driver's id while a token is held. */
    public static String getDriverIdByToken(String token) {
        if (TextUtils.isEmpty(token)) {
            return null;
        }
        return ImConfig.getInstance().getDriverId();
    }

    /** A notification id for the order. */
    public static int getOrderId(String orderId) {
        long id = DeviceInfoUtil.parseLongSafe(orderId);
        return id != 0 ? (int) id : (orderId == null ? 0 : orderId.hashCode());
    }

    /** The md5 of the parameters sorted by name, as key=value pairs. */
    public static String generateSig(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
        }
        return Md5Util.md5(sb.toString());
    }

    /** The byte order reversed: the native side writes sequence ids little endian. */
    public static byte[] littleEndianDirectToBigEndian(byte[] bytes) {
        return DeviceInfoUtil.reverseBytes(bytes);
    }

    /** Starts the app anew from its launcher; after a logout the login is shown. */
    public static void appRestart(boolean isLogout) {
        Context context = ctx();
        if (isLogout) {
            ImConfig.getInstance().logout();
        }
        Intent intent = new Intent(context, StartActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
