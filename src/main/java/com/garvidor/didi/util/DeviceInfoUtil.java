package com.garvidor.didi.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.EditText;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.gui.main.StartActivity;
import com.garvidor.didi.model.SearchPoi;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.List;

/**
 * Device, package, storage and parsing helpers of the app.
 */
public class DeviceInfoUtil {

    /** Free space (MB) an update download needs. */
    private static final long UPGRADE_MIN_FREE_MB = 30;

    private static Context ctx() {
        return BaseApplication.getAppContext();
    }

    // ---- storage ----

    /** The external storage root, ending with a separator. */
    public static String getExternalStorageRoot() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }

    public static boolean isExternalStorageReady() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static long getExternalStorageFreeMb() {
        if (!isExternalStorageReady()) {
            return 0;
        }
        try {
            StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            return fs.getAvailableBlocksLong() * fs.getBlockSizeLong() / (1024 * 1024);
        } catch (Exception e) {
            return 0;
        }
    }

    public static long getSdCardAvailableSize() {
        return getExternalStorageFreeMb();
    }

    public static boolean hasEnoughExternalStorage() {
        return getExternalStorageFreeMb() > UPGRADE_MIN_FREE_MB;
    }

    /** Folder the update apk and patches go to, ending with a separator. */
    public static String getApkUpgradeDir() {
        String dir = getExternalStorageRoot() + "DiDiDriver" + File.separator + "upgrade" + File.separator;
        new File(dir).mkdirs();
        return dir;
    }

    /** Folder the order voice files are kept in, ending with a separator. */
    public static String getAudioDir() {
        String dir = getExternalStorageRoot() + "DiDiDriver" + File.separator + "audio" + File.separator;
        new File(dir).mkdirs();
        return dir;
    }

    /** The order's cached voice file, or null when it is not cached. */
    public static String getCachedMp3Path(String orderId) {
        if (TextUtils.isEmpty(orderId)) {
            return null;
        }
        File f = new File(getAudioDir() + orderId + ".mp3");
        return f.isFile() && f.length() > 0 ? f.getAbsolutePath() : null;
    }

    public static String getFileNameFromPath(String path) {
        if (path == null) {
            return "";
        }
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static String getApkSourceDir(Context context) {
        return context.getApplicationInfo().sourceDir;
    }

    /** Copies the installed package into the upgrade folder for patching; null when it failed. */
    public static String copyApkToCache(Context context) {
        String dst = getApkUpgradeDir() + "installed.apk";
        return FileUtil2.copyFile(getApkSourceDir(context), dst) ? dst : null;
    }

    public static void installApk(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // ---- app and device ----

    private static PackageInfo packageInfo() {
        try {
            return ctx().getPackageManager().getPackageInfo(ctx().getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getAppVersionName() {
        PackageInfo pi = packageInfo();
        return pi == null || pi.versionName == null ? "" : pi.versionName;
    }

    public static String getVersionName(Context context) {
        return getAppVersionName();
    }

    public static int getAppVersionCode() {
        PackageInfo pi = packageInfo();
        return pi == null ? 0 : pi.versionCode;
    }

    public static String getPackageVersionName(String packageName) {
        try {
            return ctx().getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isAnyPackageInstalled(String... packageNames) {
        for (String name : packageNames) {
            if (getPackageVersionName(name) != null) {
                return true;
            }
        }
        return false;
    }

    /** Compares dotted version strings part by part: negative, zero or positive. */
    public static int compareVersionStrings(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length ? parseIntSafe(pa[i].replaceAll("\\D.*", "")) : 0;
            int y = i < pb.length ? parseIntSafe(pb[i].replaceAll("\\D.*", "")) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static int getMemoryClassMb() {
        ActivityManager am = (ActivityManager) ctx().getSystemService(Context.ACTIVITY_SERVICE);
        return am == null ? 0 : am.getMemoryClass();
    }

    @SuppressWarnings("deprecation")
    public static String getDeviceId(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getDeviceId();
            return TextUtils.isEmpty(id) ? getAndroidId(context) : id;
        } catch (Exception e) {
            return getAndroidId(context);
        }
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    @SuppressWarnings("deprecation")
    public static String getSubscriberIdOrFallback(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getSubscriberId();
            if (!TextUtils.isEmpty(id)) {
                return id;
            }
        } catch (Exception e) {
            // no permission: fall back below
        }
        return getDeviceId(context);
    }

    @SuppressWarnings("deprecation")
    public static String getSimSerialNumber(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String s = tm == null ? null : tm.getSimSerialNumber();
            return s == null ? "" : s;
        } catch (Exception e) {
            return "";
        }
    }

    /** The eMMC card id, or "" where the system does not show it. */
    public static String getEmmcCid() {
        return readFirstLine("/sys/block/mmcblk0/device/cid");
    }

    public static String readCpuInfo() {
        String hw = "";
        try {
            BufferedReader r = new BufferedReader(new FileReader("/proc/cpuinfo"));
            String line;
            while ((line = r.readLine()) != null) {
                if (line.startsWith("Hardware") || line.startsWith("model name")) {
                    hw = line.substring(line.indexOf(':') + 1).trim();
                    break;
                }
            }
            r.close();
        } catch (Exception e) {
            // not readable
        }
        return hw;
    }

    private static String readFirstLine(String path) {
        try {
            BufferedReader r = new BufferedReader(new FileReader(path));
            String line = r.readLine();
            r.close();
            return line == null ? "" : line.trim();
        } catch (Exception e) {
            return "";
        }
    }

    /** A stable id of this install: the md5 of the device id, android id and model. */
    public static String buildDeviceFingerprint(Context context) {
        return Md5Util.md5(getDeviceId(context) + getAndroidId(context) + Build.MODEL);
    }

    /** {extra info, subtype name} of the active network; both "" when offline. */
    public static String[] getNetworkExtraAndSubtype() {
        String[] result = new String[]{"", ""};
        try {
            ConnectivityManager cm = (ConnectivityManager) ctx().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info != null) {
                result[0] = info.getExtraInfo() == null ? "" : info.getExtraInfo();
                result[1] = info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : info.getSubtypeName();
                if (result[1] == null) {
                    result[1] = "";
                }
            }
        } catch (Exception e) {
            // no permission
        }
        return result;
    }

    public static String getNetworkTypeName() {
        return getNetworkExtraAndSubtype()[1];
    }

    public static String getEnabledAccessibilityServiceId(Context context) {
        String services = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        return services == null ? "" : services;
    }

    public static boolean isAppInForeground() {
        ActivityManager am = (ActivityManager) ctx().getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        if (list == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo p : list) {
            if (p.processName.equals(ctx().getPackageName())) {
                return p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static void restartMainApp() {
        Context context = ctx();
        Intent intent = new Intent(context, StartActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    // ---- phone state, gps, sound ----

    public static boolean isInCall() {
        AudioManager am = (AudioManager) ctx().getSystemService(Context.AUDIO_SERVICE);
        if (am != null && am.getMode() == AudioManager.MODE_IN_CALL) {
            return true;
        }
        TelephonyManager tm = (TelephonyManager) ctx().getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return tm != null && tm.getCallState() != TelephonyManager.CALL_STATE_IDLE;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isMuted() {
        AudioManager am = (AudioManager) ctx().getSystemService(Context.AUDIO_SERVICE);
        return am != null && am.getStreamVolume(AudioManager.STREAM_MUSIC) == 0;
    }

    public static boolean hasGpsProvider() {
        LocationManager lm = (LocationManager) ctx().getSystemService(Context.LOCATION_SERVICE);
        return lm != null && lm.getAllProviders().contains(LocationManager.GPS_PROVIDER);
    }

    public static boolean isGpsEnabledInSettings() {
        LocationManager lm = (LocationManager) ctx().getSystemService(Context.LOCATION_SERVICE);
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static void openLocationSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            intent.setAction(Settings.ACTION_SETTINGS);
            context.startActivity(intent);
        }
    }

    /** Old systems toggle the GPS through the settings widget. */
    public static void sendSettingsWidgetBroadcast(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.android.settings",
                "com.android.settings.widget.SettingsAppWidgetProvider"));
        intent.addCategory("android.intent.category.ALTERNATIVE");
        intent.setData(Uri.parse("custom:3"));
        context.sendBroadcast(intent);
    }

    /** Turns mobile data on or off where the system lets an app do it. */
    public static void switchMobileData(Context context, boolean enabled) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            java.lang.reflect.Method m = ConnectivityManager.class.getDeclaredMethod("setMobileDataEnabled", boolean.class);
            m.setAccessible(true);
            m.invoke(cm, enabled);
        } catch (Throwable e) {
            // not allowed on this system
        }
    }

    // ---- resources ----

    public static int getThemeAttrResourceId(int attr, Context context) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        int id = a.getResourceId(0, 0);
        a.recycle();
        return id;
    }

    public static Bitmap decodeRawBitmap(int resId) {
        return BitmapFactory.decodeResource(ctx().getResources(), resId);
    }

    public static int dpToPx(float dp) {
        return ScreenUtils.dpToPx(dp);
    }

    public static int pxToDp(int px) {
        return Math.round(px / ctx().getResources().getDisplayMetrics().density);
    }

    public static boolean isNetworkAvailable() {
        return AppUtils.haveInternet(ctx());
    }

    // ---- parsing ----

    public static int parseIntSafe(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static long parseLongSafe(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return 0L;
        }
    }

    public static float parseFloatSafe(String s) {
        try {
            return Float.parseFloat(s.trim());
        } catch (Exception e) {
            return 0f;
        }
    }

    public static double parseDoubleSafe(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return 0d;
        }
    }

    /** The low 32 bits, as a notification id. */
    public static int truncateToInt(long value) {
        return (int) value;
    }

    public static byte[] reverseBytes(byte[] bytes) {
        if (bytes == null) {
            return new byte[0];
        }
        byte[] out = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            out[i] = bytes[bytes.length - 1 - i];
        }
        return out;
    }

    // ---- places ----

    public static boolean isSameCoordinate(double lat1, double lng1, double lat2, double lng2) {
        return Math.abs(lat1 - lat2) < 1e-6 && Math.abs(lng1 - lng2) < 1e-6;
    }

    public static boolean isSamePoint(SearchPoi a, SearchPoi b) {
        if (a == null || b == null) {
            return false;
        }
        return TextUtils.equals(a.name, b.name) && isSameCoordinate(a.lat, a.lng, b.lat, b.lng);
    }

    // ---- passwords ----

    /** Not one character repeated throughout. */
    public static boolean isNotRepeatedChars(String pwd) {
        if (TextUtils.isEmpty(pwd)) {
            return false;
        }
        for (int i = 1; i < pwd.length(); i++) {
            if (pwd.charAt(i) != pwd.charAt(0)) {
                return true;
            }
        }
        return false;
    }

    /** Not a run of consecutive characters up or down, such as 123456 or 654321. */
    public static boolean isNotSequentialPassword(String pwd) {
        if (TextUtils.isEmpty(pwd) || pwd.length() < 2) {
            return true;
        }
        boolean up = true;
        boolean down = true;
        for (int i = 1; i < pwd.length(); i++) {
            int d = pwd.charAt(i) - pwd.charAt(i - 1);
            up &= d == 1;
            down &= d == -1;
        }
        return !(up || down);
    }

    public static boolean checkPasswordFormat(String pwd) {
        return isNotRepeatedChars(pwd);
    }

    public static boolean checkPasswordContent(String pwd) {
        return isNotSequentialPassword(pwd);
    }

    private static void showPasswordError(EditText edit, int resId) {
        edit.requestFocus();
        edit.selectAll();
        ToastUtils.getInstance().showShort(resId);
    }

    public static void showPasswordFormatError(EditText edit) {
        showPasswordError(edit, R.string.password_same_chars);
    }

    public static void showSamePasswordError(EditText edit) {
        showPasswordError(edit, R.string.password_same_chars);
    }

    public static void showPasswordContentError(EditText edit) {
        showPasswordError(edit, R.string.password_too_simple);
    }

    public static void showSimplePasswordError(EditText edit) {
        showPasswordError(edit, R.string.password_too_simple);
    }
}
